/*
 * Hosts UserInfoFragment and, on creation, builds one pageview analytics hit whose parameter map
 * is handed to GoogleAnalytics.gaThread on a new thread. When a login user is present, user
 * dimensions are added to that map from the getInfo callback. Pressing back while UserInfoFragment
 * is current opens a confirmation dialog, and the activity only finishes on its success result.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.analytics.GoogleAnalytics;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity);
		setReplaceFragment(UserInfoFragment.newInstance(1));

		// Logged in is decided only by whether getInfo() returns non-null.
		boolean isLogin = LoginUser.getInstance().getInfo() != null ? true : false;
		HLogManager.d(logTag, "LoginUser.getInstance().getInfo()="+LoginUser.getInstance().getInfo());
		
		// The no-argument SimpleDateFormat uses the device's default locale and time zone.
		String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		Map<String, String> params = new HashMap<>();
		params.put("cd1", GoogleAnalytics.user_pseudo_id[0]);		// uid
		params.put("cd2", HPreference.getGaID(this));				// google analtics앱 app instance id
		params.put("cd7", "HIOT");									// 플랫폼 구분
		params.put("cd9", dateStr);									// 자체구현 - 방문시간
		params.put("cd10", "pageview");								// 자체구현 - action type
		if(isLogin) {
			// The callback writes the user fields into the same map that is later passed to the
			// sending thread.
			LoginUser.getInstance().getInfo(info -> {
				HLogManager.d(logTag, "info=" + Utils.convertObjToJSon(info));
				params.put("cd3", info.getUseridenc());				// 사용자 uid
				// cd4 is always sent as an empty string.
				params.put("cd4", "");
				params.put("cd5", info.getGendercd());				// 추가 - 사용자 성별
				params.put("cd6", info.getAge());					// 추가 - 사용자 연령대
				params.put("cd8", info.getComplexnm());				// 추가 - 사용자 주거형태(아파트명)
				params.put("uid", info.getUseridenc());				// 자체구현 - 사용자 uid
			});
		}

		// Hit-level fields in Measurement Protocol form: protocol version, page title, page
		// location and hit type.
		params.put("v", "1");										// GA 버전(=1)
		params.put("dt", "설정>회원정보관리>회원정보수정");									// 페이지 title명
		params.put("dl", "https://qa-home.example:8443/hiot-app/hiot/contents/setup/memberinformationmanagement/edit");	// 페이지 url
		params.put("t", "pageview");								// pageview
		new Thread(new GoogleAnalytics.gaThread(params, this)).start();

	}

	@Override
	public void onBackPressed() {
		// Only UserInfoFragment gets the confirmation; cancel and failure results do nothing, so
		// the user stays on the screen.
		if (getCurrentFragment() instanceof UserInfoFragment) {
			DialogHelper.showNormalOneButtonDialog(this, 2, getString(R.string.HD_7103_01), getString(R.string.HD_7103_02), new OnDialogResultListener() {
				@Override
				public void resultSuccess(String pData) {
					finishAndSubActivityAnimation();
				}

				@Override
				public void resultCancel() {}

				@Override
				public void resultFailure(String description) {}
			});

		} else {
			// Any other current fragment gets the default back handling.
			super.onBackPressed();
		}
	}
}
