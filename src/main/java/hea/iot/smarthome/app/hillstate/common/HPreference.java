/*
 * Persists the app's login data, session tokens and assorted user settings as static get/set pairs
 * over Android SharedPreferences, with every key but one in the private file named by
 * PREFS_USER_INFO. Each setter opens that file, writes one key through an Editor and calls
 * apply(). Each getter reads one key with a fixed default. Each method catches any Exception
 * raised inside it, logs or prints it, and falls back to that default, so a caller cannot tell a
 * missing key from a failed read. The saved ID, password and key values pass through
 * SecurityUtils.AES_Encode on write and AES_Decode on read, while a separate
 * EncryptedSharedPreferences file is read for an already-decrypted key, and geofence flags live in
 * one JSON array string that is parsed and rewritten on each change.
 */
package hea.iot.smarthome.app.hillstate.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.security.SecurityUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance state; Context.getSharedPreferences hands back the same process-wide object
 * for a given file name, so repeated opens here are cheap and each method sees the others' writes
 * at once, even before apply() has reached disk.
 */
public class HPreference {
    /**
     * File name for the plain store; it holds every fixed key below except the one read through
     * the encrypted store, plus any caller-chosen key passed to setClosedGuide.
     */
    private static final String PREFS_USER_INFO = "prefs_user_info";
    /**
     * File name for a separate store opened through EncryptedSharedPreferences; it shares the
     * USER_SAVE_KEY key name with the plain file but is a distinct file, so a value written to one
     * is not visible in the other.
     */
    private static final String PREFS_USER_INFO_ENCODE = "prefs_user_info_encode";
    private static final String USER_SAVE_ID = "user_save_id";
    private static final String USER_SAVE_PW = "user_save_pw";
    /**
     * Key name used in both stores: in the plain file the value under it is AES_Encode output, in
     * the encrypted file the value is read back as-is.
     */
    private static final String USER_SAVE_KEY = "user_save_key";

    /**
     * Keys for the stored login ID and password; setIdStorage and setPWStorage write them as
     * AES_Encode output, and removeIDAndPWStorage deletes them together with USER_SAVE_KEY.
     */
    private static final String USER_SAVE_ID_1 = "user_save_id_1";
    private static final String USER_SAVE_PW_1 = "user_save_pw_1";

    private static final String USER_AUTO_LOGIN = "user_auto_login";
    private static final String USER_SIMPLE_LOGIN = "user_simple_login";
    private static final String USER_SAVE_ID_STATUS = "user_save_id_status";
    private static final String FIRST_APP_ACTION = "first_app_action";


    private static final String MASTER_ACCOUNT = "master_account";
    /**
     * Code and display-name pairs for complex, dong and ho; each is a plain string whose getter
     * returns an empty string when nothing was saved.
     */
    private static final String COMPLEX_CODE = "complex_code";
    private static final String COMPLEX_NAME = "complex_name";
    private static final String DONG_CODE = "dong_code";
    private static final String DONG_NAME = "dong_name";
    private static final String HO_CODE = "ho_code";
    private static final String HO_NAME = "ho_name";

    /**
     * Token strings and their expiry values; the expiry keys are written with putInt, so only
     * getInt reads them back, and any other typed getter on them would throw.
     */
    private static final String ACCESS_TOKEN_VALUE = "access_token_value";
    private static final String ACCESS_TOKEN_EXPIRE = "access_token_expire";
    private static final String REFRESH_TOKEN_VALUE = "refresh_token_value";
    private static final String REFRESH_TOKEN_EXPIRE = "refresh_token_expire";
    private static final String FCM_REGID = "fcm_regid";

    private static final String AUTH_CODE = "auth_code_number";

    private static final String PASSWORD_EXPIRATION = "pw_expiration"; // 비밀번호 만료여부
    private static final String PASSWORD_EXPIRATION_PERIOD = "pw_expiration_period"; // 비밀번호 만료기간
    private static final String GEOFENCE_DIRECTION = "geofence_direction"; // 지오펜스 방향

    private static final String VOICE_HOME_ENABLE_TTS = "voice_home_enable_tts"; // 음성홈 TTS 사용여부

    private static final String USER_LOCK_SCREEN = "user_lock_screen"; // 잠금 화면 사용여부
    private static final String SERVICE_NOTICE_READ_DATE = "service_notice_read_date";  // 공지사항 읽은 날짜
    private static final String VOICE_HOME_READ_DATE = "voice_home_read_date";

    private static final String SMART_KEY_YN = "smartkeyyn";
    private static final String SMART_KEY_CD = "smart_key_cd";
    private static final String SMART_KEY_SECRET_VALUE = "smart_key_secret_value";
    private static final String SMART_KEY_PRIVATE_ENTRANCE_UUID = "smart_key_private_entrance_uuid";

    /**
     * Unlike the lower-case names around it, this key is upper case; SharedPreferences keys are
     * case-sensitive, so this exact spelling must be kept for data already on the device to be
     * found.
     */
    private static final String GA_ID_VALUE = "GAID";

    private static final String GEOFENCE_ACTIVATION = "geofence_activation";

    /**
     * Returns the stored registration ID, or an empty string when none was saved or the read
     * threw; both cases look the same to the caller.
     */
    public static String getFCMRegId(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString(HPreference.FCM_REGID, "");
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return "";
        }
    }

    public static void setFCMRegId(Context context, String strValue){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // The value passes through Utils.nullCheck before putString, as in every string setter
            // here except the geofence and date ones.
            editor.putString(HPreference.FCM_REGID, Utils.nullCheck(strValue));
            // apply() updates the in-memory map immediately and queues the disk write without
            // waiting for it, so a read made right after already sees the value, but a process
            // kill before the write finishes can lose it.
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    public static String getAuthCode(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString(HPreference.AUTH_CODE, "");
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return "";
        }
    }

    public static void saveAuthCode(Context context, String strValue){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(HPreference.AUTH_CODE, Utils.nullCheck(strValue));
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    /**
     * Defaults to false both when the key is absent and when the read throws, so a fresh install
     * starts with auto login off.
     */
    public static boolean isAutoLogin(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getBoolean(HPreference.USER_AUTO_LOGIN, false);
        }catch (Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return false;
        }
    }

    public static void setAutoLogin(Context context, boolean value){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(HPreference.USER_AUTO_LOGIN, value);
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    /**
     * Same false default as isAutoLogin, for the simple-login flag.
     */
    public static boolean isSimpleLogin(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getBoolean(HPreference.USER_SIMPLE_LOGIN, false);
        }catch (Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return false;
        }
    }

    public static void setSimpleLogin(Context context, boolean value){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(HPreference.USER_SIMPLE_LOGIN, value);
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    /**
     * Unlike the other flags this defaults to true, both when absent and when the read throws, so
     * a fresh install counts as a first run until setFirstAppAction(context, false) is stored.
     */
    public static boolean isFirstAppAction(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getBoolean(HPreference.FIRST_APP_ACTION, true);
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return true;
        }
    }

    public static void setFirstAppAction(Context context, boolean value){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(HPreference.FIRST_APP_ACTION, value);
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    /**
     * Encodes the value with SecurityUtils.AES_Encode, which takes the context, before storing it;
     * if encoding throws, the catch logs it and the value stored earlier stays in place.
     */
    public static void setIdStorage(Context context, String strValue){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(HPreference.USER_SAVE_ID_1, SecurityUtils.AES_Encode(context, Utils.nullCheck(strValue)));
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    /**
     * An absent key yields an empty string that is still handed to AES_Decode, so for a
     * never-saved ID the result is whatever AES_Decode returns for that input, or an empty string
     * if it throws.
     */
    public static String getIdStorage(Context context){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            return SecurityUtils.AES_Decode(context, pref.getString(HPreference.USER_SAVE_ID_1, ""));
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return "";
        }
    }

    /**
     * Same encode-then-store path as setIdStorage, under USER_SAVE_PW_1.
     */
    public static void setPWStorage(Context context, String strValue){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(HPreference.USER_SAVE_PW_1, SecurityUtils.AES_Encode(context, Utils.nullCheck(strValue)));
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    /**
     * Mirrors getIdStorage: reads USER_SAVE_PW_1 with an empty default and returns the AES_Decode
     * result, or an empty string on any exception.
     */
    public static String getPWStorage(Context context){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            return SecurityUtils.AES_Decode(context, pref.getString(HPreference.USER_SAVE_PW_1, ""));
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return "";
        }
    }

    /**
     * Encodes and stores the key in the plain file; failures here go to printStackTrace instead of
     * HLogManager.d.
     */
    public static void setUserKeyValuStorage(Context context, String strValue){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(HPreference.USER_SAVE_KEY, SecurityUtils.AES_Encode(context, Utils.nullCheck(strValue)));
            editor.apply();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Decodes the plain-file copy of USER_SAVE_KEY; the encrypted-store copy is read by
     * getUserKeyValuStorage_Encode instead.
     */
    public static String getUserKeyValuStorage(Context context){
        try{
            return SecurityUtils.AES_Decode(context, context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString(HPreference.USER_SAVE_KEY, ""));
        }catch(Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds or reuses an AES256-GCM master key under the library's default alias in the Android
     * Keystore, then opens the encrypted file and reads USER_SAVE_KEY with an empty default. The
     * value comes back already decrypted, with no AES_Decode step. Keystore or decryption failures
     * land in the catch and give an empty string, which the caller cannot tell apart from an
     * absent key.
     */
    public static String getUserKeyValuStorage_Encode(Context context){
        try {
            MasterKey masterKey = new MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();

            // Key names are encrypted with deterministic AES256-SIV, so the same plain name always
            // maps to the same stored entry, while values use AES256-GCM; the store is opened
            // afresh on each call.
            SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(
                    context,
                    PREFS_USER_INFO_ENCODE,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);

            return sharedPreferences.getString(USER_SAVE_KEY,"");
        } catch (Exception e) {
            HLogManager.d("app.pref", e.getMessage());
            return "";
        }
    }

    /**
     * Removes USER_SAVE_ID_1, USER_SAVE_PW_1 and USER_SAVE_KEY in one apply(). Removing a key that is
     * not present has no effect.
     */
    public static void removeIDAndPWStorage(Context context){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(HPreference.USER_SAVE_ID_1);
            editor.remove(HPreference.USER_SAVE_PW_1);
            editor.remove(HPreference.USER_SAVE_KEY);
            // All three removals go into one apply(), so the in-memory change lands as a single
            // step and no reader sees only some of the three keys removed.
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    /**
     * Defaults to false when absent or unreadable.
     */
    public static boolean isIdStorageStatus(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getBoolean(HPreference.USER_SAVE_ID_STATUS, false);
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return false;
        }
    }

    public static void setIdStorageStatus(Context context, boolean value){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(HPreference.USER_SAVE_ID_STATUS, value);
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());

        }
    }

    /**
     * Empty string both when no code was saved and when the read failed.
     */
    public static String getComplexCode(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString(HPreference.COMPLEX_CODE, "");
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return "";
        }
    }

    public static void setComplexCode(Context context, String value){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(HPreference.COMPLEX_CODE, Utils.nullCheck(value));
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    public static String getComplexName(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString(HPreference.COMPLEX_NAME, "");
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return "";
        }
    }

    public static void setComplexName(Context context, String value){
            try{
                SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(HPreference.COMPLEX_NAME, Utils.nullCheck(value));
                editor.apply();
            }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());

            }
    }

    public static String getDongCode(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString(HPreference.DONG_CODE, "");
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return "";
        }
    }

    public static void setDongCode(Context context, String value){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(HPreference.DONG_CODE, Utils.nullCheck(value));
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    public static String getDongName(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString(HPreference.DONG_NAME, "");
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return "";
        }
    }

    public static void setDongName(Context context, String value){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(HPreference.DONG_NAME, Utils.nullCheck(value));
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    /**
     * Same pattern as the complex and dong getters: an empty string covers both unset and
     * unreadable.
     */
    public static String getHoCode(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString(HPreference.HO_CODE, "");
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return "";
        }
    }

    public static void setHoCode(Context context, String value){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(HPreference.HO_CODE, Utils.nullCheck(value));
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    public static String getHoName(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString(HPreference.HO_NAME, "");
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return "";
        }
    }

    public static void setHoName(Context context, String value){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(HPreference.HO_NAME, Utils.nullCheck(value));
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    /**
     * Returns the token string exactly as stored; no encoding is applied on either the read or the
     * write path.
     */
    public static String getAccessTokenValue(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString(HPreference.ACCESS_TOKEN_VALUE, "");
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return "";
        }
    }

    public static void setAccessTokenValue(Context context, String value){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(HPreference.ACCESS_TOKEN_VALUE, Utils.nullCheck(value));
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    /**
     * Returns 0 when unset, and also when the value under the key is not an int, because getInt
     * then throws ClassCastException and the catch returns 0; a result of 0 therefore covers both
     * cases.
     */
    public static int getAccessTokenExpire(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getInt(HPreference.ACCESS_TOKEN_EXPIRE, 0);
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return 0;
        }
    }

    /**
     * Stored as a 32-bit int; a caller holding a long must narrow it explicitly, and any value
     * above 2147483647 cannot be kept without loss.
     */
    public static void setAccessTokenExpire(Context context, int value){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(HPreference.ACCESS_TOKEN_EXPIRE, value);
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    public static String getRefreshTokenValue(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString(HPreference.REFRESH_TOKEN_VALUE, "");
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return "";
        }
    }

    public static void setRefreshTokenValue(Context context, String value){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(HPreference.REFRESH_TOKEN_VALUE, Utils.nullCheck(value));
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    public static int getRefreshTokenExpire(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getInt(HPreference.REFRESH_TOKEN_EXPIRE, 0);
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return 0;
        }
    }

    public static void setRefreshTokenExpire(Context context, int value){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(HPreference.REFRESH_TOKEN_EXPIRE, value);
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    /**
     * The key comes from the caller and is looked up in the same file as every fixed key here. An
     * absent key gives false, but a failed read, such as a non-boolean value under that key, gives
     * true.
     */
    public static boolean isClosedGuide(Context context, String key){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getBoolean(key, false);
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return true;
        }
    }

    /**
     * Writes any caller-supplied key as a boolean; reusing a key name already holding a string
     * here would replace that string, and the typed getter for it would then throw and return its
     * default.
     */
    public static void setClosedGuide(Context context, String key, boolean value){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }catch (Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    /**
     * The flag is kept as a string rather than a boolean; getPwExpireYn returns it unchanged, with
     * an empty string when unset.
     */
    public static void setPwExpireYn(Context context, String strValue){
        try {
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(HPreference.PASSWORD_EXPIRATION, Utils.nullCheck(strValue));
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String getPwExpireYn(Context context){
        try {
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString(HPreference.PASSWORD_EXPIRATION, "");
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Period kept as a string; any parsing to a number is left to the caller.
     */
    public static void setPwExpirePeriod(Context context, String strValue){
        try {
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(HPreference.PASSWORD_EXPIRATION_PERIOD, Utils.nullCheck(strValue));
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String getPwExpirePeriod(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString(HPreference.PASSWORD_EXPIRATION_PERIOD, "");
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Empty string when no direction was stored or the read threw; failures are printed with
     * printStackTrace.
     */
    public static String getGeofenceDirection(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString(HPreference.GEOFENCE_DIRECTION, "");
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public static void setGeofenceDirection(Context context, String strDirection){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(HPreference.GEOFENCE_DIRECTION, Utils.nullCheck(strDirection));
            editor.apply();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Defaults to true when absent or unreadable, so TTS stays enabled until false is stored.
     */
    public static boolean getVoiceHomeEnableTts(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getBoolean(HPreference.VOICE_HOME_ENABLE_TTS, true);
        }catch (Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return true;
        }
    }

    public static void setVoiceHomeEnableTts(Context context, boolean value){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(HPreference.VOICE_HOME_ENABLE_TTS, value);
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    /**
     * Defaults to false when absent or unreadable.
     */
    public static boolean isLockScreen(Context context){
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getBoolean(HPreference.USER_LOCK_SCREEN, false);
        }catch (Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return false;
        }
    }

    public static void setLockScreen(Context context, boolean value){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(HPreference.USER_LOCK_SCREEN, value);
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    public static String getServiceNoticeReadDate(Context context) {
        try {
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString(HPreference.SERVICE_NOTICE_READ_DATE, "");
        } catch (Exception e) {
            HLogManager.d("app.pref", e.getMessage());
            return "";
        }
    }

    public static void setServiceNoticeReadDate(Context context, String strValue){
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(HPreference.SERVICE_NOTICE_READ_DATE, Utils.nullCheck(strValue));
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    /**
     * Stored under the upper-case key noted at the field; failures are printed rather than passed
     * to HLogManager.d.
     */
    public static void setGaID(Context context, String strValue) {
        try {
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(HPreference.GA_ID_VALUE, Utils.nullCheck(strValue));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getGaID(Context context) {
        try{
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString(HPreference.GA_ID_VALUE, "");
        }catch(Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Empty string until setVoiceHomeReadDate has run once.
     */
    public static String getVoiceHomeReadDate(Context context) {
        try {
            return context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString(HPreference.VOICE_HOME_READ_DATE, "");
        } catch (Exception e) {
            HLogManager.d("app.pref", e.getMessage());
            return "";
        }
    }

    /**
     * Takes no value: it stores whatever Utils.getCurrentDay() returns at call time, so any
     * comparison against getVoiceHomeReadDate depends on that method keeping the same format.
     */
    public static void setVoiceHomeReadDate(Context context) {
        try{
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(HPreference.VOICE_HOME_READ_DATE, Utils.getCurrentDay());
            editor.apply();
        }catch(Exception e){
            HLogManager.d("app.pref", e.getMessage());
        }
    }

    /**
     * Reads a JSON array of {type, activation} objects stored under the literal key
     * GEOFENCE_ACTIVATIONS, which defaults to an empty array, and returns the activation of the
     * first element whose type equals strType. Example: with [{"type":"A","activation":true}],
     * strType A gives true and B gives false. No match, malformed JSON, or an element lacking type
     * or activation all give false, the last ones through the catch.
     */
    public static boolean getGeofenceActivation(Context context, String strType) {
        try{
            String geofenceActivations = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE).getString("GEOFENCE_ACTIVATIONS", "[]");
            JSONArray jsonGeofenceActivations = new JSONArray(geofenceActivations);
            for(int i=0; i<jsonGeofenceActivations.length(); i++){
                JSONObject jsonGeofenceActivation = jsonGeofenceActivations.getJSONObject(i);
                // equals is case-sensitive and the loop returns on the first match, so a later
                // element with the same type is never read; a null strType matches nothing and
                // falls through to false.
                if(jsonGeofenceActivation.getString("type").equals(strType)){
                    return jsonGeofenceActivation.getBoolean("activation");
                }
            }
            return false;
        }catch (Exception e){
            HLogManager.d("app.pref", e.getMessage());
            return false;
        }
    }

    /**
     * Read-modify-write of the whole array: parse the stored string, change the first element with
     * a matching type in place or append a new one, then write the serialised array back. Example:
     * from [{"type":"A","activation":true}], a call with B,false gives
     * [{"type":"A","activation":true},{"type":"B","activation":false}], and a later call with
     * A,false changes only the first element.
     */
    public static void setGeofenceActivation(Context context, String strType, boolean isActivation) {
        try {
            SharedPreferences pref = context.getSharedPreferences(HPreference.PREFS_USER_INFO, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            String geofenceActivations = pref.getString("GEOFENCE_ACTIVATIONS", "[]");
            JSONArray jsonGeofenceActivations = new JSONArray(geofenceActivations);

            boolean isExist = false;
            for(int i=0; i<jsonGeofenceActivations.length(); i++){
                JSONObject jsonGeofenceActivation = jsonGeofenceActivations.getJSONObject(i);
                if(jsonGeofenceActivation.getString("type").equals(strType)){
                    isExist = true;
                    // getJSONObject returns the element held inside the array, so this put changes
                    // it in place and the later toString() includes the update without
                    // re-inserting it.
                    jsonGeofenceActivation.put("activation", isActivation);
                    break;
                }
            }
            if(!isExist){
                JSONObject jsonGeofenceActivation = new JSONObject();
                // In org.json, putting a null value removes the key, so a null strType leaves an
                // element with no type; getString on it then throws, and later scans that reach it
                // end in the catch.
                jsonGeofenceActivation.put("type", strType);
                jsonGeofenceActivation.put("activation", isActivation);
                jsonGeofenceActivations.put(jsonGeofenceActivation);
            }
            // Any exception before this point skips the write, leaving the stored array unchanged.
            editor.putString("GEOFENCE_ACTIVATIONS", jsonGeofenceActivations.toString());
            editor.apply();
        } catch (Exception e) {
            HLogManager.d("app.pref", e.getMessage());
        }
    }

}
