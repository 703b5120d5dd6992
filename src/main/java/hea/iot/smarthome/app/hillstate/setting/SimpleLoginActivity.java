/*
 * Hosts SimpleLoginFragment and builds it from two intent extras, a login type and a toolbar flag.
 */
package hea.iot.smarthome.app.hillstate.setting;

import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;

public class SimpleLoginActivity extends BaseActivity {
    public static final String SIMPLE_LOGIN_TYPE = "simple_login_type";
    public static final String SIMPLE_LOGIN_CHECK_TOOLBAR = "simple_login_check_toolbar";

    @Override
    public void onBackPressed() {
        // When SimpleLoginFragment is on screen, back presses go to it; any other fragment gets
        // the default handling.
        if (getCurrentFragment() instanceof SimpleLoginFragment) {
            ((SimpleLoginFragment)getCurrentFragment()).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_activity);
        // The fragment is created only if both extras are present; otherwise the base layout stays
        // without content.
        if (getIntent().hasExtra(SIMPLE_LOGIN_TYPE) && getIntent().hasExtra(SIMPLE_LOGIN_CHECK_TOOLBAR)) {
            setReplaceFragment(SimpleLoginFragment.newInstance(getIntent().getIntExtra(SIMPLE_LOGIN_TYPE, 0), getIntent().getBooleanExtra(SIMPLE_LOGIN_CHECK_TOOLBAR, false)));
        }
    }
}
