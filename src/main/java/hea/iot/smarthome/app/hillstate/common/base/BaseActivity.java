/*
 * Supplies the shared behaviour of the app's screens. In onCreate a screen restarts the app when
 * in-memory data is gone, joins the application-wide activity list, registers on the event bus,
 * styles the status bar and saves deep-link query parameters; onDestroy leaves the list and the
 * bus again. Network helpers build request DTOs, enqueue them on the shared Retrofit service and
 * react in callbacks, mostly by closing the loading dialog and showing a one-button dialog.
 * Navigation helpers open a target screen and then finish the listed activities that must not
 * survive, so the list kept by onCreate and onDestroy has to stay accurate. Fragments are stacked
 * in one container and tagged by back-stack position, and getCurrentFragment depends on that
 * tagging.
 */
package hea.iot.smarthome.app.hillstate.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.SignInActivity;
import hea.iot.smarthome.app.hillstate.auth.bean.DelSmarthomeUserRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.PartnerAuthRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsRequestDTO;
import hea.iot.smarthome.app.hillstate.common.BusProvider;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.ICInstallation_UUID;
import hea.iot.smarthome.app.hillstate.common.InterceptorActivity;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Settings;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.base.bean.DeepLinkStore;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnTermsFinishedListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnFailedListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.LoadingProgressDialog;
import hea.iot.smarthome.app.hillstate.fcm.bean.PushInfo;
import hea.iot.smarthome.app.hillstate.fcm.bean.SmartModeRequestDTO;
import hea.iot.smarthome.app.hillstate.fcm.bean.SmartModeResponseDTO;
import hea.iot.smarthome.app.hillstate.intro.IntroActivity;
import hea.iot.smarthome.app.hillstate.main.CommonWebViewActivity;
import hea.iot.smarthome.app.hillstate.main.CommonWebViewFragment;
import hea.iot.smarthome.app.hillstate.main.MainActivity;
import hea.iot.smarthome.app.hillstate.main.TutorialActivity;
import hea.iot.smarthome.app.hillstate.main.bean.LogRequestDTO;
import hea.iot.smarthome.app.hillstate.main.bean.UserAgreeTermsResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.SimpleLoginActivity;
import hea.iot.smarthome.app.hillstate.voicehome.bean.ErrorResponseDTO;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Base Activity 클래스
 */
public class BaseActivity extends AppCompatActivity {

  /**
   * Passed as the third argument when checkOutSidePlatform opens a web view for an account that
   * has a URL.
   */
  public static final String OUT_SIDE_ACCOUNT = "out_side_account";
  /**
   * Return codes of checkAuthInfoWithAutoLogin; doAuthentication switches on them.
   */
  public static final int RESULT_AUTO_LOGIN = 0;
  public static final int RESULT_MANUAL_LOGIN = 1;

  /**
   * Shared by the show and close helpers: each show creates a new instance on the UI thread, and
   * close only dismisses it while it is showing.
   */
  public LoadingProgressDialog loadingDialog;
  /**
   * Created in the constructor; closeLoadingProgressBar posts its dismissal through this handler.
   */
  public Handler handler;
  /**
   * Set in onCreate and read again in onDestroy to take this screen off the activity list.
   */
  public HApplication hApplication;
  /**
   * True for the two-second window after a first back press on the main or sign-in screen;
   * ExitAppTimer sets it in its constructor and clears it in onFinish.
   */
  private boolean exitOnBack;
  /**
   * Uses the runtime subclass name, so log lines name the concrete screen, for example
   * MainActivity rather than BaseActivity.
   */
  public String logTag = this.getClass().getSimpleName();

  /**
   * Called from onCreate before the screen joins the activity list. If the application reports its
   * memory data is not alive, every screen except the intro and interceptor ones asks CommonOpener
   * to restart; onCreate itself still runs to the end afterwards.
   */
  private void restartIfMemoryLost() {
    HLogManager.d(logTag, "[checkAliveMemoryData]");

    // Memory 복구 실패 시 처리
    if (!HApplication.getInstance().isAliveMemoryData()
            && !(this instanceof IntroActivity) // Intro 또는 Interceptor 아닐경우에만 처리
            && !(this instanceof InterceptorActivity)) {
      HLogManager.d(logTag, "[restart]");
      CommonOpener.restart(this);
    }
  }

  /**
   * Stores the response in the LoginUser singleton and copies the first login entry's user key
   * value, password-expiry flag and expiry period into preferences before routing. Requires
   * getLogin() to hold at least one entry, since each read uses get(0).
   */
  private void handleSignInResponse(SignInResponseDTO response) {
    LoginUser loginUser = LoginUser.getInstance();
    loginUser.setSignInResponseDTO(response);
    SignInResponseDTO.Login userInfo = loginUser.getInfo();

    HPreference.setUserKeyValuStorage(this, response.getLogin().get(0).getUserkeyvalu());
    HPreference.setPwExpireYn(this, response.getLogin().get(0).getPasswordexpireyn());
    HPreference.setPwExpirePeriod(this,
            response.getLogin().get(0).getPasswordexpirationperiod());

    // Routing order: a resident confirmation code of RQ or CP wins and opens its URL in a web
    // view; otherwise user type MS goes straight to the lock check, while other users must first
    // have authorization Y. The lock check opens the simple-login screen and finishes this one
    // when screen lock is Y, or opens main otherwise.
    if (userInfo.getResidentconfirmcd().equalsIgnoreCase("RQ")
            || userInfo.getResidentconfirmcd().equalsIgnoreCase("CP")) {
      CommonOpener.openCommonWebviewActivity(this, userInfo.getResidentconfirmurl());
    } else if (userInfo.getUsertypecd().equalsIgnoreCase("MS")) {
      if (userInfo.getScreenlockyn().equalsIgnoreCase("Y")) {
        CommonOpener.openSimpleActivity(this, 1, false);
        finish();
      } else {
        CommonOpener.openMainActivity(this);
      }
    } else {
      if (userInfo.getAuthorizationyn().equalsIgnoreCase("Y")) {
        if (userInfo.getScreenlockyn().equalsIgnoreCase("Y")) {
          CommonOpener.openSimpleActivity(this, 1, false);
          finish();
        } else {
          CommonOpener.openMainActivity(this);
        }
      } else if (!Utils.isEmpty(userInfo.getAuthorizationyn())) {
        // Reached only when the authorization flag is non-empty and not Y; an empty flag opens no
        // screen at all. Auto-login and lock-screen preferences are cleared before family-member
        // authorization opens.
        HPreference.setAutoLogin(this, false);
        HPreference.setLockScreen(this, false);

        CommonOpener.openAuthFamilyMemberActivity(this);

      }
    }
    // Runs after every branch, including the empty-authorization case that navigates nowhere.
    closeLoadingProgressBar();
  }

  /**
   * Used after a household deletion succeeds. Unlike clearLoginUser it also removes the stored ID
   * and password. Sign-in only happens when the dialog is confirmed; the response DTO carries a
   * log message so goToSignInActivity passes the reason to sendLog. Cancel and failure do nothing.
   */
  private void clearSessionAndSignIn() {
    LoginUser.getInstance().clear();
    HPreference.setAutoLogin(this, false);
    HPreference.setLockScreen(this, false);
    HPreference.removeIDAndPWStorage(this);
    DialogHelper.showNormalOneButtonDialog(this, 0, getString(R.string.UNKNOWN_CODE_05), "",
            new OnDialogResultListener() {
              @Override
              public void resultSuccess(String v) {
                BaseResponseDTO baseResponseDTO = new BaseResponseDTO();
                baseResponseDTO.setErrormessage(getString(R.string.log_message_06));
                goToSignInActivity(baseResponseDTO);
              }

              @Override
              public void resultCancel() {}

              @Override
              public void resultFailure(String v) {}
            });
  }

  /**
   * Pads the view by the system-bar insets on all four sides and returns CONSUMED so children do
   * not apply them again. Example: a 63 px status bar and a 126 px navigation bar give padding (0,
   * 63, 0, 126).
   */
  private static WindowInsetsCompat applySystemBarsPadding(View v,
                                                           WindowInsetsCompat insets) {
    Insets systemBars =
            insets.getInsets(WindowInsetsCompat.Type.systemBars());
    v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
    return WindowInsetsCompat.CONSUMED;
  }

  /**
   * The system constructs activities on the main thread, so this handler is bound to the main
   * looper and posted work runs on the UI thread.
   */
  public BaseActivity() {
    handler = new Handler();
  }

  /**
   * 자동로그인 정보 확인
   */
  public int checkAuthInfoWithAutoLogin() {
    // Returns RESULT_AUTO_LOGIN only when the auto-login or simple-login preference is on and both
    // the stored ID and user key value are non-empty. Example: auto-login on but a key blanked to
    // "" by clearLoginUser gives RESULT_MANUAL_LOGIN.
    boolean isAutoLogin = false;

    // 자동 로그인 정보 체크
    if (HPreference.isAutoLogin(this) || HPreference.isSimpleLogin(this)) {
      if (!TextUtils.isEmpty(HPreference.getIdStorage(this)) && !TextUtils.isEmpty(HPreference.getUserKeyValuStorage(this))) {
        isAutoLogin = true;
      }
    }

    if (isAutoLogin) {
      return RESULT_AUTO_LOGIN;
    } else {
      return RESULT_MANUAL_LOGIN;
    }
  }

  /**
   * GPS 서비스 확인
   */
  public boolean checkGPSService() {
    // Only the GPS provider is checked, so a device with network location alone reports false; a
    // missing location service also gives false.
    LocationManager manager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

    if (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      return true;
    }

    return false;
  }

  /**
   * 가이드 화면 표시 여부 확인
   */
  public void checkGuide(String guideType) {
    // The whole check is skipped when the web version equals V2, ignoring case; nullCheck turns a
    // missing version into "", so the guide logic still runs. Requires LoginUser info to be
    // non-null.
    String webVersion = Utils.nullCheck(LoginUser.getInstance().getInfo().getWebversion());

    if (!webVersion.equalsIgnoreCase("V2")) {
      // A guide not yet closed opens the tutorial; main_image_type uses the overload with an extra
      // argument.
      if (!HPreference.isClosedGuide(this, guideType)) {
        if (guideType.equalsIgnoreCase("main_image_type")) {
          CommonOpener.openTutorialActivity(this, guideType, 30);
        } else {
          CommonOpener.openTutorialActivity(this, guideType);
        }
      } else {
        // With the guide already closed, only the main screen reacts, and only for
        // main_image_type, by showing its notice list; other screens do nothing.
        if (this instanceof MainActivity) {
          if (guideType.equalsIgnoreCase("main_image_type")) {
            ((MainActivity) this).checkShowMainNoticeList();
          }
        }
      }
    }
  }

  /**
   * 위치 약관 확인
   */
  public void checkLocationTerms(final OnTermsFinishedListener listener) {
    // Asks the server for the location-terms (LO) agreement of app type HIOT. The listener gets
    // true only when the first returned agreement is Y; a null response or empty list yields
    // false. Only a success listener is attached here.
    showLoadingProgressBar();

    TermsRequestDTO requestDTO = new TermsRequestDTO();
    requestDTO.setCondition(new TermsRequestDTO.Condition());
    requestDTO.getCondition().setApptypecd("HIOT");
    requestDTO.getCondition().setTermsType("LO");

    Call<UserAgreeTermsResponseDTO> call = NetRetrofit.getInstance().getService().checkOptionalTerms(requestDTO);
    call.enqueue(new RetrofitCallBack<UserAgreeTermsResponseDTO>(new OnSuccessListener<UserAgreeTermsResponseDTO>() {
      @Override
      public void onSuccess(UserAgreeTermsResponseDTO responseDTO) {
        if (responseDTO != null && !Utils.isEmpty(responseDTO.getUseragreementterms())) {
          listener.onTermsFinished(responseDTO.getUseragreementterms().get(0).getAgreementyn().equalsIgnoreCase("Y"));
        } else {
          listener.onTermsFinished(false);
        }

        closeLoadingProgressBar();
      }
    }));
  }

  /**
   * 외부 플랫폼 별로 구분
   */
  public void checkOutSidePlatform(BaseResponseDTO accountInfo) {
    // A null account does nothing. An empty URL opens master-account authentication with the node
    // and partner account codes; otherwise the URL opens in a web view tagged OUT_SIDE_ACCOUNT. In
    // both cases null codes become "".
    if (accountInfo != null) {
      if (Utils.isEmpty(accountInfo.getUrl())) {
        CommonOpener.openMasterAccountAuthActivity(this, Utils.nullCheck(accountInfo.getNodecd()), Utils.nullCheck(accountInfo.getPartneraccountcd()));
      } else {
        CommonOpener.openCommonWebviewActivity(this, accountInfo.getUrl(), OUT_SIDE_ACCOUNT, true,
                getString(R.string.HD_7602_14), Utils.nullCheck(accountInfo.getNodecd()),
                Utils.nullCheck(accountInfo.getPartneraccountcd()));
      }
    }
  }

  /**
   * Push 확인
   */
  public void checkPush(PushInfo pushInfo) {
    // A non-empty push URL takes priority over the push type: it opens under the server context,
    // the stored push intent is cleared and the method returns. Requires pushInfo to be non-null.
    if (!Utils.nullCheck(pushInfo.getPushUrl()).isEmpty()) {
      CommonOpener.openCommonWebviewActivity(this, Settings.SERVER_CONTEXT + pushInfo.getPushUrl());
      HApplication.getInstance().setPushIntent(null);
      return;
    }

    // The push type must be non-null, because switching on a null String throws. Unknown types
    // open nothing but still reach the intent clearing below.
    switch (pushInfo.getPushType()) {
      // These types share one handler that builds the web view URL from the server context plus
      // the push URL.
      case "BAC":
      case "BCC":
      case "SNP":
      case "SET":
      case "SPR":
      case "SWR":
      case "SPE":
      case "SPF":
      case "SRR":
        CommonOpener.openCommonWebviewActivity(this, Settings.SERVER_CONTEXT + pushInfo.getPushUrl());
        break;
      case "BWP": // 생활정보
        HLogManager.d(logTag, "Life Push");
        // Falls back to LIFE_MAIN when the complex has no living-tab URL, then posts a tab-move
        // event with index 3 for subscribed screens.
        String livingTabUrl = LoginUser.getInstance().getComplex().getLivingtaburl();
        livingTabUrl = Utils.isEmpty(livingTabUrl) ? Settings.WebURL.LIFE_MAIN : livingTabUrl;
        BusProvider.getInstance().post(new BusProvider.EventMoveTab(3, livingTabUrl));
        break;
      case "ATR":
      case "ATI":
        CommonOpener.openFamilyMemberManagerActivity(this);
        break;
      case "MOD": // 스마트모드 알림
        CommonOpener.openCommonWebviewActivity(this, Settings.WebURL.SMART_MODE);
        break;
      case "NTC": // 공지 알림
        CommonOpener.openCommonWebviewActivity(this, Settings.WebURL.SEARCH_NOTICE);
        break;
      case "VST": // 방문자 알림
        CommonOpener.openCommonWebviewActivity(this, Settings.WebURL.SEARCH_VISITOR);
        break;
      case "PCL": // 택배 알림
        CommonOpener.openCommonWebviewActivity(this, Settings.WebURL.SEARCH_DELIVERY_SERVICE);
        break;
      case "GEO":
        CommonOpener.openCommonWebviewActivity(this, Settings.WebURL.MODE_MANAGER);
        break;
      case "EMG": // 비상 알림
        CommonOpener.openCommonWebviewActivity(this, Settings.WebURL.SEARCH_EMERGENCY);
        break;
      case "CRI":
        CommonOpener.openCommonWebviewActivity(this, Settings.WebURL.SEARCH_CAR);
        break;
      case "CRC":
        CommonOpener.openCommonWebviewActivity(this, Settings.WebURL.CAR_CONTROLLER);
        break;
      case "ULB": // 세탁 완료 알림
        CommonOpener.openCommonWebviewActivity(this, Settings.WebURL.CONVENIENCE_WASHING);
        break;
      case "MDQ": // 스마트모드 실행 확인
        // The mode code is captured here for the dialog callback. The dialog is shown on the
        // newest listed activity; confirming enqueues the smart-mode request, its success response
        // is ignored, and cancel does nothing.
        String modeCode = pushInfo.getModecd();

        if (getLastBaseActivity() != null) {
          DialogHelper.showNormalOneButtonDialog(getLastBaseActivity(), 6, pushInfo.getTitle(), pushInfo.getMessage(),
                  new OnDialogResultListener() {
                    @Override
                    public void resultSuccess(String v) {
                      SmartModeRequestDTO requestDTO = new SmartModeRequestDTO();
                      requestDTO.setCondition(new SmartModeRequestDTO.Condition());
                      requestDTO.getCondition().setModecd(modeCode);

                      Call<SmartModeResponseDTO> call = NetRetrofit.getInstance().getService().exeSmartMode(requestDTO);
                      call.enqueue(new RetrofitCallBack<SmartModeResponseDTO>(new OnSuccessListener<SmartModeResponseDTO>() {
                        @Override
                        public void onSuccess(SmartModeResponseDTO responseDTO) {

                        }
                      }));
                    }

                    @Override
                    public void resultCancel() {}

                    @Override
                    public void resultFailure(String v) {}
                  });
        }
        break;
      case "DVC": // 기기제어 시, 전체기기 화면 이동
        // DVC and DVI both post the same tab-move event to the controller space URL.
        BusProvider.getInstance().post(new BusProvider.EventMoveTab(Settings.WebURL.CONTROLLER_SPACE));
        break;
      case "DVI": // 기기제어 시, 전체기기 화면 이동
        BusProvider.getInstance().post(new BusProvider.EventMoveTab(Settings.WebURL.CONTROLLER_SPACE));
        break;
    }

    // Runs for every type, known or unknown, after the switch.
    HApplication.getInstance().setPushIntent(null);
  }

  /**
   * 음성인식 에러 처리
   */
  public void checkVoiceHomeError(String errorMessage, ErrorResponseDTO responseDTO) {
    // Closes the loading dialog first. With no response or an empty result list it shows the
    // generic error title with the given message; otherwise the first entry's message is the title
    // and its code is formatted into voice_home_error_code.
    closeLoadingProgressBar();

    if (responseDTO == null || Utils.isEmpty(responseDTO.getHAEvhRes())) {
      if (this.getLastBaseActivity() != null) {
        DialogHelper.showNormalOneButtonDialog(this.getLastBaseActivity(), 1, getString(R.string.common_error_msg), errorMessage, null);
      }
      return;
    }

    try {
      if (this.getLastBaseActivity() != null) {
        HLogManager.e(logTag, "[onErrorResponse] : " + Utils.convertObjToJSon(responseDTO));
        DialogHelper.showNormalOneButtonDialog(this.getLastBaseActivity(), 1,
                responseDTO.getHAEvhRes().get(0).getErrMsg(),
                getString(R.string.voice_home_error_code, responseDTO.getHAEvhRes().get(0).getErrCode()), null);
      }
    } catch (Exception e) {
      HLogManager.d("cor.park", e.getMessage());
      if (this.getLastBaseActivity() != null) {
        DialogHelper.showNormalOneButtonDialog(this.getLastBaseActivity(), 1, getString(R.string.common_error_msg), errorMessage, null);
      }
    }
  }

  /**
   * Fragment 초기화
   */
  public void clearFragments() {
    // Pops back to and including the oldest back-stack entry, which empties the stack; a fragment
    // added by setReplaceFragment has no entry and stays. The pop is asynchronous and exceptions
    // are only logged.
    try {
      if (this.getFragmentCount() > 0) {
        FragmentManager.BackStackEntry backStackEntry = getSupportFragmentManager().getBackStackEntryAt(0);

        getSupportFragmentManager().popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

      }
    } catch (Exception e) {
      HLogManager.d("cor.park", e.getMessage());
    }
  }

  /**
   * Login User 정보 초기화
   */
  public void clearLoginUser() {
    // Keeps the stored ID but blanks the user key value, so checkAuthInfoWithAutoLogin returns
    // RESULT_MANUAL_LOGIN afterwards.
    LoginUser.getInstance().clear();
    HPreference.setAutoLogin(this, false);
    HPreference.setLockScreen(this, false);
    HPreference.setUserKeyValuStorage(this, "");
  }

  /**
   * Loading Dialog Close
   */
  public void closeLoadingProgressBar() {
    // Posting through the handler moves the dismissal to the handler's thread behind already
    // queued work, so a show that runOnUiThread queued from a background thread runs before this
    // dismissal.
    try {
      this.handler.post(new Runnable() {
        @Override
        public void run() {
          if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
          }
        }
      });
    } catch (Exception e) {
      HLogManager.d("cor.park", e.getMessage());
    }
  }

  /**
   * 세대 삭제
   */
  public void delSmartHomeUser() {
    // The request carries an empty condition. Only success is handled: the dialog closes and
    // clearSessionAndSignIn wipes the session and asks the user to sign in again.
    showLoadingProgressBar();

    DelSmarthomeUserRequestDTO requestDTO = new DelSmarthomeUserRequestDTO();
    requestDTO.setCondition(new DelSmarthomeUserRequestDTO.Condition());

    Call<BaseResponseDTO> call = NetRetrofit.getInstance().getService().delSmarthomeUser(requestDTO);

    call.enqueue(new RetrofitCallBack<BaseResponseDTO>(new OnSuccessListener<BaseResponseDTO>() {
      @Override
      public void onSuccess(BaseResponseDTO responseDTO) {
        closeLoadingProgressBar();

        clearSessionAndSignIn();
      }
    }));
  }

  /**
   * 자동로그인 정보 확인
   */
  public void doAuthentication(BaseActivity activity) {
    // The activity parameter is only used in the log line. Manual login turns the lock screen off
    // and opens sign-in; auto login signs in with the stored ID, user key value, the android OS
    // type and the FCM token.
    int result = checkAuthInfoWithAutoLogin();

    HLogManager.i(logTag, "[doAuthentication]activity: " + activity.getClass().getSimpleName());

    switch (result) {
      case RESULT_MANUAL_LOGIN:
        HPreference.setLockScreen(this, false);
        CommonOpener.openSignInActivity(this);
        break;
      case RESULT_AUTO_LOGIN:
        SignInRequestDTO signInRequestDTO = new SignInRequestDTO();
        signInRequestDTO.setCondition(new SignInRequestDTO.Condition());
        signInRequestDTO.getCondition().setUserid(HPreference.getIdStorage(this));
        signInRequestDTO.getCondition().setUserkeyvalu(HPreference.getUserKeyValuStorage(this));
        signInRequestDTO.getCondition().setMobiledeviceostype("android");
        signInRequestDTO.getCondition().setPushregistrationtoken(HPreference.getFCMRegId(this));

        Call<SignInResponseDTO> call = NetRetrofit.getInstance().getService().doSignIn(signInRequestDTO);
        call.enqueue(new RetrofitCallBack<SignInResponseDTO>(new OnSuccessListener<SignInResponseDTO>() {
          @Override
          public void onSuccess(final SignInResponseDTO responseDTO) {
            if (responseDTO != null) {
              // Requires at least one login entry. Codes 00004 and 00021 go straight to sign-in
              // with this response; 00022 first shows a dialog and signs in on confirm; any other
              // result is stored and routed by handleSignInResponse.
              if (!Utils.isEmpty(responseDTO.getLogin().get(0).getErrorcode())
                      && (responseDTO.getLogin().get(0).getErrorcode().equalsIgnoreCase("smarthome.error.auth.00004")
                      || responseDTO.getLogin().get(0).getErrorcode().equalsIgnoreCase("smarthome.error.auth.00021"))) {
                closeLoadingProgressBar();
                goToSignInActivity(responseDTO);
              } else if (!Utils.isEmpty(responseDTO.getLogin().get(0).getErrorcode())
                      && responseDTO.getLogin().get(0).getErrorcode().equalsIgnoreCase("smarthome.error.auth.00022")) {
                closeLoadingProgressBar();
                DialogHelper.showNormalOneButtonDialog(BaseActivity.this, 1, "", getString(R.string.UNKNOWN_CODE_59), new OnDialogResultListener() {
                  @Override
                  public void resultSuccess(String v) {
                    if (BaseActivity.this != null) {
                      goToSignInActivity(responseDTO);
                    }
                  }

                  @Override
                  public void resultCancel() {

                  }

                  @Override
                  public void resultFailure(String v) {

                  }
                });
              } else {
                LoginUser loginUser = LoginUser.getInstance();
                loginUser.setSignInResponseDTO(responseDTO);

                handleSignInResponse(responseDTO);
              }
            }
          }
        }).setOnFailedListener(new OnFailedListener() {
          @Override
          public void onFailed(final BaseResponseDTO responseDTO) {
            // Failure handling: 00022 and 00023 show the server's error message and sign in on
            // confirm, and only the 00023 branch closes the loading dialog first. Any other
            // failure, including a null response, signs in at once, and goToSignInActivity skips
            // logging for null.
            if (responseDTO != null && !Utils.isEmpty(responseDTO.getErrorcode()) && responseDTO.getErrorcode().equalsIgnoreCase("smarthome.error.auth.00022")) {
              DialogHelper.showNormalOneButtonDialog(BaseActivity.this, 1, "", responseDTO.getErrormessage(), new OnDialogResultListener() {
                @Override
                public void resultSuccess(String v) {
                  if (BaseActivity.this != null) {
                    goToSignInActivity(responseDTO);
                  }
                }

                @Override
                public void resultCancel() {

                }

                @Override
                public void resultFailure(String v) {

                }
              });
            } else if (responseDTO != null && !Utils.isEmpty(responseDTO.getErrorcode()) && responseDTO.getErrorcode().equalsIgnoreCase("smarthome.error.auth.00023")) {
            	closeLoadingProgressBar();
              DialogHelper.showNormalOneButtonDialog(BaseActivity.this, 1, "", responseDTO.getErrormessage(), new OnDialogResultListener() {
                @Override
                public void resultSuccess(String v) {
                  if (BaseActivity.this != null) {
                    goToSignInActivity(responseDTO);
                  }
                }

                @Override
                public void resultCancel() {

                }

                @Override
                public void resultFailure(String v) {

                }
              });
            } else {
              goToSignInActivity(responseDTO);
            }
          }
        }));
        break;
    }

  }

  /**
   * 액티비티 화면 전환 애니메이션
   */
  public void finishAndSubActivityAnimation() {
    // Plays only the slide-out exit animation; the screen underneath gets no enter animation.
    this.finish();
    this.overridePendingTransition(0, R.anim.slide_out_to_right);
  }

  /**
   * goToFragment tags each added fragment with the back-stack count plus one, so after its commit
   * the top fragment's tag equals the count. Example: two pushes give tags 1 and 2, the count is
   * 2, fragment 2 is returned; an empty stack looks up tag 0, which setReplaceFragment uses.
   */
  public Fragment getCurrentFragment() {
    return getFragmentAt(getFragmentCount());
  }

  public Fragment getFragmentAt(int index) {
    return this.getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
  }

  public int getFragmentCount() {
    return this.getSupportFragmentManager().getBackStackEntryCount();
  }

  /**
   * Returns false when the intent is null or lacks the key.
   */
  public boolean getIntentBoolean(Intent intent, String key) {
    final boolean defaultValue = false;
    boolean value = defaultValue;

    if (intent != null && intent.hasExtra(key)) {
      value = intent.getBooleanExtra(key, defaultValue);
    }

    return value;
  }

  /**
   * Reads this activity's own intent and gives "" when the key is missing or reading throws;
   * unlike getIntentString it passes on a null the intent returns for a present key.
   */
  public String getIntentExtra(String key) {
    try {
      final String defaultValue = "";
      String value = defaultValue;

      if (getIntent() != null && getIntent().hasExtra(key)) {
        value = getIntent().getStringExtra(key);
      }

      return value;
    } catch (Exception e) {
      HLogManager.d("cor.park", e.getMessage());
      return "";
    }
  }

  /**
   * Returns 0 when the intent is null or lacks the key.
   */
  public int getIntentInt(Intent intent, String key) {
    final int defaultValue = 0;
    int value = defaultValue;

    if (intent != null && intent.hasExtra(key)) {
      value = intent.getIntExtra(key, defaultValue);
    }

    return value;
  }

  /**
   * Returns "" for a null intent, a missing key, or a null value through nullCheck.
   */
  public String getIntentString(Intent intent, String key) {
    final String defaultValue = "";
    String value = defaultValue;

    if (intent != null && intent.hasExtra(key)) {
      value = intent.getStringExtra(key);

      value = Utils.nullCheck(value);
    }

    return value;
  }

  /**
   * Returns the most recently added activity in the application list, or this screen when the list
   * is missing or empty. The cast holds for entries added by onCreate, which are BaseActivity
   * instances.
   */
  public BaseActivity getLastBaseActivity() {
    if (HApplication.getInstance().getActivityList() != null && HApplication.getInstance().getActivityList().size() > 0) {
      return (BaseActivity) HApplication.getInstance().getActivityList().getLast();
    }

    return this;
  }

  /**
   * Fragment Stack 구성
   */
  public void goToFragment(Fragment fragment) {
    // Adds on top of the container instead of replacing, so earlier fragments stay beneath. The
    // tag is computed from the count before this entry commits. commitAllowingStateLoss lets this
    // run after state is saved, though the transaction is then lost on restore.
    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

    // Fragment 전환 Animation
    transaction.setCustomAnimations(R.anim.slide_in_from_right, 0, 0, R.anim.slide_out_to_right);

    transaction.add(R.id.layout_content_holder, fragment, Integer.toString(getFragmentCount() + 1));
    transaction.addToBackStack(null);
    transaction.commitAllowingStateLoss();
  }

  /**
   * 메인화면 이동
   */
  public void goToMainActivity() {
    // Opens main first, then finishes every listed activity that is neither main nor intro, this
    // one included if it is not one of them.
    CommonOpener.openMainActivity(this);

    LinkedList<Activity> activityList = HApplication.getInstance().getActivityList();
    for (int i = 0; i < activityList.size(); i++) {
      if (!(activityList.get(i) instanceof MainActivity) && !(activityList.get(i) instanceof IntroActivity)) {
        activityList.get(i).finish();
      }
    }
  }

  /**
   * 로그인 화면 이동
   */
  public void goToSignInActivity() {
    this.goToSignInActivity(null);
  }

  /**
   * 간편비밀번호 화면 이동
   */
  public void goToSimpleLoginActivity() {
    // Finishes every listed activity that is not a SimpleLoginActivity. finish() does not run
    // onDestroy at once, so the list is not shrunk during the loop and the indices stay valid.
    LinkedList<Activity> activityList = HApplication.getInstance().getActivityList();

    CommonOpener.openSimpleActivity(this, 1, false);

    for (int i = 0; i < activityList.size(); i++) {
      if (!(activityList.get(i) instanceof SimpleLoginActivity)) {
        activityList.get(i).finish();
      }
    }

  }

  /**
   * 키패드 Hide
   */
  public void hideSoftKeyBoard(View view) {
    // Uses the given view's window token, so the view must be attached to a window.
    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

    /* EdgeToEdge Steps */

  // 상태바 높이만큼 뷰의 높이와 상단 패딩을 늘린다
  protected void applyStatusBarPadding(View toolbar) {
    // Grows the view's layout height by the status-bar height and moves its content down with top
    // padding; the other three paddings are reset to 0. Example: a 147 px toolbar with a 63 px
    // status bar becomes 210 px high with 63 px top padding. It expects a fixed pixel height in
    // the layout params.
    int statusBarHeight = getStatusBarHeight(this);
    ViewGroup.LayoutParams params = toolbar.getLayoutParams();
    params.height = params.height + statusBarHeight;
    toolbar.setPadding(0, statusBarHeight, 0, 0);
  }

  /**
   * 딥링크 URI에서 type, id를 추출해 DeepLinkStore에 임시 저장한다.
   */
  protected void collectDeepLink(Intent intent) {
    // The intent must be non-null. Both the share and id query parameters must be present; for
    // example ?share=notice&id=42 is stored as {"type":"notice","id":"42"}, and a URI without one
    // of them stores nothing.
    Uri data = intent.getData();
    if (data == null) return;

    HLogManager.d(logTag, "collectDeepLink=" + data);

    String type = data.getQueryParameter("share");
    String id   = data.getQueryParameter("id");

    if (type == null || id == null) return;

    try {
      JSONObject json = new JSONObject();
      json.put("type", type);
      json.put("id", id);
      DeepLinkStore.set(json);
      HLogManager.d(logTag, "DeepLink saved: " + json);
    } catch (JSONException e) {
      HLogManager.e(logTag, "DeepLink JSON error", e);
    }
  }

  @Override
  public void onBackPressed() {
    // Screens other than main and sign-in pop one fragment, or finish with the slide-out animation
    // when the stack is empty. Main and sign-in need two presses within two seconds: the first
    // shows a toast and starts the timer, the second finishes every activity in the task affinity.
    HLogManager.d(logTag, "[BaseActivity][onBackPressed]");

    try {
      if (!(this instanceof MainActivity) && !(this instanceof SignInActivity)) {
        if (getFragmentCount() == 0) {
          this.finishAndSubActivityAnimation();
        } else {
          getSupportFragmentManager().popBackStack();
        }
      } else {
        if (!exitOnBack) {
          Toast.makeText(this, getString(R.string.MSG_068), Toast.LENGTH_SHORT).show();
          // The timer's constructor sets exitOnBack immediately; onFinish clears it after 2000 ms.
          new ExitAppTimer(2000, 1).start();
        } else {
          finishAffinity();
          // If the intent has no extras this line throws, and the catch falls back to the default
          // back handling after finishAffinity has already run.
          getIntent().getExtras().clear();
        }
      }
    } catch (Exception e) {
      HLogManager.d(logTag, "[onBackPressed] Exception : " + e.getMessage());
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The memory check runs before the screen joins the list. Interceptor screens are never added,
    // so the navigation loops that finish listed activities never reach them.
    super.onCreate(savedInstanceState);

    HLogManager.d(logTag, "[onCreate]");

    // Memory 체크
    restartIfMemoryLost();

    // Activity List 관리
    hApplication = HApplication.getInstance();
    if (hApplication != null && hApplication.getActivityList() != null && !(this instanceof InterceptorActivity)) {
      hApplication.getActivityList().add(this);
    }

    // Paired with the unregister call in onDestroy; both must stay, or bus events reach destroyed
    // screens.
    BusProvider.getInstance().register(this);

    // Light status-bar icons are set before the white status-bar background they are meant to
    // contrast with.
    setStatusBarIconColor();
    setStatusBarColor(R.color.color_white);

    if (!(this instanceof IntroActivity)
            && !(this instanceof SignInActivity)
            && !(this instanceof SimpleLoginActivity)
            && !(this instanceof TutorialActivity)) {
      // The slide-in transition is skipped for intro, sign-in, simple-login and tutorial screens.
      overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left_fake);
    }

    // 최초 실행 시 Intent에 딥링크 URL이 있으면 저장
    collectDeepLink(getIntent());
  }

  @Override
  protected void onDestroy() {
    // Uses the hApplication reference set in onCreate to leave the activity list, so finished
    // screens are no longer visible to navigation loops.
    super.onDestroy();

    HLogManager.d(logTag, "[onDestroy]");

    if (hApplication.getActivityList() != null) {
      hApplication.getActivityList().remove(this);
    }

    BusProvider.getInstance().unregister(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent를 호출해야 백그라운드에서 딥링크로 올 때 getIntent()가 최신 Intent를 반환
    setIntent(intent);
    // 백그라운드→포어그라운드 딥링크 수신 시 저장
    collectDeepLink(intent);
  }

  @Override
  protected void onPause() {
    super.onPause();

    HLogManager.d(logTag, "[onPause]");
  }

  @Override
  protected void onResume() {
    super.onResume();

    HLogManager.d(logTag, "[onResume]");
  }

  @Override
  protected void onStop() {
    super.onStop();

    HLogManager.d(logTag, "[onStop]");
  }

  /**
   * Looks up the platform dimen resource status_bar_height and returns 0 when it does not exist.
   */
  protected int getStatusBarHeight(Context context) {
    int result = 0;
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId <= 0) return 0;
    result = context.getResources().getDimensionPixelSize(resourceId);
    return result;
  }

  /**
   * Turns off fitsSystemWindows on the first child of the content frame and its direct children so
   * the layout can draw under the status bar, then pads the app bar if one is given.
   */
  protected void setupStatusBarLayout(View appBarView) {
    ViewGroup rootViewGroup = findViewById(android.R.id.content);
    setFitsSystemWindows(rootViewGroup.getChildAt(0), false, true);
    if (appBarView != null) {
      applyStatusBarPadding(appBarView);
    }
  }

  /**
   * Fragment 전환
   */
  public void removeAndAddFragment(final Fragment fragment) {
    // Sets the global animation-off flag and shows a non-cancelable loading dialog.
    // popBackStackImmediate shrinks the count before the new tag is computed: with a count of 3,
    // the pop leaves 2 and the new fragment gets tag 3. After 500 ms the dialog closes and
    // animations are turned back on.
    Settings.mDisableFragmentAnimations = true;
    showLoadingProgressBar(false);
    getSupportFragmentManager().popBackStackImmediate();

    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
    transaction.setCustomAnimations(0, 0, 0, R.anim.slide_out_to_right);
    transaction.add(R.id.layout_content_holder, fragment, Integer.toString(getFragmentCount() + 1));
    transaction.addToBackStack(null);
    transaction.commitAllowingStateLoss();


    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        closeLoadingProgressBar();
        Settings.mDisableFragmentAnimations = false;
      }
    }, 500);
  }

  /**
   * Log 전송
   */
  public void sendLog(String tag, String errorCode, String message) {
    // Two separate try blocks keep a failure in the server log from skipping the Crashlytics part;
    // errors in either are swallowed.
    HLogManager.d(logTag, "[sendLog]");

    try {
      LogRequestDTO requestDTO = new LogRequestDTO();
      requestDTO.setContents(new LogRequestDTO.Contents());

      Utils.LogData logData = new Utils.LogData();
      // Fields are added in a fixed order: platform, app version, user ID or "", device ID,
      // auto-login flag and screen name. Tag, error code and message are appended only when
      // non-empty.
      logData.setLogData("android")
              .addLogData(Utils.getAppVersion(this))
              .addLogData(LoginUser.getInstance().getInfo() != null ? LoginUser.getInstance().getInfo().getUserid() : "")
              .addLogData(ICInstallation_UUID.getDeviceId(this))
              .addLogData("isAutoLogin : " + HPreference.isAutoLogin(this))
              .addLogData(logTag);
      // Only the path of the current web view's URL is logged; query and host are dropped, and
      // parse errors are ignored.
      if (getCurrentFragment() != null) {
        if (getCurrentFragment() instanceof CommonWebViewFragment) {
          try {
            logData.addLogData("WebView URL : " + Uri.parse((((CommonWebViewFragment) getCurrentFragment())).getWebViewUrl()).getPath());
          } catch (Exception ex) {
          }
        }
      }
      if (!Utils.isEmpty(tag)) {
        logData.addLogData("path : " + tag);
      }
      if (!Utils.isEmpty(errorCode)) {
        logData.addLogData("errorCode : " + errorCode);
      }
      if (!Utils.isEmpty(message)) {
        logData.addLogData("message : " + message);
      }
      requestDTO.getContents().setLog(logData.getLogData());

      Call<BaseResponseDTO> call = NetRetrofit.getInstance().getService().sendLog(requestDTO);
      call.enqueue(new RetrofitCallBack<BaseResponseDTO>(new OnSuccessListener<BaseResponseDTO>() {
        @Override
        public void onSuccess(BaseResponseDTO responseDTO) {
          HLogManager.d(logTag, "[sendLog][onSuccess]");
        }
      }).setOnFailedListener(new OnFailedListener() {
        @Override
        public void onFailed(BaseResponseDTO responseDTO) {
        }
      }));
    } catch (Exception ex) {
    }

    // Firebase Crashlytics
    try {
      // Needs LoginUser info to be non-null; otherwise this line throws and the whole Crashlytics
      // block is skipped silently.
      FirebaseCrashlytics.getInstance().setUserId(LoginUser.getInstance().getInfo().getUserid());
      FirebaseCrashlytics.getInstance().setCustomKey("App Version", Utils.getAppVersion(this));
      FirebaseCrashlytics.getInstance().setCustomKey("Client ID", ICInstallation_UUID.getDeviceId(this));
      FirebaseCrashlytics.getInstance().setCustomKey("isAutoLogin", HPreference.isAutoLogin(this));

      if (getCurrentFragment() != null) {
        if (getCurrentFragment() instanceof CommonWebViewFragment) {
          try {
            FirebaseCrashlytics.getInstance().setCustomKey("WebView URL", Uri.parse((((CommonWebViewFragment) getCurrentFragment())).getWebViewUrl()).getPath());
          } catch (Exception ex) {
          }
        }
      }
      FirebaseCrashlytics.getInstance().setCustomKey("path", Utils.nullCheck(tag));
      FirebaseCrashlytics.getInstance().setCustomKey("errorCode", Utils.nullCheck(errorCode));
      FirebaseCrashlytics.getInstance().setCustomKey("message", Utils.nullCheck(message));

      // Records a non-fatal exception so the custom keys set above are attached to a reported
      // event.
      FirebaseCrashlytics.getInstance().recordException(new Exception("Log: go to sign in screen"));
    } catch (Exception ex) {
    }

  }

  /**
   * Otto Event 전송
   */
  public void sendOttoEvent(Object event) {
    BusProvider.getInstance().post(event);
  }

  /**
   * 세션 종료
   */
  public void sessionOut(boolean isRootView) {
    this.sessionOut(isRootView, null);
  }

  /**
   * 세션 종료
   */
  public void sessionOut(boolean isRootView, String errorMessage) {

    // The sign-in dialog path runs when neither auto-login nor simple login is on, or when the
    // caller is not a root view; otherwise the application retries auto login.
    if ((!HPreference.isAutoLogin(this) && !HPreference.isSimpleLogin(this)) || !isRootView) {
      final BaseResponseDTO baseResponseDTO = new BaseResponseDTO();
      baseResponseDTO.setErrormessage(getString(R.string.log_message_04));

      if (Utils.isEmpty("로그인이 필요합니다.")) {
        goToSignInActivity(baseResponseDTO);
      } else {
        DialogHelper.showNormalOneButtonDialog(this, 1, "로그인이 필요합니다.", "", new OnDialogResultListener() {
          @Override
          public void resultSuccess(String v) {
        	  goToSignInActivity(baseResponseDTO);
          }

          @Override
          public void resultCancel() {

          }

          @Override
          public void resultFailure(String v) {

          }
        });
      }

    } else {
      // After auto login: with auto-login on, web views are told to reload; otherwise screen lock
      // Y opens simple login, and anything else signs in again with the path autoLogin and a log
      // message.
      HApplication.getInstance().autoLogin(new OnLoginListener() {
        @Override
        public void onLoginListener(SignInResponseDTO.Login info) {
          if (HPreference.isAutoLogin(BaseActivity.this)) {
            BusProvider.getInstance().post(new BusProvider.WebViewReloadEvent());
          } else {
            if (info.getScreenlockyn().equalsIgnoreCase("Y")) {
              CommonOpener.openSimpleActivity(BaseActivity.this, 1, false);
            } else {
              BaseResponseDTO responseDTO = new BaseResponseDTO();
              responseDTO.setPath("autoLogin");
              responseDTO.setErrormessage(getString(R.string.log_message_03));

              goToSignInActivity(responseDTO);
            }
          }
        }
      });
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    // After inflating, picks the main screen's content view or the shared content holder and
    // installs the insets listener; when the layout lacks that id, rootView is null and no
    // listener is installed.
    super.setContentView(layoutResID);

    View rootView;

    if (this instanceof MainActivity) {
      rootView = findViewById(R.id.main_contents_view_layout);
    } else {
      rootView = findViewById(R.id.layout_content_holder);
    }

    HLogManager.d(logTag, "[setContentView] rootView: " + rootView);
    setupSystemBarsInsets(rootView);
  }

  public void setMainStatusBar() {
    Window w = getWindow();
    // setStatusBarColor clears this flag, so it only takes effect when called after that method.
    w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // Status bar 배경색 투명
  }

  /**
   * 파트너 인증 정보 등록
   */
  public void setPartnerAuth(PartnerAuthRequestDTO requestDTO) {
    // Logs the response when present, closes the loading dialog and shows a confirmation even for
    // a null response; confirming finishes this screen with the slide-out animation.
    showLoadingProgressBar();

    Call<BaseResponseDTO> call = NetRetrofit.getInstance().getService().setPartnerAuth(requestDTO);
    call.enqueue(new RetrofitCallBack<BaseResponseDTO>(new OnSuccessListener<BaseResponseDTO>() {
      @Override
      public void onSuccess(final BaseResponseDTO responseDTO) {
        if (responseDTO != null) {
          HLogManager.d(logTag, "[setPartnerAuth]" + Utils.convertObjToJSon(responseDTO));
        }

        closeLoadingProgressBar();

        DialogHelper.showNormalOneButtonDialog(BaseActivity.this, 0, getString(R.string.UNKNOWN_CODE_20), "", getString(R.string.HD_0102_04), new OnDialogResultListener() {
          @Override
          public void resultSuccess(String v) {
            finishAndSubActivityAnimation();
          }

          @Override
          public void resultCancel() {

          }

          @Override
          public void resultFailure(String v) {

          }
        });
      }
    }));
  }

  /**
   * Fragment 초기화
   */
  public void setReplaceFragment(Fragment fragment) {
    // Replaces everything in the container with a fragment tagged 0 and no back-stack entry, so
    // getCurrentFragment finds it on an empty stack and a back press cannot pop it.
    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

    transaction.replace(R.id.layout_content_holder, fragment, String.valueOf(0));
    transaction.commitAllowingStateLoss();
  }

  /**
   * The status-bar color only applies when the window draws system-bar backgrounds and is not
   * translucent, hence the two flag changes first. Takes a color resource ID, not a color value.
   */
  public void setStatusBarColor(int colorRes) {
    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.setStatusBarColor(ContextCompat.getColor(this, colorRes));
  }

  /**
   * A light status bar makes the icons dark; the call replaces all other system UI visibility
   * flags. Tutorial screens keep their current icon style.
   */
  public void setStatusBarIconColor() {
    View decor = getWindow().getDecorView();
    if (!(this instanceof TutorialActivity)) {
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
  }

  /**
   * Hides the title and removes the toolbar's start and end content insets; setSupportActionBar
   * makes getSupportActionBar non-null here.
   */
  public void setToolbar(Toolbar toolbar) {
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayShowTitleEnabled(false);

    toolbar.setContentInsetsAbsolute(0, 0);
  }

  public void setupSystemBarsInsets(View rootView) {
    if (rootView != null) {
      // The listener pads rootView by the system-bar insets each time they are dispatched.
      ViewCompat.setOnApplyWindowInsetsListener(rootView, BaseActivity::applySystemBarsPadding);
    }
  }

  /**
   * 세대삭제 Dialog
   */
  public void showDropDialog() {
    // Confirming starts delSmartHomeUser, whose success ends in clearSessionAndSignIn.
    DialogHelper.showNormalOneButtonDialog(this, 6, "", getString(R.string.UNKNOWN_CODE_04),
            getString(R.string.UNKNOWN_CODE_06), new OnDialogResultListener() {
              @Override
              public void resultSuccess(String v) {
                delSmartHomeUser();
              }

              @Override
              public void resultCancel() {}

              @Override
              public void resultFailure(String v) {}
            });
  }

  /**
   * Loading Dialog Show
   */
  public void showLoadingProgressBar() {
    // Skips when a dialog is already showing or the screen is finishing; creation runs on the UI
    // thread, so the new instance replaces the field there.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      return;
    }

    try {
      if (this.isFinishing()) {
        return;
      }

      this.runOnUiThread(new Runnable() {

        @Override
        public void run() {
          loadingDialog = new LoadingProgressDialog(BaseActivity.this);
          loadingDialog.show();
        }
      });
    } catch (Exception e) {
      HLogManager.d("cor.park", e.getMessage());
    }
  }

  /**
   * Confirming opens the terms detail screen for the LO terms type.
   */
  public void showLocationTermsDialog() {
    DialogHelper.showNormalOneButtonDialog(this, 6, getString(R.string.terms_check_title), "",
            new OnDialogResultListener() {
              @Override
              public void resultSuccess(String v) {
                CommonOpener.openTermsDetailActivity(BaseActivity.this, 0, "LO", false);
              }

              @Override
              public void resultCancel() {}

              @Override
              public void resultFailure(String v) {}
            });
  }

  /**
   * 로그아웃
   */
  public void showLogoutDialog() {
    // Sends the logout request at once, with no prior question; on success it clears the local
    // user and the confirmation dialog leads to sign-in with the server response.
    showLoadingProgressBar();

    BaseRequestDTO requestDTO = new BaseRequestDTO();
    Call<BaseResponseDTO> call = NetRetrofit.getInstance().getService().exeLogout(requestDTO);
    call.enqueue(new RetrofitCallBack<BaseResponseDTO>(new OnSuccessListener<BaseResponseDTO>() {
      @Override
      public void onSuccess(final BaseResponseDTO responseDTO) {
        closeLoadingProgressBar();
        clearLoginUser();

        DialogHelper.showNormalOneButtonDialog(BaseActivity.this, 0, getString(R.string.UNKNOWN_CODE_52), "", new OnDialogResultListener() {
          @Override
          public void resultSuccess(String v) {
        	  goToSignInActivity(responseDTO);
          }

          @Override
          public void resultCancel() {}

          @Override
          public void resultFailure(String v) {}
        });

      }
    }));
  }

  /**
   * URL 이동처리(화면처리)
   */
  public void showSidePlatformDialog(final BaseResponseDTO accountInfo) {
    // The dialog appears on the newest listed activity. On confirm, a CommonWebViewActivity also
    // finishes listed tutorial screens and itself before the outside-platform screen is opened
    // from it.
    DialogHelper.showNormalOneButtonDialog(getLastBaseActivity(), 1, Utils.nullCheck(accountInfo.getErrormessage()), "", new OnDialogResultListener() {
      @Override
      public void resultSuccess(String v) {
        if (BaseActivity.this instanceof CommonWebViewActivity) {
          LinkedList<Activity> activityList = HApplication.getInstance().getActivityList();

          for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i) instanceof TutorialActivity) {
              activityList.get(i).finish();
            }
          }

          finishAndSubActivityAnimation();
        }
        checkOutSidePlatform(accountInfo);
      }

      @Override
      public void resultCancel() {

      }

      @Override
      public void resultFailure(String v) {

      }
    });
  }

  /**
   * Sets the flag on v and, when descendant is true, on its direct children only; grandchildren
   * keep their own value.
   */
  protected void setFitsSystemWindows(View v, boolean flag, boolean descendant) {
    if (v == null) return;
    v.setFitsSystemWindows(flag);
    if (!descendant) return;
    if (v instanceof ViewGroup) {
      ViewGroup vGroup = (ViewGroup) v;
      final int childrenCount = vGroup.getChildCount();
      for (int index = 0; index < childrenCount; index++) {
        vGroup.getChildAt(index).setFitsSystemWindows(flag);
      }
    }
  }

  /**
   * Takes a ARGB color value rather than a resource ID. The translucent flag is set and cleared
   * again, fullscreen-layout flags are ORed into the window attributes, and bar backgrounds are
   * drawn in the given color.
   */
  protected void setTranslucentStatusBarColor(@ColorInt int color) {
    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    getWindow().getAttributes().systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(color);
  }

  /**
   * 로그인 화면 이동
   */
  public void goToSignInActivity(BaseResponseDTO instance) {
    // A non-null instance is logged through sendLog, which also records a Crashlytics event.
    // Sign-in opens before the loop, and every listed activity other than sign-in and intro is
    // finished, this screen included.
    HLogManager.d(logTag, "[goToSignInActivity][BaseResponseDTO]" + instance);

    if (instance != null) {
    	sendLog(instance.getPath(), instance.getErrorcode(), instance.getErrormessage());
    }

    clearLoginUser();

    LinkedList<Activity> activityList = HApplication.getInstance().getActivityList();
    CommonOpener.openSignInActivity(this);

    for (int i = 0; i < activityList.size(); i++) {
      if (!(activityList.get(i) instanceof SignInActivity) && !(activityList.get(i) instanceof IntroActivity)) {
        activityList.get(i).finish();
      }
    }
  }

  /**
   * Loading Dialog Show
   */
  public void showLoadingProgressBar(final boolean cancelable) {
    // Same guard as the other show method, but the dialog's cancelable setting comes from the
    // caller.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      return;
    }

    try {
      if (this.isFinishing()) {
        return;
      }

      this.runOnUiThread(new Runnable() {

        @Override
        public void run() {
          loadingDialog = new LoadingProgressDialog(BaseActivity.this, cancelable);
          loadingDialog.show();
        }
      });
    } catch (Exception e) {
      HLogManager.d("cor.park", e.getMessage());
    }
  }

  /**
   * An inner class so it can write exitOnBack. The one-millisecond tick does nothing; only the end
   * of the countdown matters.
   */
  public class ExitAppTimer extends CountDownTimer {

    public ExitAppTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);

      exitOnBack = true;
    }

    @Override
    public void onFinish() {
      exitOnBack = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {}
  }
}
