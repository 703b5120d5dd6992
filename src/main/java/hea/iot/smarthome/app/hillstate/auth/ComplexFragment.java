/*
 * Registration step where the user picks an area and then an apartment complex from popups before
 * moving on. onActivityCreated builds the inherited validation list, clears the app-wide selected
 * complex, sets the step indicator, sets the title and attaches the listeners. The next button
 * checks both fields. If they are valid, it stores the complex chosen through the inherited
 * aptAdapter and opens either that complex's web login page or the terms screen, then closes this
 * activity. Otherwise it shows a popup listing the missing fields.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.bean.ValidationTypeItemDTO;
import hea.iot.smarthome.app.hillstate.common.ui.edittext.SelectEditText;

/**
 *  단지등록 화면
 */

public class ComplexFragment extends BaseFragment {

    private ImageView termsButtonImage;
    private ImageView authButtonImage;
    private ImageView memberButtonImage;
    private ImageView complexButtonImage;
    private TextView titleText;
    private SelectEditText aptEdit;
    private SelectEditText areaEdit;

    private Button nextButton;
    private Button cancelButton;
    private TextView termsNavigationText;

    public static ComplexFragment newInstance() {
        return new ComplexFragment();
    }

    /**
     * Adds one entry for each empty field, area first and then apartment, and returns true only
     * when the list has no entries. For example, with both fields empty the list gains two entries
     * and the result is false. It only adds to the list and never clears it, so the result also
     * depends on what the list already holds.
     */
    private boolean isValid() { // 회원가입 정보 연산입력 Validation 함수
        if( areaEdit.getText() == null ||
                areaEdit.getText().toString().equals("")) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.area_hint)));
        }

        if( aptEdit.getText() == null ||
                aptEdit.getText().toString().equals("")) {
            validationList.add(new ValidationTypeItemDTO(getString(R.string.HD_0204_04)));
        }

        return validationList.size() <= 0 ? true : false;
    }

    private void setClickListeners() {

        // 다음 버튼
        nextButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                if(isValid()) {
                    if(getActivity() != null){

                        // The chosen complex is saved app-wide before leaving so later screens can
                        // read it; onActivityCreated resets it to null each time this screen
                        // starts.
                        HApplication.getInstance().setSelectedComplex(aptAdapter.getClickedItem());

                        // An integration flag of "Y", or "y", sends the user to the complex's own
                        // login URL in a web view; any other value goes to the terms screen with
                        // the complex's company code.
                        if(aptAdapter.getClickedItemIntegrationyn().equalsIgnoreCase("Y")){
                            CommonOpener.openCommonWebviewActivity(getContext(), aptAdapter.getClickedItemLoginurlvalue());
                            // The web-view branch closes the activity with a plain finish, while
                            // the terms branch uses the sub-activity animation.
                            getActivity().finish();
                        } else {
                            CommonOpener.openTermsActivity(getActivity(), 0, aptAdapter.getClickedItemCompanyCode());
                            getBaseActivity().finishAndSubActivityAnimation();
                        }
                    }
                } else {
                    // The popup lists the entries that isValid just added, one for each empty
                    // field.
                    showValidationPopup(validationList, getString(R.string.HD_0408_01), getString(R.string.HD_0408_03));
                }
            }
        });

        // 취소 버튼
        cancelButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {

                if(getActivity() != null)
                    getActivity().onBackPressed();
            }
        });

        // 지역 선택 팝업
        areaEdit.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                // The area popup receives both the area and the apartment fields; the two nulls
                // fill its remaining parameters.
                showAreaPopup(getAreaEdit(), getAptEdit(), null, null);
            }
        });

        // 공동주택 단지 선택 팝업
        aptEdit.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                showComplexPopup(getAptEdit(), null, null);
            }
        });
    }

    /**
     * Sets the step indicator so that only the complex step is active: the complex image and terms
     * text are enabled, and the terms, authentication and member steps are off.
     */
    private void updateButtonStates() {

        complexButtonImage.setEnabled(true);

        termsNavigationText.setEnabled(true);

        // 약관 동의 이미지 버튼 변경
        termsButtonImage.setEnabled(false);
        // 본인인증 이미지 버튼 변경
        authButtonImage.setEnabled(false);
        // 회원등록 이미지 버튼 변경
        memberButtonImage.setEnabled(false);
    }

    private void setTitleText() {
        titleText.setText(getString(R.string.complex_header_contents));
        // The size is given in pixels because getDimensionPixelSize already turns the dimension
        // into pixels, so it is not scaled a second time.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_12));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The validation list has to exist before any next-button click reaches isValid; the
        // listeners are attached last, after the state and text are set.
        super.onActivityCreated(savedInstanceState);

        // Validation 정보 설정
        createValidationList();

        // 선택된 아파트를 비웁니다.
        HApplication.getInstance().setSelectedComplex(null);

        // 버튼 상태 업데이트
        updateButtonStates();

        // 타이틀 메시지 설정 & 텍스트 사이즈 조정
        setTitleText();
        // 이벤트 셋팅
        setClickListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view fields are bound here, before onActivityCreated uses them.
        View layout = inflater.inflate(R.layout.fragment_complex, container, false);

        nextButton = (Button)layout.findViewById(R.id.complex_next_btn);
        cancelButton = (Button)layout.findViewById(R.id.complex_cancel_btn);
        areaEdit = (SelectEditText)layout.findViewById(R.id.complex_area_edit);
        aptEdit = (SelectEditText)layout.findViewById(R.id.complex_apt_edit);
        titleText = (TextView)layout.findViewById(R.id.terms_navigation_title_text);
        termsButtonImage = (ImageView)layout.findViewById(R.id.terms_button_image_view);
        authButtonImage = (ImageView)layout.findViewById(R.id.auth_button_image_view);
        memberButtonImage = (ImageView)layout.findViewById(R.id.member_button_image_view);
        complexButtonImage = (ImageView)layout.findViewById(R.id.complex_button_image_view);
        termsNavigationText = (TextView)layout.findViewById(R.id.complex_navigation_terms_text_view);

        return layout;
    }

    private SelectEditText getAptEdit() {
        return aptEdit;
    }
    private SelectEditText getAreaEdit() {
        return areaEdit;
    }

}
