/*
 * Base application that builds the ApplicationPreference during initialize, registers it in the
 * bean container, records the base folder in it and then lets the subclass add its modules.
 * getServerUrl reads from that preference, so it works only after initialize has run. The class
 * also creates a Volley request queue on first use and derives the app and database names from the
 * app's label.
 */
package com.beldatix.app.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.app.BeanContainer;
import com.beldatix.mobile.app.BeanRegistry;
import com.beldatix.mobile.app.support.AbstractApplication;
import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.utils.EditorUtils;

public abstract class BaseApp extends AbstractApplication {

    /**
     * Null until initialize runs.
     */
    private ApplicationPreference preference = null;

    public static BaseApp getInstance() {
        // Casts the instance field inherited from AbstractApplication; this works only when the
        // running application extends this class.
        return (BaseApp) instance;
    }

    @Override
    public String getServerUrl() {
        return preference.buildServerUrl();
    }

    @Override
    protected void onSetup() {

    }

    protected abstract void initModules(BeanRegistry container);

    @Override
    protected void initialize(BeanContainer container, String baseFolder) {
        preference = new ApplicationPreference();
        // setContext has to come first because it creates the store that setBaseFolder writes to.
        // Registering comes before initModules so that modules can look the preference up from the
        // container.
        preference.setContext(this.getApplicationContext());
        container.register(ApplicationPreference.class, preference);
        preference.setBaseFolder(baseFolder);
        initModules(container);
    }

    public RequestQueue getRequestQueue() {
        // Created once on first request and reused afterwards.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public void setKnowSecretPost(boolean checkFlag) {
        // Written to its own "base" preferences file, apart from the ApplicationPreference store.
        SharedPreferences preferences = getSharedPreferences("base",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("know_secret_post", checkFlag);
        EditorUtils.apply(editor);
    }

    /**
     * 获取登录的token
     */
    public String getToken() {
        // Reads "token" from the Variable bean, not the "app.token" key of ApplicationPreference.
        // Returns null when it is absent.
        return BeanFactoryHelper.getBeanFactory().getBean(Variable.class).getString("token", null);
    }

    @Override
    protected String getAppName() {
        return AppUtils.getAppName(this.getApplicationContext());
    }

    @Override
    protected String getDatabaseName() {
        // replaceAll takes "/." as a regex, a slash plus any one character, and replaces each such
        // pair with "-". For example, "a/bc" becomes "a-c", and ".db" is then appended, giving
        // "a-c.db".
        StringBuilder builder = new StringBuilder(AppUtils.getAppName(this
                .getApplicationContext()).replaceAll("/.", "-"));
        builder.append(".db");
        return builder.toString();
    }
}
