/*
 * Lets the user scan a charger QR code and then open a dialog that shows a one-time code for
 * starting a charge. onCreateView binds the views, onActivityCreated installs the toolbar and
 * click handlers, and the scan result comes back in onActivityResult. A valid scan of the form
 * stationId,chargerId shows both IDs and asks the server for an OTP. The scanned text and the OTP
 * are kept in two fields that the charge button reads. A cancelled or malformed scan clears both
 * fields and hides the result panel.
 */
package hea.iot.smarthome.app.hillstate.evcharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.CaptureActivity;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.EvChargeRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.EvChargeResponseDTO;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;

public class EvChargeFragment extends BaseFragment {
    private Toolbar toolbar;
    private CustomButton backButton;
    private ImageView scanIcon;
    private RelativeLayout qrIcon;
    private RelativeLayout qrContents;
    private TextView qrText;
    private Button chargeButton;
    /**
     * Raw text of the last accepted scan. It is null before the first result and empty after a
     * cancelled or rejected scan.
     */
    private String scannedContents;
    /**
     * OTP returned by the server for the last accepted scan. Every scan result resets it to empty,
     * so the code from an earlier charger is cleared when a new scan comes in.
     */
    private String otp;

    public EvChargeFragment() {
    }

    public static EvChargeFragment newInstance() {
        EvChargeFragment fragment = new EvChargeFragment();
        return fragment;
    }

    /**
     * Reads the view fields that onCreateView fills, so it must run after that. onActivityCreated
     * calls it at that point in the lifecycle.
     */
    private void registerClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once the fragment is detached, so a late tap is ignored
                // instead of failing.
                if(getActivity()!= null) {
                    getActivity().onBackPressed();
                }
            }
        });

        scanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQrScanner();
            }
        });

        // The start dialog, which shows the OTP, is offered only when both a scan result and an OTP
        // are held.
        chargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null value means no scan has happened yet. An empty value means a reset, or an
                // OTP request that has not answered yet. In any of these cases the tap does
                // nothing.
                if (scannedContents != null && !scannedContents.isEmpty() && otp != null && !otp.isEmpty()) {
                    // The OTP is passed as the dialog's second text. All three callbacks are
                    // empty, so closing the dialog changes no state in this fragment.
                    DialogHelper.showNormalOneButtonDialog(getBaseActivity(), 2, getString(R.string.evcharge_start_dialog_msg), otp, "", new OnDialogResultListener() {
                        @Override
                        public void resultCancel() {

                        }

                        @Override
                        public void resultFailure(String failureMessage) {

                        }

                        @Override
                        public void resultSuccess(String successMessage) {

                        }
                    });
                }
            }
        });
    }

    private void startQrScanner() {
        // forSupportFragment routes the scan result back to this fragment's onActivityResult
        // instead of the host activity's.
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(EvChargeFragment.this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setPrompt("QR SCANNER");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(true);
        integrator.setBarcodeImageEnabled(true);
        integrator.setOrientationLocked(true);
        integrator.setCaptureActivity(CaptureActivity.class);
        // Launches the capture screen. The outcome arrives later through onActivityResult.
        integrator.initiateScan();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The toolbar is handed to the host activity only when it is a BaseActivity instance that
        // getBaseActivity can return.
        if (null != getBaseActivity()) {
            getBaseActivity().setToolbar(toolbar);
        }
        registerClickListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // parseActivityResult returns null for a request code the scanner did not issue. Such
        // results are handed to super in the last branch.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the scan produced no text, for example when the user backed out.
            // That case falls to the reset branch below.
            if (result.getContents() != null) {
                HLogManager.d("early_debug", result.getContents());
                // Example: "ST01,CH02" splits into two parts and is accepted. "ST01,CH02,X" gives
                // three parts. "ST01," gives one part, because split drops trailing empty strings.
                // Both of the last two are rejected.
                String [] ids = result.getContents().split(",");
                if (ids.length == 2) {
                    qrContents.setVisibility(View.VISIBLE);
                    qrText.setText("충전소 ID : " + ids[0] + "\n\n충전기 ID : " + ids[1]);

                    // The whole raw string is kept, not the two IDs, and only its non-emptiness is
                    // checked later.
                    scannedContents = result.getContents();
                    // Cleared before the request is sent, so the charge button stays inert until
                    // the new OTP arrives.
                    otp = "";

                    EvChargeRequestDTO dto = new EvChargeRequestDTO();
                    dto.setCondition(new EvChargeRequestDTO.Condition());
                    dto.getCondition().setStationid(ids[0]);
                    dto.getCondition().setChargerid(ids[1]);

                    HLogManager.d("early_debug", Utils.convertObjToJSon(dto));

                    // Runs asynchronously. Until onSuccess runs, otp stays empty for this scan.
                    NetRetrofit.getInstance().getService().getEvChargeOtp(dto)
                        .enqueue(new RetrofitCallBack<EvChargeResponseDTO>(new OnSuccessListener<EvChargeResponseDTO>() {
                            @Override
                            public void onSuccess(EvChargeResponseDTO dto) {
                                HLogManager.d("early_debug", "[getEvChargeOtp] onSuccess");
                                // Only the first otpInfo entry is used. No failure listener is
                                // attached, so after a failed request otp stays empty and the
                                // charge button does nothing.
                                otp = dto.getOtpInfo().get(0).getOtp();
                            }
                        }));
                } else {
                    // Any text without exactly two comma-separated parts is treated as a
                    // non-charger code. The user is told, and the state is reset as for a
                    // cancelled scan.
                    Toast.makeText(getActivity(), "충전기 QR코드가 아닙니다.", Toast.LENGTH_SHORT).show();
                    qrContents.setVisibility(View.GONE);
                    scannedContents = "";
                    otp = "";
                }
            } else {
                qrContents.setVisibility(View.GONE);
                scannedContents = "";
                otp = "";
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_evcharge, container, false);

        toolbar = (Toolbar)view.findViewById(R.id.evcharge_toolbar);

        backButton = (CustomButton)view.findViewById(R.id.evcharge_back_btn);
        scanIcon = (ImageView)view.findViewById(R.id.evcharge_scan_icon);
        qrIcon = (RelativeLayout)view.findViewById(R.id.evcharge_qr_icon);
        qrContents = (RelativeLayout)view.findViewById(R.id.evcharge_qr_contents);
        qrText = (TextView)view.findViewById(R.id.evcharge_qr_text);
        chargeButton = (Button)view.findViewById(R.id.charge_ev_btn);

        return view;
    }

}
