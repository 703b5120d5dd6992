/*
 * Hosts the voice home setting detail screen: it reads the intent strings keyed deviceCd and
 * deviceTypeDetailNm and passes them, in that order, to a new VoiceHomeSettingDetailFragment
 * inside the base_activity layout.
 */
package hea.iot.smarthome.app.hillstate.voicehome.setting;

import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;

/**
 * 보이스홈 설정 세부화면 이동
 *
 * VoiceHomeSettingDetailActivity
 */

public class VoiceHomeSettingDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_activity);

        setReplaceFragment(VoiceHomeSettingDetailFragment.newInstance(getIntentString(getIntent(),"deviceCd"),
                getIntentString(getIntent(),"deviceTypeDetailNm")));
    }
}
