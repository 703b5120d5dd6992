/*
 * Shows the signed-in user's complex, building, household number and name in read-only fields and
 * lets the user request family-member authentication. onCreateView binds the views, and
 * onActivityCreated then sets the toolbar, the back handling and the request listener, which also
 * fills the fields. Pressing the request button sends requestAuthMember, and on success the screen
 * is replaced by SignUpCompleteFragment for flow 2.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

/** 가족회원 등록 인증
 */

public class AuthFamilyMemberFragment extends BaseFragment {

    private Toolbar toolbar;
    private CustomButton backButton;
    private Button requestAuthButton;
    private EditText complexEdit;
    private EditText dongEdit;
    private EditText hoEdit;
    private EditText userNameEdit;

    public static AuthFamilyMemberFragment newInstance() {
        return new AuthFamilyMemberFragment();
    }

    private void setRequestAuthListener() {

        // The fields are filled here, after onCreateView has bound them, so they are ready before
        // the button can be pressed.
        loadUserInfo();

        requestAuthButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                // The spinner is closed in onSuccess before the screen changes.
                showLoadingProgressBar();


                // The request body is an empty BaseRequestDTO; none of the displayed fields are
                // sent with it.
                NetRetrofit.getInstance().getService().requestAuthMember(new BaseRequestDTO()).enqueue(new RetrofitCallBack<BaseResponseDTO>(new OnSuccessListener<BaseResponseDTO>() {
                    @Override
                    public void onSuccess(BaseResponseDTO body) {
                        closeLoadingProgressBar();
                        if(getBaseActivity() != null) {
                            // Uses removeAndAddFragment with 2, unlike the code-entry screen,
                            // which uses goToFragment with 1 and a user name.
                            getBaseActivity().removeAndAddFragment(SignUpCompleteFragment.newInstance(2));
                        }
                    }
                }));

            }
        });
    }

    private void setBackListener() {
        backButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                // The null check covers a click that arrives after the fragment has left its
                // activity.
                if(getActivity() != null) getActivity().onBackPressed();
            }
        });
    }

    /**
     * All four fields are turned off so they only display values and can't be edited.
     */
    private void loadUserInfo() {
        complexEdit.setEnabled(false);
        dongEdit.setEnabled(false);
        hoEdit.setEnabled(false);
        userNameEdit.setEnabled(false);

        // The fields are written only when LoginUser delivers the login data through this
        // callback.
        LoginUser.getInstance().getInfo(new OnLoginListener() {
            @Override
            public void onLoginListener(SignInResponseDTO.Login login) {
                complexEdit.setText(login.getComplexnm());
                dongEdit.setText(login.getBuildingnm());
                hoEdit.setText(login.getHouseholdno());
                userNameEdit.setText(login.getUsernm());
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getBaseActivity().setToolbar(toolbar);

        setBackListener();
        setRequestAuthListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_auth_family_member, container, false);

        toolbar = layout.findViewById(R.id.auth_family_member_toolbar);
        backButton = (CustomButton)layout.findViewById(R.id.auth_family_member_back_btn);
        requestAuthButton = (Button)layout.findViewById(R.id.auth_family_member_request_auth_number);
        complexEdit = (EditText)layout.findViewById(R.id.auth_family_member_complex_edit);
        dongEdit = (EditText)layout.findViewById(R.id.auth_family_member_dong);
        hoEdit = (EditText)layout.findViewById(R.id.auth_family_member_ho);
        userNameEdit = (EditText)layout.findViewById(R.id.auth_family_member_user_name_edit);

        return layout;
    }
}
