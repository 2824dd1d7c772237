package com.zalrator.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.zalrator.app.Oracle;

import java.util.Locale;

/**
 * Keeps the language chosen in the app under the "locale" preference and applies it to the
 * resources.
 */
public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "locale";

    /**
     * Stores lang (e.g. "it", "en") as the chosen language and applies it to context's resources
     * and to the process default locale. Returns a context configured for lang.
     */
    public static Context setLocale(Context context, String lang) {
        Oracle.putKeyValue(SELECTED_LANGUAGE, lang);
        return updateResources(context, lang);
    }

    /**
     * The language stored by setLocale; before any choice, the language of context's current
     * configuration.
     */
    public static String getLanguage(Context context) {
        String stored = Oracle.getStringValue(SELECTED_LANGUAGE);
        if (stored != null) {
            return stored;
        }
        Configuration configuration = context.getResources().getConfiguration();
        Locale current = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? configuration.getLocales().get(0)
                : configuration.locale;
        return current != null ? current.getLanguage() : Locale.getDefault().getLanguage();
    }

    private static Context updateResources(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.createConfigurationContext(configuration);
        }
        return context;
    }
}
