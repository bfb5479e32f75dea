/*
 * Every call opens the same private preferences file by name. put stores Booleans as booleans and
 * any other value as its String.valueOf text. get chooses the reader from the type of the default,
 * so a key must be read with the same kind of default it was written with.
 */
package com.galdador.www.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdador.www.bean.UserInfoBean;
import com.google.gson.Gson;

/**
 * The app's SharedPreferences. Values are booleans or text; the login is kept as the JSON of
 * UserInfoBean under Constant.LOGINUSERINFO.
 */
public class SPUtils {

    private static final String FILE_NAME = "galdador";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Numbers are stored as text too: put(ctx, k, 3) stores "3", which get later returns as a
     * String. apply writes to disk asynchronously.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp(context).getBoolean(key, (Boolean) defaultValue);
        }
        // A non-Boolean default must be a String or null, or this cast throws ClassCastException.
        return sp(context).getString(key, (String) defaultValue);
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * Null when nobody is logged in.
     */
    public static UserInfoBean getUserInfoBean(Context context) {
        // Gson returns null for null JSON input, which is how an absent login key yields the null
        // result.
        return new Gson().fromJson(sp(context).getString(Constant.LOGINUSERINFO, null), UserInfoBean.class);
    }
}
