#!/usr/bin/env bash
# Unpacks each AAR that Maven copied ($1) and puts its classes into the class output ($2),
# so that they are on the compile, test and Robolectric class path.
set -e
aars=$1; out=$2
mkdir -p "$out"
for a in "$aars"/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$a" -d "$d"
  fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out" -x 'META-INF/*'
done
exit 0
