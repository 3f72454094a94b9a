package com.tuya.smart.android.demo.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * Countries keyed by ISO region code ("CN"); the last picked key is kept in SharedPreferences.
 */
public class CountryUtils {
    private static final String PREFS = "country";
    private static final String KEY = "country_key";

    public static String getCountryKey(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }

    public static void saveCountryKey(Context context, String key) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, key).apply();
    }

    public static String getCountryTitle(String key) {
        return new Locale("", key).getDisplayCountry();
    }

    /**
     * The calling code, e.g. "86" for "CN".
     */
    public static String getCountryNum(String key) {
        return String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(key));
    }

    /**
     * The phone's region, "US" when its locale names none.
     */
    public static String getCountryDefault(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        return TextUtils.isEmpty(country) ? "US" : country;
    }
}
