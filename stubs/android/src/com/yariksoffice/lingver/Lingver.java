/*
 * Stand-in for the app language library (com.yariksoffice.lingver.Lingver), written for this
 * project. It keeps the chosen language in a preferences file of its own and applies it as the
 * default locale and to the resources of the context given and of its application, so that
 * activities made afterwards show the chosen language.
 */
package com.yariksoffice.lingver;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class Lingver {

    private static final String PREFERENCES = "lingver_stand_in";
    private static final String KEY_LANGUAGE = "language";

    private static Lingver instance;

    private String language;

    private Lingver() {
    }

    public static synchronized Lingver getInstance() {
        if (instance == null) instance = new Lingver();
        return instance;
    }

    /** Keeps the language and applies it to the context's and the application's resources. */
    public void setLocale(Context context, String language) {
        this.language = language;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences(app).edit().putString(KEY_LANGUAGE, language).apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        apply(context.getResources(), locale);
        if (app != context) apply(app.getResources(), locale);
    }

    /** The chosen language; before any choice, the default locale's. */
    public String getLanguage() {
        if (language == null) {
            Application app = currentApplication();
            if (app != null) language = preferences(app).getString(KEY_LANGUAGE, null);
        }
        return language != null ? language : Locale.getDefault().getLanguage();
    }

    public Locale getLocale() {
        return new Locale(getLanguage());
    }

    private static void apply(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The running application, to read the language kept by an earlier run; the app never hands
     * one in before asking. Null when it cannot be had.
     */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
