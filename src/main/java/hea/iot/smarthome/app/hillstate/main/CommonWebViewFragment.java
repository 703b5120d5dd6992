/*
 * Hosts one WebView screen, either a tab inside MainActivity or a screen of its own, and connects
 * its pages to native features. onCreate reads the start URL and options from the arguments,
 * onCreateView finds the views, and onActivityCreated sets up the toolbar, the web view and the
 * back button, in that order. Each navigation passes through shouldOverrideUrl, which either keeps
 * it in the WebView or turns it into an intent, a store page or a mail or phone action. Pages call
 * back through the AndroidBridge object registered as "Hiot", which posts its UI work to the
 * inherited handler. Fields carry state between asynchronous steps: a pending download or file
 * chooser callback, geofence coordinates waiting on a permission answer, and the popup view opened
 * by window.open.
 */
package hea.iot.smarthome.app.hillstate.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.igaworks.ssp.part.hybrid.AdPopcornSSPJsBridge;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.squareup.otto.Subscribe;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.analytics.GoogleAnalytics;
import hea.iot.smarthome.app.hillstate.auth.bean.PartnerAuthRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsRequestDTO;
import hea.iot.smarthome.app.hillstate.common.BusProvider;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.ICInstallation_UUID;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Settings;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.base.bean.DeepLinkStore;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnTermsFinishedListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnFailedListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.common.ui.photoview.NewImageView_DTO;
import hea.iot.smarthome.app.hillstate.geofence.GeofenceBroadcastReceiver;
import hea.iot.smarthome.app.hillstate.main.bean.LutechResponseDTO;
import hea.iot.smarthome.app.hillstate.main.bean.RefreshTokenDTO;
import hea.iot.smarthome.app.hillstate.main.bean.UserAgreeTermsResponseDTO;
import hea.iot.smarthome.app.hillstate.nfccard.hce.NfcService;
import hea.iot.smarthome.app.hillstate.jaldavia.ParkingEVActivity;
import hea.iot.smarthome.app.hillstate.jaldavia.ParkingMapActivity;
import hea.iot.smarthome.app.hillstate.jaldavia.ParkingMyCarActivity;
import hea.iot.smarthome.app.hillstate.splash.ImhillDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import kr.co.dratelix.util.PackageState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * handler and logTag are not declared here, so they come from BaseFragment; bridge methods post UI
 * work to that handler because WebView calls them off the main thread.
 */
public class CommonWebViewFragment
        extends BaseFragment {
    /**
     * Bundle keys written by the newInstance overloads and read back in onCreate. Callers should
     * use these constants, because only the stored strings count, not the constant names.
     */
    public static final String WEB_URL = "web_url";
    public static final String DEVICE_LOGIN = "devide_login";
    public static final String WEB_URL_FLAG = "web_url_flag";
    public static final String TOOLBAR_TITLE = "toolbar_title";
    public static final String USE_TOOLBAR = "use_toolbar";

    /**
     * When deviceLogin equals VERIFY_IDENTIFY, shouldOverrideUrl returns false for every URL not
     * caught by its earlier branches, so the identity flow's pages, whatever their scheme, load
     * inside the WebView. VERIFY_IDENTITY_V2 is passed by openPhoneAuth and openIpinAuth.
     */
    public static final String VERIFY_IDENTIFY = "verify_identify";
    public static final String VERIFY_IDENTITY_V2 = "verify_identify_v2";

    /**
     * Extra key under which showHTML returns the page body to the calling activity with result
     * code 10.
     */
    public static final String RESULT_DATA = "result_data";

    public static final String SERVICE = "service";
    public static final String REQUEST_CODE = "request_code";
    public static final String IS_MAIN_WEBVIEW = "is_main_webview";


    /**
     * Request code of openImageChooser; openCameraOrFilePicker uses the literal 100 instead, and
     * onActivityResult tells the two flows apart by these codes.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 1;
    /**
     * Used by showLocPermission; when the grant comes back, onRequestPermissionsResult adds a
     * geofence at whatever coordinates initGeofence stored last.
     */
    private static final int REQUEST_LOCATION_PERMISSIONS = 300;
    private static final String TYPE_IMAGE = "image/*";
    /**
     * Codes matched by the switch in AndroidBridge.openNative; a page passes one of these strings
     * to open the matching native screen.
     */
    private static final String VOICE_HOME = "voice-home";
    private static final String VOICE_HOME_SETTINGS = "voice-home-settings";
    private static final String EMERGENCY_BELL = "emergency-bell";
    private static final String MEMBER = "member";
    private static final String APP_INFO = "appinfo";
    private static final String FAMILY = "family";
    public static final String APP_NAME = "Hiot";
    private static final int REQUEST_FINE_LOCATION_PERMISSION = 100;
    /**
     * With one fixed request ID, removeGeofence drops whatever region was added last, whichever
     * direction it was added for.
     */
    private static final String GEOFENCE_ID = "MY_GEOFENCE_ID"; // 지오펜스 ID
    private static final int GEOFENCE_RADIUS = 1000; // 지오펜스 반경 (미터)
    /**
     * webView is the screen's main view; newWebView is the overlay that onCreateWindow adds for
     * popups from pages off the server host. While newWebView is non-null, back handling goes to
     * it first and further popup requests are refused.
     */
    private WebView webView;
    private WebView newWebView;
    private String webUrl;
    /**
     * Optional mode flag from the arguments; "LIK" makes every intercepted navigation open in the
     * external browser and finish the activity.
     */
    private String webUrlFlag;
    private String toolbarTitle;
    private CustomButton backButton;
    private TextView titleView;
    private Toolbar toolbar;
    private boolean useToolbar;
    private RelativeLayout webViewLayout;
    /**
     * Mode string from the arguments ("manufPop", "out_side_account", VERIFY_IDENTIFY and others);
     * when it is not empty, setBridgeFor keeps the bridge on every page, so these flows can read
     * outside pages through it.
     */
    private String deviceLogin;

    /**
     * Partner codes taken from the arguments and copied into the PartnerAuthRequestDTO that
     * showHTMLForOutSideAccount builds once a token page is seen.
     */
    private String keyNodeCd;
    private String keyPartnerAccountCd;


    /**
     * Holds a download while the storage or media permission prompt (request code 40) is open;
     * onRequestPermissionsResult replays these values through startDownload. A second download
     * started before the answer overwrites them.
     */
    private String downloadUrl;
    private String downloadUserAgent;
    private String downloadContentDisposition;
    private String downloadMimeType;
    /**
     * Set by UpdateMemberEvent when the settings page was not showing at the time; onResume
     * replays the event until the settings page has reloaded, which clears it.
     */
    private boolean receivedPush;

    /**
     * Pending answers for a page's file input. onActivityResult hands back the chosen URIs or null
     * and then clears the field, so every request the page makes is answered once.
     */
    private ValueCallback<Uri> legacyFilePathCallback;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * "file:" URI string of the temp image made by openImageChooser; getResultUri falls back to it
     * when the chooser returns without data, as a camera capture does.
     */
    private String cameraPhotoPath;
    /**
     * Last result of isOutSideHost; it keeps its old value, starting at true, while the view or
     * its URL is null.
     */
    private boolean outsideHost = true;

    /**
     * homeUrl is the URL of the first onPageStarted call; pageStartPending is cleared there, so
     * later page starts, redirects included, leave it as it is. Back handling compares the current
     * page against it.
     */
    private String homeUrl = "";
    private boolean pageStartPending = true;
    private boolean mainWebView = false;
    /**
     * Content URI that openCameraOrFilePicker gives the camera as its output file;
     * onActivityResult uses it when request 100 returns no URIs in its data.
     */
    private Uri cameraImageUri = null;

    /**
     * Static, so all instances share it. MoveIndexEvent stores the index before it loads the space
     * page, and webLoaded sends the value back to that page; it starts at 1.
     */
    private static int webPagerPosition = 1;
    private NfcAdapter nfcAdapter;

    /**
     * Starts at 1 and becomes 2 once KCPPayBridge.launchMISP has started its payment intent.
     */
    public int misPageType = 1;

    public static final int PROGRESS_STAT_NOT_START = 1; //시작 전
    public static final int PROGRESS_STAT_IN = 2; //이동 중
    public static final int PROGRESS_DONE = 3; //결제 완료
    private ImhillDialog imhillDialog;

    /**
     * timerRunning is set on each tick and cleared on finish or stopTimer; startNativeTimer reads
     * it to refuse a second countdown. timerSeconds holds whole seconds left and is what
     * sendTimerData pushes to the page.
     */
    public boolean timerRunning = false;
    private MyTimer timer; // 내부 클래스로 Timer 선언
    private long timerSeconds = 0; // 제어탭에 전송할 남은시간 정보

    /**
     * Created on first use by addGeofence or removeGeofence.
     */
    private GeofencingClient geofencingClient;

    private PendingIntent geofencePendingIntent;
    /**
     * Stored by initGeofence before any permission prompt, so addGeofence, which may run later
     * from onRequestPermissionsResult, still has the region to add. direction is the key under
     * which HPreference keeps the activation flag.
     */
    private double latitude;
    private double longitude;
    private String direction;

    /**
     * elapsedRealtime of the last sessionEnd call that was let through; elapsedRealtime is
     * monotonic, so a change to the wall clock cannot shorten or stretch the 5000 ms window.
     */
    private long lastSessionEnd = 0; // 5초 쿨다운 체크용

    /**
     * Fragments need a public no-argument constructor, because the framework uses it when it
     * re-creates them; options travel in the arguments Bundle instead.
     */
    public CommonWebViewFragment() {
    }

    /**
     * No toolbar, an empty title, and not the main web view.
     */
    public static CommonWebViewFragment newInstance (String webUrl) {
        return newInstance(webUrl, false, "", false);
    }

    /**
     * The boolean given here is passed on as isMainWebView, with the toolbar left off and an empty
     * title.
     */
    public static CommonWebViewFragment newInstance (String webUrl, boolean useToolbar) {
        return newInstance(webUrl, false, "", useToolbar);
    }

    public static CommonWebViewFragment newInstance (String webUrl, boolean useToolbar, String toolbarTitle, boolean isMainWebView) {
        return newInstance(webUrl, useToolbar, toolbarTitle, "", isMainWebView);
    }

    public static CommonWebViewFragment newInstance (String webUrl, boolean useToolbar, String toolbarTitle, String deviceLogin, boolean isMainWebView) {
        return newInstance(webUrl, useToolbar, toolbarTitle, deviceLogin, "", "", isMainWebView);
    }

    /**
     * Writes every key except WEB_URL_FLAG, so webUrlFlag stays null for screens made this way.
     */
    public static CommonWebViewFragment newInstance (String webUrl, boolean useToolbar, String toolbarTitle, String deviceLogin,
            String nodeCd, String partnerAccountCd, boolean isMainWebView) {
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        Bundle args = new Bundle();
        args.putString(WEB_URL, webUrl);
        args.putString(DEVICE_LOGIN, deviceLogin);
        args.putBoolean(USE_TOOLBAR, useToolbar);
        args.putString(TOOLBAR_TITLE, toolbarTitle);
        args.putString("key_node_cd", nodeCd);
        args.putString("key_partner_account_cd", partnerAccountCd);
        args.putBoolean(IS_MAIN_WEBVIEW, isMainWebView);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the flag but not IS_MAIN_WEBVIEW, so mainWebView keeps its default of false.
     */
    public static CommonWebViewFragment newInstance (String webUrl, String webUrlFlag, boolean useToolbar, String toolbarTitle,
            String deviceLogin, String nodeCd, String partnerAccountCd) {
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        Bundle args = new Bundle();
        args.putString(WEB_URL, webUrl);
        args.putString(WEB_URL_FLAG, webUrlFlag);
        args.putString(DEVICE_LOGIN, deviceLogin);
        args.putBoolean(USE_TOOLBAR, useToolbar);
        args.putString(TOOLBAR_TITLE, toolbarTitle);
        args.putString("key_node_cd", nodeCd);
        args.putString("key_partner_account_cd", partnerAccountCd);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returning true tells WebView not to load the URL. Checks run in this order: timeout page,
     * "LIK" flag, "manufPop" result, intent URLs, store URLs, then scheme handling. Navigations to
     * timeout.jsp are swallowed here; a timeout page reached without this hook, such as by the
     * first loadUrl, is handled in onPageFinished by logging in again.
     */
    private boolean shouldOverrideUrl (WebView view, String url) {
        HLogManager.i(logTag, "[shouldOverrideUrlLoading] URL : " + url);
        if (url.contains("timeout.jsp") && getBaseActivity() != null) {
            return true;
        }

        // Every intercepted navigation leaves for the external browser and closes the host
        // activity, so only the start page loads inside this view.
        if (getBaseActivity() != null && this.webUrlFlag != null) {
            if (this.webUrlFlag.equalsIgnoreCase("LIK")) {
                CommonOpener.openExternalWeb(getBaseActivity(), url);
                getActivity().finish();
                return true;
            }
        }

        // Paths with /uvo, /hmc, /hmg or /redirect load normally even when they contain "success",
        // so a ".../redirect?result=success" step goes on in the view. Any other URL containing
        // "success" in any case, such as ".../done?status=SUCCESS", is returned to the caller
        // under result code 10 and the screen closes.
        if (deviceLogin != null && deviceLogin.equals("manufPop")) {
            if(url.contains("/uvo") || url.contains("/hmc") || url.contains("/hmg") || url.contains("/redirect")){
                return false;
            }else if (url.toLowerCase().contains("success")) {
                Intent intent = new Intent();
                intent.putExtra("result_data", url);
                getActivity().setResult(10, intent);
                getActivity().finish();
                return true;
            }
        }

        // Intent URLs that mention the parking-app package skip this branch; they reach
        // handleExternalUrl's parking branch through the final else.
        if (url.startsWith("intent://") && !url.contains("lutech")) {

            Intent intent = null;
            try {
                // intent is assigned before startActivity can throw, so the
                // ActivityNotFoundException handler can read its package and open the store page
                // for it. A URISyntaxException is dropped, and the method still returns true so
                // the unparsable URL is not loaded.
                intent = parseBrowsableIntent(url, Intent.URI_INTENT_SCHEME);
                if (intent != null) {
                    startActivity(intent);
                }

            } catch (URISyntaxException e) {
            } catch (ActivityNotFoundException e) {
                String packageName = intent.getPackage();
                if (packageName != null && !packageName.equals("")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                }
            }
            return true;

        } else if(url.startsWith("https://play.google.com/store/apps/details?id=") || url.startsWith("market://details?id=")) {
            Uri uri = Uri.parse( url );
            String sid = uri.getQueryParameter("id");
            if(sid != null && !sid.equals("")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+sid));
                startActivity(intent);
            }
            return true;
        } else if ((Utils.isEmpty(deviceLogin) || !deviceLogin.equalsIgnoreCase(CommonWebViewFragment.VERIFY_IDENTIFY)) && !url.equals("about:blank")) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (url.contains("http://market.android.com") || url.contains("http://m.ahnlab.com/kr/site/download") || url.endsWith(".apk")) {
                    return handleExternalUrl(view, url);
                }
                // The bridge is added or removed before returning false, so the page about to load
                // already sees the right set of native methods.
                setBridgeFor(view, url);
                return false;
            } else if (url.startsWith("mailto:")) {
                CommonOpener.openMailTo(getBaseActivity(), url);
                return true;
            } else if (url.startsWith("tel:")) {
                CommonOpener.openTel(getBaseActivity(), url);
                return true;
            } else {
                // Any other scheme, intent URLs included, is handed to the system through
                // handleExternalUrl.
                return handleExternalUrl(view, url);
            }
        } else {
            return false;
        }
    }

    /**
     * The native bridge (window.Hiot) is given only to pages on the app's host and to the page this
     * screen was opened with, and in the device login flows, whose outside pages the code reads
     * through it. A change reaches the page that loads next, so it is made before the navigation.
     */
    private void setBridgeFor(WebView view, String url) {
        // Example: with deviceLogin empty, moving from the start page to an outside https page
        // removes "Hiot"; going back to a page under SERVER_CONTEXT adds it again.
        // setupWebSettings registers the bridge on each new view before any of these calls.
        if (url.startsWith(Settings.SERVER_CONTEXT) || url.equals(webUrl) || !Utils.isEmpty(deviceLogin)) {
            view.addJavascriptInterface(new AndroidBridge(), "Hiot");
        } else {
            view.removeJavascriptInterface("Hiot");
        }
    }

    /**
     * Looks at the history entry before the current one; historyBack and onBackPressedOutSideWeb
     * both call it only after canGoBack is true, so the index is at least 0.
     */
    private void setBridgeForPreviousPage(WebView view) {
        WebBackForwardList history = view.copyBackForwardList();
        setBridgeFor(view, history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
    }

    /**
     * Returns true when the URL was handed to another app or to the store and false when it could
     * not be parsed or started. KCPPayPinInfoBridge calls it with a null view.
     */
    private boolean handleExternalUrl(WebView view, String url) {
        HLogManager.d(logTag, "[OutCallOrderPayCardActivity] called__test - url=[" + url + "]");
        // intent: URLs are split by the package they name; each named package gets its own launch
        // path, and everything else goes through the generic branch below.
        if (url.startsWith("intent")) {
            if (url.contains("com.lotte.lottesmartpay")) {
                try {
                    startActivity(parseBrowsableIntent(url, Intent.URI_INTENT_SCHEME));
                } catch (URISyntaxException e) {
                    HLogManager.d(logTag, "[OutCallOrderPayCardActivity] URISyntaxException=[" + e.getMessage() + "]");
                    return false;
                } catch (ActivityNotFoundException e) {
                    HLogManager.d(logTag, "[OutCallOrderPayCardActivity] ActivityNotFoundException=[" + e.getMessage() + "]");
                    return false;
                }
            } else if (url.contains("com.ahnlab.v3mobileplus")) {
                try {
                    // Started through the view's own context instead of the fragment.
                    view.getContext().startActivity(parseBrowsableIntent(url, 0));
                } catch (URISyntaxException e) {
                    HLogManager.d(logTag, "[OutCallOrderPayCardActivity] URISyntaxException=[" + e.getMessage() + "]");
                    return false;
                } catch (ActivityNotFoundException e) {
                    HLogManager.d(logTag, "[OutCallOrderPayCardActivity] ActivityNotFoundException=[" + e.getMessage() + "]");
                    return false;
                }
            } else if (url.contains("lutech")) {
                HLogManager.d(logTag, "\uc8fc\ucc28\uc7a5\ud1b5\ud569\uad00\ub9ac\uc2dc\uc2a4\ud15c");
                String lutechPackage = "com.lutech.lutechapp";
                if (!isPackageInstalled(lutechPackage)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + lutechPackage)));
                    return true;
                }
                NetRetrofit.getInstance().getService().getLutechParkKeys().enqueue(
                        new RetrofitCallBack<LutechResponseDTO>(new OnSuccessListener<LutechResponseDTO>() {
                            @Override
                            public void onSuccess(LutechResponseDTO response) {
                                HLogManager.d(logTag, "response=" + Utils.convertObjToJSon(response));

                                // Launches only when both the apartment id and the user key came
                                // back; otherwise an error toast shows. openLutechApp handles the
                                // same case by starting the app's launcher intent instead.
                                if (response.getApartmentid() != null && response.getUserkey() != null) {
                                    ComponentName comp = new ComponentName("com.lutech.lutechapp", "com.lutech.lightapp.ui.logon.SplashActivity");
                                    Intent i = new Intent(Intent.ACTION_MAIN);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                                    i.putExtra("aptId", response.getApartmentid());
                                    i.putExtra("key", response.getUserkey());
                                    i.setComponent(comp);
                                    startActivity(i);
                                } else {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.common_error_msg), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }));
            } else {
                Intent intent;
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (URISyntaxException e) {
                    HLogManager.d(logTag, "[OutCallOrderPayCardActivity] URISyntaxException=[" + e.getMessage() + "]");
                    return false;
                }

                // 처리할 앱이 없으면 마켓으로 이동
                if (getActivity() != null && getActivity().getPackageManager().resolveActivity(intent, 0) == null) {
                    String packageName = intent.getPackage();
                    if (packageName != null) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + packageName)));
                        return true;
                    }
                }

                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getDataString()));
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    HLogManager.d(logTag, "[OutCallOrderPayCardActivity] ActivityNotFoundException=[" + e.getMessage() + "]");
                    return false;
                }
            }
        } else if (url.contains("bookcubedigitallibrary")) {
            final String[] userId = new String[1];
            final String[] userName = new String[1];

            LoginUser.getInstance().getInfo(new OnLoginListener() {
                @Override
                public void onLoginListener(SignInResponseDTO.Login info) {
                    userId[0] = info.getUserid();
                    userName[0] = info.getUsernm();
                }
            });

            String path = url.replaceAll("USERID", userId[0]).replaceAll("USERNM", userName[0]);

            Intent intent;
            try {
                intent = Intent.parseUri(path, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                HLogManager.d(logTag, "[OutCallOrderPayCardActivity] URISyntaxException=[" + e.getMessage() + "]");
                return false;
            }

            String libraryPackage = "com.bookcube.digitallibrary";
            if (!isPackageInstalled(libraryPackage)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + libraryPackage)));
                return true;
            }

            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getDataString()));
            HLogManager.d(logTag, "intent.getDataString()=" + mIntent.getDataString());
            try {
                startActivity(mIntent);
            } catch (ActivityNotFoundException e) {
                HLogManager.d(logTag, "[OutCallOrderPayCardActivity] ActivityNotFoundException=[" + e.getMessage() + "]");
                return false;
            }
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                Toast.makeText(getContext(), "\ud574\ub2f9 \uc5b4\ud50c\uc744 \uc124\uce58\ud574 \uc8fc\uc138\uc694.", Toast.LENGTH_LONG).show();
            }
        }
        return true;
    }

    /**
     * Adds CATEGORY_BROWSABLE and clears the component and the selector, so the parsed URL can
     * reach only activities that accept browsable intents through their filters, not a class named
     * in the URL.
     */
    private Intent parseBrowsableIntent(String url, int flags) throws URISyntaxException {
        Intent intent = Intent.parseUri(url, flags);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    /**
     * Runs on the thread that created it, so its callbacks may use webView directly. Ticks turn
     * milliseconds left into whole seconds: 179998 ms / 1000 = 179. onFinish does not reset
     * timerSeconds, so it sends the last tick's value again.
     */
    private class MyTimer extends CountDownTimer {
        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            timerRunning = false;
            HLogManager.d(logTag,"timer finished");

            sendTimerData();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            timerRunning = true;
            HLogManager.d(logTag,"초="+ millisUntilFinished/1000);

            timerSeconds =  millisUntilFinished/1000;

            sendTimerData();
        }
    }

    /**
     * setCookies and setupWebSettings run before the chrome client is set and before the first
     * load, so the first request already has cookies, settings and the bridge; called from
     * onActivityCreated after all views are found.
     */
    private void setupWebView() {
        setCookies();
        setupWebSettings(webView);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                HLogManager.d(logTag, "[onCreateWindow]");

                if (newWebView != null)
                    return false;

                String url = view.getUrl();
                // For server pages the popup is an off-screen view that is never added to the
                // layout; it only catches the popup's first navigation and hands that URL to a new
                // screen or to the external browser.
                if (url.startsWith(Settings.SERVER_CONTEXT)) {
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    WebView smallWebView = new WebView(getContext());
                    transport.setWebView(smallWebView);
                    resultMsg.sendToTarget();
                    smallWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            HLogManager.d(logTag, "[shouldOverrideUrlLoading] New Window URL: " + url);

                            if (url.startsWith(Settings.SERVER_CONTEXT)) {
                                CommonOpener.openCommonWebviewActivity(view.getContext(), url);
                            } else {
                                CommonOpener.openExternalWeb((BaseActivity) view.getContext(), url);
                            }

                            return true;
                        }
                    });
                } else {
                    // For other pages the popup is a real overlay covering the main view, with the
                    // same settings and a bridge chosen by the opener's URL.
                    newWebView = new WebView(getContext());
                    newWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    setupWebSettings(newWebView);
                    setBridgeFor(newWebView, url);
                    webViewLayout.addView(newWebView);
                    newWebView.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onCloseWindow(WebView window) {
                            HLogManager.d(logTag, "[onCloseWindow][newWebView]");
                            webViewLayout.removeView(window);
                            newWebView = null;
                        }
                    });
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(newWebView);
                    resultMsg.sendToTarget();
                }
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                // Returning true tells WebView the app will finish the JsResult; showJsDialog does
                // that from the dialog's buttons. Alerts use dialog type 0 and confirms type 6.
                showJsDialog(0, message, result);
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                showJsDialog(6, message, result);
                return true;
            }

            // Not part of the public WebChromeClient API; it catches WebView builds that look this
            // method up by name and routes them to openImageChooser.
            public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                HLogManager.d(getClass().getName(), "openFileChooser : " + acceptType + "/" + capture);
                legacyFilePathCallback = callback;
                openImageChooser();
            }

            // 파일 선택 처리를 위한 로직
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                HLogManager.d(logTag, "[onShowFileChooser]");
                // A chooser already pending is answered with null first, so each callback WebView
                // hands out is answered before it is replaced.
                if (CommonWebViewFragment.this.filePathCallback != null) {
                    CommonWebViewFragment.this.filePathCallback.onReceiveValue(null);
                    CommonWebViewFragment.this.filePathCallback = null;
                }

                CommonWebViewFragment.this.filePathCallback = filePathCallback;
                // When the page asks for capture, only the camera opens; otherwise a chooser
                // offers the gallery and the camera.
                boolean useCapture = fileChooserParams.isCaptureEnabled();

                openCameraOrFilePicker(useCapture);
                return true;
            }
        });

        HLogManager.d(logTag, "[webView.loadUrl(mURL)]" + "main");
        loadWebUrl();
    }

    /**
     * In MainActivity a fragment whose URL is not the current tab's waits its list index times 500
     * ms, so the tabs do not all load at once: index 3 starts after 1500 ms. isAdded skips the
     * load if the fragment was removed in the meantime, and any exception falls back to loading at
     * once.
     */
    private void loadWebUrl() {
        if (getActivity() != null && getActivity() instanceof MainActivity
                && !Utils.nullCheck(((MainActivity) getActivity()).getCurrentTabUrl()).equalsIgnoreCase(webUrl)) {
            try {
                MainActivity mainActivity = (MainActivity) getActivity();
                for (int i = 0; i < mainActivity.getWebViewFragments().size(); i++) {
                    if (mainActivity.getWebViewFragments().get(i).equals(this)) {
                        // 탭 순서에 따라 로딩 시점을 늦춤
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    webView.loadUrl(webUrl);
                                }
                            }
                        }, i * 500);
                        return;
                    }
                }
            } catch (Exception e) {
                webView.loadUrl(webUrl);
            }
        } else {
            webView.loadUrl(webUrl);
        }
    }

    /**
     * Sends the page body to showHTMLForOutSideAccount; this works on outside pages because a
     * non-empty deviceLogin keeps the bridge on them.
     */
    private void checkOutSideAccount(WebView view) {
        HLogManager.i(logTag, "[checkOutSideAccount]");
        view.loadUrl("javascript:window.Hiot.showHTMLForOutSideAccount(document.getElementsByTagName('body')[0].innerHTML);");
    }


    /**
     * The output file is made under the app's internal files directory and shared through the
     * FileProvider authority packageName + ".fileprovider". cameraImageUri is set even when the
     * user goes on to pick from the gallery; onActivityResult prefers the URIs in the returned
     * data and falls back to it.
     */
    private void openCameraOrFilePicker(boolean useCapture) {
        // 카메라용 Intent 생성
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String fileName = Utils.getAppName(getActivity()) + "_" + Utils.getCurrentDate()+".png";
        File storageDir = getActivity().getFilesDir();
        File file = new File(storageDir, fileName); // 파일의 절대 경로를 얻기 위해 File 생성

        String strAuthority = getActivity().getPackageName();
        Uri uri = FileProvider.getUriForFile(getActivity(), strAuthority + ".fileprovider", file);

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 파일을 저장할 경로를 명시적으로 지정
        cameraImageUri = uri;

        if(!useCapture) {
            // 파일 선택용 Intent 생성
            Intent fileIntent = new Intent(Intent.ACTION_PICK);
            fileIntent.setType(MediaStore.Images.Media.CONTENT_TYPE); // 이미지 파일 선택
            fileIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            // 사용자에게 선택하게 할 Intent 생성
            Intent chooserIntent = Intent.createChooser(fileIntent, "File Chooser");

            // 카메라 Intent도 선택지에 추가
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});

            // 선택 화면 표시
            startActivityForResult(chooserIntent, 100);
        } else {
            // 카메라 Intent를 실행
            startActivityForResult(cameraIntent, 100);
        }
    }

    /**
     * Applied to both the main view and any popup overlay, so both get the same user agent,
     * bridge, download handling and WebViewClient.
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void setupWebSettings(WebView targetView) {
        // This setting is static and covers every WebView in the process, not just targetView.
        WebView.setWebContentsDebuggingEnabled(false);
        targetView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        targetView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        targetView.getSettings().setJavaScriptEnabled(true);
        targetView.getSettings().setDomStorageEnabled(true); // HTML5 LocalStorage 사용 설정
        targetView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 자바스크립트에서 window.open() 사용 허용
        targetView.addJavascriptInterface(new AdPopcornSSPJsBridge(getContext(), targetView), "apssp"); // 애드팝콘 사용 설정
        //User Agent에 GA INFO 붙이기
        {
            // Appends the analytics client id and the GAID to the view's current user agent; each
            // new view starts from its default string, so the suffix appears once per view.
            String userAgent = targetView.getSettings().getUserAgentString() + "/_ga_cid=" + GoogleAnalytics.user_pseudo_id[0] + "/_ga_GAID=" + HPreference.getGaID(getContext());
            targetView.getSettings().setUserAgentString(userAgent);
        }
        targetView.getSettings().setLoadsImagesAutomatically(true);
        targetView.getSettings().setLoadWithOverviewMode(true);
        targetView.getSettings().setUseWideViewPort(true);
        targetView.getSettings().setAllowFileAccessFromFileURLs(true);
        targetView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        targetView.getSettings().setAllowFileAccess(true);
        targetView.getSettings().setAllowContentAccess(true);
        targetView.getSettings().setBuiltInZoomControls(false); // 줌 컨트롤 비활성화
        targetView.getSettings().setSupportZoom(false); // 줌 기능 비활성화
        targetView.getSettings().setDisplayZoomControls(false); // 줌 컨트롤 표시 비활성화

        // For users on web version V2 the text zoom is held at 100, so the system font size does
        // not scale those pages.
        if (!Utils.isEmpty(LoginUser.getInstance().getInfo())) {
            if (Utils.nullCheck(LoginUser.getInstance().getInfo().getWebversion()).equalsIgnoreCase("V2")) {
                targetView.getSettings().setTextZoom(100);
            }
        }

        // Needed for window.open and target=_blank links to reach onCreateWindow instead of
        // loading in the same view.
        targetView.getSettings().setSupportMultipleWindows(true);
        // Registered on every view at setup; setBridgeFor then adds or removes it on each later
        // navigation.
        targetView.addJavascriptInterface(new AndroidBridge(), "Hiot");
        targetView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String
                    contentDisposition, String mimetype, long contentLength) {

                if (getActivity() == null)
                    return;

                // API 33 and up asks for READ_MEDIA_IMAGES, earlier versions for
                // WRITE_EXTERNAL_STORAGE. Without the grant the download is stored and a prompt
                // with code 40 is shown through the activity, so the replay in this fragment's
                // onRequestPermissionsResult happens only if the host activity passes the result
                // on.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        setDownloadParams(url, userAgent, contentDisposition, mimetype);
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 40);
                        return;
                    }
                } else {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        setDownloadParams(url, userAgent, contentDisposition, mimetype);
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 40);
                        return;
                    }
                }

                startDownload(url, userAgent, contentDisposition, mimetype);
            }
        });

        targetView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                HLogManager.i(logTag, "[onPageFinished] URL : " + url + ", view: " + view.hashCode());

                // Closes the loading dialog opened in onCreate for LVNG_MGT1 start URLs once a
                // page whose URL contains "imhill" has finished.
                if (url.contains("imhill") && imhillDialog != null) {
                    imhillDialog.dismiss();
                }


                // 쿠키를 지속성 스토리지에 강제로 저장
                CookieManager.getInstance().flush();

                HLogManager.d(logTag, "[onPageFinished][getCookie]:" + CookieManager.getInstance().getCookie(Settings.SERVER_CONTEXT));


                if (useToolbar) {
                    if (Utils.isEmpty(toolbarTitle)) {
                        // A fixed toolbarTitle wins; without one the toolbar shows each page's own
                        // title.
                        titleView.setText(view.getTitle());
                    }
                }

                // The space guide opens once per app run: the application-wide flag is set before
                // the guide is shown, so later finishes of the same page skip it.
                if (!Utils.isEmpty(url) && url.equalsIgnoreCase(Settings.WebURL.CONTROLLER_SPACE) && !HApplication.getInstance().isOpenedSpaceGuide()) {
                    HApplication.getInstance().setOpenedSpaceGuide(true);

                    if (getBaseActivity() != null) {
                        getBaseActivity().checkGuide("space_control_type");
                    }
                }

                // Host matching uses contains, so a host that merely contains one of the listed
                // hosts as a substring also matches. On a page whose path contains /auth/callback,
                // the body is read through showHTML, which returns it with result code 10 and
                // closes the screen.
                if (!Utils.isEmpty(deviceLogin) && deviceLogin.equals("manufPop")) {
                    Uri realUrl = Uri.parse(Utils.nullCheck(url));
                    Uri serverUrl = Uri.parse(Utils.nullCheck(Settings.SERVER_CONTEXT));
                    if ((
                                    Utils.nullCheck(realUrl.getHost()).contains(Utils.nullCheck(serverUrl.getHost()))
                                            || Utils.nullCheck(realUrl.getHost()).contains(Utils.nullCheck(Settings.REAL_DEVICE_AUTH_HOST))
                                            || Utils.nullCheck(realUrl.getHost()).contains(Utils.nullCheck(Settings.REAL_DEVICE_AUTH_HOST2))
                                            || Utils.nullCheck(realUrl.getHost()).contains(Utils.nullCheck(Settings.REAL_DEVICE_AUTH_HOST3))
                                            || Utils.nullCheck(realUrl.getHost()).contains(Utils.nullCheck(Settings.REAL_DEVICE_AUTH_HOST4)))
                                    && Utils.nullCheck(realUrl.getPath()).contains("/auth/callback")
                    ) {
                        HLogManager.d(logTag, "[기기인증]");
                        view.loadUrl("javascript:window.Hiot.showHTML(document.getElementsByTagName('body')[0].innerHTML);");
                    }
                }



                // Runs on every page finish in this flow; showHTMLForOutSideAccount ignores bodies
                // without "refresh_token", so only the token page acts.
                if (!Utils.isEmpty(deviceLogin) && deviceLogin.equals("out_side_account")) {
                    HLogManager.d(logTag, "=============================================================================");
                    HLogManager.d(logTag, "[OUT_SIDE_ACCOUNT]");
                    HLogManager.d(logTag, "=============================================================================");
                    checkOutSideAccount(view);
                }

                if (url.contains("timeout.jsp") && getBaseActivity() != null) {
                    openWebViewAfterLogin();
                }

                //DeepLink handling
                JSONObject deepLink = DeepLinkStore.consume();

                HLogManager.d(logTag, "[onPageFinished] DeepLink: " + deepLink);

                if (deepLink == null)
                    return;

                targetView.evaluateJavascript("FES.handleDeepLink(" + JSONObject.quote(deepLink.toString()) + ")", null);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                HLogManager.i(logTag, "[onPageStarted] URL : " + url);

                // Only the first start of the whole fragment sets homeUrl; the main view starts
                // before any popup exists, so it is the main view's first URL.
                if (pageStartPending) {
                    homeUrl = url;
                    pageStartPending = false;

                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return shouldOverrideUrl(view, url);
            }
        });
    }

    private void setDownloadParams(String url, String userAgent, String contentDisposition, String mimetype) {
        this.downloadUrl = url;
        this.downloadUserAgent = userAgent;
        this.downloadContentDisposition = contentDisposition;
        this.downloadMimeType = mimetype;
    }


    /**
     * The file name comes from Content-Disposition. Example: 'attachment;
     * filename="report%20A.pdf";' decodes to 'attachment; filename="report A.pdf";', the text
     * after "filename=" is '"report A.pdf";', the trailing ';' and then the quotes are removed,
     * giving 'report A.pdf'. Without "filename=" the whole decoded header is used; an empty header
     * falls back to guessFileName.
     */
    private void startDownload(String url, String userAgent, String contentDisposition, String mimetype) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        try {

            String fileName = URLDecoder.decode(contentDisposition, "UTF-8");

            if (fileName != null && fileName.length() > 0) {
                int idxFname = fileName.indexOf("filename=");

                if (idxFname > -1) {
                    fileName = fileName.substring(idxFname + "filename=".length()).trim();
                }

                if (fileName.endsWith(";")) {
                    fileName = fileName.substring(0, fileName.length() - 1);
                }

                if (fileName.startsWith("\"") && fileName.endsWith("\"")) {
                    fileName = fileName.substring(1, fileName.length() - 1);
                }
            } else {
                fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            }

            request.setMimeType(mimetype);

            //------------------------COOKIE!!------------------------
            String cookies = CookieManager.getInstance().getCookie(url);
            request.addRequestHeader("cookie", cookies);
            //------------------------COOKIE!!------------------------
            request.addRequestHeader("User-Agent", userAgent);
            request.setDescription("Downloading file...");
            request.setTitle(fileName);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
            );
            // Saved into the public Downloads folder with a notification that stays visible after
            // completion; any older file of that name is handled by DownloadManager, not here.
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager dm = (DownloadManager)
                    getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
            Toast.makeText(
                    getBaseActivity(), "Downloading File",
                    Toast.LENGTH_LONG
            ).show();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * The returned data wins; with none, cameraPhotoPath is used, and null comes back when neither
     * exists.
     */
    private Uri getResultUri(Intent data) {
        Uri result;
        if (data != null && !TextUtils.isEmpty(data.getDataString())) {
            result = Uri.parse(data.getDataString());
        } else {
            // intent에 결과가 없으면 카메라 촬영 경로를 사용
            result = cameraPhotoPath != null ? Uri.parse(cameraPhotoPath) : null;
        }
        return result;
    }

    /**
     * Used by the legacy file chooser and by permission code 333. If no camera app resolves, or
     * the temp file cannot be made, takePictureIntent ends up null or unused and only the gallery
     * pick is offered.
     */
    private void openImageChooser() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // 카메라가 존재하는 경우
            File photoFile = null;

            try {
                // Create an image file name
                photoFile = createImageFile();

                // PhotoPath 전달
                takePictureIntent.putExtra( "PhotoPath", cameraPhotoPath );

            } catch (IOException ex) {
                HLogManager.e(this.getClass().getName(), "Unable to create Image File", ex);
            }

            // 이미지 파일 생성. 성공 시 경로, uri를 가져옴
            if (photoFile != null) {
                // The "file:" prefix makes cameraPhotoPath a URI string that getResultUri can
                // parse directly.
                cameraPhotoPath = "file:" + photoFile.getAbsolutePath();

                // Continue only if the File was successfully created
                takePictureIntent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile) );
            } else {
                takePictureIntent = null;
            }
        }

        Intent contentSelectionIntent = new Intent( Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI );

        // 가져오기 Intent + 카메라 Intent 생성
        Intent intentArray[];
        if( takePictureIntent != null ) {
            // 카메라가 존재하는 경우, 가져오기 Intent + 카메라 Intent를 표시
            intentArray =  new Intent[] { takePictureIntent };
        }
        else {
            // 카메라가 존재하지 않는 경우, 가져오기 Intent만 표시
            intentArray =  new Intent[0];
        }

        // 가져오기 + 카메라 Intent를 머지시킨 Intent를 생성하고 표시
        Intent chooserIntent = new Intent( Intent.ACTION_CHOOSER );
        // ACTION_CHOOSER shows the gallery pick as the main choice and the camera as an extra
        // initial choice; the answer returns under INPUT_FILE_REQUEST_CODE.
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "이미지 선택");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
    }


    /**
     * The timestamp gives the name a readable prefix, and createTempFile adds a random part, so
     * two captures in the same second do not collide. The file is made in the public Pictures
     * folder.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);

        File imageFile = File.createTempFile( imageFileName,  ".jpg",  storageDir
        );
        return imageFile;
    }


    /**
     * With the toolbar gone, the top margin of the web layout is set to 0 so the page fills the
     * freed space; the cast expects webViewLayout to sit directly in a CoordinatorLayout.
     */
    private void setupToolbar() {
        if (useToolbar) {
            titleView.setText(toolbarTitle);
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) webViewLayout.getLayoutParams();
            lp.topMargin = 0;
            webViewLayout.setLayoutParams(lp);
        }
    }

    /**
     * Maps the one-button dialog onto the JsResult: the button confirms, and failure or cancel
     * cancels, so the page's alert or confirm call returns.
     */
    private void showJsDialog(int dialogType, String message, JsResult result) {
        if (getBaseActivity() != null) {
            DialogHelper.showNormalOneButtonDialog(
                    getBaseActivity(),
                    dialogType,
                    message,
                    "",
                    new OnDialogResultListener() {

                        @Override
                        public void resultSuccess(String extra) {
                            result.confirm();
                        }

                        @Override
                        public void resultFailure(String extra) {
                            result.cancel();
                        }

                        @Override
                        public void resultCancel() {
                            result.cancel();
                        }
                    }
            );
        }
    }

    /**
     * Sizes the buffer from available() and reads it in one call; the bytes are decoded with the
     * platform default charset.
     */
    private String readAssetText(String fileName) throws IOException {
        InputStream stream = getActivity().getAssets().open(fileName);
        byte[] buffer = new byte[stream.available()];
        stream.read(buffer);
        stream.close();
        return new String(buffer);
    }

    /**
     * Asks the server for the "TP" terms of app type "HIOT". If the first returned entry says "Y",
     * FES.openWebView is called at once with callbackScript; otherwise the optional-terms dialog
     * opens, and on acceptance the dialog's extra is passed instead. An invalid response does
     * nothing.
     */
    public void checkOptionalTerms(final String callbackScript) {
        HLogManager.d(logTag, "[@JavascriptInterface][checkOptionalTerms] callbackscript : " + callbackScript);
        TermsRequestDTO termsRequestDTO = new TermsRequestDTO();
        termsRequestDTO.setCondition(new TermsRequestDTO.Condition());
        termsRequestDTO.getCondition().setApptypecd("HIOT");
        termsRequestDTO.getCondition().setTermsType("TP");

        NetRetrofit.getInstance().getService().checkOptionalTerms(termsRequestDTO)
                .enqueue(
                        new RetrofitCallBack<UserAgreeTermsResponseDTO>(new OnSuccessListener<UserAgreeTermsResponseDTO>() {
                            @Override
                            public void onSuccess(UserAgreeTermsResponseDTO response) {
                                if (Utils.isValidResponse(getActivity(), response)) {

                                    if (!Utils.isEmpty(response.getUseragreementterms())
                                            && ((UserAgreeTermsResponseDTO.UserAgreementTerms) response.getUseragreementterms().get(0)).getAgreementyn().equalsIgnoreCase("Y")) {
                                        webView.loadUrl(Settings.JsFunction.get("FES.openWebView", callbackScript));
                                    } else {
                                        if (getBaseActivity() != null) {
                                            DialogHelper.showOptionalTermsDialog(
                                                    getBaseActivity(),
                                                    callbackScript,
                                                    new OnDialogResultListener() {


                                                        @Override
                                                        public void resultSuccess(String extra) {
                                                            webView.loadUrl(Settings.JsFunction.get(
                                                                    "FES.openWebView", extra));
                                                        }

                                                        @Override
                                                        public void resultCancel() {
                                                        }

                                                        @Override
                                                        public void resultFailure(String errorMessage) {
                                                        }

                                                    }
                                            );
                                        }
                                    }
                                }
                            }
                        })
                );
    }

    /**
     * A new instance is made each time the bridge is added, so the debounce state belongs to one
     * view and is reset when setBridgeFor re-adds the bridge. Methods run on a WebView thread,
     * which is why most of them post to the handler.
     */
    private class AndroidBridge {
        private boolean debouncing = false;

        /**
         * Called only inside runnables posted to the handler, so the flag is read and written on
         * one thread. The first call in a 500 ms window goes through and the rest are dropped:
         * taps at 0, 200 and 600 ms run at 0 and 600.
         */
        private boolean checkDebounce () {
            HLogManager.i(logTag, "[isOpen]" + debouncing);

            if (debouncing) {
                return true;
            }

            debouncing = true;
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    debouncing = false;
                }
            }, 500);

            return false;
        }

        @JavascriptInterface
        public boolean isStoredSmartmode() {
            if (LoginUser.getInstance().getSmartmode().size() > 0) {
                return true;
            } else {
                return false;
            }
        }

        @JavascriptInterface
        public void dropUser() {
            getBaseActivity().delSmartHomeUser();
        }

        /**
         * VOICE_HOME opens only after the location terms are agreed, otherwise the terms dialog
         * shows; unknown codes are ignored.
         */
        @JavascriptInterface
        public void openNative(final String code) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (checkDebounce())
                        return;

                    if (getActivity() == null) {
                        return;
                    }

                    HLogManager.d(logTag, "[@JavascriptInterface][openNative]" + code);
                    // 이 함수는 특정 메뉴로 네이티브 전이시 사용되는 함수입니다.
                    switch (code) {
                        case VOICE_HOME:
                            getBaseActivity().checkLocationTerms(new OnTermsFinishedListener() {
                                @Override
                                public void onTermsFinished(boolean isAgreed) {
                                    if (isAgreed) {
                                        // 위치 약관 동의가 승인된 후 실행
                                        CommonOpener.openVoiceActivity(getActivity());
                                    } else {
                                        getBaseActivity().showLocationTermsDialog();
                                    }
                                }
                            });
                            break;
                        case VOICE_HOME_SETTINGS:
                            CommonOpener.openVoiceHomeSettingActivity(getActivity());
                            break;
                        case EMERGENCY_BELL:
                            CommonOpener.openEmergencyBellActivity(getActivity());
                            break;
                        case MEMBER:
                            CommonOpener.openUserInfoManagerActivity(getActivity());
                            break;
                        case FAMILY:
                            CommonOpener.openFamilyMemberManagerActivity(getActivity());
                            break;
                        case APP_INFO:
                            CommonOpener.openAppInfoActivity(getActivity());
                            break;

                        default:
                            break;
                    }
                }
            });

        }

        /**
         * Returns the app's label from PackageManager, or an empty string when the lookup fails.
         */
        @JavascriptInterface
        public String getAppName() {
            String apName = "";
            try {
                PackageManager pm = getActivity().getPackageManager();
                apName += pm.getPackageInfo(getActivity().getPackageName(), 0).applicationInfo.loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {

            }

            return apName;
        }

        /**
         * Failure to read the asset is logged and returns an empty string.
         */
        @JavascriptInterface
        public String getOpenSourceLibs() {
            String open_source_lib = "";
            try {
                open_source_lib = readAssetText("open_source_lib.txt");
            } catch (Exception e) {
                HLogManager.d("web.debug", e.getMessage());
            }
            return open_source_lib;
        }

        @JavascriptInterface
        public String getOS() { // 운영체제 정보 리턴
            return "android";
        }

        @JavascriptInterface
        public String getUserId() { // 사용자ID정보 리턴
            return LoginUser.getInstance().getInfo().getUserid();
        }

        @JavascriptInterface
        public String getMobileOsType() {
            return "A";
        }


        /**
         * Java precedence groups this as (fine missing && coarse missing) || background missing.
         * Example: fine granted, coarse missing and background granted gives (false && true) ||
         * false, so nothing opens; a missing background grant alone opens the app settings with
         * request code 21.
         */
        @JavascriptInterface
        public void setPermission() {
            HLogManager.d(logTag, "[@JavascriptInterface][setPermission]");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getContext() != null && (ContextCompat.checkSelfPermission(
                            getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                            != PackageManager.PERMISSION_GRANTED)) {
                        CommonOpener.openApplicationSetting(getActivity(), 21);
                    }
                }
            });
        }

        /**
         * True only when both fine and coarse location are granted; a detached fragment gives
         * false.
         */
        @JavascriptInterface
        public boolean checkPermission(){
            HLogManager.d(logTag, "[@JavascriptInterface][checkPermission]");
            if (getContext() != null && ContextCompat.checkSelfPermission(
                    getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            }else{
                return false;
            }
        }

        /**
         * Returns JSON such as {"version":"x","latest":true}; a JSONException is logged and
         * whatever was put so far is returned.
         */
        @JavascriptInterface
        public String getAppversion() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("version", Utils.getAppVersion(getContext()));
                obj.put("latest", HApplication.getInstance().isLatestVersion());
            } catch (JSONException e) {
                HLogManager.d("web.debug", e.getMessage());
            }
            HLogManager.d(logTag, "[getAppversion] :" + obj.toString());
            return obj.toString();

        }

        @JavascriptInterface
        public String getUUID() { // 고유번호 정보 리턴
            HLogManager.d(logTag, "[@JavascriptInterface][getUUID]");
            String ret = "";
            if (getActivity() != null) {
                ret = ICInstallation_UUID.getDeviceId(getActivity());
            }
            return ret;
        }


        /**
         * The holder belongs to HApplication, so every web view in the app shares these values.
         * getAppData casts to String, so a non-String stored under the key by other code throws
         * ClassCastException.
         */
        @JavascriptInterface
        public void removeAppData(String key) {
            HApplication.getInstance().getAppDataHolder().remove(key);
        }

        @JavascriptInterface
        public void clearAppData() {
            HApplication.getInstance().getAppDataHolder().clear();
        }

        @JavascriptInterface
        public void addAppData(String key, String value) {
            HApplication.getInstance().getAppDataHolder().put(key, value);
        }

        @JavascriptInterface
        public String getAppData(String key) {
            return (String) HApplication.getInstance().getAppDataHolder().get(key);
        }

        @JavascriptInterface
        public void checkOptionalTerms(String callbackScript) {
            CommonWebViewFragment.this.checkOptionalTerms(callbackScript);
        }

        /**
         * stateCode names the page function to call back. On success the progress bar closes and
         * the response is passed as JSON; on failure the function gets an empty string and the
         * error goes to checkRetrofitError.
         */
        @JavascriptInterface
        public void getStateCode(final String stateCode) {
            HLogManager.d(logTag, "[getStateCode]" + stateCode);
            showLoadingProgressBar();

            NetRetrofit.getInstance().getService().getStateCode().enqueue(
                    new RetrofitCallBack(new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object data) {
                            closeLoadingProgressBar();
                            webView.loadUrl(Settings.JsFunction.get(stateCode, Utils.convertObjToJSon(data)));
                        }
                    }).setOnFailedListener(new OnFailedListener() {
                        @Override
                        public void onFailed(BaseResponseDTO errorResponse) {
                            webView.loadUrl(Settings.JsFunction.get(stateCode, ""));
                            HApplication.getInstance().checkRetrofitError(errorResponse);
                        }
                    })
            );
        }


        @JavascriptInterface
        public void isMainActivated(final boolean isActivated) {
            HLogManager.d(logTag, "[@JavascriptInterface][isMainActivated]" + isActivated);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getActivity() != null && getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).setControllerTabStatus(isActivated);
                        }
                    } catch (Exception e) {
                        HLogManager.d("web.debug", e.getMessage());
                    }
                }
            });
        }

        @JavascriptInterface
        public boolean getUseLockScreen() {
            return HPreference.isLockScreen(getActivity());
        }

        @JavascriptInterface
        public void setUseLockScreen(boolean isUse) {
            HPreference.setLockScreen(getActivity(), isUse);
        }

        @JavascriptInterface
        public boolean getUseAutoLogin() {
            return HPreference.isAutoLogin(getActivity());
        }

        @JavascriptInterface
        public void setUseAutoLogin(boolean isUse) {
            HPreference.setAutoLogin(getActivity(), isUse);
        }

        /**
         * Casts the activity to MainActivity without a check, so this and moveLifeTab work only in
         * MainActivity; the tabs selected are 1 and 3.
         */
        @JavascriptInterface
        public void moveControlTab() {
            final MainActivity mainAcitivity = (MainActivity) getActivity();

            getActivity().runOnUiThread(new Runnable() {
                public void run() {

                    mainAcitivity.getTabLayout().selectTab(mainAcitivity.getTabLayout().getTabAt(1));

                }
            });
        }

        @JavascriptInterface
        public void moveLifeTab() {
            final MainActivity mainAcitivity = (MainActivity) getActivity();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainAcitivity.getTabLayout().selectTab(mainAcitivity.getTabLayout().getTabAt(3));
                }
            });

        }

        /**
         * The page calls this once loaded, and gets back the index MoveIndexEvent stored before it
         * loaded the space page.
         */
        @JavascriptInterface
        public void webLoaded() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HLogManager.d(logTag, "[@JavascriptInterface][webLoaded]" + CommonWebViewFragment.webPagerPosition);
                    webView.loadUrl("javascript:FES.moveIndex('" + CommonWebViewFragment.webPagerPosition + "')");
                }
            });
        }

        /**
         * The application flag keeps the update for fragments that do not reload now; each one
         * checks it again in onResume.
         */
        @JavascriptInterface
        public void isUpdateSpace() {
            HLogManager.d(logTag, "[@JavascriptInterface][isUpdateSpace]");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getHApplication().setUpdateSpace(true);
                    BusProvider.getInstance().post(new BusProvider.UpdateSpaceEvent());
                }
            });
        }

        /**
         * A read-once value: the stored sequence is returned and cleared, so a second call gets an
         * empty string.
         */
        @JavascriptInterface
        public String getSpaceSq() {
            HLogManager.d(logTag, "[@JavascriptInterface][getSpaceSq]");
            String spaceSequence = HApplication.getInstance().getSpaceSequence();
            HApplication.getInstance().setSpaceSequence("");
            return spaceSequence;
        }

        /**
         * These getters and setters keep each device delay time as a string in HApplication,
         * shared by every web view.
         */
        @JavascriptInterface
        public String getDoorTime() {
            HLogManager.d(logTag, "[@JavascriptInterface][getDoorTime]");
            return HApplication.getInstance().getDoorDelayTime();
        }

        @JavascriptInterface
        public String getEngineTime() {
            HLogManager.d(logTag, "[@JavascriptInterface][getEngineTime]");
            return HApplication.getInstance().getEngineDelayTime();
        }

        @JavascriptInterface
        public String getSignalTime() {
            HLogManager.d(logTag, "[@JavascriptInterface][getSignalTime]");
            return HApplication.getInstance().getSignalDelayTime();
        }

        @JavascriptInterface
        public String getElevatorTime() {
            HLogManager.d(logTag, "[@JavascriptInterface][getElevatorTime]" + HApplication.getInstance().getElevatorDelayTime());
            return HApplication.getInstance().getElevatorDelayTime();
        }

        @JavascriptInterface
        public String getHootTime() {
            HLogManager.d(logTag, "[@JavascriptInterface][getHootTime]");
            return HApplication.getInstance().getHootDelayTime();
        }

        @JavascriptInterface
        public void setNativeSignalTime(final String time) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HApplication.getInstance().setSingnalDelayTime(time);
                    HLogManager.d(logTag, "[@JavascriptInterface][setNativeSignalTime]");
                }
            });
        }

        @JavascriptInterface
        public void setNativeDoorTime(final String time) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HApplication.getInstance().setDoorDelayTime(time);
                    HLogManager.d(logTag, "[@JavascriptInterface][setNativeDoorTime]");
                }
            });
        }

        @JavascriptInterface
        public void setNativeEngineTime(final String time) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HApplication.getInstance().setEngineDelayTime(time);
                    HLogManager.d(logTag, "[@JavascriptInterface][setNativeEngineTime]");
                }
            });
        }

        @JavascriptInterface
        public void setNativeHootTime(final String time) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HApplication.getInstance().setHootDelayTime(time);
                    HLogManager.d(logTag, "[@JavascriptInterface][setNativeHootTime]");
                }
            });
        }

        @JavascriptInterface
        public void setElevatorTime(final String time) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HLogManager.d(logTag, "[@JavascriptInterface][setElevatorTime]" + time);
                    HApplication.getInstance().setElevatorDelayTime(time);
                }
            });
        }

        @JavascriptInterface
        public void hideKeyBoard() {
            HLogManager.d(logTag, "[@JavascriptInterface][hideKeyBoard]");
            // Hides the keyboard for the window holding the web layout; without an attached
            // activity nothing happens.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(webViewLayout.getWindowToken(), 0);
                    }
                }
            });
        }

        @JavascriptInterface
        public void closeWebView() {
            closeWebView(null);
        }

        /**
         * Repeat calls within 5000 ms are dropped. Calls at 0 s, 3 s and 6 s: 3 s is dropped and
         * does not move lastSessionEnd, so 6 s (6000 - 0 >= 5000) goes through. The overload with
         * a message is not limited.
         */
        @JavascriptInterface
        public void sessionEnd() {
            long now = SystemClock.elapsedRealtime();
            if (now - lastSessionEnd < 5000) {
                HLogManager.d(logTag, "[@JavascriptInterface][SessionEnd] 호출 무시됨: 중복 요청");
                return;
            }
            lastSessionEnd = now;
            sessionEnd(null);
        }

        /**
         * In MainActivity only the fragment showing the current tab's URL acts, so the tab
         * fragments do not each start a session-out; elsewhere the host activity always gets it.
         */
        @JavascriptInterface
        public void sessionEnd(final String message) {
            HLogManager.d(logTag, "[@JavascriptInterface][SessionEnd][msg]");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HLogManager.d(logTag, "[@JavascriptInterface][SessionEnd][run]");
                    if (getActivity() != null
                            && (!(getActivity() instanceof MainActivity)
                            || Utils.nullCheck(((MainActivity) getActivity()).getCurrentTabUrl()).equalsIgnoreCase(webUrl))
                            && getBaseActivity() != null) {
                        getBaseActivity().sessionOut(true, message);
                    }
                }
            });
        }

        @JavascriptInterface
        public void openBrowser(final String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (checkDebounce())
                        return;

                    HLogManager.d(logTag, "[@JavascriptInterface][openBrowser] url : " + url);

                    if (getActivity() != null)
                        CommonOpener.openExternalWeb(getActivity(), url);
                }
            });
        }


        /**
         * If the login info is null, the NullPointerException is caught and the object built so
         * far, such as "{}", is returned.
         */
        @JavascriptInterface
        public String getAddress() {
            HLogManager.d(logTag, "[@JavascriptInterface][getAddress]");
            JSONObject obj = new JSONObject();
            try {
                obj.put("complex", LoginUser.getInstance().getInfo().getComplexnm());
                obj.put("dong", LoginUser.getInstance().getInfo().getBuildingno());
                obj.put("ho", LoginUser.getInstance().getInfo().getHouseholdno());
            } catch (JSONException | NullPointerException e) {
                HLogManager.d("web.debug", e.getMessage());
            }
            HLogManager.d(logTag, "[@JavascriptInterface][getAddress]" + obj.toString());
            return obj.toString();
        }

        @JavascriptInterface
        public String getHouseHoldCd() {
            return Utils.nullCheck(LoginUser.getInstance().getInfo().getHouseholdcd());
        }

        @JavascriptInterface
        public boolean isClosedMainGuide() {
            return HPreference.isClosedGuide(getActivity(), "main_image_type");
        }

        @JavascriptInterface
        public void openLibraryApp() {

            openBookcubeLibrary();
        }

        @JavascriptInterface
        public void openParkingLotManageApp() {
            openLutechApp();
        }

        /**
         * Opens a new web screen with a toolbar and a fixed title string resource; type is passed
         * on to the new screen.
         */
        @JavascriptInterface
        public void openWebView(String url, String type) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (checkDebounce())
                        return;

                    HLogManager.d(logTag, "[@JavascriptInterface][oepnWebView] url : " + url);
                    HLogManager.d(logTag, "[@JavascriptInterface][oepnWebView] type : " + type);

                    if (getActivity() != null)
                        CommonOpener.openCommonWebviewActivity(getActivity(), url, type, true, getString(R.string.HD_7602_14));
                }
            });
        }


        @JavascriptInterface
        public void openWebView(String url, boolean useToolbar, String title) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (checkDebounce())
                        return;

                    if (getActivity() != null)
                        CommonOpener.openCommonWebviewActivity(getActivity(), url, useToolbar, title);
                }
            });
        }

        /**
         * The argument may be "url||flag". "a||LIK" opens "a" with flag "LIK", "a||undefined"
         * opens "a" without a flag, and "a" or "a||b||c" opens the whole string as the URL.
         */
        @JavascriptInterface
        public void openWebView(String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (checkDebounce())
                        return;

                    HLogManager.d(logTag, "[@JavascriptInterface][oepnWebView] url : " + url);

                    String extra[] = url.split("\\|\\|");

                    if (getActivity() != null) {

                        if(extra.length==2){
                            if(extra[1].equalsIgnoreCase("undefined")){
                                CommonOpener.openCommonWebviewActivity(getActivity(), extra[0]);
                            }else {
                                CommonOpener.openCommonWebviewActivity(getActivity(), extra[0], extra[1]);
                            }
                        }else{
                            CommonOpener.openCommonWebviewActivity(getActivity(), url);
                        }
                    }
                }
            });
        }

        /**
         * These three parking screens get the page's JSON unchanged under "jsonData" and start
         * with FLAG_ACTIVITY_NEW_TASK.
         */
        @JavascriptInterface
        public void openParkingLotMap(String jsonData) {
            Intent i = new Intent( getActivity(), ParkingMapActivity.class);
            i.putExtra( "jsonData", jsonData );
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity( i );
        }

        @JavascriptInterface
        public void openLocationMyCar(String jsonData) {
            Intent i = new Intent( getActivity(), ParkingMyCarActivity.class);
            i.putExtra( "jsonData", jsonData );
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity( i );
        }

        @JavascriptInterface
        public void openEvCharger(String jsonData) {
            Intent i = new Intent( getActivity(), ParkingEVActivity.class);
            i.putExtra( "jsonData", jsonData );
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity( i );
        }

        @JavascriptInterface
        public void shareParkingReservation(String text) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setType("text/plain");
            Intent chooser = Intent.createChooser(intent, null);
            startActivity(chooser);
        }

        /**
         * Opens identity check with request code 501; a CommonWebViewFragment in that screen can
         * answer through setJsonString's auth_v2 branch.
         */
        @JavascriptInterface
        public void openPhoneAuth() {
            CommonOpener.openCommonWebviewActivityForResult(getActivity(), Settings.WebURL.VERIFY_IDENTITY_V2, CommonWebViewFragment.VERIFY_IDENTITY_V2, true, 501);
        }

        @JavascriptInterface
        public void openIpinAuth() {
            CommonOpener.openCommonWebviewActivityForResult(getActivity(), Settings.WebURL.I_PIN_AUTH_V2, CommonWebViewFragment.VERIFY_IDENTITY_V2, true, 501);
        }

        @JavascriptInterface
        public void openTermsDetailActivity(String type, boolean onlyView) {
            CommonOpener.openTermsDetailActivity(getBaseActivity(), 0, type, onlyView);
        }

        @JavascriptInterface
        public void openGuide() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HLogManager.d(logTag, "[@JavascriptInterface][openGuide]");
                    if (getBaseActivity() != null && !HApplication.getInstance().isOpenedDeviceGuide()) {

                        getBaseActivity().checkGuide("device_control_type");
                    }
                }
            });
        }

        @JavascriptInterface
        public void startNfcService(String cardNo) {
            startNfcService2(cardNo);
        }

        @JavascriptInterface
        public void stopNfcService() {
            getActivity().stopService(new Intent(getActivity(), NfcService.class));
        }

        /**
         * Reads the per-direction flag that the success and failure listeners of addGeofence and
         * removeGeofence write.
         */
        @JavascriptInterface
        public boolean isActivatedGeofence(String direction){
            return HPreference.getGeofenceActivation(getActivity(), direction);
        }
        /**
         * Coordinates are stored first so a deferred addGeofence still has them. "N" in any case
         * removes the geofence; otherwise a missing fine location grant is requested with code 100
         * and nothing more happens here, while a present grant goes on to the background check.
         */
        @JavascriptInterface
        public void initGeofence(double latitude, double longitude, String direction, String isSetGeofence){
            CommonWebViewFragment.this.latitude = latitude;
            CommonWebViewFragment.this.longitude = longitude;
            CommonWebViewFragment.this.direction = direction;

            HLogManager.d("early_debug","latitude="+latitude);
            HLogManager.d("early_debug","longtitude="+longitude);
            HLogManager.d("early_debug","dircetion="+direction);
            HLogManager.d("early_debug","isSetGeofence="+isSetGeofence);

            if(isSetGeofence.equalsIgnoreCase("N")){
                removeGeofence();
                return;
            }

            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION_PERMISSION);
                return;
            }else{
                requestPermissionsThenAddGeofence();
            }
        }

        @JavascriptInterface
        public boolean isDarkModeEnabled() {
            Configuration configuration = getActivity().getResources().getConfiguration();
            // Masks uiMode down to its night bits before comparing them with UI_MODE_NIGHT_YES.
            int currentNightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        }


        @JavascriptInterface
        public void moveMainTab() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HLogManager.d(logTag, "[@JavascriptInterface][moveMainTab]");

                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).moveMainTab();
                    }
                }
            });
        }


        @JavascriptInterface
        public void openDrawer() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HLogManager.d(logTag, "[@JavascriptInterface][openDrawer]");

                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).openDrawer();
                    }
                }
            });
        }

        /**
         * Keys are tested in the order written and the first match wins:
         * {"imgSrc":"x","terms":"t"} opens only the photo viewer. imgUrl (base64) is preferred
         * over imgSrc, and the image opens as a one-item list at index 0. "auth" and "auth_v2" set
         * RESULT_OK and close the screen; "evcharge" starts a QR scan whose answer returns in
         * onActivityResult.
         */
        @JavascriptInterface
        public void setJsonString(final String data) {
            HLogManager.d(logTag, "[@JavascriptInterface][setJsonString] data : " + data);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || data == null) {
                        return;
                    }

                    try {
                        JSONObject obj = new JSONObject(data);
                        if (obj.has("imgUrl") || obj.has("imgSrc")) {
                            NewImageView_DTO dto = new NewImageView_DTO();
                            String url = "";
                            if (obj.has("imgUrl")) {// base64
                                url = obj.getString("imgUrl");
                                dto.setBase64String(true);
                            } else if (obj.has("imgSrc")) {// url
                                url = obj.getString("imgSrc");
                                dto.setBase64String(false);
                            }
                            dto.setVideo(false);

                            if (url != null && url.length() > 0) {
                                LinkedList<NewImageView_DTO> urlList = new LinkedList<>();
                                dto.setImgUrl(url);

                                urlList.add(dto);
                                CommonOpener.openPhotoViewActivity(getActivity(), 0, Utils.convertObjToJSon(urlList));
                            }
                        } else if (obj.has("videoUrl")) {
                            String videoUrl = obj.getString("videoUrl");
                            CommonOpener.openVideoViewActivity(getActivity(), videoUrl);
                        } else if (obj.has("deleteUser")) {
                            //회원탈퇴
                            String deleteUser = obj.getString("deleteUser");

                            if (deleteUser.equalsIgnoreCase("Y")) {
                                getBaseActivity().showDropDialog();
                            }
                        } else if (obj.has("terms")) {
                            //약관상세
                            String terms = obj.getString("terms");
                            CommonOpener.openTermsDetailActivity(getBaseActivity(), 0, terms, true);

                        } else if (obj.has("auth")) {
                            //본인인증
                            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("web_view_auth_data", Utils.convertJsonToVerifyIdentityDTO(obj.getString("auth"))));
                            getBaseActivity().finishAndSubActivityAnimation();
                        } else if (obj.has("auth_v2")) {
                            //본인인증
                            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("web_view_auth_data_2", data));
                            getBaseActivity().finishAndSubActivityAnimation();
                        } else if (obj.has("isWithdraw")) {
                            //로그아웃
                            getBaseActivity().showLogoutDialog();
                        } else if (obj.has("evcharge")) {
                            startQrScan();
                        }

                    } catch (JSONException e) {
                        HLogManager.d("web.debug", e.getMessage());
                    }
                }
            });
        }

        @JavascriptInterface
        public void setLogout() {
            getBaseActivity().showLogoutDialog();
        }

        /**
         * Returns the page body with result code 10 and closes the screen; the manufPop callback
         * page reaches it through onPageFinished.
         */
        @JavascriptInterface
        public void showHTML(final String body) {
            HLogManager.d(logTag, "[@JavascriptInterface][showHTML]");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HLogManager.d(logTag, "[@JavascriptInterface][showHTML]body: " + body);
                    Intent data = new Intent();
                    data.putExtra(RESULT_DATA, body);

                    getActivity().setResult(10, data);
                    getActivity().finish();
                }
            });
        }

        /**
         * Acts only on a body with "refresh_token". The token JSON is mapped into a
         * PartnerAuthRequestDTO with the node and partner codes from the arguments; expiry values
         * go through validateNumber before parseInt, the user id is trimmed, and the request goes
         * to the activity through setPartnerAuth.
         */
        @JavascriptInterface
        public void showHTMLForOutSideAccount(final String body) {
            HLogManager.d(logTag, "[@JavascriptInterface][showHTMLForOutSideAccount]");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HLogManager.d(logTag, "[@JavascriptInterface][showHTMLForOutSideAccount]body: " + body);

                    if (body.contains("refresh_token")) {
                        RefreshTokenDTO tokenDTO = Utils.convertJsonToRefreshToken(body);
                        webView.loadUrl("");

                        PartnerAuthRequestDTO partnerAuth = new PartnerAuthRequestDTO();
                        partnerAuth.setCondition(new PartnerAuthRequestDTO.Condition());
                        partnerAuth.getCondition().setNodecd(keyNodeCd);
                        partnerAuth.getCondition().setPartneraccountcd(keyPartnerAccountCd);
                        partnerAuth.getCondition().setAccesstokenvalu(Utils.nullCheck(tokenDTO.getAccess_token()));
                        partnerAuth.getCondition().setRefreshtokenvalu(Utils.nullCheck(tokenDTO.getRefresh_token()));
                        partnerAuth.getCondition().setAccesstokenexpiresinvalu(Integer.parseInt(Utils.validateNumber(tokenDTO.getAccess_token_expires_in())));
                        partnerAuth.getCondition().setRefreshtokenexpiresinvalu(Integer.parseInt(Utils.validateNumber(tokenDTO.getRefresh_token_expires_in())));
                        partnerAuth.getCondition().setPartneruserid(tokenDTO.getUserId().trim());

                        getBaseActivity().setPartnerAuth(partnerAuth);

                    }
                }
            });
        }

        /**
         * ADJUST_RESIZE shrinks the window for the keyboard; ADJUST_PAN moves it instead.
         */
        @JavascriptInterface
        public void resizeKeyBoard(final boolean isResize) {
            HLogManager.d(logTag, "[@JavascriptInterface][resizeKeyBoard]");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HLogManager.d(logTag, "[@JavascriptInterface][resizeKeyBoard] isResize " + isResize);
                    if (getActivity() != null) {
                        if (isResize) {
                            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        } else {
                            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        }
                    }
                }
            });
        }

        /**
         * Tab fragments in MainActivity ignore the call. Elsewhere the event carrying
         * spaceSequence is posted before the screen closes, so subscribers such as this class's
         * EventAfterCloseWebView can refresh that space.
         */
        @JavascriptInterface
        public void closeWebView(final String spaceSequence) {
            HLogManager.d(logTag, "[@JavascriptInterface][closeWebView]");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HLogManager.d(logTag, "[@JavascriptInterface][closeWebView]spaceSequence");

                    if (getBaseActivity() != null) {
                        if (getActivity() instanceof MainActivity) {
                            return;
                        }

                        if (spaceSequence != null) {
                            BusProvider.getInstance().post(new BusProvider.EventAfterCloseWebView(spaceSequence));
                        }

                        getBaseActivity().finishAndSubActivityAnimation();
                    }

                }
            });
        }

        /**
         * Answers through the activity's checkGPSService; without an activity it returns false.
         */
        @JavascriptInterface
        public boolean getLocationPermission() {
            HLogManager.d(logTag, "[@JavascriptInterface][getLocationPermission]");
            return getBaseActivity() != null ? getBaseActivity().checkGPSService() : false;
        }

        @JavascriptInterface
        public void showLocPermission() {
            HLogManager.d(logTag, "[@JavascriptInterface][showLocPermission]");
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSIONS);
        }

        @JavascriptInterface
        public boolean isLocPermissionGranted() {
            HLogManager.d(logTag, "[@JavascriptInterface][checkPermission]");

            if (getContext() == null) {
                return false;
            }

            if (ContextCompat.checkSelfPermission(
                    getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Below Android 10 there is no separate background location grant, so true is returned.
         */
        @JavascriptInterface
        public boolean isBackLocPermissionGranted() {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                return true;
            }else{
                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        == PackageManager.PERMISSION_GRANTED){
                    return true;
                }else{
                    return false;
                }
            }
        }


        /**
         * Opens the system location settings with request code 200 through the activity.
         */
        @JavascriptInterface
        public void moveLocationPermission() {
            if (getActivity() != null) {
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                getActivity().startActivityForResult(intent, 200);
            }
        }

        @JavascriptInterface
        public void showCertification(String data) {
            HLogManager.d(logTag, "[@JavascriptInterface][showCertification] data: " + data);
            BaseResponseDTO errorDto = Utils.convertJsonToBaseResponse(data);
            getBaseActivity().showSidePlatformDialog(errorDto);
        }

        /**
         * The dialog's button sends the user to sign-in with the parsed error; cancel and failure
         * do nothing.
         */
        @JavascriptInterface
        public void showAccountNoValid(String data) {
            final BaseResponseDTO errorDto = Utils.convertJsonToBaseResponse(data);
            DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 1, Utils.nullCheck(errorDto.getErrormessage()), "",
                    new OnDialogResultListener() {
                        @Override
                        public void resultSuccess(String extra) {
                            getBaseActivity().goToSignInActivity(errorDto);
                        }

                        @Override
                        public void resultCancel() {
                        }

                        @Override
                        public void resultFailure(String errorMessage) {
                        }
                    });
        }

        @JavascriptInterface
        public boolean isMainWebView() {
            return mainWebView;
        }

        @JavascriptInterface
        public void deepLinkClear() {
            DeepLinkStore.clear();
        }
    }

    /**
     * A read-once flag: the first call after B_type was set returns "true" and clears it, and
     * later calls return "false".
     */
    private class KCPPayPinReturn {
        @JavascriptInterface
        public String getConfirm() {
            HApplication application = getHApplication();
            if (application.isB_type()) {
                application.setB_type(false);
                return "true";
            }
            return "false";
        }
    }

    /**
     * The install dialog cannot be dismissed by back or outside touch, so the user must pick
     * install or cancel.
     */
    private class KCPPayPinInfoBridge {
        private void showPaypinInstallDialog() {
            if (getContext() == null) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("\ud655\uc778");
            builder.setMessage("PayPin \uc5b4\ud50c\ub9ac\ucf00\uc774\uc158\uc774 \uc124\uce58\ub418\uc5b4 \uc788\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \n\uc124\uce58\ub97c \ub20c\ub7ec \uc9c4\ud589 \ud574 \uc8fc\uc2ed\uc2dc\uc694.\n\ucde8\uc18c\ub97c \ub204\ub974\uba74 \uacb0\uc81c\uac00 \ucde8\uc18c \ub429\ub2c8\ub2e4.");
            builder.setCancelable(false);
            builder.setPositiveButton("\uc124\uce58", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // 원스토어 이동에 실패하면 구글 플레이로 이동
                    if (!handleExternalUrl(null, "tstore://PRODUCT_VIEW/0000284061/0")) {
                        handleExternalUrl(null, "market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ.k");
                    }
                }
            });
            builder.setNegativeButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Toast.makeText(getContext(), "\uacb0\uc81c\ub97c \ucde8\uc18c \ud558\uc168\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                }
            });
            builder.create().show();
        }

        /**
         * If the pay app is missing the install dialog shows; otherwise the URL goes to
         * handleExternalUrl with no view.
         */
        @JavascriptInterface
        public void getPaypinInfo(final String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        HLogManager.d(logTag, "[OutCallOrderPayCardActivity] KCPPayPinInfoBridge=[getPaypinInfo]url:" + url);
                        if (!new PackageState(getActivity()).getPackageAllInstallState("com.skp.android.paypin")) {
                            showPaypinInstallDialog();
                        } else {
                            handleExternalUrl(null, url);
                        }
                    }
                }
            });
        }
    }

    /**
     * The string "Install", or a missing app, turns into the store URL; otherwise the given URL is
     * opened as is. misPageType becomes 2 before the intent starts.
     */
    private class KCPPayBridge {
        @JavascriptInterface
        public void launchMISP(final String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        PackageState packageState = new PackageState(getActivity());
                        String target = url;
                        if (!target.equals("Install") && !packageState.getPackageDownloadInstallState("kvp.jjy.MispAndroid")) {
                            target = "Install";
                        }
                        String launchUrl = target.equals("Install") ? "market://details?id=kvp.jjy.MispAndroid320" : target;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl));
                        misPageType = 2;
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * The adapter is fetched only while attached. No NFC hardware shows a dialog and goes back;
     * NFC switched off offers the NFC settings or goes back; NFC on starts NfcService with the
     * card number as "card_no".
     */
    private void startNfcService2(String cardNo) {
        if (getActivity() != null) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity().getApplicationContext());
        }

        Utils.changeNfcEnabled(getActivity(), nfcAdapter, true);

        if (nfcAdapter == null) {
            DialogHelper.showNormalOneButtonDialog(
                    getBaseActivity(),
                    0,
                    "",
                    getString(R.string.UNKNOWN_CODE_81),
                    new OnDialogResultListener() {
                        @Override
                        public void resultFailure(String errorMessage) {
                            if (getActivity() != null)
                                getActivity().onBackPressed();
                        }

                        @Override
                        public void resultSuccess(String s) {
                            if (getActivity() != null)
                                getActivity().onBackPressed();
                        }

                        @Override
                        public void resultCancel() {
                        }
                    }
            );

        } else if (!nfcAdapter.isEnabled()) {//NFC 스위치 OFF인 경우
            DialogHelper.showNormalOneButtonDialog(
                    getBaseActivity(),
                    2,
                    getString(R.string.nfc_card_for_on_title),
                    "",
                    getString(R.string.nfc_card_setting),
                    new OnDialogResultListener() {
                        @Override
                        public void resultSuccess(String extra) {
                            Intent intent = new Intent("android.settings.NFC_SETTINGS");
                            startActivity(intent);
                        }

                        @Override
                        public void resultFailure(String errorMessage) {
                            if (getActivity() != null)
                                getActivity().onBackPressed();
                        }

                        @Override
                        public void resultCancel() {
                        }
                    }
            );
        } else {//스위치 ON
            Intent intent = new Intent(getActivity(), NfcService.class);
            intent.putExtra("card_no", cardNo);
            getActivity().startService(intent);
            HLogManager.d(logTag, "startNfcService cardNo=" + cardNo);
        }

    }

    /**
     * pauseTimers stops JavaScript timers for every WebView in the process, not just this one,
     * until some view calls resumeTimers.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    /**
     * Each case looks only at the first grant result. Code 40 replays the stored download; code
     * 333 opens the image chooser whatever the answer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HLogManager.d(logTag, "[onRequestPermissionsResult]" + requestCode);
        switch (requestCode) {

            case 40:
                HLogManager.d(logTag, "[WEB_VIEW_DOWNLOAD_REQUEST_CODE]");
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(downloadUrl, downloadUserAgent, downloadContentDisposition, downloadMimeType);
                }

                break;
            case 555:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addGeofence();
                }
                // fall through
            case REQUEST_LOCATION_PERMISSIONS:
                HLogManager.d(logTag, "grantResults.length=" + grantResults.length);
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addGeofence();
                }
                break;
            case 333:
                HLogManager.d(logTag, "[CAMERA_PERMISSION_REQUEST]");
                openImageChooser();
                break;
        }
    }

    /**
     * The reload happens on the main tab URL or after a cookie change, but not while the space
     * guide is open; the cookie flag is cleared first. Pending member and space updates from while
     * this view was away are replayed. A deep link is consumed here only once the view has a URL;
     * before that it waits for onPageFinished.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }

        if (webView != null && webView.getUrl() != null&& (webView.getUrl().contains(Settings.WebURL.TAB_MAIN) || HApplication.getInstance().isChangedCookie()) && !HApplication.getInstance().isOpenedSpaceGuide()) {
            HApplication.getInstance().setChangedCookie(false);
            webView.reload();
        }

        if ( receivedPush == true)
            UpdateMemberEvent( null );

        if (getHApplication().isUpdateSpace()) {
            UpdateSpaceEvent(null);
        }

        if (webView == null || webView.getUrl() == null) {
            return;
        }

        JSONObject deepLink = DeepLinkStore.consume();

        if (deepLink == null)
            return;

        HLogManager.d(logTag, "[onResume] DeepLink saved: " + deepLink);

        webView.evaluateJavascript("FES.handleDeepLink(" + JSONObject.quote(deepLink.toString()) + ")", null);
    }

    /**
     * Puts the WebView's back/forward list into the same Bundle as the fragment's state.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            webView.saveState(outState);
        }
    }

    /**
     * onViewStateRestored runs after onActivityCreated, so the restored history replaces the load
     * that setupWebView has just started.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
    }

    /**
     * Keys that are absent leave the defaults in place, with useToolbar and mainWebView false.
     * webUrl must be given, since the LVNG_MGT1 check reads it; those URLs get a loading dialog
     * that onPageFinished closes.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey(WEB_URL)) {
                webUrl = getArguments().getString(WEB_URL);
            }

            if (getArguments().containsKey(WEB_URL_FLAG)) {
                webUrlFlag = getArguments().getString(WEB_URL_FLAG, "");
            }

            if (getArguments().containsKey(CommonWebViewFragment.USE_TOOLBAR)) {
                useToolbar = getArguments().getBoolean(CommonWebViewFragment.USE_TOOLBAR, true);
            }

            if (getArguments().containsKey(CommonWebViewFragment.TOOLBAR_TITLE)) {
                toolbarTitle = getArguments().getString(CommonWebViewFragment.TOOLBAR_TITLE);
            }

            if (getArguments().containsKey(CommonWebViewFragment.DEVICE_LOGIN)) {
                deviceLogin = getArguments().getString(CommonWebViewFragment.DEVICE_LOGIN);
            }

            if (getArguments().containsKey("key_node_cd")) {
                keyNodeCd = getArguments().getString("key_node_cd");
            }

            if (getArguments().containsKey("key_partner_account_cd")) {
                keyPartnerAccountCd = getArguments().getString("key_partner_account_cd");
            }

            if (getArguments().containsKey(CommonWebViewFragment.IS_MAIN_WEBVIEW)) {
                mainWebView = getArguments().getBoolean(CommonWebViewFragment.IS_MAIN_WEBVIEW);
            }
        }

        if (webUrl.contains("LVNG_MGT1")) {
            imhillDialog = new ImhillDialog(getActivity());
            imhillDialog.show();
        }
    }

    /**
     * forSupportFragment routes the scan result to this fragment's onActivityResult under
     * IntentIntegrator's request code 49374. The scan reads QR codes only and uses the library's
     * CaptureActivity, with beep, image capture and a locked orientation.
     */
    private void startQrScan() {
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setPrompt("QR SCANNER");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(true);
        integrator.setBarcodeImageEnabled(true);
        integrator.setOrientationLocked(true);
        integrator.setCaptureActivity(CaptureActivity.class);

        integrator.initiateScan();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_web_view, container, false);

        webView = root.findViewById(R.id.common_web_view);
        backButton = root.findViewById(R.id.common_web_view_back_btn);
        titleView = root.findViewById(R.id.common_web_view_title);
        toolbar = root.findViewById(R.id.common_web_view_toolbar);
        webViewLayout = root.findViewById(R.id.common_web_view_layout);


        return root;
    }


    /**
     * The toolbar is handed to the activity before setupToolbar shows or hides it; setupWebView
     * needs the views found in onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().setToolbar(toolbar);
        setupToolbar();
        setupWebView();
        setupBackButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request 100: a gallery pick returns its URI in the data, while a camera capture returns
        // none, so [cameraImageUri] is sent instead.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (filePathCallback == null) {
                return;
            }

            // 카메라 촬영 시 data가 없으므로 저장 경로를 사용
            Uri[] results = data == null ? null : WebChromeClient.FileChooserParams.parseResult(resultCode, data);
            if (results == null) {
                results = new Uri[]{cameraImageUri};
            }

            filePathCallback.onReceiveValue(results);
            filePathCallback = null;

        } else if(requestCode==INPUT_FILE_REQUEST_CODE && resultCode== Activity.RESULT_OK) {
            if(filePathCallback==null){
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }

            Uri[] results = new Uri[]{getResultUri(data)};

            filePathCallback.onReceiveValue(results);
            filePathCallback = null;

        }else if (requestCode == 49374 && resultCode == Activity.RESULT_OK) {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null && scanResult.getContents() != null) {
                HLogManager.d("early_debug", scanResult.getContents());
                String input = scanResult.getContents();
                String[] values = input.split(",");

                if(values.length==2){
                    sendQrData(scanResult.getContents());
                }else{
                    Toast.makeText(getActivity(),"충전기 QR코드가 아닙니다.",Toast.LENGTH_SHORT).show();
                }
            }
        }
        else {
            // Cancelled or unrelated results answer any pending chooser with null, so the page's
            // file input can be used again.
            if(filePathCallback!=null) {
                filePathCallback.onReceiveValue(null);
            }
            if(legacyFilePathCallback!=null){
                legacyFilePathCallback.onReceiveValue(null);
            }
            filePathCallback=null;
            legacyFilePathCallback=null;

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called by the host activity. An open popup goes back or closes first; a start path
     * containing "exeservice" closes the screen; otherwise the page decides through
     * FES.androidBack.
     */
    public void onBackPressed() {
        HLogManager.d(logTag,"[onBackPressed]");

        Uri originalUrl = Uri.parse(Utils.nullCheck(webView.getOriginalUrl()));

        if (isNewWebView()) {
            if (newWebView.canGoBack()) {
                newWebView.goBack();
            } else {
                removeNewWebView();
            }
        } else if (Utils.nullCheck(originalUrl.getPath()).contains("exeservice")) {
            getBaseActivity().finishAndSubActivityAnimation();
        } else {
            webView.loadUrl("javascript:FES.androidBack()");
        }
    }


    /**
     * Order: popup, then HCard home host, then home page (close), then history (bridge set for the
     * previous page before goBack), then close. Any exception closes the screen.
     */
    public void onBackPressedOutSideWeb() {
        try {
            HLogManager.d(logTag, "[onBackPressedOutSideWeb]");
            Uri originalUrl = Uri.parse(Utils.nullCheck(webView.getOriginalUrl()));
            Uri homeUri = Uri.parse(Utils.nullCheck(homeUrl));
            if (isNewWebView()) {
                if (newWebView.canGoBack()) {
                    newWebView.goBack();
                } else {
                    removeNewWebView();
                }
            } else if (Utils.nullCheck(homeUri.getHost()).equalsIgnoreCase(Settings.HCard.DEV_H_CARD_DOMAIN)
                    || Utils.nullCheck(homeUri.getHost()).equalsIgnoreCase(Settings.HCard.REAL_H_CARD_DOMAIN)
            ) {
                onHCardBack();

                //메인 화면 오픈.
            } else if (isHomeUrl()) {
                getBaseActivity().finishAndSubActivityAnimation();
            } else if (webView.canGoBack()) {
                setBridgeForPreviousPage(webView);
                webView.goBack();
            } else {
                getBaseActivity().finishAndSubActivityAnimation();
            }
        } catch (Exception e) {
            HLogManager.e(logTag, e.getMessage());
            getBaseActivity().finishAndSubActivityAnimation();
        }
    }

    /**
     * On the home path, or the fixed HCard path, inside MainActivity the activity's own back runs;
     * elsewhere the page's fn_back decides.
     */
    public void onHCardBack() {
        HLogManager.d(logTag, "[onHCardBack]");
        Uri originalUrl = Uri.parse(Utils.nullCheck(webView.getOriginalUrl()));
        Uri homeUri = Uri.parse(Utils.nullCheck(homeUrl));
        HLogManager.d(logTag, "[onHCardBack]originalUri" + originalUrl.getPath());
        HLogManager.d(logTag, "homeUri" + homeUri.getPath());
        if (isNewWebView()) {
            if (newWebView.canGoBack()) {
                newWebView.goBack();
            } else {
                removeNewWebView();
            }
        } else if ((Utils.nullCheck(originalUrl.getPath()).equalsIgnoreCase(homeUri.getPath())
                || Utils.nullCheck(originalUrl.getPath()).equalsIgnoreCase("/mob/cmo/CMOIOTR001.do"))
                && getActivity() != null && getActivity() instanceof MainActivity
        ) {
            ((MainActivity) getActivity()).onBackPressedSuper();
        } else {
            if (webView != null) {
                webView.loadUrl("javascript:fn_back()");
            }
        }
    }

    /**
     * Never null, because nullCheck replaces a null URL.
     */
    public String getWebViewUrl() {
        return Utils.nullCheck(webUrl);
    }

    public boolean isNewWebView() {
        return newWebView != null;
    }

    /**
     * removeNewWebView only asks the popup to close by script; newWebView is cleared later in
     * onCloseWindow, so isNewWebView can still be true right after this call.
     */
    public void reloadWebView() {
        if (isNewWebView()) {
            removeNewWebView();
        }

        if (webView != null) {
            webView.loadUrl(webUrl);
        }
    }

    public void removeNewWebView() {
        if (newWebView != null) {
            newWebView.loadUrl("javascript:self.close()");
        }
    }

    /**
     * Sends the seconds as a quoted string; runs on the main thread from MyTimer's callbacks.
     */
    public void sendTimerData() {
        HLogManager.d(logTag,"sendTimerData() to javascript=" + timerSeconds);

        webView.loadUrl("javascript:FES.resetTimerCount('" +timerSeconds+ "')");
    }

    /**
     * A three-minute countdown ticking every second; while one is running, another call does
     * nothing.
     */
    @JavascriptInterface
    public void startNativeTimer() {
        if (!timerRunning) {
            timer = new MyTimer(180000, 1000); // 3분 카운트다운, 1초 간격
            timer.start();
        }
    }

    @JavascriptInterface
    public void stopTimer() {
        if (timerRunning) {
            timer.cancel();
            timerRunning = false;
        }
    }

    public void historyBack() {
        if (webView.canGoBack()) {
            setBridgeForPreviousPage(webView);
            webView.goBack();
        }
    }

    /**
     * Reloads the start URL only when the view has moved away from it.
     */
    public void reloadControllerTab() {
        if (webView != null && !Utils.nullCheck(webView.getUrl()).equalsIgnoreCase(webUrl)) {
            webView.loadUrl(webUrl);
        }
    }

    /**
     * Compares host and path, ignoring case, query and fragment: a home of ".../main?x=1" matches
     * ".../main?y=2". Any exception gives false.
     */
    public boolean isHomeUrl() {
        boolean isHomeUrl = false;

        try {
             Uri originalUrl = Uri.parse(Utils.nullCheck(webView.getOriginalUrl()));
             Uri homeUri = Uri.parse(Utils.nullCheck(homeUrl));

            if (Utils.nullCheck(originalUrl.getHost()).equalsIgnoreCase(homeUri.getHost())
                    && Utils.nullCheck(originalUrl.getPath()).equalsIgnoreCase(homeUri.getPath())) {
                isHomeUrl = true;
            }
        } catch (Exception e) {

        }

        return isHomeUrl;
    }

    /**
     * Refreshes the cached outsideHost from the current URL when there is one.
     */
    public boolean isOutSideHost() {
        if (webView != null && webView.getUrl() != null)
            outsideHost = !webView.getUrl().startsWith(Settings.SERVER_CONTEXT);

        return outsideHost;
    }

    public void setWebViewLoadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Unlike setWebViewLoadUrl, this runs the script in the current page without loading a new
     * URL.
     */
    public void loadJavascript (String script) {
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }

    /**
     * JSONObject.quote turns the scan text into a JavaScript string literal, escaping quotes and
     * backslashes. The 500 ms delay lets the view resume after the scanner activity closes.
     */
    public void sendQrData(final String qrData) {
        HLogManager.d(logTag, "[sendQrData]");
        if (!TextUtils.isEmpty(qrData)) {
            HLogManager.d(logTag, "[sendQrData] : " + qrData);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript("FES.setQrContents(" + JSONObject.quote(qrData) + ")", null);
                }
            }, 500);
        }
    }

    /**
     * Calls FES.setDeviceManufacturerInfo with deviceinfo wrapped in single quotes; an empty value
     * sends nothing.
     */
    public void callWebView(String deviceinfo) {
        HLogManager.d(logTag, "[callWebView]");
        if (!TextUtils.isEmpty(deviceinfo)) { //deviceInfo 값이 있을 때
            HLogManager.d(logTag, "[callWebView] : " + deviceinfo);
            webView.loadUrl("javascript:FES.setDeviceManufacturerInfo('" + deviceinfo + "')");
        }
    }

    /**
     * Reports no history at the home page, so a caller treats home as the end even when WebView
     * still has entries.
     */
    public boolean canGoBack() {
        return webView != null && !isHomeUrl() && webView.canGoBack();
    }

    /**
     * On the controller main page the index is stored and the space page loads, which fetches it
     * back through webLoaded; on the space page it is sent at once.
     */
    @Subscribe
    public void MoveIndexEvent(BusProvider.MoveIndexEvent event) {
        if (webView.getUrl() == null) {
            return;
        }

        if (webView.getUrl().contains(Settings.WebURL.CONTROLLER_MAIN)) {
            webPagerPosition = event.getIndex();
            webView.loadUrl(Settings.WebURL.CONTROLLER_SPACE);

        } else if (webView.getUrl().contains(Settings.WebURL.CONTROLLER_SPACE)) {
            webView.loadUrl("javascript:FES.moveIndex('" + event.getIndex() + "')");

        }
    }

    /**
     * Only the space and main tab pages refresh the space whose sequence came with the event.
     */
    @Subscribe
    public void EventAfterCloseWebView(BusProvider.EventAfterCloseWebView event) {
        HLogManager.d(logTag, "[EventAfterCloseWebView]");
        if (webView.getUrl() == null) {
            return;
        }

        if (webView.getUrl().contains(Settings.WebURL.CONTROLLER_SPACE) || webView.getUrl().contains(Settings.WebURL.TAB_MAIN)) {
            webView.loadUrl("javascript:FES.getSpaceDataBySpaceSq('" + event.getIndex() + "')");
        }
    }

    /**
     * Every subscribed instance goes back to its own start URL.
     */
    @Subscribe
    public void WebViewReloadEvent(BusProvider.WebViewReloadEvent event) {

        HLogManager.d(logTag, "[WebViewReloadEvent]");
        webView.loadUrl(webUrl);
    }

    /**
     * Reloads only when the settings main page is showing, then clears the flag. Otherwise
     * receivedPush stays set and onResume calls this again with a null event, which keeps the
     * stored flag.
     */
    @Subscribe
    public void UpdateMemberEvent(BusProvider.UpdateMemberEvent event) {
        HLogManager.d(logTag, "[UpdateMemberEvent]");
        if (event != null) {
            receivedPush = event.isReceivedPush();
        }

        if (webView.getUrl() == null) {
            return;
        }

        if (webView.getUrl().contains(Settings.WebURL.SETTING_MAIN)) {
            webView.reload();
            receivedPush = false;
        }
    }

    /**
     * Only in MainActivity, and only when the main tab is active or the space page is showing,
     * does the view reload and clear the application flag; otherwise the flag stays for a later
     * onResume.
     */
    @Subscribe
    public void UpdateSpaceEvent(BusProvider.UpdateSpaceEvent event) {
        HLogManager.d(logTag, "[UpdateSpaceEvent]");
        if (webView.getUrl() == null) {
            return;
        }

        if (getActivity() instanceof MainActivity && (((MainActivity) getActivity()).isActivatedMainTab() || webView.getUrl().contains(Settings.WebURL.CONTROLLER_SPACE))) {
            getHApplication().setUpdateSpace(false);
            webView.reload();
        }
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {

                getActivity().onBackPressed();
            }
        });
    }


    /**
     * Reading the cookie for scheme and host is only logged, and parse errors are ignored.
     * Third-party cookies are allowed on the main view here, not on popups.
     */
    private void setCookies() {
        HLogManager.d(logTag, "[setCookie]");
        try {
            Uri realUrl = Uri.parse(webUrl);
            String input = realUrl.getScheme() + "://" + realUrl.getHost();

            HLogManager.d(logTag, "[server-url]" + input);
            HLogManager.d(logTag, "[getCookie]" + CookieManager.getInstance().getCookie(input));
        } catch (Exception e) {

        }

        if (webView != null) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true); // 3자 쿠키 허용
        }
    }


    /**
     * Same placeholder filling as in handleExternalUrl, with the same need for getInfo to call the
     * listener before it returns. A missing app opens the store search; otherwise the data string
     * opens as ACTION_VIEW.
     */
    private void openBookcubeLibrary() {
        final String[] userId = new String[1];
        final String[] userName = new String[1];

        LoginUser.getInstance().getInfo(new OnLoginListener() {
            @Override
            public void onLoginListener(SignInResponseDTO.Login info) {
                userId[0] = info.getUserid();
                userName[0] = info.getUsernm();
            }
        });

        String path = "bookcubedigitallibrary://move?library_id=krc10070&url=http%3A%2F%2Fhec.dasangng.co.kr%2FFxLibrary%2Fdependency%2Fsso%2Fsso_mw.jsp%3Fparam_1%3DUSERID%26param_2%3DUSERID%26param_3%3DUSERNM";

        path = path.replaceAll("USERID", userId[0]); // 사용자id
        path = path.replaceAll("USERNM", userName[0]); // 사용자명

        Intent intent = null;
        try {
            intent = Intent.parseUri(path, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            HLogManager.d(logTag, "[OutCallOrderPayCardActivity] URISyntaxException=[" + e.getMessage() + "]");
            return;
        }

        String libraryPackage = "com.bookcube.digitallibrary";
        if (!isPackageInstalled(libraryPackage)) {//북큐브 앱이 없는 경우 스마트폰 내 App Market 호출
            getBaseActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + libraryPackage)));
        } else {

            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getDataString()));

            HLogManager.d(logTag, "intent.getDataString()=" + mIntent.getDataString());
            try {
                getBaseActivity().startActivity(mIntent);
            } catch (ActivityNotFoundException e) {
                HLogManager.d(logTag, "[OutCallOrderPayCardActivity] ActivityNotFoundException=[" + e.getMessage() + "]");
            }
        }
    }

    /**
     * If the app is missing, a store search opens. Empty keys fall back to the app's launcher
     * intent; with keys, the splash activity starts with "aptId" and "key".
     */
    private void openLutechApp() {
        // 루텍 어플 설치가 안되어 있을 경우 market 이동
        String libraryPackage = "com.lutech.lutechapp";

        if (!isPackageInstalled(libraryPackage)) {//루텍 앱이 없는 경우
            getBaseActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + libraryPackage)));
        } else {
            //키 조회 후 앱 이동
            NetRetrofit.getInstance().getService().getLutechParkKeys().enqueue(
                    new RetrofitCallBack<LutechResponseDTO>(new OnSuccessListener<LutechResponseDTO>() {
                        @Override
                        public void onSuccess(LutechResponseDTO response) {
                            HLogManager.d(logTag, "response=" + Utils.convertObjToJSon(response));

                            if (Utils.isEmpty(response.getApartmentid()) || Utils.isEmpty(response.getUserkey())) {
                                Intent intent = getBaseActivity().getPackageManager().getLaunchIntentForPackage(libraryPackage);
                                if (intent != null) {
                                    getBaseActivity().startActivity(intent);
                                }
                            } else {
                                ComponentName comp = new ComponentName("com.lutech.lutechapp", "com.lutech.lightapp.ui.logon.SplashActivity");
                                Intent i = new Intent(Intent.ACTION_MAIN);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.addCategory(Intent.CATEGORY_LAUNCHER);
                                i.putExtra("aptId", response.getApartmentid());//아파트 아이디
                                i.putExtra("key", response.getUserkey());
                                i.setComponent(comp);
                                getBaseActivity().startActivity(i);
                            }
                        }
                    }));
        }
    }

    /**
     * GET_ACTIVITIES is only an info flag; the answer depends on whether getPackageInfo throws
     * NameNotFoundException. On Android 11 and later it also depends on the package being visible
     * to this app.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getBaseActivity().getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * After auto-login the same URL, with its flag if there is one, opens in a new screen and the
     * current one closes, replacing the timed-out page.
     */
    private void openWebViewAfterLogin() {
        HApplication.getInstance().autoLogin(new OnLoginListener() {
            @Override
            public void onLoginListener(SignInResponseDTO.Login info) {
                HLogManager.d("early_debug", "info=" + Utils.convertObjToJSon(info));

                if (webUrlFlag != null && !webUrlFlag.isEmpty()) {
                    CommonOpener.openCommonWebviewActivity(getActivity(), webUrl, webUrlFlag);
                } else {
                    CommonOpener.openCommonWebviewActivity(getActivity(), webUrl);
                }

                getActivity().finish();
            }
        });
    }


    //---------------------------Geofence---------------------------------------
    private void addGeofence() {
        // Geofencing 클라이언트 초기화
        geofencingClient = LocationServices.getGeofencingClient(getActivity());

        // One circular region of GEOFENCE_RADIUS metres around the stored coordinates that never
        // expires and reports enter and exit. INITIAL_TRIGGER_ENTER makes a device already inside
        // the region report entry at once.
        Geofence geofence = new Geofence.Builder().setRequestId(GEOFENCE_ID).setCircularRegion(latitude, longitude, GEOFENCE_RADIUS) // 위도, 경도, 반경 설정
                .setExpirationDuration(-1) // 지오펜스 만료 시간 (밀리초 단위, -1은 영구적)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT) // 입장 및 퇴장 감지 설정
                .build();

        GeofencingRequest geofenceRequest = new GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER) // 입장 트리거 설정
                .addGeofence(geofence).build();

        // From Android 12 the PendingIntent must state its mutability; it is mutable so Play
        // services can add the geofence event to the broadcast for GeofenceBroadcastReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            geofencePendingIntent = PendingIntent.getBroadcast(getActivity(), 0, new Intent(getActivity(), GeofenceBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            geofencePendingIntent = PendingIntent.getBroadcast(getActivity(), 0, new Intent(getActivity(), GeofenceBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Without the fine location grant nothing is registered and the direction's activation
        // flag stays as it was.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The direction's flag follows the outcome: true on success, false on failure.
        geofencingClient.addGeofences(geofenceRequest, geofencePendingIntent).addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                HPreference.setGeofenceActivation(getActivity(), direction, true);

                HLogManager.d(logTag, "addGeofences Success");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                HPreference.setGeofenceActivation(getActivity(), direction, false);
                HLogManager.d(logTag, "addGeofences Failure");
            }
        });
    }

    /**
     * Removes the fixed ID and, on success, clears the activation flag for the current direction;
     * a failure is only logged.
     */
    private void removeGeofence() {
        List<String> geofenceIdsToRemove = Collections.singletonList(GEOFENCE_ID);

        if (geofencingClient == null) {
            geofencingClient = LocationServices.getGeofencingClient(getActivity());
        }

        if (getActivity() == null || geofencingClient == null) {
            return;
        }

        geofencingClient.removeGeofences(geofenceIdsToRemove).addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                HPreference.setGeofenceActivation(getActivity(), direction, false);
                HLogManager.d(logTag, "removeGeofences Success");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                HLogManager.d(logTag, "removeGeofences Failure");
            }
        });
    }


    /**
     * Android 10 and up needs the separate background grant, requested with code 555; earlier
     * versions add the geofence at once.
     */
    private void requestPermissionsThenAddGeofence() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10 이상
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) { // "항상 허용" 권한이 없는 경우
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 555);   // "항상 허용" 권한 요청
            } else {
                addGeofence();  // 모든 권한이 있는 경우
            }
        } else {
            addGeofence();      // 안드로이드 버전이 Android 10 미만인 경우
        }
    }

}
