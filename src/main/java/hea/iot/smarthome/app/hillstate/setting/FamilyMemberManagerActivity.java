/*
 * Hosts the family member management screen in the shared base layout and, on creation, sends one
 * pageview hit. It fills a parameter map with the pseudo id, the stored analytics id, a timestamp
 * and fixed page fields, and adds user fields from the login info when present. The map is then
 * given to a GoogleAnalytics.gaThread run on a separate thread, so onCreate does not perform the
 * send itself.
 */
package hea.iot.smarthome.app.hillstate.setting;

import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.analytics.GoogleAnalytics;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FamilyMemberManagerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because FamilyMemberManagerFragment is placed into this base
        // layout.
        setContentView(R.layout.base_activity);

        setReplaceFragment(FamilyMemberManagerFragment.newInstance());

        // Login info must exist for the user fields to be requested.
        boolean hasInfo = LoginUser.getInstance().getInfo()!=null? true:false;

        // GA 호출부 start
        String pageview_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The map is final so the listener below can add to it.
        final Map<String, String> params = new HashMap<>();
        params.put("cd1", GoogleAnalytics.user_pseudo_id[0]);
        params.put("cd2", HPreference.getGaID(this));
        params.put("cd7","HIOT");
        params.put("cd9",pageview_time);
        params.put("cd10","pageview");
        if(hasInfo) {
            // The user fields appear in the map only once LoginUser invokes this callback, and it
            // controls the timing and thread.
            LoginUser.getInstance().getInfo(new OnLoginListener() {
                @Override
                public void onLoginListener(SignInResponseDTO.Login info) {
                    HLogManager.d(logTag, "info=" + Utils.convertObjToJSon(info));
                    params.put("cd3", info.getUseridenc());
                    params.put("cd4","");
                    params.put("cd5", info.getGendercd());
                    params.put("cd6", info.getAge());
                    params.put("cd8",info.getComplexnm());
                    params.put("uid",info.getUseridenc());
                }
            });
        }
        // The fixed fields give the version, the title and location of the member-management page,
        // and the hit type.
        params.put("v","1");
        params.put("dt","설정>구성원 관리");
        params.put("dl","https://qa-home.smarthome.example:8443/hiot-app/hiot/contents/setup/residentmanagement");
        params.put("t","pageview");
        // The map and this activity go to gaThread, which is started on a new thread.
        Thread tThread = new Thread(new GoogleAnalytics.gaThread(params,this));
        tThread.start();
        // GA 호출부 end

    }
}
