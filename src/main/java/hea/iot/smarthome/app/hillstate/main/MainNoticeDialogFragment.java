/*
 * Shows a dialog that lists service notices, with a close button and a do-not-show-today check
 * box. newInstance stores the list on the new fragment, and onCreateView inflates the layout and
 * finds the three views. onActivityCreated runs after onCreateView, so it can wire the buttons and
 * attach a MainNoticeDialogListAdapter over that list. Clicking the check box records today's date
 * in preferences and then closes the dialog.
 */
package hea.iot.smarthome.app.hillstate.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.HPreference;
import hea.iot.smarthome.app.hillstate.common.base.BaseDialogFragment;
import hea.iot.smarthome.app.hillstate.main.bean.AppNoticeListItemDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainNoticeDialogFragment extends BaseDialogFragment {
    private ImageButton closeButton;
    private CheckBox doNotShowTodayCheckBox;
    private RecyclerView noticeRecyclerView;

    private List<AppNoticeListItemDTO> notices;

    private MainNoticeDialogListAdapter adapter;

    /**
     * The list is set directly on the fragment's field instead of through arguments, and it is the
     * same list object that the caller passed.
     */
    public static MainNoticeDialogFragment newInstance(List<AppNoticeListItemDTO> appNoticeList) {
        MainNoticeDialogFragment mainNoticeDialogFragment = new MainNoticeDialogFragment();
        mainNoticeDialogFragment.notices = appNoticeList;

        return mainNoticeDialogFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismissAllowingStateLoss lets the dialog close even if the activity's state has
                // already been saved.
                dismissAllowingStateLoss();
            }
        });

        doNotShowTodayCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Formats the current date as eight digits, year then month then day, in the
                // device's default time zone. Any click on the check box, whether it checks or
                // unchecks it, saves this value and closes the dialog.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                String now = simpleDateFormat.format(new Date());

                HPreference.setServiceNoticeReadDate(getActivity(), now);
                dismissAllowingStateLoss();
            }
        });

        adapter = new MainNoticeDialogListAdapter(getActivity(), notices);
        noticeRecyclerView.setAdapter(adapter);
        noticeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter was attached just above, so this call only asks for a full redraw of the
        // same list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_main_service_notice, container, false);
        closeButton = view.findViewById(R.id.main_service_notice_dialog_close_button);
        doNotShowTodayCheckBox = view.findViewById(R.id.main_service_notice_dialog_does_not_show_today);
        noticeRecyclerView = view.findViewById(R.id.main_service_notice_dialog_recyclerview);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sets the window size from two dimension resources; this is done in onResume because the
        // dialog's window exists by then.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.main_service_notice_dialog_width), getResources().getDimensionPixelSize(R.dimen.main_service_notice_dialog_height));
    }
}
