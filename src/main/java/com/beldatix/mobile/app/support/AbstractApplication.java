/*
 * Sets itself as the static instance, then builds the app in a fixed order inside onCreate: a
 * Variable bean goes into the shared factory, the database helper is made, the subclass registers
 * its beans through initialize, then onSetup runs, the scheme routes are created and initExtras
 * finishes. The hooks run in that order, so each may use what the earlier steps made. The database
 * opens lazily: ScriptOpenHelper reads the SQL asset and runs its statements when getDatabase
 * first meets a new or changed version.
 */
package com.beldatix.mobile.app.support;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.beldatix.mobile.app.AppBeanFactory;
import com.beldatix.mobile.app.BeanContainer;
import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.support.DefaultVariable;
import com.beldatix.schema.sdk.SchemeConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The application frame: keeps the running instance, fills the bean factory (a Variable bean,
 * then the subclass's beans through initialize), opens the app database from its script and keeps
 * the scheme routes.
 */
public abstract class AbstractApplication extends Application {

    /**
     * Assigned at the start of onCreate, before any hook, so getInstance, getContext and
     * getAppContext already answer inside the hooks.
     */
    protected static AbstractApplication instance;
    protected RequestQueue requestQueue;
    /**
     * getDatabase throws NullPointerException if called before onCreate has built this.
     */
    private SQLiteOpenHelper databaseHelper;
    private SchemeConfig schemeConfig;

    public static AbstractApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppBeanFactory factory = BeanFactoryHelper.getFactory();
        // getAppName is called here, before initialize, so it must not depend on beans the
        // subclass registers.
        factory.register(Variable.class, new DefaultVariable(this, getAppName()));
        // Only makes the helper; no database file is opened until getDatabase.
        databaseHelper = new ScriptOpenHelper(this, getDatabaseName(), getDatabaseVersion(), getDatabaseScriptName());
        initialize(factory, getFilesDir().getAbsolutePath());
        onSetup();
        // getSchemeConfig returns null until this has run.
        schemeConfig = createSchemeConfig();
        initExtras();
    }

    /** The app database, made from the script asset on first use. */
    public SQLiteDatabase getDatabase() {
        return databaseHelper.getWritableDatabase();
    }

    public SchemeConfig getSchemeConfig() {
        return schemeConfig;
    }

    public abstract String getServerUrl();

    protected abstract void onSetup();

    protected abstract void initialize(BeanContainer container, String baseFolder);

    protected abstract String getAppName();

    protected abstract String getDatabaseName();

    protected abstract int getDatabaseVersion();

    protected abstract String getDatabaseScriptName();

    public abstract ImageLoader getImageLoader();

    public abstract void initExtras();

    protected abstract SchemeConfig createSchemeConfig();

    /** Runs the script's statements (separated by ';') on create; an upgrade drops nothing. */
    private static class ScriptOpenHelper extends SQLiteOpenHelper {

        private final Context context;
        private final String scriptName;

        ScriptOpenHelper(Context context, String name, int version, String scriptName) {
            super(context, name, null, version);
            this.context = context;
            this.scriptName = scriptName;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            runScript(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            runScript(db);
        }

        private void runScript(SQLiteDatabase db) {
            String script;
            try {
                InputStream in = context.getAssets().open(scriptName);
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
                // Decoded once at the end, so a UTF-8 character split across two chunks still
                // comes out whole.
                script = buffer.toString("UTF-8");
            } catch (IOException e) {
                // Unchecked because the helper's callbacks cannot throw IOException; getDatabase
                // then fails with it.
                throw new IllegalStateException("database script " + scriptName + " missing", e);
            }
            // For a script of two statements, each ending in ';' and a newline, the split gives
            // three pieces; the last holds only the newline, and the trim check skips it.
            for (String statement : script.split(";")) {
                if (statement.trim().length() > 0) {
                    db.execSQL(statement);
                }
            }
        }
    }
}
