/*
 * Shows a family member's join authentication code and counts down until it expires. newInstance
 * stores the member id, and optionally an auth type code, as arguments that onCreate reads.
 * onActivityCreated binds the buttons and shows the checking message, which requests a code from
 * the server for that id. On success the first returned code is shown, and a CountDownTimer runs
 * for the time left until its end time, updating mm:ss each second. On finish the texts switch to
 * the expired state and the list button appears, and onDestroyView cancels the timer.
 */
package hea.iot.smarthome.app.hillstate.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.HPreference;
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
import hea.iot.smarthome.app.hillstate.setting.bean.AuthCodeNumberRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.AuthCodeNumberResponseDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class FamilyMemberJoinAuthFragment extends BaseFragment {

    /**
     * These argument keys are the same strings FamilyMemberJoinAuthActivity reads from its intent
     * extras.
     */
    private static final String FAMILY_USER_ID = "family_member_join_auth_user_id";
    private static final String AUTH_TYPE_CODE = "family_member_join_auth_auth_type_code";
    /**
     * Tick interval in milliseconds, so the remaining time is redrawn about once per second.
     */
    private static final int COUNT_DOWN_INTERVAL = 1000;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindClickListeners();
        // Sets the checking message first; showCheckingState then issues the code request.
        showCheckingState();
    }

    private void showCheckingState() {
        confirmText.setText(getString(R.string.MSG_051));
        confirmText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_family_member_join_auth_checking_text));
        confirmDetailText.setText(getString(R.string.HD_7202_06));
        requestAuthCode();
    }

    /**
     * Codes keyed by user id, filled from preferences by restoreAuthCode.
     */
    private HashMap<String, AuthCodeNumberResponseDTO.Authentication> authCodes = new HashMap<>();

    /**
     * Reuses a stored code when one exists for this user with the same type code and time left; in
     * every other case it asks the server for a new one.
     */
    @Deprecated
    private void restoreAuthCode() {
        if (Utils.convertJsonToObj(HPreference.getAuthCode(getContext())) != null) {
            authCodes = Utils.convertJsonToObj(HPreference.getAuthCode(getContext()));
            if (authCodes.containsKey(userId)) {
                // A stored code of another auth type is not reused.
                if (!authTypeCode.equalsIgnoreCase(authCodes.get(userId).getAuthenticationtypecd())) {
                    requestAuthCode();
                } else {
                    long limitTime = parseMillis(authCodes.get(userId).getValidenddt());
                    long currentTime = nowMillis();
                    long diff = limitTime - currentTime;
                    // Only a positive remainder is shown. For example, 90,000 ms left displays the
                    // stored number and starts a 90-second timer.
                    if (diff > 0) {
                        numberText.setText(authCodes.get(userId).getAuthenticationno());
                        startTimer(diff);
                    } else {
                        requestAuthCode();
                    }
                }
            } else {
                requestAuthCode();
            }
        } else {
            requestAuthCode();
        }
    }

    private void requestAuthCode() {
        // The progress bar opened here is closed at the end of onSuccess, whether or not the view
        // still exists.
        showLoadingProgressBar();
        AuthCodeNumberRequestDTO dto = new AuthCodeNumberRequestDTO();
        dto.setCondition(new AuthCodeNumberRequestDTO.Condition());
        dto.getCondition().setUserid(userId);
        NetRetrofit.getInstance().getService().getAuthCodeNumber(dto)
                .enqueue(new RetrofitCallBack<>(new OnSuccessListener<AuthCodeNumberResponseDTO>() {
                    @Override
                    public void onSuccess(AuthCodeNumberResponseDTO dto) {
                        // The view check skips UI work when the response arrives after the view is
                        // gone.
                        if (getView() != null && Utils.isValidResponse(getContext(), dto)) {
                            // Only the first authentication entry is used, and an empty list
                            // leaves the number and timer untouched.
                            if (!Utils.isEmpty(dto.getAuthentication())) {
                                numberText.setText(dto.getAuthentication().get(0).getAuthenticationno());
                                long limitTime = parseMillis(dto.getAuthentication().get(0).getValidenddt());
                                long currentTime = nowMillis();
                                long diff = limitTime - currentTime;
                                // When diff is zero or negative, CountDownTimer.start calls
                                // onFinish right away, so the expired state shows without any
                                // ticks.
                                startTimer(diff);
                            }
                        }
                        closeLoadingProgressBar();
                    }
                }).setOnFailedListener(new OnFailedListener() {
                    @Override
                    public void onFailed(BaseResponseDTO dto) {
                        // Error handling is left to HApplication. Only a success result from its
                        // dialog leaves this screen, while cancel and failure keep it.
                        HApplication.getInstance().checkRetrofitError(dto, new OnDialogResultListener() {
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
                }));
    }

    // 문자열 -> millisecond 변환
    private long parseMillis(String time) {
        // Expects 14 digits from year to second. The format has no time zone, so the end time is
        // read in the device's default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            // A parse failure is only logged here, and the method does not return early.
            HLogManager.d("auth.timer", e.getMessage());
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.getTimeInMillis();
    }

    private long nowMillis() {
        // Wall-clock milliseconds since the epoch, the same base that parseMillis returns, so
        // their difference is the time left.
        long current = System.currentTimeMillis();
        return current;
    }

    private void bindClickListeners() {
        closeBtn.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // Closing leaves the screen through the activity's back handling.
                getActivity().onBackPressed();
            }
        });

        listPageGoBtn.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // The list button, shown only after expiry, clears the host's fragment stack.
                getBaseActivity().clearFragments();
            }
        });
    }

    private void startTimer(long initialTime) {
        countDownTimer = new CountDownTimer(initialTime, COUNT_DOWN_INTERVAL) {
            @Override
            public void onFinish() {
                // Switches every text to the expired look and shows the button back to the list.
                numberText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_find_id_and_pw_line));
                limitTimeText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_edit_text_hint_color));
                // onTick is not called at zero, so the final 00:00 is written here.
                limitTimeText.setText(getString(R.string.HD_7202_05) + " 00:00");
                confirmText.setText(getString(R.string.MSG_052));
                confirmText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dialog_warning_text));
                confirmDetailText.setText(getString(R.string.HD_7203_02));
                listPageGoBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are formatted as a time in UTC so that "mm:ss" reads
                // as minutes and seconds. For example, 125,000 ms gives "02:05", and the hour part
                // is not shown.
                Date date = new Date(millisUntilFinished);
                SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String formatDate = sdf.format(date);
                String[] splitDate = formatDate.split(":");
                // getString needs an attached fragment, and ticks can still arrive after it
                // detaches.
                if (isAdded()) {
                    limitTimeText.setText(getString(R.string.HD_7202_05) + " " + splitDate[0] + ":" + splitDate[1]);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * userId and authTypeCode come from the arguments. authTypeCode stays null when the
     * single-argument newInstance was used.
     */
    private String userId;
    private String authTypeCode;
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here, before onActivityCreated sends the request that needs
        // userId.
        if (getArguments() != null) {
            if (getArguments().containsKey(FAMILY_USER_ID)) {
                userId = getArguments().getString(FAMILY_USER_ID);
            }
            if (getArguments().containsKey(AUTH_TYPE_CODE)) {
                authTypeCode = getArguments().getString(AUTH_TYPE_CODE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_member_join_auth, container, false);
        numberText = view.findViewById(R.id.family_member_join_auth_number_text);
        limitTimeText = view.findViewById(R.id.family_member_join_auth_limit_time_text);
        confirmText = view.findViewById(R.id.family_member_join_auth_confirm_text);
        confirmDetailText = view.findViewById(R.id.family_member_join_auth_confirm_detail_text);
        closeBtn = view.findViewById(R.id.family_member_join_auth_close_btn);
        listPageGoBtn = view.findViewById(R.id.family_member_join_auth_list_page_go_btn);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer stays null if no code arrived. Cancelling it stops ticks and onFinish from
        // touching views after they are destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Carries only the member id, so authTypeCode will be null.
     */
    public static FamilyMemberJoinAuthFragment newInstance(String familyId) {
        FamilyMemberJoinAuthFragment fragment = new FamilyMemberJoinAuthFragment();
        Bundle args = new Bundle();
        args.putString(FAMILY_USER_ID, familyId);
        fragment.setArguments(args);
        return fragment;
    }

    public static FamilyMemberJoinAuthFragment newInstance(String familyId, String authTypeCode) {
        FamilyMemberJoinAuthFragment fragment = new FamilyMemberJoinAuthFragment();
        Bundle args = new Bundle();
        args.putString(FAMILY_USER_ID, familyId);
        args.putString(AUTH_TYPE_CODE, authTypeCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assigned in onCreateView and updated by the response and timer callbacks.
     */
    private TextView numberText;
    private TextView limitTimeText;
    private TextView confirmText;
    private TextView confirmDetailText;
    private CustomButton closeBtn;
    private Button listPageGoBtn;
}
