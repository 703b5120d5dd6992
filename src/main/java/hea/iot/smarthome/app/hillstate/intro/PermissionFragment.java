/*
 * Shows the first-run screen that lists four permission explanations (microphone, location, alarm,
 * storage) and has a confirm button. Views are bound in onCreateView, then filled and wired in
 * onActivityCreated, so that order must hold. Confirming runs the activity's back handling. In
 * IntroActivity that pops this screen, clears the first-run flag and moves on to the runtime
 * permission request.
 */
package hea.iot.smarthome.app.hillstate.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.AlphaButton;
import hea.iot.smarthome.app.hillstate.intro.adapter.PermissionRecyclerViewAdapter;
import hea.iot.smarthome.app.hillstate.intro.bean.PermissionItemDTO;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends BaseFragment
{
    private RecyclerView permissionList;
    private AlphaButton confirmButton;

    public static PermissionFragment newInstance()
    {
        return new PermissionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_permission, container, false);
        permissionList = v.findViewById(R.id.permission_rv);
        confirmButton = v.findViewById(R.id.permission_confirm_btn);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setupPermissionList();
        setupConfirmButton();
    }

    private void setupConfirmButton()
    {
        // OnOneOffClickListener is used for this click, so the listener body lives in onOneClick.
        confirmButton.setOnClickListener(new OnOneOffClickListener()
        {
            @Override
            public void onOneClick(View v)
            {
                if(getActivity() != null)
                {
                    // Calls onBackPressed, so confirming and pressing Back run the same path in
                    // the host activity.
                    getActivity().onBackPressed();
                }
            }
        });

    }

    private void setupPermissionList()
    {
        // List order is display order. The adapter receives this list when it is created.
        List<PermissionItemDTO> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItemDTO(R.drawable.ico_mic, getString(R.string.permission_mic), getString(R.string.permission_mic_desc)));
        permissionItems.add(new PermissionItemDTO(R.drawable.ico_place, getString(R.string.permission_location), getString(R.string.permission_location_desc)));
        permissionItems.add(new PermissionItemDTO(R.drawable.ico_push, getString(R.string.permission_alarm), getString(R.string.permission_alarm_desc)));
        permissionItems.add(new PermissionItemDTO(R.drawable.ico_save, getString(R.string.permission_storage), getString(R.string.permission_storage_desc)));

        PermissionRecyclerViewAdapter permissionAdapter = new PermissionRecyclerViewAdapter(permissionItems);
        permissionList.setAdapter(permissionAdapter);
    }
}
