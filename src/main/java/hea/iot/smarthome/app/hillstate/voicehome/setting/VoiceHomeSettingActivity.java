/*
 * Hosts the voice home settings screen by inflating the shared base_activity layout and placing a
 * new VoiceHomeSettingFragment into it through the inherited setReplaceFragment.
 */
package hea.iot.smarthome.app.hillstate.voicehome.setting;

import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;

/**
 * 보이스홈 설정 이동
 *
 * VoiceHomeSettingActivity
 */

public class VoiceHomeSettingActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_activity);

        setReplaceFragment(VoiceHomeSettingFragment.newInstance());
    }
}
