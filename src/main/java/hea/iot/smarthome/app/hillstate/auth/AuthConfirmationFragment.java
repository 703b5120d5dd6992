/*
 * Lets the signed-in user enter an authentication code and have the server check it. onCreate
 * reads an optional request object from the arguments, onCreateView binds the views, and
 * onActivityCreated then installs the toolbar, listeners and starting message, so it depends on
 * the views already being bound. The check button sends the user id, the typed code and type
 * "SIGN" to checkAuthMember. On success the app moves to SignUpCompleteFragment. On one known
 * error code the server's message is shown in red on the screen, and every other error goes to the
 * app-wide error handler.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.AuthFamilyMemberRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.AuthMemberCheckRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.AuthMemberCheckResponseDTO;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnFailedListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.AlphaButton;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

/** 인증번호 입력 화면
 */

public class AuthConfirmationFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes under and onCreate reads from; both must use the same key
     * or the request object is lost.
     */
    private static final String AUTH_CONFIRMATION_DTO = "auth_confirmation_dto";

    private LinearLayout topLayout;
    private Toolbar toolbar;
    private CustomButton backButton;
    private AlphaButton againRequestButton;
    private Button checkButton;
    private EditText authCodeEdit;
    private TextView msgText;
    private ImageView logoImage;

    /**
     * Filled in onCreate from the arguments; it stays null when the fragment has no arguments or
     * the key is absent.
     */
    private AuthFamilyMemberRequestDTO familyMemberRequest;

    public AuthConfirmationFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the request into the fragment's arguments instead of a field, because the framework
     * keeps arguments when it recreates the fragment.
     */
    public static AuthConfirmationFragment newInstance(AuthFamilyMemberRequestDTO familyMemberRequest) {
        AuthConfirmationFragment fragment = new AuthConfirmationFragment();
        Bundle args = new Bundle();

        args.putParcelable(AUTH_CONFIRMATION_DTO, familyMemberRequest);
        fragment.setArguments(args);
        return fragment;
    }

    private void setButtonListeners() {
        backButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                // Hands back navigation to the hosting activity, so the activity's own back
                // handling decides what happens.
                getActivity().onBackPressed();
            }
        });

        checkButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                // An exactly empty code returns before the spinner is shown, so nothing is sent;
                // whitespace-only input still goes through.
                if (authCodeEdit.getText().toString().equals("")) return;

                // Closed in onSuccess, before the app moves to the completion screen, and in onFailed.
                showLoadingProgressBar();

                AuthMemberCheckRequestDTO authMemberCheckRequestDTO = new AuthMemberCheckRequestDTO();
                // The Condition object is created first because the three setters below all reach
                // it through getCondition().
                authMemberCheckRequestDTO.setCondition(new AuthMemberCheckRequestDTO.Condition());
                authMemberCheckRequestDTO.getCondition().setUserid(LoginUser.getInstance().getInfo().getUserid());
                authMemberCheckRequestDTO.getCondition().setAuthenticationno(authCodeEdit.getText().toString());
                authMemberCheckRequestDTO.getCondition().setAuthenticationtypecd("SIGN");

                // The call is asynchronous, so the callbacks may run after the fragment has left
                // its activity; this is why both check getBaseActivity() for null.
                NetRetrofit.getInstance().getService().checkAuthMember(authMemberCheckRequestDTO)
                        .enqueue(new RetrofitCallBack<AuthMemberCheckResponseDTO>(new OnSuccessListener<AuthMemberCheckResponseDTO>() {
                    @Override
                    public void onSuccess(AuthMemberCheckResponseDTO body) {
                        closeLoadingProgressBar();

                        if (getBaseActivity() != null) {
                            // The first argument 1 tells SignUpCompleteFragment which flow it came
                            // from (the family-member flow passes 2), and the user name comes from
                            // LoginUser.
                            getBaseActivity().goToFragment(SignUpCompleteFragment.newInstance(1, LoginUser.getInstance().getInfo().getUsernm()));
                        }

                    }
                })
                .setOnFailedListener(new OnFailedListener() {
                    @Override
                    public void onFailed(BaseResponseDTO body) {
                        closeLoadingProgressBar();

                        // Only "smarthome.error.auth.00007", compared ignoring case, is shown on
                        // this screen, and only while an activity is attached; a detached fragment
                        // or any other code falls through to checkRetrofitError. The constant is
                        // on the left so a null error code gives false instead of an exception.
                        if (getBaseActivity() != null && "smarthome.error.auth.00007".equalsIgnoreCase(body.getErrorcode())) {
                            String res = body.getErrormessage();
                            // An empty server message leaves the current message text and colour
                            // as they are.
                            if(!res.isEmpty()) {

                                // Switches the message to the error colour; setMessageText sets
                                // only the text, so once this has run the red stays.
                                getMsgText().setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.color_edit_text_error_bg));
                                getMsgText().setText(res);
                            }
                        } else {
                            HApplication.getInstance().checkRetrofitError(body);
                        }
                    }
                }));
            }
        });
    }

    private void setTopLayoutListener() {
        topLayout.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                // Tapping the background hides the soft keyboard, using the top layout's window
                // token to find the window.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getTopLayout().getWindowToken(), 0);
            }
        });

    }

    private void setMessageText() {
        // Starting guidance text; a matching server error replaces it later.
        msgText.setText(getString(R.string.MSG_012));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // toolbar was bound in onCreateView, which runs before this method.
        getBaseActivity().setToolbar(toolbar);

        setTopLayoutListener();
        setButtonListeners();
        setMessageText();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checks let a fragment built with the plain constructor, with no arguments, start
        // without failing.
        if(getArguments() != null) {
            if(getArguments().containsKey(AUTH_CONFIRMATION_DTO)) {
                familyMemberRequest = getArguments().getParcelable(AUTH_CONFIRMATION_DTO);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View layout = inflater.inflate(R.layout.fragment_auth_confirmation, container, false);

        topLayout = (LinearLayout)layout.findViewById(R.id.auth_confirmation_top_layout);
        toolbar = layout.findViewById(R.id.auth_confirmation_toolbar);
        backButton = (CustomButton)layout.findViewById(R.id.auth_confirmation_back_btn);
        againRequestButton = (AlphaButton)layout.findViewById(R.id.auth_confirmation_again_request);
        checkButton = (Button)layout.findViewById(R.id.auth_confirmation_check_btn);
        authCodeEdit = (EditText)layout.findViewById(R.id.auth_confirmation_auth_code_edit);
        msgText = (TextView)layout.findViewById(R.id.auth_confirmation_msg_text);
        logoImage = (ImageView)layout.findViewById(R.id.auth_confirmation_logo_image);

        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private TextView getMsgText() {
        return msgText;
    }

    private LinearLayout getTopLayout() {
        return topLayout;
    }
}
