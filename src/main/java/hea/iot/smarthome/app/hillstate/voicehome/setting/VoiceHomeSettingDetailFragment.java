/*
 * Shows and edits the settings of one voice-home device: LED colour, speaker mute, wake-up word,
 * volume and mic sensitivity. The device code and type name arrive as fragment arguments, and
 * onActivityCreated wires the controls and then fetches the device state from the server. Each
 * control change builds a configuration request for that device code and sends it through
 * sendControlRequest. Whether that request succeeds or fails, the state is fetched again and
 * bindDetail redraws every control from the server's answer. A device reported as powered off gets
 * a dialog and its controls disabled and greyed out.
 */
package hea.iot.smarthome.app.hillstate.voicehome.setting;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.github.abdularis.civ.AvatarImageView;
import com.warkiz.tickseekbar.ColorCollector;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnFailedListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.voicehome.setting.bean.VoiceHomeDetailControlRequestDTO;
import hea.iot.smarthome.app.hillstate.voicehome.setting.bean.VoiceHomeDetailControlResponseDTO;
import hea.iot.smarthome.app.hillstate.voicehome.setting.bean.VoiceHomeDetailRequestDTO;
import hea.iot.smarthome.app.hillstate.voicehome.setting.bean.VoiceHomeDetailResponseDTO;

import java.util.ArrayList;
import java.util.List;

public class VoiceHomeSettingDetailFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    public final static String TYPE_DEVICECD = "deviceCd";
    public final static String TYPE_DEVICEDETAILNM = "deviceTypeDetailNm";

    private String deviceCode;
    private String deviceTypeDetailName;
    private Toolbar toolbar;
    private CustomButton backButton;
    private TickSeekBar tickSeekBar;
    /**
     * Palette the LED seek bar actually uses; it points at either fullColors or greenColors,
     * chosen by device type in setupLedSeekBar, and bindDetail searches it to place the thumb.
     */
    private int[] ledColors;
    private int[] fullColors;
    private int[] greenColors;
    private AvatarImageView ledColorAvatar;
    private ImageView speakerOnOffButton;
    private TextView aladdinButton;
    private TextView sallyButton;
    private SeekBar volumeSeekBar;
    private SeekBar sensitiveSeekBar;
    private TextView volumeText;
    private TextView sensitiveText;
    private TextView spaceNameText;
    private TextView onOffStateText;
    private TextView sensitiveTitleText;
    private TextView sensitiveContentText;
    private TextView volumeTitleText;
    private TextView volumeContentText;
    /**
     * Top progress value of the LED bar, two progress units per palette colour, so 7 colours give
     * 28 would be wrong: 7 give 14 and 13 give 26.
     */
    private int tickMax;
    private View tickSeekBarBackground;
    private TextView ledSettingText;
    private TextView ledSettingContentText;
    private ImageView volumeDownButton;
    private ImageView volumeUpButton;
    private TextView micStateText;
    private TextView wakeUpText;

    /**
     * Stores both values in the arguments Bundle rather than in fields, so onCreate can read them
     * back when the system recreates the fragment.
     */
    public static VoiceHomeSettingDetailFragment newInstance(String deviceCode,String deviceTypeDetailName) {
        VoiceHomeSettingDetailFragment fragment = new VoiceHomeSettingDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_DEVICECD, deviceCode);
        bundle.putString(TYPE_DEVICEDETAILNM, deviceTypeDetailName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both fields stay null; setupLedSeekBar calls a method on the type
        // name, so callers are expected to go through newInstance.
        if (getArguments() != null) {
            deviceCode = getArguments().getString(TYPE_DEVICECD);
            deviceTypeDetailName = getArguments().getString(TYPE_DEVICEDETAILNM);
            HLogManager.d("jdoe", "mDeviceDetailNm : " + deviceTypeDetailName);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates and looks up views here; listeners and data come later in
        // onActivityCreated, when the hosting activity is available.
        View layout = inflater.inflate(R.layout.fragment_voice_home_setting_detail, container, false);

        toolbar = layout.findViewById(R.id.voice_home_setting_detail_toolbar);
        backButton = layout.findViewById(R.id.voice_home_setting_detail_back_btn);
        tickSeekBar = layout.findViewById(R.id.tick_seek_bar);
        ledColorAvatar = layout.findViewById(R.id.voice_home_led_color);
        speakerOnOffButton = layout.findViewById(R.id.voice_home_speaker_on_off_btn);
        aladdinButton = layout.findViewById(R.id.btn_hi_aladdin);
        sallyButton = layout.findViewById(R.id.btn_ok_sally);
        volumeSeekBar = layout.findViewById(R.id.volume_seek_bar);
        sensitiveSeekBar = layout.findViewById(R.id.sensitive_seek_bar);
        volumeText = layout.findViewById(R.id.volume_text_view);
        sensitiveText = layout.findViewById(R.id.sensitive_text_view);
        spaceNameText = layout.findViewById(R.id.voice_home_detail_space_name_text);
        onOffStateText = layout.findViewById(R.id.voice_home_detail_onoff_state_text);
        sensitiveTitleText = layout.findViewById(R.id.sensitive_setting_title_text);
        sensitiveContentText = layout.findViewById(R.id.sensitive_setting_content_text);
        volumeTitleText = layout.findViewById(R.id.volume_setting_title_text);
        volumeContentText = layout.findViewById(R.id.volume_setting_content_text);
        tickSeekBarBackground = layout.findViewById(R.id.tick_seek_bar_background);
        volumeDownButton = layout.findViewById(R.id.btn_volume_down);
        volumeUpButton = layout.findViewById(R.id.btn_volume_up);
        ledSettingText = layout.findViewById(R.id.voice_home_led_setting_text);
        ledSettingContentText = layout.findViewById(R.id.voice_home_detail_led_setting_content_text);
        micStateText = layout.findViewById(R.id.voice_home_detail_mic_state_text);
        wakeUpText = layout.findViewById(R.id.voice_home_detail_wake_up_text);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initColors has to run before setupLedSeekBar, which picks one of the palettes it builds;
        // loadDeviceDetail runs after the LED bar is set up because bindDetail reads ledColors and
        // tickMax.
        initColors();
        getBaseActivity().setToolbar(toolbar);
        setupLedSeekBar();
        setupVolumeListeners();
        loadDeviceDetail();
        setClickListeners();
    }

    /**
     * Resolves both LED palettes from colour resources; the array order is the order of the
     * colours along the LED seek bar.
     */
    private void initColors() {

        fullColors = new int[]{
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.red),
                getResources().getColor(R.color.orange),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.lightGreen),
                getResources().getColor(R.color.green),
                getResources().getColor(R.color.oceanBlue),
                getResources().getColor(R.color.lightBlue),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.darkBlue),
                getResources().getColor(R.color.purple),
                getResources().getColor(R.color.pink),
                getResources().getColor(R.color.darkPink)
        };

        greenColors = new int[]{
                getResources().getColor(R.color.red),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.pink),
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.darkBlue),
                getResources().getColor(R.color.lightBlue),
                getResources().getColor(R.color.green)
        };
    }

    private void setupLedSeekBar() {

        // Wall-pad and cradle types, matched case-insensitively against their display strings, get
        // the shorter palette and its matching track background; any other type gets the full
        // palette.
        if(deviceTypeDetailName.equalsIgnoreCase(getString(R.string.voice_home_list_item_wallpad))
                || deviceTypeDetailName.equalsIgnoreCase(getString(R.string.voice_home_list_item_cradle))) {
            ledColors = greenColors;
            tickMax = ledColors.length*2;
            tickSeekBarBackground.setBackground(getResources().getDrawable(R.drawable.green_seekbar_background));
        } else {
            ledColors = fullColors;
            tickMax = ledColors.length*2;
            tickSeekBarBackground.setBackground(getResources().getDrawable(R.drawable.seekbar_background));
        }
        // Each colour spans two progress units and there is one tick per boundary, so the short
        // palette gives max 14 with 8 ticks and the full one max 26 with 14 ticks.
        tickSeekBar.setMax(tickMax);
        tickSeekBar.setTickCount(ledColors.length+1);

        tickSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Maps live progress to a palette index to preview the colour while dragging: 0
                // gives index 0, values in between give progress/2, and the maximum is pulled back
                // to the last index because progress/2 there would equal the palette length; with
                // 7 colours, progress 5 gives index 2, 13 gives 6 and 14 also gives 6.
                if(seekParams.progress < tickMax+1) {
                    if (seekParams.progress == 0) {
                        ledColorAvatar.setAvatarBackgroundColor(ledColors[seekParams.progress]);
                    } else if(seekParams.progress == tickMax) {
                        ledColorAvatar.setAvatarBackgroundColor(ledColors[seekParams.progress/2 - 1]);
                    } else {
                        ledColorAvatar.setAvatarBackgroundColor(ledColors[seekParams.progress/2]);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            // Only the released position is sent to the device, so dragging across several colours
            // produces one request.
            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                String ledValue;

                // Same index mapping as onSeeking; masking with 0xFFFFFF drops the alpha byte and
                // %06X pads to six uppercase hex digits, so a colour int 0xFF0A0B0C is sent as
                // "0A0B0C".
                if(seekBar.getProgress() == 0) {
                    ledValue = String.format("%06X", (0xFFFFFF & ledColors[seekBar.getProgress()]));
                } else if (seekBar.getProgress() == tickMax) {
                    ledValue = String.format("%06X", (0xFFFFFF & ledColors[seekBar.getProgress()/2 - 1]));
                } else {
                    ledValue = String.format("%06X", (0xFFFFFF & ledColors[seekBar.getProgress()/2]));
                }
                HLogManager.d("jdoe", ""+seekBar.getProgress());
                HLogManager.d("jdoe", "ledValue : "+ledValue);
                VoiceHomeDetailControlRequestDTO request = new VoiceHomeDetailControlRequestDTO();
                VoiceHomeDetailControlRequestDTO.Device deviceRequest = new VoiceHomeDetailControlRequestDTO.Device();

                deviceRequest.setDevicecd(deviceCode);
                // The resource string marks the request as a configuration change; only the fields
                // set on the Configuration object differ between the controls.
                deviceRequest.setResource(getResources().getString(R.string.configuration));
                request.setDevice(deviceRequest);

                VoiceHomeDetailControlRequestDTO.Configuration configurationRequest = new VoiceHomeDetailControlRequestDTO.Configuration();
                configurationRequest.setLed(ledValue);
                request.setConfiguration(configurationRequest);

                // The thumb is not reset here; the reload that follows the request moves it to
                // whatever LED value the server reports.
                sendControl(request);
            }
        });

        // Paints each section of the track in its palette colour; the loop copies exactly
        // ledColors.length entries, one per section between the ledColors.length+1 ticks.
        tickSeekBar.customSectionTrackColor(new ColorCollector() {
            @Override
            public boolean collectSectionTrackColor(int[] sectionTrackColorArray) {
                for(int i=0; i<ledColors.length; i++) {
                    sectionTrackColorArray[i] = ledColors[i];
                }
                return true;
            }
        });
    }

    private void setupVolumeListeners() {
        // Consuming every touch event keeps the user from dragging the volume bar; volume moves
        // only through the up/down buttons, and the bar shows the value the server sends back.
        volumeSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for both user and programmatic changes, so the number beside the bar also
                // follows setProgress calls from bindDetail.
                volumeText.setText(String.valueOf(seekBar.getProgress()));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        volumeDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceHomeDetailControlRequestDTO request = new VoiceHomeDetailControlRequestDTO();
                VoiceHomeDetailControlRequestDTO.Device deviceRequest = new VoiceHomeDetailControlRequestDTO.Device();

                deviceRequest.setDevicecd(deviceCode);
                deviceRequest.setResource(getResources().getString(R.string.configuration));
                request.setDevice(deviceRequest);

                VoiceHomeDetailControlRequestDTO.Configuration configurationRequest = new VoiceHomeDetailControlRequestDTO.Configuration();
                // Sends a relative step rather than a level; the new absolute volume appears only
                // after the reload that follows the request.
                configurationRequest.setVolume("down");

                request.setConfiguration(configurationRequest);

                sendControl(request);
            }
        });

        volumeUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceHomeDetailControlRequestDTO request = new VoiceHomeDetailControlRequestDTO();
                VoiceHomeDetailControlRequestDTO.Device deviceRequest = new VoiceHomeDetailControlRequestDTO.Device();

                deviceRequest.setDevicecd(deviceCode);
                deviceRequest.setResource(getResources().getString(R.string.configuration));
                request.setDevice(deviceRequest);

                VoiceHomeDetailControlRequestDTO.Configuration configurationRequest = new VoiceHomeDetailControlRequestDTO.Configuration();
                configurationRequest.setVolume("up");

                request.setConfiguration(configurationRequest);

                sendControl(request);
            }
        });

        sensitiveSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates the label on every move, but the value is sent only when the touch ends,
                // in onStopTrackingTouch below.
                sensitiveText.setText(String.valueOf(progress));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int sensitiveValue = seekBar.getProgress();

                VoiceHomeDetailControlRequestDTO request = new VoiceHomeDetailControlRequestDTO();
                VoiceHomeDetailControlRequestDTO.Device deviceRequest = new VoiceHomeDetailControlRequestDTO.Device();

                deviceRequest.setDevicecd(deviceCode);
                deviceRequest.setResource(getResources().getString(R.string.configuration));
                request.setDevice(deviceRequest);

                VoiceHomeDetailControlRequestDTO.Configuration configurationRequest = new VoiceHomeDetailControlRequestDTO.Configuration();
                // The server receives sensitivity as the decimal string of the bar's progress, and
                // bindDetail parses it back with Integer.parseInt.
                configurationRequest.setSensitivity(String.valueOf(sensitiveValue));

                request.setConfiguration(configurationRequest);

                sendControl(request);
            }
        });
    }

    private void sendControl(VoiceHomeDetailControlRequestDTO request) {
        sendControlRequest(false, request);
    }

    /**
     * Shows the loading indicator and does not close it itself: both callbacks go to
     * reloadDetailState, and the detail request it starts closes the indicator when it finishes.
     */
    private void sendControlRequest(boolean check, VoiceHomeDetailControlRequestDTO request) {
        showLoadingProgressBar();

        NetRetrofit.getInstance().getService().getVoiceHomeDeviceControl(request)
                .enqueue(new RetrofitCallBack<VoiceHomeDetailControlResponseDTO>(new OnSuccessListener<VoiceHomeDetailControlResponseDTO>() {
            @Override
            public void onSuccess(VoiceHomeDetailControlResponseDTO response) {
                // Reloading instead of trusting the local state replaces any optimistic UI change,
                // such as the speaker toggle, with what the device actually reports.
                reloadDetailState();
            }
        }).setOnFailedListener(new OnFailedListener() {
            @Override
            public void onFailed(BaseResponseDTO response) {
                // Also reloads on failure so a control the user already moved snaps back to the
                // device's real state, before the shared error handling runs.
                reloadDetailState();
                HApplication.getInstance().checkRetrofitError(response);
            }
        }));
    }

    /**
     * Fetches the full state for deviceCode; it runs once on start and again after every control
     * request.
     */
    private void loadDeviceDetail() {
        showLoadingProgressBar();

        VoiceHomeDetailRequestDTO request = new VoiceHomeDetailRequestDTO();

        VoiceHomeDetailRequestDTO.Device deviceRequest = new VoiceHomeDetailRequestDTO.Device();
        request.setDevice(deviceRequest);
        request.getDevice().setDevicecd(deviceCode);

        NetRetrofit.getInstance().getService().getVoiceHomeDetailState(request)
                .enqueue(new RetrofitCallBack<VoiceHomeDetailResponseDTO>(new OnSuccessListener<VoiceHomeDetailResponseDTO>() {
            @Override
            public void onSuccess(VoiceHomeDetailResponseDTO response) {
                // Binds only a non-empty response and only while the fragment is attached, since
                // bindDetail needs resources and views; the indicator is closed either way.
                if (!Utils.isEmpty(response) && isAdded()) {
                    bindDetail(response);
                }
                closeLoadingProgressBar();
            }
        }).setOnFailedListener(new OnFailedListener() {
            @Override
            public void onFailed(BaseResponseDTO response) {
                closeLoadingProgressBar();
                // Error handling is shared by the application object; when its dialog reports
                // success the screen leaves via back navigation, guarded because the fragment may
                // have been detached by then.
                HApplication.getInstance().checkRetrofitError(response, new OnDialogResultListener() {
                    @Override
                    public void resultSuccess(String type) {
                        if(getBaseActivity() != null) {
                            getBaseActivity().onBackPressed();
                        }
                    }

                    @Override
                    public void resultCancel() {

                    }

                    @Override
                    public void resultFailure(String type) {

                    }
                });
            }
        }));
    }

    /**
     * Single entry point for refreshing after a control request; it currently just repeats the
     * initial load.
     */
    private void reloadDetailState() {
        loadDeviceDetail();
    }

    private void setClickListeners() {
        backButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                if(getActivity() != null ) {
                    getActivity().onBackPressed();
                }
            }
        });

        // Here selected means muted: the icon flips at once and the request carries on/off for the
        // new state, then the reload restores the server value if the two disagree.
        speakerOnOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceHomeDetailControlRequestDTO request = new VoiceHomeDetailControlRequestDTO();

                VoiceHomeDetailControlRequestDTO.Device deviceRequest = new VoiceHomeDetailControlRequestDTO.Device();
                deviceRequest.setDevicecd(deviceCode);
                deviceRequest.setResource(getResources().getString(R.string.configuration));
                request.setDevice(deviceRequest);

                VoiceHomeDetailControlRequestDTO.Configuration configurationRequest = new VoiceHomeDetailControlRequestDTO.Configuration();
                speakerOnOffButton.setSelected(!speakerOnOffButton.isSelected());
                configurationRequest.setMute(speakerOnOffButton.isSelected() ? getResources().getString(R.string.on) : getResources().getString(R.string.off));
                request.setConfiguration(configurationRequest);

                sendControlRequest(true, request);
            }
        });

        aladdinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the wake word that is already selected does nothing, so no duplicate
                // request is sent; otherwise the selection moves before the request and the reload
                // corrects it if needed.
                if(!aladdinButton.isSelected()) {
                    setWakeupSelection(true, false);

                    VoiceHomeDetailControlRequestDTO request = new VoiceHomeDetailControlRequestDTO();
                    VoiceHomeDetailControlRequestDTO.Device deviceRequest = new VoiceHomeDetailControlRequestDTO.Device();

                    deviceRequest.setDevicecd(deviceCode);
                    deviceRequest.setResource(getResources().getString(R.string.configuration));
                    request.setDevice(deviceRequest);

                    VoiceHomeDetailControlRequestDTO.Configuration configurationRequest = new VoiceHomeDetailControlRequestDTO.Configuration();
                    // The trigger value sent is a string resource, which bindDetail compares
                    // against voice_home_default_value when reading state back.
                    configurationRequest.setWakeuptrigger(getResources().getString(R.string.aladdin));

                    request.setConfiguration(configurationRequest);

                    sendControl(request);
                }
            }
        });

        sallyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!sallyButton.isSelected()) {
                    setWakeupSelection(false, true);

                    VoiceHomeDetailControlRequestDTO request = new VoiceHomeDetailControlRequestDTO();
                    VoiceHomeDetailControlRequestDTO.Device deviceRequest = new VoiceHomeDetailControlRequestDTO.Device();

                    deviceRequest.setDevicecd(deviceCode);
                    deviceRequest.setResource(getResources().getString(R.string.configuration));
                    request.setDevice(deviceRequest);

                    VoiceHomeDetailControlRequestDTO.Configuration configurationRequest = new VoiceHomeDetailControlRequestDTO.Configuration();
                    configurationRequest.setWakeuptrigger(getResources().getString(R.string.sally));

                    request.setConfiguration(configurationRequest);

                    sendControl(request);
                }
            }
        });
    }

    /**
     * Only the first element of each response list is read; each section is skipped when its list,
     * or the individual value, is empty, leaving that control as it was.
     */
    private void bindDetail(VoiceHomeDetailResponseDTO response) {
        HLogManager.d("jdoe", "response not null ");
        if(!Utils.isEmpty(response.getDevice())) {
            spaceNameText.setText(response.getDevice().get(0).getDevicenm());
        }
        if(!Utils.isEmpty(response.getConfiguration())) {
            String mute = response.getConfiguration().get(0).getMute();
            if(!Utils.isEmpty(mute)) {
                // A mute value equal to the "on" string selects the speaker icon and greys the
                // volume and sensitivity controls through updateAppearance(true).
                boolean isOn = mute.equalsIgnoreCase(getResources().getString(R.string.on)) ? true : false;
                speakerOnOffButton.setSelected(isOn);
                updateAppearance(isOn);
            }
            String sensitiveValue = response.getConfiguration().get(0).getSensitivity();
            if(!Utils.isEmpty(sensitiveValue)) {
                // Integer.parseInt requires these fields to be plain decimal strings.
                sensitiveSeekBar.setProgress(Integer.parseInt(sensitiveValue));
            }
            String volumeValue = response.getConfiguration().get(0).getVolume();
            if(!Utils.isEmpty(volumeValue)) {
                volumeSeekBar.setProgress((Integer.parseInt(volumeValue)));

            }
            String type = response.getConfiguration().get(0).getWakeuptrigger();
            if(!Utils.isEmpty(type)) {
                // A trigger equal to voice_home_default_value selects the first wake word; any
                // other non-empty value selects the second.
                if(type.equalsIgnoreCase(getResources().getString(R.string.voice_home_default_value))) {
                    setWakeupSelection(true, false);
                } else {
                    setWakeupSelection(false, true);
                }
            }
            String LedColorInfo = response.getConfiguration().get(0).getLed();
            HLogManager.d("jdoe", "led : "+LedColorInfo);
            // Only a six-character value is applied; "#" is prefixed for Color.parseColor, which
            // returns an opaque colour, so it matches a palette entry only if that colour resource
            // is opaque and identical.
            if(!Utils.isEmpty(LedColorInfo) && LedColorInfo.length() == 6) {
                int colorValue = Color.parseColor("#"+LedColorInfo);
                ledColorAvatar.setAvatarBackgroundColor(colorValue);
                for(int i=0; i<ledColors.length; i++) {
                    if(colorValue == ledColors[i]) {
                        HLogManager.d("jdoe", "colorlist : "+i);
                        // Puts the thumb at 2i+1, the middle of that colour's two-unit band, so
                        // index 2 becomes progress 5 and 5/2 maps back to index 2 in the
                        // listeners; with no match the avatar shows the colour but the thumb stays
                        // put.
                        tickSeekBar.setProgress((i*2)+1);
                        break;
                    }
                }
            }
        }
        if(!Utils.isEmpty(response.getOperation())) {
            String powerValue = response.getOperation().get(0).getPower();
            if(!Utils.isEmpty(powerValue)) {
                // An empty power value is shown as OFF, and the next condition treats it the same
                // way.
                onOffStateText.setText(powerValue.equalsIgnoreCase(getString(R.string.on)) ? getString(R.string.ON) : getString(R.string.OFF));
            } else {
                onOffStateText.setText(getString(R.string.OFF));
            }
            // This runs after the configuration section, so for a powered-off device it overrides
            // the mute styling and clears the wake-word selection made above; it runs on each
            // reload, so each reload of a powered-off device shows the dialog again.
            if(Utils.isEmpty(powerValue) || powerValue.equalsIgnoreCase(getString(R.string.off))) {
                setEnabledState(false);
            }
        }

    }

    /**
     * The two flags are passed in pairs by every caller here, with one set to true and the other
     * to false, or both false from setEnabledState.
     */
    private void setWakeupSelection(boolean aladdin, boolean sally) {
        aladdinButton.setSelected(aladdin);
        sallyButton.setSelected(sally);
    }

    /**
     * Shows the error dialog whenever called; the argument is inverted for updateAppearance, whose
     * true means the greyed look.
     */
    private void setEnabledState(boolean isEnabled) {
        DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 1, "", getString(R.string.voice_home_setting_error), null);
        updateAppearance(!isEnabled);
        speakerOnOffButton.setEnabled(isEnabled);
        aladdinButton.setEnabled(isEnabled);
        sallyButton.setEnabled(isEnabled);
        tickSeekBar.setEnabled(isEnabled);

        // Clearing both selections leaves no wake word marked while controls are disabled.
        aladdinButton.setSelected(false);
        sallyButton.setSelected(false);

        // Half opacity marks the disabled buttons on top of setEnabled, which alone may not change
        // how an ImageView or TextView looks.
        sallyButton.setAlpha(isEnabled ? 1.0f : 0.5f);
        aladdinButton.setAlpha(isEnabled ? 1.0f : 0.5f);
        speakerOnOffButton.setAlpha(isEnabled ? 1.0f : 0.5f);

        int componentColor = getResources().getColor(isEnabled ? R.color.color_black : R.color.voice_home_mic_off_state_color);
        int descriptionColor = getResources().getColor(isEnabled ? R.color.voice_home_content_text_color : R.color.voice_home_mic_off_state_color);

        ledSettingText.setTextColor(componentColor);
        ledSettingContentText.setTextColor(descriptionColor);
        micStateText.setTextColor(componentColor);
        wakeUpText.setTextColor(componentColor);

    }

    /**
     * True means the muted or disabled look: mic-off colours, disabled drawables, and volume and
     * sensitivity controls switched off; false restores the normal colours and enables them.
     */
    private void updateAppearance(boolean isEnableState) {
        int componentColor = getResources().getColor(isEnableState ? R.color.voice_home_mic_off_state_color : R.color.color_black);
        sensitiveTitleText.setTextColor(componentColor);
        volumeTitleText.setTextColor(componentColor);

        int descriptionColor = getResources().getColor(isEnableState ? R.color.voice_home_mic_off_state_color : R.color.voice_home_content_text_color);
        sensitiveContentText.setTextColor(descriptionColor);
        volumeContentText.setTextColor(descriptionColor);

        int seekBarTextColor = getResources().getColor(isEnableState ? R.color.voice_home_mic_off_state_color : R.color.black);
        sensitiveText.setTextColor(seekBarTextColor);
        volumeText.setTextColor(seekBarTextColor);

        // Each seek bar gets its own Drawable instance, since one Drawable object keeps bounds and
        // state for a single view.
        Drawable progressDrawable = getResources().getDrawable(isEnableState ? R.drawable.voice_home_seekbar_progress_disable : R.drawable.voice_home_seekbar_progress);
        Drawable sensitiveProgressDrawable = getResources().getDrawable(isEnableState ? R.drawable.voice_home_seekbar_progress_disable : R.drawable.voice_home_seekbar_progress);

        volumeSeekBar.setProgressDrawable(progressDrawable);
        sensitiveSeekBar.setProgressDrawable(sensitiveProgressDrawable);

        Drawable tumb = getResources().getDrawable(isEnableState ? R.drawable.voice_home_seekbar_default_thumb_custom_disable : R.drawable.voice_home_seekbar_default_thumb_custom);
        Drawable sensitiveTumb = getResources().getDrawable(isEnableState ? R.drawable.voice_home_seekbar_default_thumb_custom_disable : R.drawable.voice_home_seekbar_default_thumb_custom);
        volumeSeekBar.setThumb(tumb);
        sensitiveSeekBar.setThumb(sensitiveTumb);
        // Disables the volume buttons and bars so no control request can be sent while in this
        // state.
        volumeUpButton.setEnabled(!isEnableState);
        volumeDownButton.setEnabled(!isEnableState);
        sensitiveSeekBar.setEnabled(!isEnableState);
        volumeSeekBar.setEnabled(!isEnableState);

    }

    /**
     * Builds an in-memory response with one device, one operation and one configuration entry and
     * feeds it to bindDetail, exercising the same binding as a server reply; because power is
     * "off", binding ends in setEnabledState(false).
     */
    private void bindSampleData() {
        VoiceHomeDetailResponseDTO response = new VoiceHomeDetailResponseDTO();
        VoiceHomeDetailResponseDTO.Device device = new VoiceHomeDetailResponseDTO.Device();
        device.setDevicecd(deviceCode);
        device.setNodecd("HAE");
        device.setDevicenm("방 1 스피커");
        device.setDevicetypecd("AIS");
        device.setDevicetypenm("AI 스피커");
        List<VoiceHomeDetailResponseDTO.Device> deviceList = new ArrayList<>();
        deviceList.add(device);
        response.setDevice(deviceList);

        VoiceHomeDetailResponseDTO.Operation operation = new VoiceHomeDetailResponseDTO.Operation();
        operation.setPower("off");
        List<VoiceHomeDetailResponseDTO.Operation> operationList = new ArrayList<>();
        operationList.add(operation);
        response.setOperation(operationList);

        VoiceHomeDetailResponseDTO.Configuration configuration = new VoiceHomeDetailResponseDTO.Configuration();
        configuration.setMute("on");
        configuration.setSensitivity("2");
        configuration.setWakeuptrigger("1");
        configuration.setVolume("15");
        configuration.setLed("0000ff");
        List<VoiceHomeDetailResponseDTO.Configuration> configurationList = new ArrayList<>();
        configurationList.add(configuration);
        response.setConfiguration(configurationList);

        bindDetail(response);
    }

}
