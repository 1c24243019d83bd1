/*
 * Stores the signed-in user's token, login flags and profile fields in one private
 * SharedPreferences file, through static getters and setters that all share the single sp field.
 * init must run before any other method; otherwise sp is null and every call throws
 * NullPointerException. Strings pass through getString and putString, which turn null into "", so
 * a null write and a missing key read the same, and booleans default to false. Every write uses
 * apply, so it shows in reads at once and reaches disk later.
 */
package com.lq.streetpush.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login session and the cached profile of the signed-in user, kept in SharedPreferences.
 * {@link #init(Context)} must run first (MyActivity.onCreate does it). String getters return ""
 * when nothing is stored, never null.
 */
public final class SPUtil {

    /**
     * Name of the preferences file; a different name starts from an empty store, as if no one had
     * ever logged in.
     */
    private static final String FILE_NAME = "streetpush_user";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_IS_LOGIN = "is_login";
    private static final String KEY_IS_FIRST = "is_first";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_PHONE = "user_phone";
    private static final String KEY_SEX = "sex";
    private static final String KEY_AGE = "age";
    private static final String KEY_JOB = "job";
    private static final String KEY_CITY = "city";
    private static final String KEY_INTRODUCE = "introduce";
    private static final String KEY_HEAD_IMAGE = "head_image";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";

    /**
     * init sets this from the application context, so no activity is held here.
     */
    private static SharedPreferences sp;

    private SPUtil() {
    }

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        String value = sp.getString(key, "");
        // Maps a null value to "" as well, so callers never need a null check.
        return value == null ? "" : value;
    }

    private static void putString(String key, String value) {
        // A null value is stored as "" rather than removing the key; for example, setUserId(null)
        // followed by getUserId() gives "".
        sp.edit().putString(key, value == null ? "" : value).apply();
    }

    /** 登录令牌 token */
    public static String getCookieStr() {
        return getString(KEY_TOKEN);
    }

    public static void saveCookieStr(String token) {
        putString(KEY_TOKEN, token);
    }

    public static boolean isLogin() {
        return sp.getBoolean(KEY_IS_LOGIN, false);
    }

    /**
     * Shares its name with the getter but takes a boolean and writes the flag instead of reading
     * it.
     */
    public static void isLogin(boolean login) {
        sp.edit().putBoolean(KEY_IS_LOGIN, login).apply();
    }

    /** True once the user has accepted the protocol on the splash screen. */
    public static boolean isFirst() {
        return sp.getBoolean(KEY_IS_FIRST, false);
    }

    public static void isFirst(boolean first) {
        sp.edit().putBoolean(KEY_IS_FIRST, first).apply();
    }

    public static String getUserId() {
        return getString(KEY_USER_ID);
    }

    public static void setUserId(String userId) {
        putString(KEY_USER_ID, userId);
    }

    /** 登录方式: "1" phone, "2" WeChat. */
    public static String getLoginType() {
        return getString(KEY_LOGIN_TYPE);
    }

    public static void setLoginType(String loginType) {
        putString(KEY_LOGIN_TYPE, loginType);
    }

    public static String getUserName() {
        return getString(KEY_USER_NAME);
    }

    public static void setUserName(String userName) {
        putString(KEY_USER_NAME, userName);
    }

    public static String getUserPhone() {
        return getString(KEY_USER_PHONE);
    }

    public static void setUserPhone(String phone) {
        putString(KEY_USER_PHONE, phone);
    }

    public static void setSex(String sex) {
        putString(KEY_SEX, sex);
    }

    public static void setAge(String age) {
        putString(KEY_AGE, age);
    }

    public static void setJob(String job) {
        putString(KEY_JOB, job);
    }

    public static void setCity(String city) {
        putString(KEY_CITY, city);
    }

    public static String getIntroduce() {
        return getString(KEY_INTRODUCE);
    }

    public static void setIntroduce(String introduce) {
        putString(KEY_INTRODUCE, introduce);
    }

    public static String getHeadImage() {
        return getString(KEY_HEAD_IMAGE);
    }

    public static void setHeadImage(String headImage) {
        putString(KEY_HEAD_IMAGE, headImage);
    }

    /** The user's last known latitude as text, "" when unknown. */
    public static String getLatitude() {
        return getString(KEY_LATITUDE);
    }

    /**
     * Coordinates are kept as text, so the caller chooses the number format; "" stands for
     * unknown.
     */
    public static void setLatitude(String latitude) {
        putString(KEY_LATITUDE, latitude);
    }

    /** The user's last known longitude as text, "" when unknown. */
    public static String getLongitude() {
        return getString(KEY_LONGITUDE);
    }

    public static void setLongitude(String longitude) {
        putString(KEY_LONGITUDE, longitude);
    }

    /** Forgets the session and the whole profile (including the protocol flag). */
    public static void clear() {
        // After this, every getter returns its default, false or "", until new values are written.
        sp.edit().clear().apply();
    }
}
