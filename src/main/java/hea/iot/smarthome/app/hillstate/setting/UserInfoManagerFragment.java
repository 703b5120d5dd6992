/*
 * Drives the account settings screen with three toggles: simple login, which follows a server
 * setting, and screen lock and auto login, which are both stored through HPreference. onCreateView
 * binds the views, then onActivityCreated wires the listeners, starts simple login unchecked and
 * disabled, and asks the server for the screen-lock configuration, whose reply then sets the
 * simple login switch and enables or disables the dependent rows. Turning simple login on opens
 * the simple-login activity, while turning it off posts an off request to the server. A static
 * flag lets a later bus ToggleEvent update the switch only after the switch was tapped on.
 */
package hea.iot.smarthome.app.hillstate.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.squareup.otto.Subscribe;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.BusProvider;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.common.ui.layout.AlphaLinearLayout;
import hea.iot.smarthome.app.hillstate.setting.bean.SimpleLoginSettingRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.SimpleLoginSettingResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.SimplePwUsedRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.SimplePwUsedResponseDTO;

public class UserInfoManagerFragment extends BaseFragment {

    /**
     * Static, so every instance shares it: it is set to the switch's new state when simple login
     * is tapped, set to false before the password check, and reset after one ToggleEvent has been
     * applied.
     */
    private static boolean isSimpleLoginSetting = false;

    private Toolbar toolbar;

    private AlphaLinearLayout userInfoLayout;
    private AlphaLinearLayout simplePwLayout;
    private AlphaLinearLayout screenLockLayout;
    private ToggleButton simpleLoginSwitch;

    private ToggleButton screenLockSwitch;
    private ToggleButton autoLoginSwitch;

    private CustomButton backButton;

    public static UserInfoManagerFragment newInstance(){

        return new UserInfoManagerFragment();
    }

    public static void setSimpleLoginSetting(boolean isSimpleLoginSetting) {
        UserInfoManagerFragment.isSimpleLoginSetting = isSimpleLoginSetting;
    }

    /**
     * Asks the server for the current configuration and opens the simple-login activity with
     * argument 1 only when the first entry's screenlockyn equals "Y"; an invalid response or an
     * empty list opens nothing. The progress bar closes in every success callback, whether the
     * reply is valid or not.
     */
    private void checkSimplePwAndOpen(){

        showLoadingProgressBar();

        SimplePwUsedRequestDTO simplePwUsedRequestDTO = new SimplePwUsedRequestDTO();

        NetRetrofit.getInstance().getService().checkSimplePwUsed(simplePwUsedRequestDTO).enqueue(new RetrofitCallBack<>(new OnSuccessListener<SimplePwUsedResponseDTO>() {
            @Override
            public void onSuccess(SimplePwUsedResponseDTO data) {

                if(Utils.isValidResponse(UserInfoManagerFragment.this.getContext(),data)) {

                    if(!Utils.isEmpty(data.getConfiguration()) && "Y".equals(data.getConfiguration().get(0).getScreenlockyn())) {
                        CommonOpener.openSimpleActivity(getActivity(), 1, true);
                    }
                }

                UserInfoManagerFragment.this.closeLoadingProgressBar();
            }


        }));

    }

    /**
     * Sends the same request as checkSimplePwAndOpen but only updates state: "Y" in the first
     * entry checks the simple login switch and enables the dependent rows, while any other value
     * unchecks it and, through setScreenLockEnabled(false), also clears screen lock and its stored
     * preference. An empty list keeps the defaults set by initSimpleLoginSwitch.
     */
    private void loadScreenLockSetting(){

        showLoadingProgressBar();

        SimplePwUsedRequestDTO simplePwUsedRequestDTO = new SimplePwUsedRequestDTO();

        NetRetrofit.getInstance().getService().checkSimplePwUsed(simplePwUsedRequestDTO).enqueue(new RetrofitCallBack<>(new OnSuccessListener<SimplePwUsedResponseDTO>() {

            @Override
            public void onSuccess(SimplePwUsedResponseDTO data) {

                if(Utils.isValidResponse(UserInfoManagerFragment.this.getContext(),data)) {

                    if(!Utils.isEmpty(data.getConfiguration())) {
                        simpleLoginSwitch.setChecked(Utils.nullCheck(data.getConfiguration().get(0).getScreenlockyn()).equals("Y"));
                        setScreenLockEnabled(Utils.nullCheck(data.getConfiguration().get(0).getScreenlockyn()).equals("Y"));
                    }
                }

                UserInfoManagerFragment.this.closeLoadingProgressBar();
            }

        }));

    }

    /**
     * The initial setChecked runs before the listener is attached, so loading the stored value
     * writes nothing back; every later change is stored at once, and both steps are skipped when
     * the fragment has no activity.
     */
    private void initAutoLoginSwitch(){
        if(getActivity() != null) {
            autoLoginSwitch.setChecked(HPreference.isAutoLogin(getActivity()));
        }

        autoLoginSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                HLogManager.d(logTag, "[onCheckedChanged]"+b);
                if(getActivity() != null) {
                    HPreference.setAutoLogin(getActivity(), b);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_info_manager, container, false);

        toolbar = (Toolbar) v.findViewById(R.id.user_info_manager_toolbar);

        userInfoLayout = (AlphaLinearLayout) v.findViewById(R.id.user_info_manager_user_info_layout);
        simplePwLayout = (AlphaLinearLayout) v.findViewById(R.id.user_info_manager_simple_pw_layout);
        screenLockLayout = (AlphaLinearLayout) v.findViewById(R.id.user_info_manager_screen_lock_layout);
        simpleLoginSwitch = (ToggleButton) v.findViewById(R.id.user_info_manager_switch);

        screenLockSwitch = (ToggleButton) v.findViewById(R.id.user_info_manager_screen_lock_switch);
        autoLoginSwitch = (ToggleButton)  v.findViewById(R.id.user_info_manager_auto_login_switch);

        backButton = (CustomButton) v.findViewById(R.id.user_info_manager_back_btn);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getBaseActivity().setToolbar(toolbar);

        // Order matters: initSimpleLoginSwitch forces the switch unchecked and the row disabled
        // before loadScreenLockSetting starts, so simple login shows as off until the server reply
        // overrides it.
        bindClickListeners();
        initSimpleLoginSwitch();
        loadScreenLockSetting();
        initScreenLockSwitch();
        initAutoLoginSwitch();
    }

    private void bindClickListeners() {

        backButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                getActivity().onBackPressed();
            }
        });

        userInfoLayout.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                CommonOpener.openUserInfoActivity(getActivity());
            }
        });

        simplePwLayout.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // Clears the shared flag so that a following ToggleEvent is ignored until the
                // simple login switch is tapped on again.
                setSimpleLoginSetting(false);
                checkSimplePwAndOpen();
            }
        });

    }

    private void initSimpleLoginSwitch(){

        simpleLoginSwitch.setChecked(false);
        simplePwLayout.setEnabled(false);

        simpleLoginSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A ToggleButton flips its state before onClick runs, so isChecked already returns
                // the new value.
                boolean enabled = UserInfoManagerFragment.this.simpleLoginSwitch.isChecked();

                SimpleLoginSettingRequestDTO request = new SimpleLoginSettingRequestDTO();
                request.setCondition(new SimpleLoginSettingRequestDTO.Condition());

                setSimpleLoginSetting(enabled);

                // setScreenLockEnabled returns its argument, so this branch means "switched on":
                // the rows are enabled and the simple-login activity opens with argument 0, with
                // no server call here. Switching off disables the rows, clears screen lock, and
                // posts screenlockyn "N"; the local simple-login preference is cleared only when
                // the reply is valid.
                if(setScreenLockEnabled(enabled)) {
                    CommonOpener.openSimpleActivity(getActivity(),0 ,true);
                } else {

                    showLoadingProgressBar();

                    request.getCondition().setScreenlockyn("N");
                    NetRetrofit.getInstance().getService().simpleLoginOnOff(request).enqueue(new RetrofitCallBack<>(new OnSuccessListener<SimpleLoginSettingResponseDTO>() {
                        @Override
                        public void onSuccess(SimpleLoginSettingResponseDTO data) {
                            if(getActivity() != null && Utils.isValidResponse(getActivity(), data)) {
                                HPreference.setSimpleLogin(getActivity(),false);
                            }
                            closeLoadingProgressBar();
                        }
                    }));
                }

            }
        });

    }

    /**
     * Mirrors initAutoLoginSwitch for the lock-screen preference: the stored value is loaded
     * before the listener is attached, and each later change is written back.
     */
    private void initScreenLockSwitch(){

        if(getActivity() != null) {
            screenLockSwitch.setChecked(HPreference.isLockScreen(getActivity()));
        }

        screenLockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                HLogManager.d(logTag, "[onCheckedChanged]"+b);
                if(getActivity() != null) {
                    HPreference.setLockScreen(getActivity(), b);
                }
            }
        });

    }

    /**
     * Enables or disables the password row, the screen lock row and the screen lock switch
     * together, and turning them off also unchecks and stores screen lock as false, so turning
     * simple login off always clears screen lock. It returns its argument unchanged so callers can
     * branch on it.
     */
    private boolean setScreenLockEnabled(boolean enabled) {

        simplePwLayout.setEnabled(enabled);
        screenLockLayout.setEnabled(enabled);

        if(!enabled) {
            screenLockSwitch.setChecked(false);
            // setChecked notifies the listener only when the state actually changes, so this
            // direct write keeps the preference false even when the switch was already unchecked.
            HPreference.setLockScreen(getContext(), false);
        }

        screenLockSwitch.setEnabled(enabled);

        return enabled;
    }

    /**
     * Applies the event's boolean to the switch and the dependent rows only while the shared flag
     * is set, then clears the flag so that one event is applied per tap. Example: tapping on sets
     * the flag to true; an event carrying false then unchecks the switch, disables the rows,
     * clears screen lock and resets the flag.
     */
    @Subscribe
    public void ToggleEvent(BusProvider.ToggleEvent event){
        HLogManager.d(logTag, "[ToggleEvent]");
         if(isSimpleLoginSetting){

            HLogManager.d(logTag, "[isSimpleLoginSetting]");
            simpleLoginSwitch.setChecked(event.getData());
            setScreenLockEnabled(event.getData());

            isSimpleLoginSetting = false;
        }
    }

}
