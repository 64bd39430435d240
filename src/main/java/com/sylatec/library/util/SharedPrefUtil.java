/*
 * Tracks whether the main page has been entered, using a boolean in a preferences file named after
 * the package; isFirstEnterMainPage returns true until enterMainPage stores false.
 */
package com.sylatec.library.util;

import android.content.Context;
import android.text.TextUtils;

import ms.common.AppContextHolder;
import ms.prefs.PrefsHelper;

public class SharedPrefUtil {
    public static String prefsName = "";
    public static String PREFERENCES_NAME(Context context) {
        // Built once and cached; package a.b gives "a.b_xmachbird".
        if (TextUtils.isEmpty(prefsName)){
            prefsName = context.getPackageName() + "_xmachbird";
        }
        return prefsName;
    }
    public static void enterMainPage()
    {
        Context context = AppContextHolder.getContext();
        PrefsHelper.putBoolean(context, PREFERENCES_NAME(context),"i_f_e_m_p", false);
    }
    public static boolean isFirstEnterMainPage()
    {
        Context context = AppContextHolder.getContext();
        return PrefsHelper.getBoolean(context, PREFERENCES_NAME(context),"i_f_e_m_p", true);
    }

}
