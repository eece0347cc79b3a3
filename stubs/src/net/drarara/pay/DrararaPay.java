/*
 * Stand-in for the Drarara pay SDK (net.drarara.pay): the pay service and the pay apps it hands
 * over to are outside the app. sendPay opens the SDK's pay screen, which never takes a payment:
 * it answers "unpaid" to the given request code (see DraraRaPayActivity).
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class DrararaPay {

    /** Extra of the result intent holding the NCPPayResp JSON. */
    public static final String NCPPayIntentExtraResult = "net.drarara.pay.NCPPayIntentExtraResult";

    private static final String VERSION = "1.0.0-standin";

    /**
     * Opens the pay screen for the order parameters; the answer arrives in the activity's
     * onActivityResult with the request code.
     */
    public static void sendPay(Activity activity, String payParam, int requestCode) {
        DraraRaPayActivity.open(activity, payParam, requestCode);
    }

    public static String getVersion() {
        return VERSION;
    }

    /** Address of the pay service the H5 pages talk to. */
    public static String getUrl(Context context) {
        return context.getResources().getString(R.string.xq_drarara_pay_domain);
    }
}
