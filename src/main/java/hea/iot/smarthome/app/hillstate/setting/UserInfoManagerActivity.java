/*
 * Hosts the user-info management screen: onCreate shows a UserInfoManagerFragment in the base
 * layout and starts a background thread that sends one pageview hit built from a string map.
 * User-specific fields are requested for that map only when a logged-in user's info already
 * exists. Back presses show a confirmation dialog only while a UserInfoFragment is the current
 * fragment; otherwise the default back handling runs.
 */
package hea.iot.smarthome.app.hillstate.setting;

import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.analytics.GoogleAnalytics;
import hea.iot.smarthome.app.hillstate.auth.UserInfoFragment;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserInfoManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_activity);
        setReplaceFragment(UserInfoManagerFragment.newInstance());

        // pageviewFlg becomes 1 only when LoginUser already holds info, and it alone decides
        // whether the user fields are requested below.
        int pageviewFlg=0;
        if(LoginUser.getInstance().getInfo() != null){
            pageviewFlg = 1;
        }

        // Hit timestamp in local time with second precision, formatted as year-month-day followed
        // by hour:minute:second.
        String date= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        Map<String, String> params = new HashMap<>();

        params.put("cd1", GoogleAnalytics.user_pseudo_id[0]);
        params.put("cd2", HPreference.getGaID(this));
        params.put("cd7", "HIOT");
        params.put("cd9", date);
        params.put("cd10", "pageview");

        if(pageviewFlg == 1){
            // The listener writes cd3 through cd8 and uid from the login info into the same map
            // that is later handed to the analytics thread; cd4 is always sent as an empty string,
            // and uid repeats the cd3 value.
            LoginUser.getInstance().getInfo(new OnLoginListener() {
                @Override
                public void onLoginListener(SignInResponseDTO.Login info) {
                    HLogManager.d(logTag, "info="+ Utils.convertObjToJSon(info));
                    params.put("cd3", info.getUseridenc());
                    params.put("cd4", "");
                    params.put("cd5", info.getGendercd());
                    params.put("cd6", info.getAge());
                    params.put("cd8", info.getComplexnm());
                    params.put("uid", info.getUseridenc());
                }
            });
        }
        params.put("v", "1");
        params.put("dt", "설정>회원정보관리");
        params.put("dl", "https://qa-home.example:8443/hiot-app/hiot/contents/setup/memberinformationmanagement");
        params.put("t", "pageview");
        // The hit is sent off the main thread, and the map is passed as is, with no copy made
        // here.
        new Thread(new GoogleAnalytics.gaThread(params, this)).start();
    }

    @Override
    public void onBackPressed() {

        // Only an open UserInfoFragment intercepts back: the activity finishes with its
        // sub-activity animation only when the dialog reports success, while failure or cancel
        // leaves the screen as it is.
        if(getCurrentFragment() instanceof UserInfoFragment) {

            String title     = getString(R.string.HD_7103_01);
            String contents  = getString(R.string.HD_7103_02);

            OnDialogResultListener listener = new OnDialogResultListener() {
                @Override
                public void resultSuccess(String userdata) {
                    UserInfoManagerActivity.this.finishAndSubActivityAnimation();
                }

                @Override
                public void resultFailure(String userdata) {

                }
                @Override
                public void resultCancel() { }

            };
            DialogHelper.showNormalOneButtonDialog (UserInfoManagerActivity.this, 2, title, contents, listener);

        }
        else {
            super.onBackPressed();
        }
    }

}
