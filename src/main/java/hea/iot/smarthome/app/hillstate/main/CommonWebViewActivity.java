/*
 * Hosts one CommonWebViewFragment and relays activity events to it. onCreate copies the launch
 * extras into fields and builds the fragment from them. Back presses, activity results, permission
 * results and resume are then passed to that fragment, which the code casts from the current
 * fragment. When the activity is destroyed, it stops NfcService if that service is running.
 */
package hea.iot.smarthome.app.hillstate.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.nfccard.hce.NfcService;

public class CommonWebViewActivity extends BaseActivity {
	/**
	 * These five public keys are the extra names that callers put in the launch intent.
	 */
	public final static String URL_ADDR = "webview_url_addr";
	public final static String URL_ADDR_FLAG = "webview_url_addr_flag";
	public final static String USED_TOOLBAR = "webview_used_toolbar";
	public final static String TOOLBAR_TITLE = "webview_toolbar_title";
	public final static String DEVICE_LOGIN = "webview_device_login";

	private final static String TAG = "CommonWebViewActivity";

	private String urlAddr;
	private String urlAddrFlag;
	private boolean usedToolbar;
	private String toolbarTitle;
	private String deviceLogin;
	private String nodeCd;
	private String partnerAccountCd;

	@Override
	public void onBackPressed() {

		// While the web fragment is current, the fragment handles back by itself and
		// super.onBackPressed is not called, so the activity itself is not finished here.
		if (getCurrentFragment() != null && getCurrentFragment() instanceof CommonWebViewFragment) {
			HLogManager.d(TAG, "[((CommonWebViewFragment) getCurrentFragment()).isOutSideHost()]" + ((CommonWebViewFragment) getCurrentFragment()).isOutSideHost());

			if (((CommonWebViewFragment) getCurrentFragment()).isOutSideHost()) {
				((CommonWebViewFragment) getCurrentFragment()).onBackPressedOutSideWeb();
			} else {

				// A running timer is stopped before the fragment handles back, so it does not keep
				// running after the user goes back.
				boolean isTimerRunning = ((CommonWebViewFragment) getCurrentFragment()).timerRunning;
				HLogManager.d(TAG, "isTimerRunning=" + isTimerRunning);
				if (isTimerRunning) {
					((CommonWebViewFragment) getCurrentFragment()).stopTimer();
				}
				((CommonWebViewFragment) getCurrentFragment()).onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes 21 and 200 both reload the web view, 501 and 10 pass returned data into
		// the page, and any other code is ignored apart from the super call.
		switch (requestCode) {
			case 21:   // PERMISSION_REQUEST_CODE
				HLogManager.d(TAG, "[PERMISSION_REQUEST_CODE]");
				((CommonWebViewFragment) getCurrentFragment()).reloadWebView();
				break;

			case 200:    // GPS_FROM_WEBVIEW_REQUEST_CODE
				HLogManager.d(TAG, "[GPS_FROM_WEBVIEW_REQUEST_CODE]");
				((CommonWebViewFragment) getCurrentFragment()).reloadWebView();
				break;

			case 501:   // WEB_VIEW_AUTH_REQUEST_CODE
				HLogManager.d(TAG, "[WEB_VIEW_AUTH_REQUEST_CODE]");
				if (data != null && data.hasExtra("web_view_auth_data_2")) {
					String resultData;

					// On API 33 and newer, the typed getSerializableExtra overload is used because
					// the untyped one is deprecated there.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						resultData = (String) data.getSerializableExtra("web_view_auth_data_2", String.class);

					} else {
						resultData = (String)data.getSerializableExtra("web_view_auth_data_2");
					}

					// Backslashes are doubled first, so the backslashes added afterwards for
					// quotes and line breaks are not doubled again. For example, it's becomes
					// it\'s, and the page runs FES.onNiceVerify('it\'s').
					if (resultData != null) {
						// escape the value so it stays inside the single-quoted JavaScript string
						String escapedData = resultData.replace("\\", "\\\\").replace("'", "\\'")
								.replace("\n", "\\n").replace("\r", "\\r");
						((CommonWebViewFragment) getCurrentFragment()).loadJavascript("FES.onNiceVerify('" + escapedData + "')");
					}
				}
				break;

			case 10:
				// The result_data string is passed to callWebView unchanged, without the escaping
				// used for code 501.
				if (data != null && data.hasExtra("result_data")) {
					((CommonWebViewFragment) getCurrentFragment()).callWebView(data.getStringExtra("result_data"));
				}
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The page asks through this activity (ActivityCompat with getActivity()), so its answers go to it.
		if (getCurrentFragment() instanceof CommonWebViewFragment) getCurrentFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.base_activity);
		if (getIntent() != null) {
			if (getIntent().hasExtra(URL_ADDR)) {
				urlAddr = getIntent().getStringExtra(URL_ADDR);
			}

			if (getIntent().hasExtra(URL_ADDR_FLAG)) {
				urlAddrFlag = getIntent().getStringExtra(URL_ADDR_FLAG);
			}

			if (getIntent().hasExtra(USED_TOOLBAR)) {
				// The default of true never applies, because the value is read only when the extra
				// exists; without the extra, usedToolbar stays false.
				usedToolbar = getIntent().getBooleanExtra(USED_TOOLBAR, true);
			}

			if (getIntent().hasExtra(TOOLBAR_TITLE)) {
				toolbarTitle = getIntent().getStringExtra(TOOLBAR_TITLE);
			}

			if (getIntent().hasExtra(DEVICE_LOGIN)) {
				deviceLogin = getIntent().getStringExtra(DEVICE_LOGIN);
			}

			// These two extras use literal keys instead of the constants above, and any extra left
			// unset reaches newInstance as null.
			if (getIntent().hasExtra("key_node_cd")) {
				nodeCd = getIntent().getStringExtra("key_node_cd");
			}

			if (getIntent().hasExtra("key_partner_account_cd")) {
				partnerAccountCd = getIntent().getStringExtra("key_partner_account_cd");
			}
		}
		setReplaceFragment(CommonWebViewFragment.newInstance(urlAddr, urlAddrFlag, usedToolbar, toolbarTitle, deviceLogin, nodeCd, partnerAccountCd));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// NfcService is stopped when this activity is destroyed, and only if it is currently
		// running.
		if(NfcService.isRunning()) {
			stopService(new Intent(this, NfcService.class));
			HLogManager.d(TAG, "[NfcService onDestroy]");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// If the fragment's timer was running when the activity left the foreground, sendTimerData
		// is called again when the activity resumes.
		if (((CommonWebViewFragment) getCurrentFragment()).timerRunning) {
			((CommonWebViewFragment) getCurrentFragment()).sendTimerData();
		}

	}
}
