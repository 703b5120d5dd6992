/*
 * Static helpers shared across the app: they validate input (passwords, phone numbers, IDs, digit
 * strings), reformat dates, versions and phone numbers, and turn JSON into response DTOs with
 * Gson. The JSON converters return null, and several other helpers return "" or a caller-supplied
 * default, instead of throwing, so callers must check results. UI helpers post background swaps to
 * the main-thread handler, watch window layout to detect the soft keyboard, and measure the screen
 * from window metrics or display metrics depending on API level. Two static timestamps hold
 * click-debounce state between calls.
 */
package hea.iot.smarthome.app.hillstate.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnKeyBoardListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.logging.Loggers;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.ValidationAdapter;
import hea.iot.smarthome.app.hillstate.common.ui.textview.GravityCompoundDrawable;
import hea.iot.smarthome.app.hillstate.fcm.bean.PushDataDTO;
import hea.iot.smarthome.app.hillstate.main.bean.RefreshTokenDTO;
import hea.iot.smarthome.app.hillstate.main.bean.VerifyIdentityDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.AuthCodeNumberResponseDTO;
import hea.iot.smarthome.app.hillstate.voicehome.bean.ErrorResponseDTO;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Validation 및 Formatting 을 위한 클래스
 */
public class Utils {
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread whichever thread
     * calls the background helpers or testSessionOut.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Wall-clock time of the previous duplicateClickCheck call. It is kept separate from
     * lastClickTime, which uses elapsed realtime and belongs to checkClickTime.
     */
    private static long LAST_CLICK_TIME = 0;

    /**
     * Accepts 10 to 20 characters from letters, digits and the listed symbols. The three
     * lookaheads each need one character from a pair of those groups, so any two groups pass. Ten
     * letters fail, nine letters plus one digit pass. This is looser than isValidPwd, which needs
     * all three groups and at most 19 characters.
     */
    public static final Pattern VALID_PASSWORD = Pattern.compile("^(?=.*[0-9a-zA-Z])(?=.*[0-9\\!\\@\\^\\*\\(\\)\\_\\+\\{\\}\\[\\]\\:\\.\\,\\?\\/\\`])(?=.*[a-zA-Z\\!\\@\\^\\*\\(\\)\\_\\+\\{\\}\\[\\]\\:\\.\\,\\?\\/\\`])[a-zA-Z0-9\\!\\@\\^\\*\\(\\)\\_\\+\\{\\}\\[\\]\\:\\.\\,\\?\\/\\`]{10,20}$");

    /**
     * Elapsed-realtime mark for checkClickTime. It is updated only when a click is let through.
     */
    private static long lastClickTime = 0L;

    public static void setErrorViewBackground(final View view) {
        Handler handler = mHandler;
        if (handler == null) return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Padding is read before the swap and put back afterwards because setting a
                // background drawable that has padding replaces the view's padding with the
                // drawable's.
                int paddingLeft = view.getPaddingLeft();
                int paddingRight = view.getPaddingRight();
                int paddingTop = view.getPaddingTop();
                int paddingBottom = view.getPaddingBottom();

                // This one sets the error border. The two methods below repeat the same
                // padding-preserving steps with other drawables.
                view.setBackgroundResource(R.drawable.bg_auth_member_error_edittext);
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

                view.invalidate();
            }
        });
    }

    public static void setOkViewBackground(final View view) {
        Handler handler = mHandler;
        if (handler == null) return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                int paddingLeft = view.getPaddingLeft();
                int paddingRight = view.getPaddingRight();
                int paddingTop = view.getPaddingTop();
                int paddingBottom = view.getPaddingBottom();

                view.setBackgroundResource(R.drawable.common_edit_text_border_selector);
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

                view.invalidate();
            }
        });
    }


    public static void setLatestVersionBackground(final View view) {
        Handler handler = mHandler;
        if (handler == null) return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                int paddingLeft = view.getPaddingLeft();
                int paddingRight = view.getPaddingRight();
                int paddingTop = view.getPaddingTop();
                int paddingBottom = view.getPaddingBottom();

                view.setBackgroundResource(R.drawable.bg_check_version_latest_bg);
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

                view.invalidate();
            }
        });
    }

    /**
     * Chainable accumulator that builds one log line by joining pieces with a vertical bar.
     */
    public static class LogData {
        public String logData = "";


        public LogData addLogData(String logData) {
            // Each piece gets a leading bar, including the first. Starting from "", adding "a" and
            // then "b" gives "|a|b".
            this.logData += "|" + logData;
            return this;
        }

        public String getLogData() {
            return logData;

        }

        public LogData setLogData(String logData) {
            this.logData = logData;
            return this;
        }

        public LogData() {
        }
    }

    /**
     * 문자열 우측에 0을 채우는 함수
     *
     * @param paramValue
     * @param size
     */
    public static String getRPad(String paramValue, int size) {
        // Null or whitespace-only input becomes "" first and is then padded with '0' up to size.
        // So "12" with size 5 becomes "12000", null with size 3 becomes "000", and input already
        // at or beyond size comes back unchanged.
        String strPad = Utils.nullCheck(paramValue);
        for (int i = Utils.nullCheck(strPad).length(); i < size; i++) {
            strPad += "0";
        }
        return strPad;
    }

    /**
     * 앱 버전 받아오는 전역 함수
     */
    public static String getApplicationVersionName(Context context, String defVersionName) {
        // When the package lookup fails the caller's default is returned. getAppVersion instead
        // throws in that case.
        String versionName = defVersionName;

        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            HLogManager.d("app.dev", e.getMessage());
        }
        return versionName;
    }

    /**
     * static String to Long
     *
     * @param value
     * @param defValue
     * @return long. 널 체크 이후 long 타입으로 반환
     */
    public static long parseLong(String value, int defValue) {
        // Long.parseLong throws NumberFormatException for null as well as for malformed text, so
        // null also falls back to defValue.
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 혹시 모를 태그 제거
     *
     * @param text
     */
    public static String removeTag(String text) {
        try {
            // Removes opening, closing and self-closing tags, with optional name=value attributes,
            // so "<b>hi</b>" becomes "hi". Null input throws inside the try and is returned as
            // null.
            String regExpTag = "<(/)?([a-zA-Z0-9]*)(\\s[a-zA-Z0-9]*=[^>]*)?(\\s)*(/)?>";
            return text.replaceAll(regExpTag, "");
        } catch (Exception e) {
            HLogManager.d("app.dev", e.getMessage());
            return text;
        }

    }


    /**
     * 버전 체크 함수, 현재 버전이 target 보다 크거나 같으면 return true
     *
     * @param context
     * @param target
     * @return true or false
     */
    public static boolean checkVersion(Context context, String target) {
        // A version string or target with fewer than three dot-separated parts, or a non-numeric
        // part, throws inside this block and makes the method return false.
        try {
            String appVersion = getAppVersion(context);
            String[] arrayVersion = appVersion.split("\\.");
            String[] arrayTarget = target.split("\\.");

            // Each part is zero-padded to three digits and the parts are joined, so "1.2.3"
            // becomes "001002003", parsed as 1002003. This lets versions be compared as single
            // numbers.
            long myVersion = parseLong(numberLength3(arrayVersion[0]) + numberLength3(arrayVersion[1]) + numberLength3(arrayVersion[2]), 0);
            long targetVersion = parseLong(numberLength3(arrayTarget[0]) + numberLength3(arrayTarget[1]) + numberLength3(arrayTarget[2]), 0);

            if (myVersion >= targetVersion) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            HLogManager.d("app.dev", e.getMessage());
            return false;
        }
    }

    /**
     * 한자리 버전의 앞에 0을 추가하는 함수, ex) 1.2.3 버전 -> 1을 001.2를 002.3을 003 으로 변환
     *
     * @param number
     * @return 001 or 002... and so on
     */
    public static String numberLength3(String number) {
        // Pads to three digits: "7" gives "007", "42" gives "042", and "123" or anything larger is
        // returned as-is. Non-numeric input throws NumberFormatException.
        int num = Integer.parseInt(number);
        if (num < 10) {
            return "00" + num;
        } else if (num < 100) {
            return "0" + num;
        } else {
            return "" + num;
        }
    }


    /**
     * 현재 버전 체크
     *
     * @param context
     * @return versionName 버전
     */
    public static String getAppVersion(Context context) {
        String versionName = "";
        // A null context gives "", which split in checkVersion turns into a single part and so
        // makes that comparison false.
        if (context == null) return versionName;

        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
        return versionName;
    }


    /**
     * 키 해시 구하는 함수
     *
     * @param context
     * @return keyHash 추출된 Key Hash
     */
    public static String getHashKey(Context context) {
        // Produces a SHA-1 digest of the app's first signing signature. Only the first 12 digest
        // bytes are Base64-encoded without line breaks, which gives a 16-character string.
        final String TAG = "KeyHash";
        String keyHash = "";
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            HLogManager.d("app.dev", e.getMessage());
        }

        if (packageInfo == null)
            Log.e(TAG, "KeyHash:" + null);

        for (Signature signature : packageInfo.signatures) {

            try {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // The return inside the loop means only the first signature is hashed. A later
                // signature is tried only if digest creation throws.
                keyHash = Base64.encodeToString(md.digest(), 0, 12, Base64.NO_WRAP);

                return keyHash;
            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, "Unable to get MessageDigest. signature=" + signature, e);
            }
        }

        return keyHash;
    }


    /**
     * null 체크용 함수
     *
     * @param data
     * @return String 성공시 해당 객체, 실패시 빈 문자열.
     */
    public static String nullCheck(String data) {
        try {
            // Whitespace-only text counts as empty. Non-blank text is returned untrimmed, so " a "
            // comes back with its spaces.
            if (data != null && !data.trim().equals("")) {
                return data;
            } else {
                return "";
            }
        } catch (NullPointerException e) {
            return "";
        }
    }

    /**
     * null 체크용 함수
     *
     * @param data
     * @return String 성공시 해당 객체, 실패시 defString
     */
    public static String nullCheck(String data, String defString) {
        // This applies the same blank rule as nullCheck(String) but returns the caller's fallback
        // in place of "".
        try {
            if (data != null && !data.trim().equals("")) {
                return data;
            } else {
                return defString;
            }
        } catch (NullPointerException e) {
            return defString;
        }
    }

    /**
     * 문자열 앞뒤에 큰따옴표를 붙여주는 함수
     *
     * @param data
     * @return String 큰따옴표로 감싼 문자열
     */
    public static String addDoubleQuotes(String data) {
        // Null becomes "" first, so the result is two quote characters. Other input is trimmed
        // before quoting, so " a " becomes "\"a\"".
        data = nullCheck(data);
        data = "\"" + data.trim() + "\"";
        return data;
    }

    /**
     * Hex String to byte[]
     *
     * @param s
     */
    public static byte[] hexStringToByteArray(String s) {
        // Each pair of hex characters becomes one byte, high nibble first, so "0AFF" gives {0x0A,
        // (byte) 0xFF}. An odd-length string throws StringIndexOutOfBoundsException on the last
        // pair.
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * The cast truncates toward zero: 10dp at density 2.75 is 27.5 and returns 27.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 중복 클릭을 방지하기 위한 함수
     *
     * @return boolean. 클릭시 호출
     */
    public static boolean duplicateClickCheck() {
        // The current time is recorded on every call. The result is true when more than 500 ms
        // have passed since the previous call, and the first call after startup is always true
        // because the stored time starts at 0.
        long curTime = System.currentTimeMillis();
        long gapTime = curTime - LAST_CLICK_TIME;
        boolean isDuplicateClick = gapTime > 500;
        LAST_CLICK_TIME = curTime;

        return isDuplicateClick;
    }

    /**
     * 1초 이내에 다시 클릭되었는지 검사
     *
     * @return boolean. 1초 이내 재클릭이면 true
     */
    public static boolean checkClickTime() {
        // Returns true while less than a second has passed since the last accepted click. The mark
        // moves only on a false result, so repeated taps do not extend the one-second window.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000.0F) {
            return true;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    /**
     * 컴플렉스 입대의 이름을 코드에서 참조하는 있는 값으로 수정하기 위한 함수
     *
     * @return str 변경된 문자열
     */

    public static String changeComplexName(Context context, String str, String compCd) {
        try {
            // Replaces every occurrence of the hills_state string resource with compCd. A null str
            // throws and is returned unchanged by the catch.
            if (str.contains(context.getString(R.string.hills_state))) {
                return str.replace(context.getString(R.string.hills_state), compCd);
            } else {
                return str;
            }
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * 명령어 변환 json_obj to jsonStr
     *
     * @return cmd 변환된 명령어
     */
    public static String convertObjToJSon(Object obj) {
        // A new Gson is created per call. Any serialization error yields "", not an exception.
        try {
            final Gson gson = new Gson();
            return gson.toJson(obj);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 객체가 null 이거나 비어있는지 검사 (String, Map, List, 배열)
     *
     * @return boolean
     */
    public static boolean isEmpty(Object obj) {
        // Only String (after trimming), Map, List and object arrays are checked for contents. Any
        // other non-null value, including primitive arrays and Sets, counts as non-empty.
        if (obj == null) {
            return true;
        }
        if (obj instanceof String && ((String) obj).trim().length() == 0) {
            return true;
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof List) {
            return ((List<?>) obj).isEmpty();
        }
        if (obj instanceof Object[]) {
            return ((Object[]) obj).length == 0;
        }
        return false;
    }

    /**
     * 숫자로만 이루어진 문자열인지 검사
     *
     * @return String 숫자 문자열이면 그대로, 아니면 "0"
     */
    public static String validateNumber(String number) {
        try {
            // Allows digits only, so signs, decimals, spaces and blank input all give "0". For
            // example "123" is kept and "12a" or "-5" becomes "0".
            if (!isEmpty(number) && Pattern.matches("^[0-9]*$", number)) {
                return number;
            }
        } catch (Exception e) {
            HLogManager.d("app.dev", e.getMessage());
        }
        return "0";
    }

    /**
     * 명령어 변환 json_obj to jsonStr
     *
     * @return cmd 변환된 명령어
     */
    public static JSONObject getConditionObject(Object data) {
        // The object is serialized and then re-parsed so it can be nested as {"condition": {...}}.
        // If serialization fails ("") or produces something other than a JSON object, such as
        // "null" for a null argument, JSONException leads to a null result.
        String cmdData = convertObjToJSon(data);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("condition", new JSONObject(cmdData));
            return jsonObject;
        } catch (JSONException e) {
            HLogManager.d("app.dev", e.getMessage());
            return null;
        }
    }


    /**
     * json str을 Object로 변환. 공통 호출부
     *
     * @return baseResponseDTO
     */
    public static BaseResponseDTO convertJsonToBaseResponse(String data) {
        // Gson returns null for null or empty input, and parse errors are caught, so callers must
        // handle null. The four converters below follow the same pattern for their own DTO types.
        try {
            final Gson gson = new Gson();
            return gson.fromJson(data, new TypeToken<BaseResponseDTO>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * json str을 Object로 변환. 공통 호출부
     *
     * @return ErrorResponseDTO
     */
    public static ErrorResponseDTO convertJsonToVoiceHomeBaseResponse(String data) {
        try {
            final Gson gson = new Gson();
            return gson.fromJson(data, new TypeToken<ErrorResponseDTO>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * json str을 Object로 변환. 공통 호출부
     *
     * @return RefreshTokenDTO
     */
    public static RefreshTokenDTO convertJsonToRefreshToken(String data) {
        try {
            final Gson gson = new Gson();
            return gson.fromJson(data, new TypeToken<RefreshTokenDTO>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * json str을 Object로 변환. 공통 호출부
     *
     * @return VerifyIdentityDTO
     */
    public static VerifyIdentityDTO convertJsonToVerifyIdentityDTO(String data) {
        try {
            final Gson gson = new Gson();
            return gson.fromJson(data, new TypeToken<VerifyIdentityDTO>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * json str을 Object로 변환.
     *
     * @return HashMap of Authentication
     */
    public static HashMap<String, AuthCodeNumberResponseDTO.Authentication> convertJsonToObj(String data) {
        // The JSON must be an object whose values map onto Authentication. The keys become the
        // HashMap keys.
        try {
            final Gson gson = new Gson();
            return gson.fromJson(data, new TypeToken<HashMap<String, AuthCodeNumberResponseDTO.Authentication>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 현재 날자를 불러오는 함수.
     *
     * @return String
     */
    public static String getCurrentDate() {
        // The three set calls write back the values just read, so the result is simply the current
        // time. It is formatted as 12 digits (two-digit year, month, day, hour, minute, second) in
        // the device's default time zone.
        Calendar oCalendar;
        oCalendar = Calendar.getInstance();
        long timeStamp = System.currentTimeMillis();
        Date date = new Date(timeStamp);
        oCalendar.setTime(date);
        oCalendar.set(Calendar.YEAR, oCalendar.get(Calendar.YEAR));
        oCalendar.set(Calendar.MONTH, oCalendar.get(Calendar.MONTH));
        oCalendar.set(Calendar.DATE, oCalendar.get(Calendar.DATE));
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss", Locale.KOREA);
        return format.format(oCalendar.getTime());

    }

    /**
     * 현재 날자를 불러오는 함수.
     *
     * @return String
     */
    public static String getCurrentDateForAuth() {
        // This gives the same value as getCurrentDate but with a four-digit year, 14 digits in
        // all. Any formatting error yields "".
        try {
            Calendar oCalendar;
            oCalendar = Calendar.getInstance();
            long timeStamp = System.currentTimeMillis();
            Date date = new Date(timeStamp);
            oCalendar.setTime(date);
            oCalendar.set(Calendar.YEAR, oCalendar.get(Calendar.YEAR));
            oCalendar.set(Calendar.MONTH, oCalendar.get(Calendar.MONTH));
            oCalendar.set(Calendar.DATE, oCalendar.get(Calendar.DATE));
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
            return format.format(oCalendar.getTime());
        } catch (Exception e) {
            HLogManager.d("app.dev", e.getMessage());
            return "";
        }
    }

    /**
     * 현재 날자를 불러오는 함수.
     *
     * @return String
     */
    public static String getCurrentDay() {
        // Only the date part is formatted, as 8 digits yyyyMMdd, in the default time zone.
        Calendar oCalendar;
        oCalendar = Calendar.getInstance();
        long timeStamp = System.currentTimeMillis();
        Date date = new Date(timeStamp);
        oCalendar.setTime(date);
        oCalendar.set(Calendar.YEAR, oCalendar.get(Calendar.YEAR));
        oCalendar.set(Calendar.MONTH, oCalendar.get(Calendar.MONTH));
        oCalendar.set(Calendar.DATE, oCalendar.get(Calendar.DATE));

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
        return format.format(oCalendar.getTime());
    }

    /**
     * Json String 을 객체로 변경.
     *
     * @return PushDataDTO
     */
    public static PushDataDTO convertPushJsonStringToPushDataDTO(String pushDataJSonString) {
        // Parse failures and blank input give null, the same as the other converters.
        try {
            final Gson gson = new GsonBuilder().serializeNulls().create();
            return gson.fromJson(pushDataJSonString, new TypeToken<PushDataDTO>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 8세 인증!
     *
     * @return boolean. 만 나이가 9세 미만이면 true
     */
    public static boolean isEightAge(String birthDate) throws Exception {
        // oCalendar holds the birth date and tCalendar holds now.
        Calendar oCalendar = new GregorianCalendar();
        Calendar tCalendar = new GregorianCalendar();
        int age = 0;

        try {
            // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls into a
            // later date instead of raising ParseException.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
            oCalendar.setTime(format.parse(birthDate));
        } catch (ParseException e) {
            HLogManager.d("app.dev", e.getMessage());
            throw e;
        }

        tCalendar.setTime(new Date());

        int nAdd = 0;
        // Age is years minus one if this year's birthday, by month and day, is still ahead. Born
        // 20150601 and checked on 20240315 gives 2024 - 2015 - 1 = 8. A birth date that cannot be
        // parsed is logged and the ParseException is rethrown to the caller.
        if (tCalendar.get(Calendar.MONTH) < oCalendar.get(Calendar.MONTH)
                || (tCalendar.get(Calendar.MONTH) == oCalendar.get(Calendar.MONTH)
                && tCalendar.get(Calendar.DAY_OF_MONTH) < oCalendar.get(Calendar.DAY_OF_MONTH))) {
            nAdd = -1;
        }

        age = (tCalendar.get(Calendar.YEAR) - oCalendar.get(Calendar.YEAR)) + nAdd;

        HLogManager.d("app.dev", "[isEightAge][age]" + age);

        // The result is true for ages 8 and below, and for birth dates in the future, which give a
        // negative age.
        return age < 9;
    }

    public static boolean isFourTeenAge(String birthDate) throws Exception {
        Calendar oCalendar = new GregorianCalendar();
        Calendar tCalendar = new GregorianCalendar();
        int age = 0;

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
            oCalendar.setTime(format.parse(birthDate));
        } catch (ParseException e) {
            HLogManager.d("app.dev", e.getMessage());
            throw e;
        }

        tCalendar.setTime(new Date());

        int nAdd = 0;
        // This uses the same month-and-day rule as isEightAge. The result is true for ages 13 and
        // below.
        if (tCalendar.get(Calendar.MONTH) < oCalendar.get(Calendar.MONTH)
                || (tCalendar.get(Calendar.MONTH) == oCalendar.get(Calendar.MONTH)
                && tCalendar.get(Calendar.DAY_OF_MONTH) < oCalendar.get(Calendar.DAY_OF_MONTH))) {
            nAdd = -1;
        }

        age = (tCalendar.get(Calendar.YEAR) - oCalendar.get(Calendar.YEAR)) + nAdd;

        return age < 14;
    }

    /**
     * Adds a layout listener to the decor view that stays registered. Each layout pass compares
     * the visible window height with the previous pass to infer whether the soft keyboard opened
     * or closed.
     */
    public static void initKeyBoardListener(Activity act, OnKeyBoardListener onKeyBoardListener) {
        final View decorView = act.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new
                                                                          ViewTreeObserver.OnGlobalLayoutListener() {

                                                                              private final Rect visibleFrame = new Rect();
                                                                              private int previousHeight;

                                                                              @Override
                                                                              public void onGlobalLayout() {
                                                                                  // The threshold is in raw pixels, not dp. A drop
                                                                                  // from 2000 to 1200 px (800 > 150) reports shown,
                                                                                  // while a change of 150 px or less is ignored as an
                                                                                  // ordinary layout change.
                                                                                  int ACCESSABILITY_KEYBOARD_THRESHOLD = 150;
                                                                                  decorView.getWindowVisibleDisplayFrame(visibleFrame);
                                                                                  int currentHeight = visibleFrame.height();
                                                                                  // The first pass only records a height, because
                                                                                  // there is nothing to compare it with yet.
                                                                                  if (previousHeight != 0) {
                                                                                      if ((previousHeight - currentHeight) > ACCESSABILITY_KEYBOARD_THRESHOLD) {
                                                                                          // keyboard shown act

                                                                                          HLogManager.d("app.dev", "[softKeyboard] SHOW");
                                                                                          if (null != onKeyBoardListener)
                                                                                              onKeyBoardListener.onKeyboardListener(true);

                                                                                      } else if ((previousHeight + ACCESSABILITY_KEYBOARD_THRESHOLD) < currentHeight) {
                                                                                          // keyboard hidden act
                                                                                          HLogManager.d("app.dev", "[softKeyboard] HIDE");
                                                                                          if (null != onKeyBoardListener)
                                                                                              onKeyBoardListener.onKeyboardListener(false);
                                                                                      }
                                                                                  }
                                                                                  // The height is stored after every pass, so each
                                                                                  // comparison is against the layout just before it,
                                                                                  // not against the original height.
                                                                                  previousHeight = currentHeight;
                                                                              }
                                                                          });

    }

    public static void showSoftKeyBoard(View editText) {
        // Focus is requested first because the input method attaches to the focused view, and
        // showSoftInput on an unfocused view usually has no effect.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftKeyBoard(View view) {
        // Hiding is keyed by the view's window token, so any attached view in the same window can
        // close the keyboard.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * EditText 가 아닌 뷰를 터치하면 키보드를 내리도록 하위 뷰까지 리스너 등록
     *
     * @param view
     */
    public static void setHideSoftKeyBoard(final View view) {
        // Walks the whole tree depth-first. Every non-EditText view, ViewGroups included, gets a
        // touch listener that hides the keyboard, and returning false lets the touch continue to
        // its normal handlers. Views added after this call are not covered, and any touch listener
        // a view already had is replaced.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View touchedView, MotionEvent event) {
                    Utils.hideSoftKeyBoard(view);
                    return false;
                }
            });
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setHideSoftKeyBoard(group.getChildAt(i));
            }
        }
    }

    public static void getTotalHeightofRecyclerView
            (ValidationAdapter validationAdapter, RecyclerView p_mRecyclerView) {

        // Every adapter position must already have a bound view holder. For a position that does
        // not, findViewHolderForAdapterPosition returns null and the next line throws.
        int iSize = validationAdapter.getItemCount();

        int iRowsHeight = 0;
        for (int i = 0; i < iSize; i++) {
            View view = p_mRecyclerView.findViewHolderForAdapterPosition(i).itemView;
            // Each row is measured with UNSPECIFIED specs, so the sum is the rows' natural height
            // without the RecyclerView's own constraints.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            iRowsHeight += view.getMeasuredHeight();
        }

        // Only a total above 300 px changes the layout, capping the RecyclerView height at 300 px.
        // Shorter lists keep their existing layout params.
        if (iRowsHeight > 300) {
            ViewGroup.LayoutParams layoutParams = p_mRecyclerView.getLayoutParams();
            layoutParams.height = 300;
            p_mRecyclerView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Switches HLogManager between a verbose logger and an empty one, and sets the verbose flag to
     * match.
     */
    public static void setTDebug(boolean tDebug) {
        if (tDebug) {
            HLogManager.setLogger(Loggers.verboseLogger());
            HLogManager.setVerboseLoggingEnabled(true);
        } else {
            HLogManager.setLogger(Loggers.empty());
            HLogManager.setVerboseLoggingEnabled(false);
        }
    }

    /**
     * Returns true when the list is null, empty, or holds only null elements. It stops at the
     * first non-null item.
     */
    public static boolean checkNullList(List list) {
        boolean isNull = true;
        if (list != null) {
            for (Object item : list) {
                if (item != null) {
                    isNull = false;
                    break;
                }
            }
        }

        return isNull;
    }

    /**
     * Any package the PackageManager can resolve counts as installed. Only NameNotFoundException
     * marks a package as missing.
     */
    public static boolean isAppInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean isInstalled = true;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Same check as isAppInstalled using getApplicationInfo, except that a missing package is also
     * logged.
     */
    public static boolean isInstalledApplication(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            HLogManager.d("app.dev", e.getMessage());
            return false;
        }
    }

    /**
     * The time zone is fixed to Asia/Seoul, so log times do not follow the device zone, unlike
     * getCurrentDate.
     */
    public static String getLogTime() {
        SimpleDateFormat dateFormat;
        try {
            Date date = new Date();
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

            return dateFormat.format(date);

        } catch (Exception e) {
            HLogManager.d("app.dev", e.getMessage());
            return "";
        }

    }

    /**
     * Looks only at apps that have a launcher activity. An installed package without one returns
     * false here even when isAppInstalled returns true.
     */
    public static boolean getPackageList(Context context, String packageName) {
        PackageManager pkgMgr = context.getPackageManager();
        boolean isExist = false;
        List<ResolveInfo> mApps;
        Intent mIntent = new Intent(Intent.ACTION_MAIN, null);
        mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mApps = pkgMgr.queryIntentActivities(mIntent, 0);

        try {
            for (int i = 0; i < mApps.size(); i++) {
                // This is an exact package name match on launcher activities.
                // Only packages visible to this app are listed.
                if (mApps.get(i).activityInfo.packageName.equals(packageName)) {
                    isExist = true;
                    break;
                }
            }

        } catch (Exception e) {

        }

        return isExist;
    }


    public static void launcherOutSideApp(Context context, String packageName) {

        // Uses getPackageList, so a package counts as present only if it has a launcher activity.
        if (getPackageList(context, packageName)) { //앱이 설치된 상태인 경우

            PackageManager pm = context.getPackageManager();
            Intent launchAppIntent = pm.getLaunchIntentForPackage(packageName);
            // NEW_TASK is added so the launch also works when context is not an Activity.
            launchAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchAppIntent);  // 앱 실행

        } else { //없는 경우 -> 마켓으로

            String marketUrl = "market://details?id=" + packageName;
            Uri uri = Uri.parse(marketUrl);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(marketIntent);
        }

    }

    public static void testSessionOut() {
        // Clears every WebView cookie on the main thread three seconds after the call. The null
        // callback means completion is not reported.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HLogManager.d("app.dev", "[testSessionOut]");
                final CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookies(null);
            }
        }, 3000);
    }

    /**
     * Null or empty input is rejected before any pattern runs.
     */
    public static boolean isValidPwd(CharSequence pwd) {
        if (pwd == null || pwd.length() == 0) {
            return false;
        }
        // Counts how many of the three character groups (digits, letters, allowed symbols) appear.
        // With "abcdefgh1!" (10 characters) the count is 3 and every rule below passes.
        int stringCount = 0;
        if (isValidSome(".*[0-9]+.*", pwd)) {
            stringCount++;
        }
        if (isValidSome(".*[a-zA-Z]+.*", pwd)) {
            stringCount++;
        }

        if (isValidSome(".*[!@^*()_+{}\\[\\]:.,?\\/`]+.*", pwd)) {
            stringCount++;
        }

        if (pwd.length() < 10) return false; // 10 자이상
        if (pwd.length() > 19) return false; // 20자 미만
        if (isValidSome(".*[\\s]+.*", pwd)) return false; //공백 없음
        if (isValidSome(".*[ㄱ-ㅎㅏ-ㅣ가-힣]+.*", pwd)) return false; //한글 없음
        if (!isValidSome("^[a-zA-Z0-9!@^*()_+{}\\[\\]:.,?\\/`]+$", pwd))
            return false; // 숫자 or 알파벳 or 특수문자만 허용.
        if (stringCount < 3) return false; // 문자 종류 3종 이상 ( 숫자, 영문, 특수문자 모두 포함 )
        return true;
    }

    /**
     * The pattern is compiled on every call, and matches() must cover the whole input. That is why
     * the patterns in isValidPwd are wrapped in ".*" on each side.
     */
    public static boolean isValidSome(String reg, CharSequence pwd) {
        Pattern pattern;
        pattern = Pattern.compile(reg);
        return pattern.matcher(pwd).matches();
    }

    public static String checkURL(String link) {
        // Any value that already has a scheme separator is kept. Otherwise the http scheme is
        // prefixed. A null link throws NullPointerException.
        if (link.contains("://")) {
            return link;
        } else {
            return "http://" + link;
        }
    }

    /**
     * The keyboard counts as visible when the visible frame ends more than 100dp above the view's
     * bottom, for example more than 300 px at density 3.
     */
    public static boolean isVisibleKeyboard(View view) {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
        return (view.getBottom() - r.bottom) > 100 * displayMetrics.density;
    }

    /**
     * WebView 기본 설정 (캐시 미사용, JavaScript 및 DOM Storage 허용)
     *
     * @param view
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void settingWebView(WebView view) {
        // This setting is static and applies to every WebView in the process, not only the one
        // passed in.
        WebView.setWebContentsDebuggingEnabled(false);

        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        view.getSettings().setDefaultTextEncodingName("UTF-8");
        view.setVerticalScrollBarEnabled(true);
        view.setHorizontalScrollBarEnabled(true);
        // Plain default clients keep page navigation inside this WebView and enable basic
        // Chrome-client features such as JavaScript dialogs.
        view.setWebViewClient(new WebViewClient());
        view.setWebChromeClient(new WebChromeClient());

    }

    /**
     * Gives the window width in pixels. On API 30 and later the width comes from window bounds. On
     * phones in landscape (smallest width under 600dp) the left and right system-bar insets are
     * subtracted, so for example 2400 minus 126 gives 2274.
     */
    public static int getScreenWidth(@NonNull Activity activity) {
        int screenWidth = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            WindowInsets windowInsets = windowMetrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && activity.getResources().getConfiguration().smallestScreenWidthDp < 600) {
                int insetsWidth = insets.right + insets.left;
                screenWidth = bounds.width() - insetsWidth;
            } else {
                screenWidth = bounds.width();
            }
        } else {
            // Before API 30 the default display metrics are used without any inset adjustment.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        }
        return screenWidth;
    }

    /**
     * This follows the same branches as getScreenWidth. On phones in landscape the full bounds
     * height is returned. Otherwise only the bottom system-bar inset is subtracted, for example
     * 2400 - 63 = 2337, and the top status-bar inset is kept.
     */
    public static int getScreenHeight(@NonNull Activity activity) {
        int screenHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            WindowInsets windowInsets = windowMetrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && activity.getResources().getConfiguration().smallestScreenWidthDp < 600) {
                screenHeight = bounds.height();
            } else {
                int insetsHeight = insets.bottom;
                screenHeight = bounds.height() - insetsHeight;
            }
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
        }
        return screenHeight;
    }

    /**
     * Uses VALID_PASSWORD, which needs any two character groups and allows up to 20 characters.
     * The same input can therefore pass here and fail isValidPwd.
     */
    public static boolean validatePw(CharSequence pw) {
        return VALID_PASSWORD.matcher(pw).matches();
    }

    public static void setGravityDrawable(TextView textView, int resId) {
        // The drawable is wrapped by GravityCompoundDrawable and placed on the left of the
        // TextView. Bounds are set on both drawables because setCompoundDrawables uses bounds as
        // given, and a drawable without bounds is drawn at zero size.
        Drawable drawable = textView.getContext().getResources()
                .getDrawable(resId);

        // Gravity Compound Drawable 생성
        Drawable gravityCompoundDrawable = new GravityCompoundDrawable(drawable);

        // 원본 drawable 위치, 크기 셋팅
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Gravity Compound Drawable 위치, 크기 셋팅
        gravityCompoundDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        // Left 포지션에 Set
        textView.setCompoundDrawables(gravityCompoundDrawable, null, null, null);
    }


    /**
     * Turns the 12-digit yyMMddHHmmss form into the 14-digit form. SimpleDateFormat resolves the
     * two-digit year to within 80 years before and 20 years after now. Unparseable input gives "".
     */
    public static String changeFormatTime(String originalTime) {
        try {
            SimpleDateFormat beforeDateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.KOREA);
            Date timeFormat = beforeDateFormat.parse(originalTime);
            SimpleDateFormat afterDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);

            return afterDateFormat.format(timeFormat);
        } catch (Exception e) {
            HLogManager.d("app.dev", e.getMessage());
            return "";
        }
    }


    /**
     * 핸드폰 번호 형식 검사
     *
     * @param phoneNum 핸드폰 번호 String 형식으로 전송.
     * @return Boolean
     */
    public static boolean validateCellPhoneNumber(String phoneNum) {
        // Matches a 010 to 019 prefix, then a 3- or 4-digit middle and a 4-digit end. Hyphens,
        // spaces or a ")" may follow the prefix, hyphens or spaces may separate the later groups,
        // and whitespace around the number is allowed. Null input throws.
        String regEx = "^\\s*(010|011|012|013|014|015|016|017|018|019)(-|\\)|\\s)*(\\d{3,4})(-|\\s)*(\\d{4})\\s*$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(phoneNum);

        return m.matches();
    }

    /**
     * 영문으로 시작하는 영문/숫자 아이디 형식인지 검사
     *
     * @param arg 검사하기 원하는 스트링 (Id 세팅)
     * @return boolean
     */
    public static boolean validateAlphabetNumeric(CharSequence arg) {

        // The ID starts with letters of either case, then takes 3 to 12 units. Each unit is a
        // lowercase letter or digit, optionally preceded by one of ". - _". So "abcd" passes (a +
        // b, c, d), "abc" fails, and a trailing separator fails.
        final Pattern ALPHABET_NUMERIC
                = Pattern.compile("^[A-Za-z]+(([\\.\\-\\_][a-z0-9])|([a-z0-9])){3,12}$");

        return ALPHABET_NUMERIC.matcher(arg).matches();
    }


    /**
     * Returns width and height joined by an uppercase X, for example "1080X2337", using the
     * inset-adjusted values above.
     */
    public static String getDensity(Activity activity) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(getScreenWidth(activity) + "X");
        stringBuilder.append(getScreenHeight(activity));

        return stringBuilder.toString();
    }

    /**
     * context 와 응답 객체가 모두 존재하는지 유무를 반환
     *
     * @param cookies
     * @return
     */
    public static boolean isValidResponse(Context ctx, Object cookies) {
        // True only when both the context and the response object are non-null.
        boolean isValid = false;
        if (ctx == null) return false;

        if (cookies != null) {
            isValid = true;
        }

        return isValid;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework dimension resource by name. If the resource does not exist the
        // result is 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // The framework resource is read whether or not a navigation bar is currently shown. The
        // result is 0 only when the resource is missing.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }

        return height;
    }

    public static String maskPhoneNumber(final String number) {

        // Spaces are always removed. Other non-digits are stripped only when a hyphen is present,
        // so characters such as parentheses without a hyphen stay and count toward the length.
        String maskedNumber = number.replaceAll(" ", "");
        if (maskedNumber.contains("-")) {
            maskedNumber = maskedNumber.replaceAll("[^0-9]", "");
        }
        // An 11-digit number keeps 3 leading and 4 trailing digits ("01012345678" becomes
        // "010****5678"), and a 10-digit number masks 3 middle digits. Any other length returns
        // "". A null number throws NullPointerException.
        if (maskedNumber.length() == 11 || maskedNumber.length() == 10) {
            if (maskedNumber.length() == 11) {
                maskedNumber = maskedNumber.substring(0, 3) + "****" + maskedNumber.substring(7);
            } else if (maskedNumber.length() == 10) {
                maskedNumber = maskedNumber.substring(0, 3) + "***" + maskedNumber.substring(6);
            }
        } else {
            return "";
        }

        return maskedNumber;
    }

    public static boolean changeNfcEnabled(Context context, NfcAdapter adapter, boolean enabled) {
        // The adapter is looked up again from the context, and the passed-in adapter is not used.
        // Without NFC hardware the method returns false right away.
        final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        if (nfcAdapter == null) {
            return false;
        }

        // The hidden enable or disable method is called by reflection on a background thread. Its
        // outcome is only logged, and the method returns false without waiting for it.
        new Thread("toggleNFC") {
            @Override
            public void run() {
                Log.d("app.dev", "Setting NFC enabled state to: " + enabled);

                boolean isNfcSuccess = false;
                try {
                    if (enabled) {
                        Method method = Class.forName(nfcAdapter.getClass().getName())
                                .getDeclaredMethod("enable");
                        method.setAccessible(true);

                        isNfcSuccess = (boolean) method.invoke(nfcAdapter);
                    } else {
                        Method method = Class.forName(nfcAdapter.getClass().getName())
                                .getDeclaredMethod("disable");
                        method.setAccessible(true);

                        isNfcSuccess = (boolean) method.invoke(nfcAdapter);
                    }
                } catch (ClassNotFoundException e) {
                } catch (NoSuchMethodException e) {
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                }
                if (isNfcSuccess) {
                    Log.d("app.dev", "Successfully changed NFC enabled state to " + enabled);
                } else {
                    Log.w("app.dev", "Error setting NFC enabled state to " + enabled);
                }
            }
        }.start();

        return false;
    }

    public static boolean isOnline(Context context) {
        // Reports true when the active network is connected or still connecting. No connectivity
        // service or no active network gives false.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr == null) {
            return false;
        } else {
            final NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

            if (netInfo == null) {
                return false;
            } else {
                return netInfo.isConnectedOrConnecting();
            }
        }
    }

    public static int getRandomNum(int bound) {
        // Returns 0 to bound - 1. A bound of zero or less throws IllegalArgumentException, and a
        // new SecureRandom is created on each call.
        SecureRandom sr = new SecureRandom();
        return sr.nextInt(bound);
    }

    public static String getAppName(Context context) {
        String appName = "";

        try {
            final PackageManager packageManager = context.getPackageManager();
            // Loads this app's label. A failed lookup leaves appName as "".
            appName = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo.loadLabel(packageManager) + "";
        } catch (PackageManager.NameNotFoundException e) {
        }

        return appName;
    }

    public static String getMACAddress() {
        String list = "";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is read. Without such an interface, or on any
                // exception, the result is "".
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (int i = 0; i < macBytes.length; i++) {
                    // Each byte is written as two uppercase hex digits followed by a colon, and
                    // the final colon is removed. Six bytes give 17 characters.
                    res1.append(String.format("%02X:", macBytes[i]));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        return list;
    }

    public static String formatBirthday(String birthDay) {
        try {
            // Reformats an 8-digit date as yyyy-MM-dd. Input that cannot be parsed is returned
            // unchanged.
            SimpleDateFormat beforeFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
            Date date = beforeFormat.parse(birthDay);
            SimpleDateFormat afterFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
            return afterFormat.format(date);
        } catch (Exception e) {

            return birthDay;
        }
    }

    public static int getRandomNumber(int min, int max) {
        SecureRandom random = new SecureRandom();
        // The range includes both ends: min 1 and max 6 call nextInt(6), which gives 0 to 5, and
        // adding 1 gives 1 to 6. If max is less than min, the bound is zero or negative and
        // nextInt throws.
        return random.nextInt((max - min) + 1) + min;
    }
}
