/*
 * Runs the intro screen's startup gate as a chain in which each step starts from the previous
 * step's callback. Once the activity exists, checkRoot hashes the app's signing certificates and
 * compares the hash with a value decrypted using part of that hash as the key, and it also tests
 * for root. Passing moves on to the network and version check. Failing reports to Crashlytics and
 * shows a warning that closes the app. The version check stores deploy data on HApplication, then
 * either offers an update, shows PermissionFragment on first run, or loads the top notice. Every
 * outcome of the notice request ends in authentication on the host activity.
 */
package hea.iot.smarthome.app.hillstate.intro;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.scottyab.rootbeer.RootBeer;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.error.RootedException;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnFailedListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.security.SecurityUtils;
import hea.iot.smarthome.app.hillstate.intro.bean.AppTopNoticeRequestDTO;
import hea.iot.smarthome.app.hillstate.intro.bean.VersionCheckRequestDTO;
import hea.iot.smarthome.app.hillstate.intro.bean.VersionCheckResponseDTO;
import hea.iot.smarthome.app.hillstate.main.bean.AppNoticeResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.AppVersionRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.AppVersionResponseDTO;

import retrofit2.Call;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IntroFragment extends BaseFragment
{
    public static IntroFragment newInstance()
    {
        return new IntroFragment();
    }


    /**
     * End of every path through loadTopNotice: the base activity takes over with its own
     * authentication.
     */
    private void authenticate()
    {
        getBaseActivity().doAuthentication(getBaseActivity());
    }

    /**
     * Sends a version request with ostype "A". A failed call closes the whole task through the
     * error dialog, whichever button is chosen.
     */
    private void loadAppVersion()
    {
        AppVersionRequestDTO requestDTO = new AppVersionRequestDTO();
        requestDTO.setCondition(new AppVersionRequestDTO.Condition());
        requestDTO.getCondition().setOstype("A");

        Call<AppVersionResponseDTO> call = NetRetrofit.getInstance().getService().getAppVersion(requestDTO);
        call.enqueue(new RetrofitCallBack<AppVersionResponseDTO>(new OnSuccessListener<AppVersionResponseDTO>()
        {
            @Override
            public void onSuccess(AppVersionResponseDTO result)
            {
                if (Utils.isValidResponse(getActivity(), result))
                {
                    Utils.isEmpty(result.getAppversion());
                }
            }
        }).setOnFailedListener(new OnFailedListener()
        {
            @Override
            public void onFailed(BaseResponseDTO result)
            {
                HApplication.getInstance().checkRetrofitError(result, new OnDialogResultListener()
                {
                    @Override
                    public void resultCancel()
                    {
                        if(getActivity() != null)
                        {
                            getActivity().finishAffinity();
                        }
                    }

                    @Override
                    public void resultFailure(String result)
                    {
                        if(getActivity() != null)
                        {
                            getActivity().finishAffinity();
                        }
                    }

                    @Override
                    public void resultSuccess(String result)
                    {
                        if(getActivity() != null)
                        {
                            getActivity().finishAffinity();
                        }
                    }
                });

            }
        }));
    }

    private void checkRoot()
    {
        // check root
        HLogManager.d(logTag, "[checkRoot]:");

        final RootBeer rootBeer = new RootBeer(getContext());

        PackageInfo pinfo= null;
        try {
            // GET_SIGNATURES fills pinfo.signatures, the signing certificates hashed below.
            pinfo = getBaseActivity().getPackageManager().getPackageInfo(getBaseActivity().getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            HLogManager.d("SignatureCheck", e.getMessage());
        }
        if(pinfo==null){HLogManager.d("SignatureCheck", "null");};
        Signature[] signRegister=pinfo.signatures;
        // Collects the hex SHA-256 digest of every signature in order. One certificate gives 64
        // lowercase hex characters, two give 128.
        StringBuffer buff =  new StringBuffer();
        for(Signature sign :signRegister){
            byte[] signData = sign.toByteArray();
            MessageDigest mDigest = null;
            try {
                mDigest = MessageDigest.getInstance("SHA-256");
                mDigest.update(signData);
                byte[] sha256data = mDigest.digest();
                for(int i=0; i < sha256data.length; i++)
                    buff.append(Integer.toString((sha256data[i]&0xff)+0x100, 16).substring(1));
            } catch (NoSuchAlgorithmException e) {
                HLogManager.d("SignatureCheck", "Unable to get MessageDigest. signature=" + sign, e);
            }			}
        // The full concatenated hex string is what gets compared, so every certificate's digest
        // must match, in the same order.
        String buffString = buff.toString();

        // SetKey
        String setKey=buffString.substring(0,16);

        // 서명 해시가 복호화된 기대값과 일치하는지 확인
        boolean resultInteg=false;
        // resultInteg records only whether the signature matched, so the Crashlytics report can
        // tell a signature failure from a root finding.
        if(buffString.equals(SecurityUtils.AES_Decode("1rdTIZU2R3DjfrjtcLtorCoWJYnzdqDQ6fFDZRo4JMdsQjEc8TNvzTgG1cVhWv+TZytKN+rh6Qpctx/vOvOzyU6Cnya/OA8qntXnARcUgD8=",setKey))){resultInteg=true;};
        // Goes on only when the signature matches and RootBeer's check, which leaves out the
        // BusyBox test, finds no root. Either failure takes the else branch.
        if(buffString.equals(SecurityUtils.AES_Decode("1rdTIZU2R3DjfrjtcLtorCoWJYnzdqDQ6fFDZRo4JMdsQjEc8TNvzTgG1cVhWv+TZytKN+rh6Qpctx/vOvOzyU6Cnya/OA8qntXnARcUgD8=",setKey)) && !rootBeer.isRootedWithoutBusyBoxCheck()){
           checkNetworkThenVersion();

        }
        else
        {
            // The report is sent before the dialog appears, so it is recorded even if the user
            // closes the app at once.
            reportRootDetection(resultInteg, rootBeer);

            // All three dialog outcomes call finishAffinity, so a failed check has no path
            // forward.
            DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 1, "", getString(R.string.intro_warning),  new OnDialogResultListener()
            {
                @Override
                public void resultCancel()
                {
                    if(getActivity() != null)
                    {
                        getActivity().finishAffinity();
                    }
                }

                @Override
                public void resultFailure(String result)
                {
                    if(getActivity() != null)
                    {
                        getActivity().finishAffinity();
                    }
                }

                @Override
                public void resultSuccess(String result)
                {
                    if(getActivity() != null)
                    {
                        getActivity().finishAffinity();
                    }
                }
            });



        }
    }

    // Records the root detection results as Crashlytics custom keys
    private void reportRootDetection(boolean isIntegrity, RootBeer rootBeer)
    {
        try{
            // The key stores the negation, so true means the signature did not match.
            FirebaseCrashlytics.getInstance().setCustomKey("not Integrity",!isIntegrity);
            FirebaseCrashlytics.getInstance().setCustomKey("detectRootManagementApps",rootBeer.detectRootManagementApps());
            FirebaseCrashlytics.getInstance().setCustomKey("detectPotentiallyDangerousApps",rootBeer.detectPotentiallyDangerousApps());
            FirebaseCrashlytics.getInstance().setCustomKey("checkForBinary",rootBeer.checkForBinary("su"));
            FirebaseCrashlytics.getInstance().setCustomKey("checkForDangerousProps",rootBeer.checkForDangerousProps());
            FirebaseCrashlytics.getInstance().setCustomKey("checkForRWPaths",rootBeer.checkForRWPaths());
            FirebaseCrashlytics.getInstance().setCustomKey("detectTestKeys",rootBeer.detectTestKeys());
            FirebaseCrashlytics.getInstance().setCustomKey("checkSuExists",rootBeer.checkSuExists());
            FirebaseCrashlytics.getInstance().setCustomKey("checkForRootNative",rootBeer.checkForRootNative());
            FirebaseCrashlytics.getInstance().setCustomKey("checkForMagiskBinary",rootBeer.checkForMagiskBinary());

        }
        catch (Exception e){

        }


        // A non-fatal report that groups the custom keys set above under one exception.
        FirebaseCrashlytics.getInstance().recordException(new RootedException("Check rooted list. You can confirm list in CustomKeys."));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_intro_new, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
      // The root check is the first step of the intro chain and waits until the host activity
      // exists, since it uses getBaseActivity.
      checkRoot();
    }

    protected void checkPermission()
    {
        // A request is made when any of the four checked permissions is missing. The two storage
        // permissions are requested too but do not affect this condition. With no activity, the
        // request is skipped and the flow goes straight to the notice.
        if (getActivity() != null && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED))
        {
            // 333 is the code that onRequestPermissionsResult waits for.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 333);
        }
        else
        {
            loadTopNotice();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        switch (requestCode)
        {
            // Moves on whatever the user chose; grantResults is not inspected. Other request codes
            // do nothing.
            case 333:
                loadTopNotice();
        }
    }

    /**
     * Every path from here, success, empty notice list or network failure, ends in proceedToMain.
     */
    protected void loadTopNotice()
    {
        AppTopNoticeRequestDTO requestDTO = new AppTopNoticeRequestDTO();

        Call<AppNoticeResponseDTO> call = NetRetrofit.getInstance().getService().getAppTopNotice(requestDTO);
        call.enqueue(new RetrofitCallBack<AppNoticeResponseDTO>(new OnSuccessListener<AppNoticeResponseDTO>()
        {
            @Override
            public void onSuccess(AppNoticeResponseDTO result)
            {
                // Only the first notice is shown. A null response, a null list or an empty list
                // goes straight to authentication.
                if(result != null && result.getNotice() != null && result.getNotice().size() > 0)
                {
                    // Title and content go through Utils.nullCheck before display. Every dialog
                    // outcome continues the same way.
                    DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 0, Utils.nullCheck(result.getNotice().get(0).getTitlenm()), Utils.nullCheck(result.getNotice().get(0).getNoticecntn()),  new OnDialogResultListener()
                    {
                        @Override
                        public void resultCancel()
                        {
                            proceedToMain(IntroFragment.this);
                        }

                        @Override
                        public void resultFailure(String result)
                        {
                            proceedToMain(IntroFragment.this);
                        }

                        @Override
                        public void resultSuccess(String result)
                        {
                            proceedToMain(IntroFragment.this);
                        }
                    });
                }
                else
                {
                    proceedToMain(IntroFragment.this);
                }
            }


        }).setOnFailedListener(new OnFailedListener()
        {
            @Override
            public void onFailed(BaseResponseDTO result)
            {
                // Unlike the version check, a failed notice call still continues to authentication
                // once the error dialog is answered.
                HApplication.getInstance().checkRetrofitError(result, new OnDialogResultListener()
                {
                    @Override
                    public void resultCancel()
                    {
                        proceedToMain(IntroFragment.this);
                    }

                    @Override
                    public void resultFailure(String result)
                    {
                        proceedToMain(IntroFragment.this);
                    }

                    @Override
                    public void resultSuccess(String result)
                    {
                        proceedToMain(IntroFragment.this);
                    }
                });
            }

        }));
    }

    /**
     * Requests the current version with ostype "A". Its callbacks decide between update,
     * permission screen and top notice.
     */
    private void checkLatestVersion()
    {
        VersionCheckRequestDTO requestDTO = new VersionCheckRequestDTO();
        requestDTO.setCondition(new VersionCheckRequestDTO.Condition());
        requestDTO.getCondition().setOstype("A");
        Call<VersionCheckResponseDTO> call = NetRetrofit.getInstance().getService().getVersion(requestDTO);
        call.enqueue(new RetrofitCallBack<VersionCheckResponseDTO>(new OnSuccessListener<VersionCheckResponseDTO>()
        {
            @Override
            public void onSuccess(final VersionCheckResponseDTO result)
            {

                if (Utils.isValidResponse(getActivity(), result))
                {
                    // If the version list is empty or the response is invalid, no further step is
                    // started and no dialog appears.
                    if(!Utils.isEmpty(result.getAppversion())) {
                    	HApplication.getInstance().setDeployVersion(result.getAppversion().get(0).getAndroidappversionvalu());
                        HApplication.getInstance().setUpgradeUrl(result.getAppversion().get(0).getAndroidappurl());

                        // The same checkVersion result is stored on HApplication and used for the
                        // branch below. When it is true the flow continues; when it is false the
                        // update dialog is offered.
                        HApplication.getInstance().setLatestVersion(Utils.checkVersion(getActivity(),result.getAppversion().get(0).getAndroidappversionvalu()));

                        if(Utils.checkVersion(getActivity(),result.getAppversion().get(0).getAndroidappversionvalu()))
                        {
                            // On first run the permission explanation screen is shown. Pressing
                            // Back or confirm there returns through IntroActivity.onBackPressed
                            // into checkPermission.
                            if(HPreference.isFirstAppAction(getActivity()))
                            {
                                getBaseActivity().goToFragment(PermissionFragment.newInstance());
                            }
                            else
                            {
                                loadTopNotice();
                            }
                        }
                        else
                        {


                            // Cancel continues without updating. Failure closes the task. Success
                            // opens the store URL, if one was given, and then closes the task.
                            DialogHelper.showAppUpdateDialog(getBaseActivity(), new OnDialogResultListener()
                            {
                                @Override
                                public void resultCancel()
                                {
                                    if (getActivity() != null) {
                                        loadTopNotice();
                                    }
                                }

                                @Override
                                public void resultFailure(String message)
                                {
 
                                    if(getActivity() != null)
                                    {
                                        getActivity().finishAffinity();
                                    }
                                }

                                @Override
                                public void resultSuccess(final String message)
                                {
                                    if(!Utils.isEmpty(result.getAppversion().get(0).getAndroidappurl()))
                                    {
                                        CommonOpener.openPlayStore(getActivity(), result.getAppversion().get(0).getAndroidappurl());
                                    }
                                    if(getActivity() != null)
                                    {
                                        getActivity().finishAffinity();
                                    }
                                }
                            });

                        }
                    }
                }
            }
        }).setOnFailedListener(new OnFailedListener()
        {
            @Override
            public void onFailed(BaseResponseDTO result)
            {
                // A failed version call closes the task whichever button of the error dialog is
                // chosen.
                HApplication.getInstance().checkRetrofitError(result, new OnDialogResultListener()
                {
                    @Override
                    public void resultCancel()
                    {
                        if (getActivity() != null) {
                            getActivity().finishAffinity();
                        }
                    }

                    @Override
                    public void resultFailure(String result)
                    {

                    	if(getActivity() != null)
                        {
                            getActivity().finishAffinity();
                        }
                    }

                    @Override
                    public void resultSuccess(String result)
                    {
                    	if(getActivity() != null)
                        {
                            getActivity().finishAffinity();
                        }
                    }
                });
            }
        }));
    }

    /**
     * A null context counts as offline and shows the network error dialog.
     */
    protected void checkNetworkThenVersion()
    {
        if(getContext() != null && Utils.isOnline(getContext()))
        {
            checkLatestVersion();
           
        }
        else
        {
            showNetworkError();
        }
    }

    /**
     * Static helper that the anonymous dialog and network callbacks call with the enclosing
     * fragment.
     */
    static void proceedToMain(IntroFragment fragment)
    {
        fragment.authenticate();
    }

    protected void showNetworkError()
    {
        // Confirming opens the wireless settings with request code 20, and
        // IntroActivity.onActivityResult then checks again. The other outcomes close the task.
        DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 1, getString(R.string.MSG_067), "", new OnDialogResultListener()
        {
            @Override
            public void resultCancel()
            {
                if(getActivity() != null)
                {
                    getActivity().finishAffinity();
                }
            }

            @Override
            public void resultFailure(String result)
            {
                if(getActivity() != null)
                {
                    getActivity().finishAffinity();
                }
            }

            @Override
            public void resultSuccess(String result)
            {
                getActivity().startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 20);
            }
        });
    }
}
