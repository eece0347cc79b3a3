/*
 * Builds a JSON description of the phone from the context given at construction: its Android ID,
 * maker, model, OS release and whether host card emulation is present. Each getInfo call reads
 * these values afresh and returns a new object.
 */
package cn.drarara.hce.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/** The phone's description that the HCE core binds its requests to. */
public class DeviceInfoHelper {

    private final Context context;

    public DeviceInfoHelper(Context context) {
        this.context = context;
    }

    public JSONObject getInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
            // Stored as a boolean, true only when the package manager reports the NFC host card
            // emulation system feature.
            info.put("hce", context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION));
        } catch (JSONException e) {
            // put only fails for non-finite numbers
        }
        return info;
    }
}
