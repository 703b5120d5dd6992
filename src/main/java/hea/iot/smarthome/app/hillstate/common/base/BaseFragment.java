/*
 * Base fragment that logs each lifecycle step, keeps itself registered with the event bus between
 * onActivityCreated and onDestroyView, and stops the NFC service on destroy if it is running. Its
 * main job is a cascading address picker: the area, complex, dong and ho popups each fetch a list
 * from the server, wrap it in a SelectAdapter and show a select dialog. The adapters are kept in
 * fields because each later request reads the code clicked in an earlier one, and a selection at
 * one level clears the fields below it. Loading-indicator and validation helpers forward to the
 * host BaseActivity and DialogHelper.
 */
package hea.iot.smarthome.app.hillstate.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.AreaListResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.Complex;
import hea.iot.smarthome.app.hillstate.auth.bean.ComplexListRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.ComplexListResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.DongListRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.DongListResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.HoListRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.HoListResponseDTO;
import hea.iot.smarthome.app.hillstate.common.BusProvider;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnSelectedComplexListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.SelectAdapter;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.ValidationAdapter;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.bean.ValidationTypeItemDTO;
import hea.iot.smarthome.app.hillstate.nfccard.hce.NfcService;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {
    /**
     * Adapters from the latest popup at each level. Each stays null until its popup has loaded,
     * and later requests read its clicked code: the area code for complexes, the complex code for
     * dongs and hos, and the building number for hos.
     */
    protected SelectAdapter aptAdapter, dongAdapter, hoAdapter, areaAdapter;
    /**
     * Resolved from the runtime class, so each subclass logs under its own name.
     */
    public String logTag = this.getClass().getSimpleName();

    public List<ValidationTypeItemDTO> validationList;

    /**
     * Rows to check again when a popup reopens. They start at 0, and the clear methods reset them
     * to -1. For example, picking the third dong stores 2, the next dong popup opens with row 2
     * checked, and choosing a new complex sets the value back to -1.
     */
    private int lastAptPosition;
    private int lastDongPosition;
    private int lastHoPosition;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    public Handler handler = new Handler();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        HLogManager.d(logTag, "[onActivityCreated]");

        // This registration is undone in onDestroyView, so bus events reach the fragment only
        // between these two callbacks.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HLogManager.d(logTag, "[onCreate]");

        // When the fragment is recreated without arguments, the saved-state bundle is used as its
        // arguments, so code that reads getArguments still finds its values.
        if (getArguments() == null && savedInstanceState != null) {
            HLogManager.d(logTag, "[onCreate][savedInstanceState]");
            setArguments(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        HLogManager.d(logTag, "[onStart]");
    }

    @Override
    public void onResume() {
        super.onResume();
        HLogManager.d(logTag, "[onResume]");
    }

    @Override
    public void onPause() {
        super.onPause();
        HLogManager.d(logTag, "[onPause]");
    }

    @Override
    public void onStop() {
        super.onStop();
        HLogManager.d(logTag, "[onStop]");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any fragment derived from this class stops the running NFC service when it is destroyed;
        // getActivity must still be non-null at this point.
        if (NfcService.isRunning()) {
            getActivity().stopService(new Intent(getActivity(), NfcService.class));
        }
        HLogManager.d(logTag, "[onDestroy]");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HLogManager.d(logTag, "[onCreateView]");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the superclass tears down the view, matching the registration in
        // onActivityCreated.
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }

    /**
     * Returns null when the fragment is detached or its host is not a BaseActivity; the popups
     * pass this value straight to DialogHelper.
     */
    public BaseActivity getBaseActivity() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        return null;
    }

    public HApplication getHApplication() {
        return HApplication.getInstance();
    }

    public void showLoadingProgressBar() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingProgressBar();
        }
    }

    /**
     * isParent is passed through unchanged, while the no-argument overload leaves the choice to
     * BaseActivity.
     */
    public void showLoadingProgressBar(boolean isParent) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingProgressBar(isParent);
        }
    }

    public void closeLoadingProgressBar() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).closeLoadingProgressBar();
        }
    }


    /**
     * 단지 팝업
     *
     * @param aptText
     * @param dongText
     * @param hoText
     */
    public void showComplexPopup(EditText aptText, EditText dongText, EditText hoText) {
        // Passes no listener, so choosing a complex only updates the fields.
        showComplexPopup(aptText, dongText, hoText, null);
    }

    /**
     * 동 팝업
     */
    public void showDongPopup(EditText dongText, EditText hoText) {
        // An empty code makes the dong request fall back to the complex clicked in aptAdapter.
        showDongPopup(dongText, hoText, "");
    }

    /**
     * 호 팝업
     *
     * @param hoText
     */
    public void showHoPopup(EditText hoText) {
        // An empty code makes the ho request fall back to the complex clicked in aptAdapter.
        showHoPopup(hoText, "");
    }

    /**
     * complexCode가 넘어 올경우 강제로 넣어 주어야 한다.
     *
     * @param dongText
     * @param hoText
     * @param complexCode
     */
    public void showDongPopup(EditText dongText, EditText hoText, String complexCode) {
        // The indicator opens before the request and is closed once the response has been handled.
        showLoadingProgressBar();
        DongListRequestDTO body = new DongListRequestDTO();
        body.setCondition(new DongListRequestDTO.Condition());

        // Picks the complex code. When complexCode is empty, aptAdapter's clicked code is used, or
        // the empty value itself if aptAdapter is null. A non-empty complexCode is sent exactly as
        // given.
        if (Utils.isEmpty(complexCode)) {
            body.getCondition().setComplexcd(aptAdapter != null ? aptAdapter.getClickedItemCode() : complexCode);
        } else {
            body.getCondition().setComplexcd(complexCode);
        }

        NetRetrofit.getInstance().getService().getDongList(body).enqueue(new RetrofitCallBack<>(new OnSuccessListener<DongListResponseDTO>() {
            @Override
            public void onSuccess(DongListResponseDTO response) {
                // Skips all UI work if the fragment was detached while the request was running.
                if (!isAdded()) return;
                if (Utils.isValidResponse(getContext(), response)) {
                    // Each row is built from a building number and a building name.
                    List<Complex> items = new ArrayList<>();
                    for (int i = 0; i < response.getComplexbuilding().size(); i++) {
                        items.add(new Complex(response.getComplexbuilding().get(i).getBuildingno(), response.getComplexbuilding().get(i).getBuildingnm()));
                    }

                    // 의도:
                    //    - 동 팝업에 이전에 선택한 동 선택이 체크되어 있어야 한다.
                    dongAdapter = new SelectAdapter(items);
                    dongAdapter.setLastCheckedPosition(lastDongPosition);

                    DialogHelper.showSelectDialog(getBaseActivity(), getString(R.string.HD_0303_01), dongAdapter, new OnDialogResultListener() {
                        @Override
                        public void resultSuccess(String title) {
                            // 의도:
                            //    - 동 팝업에서 선택된 값의 위치를 기억해야 한다.
                            lastDongPosition = dongAdapter.getLastCheckedPosition();

                            dongText.setText(title);

                            // Choosing a dong empties the ho field, enables it and sets
                            // lastHoPosition to -1, so the next ho popup opens with no row
                            // checked.
                            clearHoSelection(hoText, true);
                        }

                        @Override
                        public void resultCancel() {

                        }

                        @Override
                        public void resultFailure(String errorDesc) {

                        }
                    });
                }

                // Runs whether or not the response was valid, so the indicator also closes after
                // an invalid response.
                closeLoadingProgressBar();
            }
        }));
    }

    /**
     * 호 팝업
     *
     * @param hoText
     * @param complexCode
     */
    public void showHoPopup(EditText hoText, String complexCode) {
        showLoadingProgressBar();
        HoListRequestDTO body = new HoListRequestDTO();
        body.setCondition(new HoListRequestDTO.Condition());

        // Precondition: dongAdapter must already hold a clicked building, and aptAdapter must
        // exist when complexCode is empty, because both are read here without null checks.
        body.getCondition().setComplexcd(Utils.isEmpty(complexCode) ? aptAdapter.getClickedItemCode() : complexCode);

        body.getCondition().setBuildingno(dongAdapter.getClickedItemCode());

        NetRetrofit.getInstance().getService().getHoList(body).enqueue(new RetrofitCallBack<>(new OnSuccessListener<HoListResponseDTO>() {
            @Override
            public void onSuccess(HoListResponseDTO response) {
                if (!isAdded()) return;
                // Unlike the dong popup, this closes the indicator before the response is
                // validated, so the select dialog opens with the indicator already gone.
                closeLoadingProgressBar();

                if (Utils.isValidResponse(getContext(), response)) {
                    List<Complex> items = new ArrayList<>();
                    for (int i = 0; i < response.getHousehold().size(); i++) {
                        // Each row pairs the household code with the household number.
                        items.add(new Complex(response.getHousehold().get(i).getHouseholdcd(), response.getHousehold().get(i).getHouseholdno()));
                    }

                    // 의도:
                    //    - 호 팝업에 이전에 선택한 호 선택이 체크되어 있어야 한다.
                    hoAdapter = new SelectAdapter(items);
                    hoAdapter.setLastCheckedPosition(lastHoPosition);

                    DialogHelper.showSelectDialog(getBaseActivity(), getString(R.string.HD_0303_03), hoAdapter, new OnDialogResultListener() {
                        @Override
                        public void resultSuccess(String title) {

                            // 의도:
                            //    - 호 팝업에서 선택된 값의 위치를 기억해야 한다.
                            lastHoPosition = hoAdapter.getLastCheckedPosition();

                            // Ho is the last level, so no other field is cleared here.
                            hoText.setText(title);
                        }

                        @Override
                        public void resultCancel() {
                        }

                        @Override
                        public void resultFailure(String errorDesc) {
                        }
                    });
                }
            }
        }));
    }

    /**
     * 단지 팝업
     *
     * @param aptText
     * @param dongText
     * @param hoText
     */
    public void showComplexPopup(EditText aptText, EditText dongText, EditText hoText, OnSelectedComplexListener selectedComplexListener) {
        showLoadingProgressBar();
        ComplexListRequestDTO body = new ComplexListRequestDTO();
        body.setCondition(new ComplexListRequestDTO.Condition());

        // The area code is sent only after an area has been clicked; otherwise the condition
        // carries no area code.
        if (areaAdapter != null && !Utils.isEmpty(areaAdapter.getClickedItemCode())) {
            body.getCondition().setAreacd(areaAdapter.getClickedItemCode());
        }

        NetRetrofit.getInstance().getService().getComplexList(body).enqueue(new RetrofitCallBack<>(new OnSuccessListener<ComplexListResponseDTO>() {
            @Override
            public void onSuccess(ComplexListResponseDTO response) {
                if (!isAdded()) return;
                HLogManager.d(logTag, "[getComplexList][onResponse] : " + Utils.convertObjToJSon(response));

                // An empty complex list still produces an adapter, so the dialog opens with no
                // rows.
                if (!Utils.isEmpty(response.getComplex())) {
                    aptAdapter = new SelectAdapter(response.getComplex());
                } else {
                    aptAdapter = new SelectAdapter(new ArrayList<>());
                }

                // 의도:
                //    - 단지 팝업에 이전에 선택한 단지 선택이 체크되어 있어야 한다.
                aptAdapter.setLastCheckedPosition(lastAptPosition);

                DialogHelper.showSelectDialog(getBaseActivity(), getString(R.string.HD_0302_01), aptAdapter, new OnDialogResultListener() {
                    @Override
                    public void resultSuccess(String title) {

                        // When both the dong and ho fields are given, a new complex empties them,
                        // enables the dong field and disables the ho field until a dong is picked.
                        aptText.setText(title);

                        // 동, 호 초기화...
                        if (dongText != null && hoText != null) clearDongSelection(dongText, hoText, true);

                        // The listener receives the code clicked in aptAdapter.
                        if (selectedComplexListener != null)
                            selectedComplexListener.onSelectedComplexListener(aptAdapter.getClickedItemCode());
                    }

                    @Override
                    public void resultCancel() {
                    }

                    @Override
                    public void resultFailure(String errorDesc) {
                    }
                });

                closeLoadingProgressBar();
            }
        }));
    }

    public void showAreaPopup(final EditText areaText, final EditText aptText, final EditText dongText, final EditText hoText) {
        showLoadingProgressBar();

        // The area list request sends a plain BaseRequestDTO with no condition.
        BaseRequestDTO body = new BaseRequestDTO();

        NetRetrofit.getInstance().getService().getAreaList(body).enqueue(new RetrofitCallBack<>(new OnSuccessListener<AreaListResponseDTO>() {
            @Override
            public void onSuccess(AreaListResponseDTO response) {
                if (!isAdded()) return;
                HLogManager.d(logTag, "[getComplexList][onResponse] : " + Utils.convertObjToJSon(response));

                // With an empty area list no dialog opens, and only the indicator is closed.
                if (!Utils.isEmpty(response.getArea())) {
                    List<Complex> complexList = new ArrayList<>();
                    for (int i = 0; i < response.getArea().size(); i++) {
                        complexList.add(new Complex(response.getArea().get(i).getAreacd(), response.getArea().get(i).getAreanm()));
                    }

                    areaAdapter = new SelectAdapter(complexList);

                    DialogHelper.showSelectDialog(getBaseActivity(), getString(R.string.area_desc), areaAdapter, new OnDialogResultListener() {
                        @Override
                        public void resultSuccess(String title) {
                            areaText.setText(title);

                            // Picking an area enables the complex field and clears complex, dong
                            // and ho, leaving dong and ho disabled, so the user picks again from
                            // the complex level.
                            aptText.setEnabled(true);
                            clearAptSelection(aptText, dongText, hoText);
                        }

                        @Override
                        public void resultCancel() {
                        }

                        @Override
                        public void resultFailure(String errorDesc) {
                        }
                    });
                }

                closeLoadingProgressBar();
            }
        }));
    }

    /**
     * Resets the complex level. Dong and ho are cleared only when both fields are given, and they
     * are then left disabled.
     */
    private void clearAptSelection(EditText aptText, EditText dongText, EditText hoText) {
        aptText.setText("");
        lastAptPosition = -1;

        if (dongText != null && hoText != null)
            clearDongSelection(dongText, hoText, false);
    }

    /**
     * Clears the dong text and lastDongPosition and sets the dong field's enabled state from the
     * flag, while the ho field below is always disabled.
     */
    private void clearDongSelection(EditText dongText, EditText hoText, boolean isEnabled) {
        dongText.setText("");
        dongText.setEnabled(isEnabled);
        lastDongPosition = -1;

        clearHoSelection(hoText, false);
    }

    /**
     * Bottom of the cascade: clears the ho text, sets its enabled state and resets lastHoPosition.
     */
    private void clearHoSelection(EditText hoText, boolean isEnabled) {
        hoText.setText("");
        hoText.setEnabled(isEnabled);
        lastHoPosition = -1;
    }

    /**
     * Replaces any earlier list with a new, empty one.
     */
    public void createValidationList() {
        validationList = new ArrayList<>();
    }

    /**
     * Follows the same flow as in BaseDialogFragment: the adapter goes through the application
     * data holder, and the passed list is cleared on every result.
     */
    public void showValidationPopup(List<ValidationTypeItemDTO> data, String title, String description) {
        ValidationAdapter adapter = new ValidationAdapter(data);
        DialogHelper.showValidationDialog(getBaseActivity(), 3, title, description, HApplication.getInstance().putDataHolder(adapter), new OnDialogResultListener() {
            @Override
            public void resultSuccess(String text) {
                data.clear();
            }

            @Override
            public void resultCancel() {
                data.clear();
            }

            @Override
            public void resultFailure(String text) {
                data.clear();
            }
        });
    }
}
