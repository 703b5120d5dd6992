package hea.iot.smarthome.app.hillstate.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import hea.iot.smarthome.app.hillstate.auth.AuthFamilyMemberActivity;
import hea.iot.smarthome.app.hillstate.auth.ComplexActivity;
import hea.iot.smarthome.app.hillstate.auth.FindIdAndPasswordActivity;
import hea.iot.smarthome.app.hillstate.auth.MasterAccountAuthActivity;
import hea.iot.smarthome.app.hillstate.auth.PwChangeActivity;
import hea.iot.smarthome.app.hillstate.auth.SignInActivity;
import hea.iot.smarthome.app.hillstate.auth.TermsActivity;
import hea.iot.smarthome.app.hillstate.auth.TermsDetailActivity;
import hea.iot.smarthome.app.hillstate.auth.UserInfoActivity;
import hea.iot.smarthome.app.hillstate.bell.EmergencyBellActivity;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.ui.photoview.PhotoViewActivity;
import hea.iot.smarthome.app.hillstate.common.ui.videoview.VideoViewActivity;
import hea.iot.smarthome.app.hillstate.evcharge.EvChargeActivity;
import hea.iot.smarthome.app.hillstate.geofence.GeofenceActivity;
import hea.iot.smarthome.app.hillstate.intro.IntroActivity;
import hea.iot.smarthome.app.hillstate.main.CommonWebViewActivity;
import hea.iot.smarthome.app.hillstate.main.MainActivity;
import hea.iot.smarthome.app.hillstate.main.TutorialActivity;
import hea.iot.smarthome.app.hillstate.setting.AppInfoActivity;
import hea.iot.smarthome.app.hillstate.setting.FamilyMemberManagerActivity;
import hea.iot.smarthome.app.hillstate.setting.OpenSourceLibActivity;
import hea.iot.smarthome.app.hillstate.setting.SimpleLoginActivity;
import hea.iot.smarthome.app.hillstate.setting.UserInfoManagerActivity;
import hea.iot.smarthome.app.hillstate.voicehome.VoiceHomeActivity;
import hea.iot.smarthome.app.hillstate.voicehome.setting.VoiceHomeSettingActivity;
import hea.iot.smarthome.app.hillstate.voicehome.setting.VoiceHomeSettingDetailActivity;

/**
 * 화면 전환에 관해 관리하는 Opener
 * - 추가되는 화면에 대해서는 아래 유틸 매소드를 가급적 추가하여 사용하도록 함
 * - 화면마다 1개의 매소드를 가지고 있어야 하며, Intent 클래스를 반환하지는 않음
 */
public class CommonOpener {

    /**
     * 액티비티 열기
     *
     * @param context 액티비티 스택을 관리하는 Context
     * @param intent 전환될 화면의 Intent
     */
    public static void openActivity(Context context, Intent intent) {
        // A null context returns without any feedback. The intent is used as given, so a
        // non-Activity context needs FLAG_ACTIVITY_NEW_TASK set by the caller.
        if (context == null) return;
        context.startActivity(intent);
    }

    public static void openAnyActivity(Context context, Class<?> toClass) {
        if(context == null) return;
        Intent intent = new Intent(context, toClass);
        // NEW_TASK lets this start from any Context, including application or service contexts,
        // which cannot start activities without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Apps 상세 설정화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openAppInfoActivity(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, AppInfoActivity.class);
        activity.startActivity(intent);
    }

    public static void openApplicationSetting(Activity activity, int requestCode) {
        if(activity == null) return;
        // Opens the system details page for this app, addressed as "package:" plus its own package
        // name.
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        i.setData(uri);
        // The result comes back to this activity's onActivityResult under requestCode.
        activity.startActivityForResult(i,requestCode);
    }

    /**
     * 세대주 인증 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openAuthFamilyMemberActivity(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, AuthFamilyMemberActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 웹뷰 화면을 시작한다.
     *
     * @param context 액티비티 스택을 관리하는 Context
     * @param url 링크 어드레스
     */
    public static void openCommonWebviewActivity(Context context, String url) {
        if (context == null) return;
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        // Extra keys are plain strings. The receiving screen must read the same names, so change
        // both sides together.
        intent.putExtra("webview_url_addr", url);
        // NEW_TASK is needed because context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 웹뷰 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     * @param url 링크 어드레스
     * @param isDeviceLogin 디바이스 로그인 유무
     * @param usedToolbar 툴바 사용여부
     * @param requestCode 화면전환 리퀘스트 코드
     */
    public static void openCommonWebviewActivityForResult(Activity activity, String url, String isDeviceLogin, boolean usedToolbar, int requestCode) {
        if (activity == null) return;
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("webview_url_addr", url);
        intent.putExtra("webview_device_login", isDeviceLogin);
        intent.putExtra("webview_used_toolbar", usedToolbar);
        // Do not add NEW_TASK here. A result cannot be delivered across tasks and would come back
        // cancelled at once.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 예약화면 멀티 단지용 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openComplexActivity(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, ComplexActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 응급벨 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openEmergencyBellActivity(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, EmergencyBellActivity.class);
        activity.startActivity(intent);
    }

    /**
     * EV충전 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openEvChargeActivity(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, EvChargeActivity.class);
        activity.startActivity(intent);
    }

    public static void openExternalWeb(Activity context, String toUrl) {
        if(context == null) return;
        // Every failure, including no app able to show the URL, is caught and only printed. The
        // caller is not told.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.checkURL(toUrl)));
            // Chrome is targeted only when it is installed. Otherwise the system picks a browser.
            if(Utils.isInstalledApplication(context, "com.android.chrome")) {
                intent.setPackage("com.android.chrome");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 가족/지인 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openFamilyMemberManagerActivity(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, FamilyMemberManagerActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 아이디 / 비밀번호 찾기 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     * @param viewType 화면의 뷰 타입 (아이디 / 비밀번호 찾기)
     */
    public static void openFindIdAndPasswordActivity(Activity activity, int viewType) {
        if (activity == null) return;
        Intent intent = new Intent(activity, FindIdAndPasswordActivity.class);
        intent.putExtra("find_view_type", viewType);
        activity.startActivity(intent);;
    }

    /**
     * 장소알림 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openGeofenceActivity(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, GeofenceActivity.class);
        activity.startActivity(intent);
    }

    /**
     * GPS 설정 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openGpsSettings(Activity activity) {
        if (activity == null) return;
        // GPS 설정으로 이동한다.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // 11 is the request code the caller receives in onActivityResult when the user returns
        // from location settings.
        activity.startActivityForResult(intent, 11);
    }

    /**
     * 인트로 화면을 시작한다.
     * ※ MainActivity로 전환시 사용
     *
     * @param context 액티비티 스택을 관리하는 Context
     */
    public static void openIntroActivity(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, IntroActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openMailTo(Activity context, String url) {
        if (context == null) return;
        // url is parsed as given, so it must be a full URI with its scheme.
        // ActivityNotFoundException is not caught here and reaches the caller.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
    }

    /**
     * 메인 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openMainActivity(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The new screen is started first, then this one is finished so it leaves the back stack.
        activity.startActivity(intent);
        activity.finish();
        // Called right after finish so the exit animation is not shown.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 개인 계정 연동 페이지를 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openMasterAccountAuthActivity(Activity activity, String nodeCd, String partnerAccountCd) {
        if (activity == null) return;
        Intent intent = new Intent(activity, MasterAccountAuthActivity.class);
        intent.putExtra("key_node_cd", nodeCd);
        intent.putExtra("key_partner_account_cd", partnerAccountCd);
        activity.startActivity(intent);
    }

    /**
     * 오픈소스 라이브러리 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openOpenSourceLibActivity(Activity activity, String termsType) {
        if (activity == null) return;
        Intent intent = new Intent(activity, OpenSourceLibActivity.class);
        intent.putExtra("terms_type", termsType);
        activity.startActivity(intent);
    }

    /**
     * 포토뷰 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     * @param position 포지션
     * @param imgListData 리스트 정보 데이터
     */
    public static void openPhotoViewActivity(Activity activity, int position, String imgListData) {
        if (activity == null) return;
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("position", position);
        intent.putExtra("imgListData", imgListData);
        activity.startActivity(intent);
    }

    /**
     * Play 스토어로 이동시킨다.
     *
     * @param teKey 앱 키
     */
    public static void openPlayStore(Context activity, String teKey) {
        // Returns at once for a null context or an empty key. teKey is used as the whole URI, so
        // it must carry its scheme.
        if (activity == null || Utils.isEmpty(teKey)) return;
        try {
            Intent i = new Intent(android.content.Intent.ACTION_VIEW);
            i.setData(Uri.parse(Utils.nullCheck(teKey)));
            // Any failure to open, including no handler for the URI, is dropped silently.
            activity.startActivity(i);
        } catch (Exception ignored) {

        }
    }

    /**
     * 비밀번호 변경 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     * @param tempPw 임시 비밀번호
     */
    public static void openPwChangeActivity(Activity activity, String tempPw) {
        if (activity == null) return;
        Intent intent = new Intent(activity, PwChangeActivity.class);
        intent.putExtra("temp_pw", tempPw);
        activity.startActivity(intent);
    }

    /**
     * 로그인 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openSignInActivity(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, SignInActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // The caller is always finished. The transition is suppressed only when leaving
        // IntroActivity.
        activity.finish();
        if (activity instanceof IntroActivity)
            activity.overridePendingTransition(0, 0);
    }

    /**
     * 심플 로그인 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     * @param loginType 심플 로그인 타입 (예 I01 / 이전 I02)
     * @param checkToolbar true / false (일반 로그인시 true , 심플 로그인 설정 화면 false)
     */
    public static void openSimpleActivity(Activity activity, int loginType, boolean checkToolbar) {
        if (activity == null) return;
        Intent intent = new Intent(activity, SimpleLoginActivity.class);
        intent.putExtra("simple_login_type", loginType);
        intent.putExtra("simple_login_check_toolbar", checkToolbar);
        // SINGLE_TOP reuses an instance already on top instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // Only from IntroActivity or SignInActivity is the animation turned off. There the caller
        // is finished only when checkToolbar is true. Any other caller stays on the stack.
        if (activity instanceof IntroActivity || activity instanceof SignInActivity) {
            if (checkToolbar)
                activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * 메인 화면을 시작하며 중복 액티비티를 없앤다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openSingleMainActivity(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, MainActivity.class);
        // 중복으로 호출된 Activity를 제거하기 위해 Flag를 적용한다.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
        if (activity instanceof IntroActivity)
            activity.overridePendingTransition(0, 0);
    }

    /**
     * 로그인 화면을 시작하며 중복 액티비티를 없앤다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openSingleSignInActivity(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, SignInActivity.class);
        // 중복으로 호출된 Activity를 제거하기 위해 Flag를 적용한다.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
        if (activity instanceof IntroActivity)
            activity.overridePendingTransition(0, 0);
    }

    public static void openTel(Activity context, String url) {
        if (context == null) return;
        // ACTION_DIAL only fills in the dialer and places no call, so no call permission is
        // needed. url must be a "tel:" URI. Exceptions reach the caller.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
    }

    /**
     * 약관 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     * @param termsType 약관의 타입
     */
    public static void openTermsActivity(Activity activity, int termsType) {
        if (activity == null) return;
        Intent intent = new Intent(activity, TermsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("terms_type", termsType);
        activity.startActivity(intent);
    }

    /**
     * 약관 상세 내용 화면을 시작한다.
     * ※ 회원가입 전용 화면으로 필수 약관만 필요할 경우 사용
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     * @param bundleType 번들 타입 (코드 param 값의 값이 있느냐 없느냐에 값에 따라 내용이 달라짐)
     * @param termsCode 약관의 타입 (코드값)
     * @param termsTitle 약관제목
     */
    public static void openTermsDetailActivity(Activity activity, int bundleType, String termsCode, String termsTitle) {
        if (activity == null) return;
        // Overload chain: this one fixes termsMandatory to false, and the next ones fill an empty
        // title and an empty company type. All end in the six-argument version.
        openTermsDetailActivity(activity, bundleType, termsCode, false, termsTitle);
    }

    /**
     * 튜토리얼 화면을 시작한다.
     *
     * @param context 액티비티 스택을 관리하는 Context
     * @param bgImageScreenType 백그라운드 이미지 타입
     */
    public static void openTutorialActivity(Activity context, String bgImageScreenType) {
        if (context == null) return;
        Intent intent = new Intent(context, TutorialActivity.class);
        // The opening animation is turned off by NO_ANIMATION on the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("bg_image_type", bgImageScreenType);
        context.overridePendingTransition(0, 0);
        context.startActivity(intent);
    }

    /**
     * 사용자 정보 수정 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openUserInfoActivity(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 회원정보 변경 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openUserInfoManagerActivity(Activity activity){
        if(activity == null) return;
        Intent intent = new Intent(activity, UserInfoManagerActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 동영상 재생 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     * @param videoUrl 동영상 URL
     */
    public static void openVideoViewActivity(Activity activity, String videoUrl) {
        if (activity == null) return;
        Intent intent = new Intent(activity, VideoViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("videoUrl", videoUrl);
        activity.startActivity(intent);
    }

    /**
     * 음성인식 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openVoiceActivity(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, VoiceHomeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 음성제어 설정 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     */
    public static void openVoiceHomeSettingActivity(Activity activity){
        if(activity == null) return;
        Intent intent = new Intent(activity, VoiceHomeSettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 음성제어 설정 상세 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Context
     * @param deviceCd 디바이스 코드
     * @param deviceDetailNm 디바이스 타입 상세명
     */
    public static void openVoiceHomeSettingDetailActivity(Context activity, String deviceCd, String deviceDetailNm){
        // The Context is used with no NEW_TASK flag, so it must be able to start activities
        // itself.
        if (activity == null) return;
        Intent intent = new Intent(activity, VoiceHomeSettingDetailActivity.class);
        intent.putExtra("deviceCd",deviceCd);
        intent.putExtra("deviceTypeDetailNm",deviceDetailNm);
        activity.startActivity(intent);
    }

    /**
     * Youtube App으로 화면 전환
     *
     * @param context 액티비티 스택을 관리하는 Context
     * @param videoUrl 동영상 URL
     */
    public static void openYouTubeApp(Context context, String videoUrl) {
        if (context != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The YouTube app is targeted only when it is installed. Otherwise any handler for
                // the URL is used.
                if (Utils.isAppInstalled("com.google.android.youtube", context)) {
                    intent.setPackage("com.google.android.youtube");
                }
                context.startActivity(intent);
            } catch (ActivityNotFoundException | NullPointerException e) {
                HLogManager.e(context.getClass().getSimpleName(), e.getMessage());
            }
        }
    }

    public static void restart(Activity activity) {
        if (activity == null) { return; }
        try {
            // The app's own launch intent is rebuilt as the root of a fresh task.
            // getLaunchIntentForPackage can return null, and the resulting exception falls into
            // the catch below.
            Intent intent = Intent.makeRestartActivityTask(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent());
            // Closes every activity of this task before the fresh launch starts.
            activity.finishAffinity();
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure while rebuilding the launch intent ends the process with status 0.
            Runtime.getRuntime().exit(0);
        }
    }

    /**
     * 약관 상세 내용 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     * @param bundleType 번들 타입 (코드 param 값의 값이 있느냐 없느냐에 값에 따라 내용이 달라짐)
     * @param termsCode 약관의 타입 (코드값)
     * @param termsMandatory 필수 선택 값
     */
    public static void openTermsDetailActivity(Activity activity, int bundleType, String termsCode, boolean termsMandatory) {
        if (activity == null) return;
        // An empty title is passed on, not null, so the receiving screen always finds a string
        // extra.
        openTermsDetailActivity(activity, bundleType, termsCode, termsMandatory, "");
    }

    /**
     * 약관 상세 내용 화면을 시작한다.
     * ※ 회원가입 혹은 메인설정에서 사용할 수 있도록 구현
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     * @param bundleType 번들 타입 (코드 param 값의 값이 있느냐 없느냐에 값에 따라 내용이 달라짐)
     * @param termsCode 약관의 타입 (코드값)
     * @param termsMandatory 필수 선택 값
     * @param termsTitle 약관제목
     */
    public static void openTermsDetailActivity(Activity activity, int bundleType, String termsCode, boolean termsMandatory, String termsTitle) {
        if (activity == null) return;
        // An empty company type is passed on, not null.
        openTermsDetailActivity(activity, bundleType, termsCode, termsMandatory, termsTitle, "");
    }

    /**
     * 오픈소스 라이브러리 화면을 시작한다.
     *
     * @param context 액티비티 스택을 관리하는 Context
     * @param termsType 타이틀명
     */
    public static void openOpenSourceLibActivity(Context context, String termsType) {
        // When the argument is an Activity, Java picks the Activity overload. This one runs only
        // for other Context types and sets no NEW_TASK flag, so the context must be able to start
        // activities itself.
        if (context == null) return;
        Intent intent = new Intent(context, OpenSourceLibActivity.class);
        intent.putExtra("terms_type", termsType);
        context.startActivity(intent);
    }

    /**
     * 약관 상세 내용 화면을 시작한다.
     * ※ 회원가입 혹은 메인설정에서 사용할 수 있도록 구현
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     * @param bundleType 번들 타입 (코드 param 값의 값이 있느냐 없느냐에 값에 따라 내용이 달라짐)
     * @param termsCode 약관의 타입 (코드값)
     * @param termsMandatory 필수 선택 값
     * @param termsTitle 약관제목
     * @param termsCompanyType 약관 회사코드
     */
    public static void openTermsDetailActivity(Activity activity, int bundleType, String termsCode, boolean termsMandatory, String termsTitle, String termsCompanyType) {
        if (activity == null) return;
        Intent intent = new Intent(activity, TermsDetailActivity.class);
        intent.putExtra("bundle_type", bundleType);
        intent.putExtra("terms_code", termsCode);
        intent.putExtra("terms_mandatory", termsMandatory);
        intent.putExtra("terms_title", termsTitle);
        intent.putExtra("terms_company_type", termsCompanyType);
        activity.startActivity(intent);
    }

    /**
     * 웹뷰 화면을 시작한다.
     *
     * @param context 액티비티 스택을 관리하는 Context
     * @param url 링크 어드레스
     * @param name 해당 링크 어드레스 종류
     */
    public static void openCommonWebviewActivity(Context context, String url, String name) {
        if (context == null) return;
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("webview_url_addr", url);
        // Unlike the two-argument overload, this one also sends the kind of link under
        // "webview_url_addr_flag".
        intent.putExtra("webview_url_addr_flag", name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 약관 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     * @param termsType 약관의 타입
     * @param companyCode 회사코드
     */
    public static void openTermsActivity(Activity activity, int termsType, String companyCode) {
        if (activity == null) return;
        Intent intent = new Intent(activity, TermsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("terms_type", termsType);
        intent.putExtra("company_code", companyCode);
        activity.startActivity(intent);
    }

    /**
     * 튜토리얼 화면을 시작한다.
     *
     * @param context 액티비티 스택을 관리하는 Context
     * @param bgImageScreenType 백그라운드 이미지 타입
     */
    public static void openTutorialActivity(Activity context, String bgImageScreenType, int requestCode) {
        if (context == null) return;
        Intent intent = new Intent(context, TutorialActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("bg_image_type", bgImageScreenType);
        context.overridePendingTransition(0, 0);
        // Same as the other openTutorialActivity, but the result returns under requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 웹뷰 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     * @param url 링크 어드레스
     * @param isDeviceLogin 디바이스 로그인 유무
     * @param usedToolbar 툴바 사용여부
     * @param toolbarTitle 툴바 타이틀
     */
    public static void openCommonWebviewActivity(Activity activity, String url, String isDeviceLogin, boolean usedToolbar, String toolbarTitle) {
        if (activity == null) return;
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("webview_url_addr", url);
        intent.putExtra("webview_device_login", isDeviceLogin);
        intent.putExtra("webview_used_toolbar", usedToolbar);
        intent.putExtra("webview_toolbar_title", toolbarTitle);
        // The request code is fixed at 10. Callers match 10 in onActivityResult to handle the
        // result of this screen.
        activity.startActivityForResult(intent, 10);
    }

    /**
     * 웹뷰 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     * @param url 링크 어드레스
     * @param usedToolbar 툴바 사용여부
     * @param toolbarTitle 툴바 타이틀
     */
    public static void openCommonWebviewActivity(Activity activity, String url, boolean usedToolbar, String toolbarTitle) {
        if (activity == null) return;
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("webview_url_addr", url);
        intent.putExtra("webview_used_toolbar", usedToolbar);
        intent.putExtra("webview_toolbar_title", toolbarTitle);
        // Started without a result and without NEW_TASK, so it stacks on the caller's task. No
        // device-login extra is sent.
        activity.startActivity(intent);
    }

    /**
     * 웹뷰 화면을 시작한다.
     *
     * @param activity 액티비티 스택을 관리하는 Activity
     * @param url 링크 어드레스
     * @param isDeviceLogin 디바이스 로그인 유무
     * @param usedToolbar 툴바 사용여부
     * @param toolbarTitle 툴바 타이틀
     * @param nodeCd nodeCd
     * @param partnerAccountCd partnerAccountCd
     */
    public static void openCommonWebviewActivity(Activity activity, String url, String isDeviceLogin, boolean usedToolbar, String toolbarTitle, String nodeCd, String partnerAccountCd) {
        if (activity == null) return;
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        // Only this webview variant adds NEW_TASK to an Activity start. The other Activity-based
        // variants stay in the caller's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("webview_url_addr", url);
        intent.putExtra("webview_device_login", isDeviceLogin);
        intent.putExtra("webview_used_toolbar", usedToolbar);
        intent.putExtra("webview_toolbar_title", toolbarTitle);
        // Same extra keys as openMasterAccountAuthActivity, so both screens read node and partner
        // account codes under one name.
        intent.putExtra("key_node_cd", nodeCd);
        intent.putExtra("key_partner_account_cd", partnerAccountCd);
        activity.startActivity(intent);
    }

}
