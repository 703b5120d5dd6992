/*
 * Acts as a pass-through activity that looks at the intent it was launched with, routes app-scheme
 * links and push notifications, then finishes at once. onCreate runs the URI handler, then the
 * push handler, then finish(). A link with the app's scheme opens the intro screen only when the
 * application's activity list is empty. A push either is replayed after a delay, when HApplication
 * reports a return to foreground and an opened main activity, or is forwarded unchanged to
 * IntroActivity.
 */
package hea.iot.smarthome.app.hillstate.common;

import android.net.Uri;
import android.os.Bundle;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.fcm.bean.PushInfo;
import hea.iot.smarthome.app.hillstate.intro.IntroActivity;

public class InterceptorActivity extends BaseActivity {

    public final String logTag2 = getClass().getSimpleName();

    private void handleUriIntent() {
        if(Utils.isEmpty(getIntent()) || Utils.isEmpty(getIntent().getData())) {
            return;
        }

        Uri uri = getIntent().getData();
        HLogManager.d(logTag2, "[URI HOST]: " + uri.getHost());
        HLogManager.d(logTag2, "[URI Path]: " + uri.getPath());

        // The scheme is compared case-insensitively with the app_scheme string resource, and links
        // with any other scheme are ignored.
        if(uri.getScheme() != null && uri.getScheme().equalsIgnoreCase(getString(R.string.app_scheme))) {
            if(isOnlyActivityRunning()) {
                CommonOpener.openIntroActivity(this);
            }
        }
    }

    private void handlePushIntent() {
        if(getIntent() != null && getIntent().hasExtra("push_info") && getApplication() instanceof HApplication) {
            if(((HApplication) getApplication()).isReturnToForeground()) {
                if(((HApplication) getApplication()).isOpenedMainActivity()) {
                    // 약간의 딜레이를 두고 푸시 타입별 액션 진행
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The extra is read when the runnable runs, 1500 ms after posting, not
                            // when the runnable is posted.
                            PushInfo pushInfo = getIntent().getParcelableExtra("push_info");
                            checkPush(pushInfo);
                        }
                    }, 1500);
                }
            }
            else {
                // 인트로부터 시작하도록 intent 변경을 합니다.
                getIntent().setClass(this, IntroActivity.class);
                // setClass changes only the target component, so the data and the push_info extra
                // travel on to IntroActivity.
                CommonOpener.openActivity(this, getIntent());
            }
        }
    }

    /**
     * Returns true both when the list is empty and when looking it up throws, so a failure counts
     * as no other activity running.
     */
    private boolean isOnlyActivityRunning() {
        try {
            if(HApplication.getInstance().getActivityList().isEmpty()) {
                return true;
            }
        }
        catch (Exception e) {
            HLogManager.d("dev.user", e.getMessage());
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleUriIntent();
        handlePushIntent();

        // Called right after both handlers so this activity never stays on screen; the delayed
        // runnable is already posted by then.
        finish();
    }
}
