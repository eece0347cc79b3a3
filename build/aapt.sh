#!/usr/bin/env bash
# Makes every R class ($3) and the resource package ($4) with Debian's aapt, from the app's
# resources ($1/src/main/res) and those of the unpacked AARs ($2).
set -e
base=$1; aars=$2; gen=$3; apk=$4
res=(-S "$base/src/main/res")
pkgs=com.belvaza.maila_sdk:com.drarara.mobile.ncp:com.drarara.mobile.virtualcard:net.drarara.pay:com.jd.jdsdk:com.belvaza.zbar
for d in "$aars"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$p"
  fi
done
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J "$gen" -F "$apk"
