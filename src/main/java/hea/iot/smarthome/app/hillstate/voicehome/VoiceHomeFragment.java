/*
 * Runs a voice assistant screen where spoken text from HAE_STTClient, or typed text, is sent with
 * the device's identity and current location to a conversation service through Retrofit. The reply
 * replaces the single item on the main page, is spoken through HAE_TTSClient when the speaker
 * toggle is on, and can trigger a follow-up device-control request. A two-page ViewPager2 holds a
 * history page and the main page. Before each new recognition or keyboard entry, the finished
 * exchange is copied to history and the main list is reset to one blank item. Boolean flags shared
 * between SDK callbacks and tasks posted on the base class's handler keep the recognizer, speaker,
 * soft keyboard and input layout from acting at the same time.
 */
package hea.iot.smarthome.app.hillstate.voicehome;

import android.Manifest;
import android.animation.Animator;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import hae.stt.android.HAE_STTClient;
import hae.stt.android.HAE_STTClient_Listener;
import hae.stt.android.HAE_STTClient_Response;
import hae.tts.android.HAE_TTSClient;
import hae.tts.android.HAE_TTSClient_Listener;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.ICInstallation_UUID;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnKeyBoardListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLocationListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.ui.imageview.AlphaImageView;
import hea.iot.smarthome.app.hillstate.voicehome.adapter.VoiceHomeRecyclerViewAdapter;
import hea.iot.smarthome.app.hillstate.voicehome.bean.DeviceControlRequestDTO;
import hea.iot.smarthome.app.hillstate.voicehome.bean.DeviceControlResponseDTO;
import hea.iot.smarthome.app.hillstate.voicehome.bean.ErrorResponseDTO;
import hea.iot.smarthome.app.hillstate.voicehome.bean.SttRequestDTO;
import hea.iot.smarthome.app.hillstate.voicehome.bean.SttResponseDTO;
import hea.iot.smarthome.app.hillstate.voicehome.bean.UserItem;
import hea.iot.smarthome.app.hillstate.voicehome.indicator.VoiceHomeIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both speech SDK listener interfaces so recognizer and speaker callbacks arrive here.
 * initSpeechSdk registers this fragment with each SDK singleton.
 */
public class VoiceHomeFragment extends BaseFragment implements HAE_STTClient_Listener, HAE_TTSClient_Listener {

    /**
     * Page indices must match the order in which setupViewPager adds the two fragments: history
     * first, then main.
     */
    private static final int VIEW_PAGER_HISTORY = 0;
    private static final int VIEW_PAGER_MAIN = 1;

    /**
     * Filled in setupViewPager. Until then the page and adapter getters catch the resulting
     * exception and return null.
     */
    private List<BaseFragment> pages;

    private AlphaImageView voiceEnterImage;
    private AlphaImageView voiceSendImage;
    private AlphaImageView settingsButton;
    private AlphaImageView keyboardButton;
    private AlphaImageView closeButton;
    private VoiceHomeIndicator sttIndicator;
    private ImageView ttsEnableImage;
    private ViewPager2 viewPager;
    private EditText keyboardEdit;
    private RelativeLayout sttKeyboardLayout;
    private LinearLayout inputLayout;
    /**
     * Set when RECORD_AUDIO was missing at startup, so the recognizer was not initialized.
     * checkPermission initializes it once all permissions are granted, then clears the flag.
     */
    private boolean sttInitPending;
    /**
     * Makes the very first recognition start wait 500 ms instead of 300 ms. It is cleared inside
     * the delayed task itself.
     */
    private boolean firstLaunch = true;
    /**
     * One-shot flag that suppresses the fade-out on the next keyboard-hidden event. The
     * voice-enter button sets it just before hiding the keyboard, and every keyboard visibility
     * event resets it to false.
     */
    private boolean keyboardShown;
    /**
     * avoid hearing and show keyboard at same time
     */
    private boolean hearing;
    /**
     * Becomes true the first time an exchange is copied to history. From then on the main page's
     * scroll listener may re-enable swiping to history. No shown code resets it.
     */
    private boolean conversationArchived;
    /**
     * While true, speakIfEnabled stays silent, so replies arriving after onPause are not read
     * aloud.
     */
    private boolean paused;
    /**
     * Set when recognition is requested while speech is playing. onTTSResult consumes it and
     * starts recognition once playback ends.
     */
    private boolean recognizePending;

    /**
     * Built in setupKeyboardInput and posted with a 300 ms delay by the keyboard button. onPause
     * removes any pending run.
     */
    private Runnable showKeyboardTask;

    public static VoiceHomeFragment newInstance() {
        return new VoiceHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only binds views here. Listeners, SDKs and pages are set up later in onActivityCreated,
        // once an activity is available.
        View root = inflater.inflate(R.layout.fragment_voice_home, container, false);
        sttIndicator = root.findViewById(R.id.voice_home_stt_btn);
        settingsButton = root.findViewById(R.id.voice_home_settings_btn);
        keyboardButton = root.findViewById(R.id.voice_home_keyboard_btn);
        closeButton = root.findViewById(R.id.voice_home_close_btn);
        viewPager = root.findViewById(R.id.voice_home_view_pager);
        keyboardEdit = root.findViewById(R.id.voice_home_keyboard_edit);
        sttKeyboardLayout = root.findViewById(R.id.voice_home_stt_keyboard_layout);
        inputLayout = root.findViewById(R.id.voice_home_input_layout);
        voiceEnterImage = root.findViewById(R.id.voice_home_voice_enter_image);
        voiceSendImage = root.findViewById(R.id.voice_home_voice_send_image);
        ttsEnableImage = root.findViewById(R.id.voice_home_tts_enable_image);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        onSetupHook();
        // Runs before checkPermission, which may call initialize on the recognizer deferred here
        // and then start recognition. The recognizer's listener must already be set when it does.
        initSpeechSdk();
        // setupClickListeners sets the speech switch that the greeting in checkPermission reads.
        setupClickListeners();
        checkPermission();
        setupKeyboardInput();
        // The pager is built after checkPermission, but any recognition start there is delayed
        // 300–500 ms on the handler. By the time it runs, the pages and their adapters exist.
        setupViewPager();
        // Must follow setupViewPager. Before it runs, the page getters return null and no scroll
        // listeners would be attached.
        setupScrollListeners();
        updateSettingsVisibility();
    }

    private void updateSettingsVisibility() {
        // The answer arrives through a login callback. The settings button is shown only when the
        // complex's voicesupportyn equals "Y", ignoring case. With no complex, the layout's
        // default visibility is kept.
        LoginUser.getInstance().getInfo(new OnLoginListener() {
            @Override
            public void onLoginListener(SignInResponseDTO.Login login) {
                if (LoginUser.getInstance().getComplex() != null) {
                    settingsButton.setVisibility(LoginUser.getInstance().getComplex().getVoicesupportyn().equalsIgnoreCase("Y") ? View.VISIBLE : View.GONE);
                }

            }
        });
    }

    /**
     * The greeting plays at most once per day. It compares the stored read date with
     * Utils.getCurrentDay, and stores today's date even when the speaker toggle is off or the
     * screen is paused. A skipped greeting is therefore not retried that day.
     */
    private void speakGreetingIfNeeded() {
        if (getActivity() == null) return;
        String readDate = HPreference.getVoiceHomeReadDate(getActivity());
        if (!readDate.equalsIgnoreCase(Utils.getCurrentDay())) {
            speakIfEnabled(getString(R.string.voice_home_permission_hello));
            HPreference.setVoiceHomeReadDate(getActivity());
        }
    }

    /**
     * Decides when the user may swipe between pages, and re-evaluates only when a list's scroll
     * state changes.
     */
    private void setupScrollListeners() {
        if (getMainFragment() != null) {
            // Swiping from the main page to history is allowed only after an exchange has been
            // archived and the main list is scrolled to its top, where canScrollVertically(-1) is
            // false.
            getMainFragment().setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    viewPager.setUserInputEnabled(conversationArchived && !recyclerView.canScrollVertically(-1));
                }
            });
        }

        if (getHistoryFragment() != null) {
            getHistoryFragment().setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Swiping back from history is allowed only when the history list is at its
                    // bottom, where canScrollVertically(1) is false. Otherwise a vertical scroll
                    // inside history would compete with the pager.
                    viewPager.setUserInputEnabled(!recyclerView.canScrollVertically(1));
                }
            });
        }
    }

    /**
     * The adapter hands out the same two fragment instances held in pages instead of creating new
     * ones. This lets the getters reach their adapters directly.
     */
    private void setupViewPager() {
        pages = new ArrayList<>();
        pages.add(VoiceHomeHistoryFragment.newInstance());
        pages.add(VoiceHomeMainFragment.newInstance());
        viewPager.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return pages.get(position);
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        viewPager.setCurrentItem(VIEW_PAGER_MAIN);
        // A limit of 2 keeps both pages created at all times, so the history adapter is available
        // for archiving even when that page has never been shown.
        viewPager.setOffscreenPageLimit(2);
        // Swiping stays off until archiveLastItemAndReset or a scroll listener enables it.
        viewPager.setUserInputEnabled(false);
    }

    private void setupClickListeners() {
        voiceSendImage.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                // Sends the field's text untrimmed. The editor's done action trims before
                // submitting, so the two paths can send different strings for the same input.
                submitText(keyboardEdit.getText().toString());
            }
        });

        voiceEnterImage.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                // Starts or stops listening, then sets keyboardShown so the keyboard-hidden event
                // caused by the next line does not fade the input layout out.
                restartRecognition(false);
                keyboardShown = true;
                Utils.hideSoftKeyBoard(keyboardEdit);
            }
        });

        sttIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: restartRecognition stops an active recognition, or otherwise
                // goes through checkPermission to start one.
                restartRecognition(false);
            }
        });

        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HLogManager.d(logTag, "[keyBoardBtn][onClick]");
                // Stops listening with the keyboard flag set. If the user was being heard, the
                // posted stop task itself opens the keyboard.
                if (HAE_STTClient.getRecognizer().isRecognizing()) {
                    stopRecognitionAndEnableInput();
                }

                if (HAE_TTSClient.getTTSSpeaker().isPlayingTTS()) {
                    HAE_TTSClient.getTTSSpeaker().stop();
                }
                archiveLastItemAndReset();
                // hearing is checked before the stop task posted above has cleared it. A user who
                // was listening gets the keyboard from that task, and anyone else gets it from
                // showKeyboardTask 300 ms later, so it opens only once.
                if (!hearing) {
                    handler.postDelayed(showKeyboardTask, 300);
                }
            }
        });

        closeButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                if (getBaseActivity() != null) {
                    getBaseActivity().onBackPressed();
                }
            }
        });

        settingsButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                if (getBaseActivity() != null) {
                    CommonOpener.openVoiceHomeSettingActivity(getBaseActivity());
                }
            }
        });

        // The initial state comes from preferences. speakIfEnabled reads isSelected, which is why
        // this setup must run before the greeting in checkPermission.
        ttsEnableImage.setSelected(HPreference.getVoiceHomeEnableTts(getActivity()));
        ttsEnableImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the speaker off also stops any speech in progress. The new state is
                // saved so it persists across launches.
                ttsEnableImage.setSelected(!ttsEnableImage.isSelected());
                if (!ttsEnableImage.isSelected()) {
                    if (HAE_TTSClient.getTTSSpeaker().isPlayingTTS()) {
                        HAE_TTSClient.getTTSSpeaker().stop();
                    }
                }

                HPreference.setVoiceHomeEnableTts(getActivity(), ttsEnableImage.isSelected());
            }
        });
    }

    private void setupKeyboardInput() {
        keyboardEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        keyboardEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);

        showKeyboardTask = new Runnable() {
            @Override
            public void run() {
                // The task runs after a delay, so the fragment may have been detached by then.
                // getActivity and isAdded guard against that.
                if (getActivity() == null || !isAdded()) return;
                showVoiceInput(true);
                Utils.showSoftKeyBoard(keyboardEdit);
            }
        };

        if (getActivity() != null) {
            Utils.initKeyBoardListener(getActivity(), new OnKeyBoardListener() {
                @Override
                public void onKeyboardListener(boolean isShow) {
                    HLogManager.d(logTag, "[onKeyboardListener]: " + isShow);

                    // A keyboard dismissed by the user fades the input layout out. A dismissal
                    // caused by the voice-enter button is skipped through keyboardShown.
                    if (!isShow && !keyboardShown) {
                        fadeOutInputLayout();
                    }
                    keyboardShown = false;
                }
            });
        }

        keyboardEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                HLogManager.d("voice.debug", "[onEditorAction]:" + textView.getText().toString());
                // Only the done action submits. Returning false for other actions leaves them to
                // the default editor handling.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                String text = textView.getText().toString().trim();
                submitText(text);
                return true;
            }
        });

        keyboardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text left in the field shows the send button, and an empty field brings back
                // the voice button.
                toggleVoiceButtons(s.length() > 0);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Empty input is ignored. Otherwise the text goes into the user part of the main list's last
     * item, which requestSttResult later copies into the reply item.
     */
    private void submitText(String text) {
        if (!Utils.isEmpty(text)) {
            if (getMainAdapter() != null) {
                getMainAdapter().getLastItem().getUserItem().setUserText(text);
                getMainAdapter().notifyDataSetChanged();
            }
            Utils.hideSoftKeyBoard(keyboardEdit);
            requestSttResult(text);
        }
    }

    /**
     * Exactly one of the send and voice-enter buttons is visible at a time.
     */
    private void toggleVoiceButtons(boolean showSend) {
        voiceSendImage.setVisibility(showSend ? View.VISIBLE : View.GONE);
        voiceEnterImage.setVisibility(showSend ? View.GONE : View.VISIBLE);
    }

    /**
     * avoid double click while processing
     */
    private void setControlsClickable(final boolean clickable) {
        if (!isAdded()) return;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sttIndicator.setClickable(!clickable);
                keyboardButton.setClickable(!clickable);
            }
        }, 100);
    }

    private void initSpeechSdk() {
        if (getActivity() == null) return;

        // The recognizer is initialized only when RECORD_AUDIO is granted. Otherwise
        // sttInitPending defers it to checkPermission. The listener and the speaker are set up in
        // either case.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            HAE_STTClient.getRecognizer().initialize(getActivity());
            HLogManager.d(logTag, "[initSDK]initialize");
        } else {
            HLogManager.d(logTag, "[initSDK]isNotInitializedSttClient");
            sttInitPending = true;
        }

        HAE_STTClient.getRecognizer().setListener(this);

        HAE_TTSClient.getTTSSpeaker().initialize(getActivity());
        HAE_TTSClient.getTTSSpeaker().setListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both SDK objects are process-wide singletons obtained through static getters, so they
        // are released here when the fragment is destroyed.
        HAE_STTClient.getRecognizer().release();
        HAE_TTSClient.getTTSSpeaker().release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only re-enables speech. Recognition is not restarted on resume.
        paused = false;
    }

    @Override
    public void onSTTError(int errCode) {
        HLogManager.d(logTag, "[onSTTError]" + errCode);

        // Listening UI is reset for any error. Error code 40 gets no dialog, and every other code
        // is shown to the user.
        stopRecognitionAnimation(false);
        if (getBaseActivity() != null && isAdded() && errCode != 40) {
            DialogHelper.showNormalOneButtonDialog(getBaseActivity(),
                    1, getString(R.string.voice_home_service_id_error), getString(R.string.voice_home_error_code, String.valueOf(errCode)), null);
        }
    }

    @Override
    public void onSTTMicVolume(double micDB) {
        // The recognizer reports a double, which the indicator takes as a float to drive its level
        // animation.
        sttIndicator.setDb((float) micDB);
    }

    @Override
    public void onSTTReady() {

        HLogManager.d(logTag, "[onSTTReady]");
    }

    @Override
    public void onSTTRecord() {
        HLogManager.d(logTag, "[onSTTRecord]");
    }

    @Override
    public HAE_STTClient_Response onSTTResult(final HAE_STTClient_Response res) {
        HLogManager.d(logTag, "[onSTTResult]");

        // The recognizer is stopped first. The list update is posted to the handler, while the
        // request starts at once. The reply replaces the list only after an asynchronous location
        // fetch and network round trip, so the posted update runs first. The response is returned
        // unchanged.
        stopRecognitionAnimation(false);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getMainAdapter() != null) {
                    getMainAdapter().getLastItem().getUserItem().setUserText(res.getRecognizedString());
                    getMainAdapter().notifyDataSetChanged();
                }
            }
        });
        requestSttResult(res.getRecognizedString());

        return res;
    }

    @Override
    public void onTTSError(final int errCode) {
        HLogManager.d(logTag, "[onTTSError]");
        // The dialog is posted to the handler and shown only while the fragment is still attached.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getBaseActivity() != null && isAdded()) {
                    DialogHelper.showNormalOneButtonDialog(getBaseActivity(),
                            1, getString(R.string.voice_home_service_id_error), getString(R.string.voice_home_error_code, String.valueOf(errCode)), null);
                }
            }
        });

    }

    @Override
    public void onTTSResult() {
        HLogManager.d(logTag, "[onTTSResult]");

        handler.post(new Runnable() {
            @Override
            public void run() {
                // A recognition deferred by startRecognizer during speech begins now, through
                // restartRecognition, which archives the finished exchange first. Without a
                // pending request, only the speaking animation is stopped.
                if (recognizePending) {
                    recognizePending = false;
                    if (isAdded()) {
                        restartRecognition(false);
                    }

                } else {
                    sttIndicator.stopAnimation();
                }
            }
        });
    }

    @Override
    public void onTTSStart() {
        HLogManager.d(logTag, "[onTTSStart]");

    }

    @Override
    public void onTTSStop() {
        HLogManager.d(logTag, "[onTTSStop]");
    }

    private void restartRecognitionDefault() {
        restartRecognition(true);
    }

    /**
     * A toggle. During recognition it stops listening, and isKeyboardActive decides whether the
     * keyboard opens. Otherwise it runs checkPermission, which starts the recognizer after a
     * delay. Any speech is stopped and the last exchange archived in both cases.
     */
    private void restartRecognition(boolean isKeyboardActive) {
        if (HAE_TTSClient.getTTSSpeaker().isPlayingTTS()) {
            HAE_TTSClient.getTTSSpeaker().stop();
        }

        archiveLastItemAndReset();

        HLogManager.d(logTag, "[HAE_STTClient.getRecognizer().isRecognizing()]: " + HAE_STTClient.getRecognizer().isRecognizing());
        if (HAE_STTClient.getRecognizer().isRecognizing()) {
            stopRecognitionAnimation(isKeyboardActive);
        } else {
            checkPermission();
        }
    }

    /**
     * keep previous items and open a new conversation
     */
    private void archiveLastItemAndReset() {
        // Archives only when the main list's last item has user text. An untouched blank item is
        // never copied to history. The main list is then replaced by one item with an empty
        // UserItem, so getLastItem().getUserItem() always returns a non-null item.
        if (getMainAdapter() != null && !getMainAdapter().getLastItem().getUserItem().getUserText().isEmpty()) {
            viewPager.setUserInputEnabled(true);
            conversationArchived = true;
            getHistoryAdapter().addItem(getMainAdapter().getLastItem());
            SttResponseDTO.HAEvhRes emptyItem = new SttResponseDTO.HAEvhRes();
            emptyItem.setUserItem(new UserItem("", ""));
            getMainAdapter().getItems().clear();
            getMainAdapter().addItem(emptyItem);
        }

        // Returns to the main page in every case, even when nothing was archived.
        if (viewPager.getCurrentItem() == VIEW_PAGER_HISTORY) {
            viewPager.setCurrentItem(VIEW_PAGER_MAIN);
        }
    }

    private void stopRecognitionAndEnableInput() {
        stopRecognitionAnimation(true);
        viewPager.setUserInputEnabled(true);
    }

    /**
     * Does nothing while already recognizing. During speech it only sets recognizePending so
     * onTTSResult can start later. Otherwise listening starts, swiping is disabled, and the input
     * layout enters listening mode with hearing set to true.
     */
    private void startRecognizer() {
        HLogManager.d(logTag, "[startRecognizer]");
        if (!HAE_STTClient.getRecognizer().isRecognizing()) {
            if (HAE_TTSClient.getTTSSpeaker().isPlayingTTS()) {
                recognizePending = true;
            } else {
                HAE_STTClient.getRecognizer().recognize();
                sttIndicator.startAnimation();
                viewPager.setUserInputEnabled(false);
                showVoiceInput(false);
            }
        }
    }

    /**
     * The recognizer is stopped immediately, and the UI changes run later on the handler.
     */
    private void stopRecognitionAnimation(final boolean isKeyboard) {
        if (HAE_STTClient.getRecognizer().isRecognizing()) {
            HAE_STTClient.getRecognizer().stopRecognize();
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                HLogManager.d(logTag, "[stopAnimation][isHearing]" + hearing);
                HLogManager.d(logTag, "[stopAnimation][isKeyboard]" + isKeyboard);

                // The keyboard opens only when the user was being heard and the caller asked for
                // it. Every other case fades the input layout out. hearing is cleared after the
                // decision, so the check sees the state from before the stop.
                if (hearing && isKeyboard) {
                    showVoiceInput(true);
                    Utils.showSoftKeyBoard(keyboardEdit);
                } else {
                    fadeOutInputLayout();
                }

                sttIndicator.stopAnimation();
                hearing = false;
            }
        });
    }

    private void fadeOutInputLayout() {
        if (!isAdded() || keyboardEdit == null) return;
        // After the 300 ms fade, the main adapter's empty layout and the input layout are hidden
        // and the field is cleared. Clearing the field fires onTextChanged, which brings the
        // voice-enter button back.
        YoYo.with(Techniques.FadeOut).duration(300).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                if (isAdded() && getMainAdapter() != null && getMainAdapter().getEmptyLayout() != null) {
                    getMainAdapter().getEmptyLayout().setVisibility(View.GONE);
                }
                inputLayout.setVisibility(View.GONE);
                keyboardEdit.getText().clear();
            }
        }).playOn(inputLayout);
    }

    private void showPermissionDialog() {
        // The positive action opens the app's settings screen with request code 222. A failure
        // result backs out of the screen, and cancel leaves it open.
        DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 8, getString(R.string.voice_home_permission_desc), "", new OnDialogResultListener() {
            @Override
            public void resultSuccess(String data) {
                CommonOpener.openApplicationSetting(getActivity(), 222);
            }

            @Override
            public void resultCancel() {
            }

            @Override
            public void resultFailure(String data) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    private void onSetupHook() {
    }

    private void showVoiceInput(boolean show) {
        // The main adapter's empty layout appears after 100 ms, guarded in case the fragment
        // detaches.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && getMainAdapter() != null && getMainAdapter().getEmptyLayout() != null) {
                    getMainAdapter().getEmptyLayout().setVisibility(View.VISIBLE);
                }
            }
        }, 100);
        // show=true is keyboard mode: the field is enabled with the typing hint and the
        // voice-enter button is shown. false is listening mode: the field is disabled with the
        // listening hint and hearing is set.
        hearing = !show;
        keyboardEdit.setHint(getString(show ? R.string.voice_home_edit_text_hint : R.string.voice_home_hear));
        keyboardEdit.setEnabled(show);
        voiceEnterImage.setVisibility(show ? View.VISIBLE : View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn).duration(500).playOn(inputLayout);
    }

    public void checkPermission() {
        // All three permissions are required. If any one is missing, all three are requested
        // together with code 222, and onRequestPermissionsResult calls back into this method.
        boolean isNeedPermission = getActivity() != null
                && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED);
        if (isNeedPermission) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 222);
        } else if (getBaseActivity().checkGPSService()) {
            speakGreetingIfNeeded();

            if (sttInitPending) {
                HLogManager.d(logTag, "[isNotInitializedSttClient]");
                HAE_STTClient.getRecognizer().initialize(getActivity());
                sttInitPending = false;
            }

            if (firstLaunch) {
                // The first start waits 500 ms and every later one 300 ms. Each delayed start
                // checks isAdded, because the fragment may be gone by then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        firstLaunch = false;
                        if (isAdded()) {
                            startRecognizer();
                        }
                    }
                }, 500);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            startRecognizer();
                        }
                    }
                }, 300);
            }
        } else {
            DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 2, getString(R.string.voice_home_gps_des), "", new OnDialogResultListener() {
                @Override
                public void resultSuccess(String data) {
                    if (getBaseActivity() != null) {
                        CommonOpener.openGpsSettings(getBaseActivity());
                    }
                }

                @Override
                public void resultCancel() {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }

                @Override
                public void resultFailure(String data) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HLogManager.d(logTag, "[onRequestPermissionsResult]: " + requestCode);
        // Only code 222 is handled. An empty result array is ignored. Any denial shows the
        // settings dialog, and full consent re-runs checkPermission so the GPS check and
        // recognition start follow.
        if (requestCode == 222 && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog();
                    return;
                }
            }
            HLogManager.d(logTag, "[PERMISSION_GRANTED]");
            checkPermission();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        HLogManager.d(logTag, "[onPause]");
        // paused is set before speech is stopped, so replies that arrive later stay silent.
        // Recognition is stopped without opening the keyboard, and a pending keyboard task is
        // removed.
        paused = true;
        stopRecognitionAnimation(false);
        HAE_TTSClient.getTTSSpeaker().stop();
        handler.removeCallbacks(showKeyboardTask);
    }

    private void requestSttResult(String recognizedString) {
        // The controls stay locked for the whole request. Every path below, including location
        // failure, unlocks them through setControlsClickable(false).
        setControlsClickable(true);
        final SttRequestDTO request = new SttRequestDTO();
        request.setHAEvhReq(new ArrayList<SttRequestDTO.HAEvhReq>());
        final SttRequestDTO.HAEvhReq requestInfo = new SttRequestDTO.HAEvhReq();
        requestInfo.setMessagetype("conversation");
        requestInfo.setDevtype("MOB");
        requestInfo.setDevid(ICInstallation_UUID.getDeviceId(getActivity()));
        requestInfo.setMac(Utils.getMACAddress());
        requestInfo.setSwversion("0.6");
        requestInfo.setTimeStamp(Utils.getCurrentDateForAuth());
        requestInfo.setRecogtext(recognizedString);
        // The request goes out only after a location is obtained, with longitude and latitude in
        // that order. It always holds exactly one entry.
        fetchLocation(new OnLocationListener() {
            @Override
            public void onLocationListener(boolean result, double log, double lat) {
                if (result) {
                    requestInfo.setLocation(new SttRequestDTO.HAEvhReq.Location(log, lat));
                    request.getHAEvhReq().add(requestInfo);
                    NetRetrofit.getInstance().getVoiceHome().getSttResult(request).enqueue(new Callback<SttResponseDTO>() {
                        @Override
                        public void onResponse(Call<SttResponseDTO> call, Response<SttResponseDTO> response) {
                            if (response.isSuccessful()) {
                                if (isAdded() && response.body() != null && !Utils.isEmpty(response.body().getHAEvhRes())) {
                                    // Only the first element of the reply list is used. It
                                    // inherits the user item from the main list, so the user's own
                                    // text stays shown next to the reply.
                                    SttResponseDTO.HAEvhRes responseItem = response.body().getHAEvhRes().get(0);
                                    responseItem.setUserItem(getMainAdapter().getLastItem().getUserItem());
                                    // The raw result, before Utils.removeTag, is kept for speech,
                                    // while the stripped result is what the list displays.
                                    String ttsTemp = responseItem.getResult();
                                    responseItem.setResult(Utils.removeTag(responseItem.getResult()));
                                    getMainAdapter().getItems().clear();
                                    getMainAdapter().addItem(responseItem);

                                    speakIfEnabled(ttsTemp);

                                    // A second request to control a device follows only when
                                    // addControlRequest equals "true", ignoring case.
                                    if (responseItem.getAddControlRequest().equalsIgnoreCase("true")) {
                                        sendDeviceControl(responseItem.getServiceID());
                                    }
                                }
                            } else {
                                try {
                                    // The error body is parsed and handed to the activity together
                                    // with the endpoint path, which selects how the error is
                                    // reported. An unreadable body is only logged.
                                    ErrorResponseDTO res = Utils.convertJsonToVoiceHomeBaseResponse(response.errorBody().string());
                                    if (getBaseActivity() != null && isAdded()) {
                                        getBaseActivity().checkVoiceHomeError("/voicehome/cvs/request", res);
                                    }
                                } catch (IOException e) {
                                    HLogManager.d("voice.debug", e.getMessage());
                                }
                            }
                            setControlsClickable(false);
                        }

                        @Override
                        public void onFailure(Call<SttResponseDTO> call, Throwable t) {
                            setControlsClickable(false);
                            if (getBaseActivity() != null && isAdded()) {
                                DialogHelper.showNormalOneButtonDialog(getBaseActivity(),
                                        1, getString(R.string.voice_home_service_id_error), "", null);
                            }
                        }
                    });
                } else {
                    // Without a location no request is made. The controls are unlocked and a
                    // location error dialog is shown instead.
                    setControlsClickable(false);
                    if (getBaseActivity() != null && isAdded()) {
                        DialogHelper.showNormalOneButtonDialog(getBaseActivity(),
                                1, getString(R.string.voice_home_location_error_title), getString(R.string.voice_home_location_error_desc), null);
                    }

                }
            }
        });
    }

    /**
     * Nothing is spoken while paused or with the speaker toggle off. Otherwise the indicator
     * switches to animation mode 2, which onTTSResult stops when speech ends.
     */
    private void speakIfEnabled(String res) {
        if (paused) return;
        if (ttsEnableImage.isSelected()) {
            HAE_TTSClient.getTTSSpeaker().speak(res);
            sttIndicator.startAnimation(2);
        }
    }

    /**
     * An empty service ID skips the request and shows the generic error dialog. On success the
     * response body is not read, so only HTTP errors and transport failures reach the user.
     */
    private void sendDeviceControl(String serviceID) {
        if (!Utils.isEmpty(serviceID)) {
            DeviceControlRequestDTO request = new DeviceControlRequestDTO();
            request.setHAEvhReq(new ArrayList<DeviceControlRequestDTO.HAEvhReq>());
            DeviceControlRequestDTO.HAEvhReq requestInfo = new DeviceControlRequestDTO.HAEvhReq();
            requestInfo.setMessageType("device");
            requestInfo.setDevType("MOB");
            requestInfo.setDevID(ICInstallation_UUID.getDeviceId(getActivity()));
            requestInfo.setMac(Utils.getMACAddress());
            requestInfo.setServiceID(serviceID);
            requestInfo.setSwVersion("0.6");
            requestInfo.setTimeStamp(Utils.getCurrentDateForAuth());
            request.getHAEvhReq().add(requestInfo);
            NetRetrofit.getInstance().getVoiceHome().controlDevice(request).enqueue(new Callback<DeviceControlResponseDTO>() {
                @Override
                public void onResponse(Call<DeviceControlResponseDTO> call, Response<DeviceControlResponseDTO> response) {
                    if (!response.isSuccessful()) {
                        try {
                            ErrorResponseDTO res = Utils.convertJsonToVoiceHomeBaseResponse(response.errorBody().string());
                            if (getBaseActivity() != null && isAdded()) {
                                getBaseActivity().checkVoiceHomeError("/voicehome/device/control", res);
                            }
                        } catch (IOException e) {
                            HLogManager.d("voice.debug", e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<DeviceControlResponseDTO> call, Throwable t) {
                    if (getBaseActivity() != null && isAdded()) {
                        DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 1, getString(R.string.voice_home_service_id_error), "", null);
                    }
                }
            });
        } else {
            DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 1, getString(R.string.voice_home_service_id_error), "", null);
        }
    }

    /**
     * Builds a fixed sample reply from hard-coded field values and puts it in the main list on the
     * handler, using the current last item's user text. No network call is made and nothing is
     * spoken.
     */
    public void testSttResult(final String data) {
        final SttResponseDTO.HAEvhRes checkResponse = new SttResponseDTO.HAEvhRes();
        checkResponse.setMessageType("conversation");
        checkResponse.setResult("오늘의 날씨를 알려드립니다.");
        checkResponse.setIsFindIntention("true");
        checkResponse.setIntentType("intentType");
        checkResponse.setAddControlRequest("false");
        checkResponse.setServiceID("serviceId");
        checkResponse.setTimeStamp("time");
        checkResponse.setUrl("https://www.google.com/");
        checkResponse.setViewType("device");
        checkResponse.setIntentType("light_power");
        checkResponse.setUserItem(getMainAdapter().getLastItem().getUserItem());

        SttResponseDTO.ViewTypeData viewTypeData = new SttResponseDTO.ViewTypeData();
        viewTypeData.setTitle("내일 날씨");
        viewTypeData.setHighlight("2020-03-09");
        viewTypeData.setDeviceName("보일러");
        viewTypeData.setSpace("거실");
        viewTypeData.setAttribute("전원");
        viewTypeData.setValue("ON");
        viewTypeData.setArea("서울특별시 여의도동");
        viewTypeData.setFinedustGrade("좋음");
        viewTypeData.setDate("2월 24일 PM 9:30");
        viewTypeData.setSource("한국환경공단");
        viewTypeData.setWeather("비");
        viewTypeData.setCurrentTemp("6.0");
        viewTypeData.setHighestTemp("12.0");
        viewTypeData.setLowestTemp("5.0");
        viewTypeData.setMorningWeather("맑음");
        viewTypeData.setAfternoonWeather("비");
        viewTypeData.setFinedustGrade("좋음");
        viewTypeData.setFinedustValue("20");
        viewTypeData.setUltraFinedustGrade("나쁨");
        viewTypeData.setUltraFinedustValue("100");
        checkResponse.setViewTypeData(viewTypeData);

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (checkResponse.isFindIntention().equalsIgnoreCase("true")) {
                    getMainAdapter().getItems().clear();
                    getMainAdapter().addItem(checkResponse);

                    checkResponse.getAddControlRequest().equalsIgnoreCase("true");

                }
            }
        });
    }

    /**
     * Every page and adapter getter returns null on any exception, including pages still being
     * null before setupViewPager.
     */
    private VoiceHomeMainFragment getMainFragment() {
        try {
            return ((VoiceHomeMainFragment) pages.get(VIEW_PAGER_MAIN));
        } catch (Exception e) {
            return null;
        }
    }

    private VoiceHomeHistoryFragment getHistoryFragment() {
        try {
            return ((VoiceHomeHistoryFragment) pages.get(VIEW_PAGER_HISTORY));
        } catch (Exception e) {
            return null;
        }
    }

    private VoiceHomeRecyclerViewAdapter getMainAdapter() {
        try {
            return ((VoiceHomeMainFragment) pages.get(VIEW_PAGER_MAIN)).getAdapter();
        } catch (Exception e) {
            return null;
        }
    }

    private VoiceHomeRecyclerViewAdapter getHistoryAdapter() {
        try {
            return ((VoiceHomeHistoryFragment) pages.get(VIEW_PAGER_HISTORY)).getAdapter();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Location settings are checked for high accuracy first. setAlwaysShow lets the system show
     * its settings prompt. The listener then gets one result, or none in the cases noted below.
     */
    private void fetchLocation(final OnLocationListener listener) {
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(getBaseActivity()).addApi(LocationServices.API)
                .addConnectionCallbacks(
                        new GoogleApiClient.ConnectionCallbacks() {
                            @Override
                            public void onConnected(@Nullable Bundle bundle) {
                                HLogManager.d(logTag, "[GoogleApiClient][onConnected]");
                            }

                            @Override
                            public void onConnectionSuspended(int i) {
                                HLogManager.d(logTag, "[GoogleApiClient][onConnectionSuspended]");
                            }
                        }
                ).addOnConnectionFailedListener(
                        new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                                HLogManager.d(logTag, "[GoogleApiClient][onConnectionFailed]");
                            }
                        }
                ).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                // The client is needed only for the settings check, so it is disconnected as soon
                // as the result arrives.
                googleApiClient.disconnect();
                if (getBaseActivity() == null) return;
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        HLogManager.d(logTag, "SUCCESS");
                        // When neither location permission is held, or the status code is none of
                        // the three handled, the listener gets no callback, so requestSttResult
                        // sends nothing and the controls stay locked.
                        if (ContextCompat.checkSelfPermission(getBaseActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(getBaseActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            final FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(getBaseActivity());
                            Task<Location> task = fusedLocationClient.getLastLocation();
                            task.addOnCompleteListener(getBaseActivity(), new OnCompleteListener<Location>() {
                                @Override
                                public void onComplete(@NonNull Task<Location> task) {
                                    // These listeners are added to a task that has already
                                    // completed, so the Task API calls them right away.
                                    task.addOnSuccessListener(new OnSuccessListener<Location>() {
                                        @Override
                                        public void onSuccess(Location location) {
                                            HLogManager.d(logTag, "[fusedLocationClient][onSuccess]" + location);
                                            // A cached last location is used immediately. A null
                                            // one falls through to a fresh update request below.
                                            if (location != null) {
                                                if (listener != null) {
                                                    listener.onLocationListener(true, location.getLongitude(), location.getLatitude());
                                                }
                                            } else {
                                                HLogManager.d(logTag, "[fusedLocationClient][lastLocation]");
                                                if (ContextCompat.checkSelfPermission(getBaseActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                                        || ContextCompat.checkSelfPermission(getBaseActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                                                    LocationRequest locationRequest = LocationRequest.create();
                                                    // An interval of 0 asks for updates as fast as
                                                    // possible. The callback reports the first non-null
                                                    // fix once and then removes itself, so the listener
                                                    // is not called again.
                                                    locationRequest.setInterval(0).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                                                    LocationCallback locationCallback = new LocationCallback() {
                                                        @Override
                                                        public void onLocationResult(LocationResult locationResult) {
                                                            super.onLocationResult(locationResult);
                                                            if (locationResult != null && locationResult.getLastLocation() != null) {
                                                                HLogManager.d(logTag, "[locationResult] not null");
                                                                if (listener != null) {
                                                                    listener.onLocationListener(true, locationResult.getLastLocation().getLongitude(), locationResult.getLastLocation().getLatitude());
                                                                }
                                                                fusedLocationClient.removeLocationUpdates(this);
                                                            } else {
                                                                HLogManager.d(logTag, "[locationResult] null");
                                                            }
                                                        }
                                                    };
                                                    // Updates arrive on the current thread's looper.
                                                    // That is the main thread here, because task
                                                    // listeners added without an executor run there.
                                                    fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                                                }
                                            }
                                        }
                                    });
                                    task.addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            HLogManager.d(logTag, "[fusedLocationClient][onFailure]");
                                            if (listener != null)
                                                listener.onLocationListener(false, 0, 0);
                                        }
                                    });
                                }
                            });
                        }
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        HLogManager.d(logTag, "RESOLUTION_REQUIRED");
                        try {
                            // Shows the system prompt to enable location, with request code 11.
                            // The current request still fails at once through the listener, so the
                            // user must speak or type again after enabling location.
                            status.startResolutionForResult(getBaseActivity(), 11);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        if (listener != null) listener.onLocationListener(false, 0, 0);
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        HLogManager.d(logTag, "SETTINGS_CHANGE_UNAVAILABLE");
                        if (listener != null) listener.onLocationListener(false, 0, 0);
                        break;
                }
            }
        });
    }
}
