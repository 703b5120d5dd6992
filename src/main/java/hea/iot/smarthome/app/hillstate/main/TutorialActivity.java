/*
 * Shows a TutorialFragment built from the "bg_image_type" extra under a dimmed status bar, and
 * finishes at once when that extra is missing. Back goes to the tutorial fragment whenever it is
 * current.
 */
package hea.iot.smarthome.app.hillstate.main;

import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.NormalOneButtonDialog;

public class TutorialActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.base_activity);
		setStatusBarColor(R.color.color_dim);
		setStatusBarIconColor();

		if (getIntent() == null || !getIntent().hasExtra("bg_image_type")) {
			finish();
			return;
		}

		setReplaceFragment(TutorialFragment.newInstance(getIntent().getStringExtra("bg_image_type")));
	}

	@Override
	public void onBackPressed() {
		// With any other current fragment, back goes to the default handling, except while a
		// NormalOneButtonDialog is current, when back is ignored.
		if (getCurrentFragment() == null || !(getCurrentFragment() instanceof TutorialFragment)) {
			if (!(getCurrentFragment() instanceof NormalOneButtonDialog)) {
				super.onBackPressed();
			}
		} else {
			((TutorialFragment)getCurrentFragment()).onBackPressed();
		}
	}
}
