/*
 * Shows a non-cancellable dialog that lists terms fetched from the server, lets the user check
 * them, and posts the resulting Y/N choices back. The caller picks a mode and passes a url and an
 * optional list of term codes through newInstance; onCreate reads them back from the arguments.
 * Once the activity exists, initByType starts one of two flows, each of which reads the login
 * info, requests a terms list and hands it to buildTermsList. That method builds the adapter,
 * which later methods read to validate mandatory terms and to fill the agreement request. The
 * result goes to the listener as success with the url or an empty string, or as cancel.
 */
package hea.iot.smarthome.app.hillstate.common.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.TermsListAdapter;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsAgreeRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsItemDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsRequestDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsResponseDTO;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseDialogFragment;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnItemClickListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnFailedListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.bean.ValidationTypeItemDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the project's BaseDialogFragment, which supplies the loading progress bar calls, the
 * validation popup, getBaseActivity and mValidationList used below.
 */
public class OptionalTermsDialog extends BaseDialogFragment {

  private static final String TAG = "OptionalTermsDialog";

  /**
   * Argument keys written by newInstance and read back in onCreate.
   */
  public static final String KEY_TYPE = "optional_terms_type";
  public static final String KEY_URL = "optional_terms_url";
  public static final String KEY_TERMS_CODE = "optional_terms_code";

  /**
   * Mode values for KEY_TYPE; any other value makes initByType do nothing, so no list is loaded
   * and no buttons are wired.
   */
  public static final int TYPE_OPTION = 0;
  public static final int TYPE_RE_TERMS = 1; // re-agreement mode; cancelling it finishes the app's activities

  /**
   * Mode read from the arguments; it chooses the request and layout in initByType and decides in
   * onCancel whether to finish the activities.
   */
  private int type;
  private String url;
  /**
   * Term types to keep from the server response; null keeps every term.
   */
  private ArrayList<String> termsCodes;

  /**
   * Kept only in this field, not in the arguments, so every call site checks it for null before
   * use.
   */
  private OnDialogResultListener resultListener;
  /**
   * Stays null until buildTermsList runs, which is why hasAllChecked, isValid and the send methods
   * check it.
   */
  private TermsListAdapter adapter;

  private TextView titleText;
  private TextView descText;
  private Button okButton;
  private Button cancelButton;
  private CheckBox allAgreeCheckBox;
  private RecyclerView termsRecyclerView;

  /**
   * Shortcut that passes an empty url and no code filter.
   */
  public static OptionalTermsDialog newInstance(int type, OnDialogResultListener listener) {
    return newInstance(type, "", listener);
  }

  public static OptionalTermsDialog newInstance(
      int type, String url, OnDialogResultListener listener) {
    return newInstance(type, url, null, listener);
  }

  public static OptionalTermsDialog newInstance(
      int type, String url, ArrayList<String> termsCodes, OnDialogResultListener listener) {
    OptionalTermsDialog dialog = new OptionalTermsDialog();
    Bundle args = new Bundle();
    args.putString(KEY_URL, url);
    args.putInt(KEY_TYPE, type);
    // A null list is stored as is and read back as null in onCreate, which means no filtering.
    args.putStringArrayList(KEY_TERMS_CODE, termsCodes);
    dialog.setArguments(args);
    // Only the listener is set directly on the instance; everything else goes through the
    // arguments bundle.
    dialog.resultListener = listener;
    return dialog;
  }

  public int getType() {
    return type;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no arguments the fields keep their defaults: type 0 (TYPE_OPTION), url null and no code
    // filter.
    if (getArguments() != null) {
      type = getArguments().getInt(KEY_TYPE, TYPE_OPTION);
      url = getArguments().getString(KEY_URL, "");
      termsCodes = getArguments().getStringArrayList(KEY_TERMS_CODE);
    }
    // Set here on the fragment as well as on the dialog in onCreateView, so back presses and
    // outside touches do not close it.
    setCancelable(false);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Must run before the content view is attached, which is why it is done here before inflating.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialog().setCancelable(false);
    getDialog().setCanceledOnTouchOutside(false);
    View view = inflater.inflate(R.layout.dialog_optional_terms, container, false);
    okButton = view.findViewById(R.id.dialog_optional_terms_ok);
    cancelButton = view.findViewById(R.id.dialog_optional_terms_cancel);
    titleText = view.findViewById(R.id.dialog_optional_terms_title_text);
    descText = view.findViewById(R.id.dialog_optional_terms_desc_text);
    allAgreeCheckBox = view.findViewById(R.id.dialog_optional_terms_all_agree_check_box);
    termsRecyclerView = view.findViewById(R.id.dialog_optional_terms_rv_list);
    return view;
  }

  /**
   * Both the list and the mode setup need the views found in onCreateView, so they run only after
   * it.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // createValidationList comes from the base class and runs before any mode is set up.
    createValidationList();
    initByType();
  }

  /**
   * A cancel in re-agree mode closes every activity in the task through finishAffinity; in option
   * mode the dialog only closes.
   */
  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    if(type == TYPE_RE_TERMS && getActivity() != null){
      getActivity().finishAffinity();
    }
  }

  /**
   * Dispatches on type to the setup for that mode; an unknown type falls through with no action.
   */
  private void initByType() {
    switch (type) {
      case TYPE_OPTION:
        initOptionalMode();
        break;
      case TYPE_RE_TERMS:
        initReAgreeMode();
        break;
    }
  }

  /**
   * Cancel reports resultCancel and closes; OK first calls sendUserAgreement, but bindOkButton
   * replaces this OK listener once the terms list is built.
   */
  private void bindClickListeners() {
    cancelButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (resultListener != null) resultListener.resultCancel();
            dismissAllowingStateLoss();
          }
        });
    // Only option mode calls this method, so in re-agree mode the OK button has no listener until
    // bindOkButton runs after the terms arrive.
    okButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            sendUserAgreement();
          }
        });
  }

  private void initOptionalMode() {
    bindClickListeners();
    requestSignUpTerms();
  }

  /**
   * Re-agree mode hides Cancel and swaps in its own title, description and OK label before
   * loading.
   */
  private void initReAgreeMode() {
    cancelButton.setVisibility(View.GONE);
    okButton.setText(getString(R.string.UNKNOWN_CODE_58));
    titleText.setText(getString(R.string.UNKNOWN_CODE_46));
    descText.setText(getString(R.string.UNKNOWN_CODE_47));
    requestReAgreeTerms();
  }

  /**
   * Shows the loading bar, then waits for the login info, since the request needs the user's terms
   * company code.
   */
  private void requestSignUpTerms() {
    showLoadingProgressBar("");
    LoginUser.getInstance()
        .getInfo(
            new OnLoginListener() {
              @Override
              public void onLoginListener(SignInResponseDTO.Login infoDTO) {
                TermsRequestDTO requestDTO = new TermsRequestDTO();
                requestDTO.setCondition(new TermsRequestDTO.Condition());
                // "HIOT" is the fixed app type code sent with every terms request in this dialog.
                requestDTO.getCondition().setApptypecd("HIOT");
                requestDTO.getCondition().setTermscompanycd(infoDTO.getTermscompanycd());
                NetRetrofit.getInstance()
                    .getService()
                    .getSignUpTerms(requestDTO)
                    .enqueue(
                        new RetrofitCallBack<TermsResponseDTO>(
                            new OnSuccessListener<TermsResponseDTO>() {
                              @Override
                              public void onSuccess(TermsResponseDTO responseDTO) {
                                // An empty or term-less response leaves the loading bar on and the
                                // list empty; no failure listener is attached here.
                                if (!Utils.isEmpty(responseDTO)
                                    && !Utils.isEmpty(responseDTO.getServiceterms())) {
                                  bindTerms(responseDTO);
                                }
                              }
                            }));
              }
            });
  }

  /**
   * Same request shape as requestSignUpTerms, but it calls the re-agree endpoint and closes the
   * dialog when there is nothing to agree to.
   */
  private void requestReAgreeTerms() {
    showLoadingProgressBar("");
    LoginUser.getInstance()
            .getInfo(
                    new OnLoginListener() {
                      @Override
                      public void onLoginListener(SignInResponseDTO.Login infoDTO) {
                        TermsRequestDTO requestDTO = new TermsRequestDTO();
                        requestDTO.setCondition(new TermsRequestDTO.Condition());
                        requestDTO.getCondition().setApptypecd("HIOT");
                        requestDTO.getCondition().setTermscompanycd(infoDTO.getTermscompanycd());
                        NetRetrofit.getInstance()
                                .getService()
                                .getReAgreeTerms(requestDTO)
                                .enqueue(
                                        new RetrofitCallBack<TermsResponseDTO>(
                                                new OnSuccessListener<TermsResponseDTO>() {
                                                  @Override
                                                  public void onSuccess(TermsResponseDTO responseDTO) {
                                                    if (!Utils.isEmpty(responseDTO)
                                                            && !Utils.isEmpty(responseDTO.getServiceterms())) {
                                                      bindTerms(responseDTO);
                                                    } else {
                                                      // With no terms to re-agree, the dialog hides the
                                                      // loading bar, reports cancel and closes.
                                                      closeLoadingProgressBar();
                                                      if (resultListener != null) resultListener.resultCancel();
                                                      dismissAllowingStateLoss();
                                                    }
                                                  }
                                                }));
                      }
                    });
  }

  private void bindTerms(TermsResponseDTO responseDTO) {
    buildTermsList(responseDTO);
  }

  /**
   * Each server term becomes a view type 0 parent row carrying a one-item child list (type 1) with
   * its content text and notice. For example, codes ["RM"] and a response of PI, SU, RM give one
   * parent row, RM; with no codes all three are kept in server order.
   */
  private void buildTermsList(TermsResponseDTO responseDTO) {
    // The loading bar shown by either request method is closed here on success.
    closeLoadingProgressBar();
    List<TermsItemDTO> items = new ArrayList<>();
    for (TermsResponseDTO.ServiceTerms serviceTerms : responseDTO.getServiceterms()) {
      // The child's last flag is true only when the term has notice content.
      List<TermsItemDTO> children = new ArrayList<>();
      children.add(
          new TermsItemDTO(
              1,
              serviceTerms.getTermscntn(),
              serviceTerms.getTermstype(),
              serviceTerms.getTermsNoticeCntn(),
              !Utils.isEmpty(serviceTerms.getTermsNoticeCntn())));
      // A term is mandatory only when mandatoryyn is "Y" in any case; null, empty or "N" make it
      // optional.
      boolean mandatory =
          !Utils.isEmpty(serviceTerms.getMandatoryyn())
              && Utils.nullCheck(serviceTerms.getMandatoryyn()).equalsIgnoreCase("Y");
      if (termsCodes != null) {
        for (int i = 0; i < termsCodes.size(); i++) {
          // break stops after the first match, so a code repeated in termsCodes still adds the
          // term only once.
          if (termsCodes.get(i).equals(serviceTerms.getTermstype())) {
            items.add(
                new TermsItemDTO(
                    0,
                    resolveTermName(serviceTerms.getTermstype(), serviceTerms.getTermsnm()),
                    mandatory,
                    serviceTerms.getTermstype(),
                    children));
            break;
          }
        }
      } else {
        items.add(
            new TermsItemDTO(
                0,
                resolveTermName(serviceTerms.getTermstype(), serviceTerms.getTermsnm()),
                mandatory,
                serviceTerms.getTermstype(),
                children));
      }
    }
    termsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Row clicks fetch the login info and open the detail screen for the clicked row's term type.
    // The second listener shows the validation popup when the adapter reports terms that depend on
    // another one being agreed first.
    adapter = new TermsListAdapter(items, allAgreeCheckBox, new OnItemClickListener() {
      @Override
      public void onItemClickListener(int position) {
        LoginUser.getInstance()
                .getInfo(
                        new OnLoginListener() {
                          @Override
                          public void onLoginListener(SignInResponseDTO.Login infoDTO) {
                            CommonOpener.openTermsDetailActivity(
                                    getBaseActivity(),
                                    0,
                                    items.get(position).getTermsType(),
                                    true,
                                    "",
                                    infoDTO.getTermscompanycd());
                          }
                        });
      }
    }, new TermsListAdapter.TermsValidationListener() {
      @Override
      public void onInValidTerms(List<ValidationTypeItemDTO> validationList) {
        showValidationPopup(validationList, getString(R.string.HD_0401_01), "마케팅 및 홍보 목적의 개인정보 활용이 먼저 동의되어야합니다.");
      }
    });
    termsRecyclerView.setAdapter(adapter);
    // Sets the pool size for view types 0 and 1 to zero, so scrolled-off rows are not pooled for
    // reuse.
    termsRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
    termsRecyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);
    // The all-agree box is handed to the adapter, and clicking it pushes its new checked state to
    // every row through typeTitleNotifyDataSetChanged.
    allAgreeCheckBox.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            adapter.typeTitleNotifyDataSetChanged(allAgreeCheckBox.isChecked());
          }
        });
    // Replaces the OK click listener now that the adapter exists for isValid to read.
    bindOkButton();
  }

  // Falls back to a default title for known terms types when the server sends no name
  private String resolveTermName(String termsType, String termsnm) {
    // The fallback applies only when termsnm is empty and termsType is not. An unknown type yields
    // "" rather than the original value.
    if (Utils.isEmpty(termsnm) && !Utils.isEmpty(termsType)) {
      switch (termsType) {
        case "PI":
          termsnm = getString(R.string.HD2_0701_04);
          break;
        case "SU":
          termsnm = getString(R.string.HD_7901_07);
          break;
        case "TP":
          termsnm = getString(R.string.UNKNOWN_CODE_09);
          break;
        default:
          termsnm = "";
          break;
      }
    }
    return termsnm;
  }

  /**
   * Returns true only when at least one parent row exists and every parent row is checked. For
   * example, rows [checked, checked] give true, [checked, unchecked] give false, and no rows or a
   * null adapter give false.
   */
  private boolean hasAllChecked() {
    boolean allChecked = false;
    if (adapter != null) {
      for (int i = 0; i < adapter.getItemCount(); i++) {
        if (adapter.getItemViewType(i) == 0) {
          if (!adapter.getItems().get(i).isChecked()) {
            return false;
          } else {
            allChecked = true;
          }
        }
      }
    }
    return allChecked;
  }

  /**
   * Sends only the TP, LO and RM choices; other term types in the list are skipped by the switch.
   */
  private void sendUserAgreement() {
    showLoadingProgressBar("");
    TermsAgreeRequestDTO requestDTO = new TermsAgreeRequestDTO();
    requestDTO.setCondition(new TermsAgreeRequestDTO.Condition());
    // This log runs before the loop fills the condition.
    HLogManager.d(TAG, "[setUserAgreementTerms][request] : " + Utils.convertObjToJSon(requestDTO));
    // Only parent rows (type 0) carry term types; child rows are skipped.
    if (adapter != null && adapter.getItemCount() > 0) {
      for (int i = 0; i < adapter.getItemCount(); i++) {
        if (adapter.getItems().get(i).getType() == 0) {
          switch (Utils.nullCheck(adapter.getItems().get(i).getTermsType())) {
            case "TP":
              requestDTO
                  .getCondition()
                  .setAgreementaddition1yn(adapter.getItems().get(i).isChecked() ? "Y" : "N");
              break;
            case "LO":
              requestDTO
                  .getCondition()
                  .setAgreementlocationserviceyn(adapter.getItems().get(i).isChecked() ? "Y" : "N");
              break;
            case "RM":
              requestDTO
                  .getCondition()
                  .setAgreementreceivingmarketingyn(
                      adapter.getItems().get(i).isChecked() ? "Y" : "N");
              break;
          }
        }
      }
    }
    // On success the dialog reports the url when every term is checked, or "" otherwise; on
    // failure it closes first and then hands the response to the app-wide error check.
    NetRetrofit.getInstance()
        .getService()
        .exeTermsAgree(requestDTO)
        .enqueue(
            new RetrofitCallBack<BaseResponseDTO>(
                new OnSuccessListener<BaseResponseDTO>() {
                  @Override
                  public void onSuccess(BaseResponseDTO responseDTO) {
                    HLogManager.d(
                        TAG, "[setUserAgreementTerms][response] : " + Utils.convertObjToJSon(responseDTO));
                    closeLoadingProgressBar();
                    if (resultListener != null)
                      resultListener.resultSuccess(hasAllChecked() ? url : "");
                    dismissAllowingStateLoss();
                  }
                })
                .setOnFailedListener(
                    new OnFailedListener() {
                      @Override
                      public void onFailed(BaseResponseDTO responseDTO) {
                        dismissAllowingStateLoss();
                        HApplication.getInstance().checkRetrofitError(responseDTO);
                      }
                    }));
  }

  /**
   * OnOneOffClickListener calls onOneClick for the click; validation decides between sending and
   * showing the list of unchecked mandatory terms.
   */
  private void bindOkButton() {
    okButton.setOnClickListener(
            new OnOneOffClickListener() {
              @Override
              public void onOneClick(View v) {
                // isValid also fills mValidationList, which the popup in the else branch shows.
                boolean isValid = isValid();

                if (isValid) {
                  sendAgreement();
                } else {
                  showValidationPopup(mValidationList, getString(R.string.HD_0404_01), getString(R.string.HD_0404_03));
                }
              }
            });
  }

  /**
   * Adds one entry to mValidationList for each mandatory parent row left unchecked, and returns
   * false when that list is not empty. Entries already in the list before the call also make the
   * result false.
   */
  private boolean isValid() {
    boolean isValid = true;
    if (adapter != null) {
      for (int i = 0; i < adapter.getItemCount(); i++) {
        if (adapter.getItemViewType(i) == 0) {
          if (adapter.getItems().get(i).isMandatory()) {
            if (!adapter.getItems().get(i).isChecked()) {
              // The popup title is the row title with the HD_0401_03 text removed.
              String title = adapter.getItems().get(i).getTitle().replace(getString(R.string.HD_0401_03), "");
              mValidationList.add(new ValidationTypeItemDTO(title));
            }
          }
        }
      }
    }
    // The result depends on the whole list size, not only on entries added by this call.
    if (mValidationList.size() > 0) {
      isValid = false;
    }
    return isValid;
  }

  /**
   * Builds the agreement request from the current rows, covering seven term types: PI, SU, TP, LO,
   * RM, VH and AD. A type not in the switch, or a null one (turned into a string by nullCheck),
   * sets no field.
   */
  private void sendAgreement() {
    TermsAgreeRequestDTO requestDTO = new TermsAgreeRequestDTO();
    requestDTO.setCondition(new TermsAgreeRequestDTO.Condition());
    // Rows for the same type set the same field, so the last matching row's state is what is sent.
    if (adapter != null && adapter.getItemCount() > 0) {
      for (int i = 0; i < adapter.getItemCount(); i++) {
        if (adapter.getItems().get(i).getType() == 0) {
          switch (Utils.nullCheck(adapter.getItems().get(i).getTermsType())) {
            case "PI":
              requestDTO
                      .getCondition()
                      .setAgreementpersonalinformationyn(
                              adapter.getItems().get(i).isChecked() ? "Y" : "N");
              break;
            case "SU":
              requestDTO
                      .getCondition()
                      .setAgreementserviceuseyn(
                              adapter.getItems().get(i).isChecked() ? "Y" : "N");
              break;
            case "TP":
              requestDTO
                      .getCondition()
                      .setAgreementaddition1yn(adapter.getItems().get(i).isChecked() ? "Y" : "N");
              break;
            case "LO":
              requestDTO
                      .getCondition()
                      .setAgreementlocationserviceyn(adapter.getItems().get(i).isChecked() ? "Y" : "N");
              break;
            case "RM":
              requestDTO
                      .getCondition()
                      .setAgreementreceivingmarketingyn(
                              adapter.getItems().get(i).isChecked() ? "Y" : "N");
              break;
            case "VH":
              requestDTO
                      .getCondition()
                      .setAgreementvoiceyn(adapter.getItems().get(i).isChecked() ? "Y" : "N");
              break;
            case "AD":
              requestDTO
                      .getCondition()
                      .setAgreementadvertisementyn(
                              adapter.getItems().get(i).isChecked() ? "Y" : "N");
              break;
          }
        }
      }
    }
    // Only a success listener is attached here; the loading bar is neither shown nor closed in
    // this method.
    NetRetrofit.getInstance()
        .getService()
        .exeTermsAgree(requestDTO)
        .enqueue(
                new RetrofitCallBack<BaseResponseDTO>(
                        new OnSuccessListener<BaseResponseDTO>() {
                          @Override
                          public void onSuccess(BaseResponseDTO responseDTO) {
                            // Success reports the given url when every term is checked, and an
                            // empty string otherwise.
                            if (resultListener != null) resultListener.resultSuccess(hasAllChecked() ? url : "");
                            dismissAllowingStateLoss();
                          }
                        }));
  }
}
