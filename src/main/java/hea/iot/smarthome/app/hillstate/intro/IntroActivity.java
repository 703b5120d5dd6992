/*
 * Runs the app's launch screen. On creation it sets the base layout, starts fetching the Firebase
 * app instance ID and the advertising ID in the background, marks the application's in-memory data
 * as alive, shows an IntroFragment and keeps any push intent for later. The startup checks run in
 * IntroFragment. This activity passes the return from the wireless settings screen back into that
 * fragment. When Back is pressed on PermissionFragment, it pops that screen and asks IntroFragment
 * to check permissions.
 */
package hea.iot.smarthome.app.hillstate.intro;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.analytics.GoogleAnalytics;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;

import java.io.IOException;

public class IntroActivity extends BaseActivity
{
    /**
     * Kept so recheckPermission can reach the same fragment after PermissionFragment is popped off
     * the back stack.
     */
    private IntroFragment introFragment;
    /**
     * Static, and reassigned on every onCreate, so other code can reach the Firebase instance once
     * this activity has been created.
     */
    public static FirebaseAnalytics firebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_activity);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // 사용자 식별을 위한 고유ID를 가져옵니다.
        FirebaseAnalytics fa = FirebaseAnalytics.getInstance(this);
        // The ID arrives asynchronously, after onCreate returns. GoogleAnalytics.user_pseudo_id[0]
        // is written only when the task succeeds, so on failure it keeps its earlier value.
        fa.getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful()) {
                    String appInstanceId = task.getResult();
                    GoogleAnalytics.user_pseudo_id[0] = appInstanceId;
                }
            }
        });


        //GAID 구하기
        new GAID().execute();

        HApplication.getInstance().setAliveMemoryData(true);

        introFragment = IntroFragment.newInstance();


        // Shows the fragment whose onActivityCreated starts the root, version, permission and
        // notice chain.
        setReplaceFragment(introFragment);

        HLogManager.i(logTag, "FCM push Token : " +HPreference.getFCMRegId(this));

        // Only the intent that launched this activity is inspected here.
        handlePushIntent(getIntent());
    }



    private void handlePushIntent(Intent intent)
    {
        if (intent == null) return;

        // Intents without a "push_info" extra are ignored. Matching ones are stored on the
        // application object for later handling.
        if (!intent.hasExtra("push_info"))
        {
            return;
        }

        HApplication.getInstance().setPushIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 20 is the request code IntroFragment.showNetworkError uses to open the wireless
        // settings. On return, connectivity is tested again: if still offline the error dialog
        // reappears, otherwise the version check resumes. Both casts assume IntroFragment is still
        // the current fragment.
        if(requestCode == 20)
        {
            if(!Utils.isOnline(this))
            {
                ((IntroFragment) getCurrentFragment()).showNetworkError();
            }
            else
            {
                ((IntroFragment) getCurrentFragment()).checkNetworkThenVersion();
            }

        }
    }

    @Override
    public void onBackPressed() {

            if (getCurrentFragment() instanceof PermissionFragment)
            {
                // With the first-run flag cleared, a later version check skips PermissionFragment
                // and goes straight to the top notice.
                HPreference.setFirstAppAction(this, false);
                // Pops only the PermissionFragment entry and returns to the IntroFragment beneath
                // it.
                getSupportFragmentManager().popBackStack(); // once
                // Leaving the permission screen is how the flow moves on to the runtime permission
                // request.
                recheckPermission();
                return;
            }
            super.onBackPressed();

    }

    protected void recheckPermission()
    {
        introFragment.checkPermission();
    }

    // Google Advertising ID 가져오기
    private class GAID extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String advertId = null;
            try{
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(IntroActivity.this);
                advertId = adInfo.getId();

            }catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException e){
                e.printStackTrace();
                advertId = "";
            }

            return advertId;
        }

        @Override
        protected void onPostExecute(String advertId) {
            super.onPostExecute(advertId);
            // Only a null ID from getId is skipped. An empty string from the catch above is still
            // saved.
            if (advertId != null)
            {
                HLogManager.d(logTag, "id=" + advertId);
                HPreference.setGaID(IntroActivity.this, advertId);
            }
        }
    }
}
