package hea.iot.smarthome.app.hillstate.common;

/**
 * 앱 공통 설정값
 * <p>
 * Every server address is read once, at class load, from a Java system property. The defaults
 * point at this machine, where the stand-in servers run. Host names that are only compared (H
 * card domains, device auth hosts) are settings too, with placeholder defaults.
 */
public final class Settings {

    private Settings() {}

    /**
     * Base of the app server (REST API and web pages): an origin, scheme://host:port, with no path
     * and no trailing slash, since Retrofit takes it as its base URL and pages append their paths.
     */
    public static final String SERVER_CONTEXT = System.getProperty("hillstate.server", "http://127.0.0.1:18080");

    /** Base of the voice home server (/voicehome/...); an origin like SERVER_CONTEXT. */
    public static final String REAL_VOICE_HOME_SERVER_CONTEXT = System.getProperty("hillstate.voicehome.server", "http://127.0.0.1:18080");

    /** Header keys that carry the device UUID on every request. */
    public static final String HEADER_UUID_KEY = "uuid";
    public static final String VIOCE_HOME_HEADER_UUID_KEY = "voicehome-uuid";

    /**
     * Hosts of the device manufacturers' login pages. A page on one of them whose path contains
     * /auth/callback ends a device login. They must not be empty: an empty host matches any URL.
     */
    public static final String REAL_DEVICE_AUTH_HOST = System.getProperty("hillstate.device.auth.host", "device-auth1.example");
    public static final String REAL_DEVICE_AUTH_HOST2 = System.getProperty("hillstate.device.auth.host2", "device-auth2.example");
    public static final String REAL_DEVICE_AUTH_HOST3 = System.getProperty("hillstate.device.auth.host3", "device-auth3.example");
    public static final String REAL_DEVICE_AUTH_HOST4 = System.getProperty("hillstate.device.auth.host4", "device-auth4.example");

    /** Folder for the saved images; filled on first use by ICInstallation_UUID. */
    public static String PARENT_PATH = "";

    /** Set while fragments are popped all at once, so their exit animations are skipped. */
    public static boolean mDisableFragmentAnimations = false;

    /**
     * 웹 페이지 주소
     * <p>
     * Callers compare these with contains() and equalsIgnoreCase(), so no page path is a prefix of
     * another, and none carries a query (callers append one).
     */
    public static final class WebURL {

        private WebURL() {}

        private static final String APP = SERVER_CONTEXT + "/hiot-appv2";

        // 메인
        public static final String TAB_MAIN = APP + "/home/main";
        public static final String SEARCH_MAIN = APP + "/search/main";
        public static final String CONTROLLER_MAIN = APP + "/control/main";
        public static final String CAR_MAIN = APP + "/car/main";
        public static final String LIFE_MAIN = APP + "/life/main";
        public static final String SETTING_MAIN = APP + "/setting/main";
        public static final String PUSH_LIST = APP + "/push/list";

        // 조회
        public static final String SEARCH_VISITOR = APP + "/search/visitor";
        public static final String SEARCH_DELIVERY_SERVICE = APP + "/search/delivery";
        public static final String SEARCH_ENERGE_CONSUMPTION = APP + "/search/energy";
        public static final String SEARCH_CAR = APP + "/search/car";
        public static final String SEARCH_NOTICE = APP + "/search/notice";
        public static final String SEARCH_RESIDENT_VOTE = APP + "/search/vote";
        public static final String SEARCH_VISIT_CAR = APP + "/search/visit-car";
        public static final String SEARCH_PATROL = APP + "/search/patrol";
        public static final String SEARCH_EV_CHARGE = APP + "/search/ev-charge";
        public static final String SEARCH_EMERGENCY = APP + "/search/emergency";

        // 제어
        public static final String CONTROLLER_SPACE = APP + "/control/space";
        public static final String CONTROLLER_DEVICE = APP + "/control/device";
        public static final String CONTROLLER_SMART_MODE = APP + "/control/smart-mode";
        public static final String SMART_MODE = APP + "/smart-mode/list";

        // 편의
        public static final String CAR_CONTROLLER = APP + "/car/controller";
        public static final String HOME_TO_CAR = APP + "/car/home-to-car";
        public static final String AUTO_ZONE = APP + "/convenience/auto-zone";
        public static final String CONVENIENCE_WASHING = APP + "/convenience/washing";
        public static final String ELEVATOR = APP + "/convenience/elevator";

        // 설정
        public static final String DEVICE_PUSH_ALARM = APP + "/setting/push-alarm/device";
        public static final String SERVICE_PUSH_ALARM = APP + "/setting/push-alarm/service";
        public static final String SPACE_MANAGER = APP + "/setting/space-manager";
        public static final String DEVICE_MANAGER = APP + "/setting/device-manager";
        public static final String MODE_MANAGER = APP + "/setting/mode-manager";
        public static final String CAR_MANAGER = APP + "/setting/car-manager";

        // 앱 정보
        public static final String SERVICE_NOTICE = APP + "/app-info/notice/list";
        public static final String SERVICE_NOTICE_DETAIL = APP + "/app-info/notice/detail";
        public static final String MANUAL = APP + "/app-info/manual";

        // 약관
        public static final String PRIVACY_INFO_TERMS = APP + "/terms-info/privacy";
        public static final String USE_SERVICE_TERMS = APP + "/terms-info/service";

        // 로그인, 회원가입
        public static final String SIGN_UP_V2 = APP + "/login/sign-up";
        public static final String FIND_ID_V2 = APP + "/login/find-id";
        public static final String FIND_PW_V2 = APP + "/login/find-password";

        // 본인 인증 (휴대폰, 아이핀)
        public static final String VERIFY_IDENTITY = APP + "/auth/v1/phone";
        public static final String I_PIN_AUTH = APP + "/auth/v1/ipin";
        public static final String VERIFY_IDENTITY_V2 = APP + "/auth/v2/phone";
        public static final String I_PIN_AUTH_V2 = APP + "/auth/v2/ipin";
    }

    /**
     * 웹 페이지 자바스크립트 함수 호출
     */
    public static final class JsFunction {

        private JsFunction() {}

        /**
         * Builds a javascript: URL that calls fn with one string argument, e.g.
         * get("FES.openWebView", "a") gives "javascript:FES.openWebView('a')". Backslashes and
         * single quotes in arg are escaped so the argument stays one string literal.
         */
        public static String get(String fn, String arg) {
            String value = arg == null ? "" : arg.replace("\\", "\\\\").replace("'", "\\'");
            return "javascript:" + fn + "('" + value + "')";
        }
    }

    /**
     * H card pages. The back key is handed to the page while the home URL is on one of these
     * hosts.
     */
    public static final class HCard {

        private HCard() {}

        public static final String DEV_H_CARD_DOMAIN = System.getProperty("hillstate.hcard.dev.domain", "dev-hcard.example");
        public static final String REAL_H_CARD_DOMAIN = System.getProperty("hillstate.hcard.domain", "hcard.example");
    }
}
