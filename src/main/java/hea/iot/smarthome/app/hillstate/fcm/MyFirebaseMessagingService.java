/*
 * Receives Firebase pushes, routes them by category, and registers the device's push token with
 * the server. handleIntent first strips the notification marker from the incoming extras, and only
 * then does the library process them. onMessageReceived converts the data map into a PushDataDTO.
 * A YTC push opens the YouTube app. Otherwise, while the app is in the foreground, the push is
 * handled on the handler's thread by category: a dialog, a bus event, or a forced sign-out. While
 * the app is in the background, the push is shown as a system notification through
 * showPushNotification and Notify. onNewToken stores each new token and sends it to the server
 * once a user id is stored.
 */
package hea.iot.smarthome.app.hillstate.fcm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.common.BusProvider;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.InterceptorActivity;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnFailedListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.fcm.bean.PushDataDTO;
import hea.iot.smarthome.app.hillstate.fcm.bean.PushInfo;
import hea.iot.smarthome.app.hillstate.fcm.bean.RegisterPushTokenRequestDTO;
import hea.iot.smarthome.app.hillstate.fcm.bean.RegisterPushTokenResponseDTO;
import hea.iot.smarthome.app.hillstate.fcm.bean.SmartModeRequestDTO;
import hea.iot.smarthome.app.hillstate.fcm.bean.SmartModeResponseDTO;

/**
 * HI.OT FCM Messaging Service
 *
 * 파라미터 :  payload.category = 푸시 종류
 *           payload.title    = 푸시 제목
 *           payload.message  = 푸시 메세지
 *           payload.pushcategory = 푸쉬카테고리 (값이 있으면 category 대신 사용)
 *           payload.modecd = 스마트 모드 실행에 쓰는 모드 코드
 *
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingService";
    /**
     * Built when the service object is constructed, so it is bound to that thread's looper. Work
     * posted to it can therefore show dialogs, which onMessageReceived's own thread is not used
     * for.
     */
    private Handler handler = new Handler();

    /**
     * Seed passed to Utils.getRandomNum for each notification id. It is not reassigned anywhere in
     * this class.
     */
    private static int msgId = 999999;

    /**
     * Lets the anonymous callback in registerPushToken log under this service's tag.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * 스마트 모드 실행
     * @param pushInfo
     */
    private void sendSmartMode(final PushDataDTO pushInfo) {
        SmartModeRequestDTO dto = new SmartModeRequestDTO();
        dto.setCondition(new SmartModeRequestDTO.Condition());
        dto.getCondition().setModecd(Utils.nullCheck(pushInfo.getModecd()));

        NetRetrofit.getInstance().getService().exeSmartMode(dto)
                .enqueue((new RetrofitCallBack<SmartModeResponseDTO>(new OnSuccessListener<SmartModeResponseDTO>() {
                    @Override
                    public void onSuccess(SmartModeResponseDTO body) {
                    }
                }).setOnFailedListener(new OnFailedListener() {
                    @Override
                    public void onFailed(BaseResponseDTO responseDto) {
                    }
                })));
    }

    /**
     * Maps the short key prefix to the long one. For example, "gcm.n.e" becomes
     * "gcm.notification.e". Keys without the "gcm.n." prefix are returned unchanged.
     */
    private static String toNotificationKey(String key) {
        if (!key.startsWith("gcm.n.")) {
            return key;
        }
        return key.replace("gcm.n.", "gcm.notification.");
    }




    /**
     * Notification 생성하기
     * @param pushInfo
     */
    private void showPushNotification(final PushDataDTO pushInfo) {
        PushInfo dto = new PushInfo();

        dto.setPushType(Utils.nullCheck(pushInfo.getCategory()));
        dto.setTitle(Utils.nullCheck(pushInfo.getTitle()));
        dto.setMessage(Utils.nullCheck(pushInfo.getMessage()));
        dto.setModecd(Utils.nullCheck(pushInfo.getModecd()));
        dto.setPushUrl(Utils.nullCheck(pushInfo.getMoveUri()));

        // A non-empty pushcategory replaces category as the push type. For example, category "ATR"
        // with pushcategory "XYZ" gives push type "XYZ".
        if (!Utils.isEmpty(pushInfo.getPushcategory())) {
            dto.setPushType(Utils.nullCheck(pushInfo.getPushcategory()));
        }

        // A non-empty url likewise takes precedence over moveUri as the push URL.
        if (!Utils.isEmpty(pushInfo.getUrl())) {
            dto.setPushUrl(Utils.nullCheck(pushInfo.getUrl()));
        }

        Intent intent = new Intent(this, InterceptorActivity.class);
        // This extra carries the original category, even when pushcategory has overridden the push
        // type inside the PushInfo.
        intent.putExtra("touch_notification", pushInfo.getCategory());
        intent.putExtra("push_info", dto);
        // With CLEAR_TOP, if an InterceptorActivity is already in the task, the activities above
        // it are closed instead of a second instance being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        HLogManager.d(TAG, "[PushDataDTO] : " + Utils.convertObjToJSon(pushInfo));

        // The same id becomes the PendingIntent request code inside Notify. Two notifications that
        // happen to share an id therefore replace each other, along with the extras of their
        // pending intents.
        Notify.newInstance().showNotification(getApplicationContext(), intent,
                Utils.getRandomNum(msgId), dto.getTitle(), dto.getMessage(), true);

    }

    /**
     * True when the marker key, under either its short or its long name, holds exactly "1". A
     * missing key or any other value gives false.
     */
    public static boolean isNotification(Bundle data) {
        return"1".equals(data.getString("gcm.n.e")) || "1".equals(data.getString(toNotificationKey("gcm.n.e")));
    }

    @Override
    public void handleIntent(@NonNull Intent intent) {
        Intent handleIntent = intent != null ? intent : null;
        if(handleIntent != null) {
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                bundle.remove("gcm.n.e");
                bundle.remove(toNotificationKey("gcm.n.e"));
            }

            handleIntent.replaceExtras(bundle);
        }

        // The library's own handling then dispatches the message, with the altered extras, as
        // usual.
        super.handleIntent(handleIntent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        HLogManager.d(TAG, "From: " + remoteMessage.getFrom());
        HLogManager.d(TAG, "getNotification: " + remoteMessage.getNotification());


        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            HLogManager.d(TAG, "Message data payload: " + Utils.convertObjToJSon(remoteMessage.getData()));
            HLogManager.d(TAG, "isForeground : " + HApplication.getInstance().isForeground());

            // The data map is serialized to JSON and parsed back, which yields the typed DTO used
            // by every branch below.
            final PushDataDTO pushInfo = Utils.convertPushJsonStringToPushDataDTO(Utils.convertObjToJSon(remoteMessage.getData()));

            if(pushInfo == null) {
                HLogManager.e(TAG, "PushDataDTO is null");
                return;
            }

            // A YTC push with a non-null message opens YouTube with its url whether the app is in
            // the foreground or the background, and no notification is posted for it.
            if (pushInfo.getMessage() != null && Utils.nullCheck(pushInfo.getCategory()).equals("YTC")) {
                CommonOpener.openYouTubeApp(this, Utils.nullCheck(pushInfo.getUrl()));
                return;
            }

            if (HApplication.getInstance().isForeground()) {
                // *. 포어그라운드 상태 일때

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // With the && joining the two tests, only a null message stops this
                        // branch. An empty message still goes on to the switch.
                        if(pushInfo.getMessage() == null
                                && TextUtils.isEmpty(pushInfo.getMessage())) {
                            HLogManager.e(TAG, "getMessage() of PushDataDTO is null");
                            return;
                        }

                        // The switch reads category, not pushcategory. A pushcategory override
                        // therefore affects only the push type stored in a notification.
                        switch (Utils.nullCheck(pushInfo.getCategory())) {
                            // *. 스마트 모드 변경 요청
                            case "MDQ":
                                // When the main activity is not open, an MDQ push is dropped: no
                                // dialog and no notification are shown.
                                if(HApplication.getInstance().isOpenedMainActivity()) {

                                    // The last entry of the activity list is used as the dialog's
                                    // host.
                                    BaseActivity c = (BaseActivity)HApplication.getInstance().getActivityList().getLast();

                                    DialogHelper.showNormalOneButtonDialog(c, 6, Utils.nullCheck(pushInfo.getTitle()), Utils.nullCheck(pushInfo.getMessage()) ,new OnDialogResultListener() {
                                        @Override
                                        public void resultCancel() {

                                        }

                                        @Override
                                        public void resultFailure(String failureMessage) {

                                        }

                                        @Override
                                        public void resultSuccess(String successMessage) {
                                            // The smart mode request is sent only when the dialog
                                            // reports success. Cancel and failure leave it unsent.
                                            sendSmartMode(pushInfo);
                                        }
                                    });
                                }
                                break;

                            case "ATR":
                                // ATR and ATI both post the same member update event and show
                                // nothing themselves.
                                BusProvider.getInstance().post(new BusProvider.UpdateMemberEvent(true));
                                break;

                            case "ATI":
                                BusProvider.getInstance().post(new BusProvider.UpdateMemberEvent(true));
                                break;

                            case "TBD":
                                final BaseActivity c = (BaseActivity)HApplication.getInstance().getActivityList().getLast();
                                // The login is cleared before the dialog appears, so the user is
                                // signed out even if the dialog is never answered.
                                c.clearLoginUser();

                                final BaseResponseDTO resp = new BaseResponseDTO();
                                // The response object carries the push's title as its error code
                                // and its message as its error text, with the path "push". The
                                // sign-in screen receives these values.
                                resp.setPath("push");
                                resp.setErrorcode(pushInfo.getTitle());
                                resp.setErrormessage(pushInfo.getMessage());


                                DialogHelper.showNormalOneButtonDialog(c, 1, Utils.nullCheck(pushInfo.getTitle()), Utils.nullCheck(pushInfo.getMessage()), new OnDialogResultListener() {
                                    @Override
                                    public void resultCancel() {
                                        // All three dialog outcomes lead to the same sign-in
                                        // navigation.
                                        c.goToSignInActivity(resp);
                                    }

                                    @Override
                                    public void resultFailure(String failureMessage) {
                                        c.goToSignInActivity(resp);
                                    }

                                    @Override
                                    public void resultSuccess(String successMessage) {
                                        c.goToSignInActivity(resp);
                                    }
                                });
                                break;

                            default:
                                // *. 그 외 푸시는 알림으로 표시 ( 팝업 X )
                                showPushNotification(pushInfo);
                                break;
                        }
                    }
                });
            } else {
                // *. 백그라운드 상태 일때
                showPushNotification(pushInfo);
            }

        }


        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            HLogManager.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        HLogManager.d(TAG, "[onNewToken]: " + Utils.nullCheck(token));

        // Storing registration ID in preferences.
        HPreference.setFCMRegId(getApplicationContext(), token);
        registerPushToken(token);
    }

    /**
     * Sends the token together with the stored user id and the fixed OS type "android". When no id
     * is stored, the call is skipped and the token remains only in preferences.
     */
    public void registerPushToken(String token){
        String user_id = HPreference.getIdStorage(getApplicationContext());

        // *. ID 등록 되어있지 않으면 푸쉬 token 보내지 않는다
        if(user_id.isEmpty()) {
            return;
        }

        RegisterPushTokenRequestDTO dto = new RegisterPushTokenRequestDTO();
        dto.setCondition(new RegisterPushTokenRequestDTO.Condition());
        // The stored id is read a second time here rather than reusing user_id.
        dto.getCondition().setUserid(HPreference.getIdStorage(getApplicationContext()));
        dto.getCondition().setMobiledeviceostype("android");
        dto.getCondition().setPushregistrationtoken(token);
        NetRetrofit.getInstance().getService().registerPushToken(dto)
                .enqueue(new RetrofitCallBack<RegisterPushTokenResponseDTO>(new OnSuccessListener<RegisterPushTokenResponseDTO>() {
                    @Override
                    public void onSuccess(RegisterPushTokenResponseDTO body) {
                        // *. 등록 성공
                        HLogManager.d(MyFirebaseMessagingService.getTag(), "[registerPushToken][onResponse]");
                    }
                }));
    }
}
