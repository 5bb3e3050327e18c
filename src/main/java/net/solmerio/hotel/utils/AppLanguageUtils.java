/*
 * Keeps the chosen language in SharedPreferences through SPUtils and applies it to the app's
 * resource configuration.
 */
package net.solmerio.hotel.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.blankj.utilcode.util.SPUtils;

import java.util.Locale;

import net.solmerio.hotel.App;

public class AppLanguageUtils {
    private static final String KEY_LANGUAGE = "KEY_LANGUAGE";

    /**
     * Stores the language ("zh", "en") and applies it to the app's resources.
     */
    public static void setAppLanguage(String language) {
        // Stored so that getCurrentLanguage returns it; the update below changes only
        // App.getInstance()'s resources.
        SPUtils.getInstance().put(KEY_LANGUAGE, language);
        Resources resources = App.getInstance().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The stored language, else the system's.
     */
    public static String getCurrentLanguage() {
        // With nothing stored this follows the system locale, for example "en" on an English
        // system.
        return SPUtils.getInstance().getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }
}
