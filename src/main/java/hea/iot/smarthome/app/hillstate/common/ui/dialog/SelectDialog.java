/*
 * A dialog fragment that shows a caller-built SelectAdapter as a list, with a title, a close
 * button and an optional search box. newInstance stores the title, adapter and listener in fields.
 * onCreateView inflates the layout, finds the views and makes the dialog non-cancelable.
 * onActivityCreated then sets up those views and the list, and gives the adapter both the listener
 * and this fragment's dialog, so that a row tap reports the choice and closes the dialog.
 */
package hea.iot.smarthome.app.hillstate.common.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseDialogFragment;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.common.ui.recyclerview_divider.SimpleDividerItemDecoration;

public class SelectDialog extends BaseDialogFragment {
    private static final String TAG = SelectDialog.class.getSimpleName();

    private String title;
    private TextView titleText;
    private CustomButton closeButton;
    private OnDialogResultListener listener;
    private RecyclerView recyclerView;
    private SelectAdapter adapter;
    private RelativeLayout container;
    private EditText filterText;

    /**
     * The fragment framework needs a public no-argument constructor; callers use newInstance.
     */
    public SelectDialog() {
        //Empty constructor require
    }

    private void setupViews(){
        titleText.setText(title);

        // The close button only dismisses the dialog; the listener is not told.
        closeButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                dismiss();
            }
        });

        // This exact title, or no title, hides the search box. Any other title shows it with
        // focus and filters as the user types.
        if (title == null || title.equalsIgnoreCase("지역을 선택해주세요")) {
            container.setVisibility(View.GONE);
        } else {
            filterText.setFocusableInTouchMode(true);
            filterText.requestFocus();
            filterText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Each change runs the adapter's filter on the whole current text.
                    adapter.getFilter().filter(charSequence);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    private void setupRecyclerView(){

        // With no adapter, the list stays empty at its layout height.
        if(adapter == null)
            return;

        adapter.setOnDialogResultListener(listener);
        // The adapter dismisses this dialog after a tap. getDialog returns it only because
        // onCreateView has already run.
        adapter.setSelectDialog(getDialog());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext(), 0 ));
        recyclerView.setAdapter(adapter);


        // Fewer than 7 rows wrap their content, so 5 rows size the list to fit. At 7 or more the
        // height is capped at a dimension resource, so 10 rows scroll.
        if (adapter.getItemCount() < 7) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            recyclerView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            float a = getResources().getDimension(R.dimen.dialog_item_view_recycler_height);
            layoutParams.height = (int) a;
            recyclerView.setLayoutParams(layoutParams);
        }

    }

    /**
     * The values go straight into fields, not into fragment arguments.
     */
    public static SelectDialog newInstance(String title, SelectAdapter adapter, OnDialogResultListener listener) {
        SelectDialog dialogFragment = new SelectDialog();
        dialogFragment.title = title;
        dialogFragment.adapter = adapter;
        dialogFragment.listener = listener;
        return dialogFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both steps use views found in onCreateView, and the search box's filter needs the
        // adapter that setupRecyclerView attaches.
        setupViews();
        setupRecyclerView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content is set, which is why it comes before
        // the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back and outside touches do not close the dialog; only the close button or a row tap
        // does.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        View root = inflater.inflate(R.layout.dialog_select, container, false);
        titleText = (TextView) root.findViewById(R.id.dialog_select_title_text);
        closeButton = (CustomButton) root.findViewById(R.id.dialog_select_close);
        this.container = (RelativeLayout) root.findViewById(R.id.dialog_filter_layout);
        filterText = (EditText) root.findViewById(R.id.text_filter);
        recyclerView = (RecyclerView) root.findViewById(R.id.dialog_select_rv_list);


        return root;
    }
}
