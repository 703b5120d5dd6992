/*
 * Shows a scrollable list of voice-home response items, starting empty, and passes its scroll
 * events on to one listener that a caller can install. The view is inflated and the RecyclerView
 * found in onCreateView; the adapter and a forwarding scroll listener are attached later, in
 * onActivityCreated, so getAdapter returns null until then.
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

import java.util.ArrayList;

public class VoiceHomeHistoryFragment extends BaseFragment {

    private RecyclerView recyclerView;

    /**
     * Outside listener that receives every scroll callback; while it is null the callbacks are
     * dropped, and each call to setOnScrollListener replaces the previous listener.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public static VoiceHomeHistoryFragment newInstance() {
        return new VoiceHomeHistoryFragment();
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
        View view = inflater.inflate(R.layout.fragment_voice_home_history, container, false);

        recyclerView = view.findViewById(R.id.voice_home_history_recycler_view);

        return view;
    }

    private void initRecyclerView() {
        // The adapter starts with no items and gets false as its second argument, whereas the main
        // fragment passes true and one item.
        ArrayList<SttResponseDTO.HAEvhRes> resItemList = new ArrayList<>();
        VoiceHomeRecyclerViewAdapter adapter = new VoiceHomeRecyclerViewAdapter(resItemList, false);
        recyclerView.setAdapter(adapter);

        // One internal listener is registered once and reads scrollListener on each event, so a
        // listener set later still takes effect without registering again.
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
