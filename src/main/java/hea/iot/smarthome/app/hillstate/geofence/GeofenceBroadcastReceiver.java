/*
 * Handles geofence transitions that Play services delivers through the PendingIntent registered by
 * GeofenceActivity. An event with an error is logged and dropped. An enter or exit is mapped to
 * "IN" or "OUT". For each triggering fence, the stored activation flag for that direction is read.
 * When it is on, a smart-mode request is sent over Retrofit with that mode code, and a
 * notification is shown that opens InterceptorActivity carrying a PushInfo of type "GEO". Any
 * other transition value shows an error toast instead.
 */
package hea.iot.smarthome.app.hillstate.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.InterceptorActivity;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.fcm.Notify;
import hea.iot.smarthome.app.hillstate.fcm.bean.PushDataDTO;
import hea.iot.smarthome.app.hillstate.fcm.bean.PushInfo;
import hea.iot.smarthome.app.hillstate.fcm.bean.SmartModeNewRequestDTO;
import hea.iot.smarthome.app.hillstate.fcm.bean.SmartModeNewResponseDTO;

import java.util.Iterator;
import java.util.List;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = GeofenceBroadcastReceiver.class.getSimpleName();
    /**
     * Passed to Utils.getRandomNum to get the id of each notification shown.
     */
    private static int msgId = 888888;

    /**
     * Wraps the mode code in a new request Condition, with null turned into whatever
     * Utils.nullCheck returns, and enqueues the call asynchronously. Only a success listener is
     * supplied here, so the "running smart mode" toast appears only once a response reaches
     * onSuccess.
     */
    private void executeSmartMode(Context context, PushDataDTO pushDataDTO) {
        final SmartModeNewRequestDTO smartModeNewRequestDTO = new SmartModeNewRequestDTO();
        // The Condition must be attached before getCondition() is used on the next line, or that
        // call would return null.
        smartModeNewRequestDTO.setCondition(new SmartModeNewRequestDTO.Condition());
        smartModeNewRequestDTO.getCondition().setOperandvalu(Utils.nullCheck(pushDataDTO.getModecd()));
        NetRetrofit.getInstance().getService().exeNewSmartMode(smartModeNewRequestDTO)
                .enqueue(new RetrofitCallBack<SmartModeNewResponseDTO>(new OnSuccessListener<SmartModeNewResponseDTO>() {
                    @Override
                    public void onSuccess(SmartModeNewResponseDTO responseDTO) {
                        Toast.makeText(context, "스마트모드를 실행합니다." , Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Parses the transition, the triggering fences and any error code from the broadcast's
        // extras.
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent.hasError()) {
            String errorMessage = GeofenceStatusCodes.getStatusCodeString(geofencingEvent.getErrorCode());
            HLogManager.d(TAG, "errorMessage=" + errorMessage);
            return;
        }

        // 지오펜스 전환 유형 확인 (진입 또는 벗어나기)
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // A transition value other than enter or exit skips all processing and goes to the error
        // toast at the end.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                    List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
                    // Inside this branch the switch always replaces "-" with "IN" or "OUT",
                    // because the surrounding condition admits only those two transitions.
                    String transitionName = "-";
                    switch (geofenceTransition) {
                        case Geofence.GEOFENCE_TRANSITION_ENTER:
                            transitionName = "IN";
                            break;
                        case Geofence.GEOFENCE_TRANSITION_EXIT:
                            transitionName = "OUT";
                            break;
                    }

                    // There is one pass per triggering fence. If several fences fire in one event,
                    // the request and the notification repeat for each, and the preference flags
                    // are read again on every pass.
                    Iterator itr = triggeringGeofences.iterator();
                    while (itr.hasNext()) {
                        Geofence geofence = (Geofence) itr.next();
                        // 지오펜스 이벤트를 처리하는 코드
                        HLogManager.d(TAG, "triggeringGeofences="+triggeringGeofences);
                        // The per-direction switches are read from HPreference under the keys "IN"
                        // and "OUT". When the matching flag is off, the transition is ignored
                        // without any notice.
                        boolean isIN = HPreference.getGeofenceActivation(context, "IN");
                        boolean isOUT = HPreference.getGeofenceActivation(context, "OUT");
                        if(isIN && transitionName.equalsIgnoreCase("IN")){
                            PushDataDTO pushDataDTO = new PushDataDTO();
                            pushDataDTO.setModecd("IN");
                            executeSmartMode(context, pushDataDTO);
                            String message = "스마트모드[들어올 때]를 활성화합니다.";
                            PushInfo pushInfo = new PushInfo();
                            pushInfo.setPushType("GEO");
                            // The notification's tap intent carries "GEO" under
                            // "touch_notification" and a PushInfo under "push_info". The PushInfo
                            // has only pushType set, and the Parcel writes its null fields as
                            // nulls.
                            Intent intent2 = new Intent(context, InterceptorActivity.class);
                            intent2.putExtra("touch_notification", "GEO");
                            intent2.putExtra("push_info", pushInfo);
                            // CLEAR_TOP closes any activities above an existing
                            // InterceptorActivity in the task rather than stacking another copy on
                            // top.
                            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            String title = "스마트모드 활성화";
                            Notify.newInstance().showNotification(context, intent2, Utils.getRandomNum(msgId), title, message, true);
                        }else if(isOUT && transitionName.equalsIgnoreCase("OUT")){
                            PushDataDTO pushDataDTO = new PushDataDTO();
                            pushDataDTO.setModecd("OUT");
                            executeSmartMode(context, pushDataDTO);
                            String message = "스마트모드[나갈 때]를 활성화합니다.";
                            PushInfo pushInfo = new PushInfo();
                            pushInfo.setPushType("GEO");
                            Intent intent2 = new Intent(context, InterceptorActivity.class);
                            intent2.putExtra("touch_notification", "GEO");
                            intent2.putExtra("push_info", pushInfo);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            String title = "스마트모드 활성화";
                            Notify.newInstance().showNotification(context, intent2, Utils.getRandomNum(msgId), title, message, true);
                        }
                    }
                } else {
                    // Reached for any transition other than enter or exit.
                    Toast.makeText(context, "거리모드 설정 에러가 발생하였습니다.", Toast.LENGTH_LONG).show();
                }
    }
}
