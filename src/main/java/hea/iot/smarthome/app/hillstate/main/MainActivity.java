/*
 * MainActivity hosts the screen shown after login: a ViewPager2 of CommonWebViewFragment pages, a
 * drawer on the end side with shortcut buttons and an expandable menu, and the dialogs driven by
 * server responses and preferences. onCreate stops early when LoginUser has no complex. Otherwise
 * it starts the ad and Jaldavia SDKs, binds the views, and, once login info arrives, fills the
 * pager through setupDrawer. The tabFragments list is the shared state: its index is the pager
 * page. Otto subscribers, back handling, permission results and activity results all reach pages
 * by that index. Each onResume posts a delayed push check, and onDestroy removes it along with the
 * in-app update listener.
 */
package hea.iot.smarthome.app.hillstate.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.igaworks.ssp.AdPopcornSSP;
import com.igaworks.ssp.AdPopcornSSPUserProperties;
import com.jaldavia.mapsdk.JaldaviaAuth;
import com.squareup.otto.Subscribe;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.analytics.GoogleAnalytics;
import hea.iot.smarthome.app.hillstate.auth.bean.ChangePwRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.UserInfoModifyResponseDTO;
import hea.iot.smarthome.app.hillstate.common.BusProvider;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Settings;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnFailedListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.fcm.bean.PushInfo;
import hea.iot.smarthome.app.hillstate.location.LocationService;
import hea.iot.smarthome.app.hillstate.main.bean.AppNoticeListItemDTO;
import hea.iot.smarthome.app.hillstate.main.bean.AppNoticeRequestDTO;
import hea.iot.smarthome.app.hillstate.main.bean.AppNoticeResponseDTO;
import hea.iot.smarthome.app.hillstate.main.bean.HomenetServiceListResponseDTO;
import hea.iot.smarthome.app.hillstate.main.bean.NaviItemDto;
import hea.iot.smarthome.app.hillstate.main.bean.ServiceListRequestDTO;
import hea.iot.smarthome.app.hillstate.main.bean.ServiceListResponseDTO;
import hea.iot.smarthome.app.hillstate.main.bean.UserAgreeTermsResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.AppInfoActivity;
import hea.iot.smarthome.app.hillstate.setting.FamilyMemberManagerActivity;
import hea.iot.smarthome.app.hillstate.setting.UserInfoManagerActivity;
import hea.iot.smarthome.app.hillstate.voicehome.setting.VoiceHomeSettingActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Main screen after login. It holds a drawer that opens from the end side, a ViewPager2 of
 * web-view fragments in which the page index equals the index in tabFragments, Otto bus
 * subscribers, and the Jaldavia initialization callback.
 */
public class MainActivity extends BaseActivity implements JaldaviaAuth.OnJaldaviaInitializeCallback {

    /**
     * Delay in milliseconds between onResume and the push check, passed to handler.postDelayed in
     * schedulePushCheck.
     */
    public static final int PUSH_CHECK_DELAY = 1000;
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Page indices in the order setupMainTabs fills tabFragments and tabLayoutIds: search,
     * controller, car/convenience, life, then the main page last.
     */
    public static final int SEARCH_TAB = 0;
    public static final int CONTROLLER_TAB = 1;
    public static final int CONVENIENCE = 2;
    public static final int LIFE_TAB = 3;
    public static final int MAIN_TAB = 4;

    /**
     * Root of the screen. The drawer it holds opens from GravityCompat.END. It also supplies the
     * window token for hiding the keyboard and the root view that the keyboard observer measures.
     */
    private DrawerLayout drawerLayout;

    // Drawer buttons
    private CustomButton closeButton;
    private CustomButton homeButton;
    private CustomButton elevatorButton;
    private CustomButton settingButton;
    private CustomButton pushButton;
    /**
     * Parent of tabLayout. setupSingleWebView removes the tab bar from it when only one page is
     * shown.
     */
    private LinearLayout contentsViewLayout;

    // ViewPager2
    private ViewPager2 viewPager;

    /**
     * Rebuilt by setupMainTabs or setupSingleWebView. Either way it serves fragments straight out
     * of tabFragments by position.
     */
    FragmentStateAdapter fragmentAdapter;
    /**
     * CARS and CAR are the category and complex service name sent for the convenience menu.
     * HOME_TO_CAR, AUTO_ZONE and CAR are compared case-insensitively with each returned
     * servicetypecd. LIVING is the category sent for the life menu.
     */
    private static final String CARS = "CARS";
    private static final String CAR = "car";
    private static final String HOME_TO_CAR = "hometocar";
    private static final String AUTO_ZONE = "autozone";
    private static final String LIVING = "LVNG";

    /**
     * Filled by loadLeftLogo from the complex's second title image path.
     */
    private ImageView leftLogoView;
    // Navigation menu
    private RecyclerView naviRecyclerView;
    /**
     * Null until setupNaviMenu builds it. addNavigationChildAndChildMenu and
     * removeNavigationChildAndChildMenu check it before use.
     */
    MainNaviExpandableListAdapter naviAdapter;
    /**
     * Created in initJaldavia. Its initialize result comes back through onJaldaviaInitialized on
     * this activity.
     */
    private JaldaviaAuth jaldaviaAuth;
    /**
     * The most recent push-check runnable. Each onResume overwrites it, and onDestroy removes only
     * the one held here from the handler.
     */
    private Runnable pushCheckRunnable;
    /**
     * The page the pager returns to when the media permissions are refused or their rationale
     * dialog is dismissed. A grant under request code 777 sets it to the selected tab.
     */
    private int tabPrePosition;

    /**
     * Written by the permission result handler and readable by pages that move the pager before
     * asking for media permissions.
     */
    public void setTabPrePosition(int value) {
        this.tabPrePosition = value;
    }

    public int getTabPrePosition() {
        return tabPrePosition;
    }

    /**
     * Builds seven top-level menus in a fixed order and hands them to a new
     * MainNaviExpandableListAdapter. The adapter is created synchronously. The search,
     * convenience, life and terms children arrive later through four Retrofit callbacks, which
     * write into lists or call setInvisibleChildren after the adapter already exists. login must
     * be non-null, because its terms company code is read for the terms request. The first
     * NaviItemDto argument is 0 for top menus, 1 for their children and 2 for items nested one
     * level further.
     */
    private void setupNaviMenu(SignInResponseDTO.Login login) {
        // 조회
        final NaviItemDto searchMenu = new NaviItemDto(0, R.drawable.icon_lookup_leftmenu, getString(R.string.HD_1401_02), true);
        // Each search child carries a service code ("VST", "PCL" and so on). The homenet service
        // list response is matched against these codes to decide which children are shown.
        final List<NaviItemDto> searchChildren = new CopyOnWriteArrayList<>();
        searchChildren.add(new NaviItemDto(1, getString(R.string.HD_1402_01), false, Settings.WebURL.SEARCH_VISITOR, "VST"));
        searchChildren.add(new NaviItemDto(1, getString(R.string.HD_1402_04), false, Settings.WebURL.SEARCH_DELIVERY_SERVICE, "PCL"));
        searchChildren.add(new NaviItemDto(1, getString(R.string.HD_1402_03), false, Settings.WebURL.SEARCH_ENERGE_CONSUMPTION, "ENG"));
        searchChildren.add(new NaviItemDto(1, getString(R.string.HD_1402_05), false, Settings.WebURL.SEARCH_CAR, "CAR"));
        searchChildren.add(new NaviItemDto(1, getString(R.string.HD_1402_06), false, Settings.WebURL.SEARCH_NOTICE, "NTC"));
        searchChildren.add(new NaviItemDto(1, getString(R.string.HD_1402_07), false, Settings.WebURL.SEARCH_RESIDENT_VOTE, "PLL"));
        searchChildren.add(new NaviItemDto(1, getString(R.string.HD_1402_36), false, Settings.WebURL.SEARCH_VISIT_CAR, "VTC"));
        searchChildren.add(new NaviItemDto(1, getString(R.string.HD_1402_37), false, Settings.WebURL.SEARCH_PATROL, "SEC"));
        searchChildren.add(new NaviItemDto(1, getString(R.string.HD_1402_35), false, Settings.WebURL.SEARCH_EV_CHARGE, "ECC"));
        // Collects only the matched children. This list, not searchChildren, is what a valid
        // response gives the search menu.
        final List<NaviItemDto> visibleSearchChildren = new CopyOnWriteArrayList<>();

        // A child is added to the visible list for every service whose servicecd equals its code,
        // ignoring case. It is removed again when that service's supportyn is "N". For example,
        // child "CAR" against {servicecd "car", supportyn "N"} is added and then removed, while
        // supportyn "Y" keeps it. If two services share a code, the child is added once per match,
        // and each "N" match removes one copy.
        NetRetrofit.getInstance().getService().getHomenetServiceList().enqueue(new RetrofitCallBack<>(new OnSuccessListener<HomenetServiceListResponseDTO>() {
            @Override
            public void onSuccess(HomenetServiceListResponseDTO responseDTO) {
                if (Utils.isValidResponse(MainActivity.this, responseDTO)) {
                    if (!Utils.isEmpty(responseDTO.getServices())) {
                        for (NaviItemDto child : searchChildren) {
                            for (HomenetServiceListResponseDTO.Services service : responseDTO.getServices()) {
                                if (Utils.nullCheck(child.getCode()).equalsIgnoreCase(service.getServicecd())) {
                                    visibleSearchChildren.add(child);
                                    if (service.getSupportyn().equalsIgnoreCase("N")) {
                                        visibleSearchChildren.remove(child);
                                    }
                                }
                            }
                        }
                    } else {
                        // With an empty or invalid response, the full list is cleared.
                        // visibleSearchChildren is still empty at this point, so the menu receives
                        // no search children either way.
                        searchChildren.clear();
                    }
                } else {
                    searchChildren.clear();
                }
                searchMenu.setInvisibleChildren(visibleSearchChildren);
            }
        }).setOnFailedListener(new OnFailedListener() {
            @Override
            public void onFailed(BaseResponseDTO failResult) {
                // On a network failure, the cleared full list is passed, so the search menu is
                // empty. The error then goes to the application's shared Retrofit error check.
                searchChildren.clear();
                searchMenu.setInvisibleChildren(searchChildren);
                HApplication.getInstance().checkRetrofitError(failResult);
            }
        }));

        // 제어
        final NaviItemDto controlMenu = new NaviItemDto(0, R.drawable.icon_control_leftmenu, getString(R.string.HD_1401_01), true);
        // Fixed controller children. The first two pass an extra true flag that the smart-mode
        // entry does not.
        List<NaviItemDto> controlChildren = new ArrayList<>();
        controlChildren.add(new NaviItemDto(1, getString(R.string.HD_1401_11), false, Settings.WebURL.CONTROLLER_SPACE, true));
        controlChildren.add(new NaviItemDto(1, getString(R.string.HD_1401_10), false, Settings.WebURL.CONTROLLER_DEVICE, true));
        controlChildren.add(new NaviItemDto(1, getString(R.string.HD_3206_01), false, Settings.WebURL.CONTROLLER_SMART_MODE));
        controlMenu.setInvisibleChildren(controlChildren);

        // 편의
        final NaviItemDto convenienceMenu = new NaviItemDto(0, R.drawable.icon_convenience_leftmenu, getString(R.string.HD_1401_03), true);
        // Filled only by the convenience callback below. If the response is invalid or empty,
        // setInvisibleChildren is never called for this menu.
        final List<NaviItemDto> convenienceChildren = new ArrayList<>();

        /////////////////////////
        ServiceListRequestDTO request = new ServiceListRequestDTO();
        ServiceListRequestDTO.Condition requestCondition = new ServiceListRequestDTO.Condition();
        request.setCondition(requestCondition);
        request.getCondition().setServicecategorycd(CARS);
        request.getCondition().setComplexservicenm(CAR);
        // Each returned service becomes a child, except those of type "car", which are skipped.
        // "hometocar" and "autozone" get the app's own URLs and isOutside false. Any other type
        // keeps the server's URL with isOutside true. For example, types [car, hometocar, parking]
        // yield two children: hometocar, which opens inside, and parking, which opens outside.
        NetRetrofit.getInstance().getService().getServiceList(request).enqueue(new RetrofitCallBack<>(new OnSuccessListener<ServiceListResponseDTO>() {
            @Override
            public void onSuccess(ServiceListResponseDTO responseDTO) {
                HLogManager.d(TAG, "[CONVENIENCE]:" + Utils.convertObjToJSon(responseDTO));
                if (Utils.isValidResponse(MainActivity.this, responseDTO)) {
                    if (!Utils.isEmpty(responseDTO.getService())) {
                        for (int i = 0; i < responseDTO.getService().size(); i++) {
                            String code = Utils.nullCheck(responseDTO.getService().get(i).getServicetypecd());
                            boolean isOutside;
                            if (code.equalsIgnoreCase(HOME_TO_CAR)) {
                                responseDTO.getService().get(i).setUrl(Settings.WebURL.HOME_TO_CAR);
                                isOutside = false;
                            } else if (code.equalsIgnoreCase(AUTO_ZONE)) {
                                responseDTO.getService().get(i).setUrl(Settings.WebURL.AUTO_ZONE);
                                isOutside = false;
                            } else if (code.equalsIgnoreCase(CAR)) {
                                // Entries of type "car" produce no child.
                                continue;
                            } else {
                                isOutside = true;
                            }

                            // Null titles and URLs become strings through Utils.nullCheck before
                            // the child is built.
                            String tabTitle = Utils.nullCheck(responseDTO.getService().get(i).getServicenm());
                            convenienceChildren.add(new NaviItemDto(1, tabTitle, false, false, Utils.nullCheck(responseDTO.getService().get(i).getUrl()), isOutside));
                        }
                        convenienceMenu.setInvisibleChildren(convenienceChildren);
                    }
                }
            }
        }));

        /////////////////////////
        final NaviItemDto liveMenu = new NaviItemDto(0, R.drawable.icon_life_leftmenu, getString(R.string.HD_1401_04), true);

        final List<NaviItemDto> liveChildren = new ArrayList<>();
        ServiceListRequestDTO.Condition complexInfo2 = new ServiceListRequestDTO.Condition();
        request.setCondition(complexInfo2);
        request.getCondition().setServicecategorycd(LIVING);
        // Each living service becomes a child with its URL. The hasLivingTabUrl() flag is
        // evaluated once per item. serviceCount records how many services came back, and
        // handleTabSelected reads it to decide whether opening the life page checks optional
        // terms.
        NetRetrofit.getInstance().getService().getServiceList(request).enqueue(new RetrofitCallBack<>(new OnSuccessListener<ServiceListResponseDTO>() {
            @Override
            public void onSuccess(ServiceListResponseDTO responseDTO) {
                if (Utils.isValidResponse(MainActivity.this, responseDTO)) {
                    if (!Utils.isEmpty(responseDTO.getService())) {

                        for (int i = 0; i < responseDTO.getService().size(); i++) {

                            String tabTitle = responseDTO.getService().get(i).getServicenm();
                            liveChildren.add(new NaviItemDto(1, tabTitle, Utils.nullCheck(responseDTO.getService().get(i).getUrl()), hasLivingTabUrl()));
                        }
                        liveMenu.setInvisibleChildren(liveChildren);
                        serviceCount = responseDTO.getService().size();
                    }
                }
            }
        }));
        // The menu holds the still-empty list before the response arrives.
        liveMenu.setInvisibleChildren(liveChildren);

        // 설정
        NaviItemDto settingMenu = new NaviItemDto(0, R.drawable.icon_setting_leftmenu, getString(R.string.HD_1401_05), true);
        List<NaviItemDto> settingChildren = new ArrayList<>();

        // The three user-info entries open UserInfoManagerActivity. The fourth carries the
        // "menu_type_logout" tag instead of a URL or class.
        final List<NaviItemDto> userInfoManage = new ArrayList<>();
        userInfoManage.add(new NaviItemDto(2, getString(R.string.UNKNOWN_CODE_12), true, UserInfoManagerActivity.class));
        userInfoManage.add(new NaviItemDto(2, getString(R.string.UNKNOWN_CODE_13), true, UserInfoManagerActivity.class));
        userInfoManage.add(new NaviItemDto(2, getString(R.string.UNKNOWN_CODE_14), true, UserInfoManagerActivity.class));
        userInfoManage.add(new NaviItemDto(2, getString(R.string.UNKNOWN_CODE_15), "menu_type_logout"));

        List<NaviItemDto> pushAlramManage = new ArrayList<>();
        pushAlramManage.add(new NaviItemDto(2, getString(R.string.HD_1402_21), Settings.WebURL.DEVICE_PUSH_ALARM));
        pushAlramManage.add(new NaviItemDto(2, getString(R.string.HD_1402_22), Settings.WebURL.SERVICE_PUSH_ALARM));

        List<NaviItemDto> configManage = new ArrayList<>();
        configManage.add(new NaviItemDto(2, getString(R.string.HD_1402_23), Settings.WebURL.SPACE_MANAGER));
        configManage.add(new NaviItemDto(2, getString(R.string.HD_1402_24), Settings.WebURL.DEVICE_MANAGER));
        // The voice-home entry is inserted only when a complex is loaded and its voicesupportyn is
        // "Y", ignoring case. When present, it shifts the mode and car manager entries down by one
        // position.
        if (LoginUser.getInstance().getComplex() != null) {
            if (LoginUser.getInstance().getComplex().getVoicesupportyn().equalsIgnoreCase("Y")) {
                configManage.add(new NaviItemDto(2, getString(R.string.menu_voice_home_setting), true, VoiceHomeSettingActivity.class));
            }
        }
        configManage.add(new NaviItemDto(2, getString(R.string.HD_1402_25), Settings.WebURL.MODE_MANAGER));
        configManage.add(new NaviItemDto(2, getString(R.string.HD_1402_26), Settings.WebURL.CAR_MANAGER));

        // The settings children are group items whose own children are the three depth-2 lists
        // built above.
        settingChildren.add(new NaviItemDto(1, getString(R.string.UNKNOWN_CODE_11), true, userInfoManage));
        settingChildren.add(new NaviItemDto(1, getString(R.string.HD_1402_15), true, pushAlramManage));
        settingChildren.add(new NaviItemDto(1, getString(R.string.HD_1402_16), true, configManage));
        settingMenu.setInvisibleChildren(settingChildren);

        // Member
        final NaviItemDto memberMenu = new NaviItemDto(0, R.drawable.ico_member, getString(R.string.HD_1402_14), true);
        List<NaviItemDto> memberChildren = new ArrayList<>();
        // The modify and drop entries carry type tags, while the family entry opens
        // FamilyMemberManagerActivity.
        memberChildren.add(new NaviItemDto(1, getString(R.string.HD_1402_18), "menu_type_modify"));
        memberChildren.add(new NaviItemDto(1, getString(R.string.HD_1402_19), true, FamilyMemberManagerActivity.class));
        memberChildren.add(new NaviItemDto(1, getString(R.string.UNKNOWN_CODE_10), "menu_type_drop"));
        memberMenu.setInvisibleChildren(memberChildren);

        // 앱정보
        NaviItemDto appInfoMenu = new NaviItemDto(0, R.drawable.ico_info, getString(R.string.HD_1402_17), true);
        final List<NaviItemDto> appInfoChildren = new ArrayList<>();
        appInfoChildren.add(new NaviItemDto(1, getString(R.string.HD_1402_27), true, AppInfoActivity.class));
        appInfoChildren.add(new NaviItemDto(1, getString(R.string.UNKNOWN_CODE_18), Settings.WebURL.SERVICE_NOTICE));
        appInfoChildren.add(new NaviItemDto(1, getString(R.string.HD_1402_28), Settings.WebURL.MANUAL));
        ///////////////////
        TermsRequestDTO request3 = new TermsRequestDTO();
        TermsRequestDTO.Condition term = new TermsRequestDTO.Condition();
        request3.setCondition(term);
        request3.getCondition().setApptypecd("HIOT");
        request3.getCondition().setTermscompanycd(login.getTermscompanycd());

        NetRetrofit.getInstance().getService().getSignUpTerms(request3).enqueue(new RetrofitCallBack<>(new OnSuccessListener<TermsResponseDTO>() {
            @Override
            public void onSuccess(TermsResponseDTO loginResponseDTO) {
                if (!Utils.isEmpty(loginResponseDTO) && !Utils.isEmpty(loginResponseDTO.getServiceterms())) {
                    for (TermsResponseDTO.ServiceTerms termsList : loginResponseDTO.getServiceterms()) {
                        String termList = termsList.getTermsnm();
                        if (!Utils.nullCheck(termsList.getMandatoryyn()).equalsIgnoreCase("Y")) {
                            termList = termList + getString(R.string.UNKNOWN_CODE_08);
                        }
                        appInfoChildren.add(new NaviItemDto(1, termList, termsList.getTermstype(), true, termsList.getMandatoryyn().equalsIgnoreCase("Y") ? true : false));
                    }
                }
            }
        }));
        ///////////////////
        appInfoMenu.setInvisibleChildren(appInfoChildren);

        // This order fixes the parent indices that addNavigationChildAndChildMenu uses: 0 search,
        // 1 control, 2 convenience, 3 life, 4 settings, 5 member, 6 app info.
        List<NaviItemDto> menuList = new ArrayList<>();
        menuList.add(searchMenu);
        menuList.add(controlMenu);
        menuList.add(convenienceMenu);
        menuList.add(liveMenu);
        menuList.add(settingMenu);
        menuList.add(memberMenu);
        menuList.add(appInfoMenu);
        naviAdapter = new MainNaviExpandableListAdapter(menuList, naviRecyclerView);
        naviRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        naviRecyclerView.setAdapter(naviAdapter);
    }

    /**
     * Zero until the living service list loads with at least one entry. While it is zero,
     * selecting the life page skips the optional-terms check.
     */
    private int serviceCount;
    /**
     * True only when a complex is loaded and its living tab URL is non-empty.
     */
    private boolean hasLivingTabUrl() {
        return LoginUser.getInstance().getComplex() != null && !Utils.isEmpty(LoginUser.getInstance().getComplex().getLivingtaburl());
    }

    /**
     * Needs a non-null complex. The logo URL is the server context followed directly by the
     * complex's second title image path. The left_logo drawable covers the load, an error and a
     * null URL.
     */
    private void loadLeftLogo() {
        String logoUrl = Uri.parse(Settings.SERVER_CONTEXT) + LoginUser.getInstance().getComplex().getComplextitleimgpath2();
        Glide.with(this)
                .load(logoUrl)
                .placeholder(R.drawable.left_logo)
                .error(R.drawable.left_logo)
                .fallback(R.drawable.left_logo)
                .into(leftLogoView);
    }

    private TabLayout tabLayout;

    private List<BaseFragment> tabFragments;
    private List<Integer> tabLayoutIds;

    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateListener;

    /**
     * Creates the update manager, asks for update info, and starts a flexible update when one is
     * available. The listener shows the restart dialog once the download finishes and unregisters
     * itself once the update is installed. It is also stored in a field so that onDestroy can
     * unregister it if installation never happens.
     */
    private void registerAppUpdateListener() {
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> startUpdateIfAvailable(appUpdateInfo));
        InstallStateUpdatedListener listener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    if (appUpdateManager != null) showCompleteUpdateDialog();
                } else if (state.installStatus() == InstallStatus.INSTALLED) {
                    if (appUpdateManager != null) appUpdateManager.unregisterListener(this);
                }
            }
        };
        installStateListener = listener;
        appUpdateManager.registerListener(listener);
    }

    /**
     * Runs on every global layout of the drawer layout. It hides the tab bar while the soft
     * keyboard is visible and shows it otherwise. If the visibility test throws, the bar is simply
     * shown.
     */
    private void observeKeyboardVisibility() {
        drawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (tabLayout != null) {
                            try {
                                tabLayout.setVisibility(Utils.isVisibleKeyboard(drawerLayout.getRootView()) ? View.GONE : View.VISIBLE);
                            } catch (Exception e) {
                                tabLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * The intent is examined only when the runnable fires, one PUSH_CHECK_DELAY after posting. An
     * earlier runnable that is still pending is not removed here.
     */
    private void schedulePushCheck(Intent intent) {
        pushCheckRunnable = new Runnable() {
            @Override
            public void run() {
                // Taken together, the two tests return whenever the intent is null or lacks
                // "push_info". "touch_notification" alone never gets past them, and "push_info"
                // alone is enough to reach checkPush.
                if (intent == null || !intent.hasExtra("push_info")) {
                    if (intent == null || !intent.hasExtra("push_info") || !intent.hasExtra("touch_notification")) return;
                }
                PushInfo pushInfo;
                pushInfo = intent.getParcelableExtra("push_info");
                checkPush(pushInfo);
            }
        };
        handler.postDelayed(pushCheckRunnable, PUSH_CHECK_DELAY);
    }

    /**
     * Only one branch runs. verificationYn "N" forces the terms screen: confirming opens the terms
     * activity and finishes this one. Otherwise, reagreementneedyn "Y" offers the optional terms
     * dialog, and its success shows a one-button notice on the last base activity if one exists.
     * Both comparisons ignore case and need non-null values.
     */
    private void showLoginTermsDialog(SignInResponseDTO.Login login) {
        if (login.getVerificationYn().equalsIgnoreCase("N")) {
            DialogHelper.showNormalOneButtonDialog(
                    getLastBaseActivity(),
                    1,
                    getString(R.string.UNKNOWN_CODE_70),
                    "",
                    getString(R.string.direct),
                    new OnDialogResultListener() {
                        @Override
                        public void resultSuccess(String message) {
                            CommonOpener.openTermsActivity(MainActivity.this, 1, login.getTermscompanycd());
                            finish();
                        }

                        @Override
                        public void resultCancel() {
                        }

                        @Override
                        public void resultFailure(String message) {
                        }
                    }
            );
        } else if (login.getReagreementneedyn().equalsIgnoreCase("Y")) {
            DialogHelper.showOptionalTermsDialog(MainActivity.this, 1, new OnDialogResultListener() {
                @Override
                public void resultSuccess(String message) {
                    if (getLastBaseActivity() != null) {
                        DialogHelper.showNormalOneButtonDialog(
                                getLastBaseActivity(),
                                0,
                                getString(R.string.UNKNOWN_CODE_45),
                                "",
                                null
                        );
                    }
                }

                @Override
                public void resultCancel() {}

                @Override
                public void resultFailure(String message) {}
            });
        }
    }

    /**
     * Requests audio and both storage permissions together under code 777 when any of them is
     * missing. Whether to show the rationale dialog depends on RECORD_AUDIO alone. Dismissing or
     * failing that dialog moves the pager back to tabPrePosition, and onRequestPermissionsResult
     * handles the answer.
     */
    private void requestMediaPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || 
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || 
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                DialogHelper.showNormalOneButtonDialog(this, 2, getString(R.string.MSG_075), "", new OnDialogResultListener() {
                    @Override
                    public void resultCancel() {
                        viewPager.setCurrentItem(getTabPrePosition());
                    }

                    @Override
                    public void resultFailure(String message) {
                        viewPager.setCurrentItem(getTabPrePosition());
                    }

                    @Override
                    public void resultSuccess(String message) { 
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 777); 
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 777);
            }
        }
    }

    /**
     * Only the first complex entry's operationyn is read. "Y" shows every notice in a list dialog.
     * Any other value shows only the first notice, and every outcome of that dialog calls
     * finishAffinity, closing this task's activities. With no complex or no notice, nothing is
     * shown.
     */
    private void loadMainNotices() {
        AppNoticeRequestDTO request = new AppNoticeRequestDTO();
        NetRetrofit.getInstance().getService().getMainNoticeList(request).enqueue(new RetrofitCallBack<>(new OnSuccessListener<AppNoticeResponseDTO>() {
            @Override
            public void onSuccess(AppNoticeResponseDTO responseDTO) {
                if (responseDTO != null && responseDTO.getComplex() != null && responseDTO.getComplex().size() > 0) {
                    String alwaysDisplay = responseDTO.getComplex().get(0).getOperationyn();
                    if (responseDTO.getNotice() != null && responseDTO.getNotice().size() > 0) {
                        if (alwaysDisplay.equalsIgnoreCase("Y")) {
                            List<AppNoticeListItemDTO> items = responseDTO.getNotice();
                            if (items != null && items.size() > 0) {
                                DialogHelper.showMainNoticeDialog(MainActivity.this, items);
                            }
                        } else {
                            DialogHelper.showNormalOneButtonDialog(
                                    MainActivity.this,
                                    0,
                                    Utils.nullCheck(responseDTO.getNotice().get(0).getTitlenm()),
                                    Utils.nullCheck(responseDTO.getNotice().get(0).getNoticecntn()),
                                    new OnDialogResultListener() {
                                        @Override
                                        public void resultSuccess(String message) {
                                            finishAffinity();
                                        }

                                        @Override
                                        public void resultCancel() {
                                            finishAffinity();
                                        }

                                        @Override
                                        public void resultFailure(String message) {
                                            finishAffinity();
                                        }
                                    }
                            );
                        }
                    }
                }
            }
        }));
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED stops the user from swiping the end drawer open, while openDrawer
     * and the closeDrawer calls still work from code. The pager is filled with the single page
     * only once login info is delivered.
     */
    private void setupDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
        LoginUser.getInstance().getInfo(new OnLoginListener() {
            @Override
            public void onLoginListener(SignInResponseDTO.Login user) {
                setupSingleWebView();
            }
        });
    }

    /**
     * Each button first closes the drawer if it is open. Home then goes to the last page and
     * reloads it, and the other three open a separate web view activity on their fixed URLs.
     */
    private void setupButtonListeners() {
        homeButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                }
                moveMainTab();
            }
        });
        closeButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                }
            }
        });
        elevatorButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                }
                CommonOpener.openCommonWebviewActivity(MainActivity.this, Settings.WebURL.ELEVATOR);
            }
        });
        settingButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                }
                CommonOpener.openCommonWebviewActivity(MainActivity.this, Settings.WebURL.SETTING_MAIN);
            }
        });
        pushButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                }
                CommonOpener.openCommonWebviewActivity(MainActivity.this, Settings.WebURL.PUSH_LIST);
            }
        });
    }

    /**
     * Builds five pages whose order matches tabLayoutIds and the tab index constants. An offscreen
     * limit of 5 keeps every page alive. setCurrentItem(size) asks for index 5, which ViewPager2
     * clamps to the last index, so the main page opens first. Swiping is disabled, so pages change
     * only through tabs or code.
     */
    private void setupMainTabs() {
        viewPager.setOffscreenPageLimit(5);
        tabFragments = new ArrayList<>();
        tabFragments.add(CommonWebViewFragment.newInstance(Settings.WebURL.SEARCH_MAIN));
        tabFragments.add(CommonWebViewFragment.newInstance(Settings.WebURL.CONTROLLER_MAIN));
        // Needs a non-null complex. The life page uses the complex's living tab URL when it is
        // non-empty, and LIFE_MAIN otherwise.
        String urlLivingTab = LoginUser.getInstance().getComplex().getLivingtaburl();
        tabFragments.add(CommonWebViewFragment.newInstance(Settings.WebURL.CAR_MAIN));
        tabFragments.add(CommonWebViewFragment.newInstance(Utils.isEmpty(urlLivingTab) ? Settings.WebURL.LIFE_MAIN : urlLivingTab));
        tabFragments.add(CommonWebViewFragment.newInstance(Settings.WebURL.TAB_MAIN));

        tabLayoutIds = new ArrayList<>();
        tabLayoutIds.add(R.layout.tab_menu_search);
        tabLayoutIds.add(R.layout.tab_menu_controller);
        tabLayoutIds.add(R.layout.tab_menu_car);
        tabLayoutIds.add(R.layout.tab_menu_life);
        tabLayoutIds.add(R.layout.tab_menu_main);

        // createFragment returns the instance already held in tabFragments. The pager and the list
        // therefore share the same fragment objects, which lets other methods reach a page by its
        // index.
        fragmentAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return tabFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return tabFragments.size();
            }
        };
        viewPager.setAdapter(fragmentAdapter);

        // Each tab gets its custom layout by position, and handleTabSelected runs while the tabs
        // are configured as well as on later selections.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setCustomView(tabLayoutIds.get(position));
                handleTabSelected(tab.getPosition());
            }
        }).attach();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab runs the page-specific checks and then sends an analytics page
                // view carrying that page's current web view URL.
                handleTabSelected(tab.getPosition());

                int index = tab.getPosition();
                String url = ((CommonWebViewFragment) tabFragments.get(tab.getPosition())).getWebViewUrl();
                sendGoogleAnalyticsPageView(index, url);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                HLogManager.d(TAG, "[onTabReselected]");

                // Reselecting the current tab reloads its web view.
                if (tabFragments.get(tab.getPosition()) instanceof CommonWebViewFragment) {
                    ((CommonWebViewFragment) tabFragments.get(tab.getPosition())).reloadWebView();

                }
            }
        });

        int tabCount = tabLayout.getTabCount();

        // The last tab (main) stays selectable but is hidden from the tab bar
        ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tabCount - 1).setVisibility(View.GONE);

        viewPager.setCurrentItem(tabFragments.size());
        viewPager.setUserInputEnabled(false);
    }

    /**
     * Single-page mode: one page from the login info's web init URL, created with the extra true
     * flag. setCurrentItem(1) clamps to index 0. The tab bar is removed from its parent, but the
     * tabLayout field still points at it for the methods that read it.
     */
    private void setupSingleWebView() {
        viewPager.setOffscreenPageLimit(1);
        tabFragments = new ArrayList<>();
        tabFragments.add(CommonWebViewFragment.newInstance(LoginUser.getInstance().getInfo().getWebinitpageurl(), true));

        fragmentAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return tabFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return tabFragments.size();
            }
        };

        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCurrentItem(tabFragments.size());
        viewPager.setUserInputEnabled(false);
        contentsViewLayout.removeView(tabLayout);
    }

    /**
     * Must run before any method that touches these fields. onCreate calls it ahead of the
     * keyboard observer, the drawer setup and the button listeners.
     */
    private void bindViews() {
        drawerLayout = findViewById(R.id.main_drawer_layout);
        closeButton = findViewById(R.id.main_navi_content_view_close_btn);
        homeButton = findViewById(R.id.main_navi_content_view_home_btn);
        elevatorButton = findViewById(R.id.main_navi_content_view_elevator_btn);
        settingButton = findViewById(R.id.main_navi_content_view_setting_btn);
        contentsViewLayout = findViewById(R.id.main_contents_view_layout);
        tabLayout = findViewById(R.id.main_tab_layout);
        viewPager = findViewById(R.id.main_view_pager);
        naviRecyclerView = findViewById(R.id.main_navi_contents_view_rv_list);
        leftLogoView = findViewById(R.id.main_navi_content_view_left_logo);
        pushButton = findViewById(R.id.main_navi_content_view_push_btn);

    }

    /**
     * Confirming calls completeUpdate, which installs the downloaded flexible update and restarts
     * the app. Dismissing leaves the download waiting.
     */
    private void showCompleteUpdateDialog() {
        DialogHelper.showNormalOneButtonDialog(this, 1, getString(R.string.complete_in_app_update), "", new OnDialogResultListener() {
            @Override
            public void resultSuccess(String message) {
                appUpdateManager.completeUpdate();
            }

            @Override
            public void resultCancel() {}

            @Override
            public void resultFailure(String message) {}
        });
    }

    /**
     * Shown when the stored password-expiry flag is "Y", with the expiry period taken from
     * preferences. Confirming opens the password change screen with "ALREADY". The failure result
     * sends changePw with passyn "Y" for the stored user id and closes the progress bar when the
     * call succeeds.
     */
    private void showPasswordExpireDialog() {
        DialogHelper.showNormalOneButtonDialog(this, 6,
                getString(R.string.HD_0102_10),
                getString(R.string.HD_0102_11),
                HPreference.getPwExpirePeriod(this),
                getString(R.string.HD_0102_08),
                getString(R.string.HD_0102_09),
                new OnDialogResultListener() {
                    @Override
                    public void resultSuccess(String message) {
                        if (MainActivity.this != null) {
                            CommonOpener.openPwChangeActivity(MainActivity.this, "ALREADY");
                        }
                    }

                    @Override
                    public void resultCancel() {
                    }

                    @Override
                    public void resultFailure(String message) {
                        ChangePwRequestDTO request = new ChangePwRequestDTO();
                        ChangePwRequestDTO.Condition condition = new ChangePwRequestDTO.Condition();
                        request.setCondition(condition);
                        request.getCondition().setUserid(HPreference.getIdStorage(MainActivity.this));
                        request.getCondition().setPassyn("Y");
                        NetRetrofit.getInstance().getService().changePw(request).enqueue(new RetrofitCallBack<>(new OnSuccessListener<UserInfoModifyResponseDTO>() {
                            @Override
                            public void onSuccess(UserInfoModifyResponseDTO responseDTO) {
                                closeLoadingProgressBar();
                            }
                        }));
                    }
                }
        );
    }

    /**
     * The flow starts only when an update is available and the flexible type is allowed. Immediate
     * updates are never started here.
     */
    private void startUpdateIfAvailable(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            startUpdateFlow(appUpdateInfo);
        }
    }

    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            // Request code 398 comes back to onActivityResult, which shows a cancel toast for any
            // result other than RESULT_OK. A failure to start is only printed.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, 398);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts LocationService only when fine or coarse location is already granted. This method
     * never asks for either permission.
     */
    private void startLocationService() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startService(new Intent(this, LocationService.class));
    }

    /**
     * Builds one analytics page view hit and sends it on a new thread. loginType is 1 when login
     * info exists and 2 otherwise. The user fields cd3 to cd8 and uid are put by the getInfo
     * callback, so they reach the hit only if that callback has run before the thread reads param.
     */
    private void sendGoogleAnalyticsPageView(int index, String url) {
        int loginType = LoginUser.getInstance().getInfo() == null ? 2 : 1;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format_time1 = sdf.format(new Date());

        Map param = new HashMap();
        param.put("cd1", GoogleAnalytics.user_pseudo_id[0]);
        param.put("cd2", HPreference.getGaID(MainActivity.this));
        param.put("cd7", "HIOT");
        param.put("cd9", format_time1);
        param.put("cd10", "pageview");

        if (loginType == 1) {
            LoginUser.getInstance().getInfo(new OnLoginListener() {
                @Override
                public void onLoginListener(SignInResponseDTO.Login userItem) {
                    param.put("cd3", userItem.getUseridenc());
                    param.put("cd4", "");
                    param.put("cd5", userItem.getGendercd());
                    param.put("cd6", userItem.getAge());
                    param.put("cd8", userItem.getComplexnm());
                    param.put("uid", userItem.getUseridenc());
                }
            });
        }
        param.put("v", "1");

        HLogManager.d(TAG, "webUrl=" + url);
        String title = "";
        // The page index picks the title and page location. Index 0 keeps the passed URL, indices
        // 1 to 3 use fixed locations, and 4 uses TAB_MAIN. Any other index sends an empty title
        // with the passed URL.
        if (index == 0) {
            title = "조회";

        } else if (index == 1) {
            title = "제어";
            url = "https://qa.smarthome.example:8443/app/contents/control";
        } else if (index == 2) {
            title = "편의";
            url = "https://qa.smarthome.example:8443/app/contents/convenience";
        } else if (index == 3) {
            title = "생활";
            url = "https://qa.smarthome.example:8443/app/contents/life";
        } else if (index == 4) {
            title = "홈";
            url = Settings.WebURL.TAB_MAIN;
        }
        param.put("dt", title);
        param.put("dl", url);
        param.put("t", "pageview");
        // The same param map is handed to the thread, which sends the hit off the UI thread.
        new Thread(new GoogleAnalytics.gaThread(param, this)).start();
    }

    /**
     * Assumes the TabLayout's first child is the tab strip, with one view per entry in
     * tabFragments in the same order. The last view is the main page. The single-page mode has no
     * tabs, and its one page is the main page.
     */
    public boolean isActivatedMainTab() {
        if (tabLayout.getTabCount() == 0) return true;
        return ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tabFragments.size() - 1).isSelected();
    }

    /**
     * Returns the live list, so callers see and share the pager's fragments.
     */
    public List<BaseFragment> getWebViewFragments() {
        return tabFragments;
    }

    /**
     * setContentView comes before the login check, so a user without a complex still sees the
     * layout, with no views bound and nothing initialized.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (LoginUser.getInstance().getComplex() == null) {
            HLogManager.d(TAG, "MainActivity is not login");
            return;
        }

        initJaldavia();
        initAdPopcornSdk();

        // From here on the complex is non-null, which putLogoAppData and the page setup rely on.
        if (HPreference.getPwExpireYn(MainActivity.this).equalsIgnoreCase("Y")) showPasswordExpireDialog();
        ((HApplication) getApplication()).setIsOpenedMainActivity(true);
        bindViews();
        putLogoAppData();
        observeKeyboardVisibility();
        setupDrawer();
        setupButtonListeners();
        verifyLoginTerms();
        checkGuide("main_image_type");
        // Any permission requests launched below, starting with notifications under code 444, come
        // back to onRequestPermissionsResult.
        registerAppUpdateListener();
        checkNotiPermission();
        startLocationService();
    }

    /**
     * Waits for login info before choosing between the forced terms screen and the reagreement
     * dialog.
     */
    private void verifyLoginTerms() {
        LoginUser.getInstance().getInfo(new OnLoginListener() {
            @Override
            public void onLoginListener(SignInResponseDTO.Login userInfo) {
                showLoginTermsDialog(userInfo);
            }
        });
    }

    /**
     * The stored read date is compared as a yyyyMMdd string with today's date. A missing or empty
     * value, or any value other than today's string, loads the notices. A value equal to today's
     * string skips the request.
     */
    public void checkShowMainNoticeList() {
        String checkDate = HPreference.getServiceNoticeReadDate(this);
        if (checkDate == null || checkDate.length() <= 0) {
            loadMainNotices();
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String todayDate = sdf.format(new Date());
            if (!todayDate.equalsIgnoreCase(checkDate)) loadMainNotices();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 30 re-runs the daily notice check when the launched screen returns.
        if (requestCode == 30) {
            checkShowMainNoticeList();
        }
        if (requestCode == 398) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, getString(R.string.cancellation_in_app_update), Toast.LENGTH_SHORT).show();
            }
        }
        // The page opened the device-maker login (10) and the identity check (501) from here; their
        // results go to it as CommonWebViewActivity hands them to its page.
        if (tabFragments != null && data != null && (requestCode == 10 || requestCode == 501)) {
            CommonWebViewFragment page = (CommonWebViewFragment) tabFragments.get(viewPager.getCurrentItem());
            String result = data.getStringExtra(requestCode == 10 ? "result_data" : "web_view_auth_data_2");
            if (result != null && requestCode == 10) page.callWebView(result);
            if (result != null && requestCode == 501) page.loadJavascript("FES.onNiceVerify('" + result.replace("\\", "\\\\")
                    .replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "')");
        }
    }

    /**
     * Stores a CSS background value built from the complex's title image path under "logo-data",
     * plus the complex type code. Both are placed in the application's shared data holder for
     * other code to read.
     */
    private void putLogoAppData() {
        HApplication.getInstance().getAppDataHolder().put("logo-data",
                "{\"background\":\"url("
                        + LoginUser.getInstance().getComplex().getComplextitleimgpath()
                        + ") no-repeat center/contain\"}");
        HApplication.getInstance().getAppDataHolder().put("complextypecd", LoginUser.getInstance().getComplex().getComplextypecd());
    }

    /**
     * Page 1 reloads the controller page and hides the soft keyboard. Page 2 checks the
     * convenience terms. Page 3 checks the optional terms only after the life menu loaded at least
     * one service.
     */
    private void handleTabSelected(int position) {
        if (position == 1) ((CommonWebViewFragment) tabFragments.get(1)).reloadControllerTab();
        if (position == 1) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(drawerLayout.getWindowToken(), 0);
        }
        if (position == 2) checkConvenienceTerms();
        else if (position == 3) {
            if (serviceCount > 0) {
                checkAllOptionalTerms();
            }
        }
    }

    /**
     * A drawer left open would otherwise still be showing when the user comes back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    /**
     * Clears the application flags that mark this screen and the space and device guides as open,
     * so the next instance starts fresh. It also removes the pending push check and the update
     * listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((HApplication) getApplication()).setIsOpenedMainActivity(false);
        ((HApplication) getApplication()).setOpenedSpaceGuide(false);
        ((HApplication) getApplication()).setOpenedDeviceGuide(false);
        if (pushCheckRunnable != null) handler.removeCallbacks(pushCheckRunnable);
        if (appUpdateManager != null && installStateListener != null) appUpdateManager.unregisterListener(installStateListener);
    }

    /**
     * Initializes the ad SDK once, guarded by isInitialized. Gender code "M" maps to 0, "F" maps
     * to 1, and anything else, including null, maps to 2. User properties are set only when login
     * info exists, with language and country fixed to KO and KR.
     */
    void initAdPopcornSdk() {
        final int M = 0;
        final int F = 1;

        if (!AdPopcornSSP.isInitialized(this)) {
            AdPopcornSSP.init(this);
            // Add User Properties
            final int UNDEFINED = 2;
            int gender = UNDEFINED;

            boolean isLogin = LoginUser.getInstance().getInfo() != null;
            HLogManager.d(TAG, "LoginUser.getInstance().getInfo()=" + LoginUser.getInstance().getInfo());

            if (isLogin) {
                HLogManager.d(TAG, "LoginUser.getInstance().getGendercd()=" + LoginUser.getInstance().getInfo().getGendercd());

                // genderCd는 성별 코드
                String genderCd = LoginUser.getInstance().getInfo().getGendercd();

                if ("M".equals(genderCd))
                    gender = M;
                else if ("F".equals(genderCd))
                    gender = F;

                AdPopcornSSPUserProperties userProperties = new AdPopcornSSPUserProperties.Builder()
                        .gender(gender)
                        .language("KO")
                        .country("KR")
                        .build();
                AdPopcornSSP.setUserProperties(userProperties);
            }
        }
    }

    void initJaldavia() {
        // This activity receives the result in onJaldaviaInitialized.
        jaldaviaAuth = new JaldaviaAuth(this);
        jaldaviaAuth.onJaldaviaInitializeListener(this);
        jaldaviaAuth.initialize();
    }

    /**
     * Posted to the UI thread so that callers on any thread can change the menu. Nothing happens
     * when the adapter, its data or the item is null.
     */
    public void addNavigationChildAndChildMenu(final int parentIndex, final int childIndex, final int position, final NaviItemDto item) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (naviAdapter != null) {
                    if (naviAdapter.getData() != null) {

                        if (item != null) {
                            naviAdapter.addNaviChildAndChildItem(parentIndex, childIndex, position, item);
                        }
                    }
                }
            }
        });
    }

    /**
     * Also posted to the UI thread. The removal is keyed by usercode, and nothing happens before
     * the adapter and its data exist.
     */
    public void removeNavigationChildAndChildMenu(final String usercode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (naviAdapter != null) {
                    if (naviAdapter.getData() != null) {
                        naviAdapter.removeNaviChildAndChildItem(usercode);
                    }
                }
            }
        });
    }

    /**
     * The only writer of jaldaviaInitFailed. A null or empty message and a non-empty one set
     * opposite values.
     */
    @Override
    public void onJaldaviaInitialized(@Nullable String message) {
        if (message != null && !message.isEmpty()) {
            jaldaviaInitFailed = false;
        } else {
            //성공 처리
            jaldaviaInitFailed = true;
        }
    }

    /**
     * A boxed Boolean that starts false, before the Jaldavia callback has run.
     */
    private Boolean jaldaviaInitFailed = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The pages ask through this activity (codes 40, 100, 300, 555), so their answers go to them.
        if (tabFragments != null) for (BaseFragment page : tabFragments) page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only codes 444 and 777 are handled here; any other request code returns.
        if (requestCode != 444) {
            if (requestCode != 777) {
                return;
            }
            // Under 777, the three answers must all be granted, in the order requested. In that
            // case the selected tab becomes the new return position. Otherwise the pager goes back
            // to the old one.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                HLogManager.e(TAG, "[onRequestPermissionResult] 권한 동의 버튼 선택 : " + grantResults.toString());
                setTabPrePosition(tabLayout.getSelectedTabPosition());
            } else {
                HLogManager.e(TAG, "[onRequestPermissionResult] 사용자가 권한 동의 안함 버튼 선택 : " + grantResults.toString());
                viewPager.setCurrentItem(getTabPrePosition());
            }
        }
        // Reached by both 444 and 777. A granted first answer, such as notifications under 444 or
        // audio under 777, shows the push acceptance dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPushAcceptDialog();
        }
    }

    /**
     * Confirming calls checkNotiPermission, which asks again only on API 33 and later and only
     * while notifications are still not granted.
     */
    public void showPushAcceptDialog() {
        DialogHelper.showNormalOneButtonDialog(this, 6, getString(R.string.push_accept_title), "",
                new OnDialogResultListener() {
                    @Override
                    public void resultSuccess(String message) {
                        checkNotiPermission();
                    }

                    @Override
                    public void resultCancel() {
                    }

                    @Override
                    public void resultFailure(String message) {
                    }
                });
    }

    @Subscribe
    public void EventMoveTab(BusProvider.EventMoveTab event) {
        HLogManager.d(TAG, "[EventMoveTab] index : " + event.getUrl());
        // The drawer is closed so the target page is not left behind it.
        if (drawerLayout.isDrawerOpen(GravityCompat.END))
            drawerLayout.closeDrawer(GravityCompat.END);

        // The page is switched before its URL is replaced, so the load goes to the fragment that
        // is now showing. The single-page mode has one page, which then takes every tab's URL.
        int page = Math.min(event.getType(), tabFragments.size() - 1);
        viewPager.setCurrentItem(page);
        ((CommonWebViewFragment) tabFragments.get(page)).setWebViewLoadUrl(event.getUrl());
    }

    /**
     * Acts only while the last (main) page is current. It marks tab view 1 as selected when status
     * is false. The first false of each activity lifetime also shows the space-control guide,
     * because onDestroy resets the flag.
     */
    public void setControllerTabStatus(boolean status) {
        if (viewPager.getCurrentItem() == (tabFragments.size() - 1)) {
            ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1).setSelected(!status);
            if (!status && !((HApplication) getApplication()).isOpenedSpaceGuide()) {
                ((HApplication) getApplication()).setOpenedSpaceGuide(true);
                checkGuide("space_control_type");
            }
        }
    }

    /**
     * Returns an empty string when viewPager is null or when the lookup or cast throws, for
     * example before tabFragments is built.
     */
    public String getCurrentTabUrl() {
        String result = "";
        try {
            if (viewPager != null) {
                result = ((CommonWebViewFragment) tabFragments.get(viewPager.getCurrentItem())).getWebViewUrl();
            }
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * Moves to page 1 and then re-posts the index as a MoveIndexEvent for whichever subscriber
     * handles it. In single-page mode, page 1 clamps to 0.
     */
    @Subscribe
    public void PagerEvent(BusProvider.PagerEvent event) {
        HLogManager.d(TAG, "[PagerEvent]");
        if (event != null) {
            HLogManager.d(TAG, "[PagerEvent] index : " + event.getIndex());
            if (drawerLayout.isDrawerOpen(GravityCompat.END))
                drawerLayout.closeDrawer(GravityCompat.END);

            viewPager.setCurrentItem(1);

            BusProvider.getInstance().post(new BusProvider.MoveIndexEvent(event.getIndex()));
        }
    }

    /**
     * An open drawer is closed first. Page 1 walks its web history before leaving. Page 3 hands
     * every back press to its fragment and never reaches super here. Any other page consults page
     * 0's history only when the web version is "V2". Any exception falls back to the default back
     * action.
     */
    @Override
    public void onBackPressed() {
        try {
            if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.END);
            } else {
                if (viewPager.getCurrentItem() == 1) {
                    if (((CommonWebViewFragment) tabFragments.get(1)).canGoBack()) {
                        ((CommonWebViewFragment) tabFragments.get(1)).historyBack();
                    } else {
                        super.onBackPressed();
                    }
                } else if (viewPager.getCurrentItem() == 3) {
                    ((CommonWebViewFragment) tabFragments.get(3)).onHCardBack();
                } else {
                    if ("V2".equals(LoginUser.getInstance().getInfo().getWebversion())) {
                        if (((CommonWebViewFragment) tabFragments.get(0)).canGoBack()) {
                            ((CommonWebViewFragment) tabFragments.get(0)).onBackPressed();
                        } else {
                            super.onBackPressed();
                        }
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    /**
     * Lets pages run the default back action without going through this activity's page-specific
     * override.
     */
    public void onBackPressedSuper() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push intent is read from the application, not from this activity's own intent.
        schedulePushCheck(HApplication.getInstance().getPushIntent());
    }

    /**
     * The last page is the main page in both modes, so this works for the single page too.
     */
    public void moveMainTab() {
        viewPager.setCurrentItem(tabFragments.size() - 1);
        ((CommonWebViewFragment) tabFragments.get(tabFragments.size() - 1)).reloadWebView();
    }

    /**
     * Shows the progress bar and asks whether the "TP" terms are agreed, reading only the first
     * agreement entry. When they are not, the optional terms dialog appears. Cancel, failure, or a
     * success with an empty message sends the user back to the search tab.
     */
    private void checkConvenienceTerms() {
        showLoadingProgressBar();
        TermsRequestDTO request = new TermsRequestDTO();
        TermsRequestDTO.Condition term = new TermsRequestDTO.Condition();
        request.setCondition(term);
        request.getCondition().setApptypecd("HIOT");
        request.getCondition().setTermsType("TP");

        NetRetrofit.getInstance().getService().checkOptionalTerms(request).enqueue(new RetrofitCallBack<>(new OnSuccessListener<UserAgreeTermsResponseDTO>() {
            @Override
            public void onSuccess(UserAgreeTermsResponseDTO responseDTO) {
                boolean isTermsAgree = responseDTO.getUseragreementterms().get(0).getAgreementyn().equalsIgnoreCase("Y");

                closeLoadingProgressBar();

                if (!isTermsAgree) {
                    ArrayList<String> termsList = new ArrayList<>();
                    termsList.add("TP");

                    DialogHelper.showOptionalTermsDialog(
                            getLastBaseActivity(),
                            " ",
                            termsList,
                            new OnDialogResultListener() {
                                @Override
                                public void resultSuccess(String message) {
                                    if (message.equals("")) {
                                        tabLayout.selectTab(tabLayout.getTabAt(SEARCH_TAB));
                                    }
                                }

                                @Override
                                public void resultCancel() {
                                    tabLayout.selectTab(tabLayout.getTabAt(SEARCH_TAB));
                                }

                                @Override
                                public void resultFailure(String message) {
                                    tabLayout.selectTab(tabLayout.getTabAt(SEARCH_TAB));
                                }
                            }
                    );
                }
            }
        }));
    }

    /**
     * Chains two requests, "TP" and then "RM", each read from its first agreement entry. The
     * progress bar closes after the second. The dialog lists only the unagreed types, so TP agreed
     * and RM not gives ["RM"], while both agreed shows nothing.
     */
    private void checkAllOptionalTerms() {
        showLoadingProgressBar();
        TermsRequestDTO request1 = new TermsRequestDTO();
        TermsRequestDTO.Condition term1 = new TermsRequestDTO.Condition();
        request1.setCondition(term1);
        request1.getCondition().setApptypecd("HIOT");
        request1.getCondition().setTermsType("TP");

        NetRetrofit.getInstance().getService().checkOptionalTerms(request1).enqueue(new RetrofitCallBack<>(new OnSuccessListener<UserAgreeTermsResponseDTO>() {
            @Override
            public void onSuccess(UserAgreeTermsResponseDTO responseDTO1) {

                boolean isTPTermsAgree = responseDTO1.getUseragreementterms().get(0).getAgreementyn().equalsIgnoreCase("Y");

                TermsRequestDTO request2 = new TermsRequestDTO();
                TermsRequestDTO.Condition term2 = new TermsRequestDTO.Condition();
                request2.setCondition(term2);
                request2.getCondition().setApptypecd("HIOT");
                request2.getCondition().setTermsType("RM");

                NetRetrofit.getInstance().getService().checkOptionalTerms(request2).enqueue(new RetrofitCallBack<>(new OnSuccessListener<UserAgreeTermsResponseDTO>() {
                    @Override
                    public void onSuccess(UserAgreeTermsResponseDTO responseDTO2) {

                        boolean isRMTermsAgree = responseDTO2.getUseragreementterms().get(0).getAgreementyn().equalsIgnoreCase("Y");

                        closeLoadingProgressBar();

                        ArrayList<String> termList = new ArrayList<>();

                        if (!isTPTermsAgree) termList.add("TP");
                        if (!isRMTermsAgree) termList.add("RM");

                        if (termList.size() != 0) {
                            DialogHelper.showOptionalTermsDialog(
                                    getLastBaseActivity(),
                                    " ",
                                    termList,
                                    new OnDialogResultListener() {
                                        @Override
                                        public void resultSuccess(String message) {
                                            if (message.equals("")) {
                                                tabLayout.selectTab(tabLayout.getTabAt(SEARCH_TAB));
                                            }
                                        }

                                        @Override
                                        public void resultCancel() {
                                            tabLayout.selectTab(tabLayout.getTabAt(SEARCH_TAB));
                                        }

                                        @Override
                                        public void resultFailure(String message) {
                                            tabLayout.selectTab(tabLayout.getTabAt(SEARCH_TAB));
                                        }
                                    }
                            );
                        }
                    }
                }));
            }
        }));
    }

    /**
     * Notification permission exists only from API 33. It is requested under code 444 while not
     * granted.
     */
    public void checkNotiPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 444);
            }
        }
    }

    /**
     * Opens the end drawer from code, which the locked-closed mode set in setupDrawer still
     * allows.
     */
    public void openDrawer() {
        if (!drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    /**
     * Returns the view even after single-page mode has removed it from the layout.
     */
    public TabLayout getTabLayout() {
        return tabLayout;
    }
}
