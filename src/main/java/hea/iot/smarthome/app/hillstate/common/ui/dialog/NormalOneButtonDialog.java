/*
 * Builds one modal dialog fragment whose icon, texts and buttons are chosen by an integer popup
 * type, and reports which button was pressed to an OnDialogResultListener. The static factories
 * pack the type and strings into the arguments Bundle and attach the listener directly to the new
 * instance. onCreate copies those arguments back into fields, and onCreateView sets up the dialog
 * window and looks up the views. onActivityCreated then calls setupViews, which needs both the
 * fields and the views, so it must run after the other two. setupViews first applies per-type
 * defaults, then lets any non-empty argument strings override them, and ends with OK leading to
 * resultSuccess and cancel to resultFailure, each followed by dismiss.
 */
package hea.iot.smarthome.app.hillstate.common.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.main.TutorialActivity;

public class NormalOneButtonDialog extends DialogFragment {

    private static final String TAG = NormalOneButtonDialog.class.getSimpleName();

    /**
     * These are the argument keys. Each factory writes a subset of them, and onCreate reads only
     * the keys that are present, so a key a factory did not write leaves its field at null, or at
     * 0 for the type.
     */
    private static final String TYPE = "popup_type";
    private static final String TITLE = "popup_title";
    private static final String CONTENTS = "popup_contents";
    private static final String MONTHS = "popup_months";
    private static final String BUTTON_TEXT = "popup_button_text";
    private static final String LEFT_BUTTON_TEXT = "popup_LEFT_button_text";
    private static final String VALIDATION_ADAPTER = "validation_adapter";
    private static final String USER_NAME_TEXT = "user_name_text";
    private static final String ID_PW_TEXT = "id_pw_text";

    /**
     * Read from the TYPE argument and matched against the popup constants below. When the key is
     * absent it stays 0, which is NORMAL_POPUP.
     */
    private int popupType;
    private String title;
    private String contents;
    private String months;
    private String buttonText;
    private String leftButtonText;
    private String userNameText;
    private String idPwText;

    /**
     * Set directly on the instance by the factories rather than through the arguments Bundle. Both
     * click handlers check it for null before calling it.
     */
    private OnDialogResultListener listener;
    /**
     * The arguments carry only a String key for this. onCreate fetches the object from
     * HApplication's popDataHolder with that key and casts it to ValidationAdapter.
     */
    private ValidationAdapter validationAdapter;

    /**
     * Popup types that select a branch in setupViews. A value outside 0 to 8 matches no case, so
     * the views keep the inflated layout's state before the shared text and click setup runs.
     */
    public static final int NORMAL_POPUP = 0;
    public static final int WARNING_POPUP = 1;
    public static final int TWO_BUTTON_POPUP = 2;
    public static final int VALIDATION_POPUP = 3;
    public static final int FIND_ID_POPUP = 4;
    public static final int FIND_PW_POPUP = 5;
    public static final int PUSH_TWO_BUTTON_POPUP = 6;
    public static final int GUIDE_TWO_BUTTON_POPUP = 7;
    public static final int NORMAL_TWO_BUTTON_POPUP = 8;

    // UI component
    private TextView titleTextView, contentsTextView;
    private TextView userNameTextView, idPwTextView;
    private ImageView logoImageView;
    private Button okButton, cancelButton;
    private RecyclerView recyclerView;
    private LinearLayout titleContentsLayout, findIdPwLayout;


    /**
     * For the find-ID and find-PW types, the title and contents parameters are stored as the user
     * name and ID/PW texts instead. TITLE and CONTENTS then stay absent, so those popups keep the
     * resource texts that setupViews picks. For example, newInstance(FIND_ID_POPUP, name, id, l)
     * shows name in the user name view and id in the ID/PW view.
     */
    public static NormalOneButtonDialog newInstance(int type, String title, String contents, OnDialogResultListener listener) {
        NormalOneButtonDialog dialog = new NormalOneButtonDialog();

        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        if (type == FIND_ID_POPUP || type == FIND_PW_POPUP) {
            bundle.putString(USER_NAME_TEXT, title);
            bundle.putString(ID_PW_TEXT, contents);
        } else {
            bundle.putString(TITLE, title);
            bundle.putString(CONTENTS, contents);
        }

        dialog.setArguments(bundle);
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Adds a custom OK button label. setupViews applies it after the per-type label, so it wins
     * whenever it is non-empty.
     */
    public static NormalOneButtonDialog newInstance(int type, String title, String contents, String buttonText, OnDialogResultListener listener) {
        NormalOneButtonDialog dialog = new NormalOneButtonDialog();

        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(TITLE, title);
        bundle.putString(CONTENTS, contents);
        bundle.putString(BUTTON_TEXT, buttonText);
        dialog.setArguments(bundle);
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Also carries a cancel button label. It is applied even for types whose cancel button is
     * hidden, where it has no visible effect.
     */
    public static NormalOneButtonDialog newInstance(int type, String title, String contents, String leftButtonText, String buttonText, OnDialogResultListener listener) {
        NormalOneButtonDialog dialog = new NormalOneButtonDialog();

        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(TITLE, title);
        bundle.putString(CONTENTS, contents);
        bundle.putString(LEFT_BUTTON_TEXT, leftButtonText);
        bundle.putString(BUTTON_TEXT, buttonText);
        dialog.setArguments(bundle);
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Adds a months value. When it is non-empty, setupViews formats it into the HD_0102_11 string,
     * and that text replaces the contents text.
     */
    public static NormalOneButtonDialog newInstance(int type, String title, String contents, String _months, String leftButtonText, String buttonText, OnDialogResultListener listener) {
        NormalOneButtonDialog dialog = new NormalOneButtonDialog();

        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(TITLE, title);
        bundle.putString(CONTENTS, contents);
        bundle.putString(MONTHS, _months);
        bundle.putString(LEFT_BUTTON_TEXT, leftButtonText);
        bundle.putString(BUTTON_TEXT, buttonText);
        dialog.setArguments(bundle);
        dialog.listener = listener;
        return dialog;
    }

    /**
     * The validationAdapter parameter is a lookup key, not an adapter. The object stored under
     * that key must be a ValidationAdapter, or the cast in onCreate fails.
     */
    public static NormalOneButtonDialog newInstanceValidation(int type, String title, String contents, String validationAdapter,
                                                             OnDialogResultListener listener) {
        NormalOneButtonDialog dialog = new NormalOneButtonDialog();

        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(TITLE, title);
        bundle.putString(CONTENTS, contents);
        bundle.putString(VALIDATION_ADAPTER, validationAdapter);
        dialog.setArguments(bundle);
        dialog.listener = listener;
        return dialog;
    }

    /**
     * setupViews is called here because by this point onCreate has filled the fields and
     * onCreateView has assigned every view reference that setupViews touches.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    /**
     * The switch sets the icon, colors and default button labels for the type. Non-empty argument
     * strings then override those defaults, and finally both click listeners are attached,
     * whatever the type.
     */
    private void setupViews() {
        switch (popupType) {
            case NORMAL_POPUP:
                logoImageView.setImageResource(R.drawable.pop_icon_info);
                cancelButton.setVisibility(View.GONE);
                okButton.setText(getString(R.string.HD_0102_04));
                break;

            case WARNING_POPUP:
                logoImageView.setImageResource(R.drawable.pop_icon_warning);
                titleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dialog_warning_text));
                cancelButton.setVisibility(View.GONE);
                okButton.setText(getString(R.string.HD_0102_04));
                break;

            case TWO_BUTTON_POPUP:
                logoImageView.setImageResource(R.drawable.pop_icon_warning);
                titleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dialog_warning_text));
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(getString(R.string.HD_0102_05));
                okButton.setText(getString(R.string.HD_0102_04));
                break;

            // Only this type makes the list visible and gives it a layout manager and the adapter
            // obtained in onCreate.
            case VALIDATION_POPUP:
                recyclerView.setVisibility(View.VISIBLE);
                logoImageView.setImageResource(R.drawable.pop_icon_warning);
                titleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dialog_warning_text));
                cancelButton.setVisibility(View.GONE);
                cancelButton.setText(getString(R.string.HD_0102_05));
                okButton.setText(getString(R.string.HD_0102_04));
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(validationAdapter);

                /* validation item 개수에 따른 layout 높이 처리 */
                if (validationAdapter != null) {
                    // Fewer than four items let the list wrap its content, while four or more fix
                    // its height to common_recycler_view_max_height. With 3 items the list grows
                    // to fit, and with 10 it scrolls within that height. A null adapter leaves the
                    // layout params as inflated.
                    if (validationAdapter.getItemCount() < 4) {
                        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        recyclerView.setLayoutParams(lp);
                    } else {
                        // getDimension returns pixels as a float, and the int cast below drops any
                        // fraction, so 300.5 becomes 300.
                        float scale = getResources().getDimension(R.dimen.common_recycler_view_max_height);
                        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
                        lp.height = (int) scale;
                        recyclerView.setLayoutParams(lp);
                    }
                }
                break;

            // Centers the texts and reveals the user name and ID/PW rows. Title and contents come
            // from resources here because the find-ID factory path never writes TITLE or CONTENTS.
            case FIND_ID_POPUP:
                titleContentsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                findIdPwLayout.setVisibility(View.VISIBLE);

                titleTextView.setText(getString(R.string.HD_0205_01));
                contentsTextView.setText(getString(R.string.HD_0205_02));
                contentsTextView.setGravity(Gravity.CENTER);
                contentsTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_sign_up_complete_detail_text));
                contentsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dialog_normal_one_button_find_id_pw_contents_text_size));
                userNameTextView.setText(userNameText);
                idPwTextView.setText(idPwText);

                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(getString(R.string.HD_0201_10));
                okButton.setText(getString(R.string.HD_0201_08));
                break;

            // Works like the find-ID case but with its own resource texts and only the OK button.
            // The user name view is set twice and ends up showing userNameText.
            case FIND_PW_POPUP:
                titleContentsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                findIdPwLayout.setVisibility(View.VISIBLE);

                titleTextView.setText(getString(R.string.HD_0207_01));
                userNameTextView.setText(getString(R.string.HD_0207_01));
                contentsTextView.setText(getString(R.string.HD_0207_02));
                contentsTextView.setGravity(Gravity.CENTER);
                contentsTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_sign_up_complete_detail_text));
                contentsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dialog_normal_one_button_find_id_pw_contents_text_size));
                userNameTextView.setText(userNameText);
                idPwTextView.setText(idPwText);

                cancelButton.setVisibility(View.GONE);
                okButton.setText(getString(R.string.HD_0201_08));
                break;

            case PUSH_TWO_BUTTON_POPUP:
                logoImageView.setImageResource(R.drawable.pop_icon_info);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(getString(R.string.HD_0102_05));
                okButton.setText(getString(R.string.HD_0102_04));
                break;

            case GUIDE_TWO_BUTTON_POPUP:
                logoImageView.setImageResource(R.drawable.pop_icon_info);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(getString(R.string.HD2_0701_02));
                okButton.setText(getString(R.string.HD2_0701_03));
                break;

            case NORMAL_TWO_BUTTON_POPUP:
                logoImageView.setImageResource(R.drawable.pop_icon_info);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(getString(R.string.HD_0102_05));
                okButton.setText(getString(R.string.HD_0102_04));
                break;
        }

        // This runs after the switch on purpose. A non-empty title or contents from the arguments
        // replaces any text the switch set, and an empty or missing one hides that view entirely,
        // except for the find-ID and find-PW types, which keep the texts the switch set.
        if (!Utils.isEmpty(title)) {
            titleTextView.setText(title);
        } else if (popupType != FIND_ID_POPUP && popupType != FIND_PW_POPUP) {
            titleTextView.setVisibility(View.GONE);
        }

        if (!Utils.isEmpty(contents)) {
            contentsTextView.setText(contents);
        } else if (popupType != FIND_ID_POPUP && popupType != FIND_PW_POPUP) {
            contentsTextView.setVisibility(View.GONE);
        }

        // This runs after the contents step, so a non-empty months replaces the contents text. It
        // changes only the text: if the contents step hid the view, the view stays hidden.
        if (!Utils.isEmpty(months)) {
            String textMonths = String.format(getString(R.string.HD_0102_11), months);
            contentsTextView.setText(textMonths);
        }

        // A custom label, when non-empty, replaces whatever OK label the switch chose.
        if (!Utils.isEmpty(buttonText)) {
            okButton.setText(buttonText);
        }

        // Applied regardless of the cancel button's visibility, which the switch has already
        // decided.
        if (!Utils.isEmpty(leftButtonText)) {
            cancelButton.setText(leftButtonText);
        }

        // OK reports resultSuccess with an empty string and then closes the dialog.
        okButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                if (listener != null)
                    listener.resultSuccess("");
                dismiss();
            }
        });

        // Cancel reports resultFailure with an empty string and closes. It uses a plain
        // View.OnClickListener, unlike the OK button.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.resultFailure("");
                dismiss();
            }
        });
    }

    /**
     * Copies each argument that is present into its field. A null arguments Bundle leaves every
     * field at its default, which shows a NORMAL_POPUP with no strings.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(TYPE))
                popupType = getArguments().getInt(TYPE);
            if (getArguments().containsKey(TITLE))
                title = getArguments().getString(TITLE);
            if (getArguments().containsKey(CONTENTS))
                contents = getArguments().getString(CONTENTS);
            if (getArguments().containsKey(MONTHS))
                months = getArguments().getString(MONTHS);
            if (getArguments().containsKey(BUTTON_TEXT))
                buttonText = getArguments().getString(BUTTON_TEXT);
            if (getArguments().containsKey(LEFT_BUTTON_TEXT))
                leftButtonText = getArguments().getString(LEFT_BUTTON_TEXT);
            // setupViews checks this for null before sizing the list, so a null result only skips
            // that sizing step.
            if (getArguments().containsKey(VALIDATION_ADAPTER))
                validationAdapter = (ValidationAdapter) HApplication.getInstance().popDataHolder(getArguments().getString(VALIDATION_ADAPTER));
            if (getArguments().containsKey(USER_NAME_TEXT))
                userNameText = getArguments().getString(USER_NAME_TEXT);
            if (getArguments().containsKey(ID_PW_TEXT))
                idPwText = getArguments().getString(ID_PW_TEXT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content view is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog window background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancel and outside-touch cancel both off, code in this class closes the dialog only
        // through dismiss, either in the button handlers or in the key listener below.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener(){

            @Override
            public boolean onKey(DialogInterface arg0, int keycode,
                                 KeyEvent event) {
                // Inside TutorialActivity, any key event, including each down and up event of the
                // back key, dismisses the dialog without notifying the listener.
                if(getActivity() instanceof TutorialActivity) {
                    dismiss();
                }
                // Returning true consumes back key events, so back neither cancels the dialog nor
                // reaches the activity. Other keys return false and are handled normally.
                if (keycode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // The layout is inflated without attaching it to container, and the returned view becomes
        // the dialog's content. The references found below are used by setupViews later in the
        // lifecycle.
        View view = inflater.inflate(R.layout.dialog_normal_one_button, container, false);
        titleTextView = (TextView) view.findViewById(R.id.dialog_normal_one_button_title_text);
        contentsTextView = (TextView) view.findViewById(R.id.dialog_normal_one_button_contents_text);
        userNameTextView = (TextView) view.findViewById(R.id.dialog_normal_one_button_user_name_text);
        idPwTextView = (TextView) view.findViewById(R.id.dialog_normal_one_button_id_pw_text);
        logoImageView = (ImageView) view.findViewById(R.id.dialog_normal_one_button_logo_image);
        okButton = (Button) view.findViewById(R.id.dialog_normal_one_button_ok);
        cancelButton = (Button) view.findViewById(R.id.dialog_normal_one_button_cancel);
        recyclerView = (RecyclerView) view.findViewById(R.id.dialog_normal_one_button_rv_list);
        titleContentsLayout = (LinearLayout) view.findViewById(R.id.dialog_normal_one_button_title_contents_layout);
        findIdPwLayout = (LinearLayout) view.findViewById(R.id.dialog_normal_one_button_find_id_pw_layout);
        return view;
    }
}
