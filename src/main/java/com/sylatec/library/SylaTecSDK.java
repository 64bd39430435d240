/*
 * Answers two privacy questions for the game: whether the default locale's country is European,
 * and whether personalised ads were agreed to. Consent lives as one boolean in the
 * SharedPreferences file that SharedPrefUtil names for the context AppContextHolder returns, so
 * the getter and setter always share one file.
 */
package com.sylatec.library;

import android.content.Context;

import com.sylatec.library.util.SharedPrefUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import ms.common.AppContextHolder;
import ms.prefs.PrefsHelper;

public class SylaTecSDK {
    /**
     * Null until the game assigns a collector.
     */
    public static UnityStatusCollectorInterface unityStatusCollector;

    /** The EU and EEA countries, the UK and Switzerland. */
    private static final Set<String> EUROPE = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"));
    private static final String PERSONALIZED_AD_KEY = "personalized_ad_agree";

    public static boolean isEurope() {
        // Uses only the default locale's country code, so it ignores SIM or network country;
        // Locale.GERMANY gives true, Locale.US false, and an empty country code gives false.
        return EUROPE.contains(Locale.getDefault().getCountry());
    }

    public static boolean isPersonalizedAdEnable() {
        Context context = AppContextHolder.getContext();
        // Defaults to false, so consent is off until setPersonalizedAdAgree has stored a value.
        return PrefsHelper.getBoolean(context, SharedPrefUtil.PREFERENCES_NAME(context), PERSONALIZED_AD_KEY, false);
    }

    public static void setPersonalizedAdAgree(boolean agree) {
        Context context = AppContextHolder.getContext();
        PrefsHelper.putBoolean(context, SharedPrefUtil.PREFERENCES_NAME(context), PERSONALIZED_AD_KEY, agree);
    }
}
