/*
 * Hosts OpenSourceLibFragment in the base activity layout, passing it the intent's terms_type
 * extra.
 */
package hea.iot.smarthome.app.hillstate.setting;

import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;

/**
 * 오픈소스 라이브러리 정보를 표시하는 화면
 */
public class OpenSourceLibActivity extends BaseActivity {

    //region - Override
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);

        // The extra's value is handed unchanged to the fragment's factory.
        String openSourceLibType = getIntentExtra("terms_type");
        setReplaceFragment(OpenSourceLibFragment.newInstance(openSourceLibType));
    }
    //endregion
}
