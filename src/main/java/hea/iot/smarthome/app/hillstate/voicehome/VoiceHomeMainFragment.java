/*
 * Shows the main voice-home list in a RecyclerView and passes its scroll events on to a listener
 * that a caller can install. It follows the same lifecycle as the history fragment: the
 * RecyclerView is found in onCreateView and the adapter is attached in onActivityCreated. The list
 * starts with one item rather than empty, and the adapter gets true as its second argument.
 */
package hea.iot.smarthome.app.hillstate.voicehome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.voicehome.adapter.VoiceHomeRecyclerViewAdapter;
import hea.iot.smarthome.app.hillstate.voicehome.bean.SttResponseDTO;
import hea.iot.smarthome.app.hillstate.voicehome.bean.UserItem;

import java.util.ArrayList;
import java.util.List;

public class VoiceHomeMainFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Both helpers cast getActivity, so they assume this fragment is hosted by VoiceHomeActivity;
     * getVoiceHomeFragment also relies on that activity's current fragment being a
     * VoiceHomeFragment.
     */
    private VoiceHomeActivity getVoiceHomeActivity() {
        return (VoiceHomeActivity)getActivity();
    }

    private VoiceHomeFragment getVoiceHomeFragment() {
        return ((VoiceHomeActivity)getActivity()).getVoiceHomeFragment();
    }

    public static VoiceHomeMainFragment newInstance() {
        return new VoiceHomeMainFragment();
    }

    public VoiceHomeRecyclerViewAdapter getAdapter() {
        return (VoiceHomeRecyclerViewAdapter)recyclerView.getAdapter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_home_main, container, false);

        recyclerView = view.findViewById(R.id.voice_home_main_recycler_view);

        return view;
    }

    private void initRecyclerView() {
        // The starting item holds a UserItem built from two empty strings, so the list has one
        // entry as soon as the adapter is set.
        SttResponseDTO.HAEvhRes resTemp = new SttResponseDTO.HAEvhRes();
        resTemp.setUserItem(new UserItem("", ""));

        List<SttResponseDTO.HAEvhRes> resItemList = new ArrayList<>();
        resItemList.add(resTemp);
        VoiceHomeRecyclerViewAdapter adapter = new VoiceHomeRecyclerViewAdapter(resItemList, true);
        recyclerView.setAdapter(adapter);

        // The forwarder reads scrollListener at each event, so setOnScrollListener may be called
        // before or after this runs; with no listener set, the events go nowhere.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (scrollListener != null)
                    scrollListener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (scrollListener != null)
                    scrollListener.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
