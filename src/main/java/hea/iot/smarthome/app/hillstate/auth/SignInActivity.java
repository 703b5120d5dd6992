/*
 * Hosts the sign-in screen by inflating the shared base_activity layout and placing a new
 * SignInFragment in it through setReplaceFragment.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;

public class SignInActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);

        setReplaceFragment(SignInFragment.newInstance());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
