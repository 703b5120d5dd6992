/*
 * Drives the emergency bell screen, which sends an alarm through a BLE library. Once the activity
 * exists, it asks for a Bluetooth permission. Only after that is granted does it fetch the
 * household's smart key settings from the server, issuing and registering a new key when no secret
 * comes back. It then builds a BleAutoParkingLocation with that secret and the logged-in user's
 * building and household numbers. Completing the slider checks both location permissions and, if
 * they are held, asks parkingLocation to send the alarm, and the library reports results back as
 * dialogs. checkErrorMessage keeps the error banner in step with permission and adapter state, and
 * until parkingLocation is set, sliding sends nothing.
 */
package hea.iot.smarthome.app.hillstate.bell;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ncorti.slidetoact.SlideToActView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.bell.bean.GetNewSmartKeyResponseDTO;
import hea.iot.smarthome.app.hillstate.bell.bean.InsSmartKeyRequestDTO;
import hea.iot.smarthome.app.hillstate.bell.bean.SmartKeyInfoDTO;
import hea.iot.smarthome.app.hillstate.bell.bean.SmartPhoneKeySettingsResponseDTO;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

import kr.co.evvera.ble_auto_parking_location.BleAutoParkingLocation;

public class EmergencyBellFragment extends BaseFragment {

    /**
     * Request code for the Bluetooth permission. It is used as a switch case label in
     * onRequestPermissionsResult, so it must stay a compile-time constant distinct from the
     * location code 111.
     */
    private final int bluetoothRequestCode = 0x12d;

    private Toolbar toolbar;
    private CustomButton backButton;
    private TextView warningDesc1, warningDesc2, warningDesc3, warningDesc4, errorTitle, errorDesc;
    private LinearLayout errorLayout;
    private SlideToActView slider;
    private BleAutoParkingLocation parkingLocation;
    /**
     * Set by checkErrorMessage when either location permission is missing; it decides whether a
     * tap on the error banner opens the settings dialog.
     */
    private boolean permissionMissing;

    /**
     * Assigned only after the Bluetooth permission is granted; it stays null otherwise, which
     * onDestroy checks before unregistering.
     */
    private BroadcastReceiver bluetoothReceiver;

    //벨발송. locatin 권한이 있는 경우에만
    private void sendAlarm() {
        // parkingLocation is set only at the end of the asynchronous smart key chain, so a slide
        // before that, or without the Bluetooth permission, sends nothing and shows no dialog.
        if (parkingLocation != null) {
            parkingLocation.onAlarmSend();
        }
    }

    /**
     * Registers a newly issued key with the server by sending only its code. The secret is held in
     * the closure and handed to createParkingLocation once the server accepts the code, after
     * which the loading bar opened in fetchSmartKeySettings is closed.
     */
    private void registerSmartKey(String smartkeycd, String secretkeyvalu) {
        final InsSmartKeyRequestDTO requestDTO = new InsSmartKeyRequestDTO();
        final InsSmartKeyRequestDTO.InsSmartKeyItem smartKeyItem = new InsSmartKeyRequestDTO.InsSmartKeyItem();
        smartKeyItem.setSmartkeycd(smartkeycd);
        requestDTO.setSmartkey(smartKeyItem);

        NetRetrofit.getInstance().getService().insSmartKey(requestDTO).enqueue(new RetrofitCallBack<>(new OnSuccessListener<BaseResponseDTO>() {
            @Override
            public void onSuccess(BaseResponseDTO response) {
                createParkingLocation(secretkeyvalu);
                closeLoadingProgressBar();
            }
        }));
    }

    //앱설정화면으로 이동
    private void showPermissionSettingsDialog() {
        // The confirm button opens app settings with request code 210, and
        // EmergencyBellActivity.onActivityResult turns that into a checkErrorMessage call. Cancel
        // and failure do nothing.
        if (getBaseActivity() != null) {
            DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 0, getString(R.string.emergency_bell_call_permission_title), getString(R.string.emergency_bell_call_permission_desc), new OnDialogResultListener() {
                @Override
                public void resultSuccess(String msg) {
                    if (getActivity() != null) {
                        CommonOpener.openApplicationSetting(getActivity(), 210);
                    }
                }

                @Override
                public void resultCancel() {

                }

                @Override
                public void resultFailure(String msg) {

                }
            });
        }
    }

    /**
     * Both coarse and fine location must be granted. If they are, the alarm goes out at once;
     * otherwise both are requested under code 111, and onRequestPermissionsResult sends the alarm
     * only when every result comes back granted.
     */
    private void checkPermission() {
        if (getActivity() != null) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //권한이 있는 경우
                sendAlarm();
            } else {
                //권한이 없는 경우
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 111);
            }
        }

    }

    public static EmergencyBellFragment newInstance() {
        EmergencyBellFragment fragment = new EmergencyBellFragment();
        return fragment;
    }

    /**
     * On API 31 (S) and above it asks for the runtime BLUETOOTH_ADVERTISE permission, and below
     * that for the legacy BLUETOOTH permission. Either way the answer arrives under
     * bluetoothRequestCode, and only the first result is inspected there.
     */
    private void requestBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermissions(new String[]{android.Manifest.permission.BLUETOOTH_ADVERTISE}, bluetoothRequestCode);
        } else {
            requestPermissions(new String[]{android.Manifest.permission.BLUETOOTH}, bluetoothRequestCode);
        }
    }

    //신규 스마트키 만들기
    private void fetchNewSmartKey() {
        final BaseRequestDTO dto = new BaseRequestDTO();
        NetRetrofit.getInstance().getService().getNewSmartKey(dto).enqueue(new RetrofitCallBack<>(new OnSuccessListener<GetNewSmartKeyResponseDTO>() {
            @Override
            public void onSuccess(GetNewSmartKeyResponseDTO response) {
                if (Utils.isEmpty(response) || Utils.isEmpty(response.getSmartkey())) {
                    closeLoadingProgressBar();
                    DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 1, getString(R.string.server_error_001), "", null);
                } else {
                    registerSmartKey(response.getSmartkey().get(0).getSmartkeycd(), response.getSmartkey().get(0).getSecretkeyvalu());
                }
            }
        }));
    }

    //스마트키 정보를 받아온다.
    private void fetchSmartKeySettings() {
        showLoadingProgressBar();
        final BaseRequestDTO dto = new BaseRequestDTO();

        NetRetrofit.getInstance().getService().getSmartKeySettings(dto).enqueue(new RetrofitCallBack<>(new OnSuccessListener<SmartPhoneKeySettingsResponseDTO>() {
            @Override
            public void onSuccess(SmartPhoneKeySettingsResponseDTO response) {
                if (Utils.isEmpty(response) || Utils.isEmpty(response.getSmartkey())) {
                    closeLoadingProgressBar();
                    DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 1, getString(R.string.server_error_000), "", null);
                } else {
                    // Only the first key in the list is read. A non-empty secret starts the BLE
                    // helper directly, while an empty one means the household has no usable key
                    // yet.
                    String secretkeyvalu = response.getSmartkey().get(0).getSecretkeyvalu();
                    if (!Utils.isEmpty(secretkeyvalu)) {
                        //서비스를 돌려야한다.
                        closeLoadingProgressBar();
                        createParkingLocation(secretkeyvalu);
                    } else {
                        //신규 스마트키를 만들어서 등록해야한다.
                        fetchNewSmartKey();
                    }
                }
            }
        }));
    }

    /**
     * Builds the BLE helper once the secret is known. The callback turns library result types into
     * dialogs: an alarm send result always shows one, a BLE state result shows one only when
     * success is false, and any other type is just logged.
     */
    private void createParkingLocation(final String secretkeyvalu) {
        //콜백리스너 정의
        final BleAutoParkingLocation.CallBack callBack = new BleAutoParkingLocation.CallBack() {
            @Override
            public void ResultCallback(String type, String msg, boolean success) {
                HLogManager.d(logTag, "[type]" + type);

                //콜백리스너
                switch (type) {
                    case "kr.co.evvera.ble_auto_parking_location_ALARM_SEND_RESULT":
                        // For example, success=true gives the send-success title and description
                        // with dialog type 0, while false gives the fail strings with type 1.
                        int title = success ? R.string.emergency_bell_call_send_success_title : R.string.emergency_bell_call_send_fail_title;
                        String content = success ? getString(R.string.emergency_bell_call_send_success_desc) : getString(R.string.emergency_bell_call_send_fail_desc);
                        DialogHelper.showNormalOneButtonDialog(getBaseActivity(), success ? 0 : 1, getString(title), content, null);
                        break;
                    case "kr.co.evvera.ble_auto_parking_location_BLE_STATE":
                        if (!success) {
                            //ble 꺼저있을때. 다이얼로그 노출시키는거 통일
                            DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 1, getString(R.string.emergency_bell_call_ble_off_msg_title), getString(R.string.emergency_bell_call_ble_off_msg_desc), null);
                        }
                        break;
                }
            }
        };

        // Login info arrives through a listener. If the fragment has lost its context by then, the
        // helper is not built and parkingLocation stays null. The constructor also receives the
        // toolbar title string, an empty string and two drawable resources.
        LoginUser.getInstance().getInfo(new OnLoginListener() {
            @Override
            public void onLoginListener(SignInResponseDTO.Login loginInfo) {
                if (getContext() != null) {
                    parkingLocation = new BleAutoParkingLocation(getActivity(), loginInfo.getBuildingno(), loginInfo.getHouseholdno(), secretkeyvalu, callBack, getString(R.string.emergency_bell_toolbar_title), "", R.drawable.ic_stat_hi_ot, R.mipmap.ic_launcher);
                }
            }
        });
    }

    //블루투스 브로드캐스트 등록
    private void registerBluetoothReceiver() {
        // Reruns checkErrorMessage on every adapter state change so the banner shows or hides as
        // Bluetooth is switched. The isAdded guard matters because checkErrorMessage calls
        // getActivity and getString, which need an attached fragment.
        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction() != null && isAdded()) {
                    if (intent.getAction().equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        checkErrorMessage();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered on the activity rather than the fragment, so onDestroy must unregister it
        // from the same activity.
        if (getActivity() != null) {
            getActivity().registerReceiver(bluetoothReceiver, filter);
        }
    }

    private void setClickListeners() {
        //백버튼
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        //에러
        errorLayout.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                if (permissionMissing) {
                    showPermissionSettingsDialog();
                }
            }
        });
    }

    private void setSlideListeners() {
        // A completed slide does not send directly; it goes through checkPermission so the
        // location permissions are confirmed or requested first.
        slider.setOnSlideCompleteListener(new SlideToActView.OnSlideCompleteListener() {
            @Override
            public void onSlideComplete(SlideToActView slideToActView) {
                HLogManager.d(logTag, "[onSlideComplete]");
                checkPermission();
            }
        });

        //슬라이드 끝에서 다시 처음 상태로 변경하기 위한 리스너
        slider.setOnSlideToActAnimationEventListener(new SlideToActView.OnSlideToActAnimationEventListener() {
            @Override
            public void onSlideCompleteAnimationEnded(SlideToActView slideToActView) {
                HLogManager.d(logTag, "[onSlideCompleteAnimationEnded]");
                // Waits 1000 ms after the completion animation so the completed state stays
                // visible, then resets the slider for another use. The isAdded check skips the
                // reset if the screen has gone in the meantime.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded() && slideToActView != null) {
                            slideToActView.resetSlider();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onSlideCompleteAnimationStarted(SlideToActView slideToActView, float v) {

            }

            @Override
            public void onSlideResetAnimationEnded(SlideToActView slideToActView) {

            }

            @Override
            public void onSlideResetAnimationStarted(SlideToActView slideToActView) {

            }
        });
    }

    /**
     * Gives each of the four warning lines the same bullet drawable.
     */
    private void setWarningIcons() {
        Utils.setGravityDrawable(warningDesc1, R.drawable.input_tit_dot);
        Utils.setGravityDrawable(warningDesc2, R.drawable.input_tit_dot);
        Utils.setGravityDrawable(warningDesc3, R.drawable.input_tit_dot);
        Utils.setGravityDrawable(warningDesc4, R.drawable.input_tit_dot);
    }

    /**
     * Rebuilds the banner from scratch on every call, so permissionMissing and both texts are
     * reset first. Location permission is checked before Bluetooth, which means a missing
     * permission hides any Bluetooth problem. For example, with permissions granted and the
     * adapter off, the banner shows the ble_off title with desc_2. It calls getActivity without a
     * null check, so it must run only while the fragment is attached.
     */
    public void checkErrorMessage() {
        String title = "", desc = "";
        boolean showError = false;

        permissionMissing = false;

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //권한이 있으면

            //ble 켜저있는지 체크
            if (BluetoothAdapter.getDefaultAdapter() == null) {
                //블루투스 지원하지 않는경우.
                title = getString(R.string.emergency_bell_call_ble_not_support_title);
                showError = true;
            } else if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                //ble 꺼져있는 경우
                title = getString(R.string.emergency_bell_call_ble_off_msg_title);
                desc = getString(R.string.emergency_bell_call_ble_off_msg_desc_2);
                showError = true;
            }

        } else {
            //권한 없으면
            permissionMissing = true;
            title = getString(R.string.emergency_bell_call_permission_title);
            desc = "* " + getString(R.string.emergency_bell_call_permission_desc);
            showError = true;
        }

        // INVISIBLE rather than GONE keeps the banner's space in the layout when there is nothing
        // to show.
        errorLayout.setVisibility(showError ? View.VISIBLE : View.INVISIBLE);
        errorTitle.setText(title);
        errorDesc.setText(desc);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners and the first banner check run before the Bluetooth request. The key fetch and
        // receiver registration only follow from the permission result, not from here.
        getBaseActivity().setToolbar(toolbar);

        setClickListeners();
        setWarningIcons();
        setSlideListeners();
        checkErrorMessage();

        requestBluetoothPermission();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These view references are kept in fields and used from onActivityCreated onward, so
        // every ID must exist in fragment_emergency_bell.
        View view = inflater.inflate(R.layout.fragment_emergency_bell, container, false);

        toolbar = view.findViewById(R.id.emergency_bell_toolbar);
        backButton = view.findViewById(R.id.emergency_bell_back_btn);
        warningDesc1 = view.findViewById(R.id.emergency_bell_call_warning_desc_1);
        warningDesc2 = view.findViewById(R.id.emergency_bell_call_warning_desc_2);
        warningDesc3 = view.findViewById(R.id.emergency_bell_call_warning_desc_3);
        warningDesc4 = view.findViewById(R.id.emergency_bell_call_warning_desc_4);
        errorTitle = view.findViewById(R.id.emergency_bell_error_title_text);
        errorDesc = view.findViewById(R.id.emergency_bell_error_desc_text);
        errorLayout = view.findViewById(R.id.emergency_bell_error_layout);
        slider = view.findViewById(R.id.emergency_bell_slider);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver exists only if the Bluetooth permission was granted, hence the null check
        // before unregistering.
        if (getActivity() != null && bluetoothReceiver != null) {
            getActivity().unregisterReceiver(bluetoothReceiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HLogManager.d(logTag, "[onRequestPermissionsResult]" + requestCode);

        switch (requestCode) {
            // Location result: if any entry is not granted, the settings dialog is shown and no
            // alarm is sent. Otherwise the banner is refreshed first, then the alarm goes out.
            case 111:
                //alarm 보내기 위한 위치권한 체크
                //하나라도 거부인경우
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        showPermissionSettingsDialog();
                        return;
                    }
                }

                checkErrorMessage();
                sendAlarm();

                break;
            // Bluetooth result: a grant starts the key chain, refreshes the banner and starts
            // listening for adapter changes. A denial shows a dialog whose confirm button backs
            // out of the screen, so the screen is not used without this permission.
            case bluetoothRequestCode:
                //블루투스 권한 필요
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fetchSmartKeySettings();
                    checkErrorMessage();
                    registerBluetoothReceiver();
                } else {
                    DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 1, getString(R.string.emergency_bell_call_not_accept_bluetooth), getString(R.string.emergency_bell_call_bluetooth_permission_desc), new OnDialogResultListener() {
                        @Override
                        public void resultSuccess(String msg) {
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }

                        @Override
                        public void resultCancel() {

                        }

                        @Override
                        public void resultFailure(String msg) {

                        }
                    });
                }
                break;
        }
    }

}
