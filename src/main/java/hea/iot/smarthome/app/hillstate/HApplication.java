/*
 * Holds process-wide state for the app as a singleton Application: onCreate publishes it to
 * getInstance(), and screens read and write its flags, complex and delay settings through plain
 * accessors. A lifecycle callback counts started activities to track foreground and background
 * status. getLastBaseActivity picks the most recent BaseActivity from activityList, and the
 * loading indicator, dialog and sign-in helpers all act on it, so they do nothing or receive null
 * when the list is empty. autoLogin builds a sign-in request from stored preferences and sends it
 * asynchronously through the Retrofit service. On success it stores the response in LoginUser
 * before notifying the caller.
 */
package hea.iot.smarthome.app.hillstate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.Complex;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.ICInstallation_UUID;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.ResponseError;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnFailedListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.setting.SimpleLoginActivity;

import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class HApplication extends MultiDexApplication {
    private static final String TAG = HApplication.class.getSimpleName();

    /**
     * Assigned in onCreate, so getInstance returns null until the Application has been created.
     */
    private static HApplication hApplication;
    //어플리케이션 켜지고 메인화면까지 열렸는지 여부
    private boolean openedMainActivity;
    /**
     * 최신버전인지 여부 (true-최신 버전, false-최신 버전 아님)
     */
    private boolean latestVersion;
    private boolean aliveMemoryData;
    /**
     * Set true when the started-activity count goes from 0 to 1, and false when it drops back to
     * 0.
     */
    private boolean returnToForeground;
    /**
     * B타입 세대인지 여부
     */
    private boolean bType;
    private boolean updateSpace;

    /**
     * Passes objects between callers by a random key: putDataHolder stores an object and
     * popDataHolder returns and removes it, so each key is meant to be read once.
     * ConcurrentHashMap rejects null keys and values, so putDataHolder(null) or
     * popDataHolder(null) throws.
     */
    private Map<String, Object> dataHolders = new ConcurrentHashMap<>();
    private Map<String, String> appDataHolder = new ConcurrentHashMap<>();
    /**
     * getLastBaseActivity treats the last element as the current screen; getActivityList hands out
     * this same mutable list, not a copy.
     */
    private LinkedList<Activity> activityList = new LinkedList<>();
    /**
     * Starts as BACKGROUND and changes only in MyActivityLifecycleCallbacks as activities start
     * and stop.
     */
    private AppStatus appStatus = AppStatus.BACKGROUND;
    private String upgradeUrl;
    private String deployVersion;
    private String spaceSequence; //현재 세대가 가진 동/호의 Counter 값
    private Complex selectedComplex;

    private String complexCode;
    private String complexName;

    /**
     * Kept as raw strings and never parsed here; each also has a getter and setter.
     */
    public String doorDelayTime;
    public String elevatorDelayTime;
    public String engineDelayTime;
    public String hootDelayTime;
    public String signalDelayTime;
    private Intent pushIntent;
    private boolean openedDeviceGuide;
    private boolean openedSpaceGuide;
    private boolean changedCookie;

    public static HApplication getInstance() {
        return hApplication;
    }

    /**
     * CookieSyncManager.createInstance runs before CookieManager is touched. removeAllCookies
     * works asynchronously, and the null callback means its completion is never observed.
     */
    private void clearCookies() {
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * 자동로그인 수행.
     */
    public void autoLogin(OnLoginListener loginListener) {
        HLogManager.d(TAG, "[autoLogin]");

        // Every branch of the callbacks below closes this indicator again, whether the call
        // succeeds or fails.
        showLoadingProgressBar();
        // Credentials come from HPreference, the OS type is fixed to "android", and the current
        // push token is sent with them.
        final SignInRequestDTO request = new SignInRequestDTO();
        request.setCondition(new SignInRequestDTO.Condition());
        request.getCondition().setUserid(HPreference.getIdStorage(HApplication.this));
        request.getCondition().setUserkeyvalu(HPreference.getUserKeyValuStorage(HApplication.this));
        request.getCondition().setMobiledeviceostype("android");
        request.getCondition().setPushregistrationtoken(HPreference.getFCMRegId(HApplication.this));
        // enqueue returns at once; RetrofitCallBack later routes the result to the success or
        // failure listener.
        NetRetrofit.getInstance().getService().doSignIn(request).enqueue(new RetrofitCallBack<SignInResponseDTO>(new OnSuccessListener<SignInResponseDTO>() {
            @Override
            public void onSuccess(SignInResponseDTO response) {
                closeLoadingProgressBar();

                if (response != null) {
                    LoginUser loginUser = LoginUser.getInstance();
                    loginUser.setSignInResponseDTO(response);
                    // Saves the key from the first login entry so that the next autoLogin sends it
                    // as userkeyvalu.
                    HPreference.setUserKeyValuStorage(getLastBaseActivity(), response.getLogin().get(0).getUserkeyvalu());
                    // Runs only for a non-null response; a null response just closes the indicator
                    // and the caller is never notified.
                    loginListener.onLoginListener(loginUser.getInfo());
                }
            }
        }).setOnFailedListener(new OnFailedListener() {
            @Override
            public void onFailed(BaseResponseDTO error) {
                closeLoadingProgressBar();

                // This one error code (compared case-insensitively) shows a one-button dialog and
                // redirects to sign-in only after the user confirms. Every other failure redirects
                // straight away.
                if ("smarthome.error.auth.00022".equalsIgnoreCase(error.getErrorcode())) {
                    DialogHelper.showNormalOneButtonDialog(HApplication.this.getLastBaseActivity(), 1, "", getString(R.string.UNKNOWN_CODE_59), new OnDialogResultListener() {
                        @Override
                        public void resultSuccess(String result) {
                            // Looked up again at confirm time because the top activity may have
                            // changed while the dialog was open.
                            if (HApplication.this.getLastBaseActivity() != null) {
                                HApplication.this.getLastBaseActivity().goToSignInActivity(error);
                            }
                        }

                        @Override
                        public void resultCancel() {
                        }

                        @Override
                        public void resultFailure(String errorMessage) {
                        }
                    });
                } else {
                    // Skips the redirect when no activity is tracked.
                    if (!Utils.isEmpty(HApplication.this.getActivityList())) {
                        HApplication.this.getLastBaseActivity().goToSignInActivity(error);
                    }
                }
            }
        }));
    }

    /**
     * Same as the two-argument overload with no dialog listener.
     */
    public void checkRetrofitError(BaseResponseDTO errorResponseDTO) {
        checkRetrofitError(errorResponseDTO, null);
    }

    /**
     * Acts only on the current screen and does nothing when the activity list is empty.
     */
    public void closeLoadingProgressBar() {
        if (!Utils.isEmpty(getActivityList())) {
            getLastBaseActivity().closeLoadingProgressBar();
        }
    }

    /**
     * @return current activity lists
     */
    public LinkedList<Activity> getActivityList() {
        return activityList;
    }

    /**
     * @return data holder
     */
    public Map<String, String> getAppDataHolder() {
        // Rebuilds the map if the field is ever null, so callers always get a non-null map.
        if (appDataHolder == null) {
            appDataHolder = new ConcurrentHashMap<>();
        }

        return appDataHolder;
    }

    public AppStatus getAppStatus() {
        return appStatus;
    }

    public String getComplexCode() {
        return complexCode;
    }

    public String getComplexName() {
        return complexName;
    }

    public String getDeployVersion() {
        return deployVersion;
    }

    public String getDoorDelayTime() {
        return doorDelayTime;
    }

    public String getElevatorDelayTime() {
        return elevatorDelayTime;
    }

    public String getEngineDelayTime() {
        return engineDelayTime;
    }

    public String getHootDelayTime() {
        return hootDelayTime;
    }

    //지금 액티비티가 어떤 액티비티인가 알기위해서.
    public synchronized BaseActivity getLastBaseActivity() {
        // If the newest activity is already finishing and another exists, the one below it is
        // returned. For example, with [A, B] and B finishing, A is returned; with only [B]
        // finishing, B is still returned. Any exception, such as a ClassCastException when the
        // chosen activity is not a BaseActivity, yields null, so callers must null-check.
        try {
            //null 체크.
            if (!Utils.isEmpty(getActivityList())) {
                if ((getActivityList().size() > 1) && (getActivityList().getLast()).isFinishing()) {
                    return (BaseActivity) getActivityList().get(getActivityList().size() - 2);
                } else {
                    return (BaseActivity) getActivityList().getLast();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public Intent getPushIntent() {
        return pushIntent;
    }

    public Complex getSelectedComplex() {
        return selectedComplex;
    }

    public String getSignalDelayTime() {
        return signalDelayTime;
    }

    public String getSpaceSequence() {
        return spaceSequence;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    /**
     * uuid 불러오기.
     *
     * @return uuid
     */
    public String getUuid() {
        return ICInstallation_UUID.getDeviceId(this);
    }

    public boolean isAliveMemoryData() {
        return aliveMemoryData;
    }

    /**
     * 자동 로그인 여부 가져오기.
     *
     * @return 자동 로그인 유무
     */
    public boolean isAutoLogin() {
        // Read from preferences on every call rather than cached.
        return HPreference.isAutoLogin(this);
    }

    public boolean isB_type() {
        return bType;
    }

    public boolean isChangedCookie() {
        return changedCookie;
    }

    public boolean isForeground() {
        // Depends on the declaration order of AppStatus: BACKGROUND comes first, so both
        // RETURNED_TO_FOREGROUND and FOREGROUND count as foreground. Reordering the enum changes
        // this result.
        return appStatus.ordinal() > AppStatus.BACKGROUND.ordinal();
    }

    public boolean isLatestVersion() {
        return latestVersion;
    }

    /**
     * @return 디바이스 인증안내 화면을 열었는지 여부
     */
    public boolean isOpenedDeviceGuide() {
        return openedDeviceGuide;
    }

    public boolean isOpenedMainActivity() {
        return openedMainActivity;
    }

    /**
     * @return Space Guide 화면을 열었는지 여부
     */
    public boolean isOpenedSpaceGuide() {
        return openedSpaceGuide;
    }

    public boolean isReturnToForeground() {
        return returnToForeground;
    }

    /**
     * @return 간편로그인 적용 유무
     */
    public boolean isSimpleLogin() {
        return HPreference.isSimpleLogin(this);
    }

    public boolean isUpdateSpace() {
        return updateSpace;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting is switched on at every process start, in both debug and release builds.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // BuildConfig.DEBUG is false in this release build.
        Utils.setTDebug(BuildConfig.DEBUG);
        HLogManager.d(TAG, "[onCreate]");

        //쿠키 데이터 삭제.
        clearCookies();

        // Set after cookies are cleared; anything calling getInstance before this point gets null.
        hApplication = this;
        openedDeviceGuide = false;
        openedSpaceGuide = false;

        // Registered once per process, so the activity counter below covers every activity in the
        // app.
        registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());
    }

    /**
     * Returns null for an unknown id. A second pop of the same id also returns null, because the
     * first pop removed it.
     */
    public Object popDataHolder(String uniqueId) {
        Object obj = dataHolders.get(uniqueId);
        dataHolders.remove(uniqueId);
        return obj;
    }

    /**
     * A fresh random UUID per call keeps keys from colliding with earlier entries.
     */
    public String putDataHolder(Object obj) {
        String uniqueId = UUID.randomUUID().toString();
        dataHolders.put(uniqueId, obj);
        return uniqueId;
    }

    public void setAliveMemoryData(boolean aliveMemoryData) {
        this.aliveMemoryData = aliveMemoryData;
    }

    public void setB_type(boolean b) {
        bType = b;
    }

    public void setChangedCookie(boolean changedCookie) {
        this.changedCookie = changedCookie;
    }

    public void setDeployVersion(String deployVersion) {
        this.deployVersion = deployVersion;
    }

    public void setDoorDelayTime(String doorDelayTime) {
        this.doorDelayTime = doorDelayTime;
    }

    public void setElevatorDelayTime(String elevatorDelayTime) {
        this.elevatorDelayTime = elevatorDelayTime;
    }

    public void setEngineDelayTime(String engineDelayTime) {
        this.engineDelayTime = engineDelayTime;
    }

    public void setHootDelayTime(String hootDelayTime) {
        this.hootDelayTime = hootDelayTime;
    }

    public void setIsOpenedMainActivity(boolean openedMainActivity) {
        this.openedMainActivity = openedMainActivity;
    }

    /**
     * @param latestVersion 최신버전인지 여부
     */
    public void setLatestVersion(boolean latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setOpenedDeviceGuide(boolean openedDeviceGuide) {
        this.openedDeviceGuide = openedDeviceGuide;
    }

    public void setOpenedSpaceGuide(boolean openedSpaceGuide) {
        this.openedSpaceGuide = openedSpaceGuide;
    }

    /**
     * @param pushIntent New Intent
     */
    public void setPushIntent(Intent pushIntent) {
        this.pushIntent = pushIntent;
    }

    public void setReturnToForeground(boolean returnToForeground) {
        this.returnToForeground = returnToForeground;
    }

    public void setSelectedComplex(Complex complex) {
        selectedComplex = complex;
    }

    public void setSingnalDelayTime(String signalDelayTime) {
        this.signalDelayTime = signalDelayTime;
    }

    public void setSpaceSequence(String spaceSequence) {
        this.spaceSequence = spaceSequence;
    }

    public void setUpdateSpace(boolean updateSpace) {
        this.updateSpace = updateSpace;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public void showLoadingProgressBar() {
        // Does nothing when no activity is tracked, matching closeLoadingProgressBar.
        if (!Utils.isEmpty(getActivityList())) {
            getLastBaseActivity().showLoadingProgressBar();
        }
    }

    /**
     * errorResponseDTO must be non-null because its message is read directly. Confirming the
     * dialog opens the simple login screen on whichever activity is on top at that moment.
     */
    public void showSessionOutDialog(BaseResponseDTO errorResponseDTO) {
        if (getLastBaseActivity() != null) {
            DialogHelper.showNormalOneButtonDialog(getLastBaseActivity(), 1, Utils.nullCheck(errorResponseDTO.getErrormessage()),
                    "", new OnDialogResultListener() {
                        @Override
                        public void resultSuccess(String result) {
                            if (HApplication.this.getLastBaseActivity() != null) {
                                CommonOpener.openSimpleActivity(HApplication.this.getLastBaseActivity(), 1, false);
                            }
                        }

                        @Override
                        public void resultCancel() {

                        }

                        @Override
                        public void resultFailure(String errorMessage) {

                        }
                    });
        }
    }

    /**
     * Closes the indicator first so an error dialog is never left under a spinner. A null error
     * only closes it, and ResponseError decides what to show.
     */
    public void checkRetrofitError(BaseResponseDTO errorResponseDTO, OnDialogResultListener dialogListener) {
        closeLoadingProgressBar();

        if (errorResponseDTO != null) {
            ResponseError.checkError(getLastBaseActivity(), errorResponseDTO, dialogListener);
        }
    }

    /**
     * 시작된 액티비티 수로 포그라운드/백그라운드 상태를 추적한다.
     */
    public class MyActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {

        /**
         * Counts activities that are started but not yet stopped. When moving from A to B, B
         * starts (count 2) before A stops (back to 1), so in-app navigation never drops the status
         * to BACKGROUND.
         */
        private int activityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;

            // Only the 0→1 transition counts as returning from the background, including the very
            // first launch.
            if (activityCount == 1) { //background to foreground
                appStatus = AppStatus.RETURNED_TO_FOREGROUND;
                setReturnToForeground(true);
                // The simple login screen opens only when the lock is enabled, the starting
                // activity is not SimpleLoginActivity itself (which prevents reopening it in a
                // loop), and the main screen has already been opened.
                if (HPreference.isLockScreen(getApplicationContext())) {
                    //잠금 설정 시, 메인화면이 열린 뒤라면 간편로그인 화면을 연다.
                    if (!(activity instanceof SimpleLoginActivity)) {
                        if (isOpenedMainActivity()) {
                            CommonOpener.openSimpleActivity(activity, 1, false);
                        }
                    }
                }
            }
            else if (activityCount > 1) { //앱이 켜져있는 상태.
                // With exactly one started activity, the status stays RETURNED_TO_FOREGROUND; it
                // becomes FOREGROUND only once a second activity starts.
                appStatus = AppStatus.FOREGROUND; //앱이 포그라운드 상태
            }

            HLogManager.d(TAG, "[onActivityStarted]" + getAppStatus());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Decrements before comparing, so the status switches to BACKGROUND when the last
            // started activity stops.
            if (--activityCount == 0) { //연산 먼저일어나고 값을 적용.
                appStatus = AppStatus.BACKGROUND; //백그라운드로
                setReturnToForeground(false);
            }
            HLogManager.d(TAG, "[onActivityStopped]" + getAppStatus());
        }
    }

    /**
     * isForeground compares ordinals, so BACKGROUND must stay the first constant.
     */
    public enum AppStatus {
        BACKGROUND, // 앱 백그라운드 상태
        RETURNED_TO_FOREGROUND, // 백그라운드 -> 포그라운드 복귀
        FOREGROUND // 앱 포그라운드 상태
    }
}
