package com.belvaza.ecard.launcher;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;

/**
 * Opens the virtual campus card screen with the current user's card data, handed over as the
 * JSON extra "userjson" (read by the virtual card module).
 * <p>
 * The screen is named by class name: the virtual card module is a separate part of the app, and
 * when it is not installed the start throws ActivityNotFoundException to the caller.
 */
public class VirtualCardLauncher {

    public static final String VIRTUAL_CARD_ACTIVITY = "com.drarara.mobile.virtualcard.view.VirtualCardActivity";

    private final Context context;

    public VirtualCardLauncher(Context context) {
        this.context = context;
    }

    /** The card data of the signed-in user in the form the virtual card module reads. */
    String buildUserJson() {
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        ApplicationPreference preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
        JSONObject json = new JSONObject();
        if (user != null) {
            json.put("customerCode", user.getCustomId() == null ? "" : String.valueOf(user.getCustomId()));
            json.put("customerName", user.getCustomName_());
            json.put("dpcode", user.getDpcode());
            json.put("ecardCustomerid", user.getEcardCustomerid());
            json.put("mobile", user.getMobile());
            json.put("outid", user.getDefaultEcardOutId());
            json.put("xm", user.getName());
            json.put("ecardH5url", user.getEcardH5Url());
            long asn = 0;
            try {
                asn = Long.parseLong(user.getDefaultEcardAsn());
            } catch (NumberFormatException e) {
                // no card number yet: 0 makes the module fetch the card info itself
            }
            json.put("asn", asn);
        }
        json.put("token", preference == null ? "" : preference.getToken());
        return json.toJSONString();
    }

    public void launch() {
        Intent intent = new Intent();
        intent.setClassName(context, VIRTUAL_CARD_ACTIVITY);
        intent.putExtra("userjson", buildUserJson());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
