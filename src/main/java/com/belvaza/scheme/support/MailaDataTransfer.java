package com.belvaza.scheme.support;

import com.belvaza.maila_sdk.core.MailaLauncher;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * Route "Maila" (registered with no activity): starts the Maila SDK and opens its home screen
 * itself, then returns false.
 */
public class MailaDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String, Object> bundle, String param) {
        MailaLauncher.init(context);
        MailaLauncher.startHome(context);
        return false;
    }
}
