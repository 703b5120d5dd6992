/*
 * Shows the list of voice home devices and lets the user ask the server to refresh it. Views are
 * looked up in onCreateView. onActivityCreated then binds the toolbar and click handlers, builds
 * the RecyclerView with its adapter, and fetches the device list. A valid list response switches
 * between the list and an empty layout and hands the devices to the adapter. Tapping the refresh
 * image starts a spinning animation and sends a speaker refresh request. Its success clears the
 * adapter and fetches the list again, and either outcome stops the animation through a posted
 * Runnable.
 */
package hea.iot.smarthome.app.hillstate.voicehome.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.HApplication;
import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseRequestDTO;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnFailedListener;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.common.ui.imageview.AlphaImageView;
import hea.iot.smarthome.app.hillstate.voicehome.setting.bean.VoiceHomeSettingListRequestDTO;
import hea.iot.smarthome.app.hillstate.voicehome.setting.bean.VoiceHomeSettingListResponseDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 보이스홈 설정(단말 리스트) 화면
 *
 * VoiceHomeSettingFragment
 */

public class VoiceHomeSettingFragment extends BaseFragment{

    private LinearLayout emptyLayout;
    private CustomButton backButton;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private VoiceHomeSettingListAdapter adapter;
    private AlphaImageView refreshImage;
    /**
     * Non-null only while the refresh spin runs; startRefreshAnim checks it to avoid restarting,
     * and the stop Runnable sets it back to null.
     */
    private Animation refreshAnimation;
    private Runnable stopAnimRunnable;

    public static VoiceHomeSettingFragment newInstance(){
        return new VoiceHomeSettingFragment();
    }

    /**
     * Hands the response's own list to the adapter after a cast to ArrayList. Nothing happens if
     * initRecyclerView has not yet created the adapter.
     */
    private void addDevicesToAdapter(VoiceHomeSettingListResponseDTO dto){
        List<VoiceHomeSettingListResponseDTO.Device> deviceList = dto.getDevice();

        if(adapter!=null){
            adapter.addListData((ArrayList<VoiceHomeSettingListResponseDTO.Device>)deviceList);
        }
    }

    private void setClickListeners(){
        backButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // getActivity() is null once the fragment is detached, so the back press is
                // skipped then.
                if(getActivity()!=null){
                    getActivity().onBackPressed();;
                }
            }
        });

        refreshImage.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                // The spin starts before the request goes out so it covers the whole round trip;
                // the request's success and failure callbacks both stop it.
                startRefreshAnim();
                requestSpeakerRefresh();
            }
        });

    }

    /**
     * Must run before requestDeviceList so the adapter exists when the response arrives.
     */
    private void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VoiceHomeSettingListAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    private void requestDeviceList(){

        // The progress bar is closed in onSuccess whether or not the response is valid or the
        // fragment is still added.
        showLoadingProgressBar();

        VoiceHomeSettingListRequestDTO requestDTO = new VoiceHomeSettingListRequestDTO();

        requestDTO.setCondition(new VoiceHomeSettingListRequestDTO.Condition());
        // The only filter sent is the device type code read from the device_type string resource.
        requestDTO.getCondition().setDevicetypecd(getString(R.string.device_type));

        NetRetrofit.getInstance().getService().getVoiceHomeSettingList(requestDTO)
                .enqueue(new RetrofitCallBack<VoiceHomeSettingListResponseDTO>(new OnSuccessListener<VoiceHomeSettingListResponseDTO>() {
                    @Override
                    public void onSuccess(VoiceHomeSettingListResponseDTO dto) {

                        if(Utils.isValidResponse(getContext(),dto)){
                            // The callback can arrive after the fragment has left its activity, so
                            // the view fields are touched only while it is still added.
                            if(isAdded()){
                                // With an empty list, the recycler is GONE and the empty layout
                                // and refresh image are VISIBLE. With devices, the list is shown
                                // and the other two are hidden, so refresh is only offered when
                                // nothing was found.
                                recyclerView.setVisibility(Utils.isEmpty(dto.getDevice()) ? View.GONE : View.VISIBLE);
                                emptyLayout.setVisibility(Utils.isEmpty(dto.getDevice()) ? View.VISIBLE : View.GONE);
                                refreshImage.setVisibility(!Utils.isEmpty(dto.getDevice()) ? View.GONE : View.VISIBLE);
                                if(!Utils.isEmpty(dto.getDevice())){
                                    addDevicesToAdapter(dto);
                                }
                            }
                        }
                        closeLoadingProgressBar();
                    }
                }));
    }

    private void loadDummyList(){

        VoiceHomeSettingListResponseDTO responseDTO = new VoiceHomeSettingListResponseDTO();
        ArrayList<VoiceHomeSettingListResponseDTO.Device> testList = new ArrayList<>();

        for(int i=0;i<4;i++){
            VoiceHomeSettingListResponseDTO.Device device = new VoiceHomeSettingListResponseDTO.Device();
            device.setDevicenm("월패드"+i);
            device.setSpacenm("거실"+i);
            device.setDevicecd("AIS_20190312185035_9OoE1fA2Z4");
            device.setDevicetypedetailnm("cradle");
            device.setAttributevalu("off");
            testList.add(device);
        }

        VoiceHomeSettingListResponseDTO.Device device = new VoiceHomeSettingListResponseDTO.Device();
        device.setDevicenm("스피커");
        device.setSpacenm("거실");
        device.setDevicecd("AIS_20190312185035_9OoE1fA2Z4");
        device.setDevicetypedetailnm("aispeaker");
        device.setAttributevalu("on");
        testList.add(device);

        VoiceHomeSettingListResponseDTO.Device device2 = new VoiceHomeSettingListResponseDTO.Device();
        device2.setDevicenm("월패드");
        device2.setSpacenm("거실");
        device2.setDevicecd("AIS_20190312185035_9OoE1fA2Z4");
        device2.setDevicetypedetailnm("wallpad");
        device2.setAttributevalu("on");
        testList.add(device2);

        VoiceHomeSettingListResponseDTO.Device gigaGenie = new VoiceHomeSettingListResponseDTO.Device();
        gigaGenie.setDevicenm("기가 지니");
        gigaGenie.setSpacenm("거실");
        gigaGenie.setDevicecd("AIS_20190312185035_9OoE1fA2Z4");
        gigaGenie.setDevicetypedetailnm("gigagenie");

        gigaGenie.setAttributevalu("on");
        testList.add(gigaGenie);



        responseDTO.setDevice(testList);

        addDevicesToAdapter(responseDTO);

        closeLoadingProgressBar();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Toolbar setup, listeners and the adapter all use views found in onCreateView, which runs
        // before this callback.
        getBaseActivity().setToolbar(toolbar);

        setClickListeners();

        initRecyclerView();

        requestDeviceList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        View v = inflater.inflate(R.layout.fragment_voice_home_setting, container, false);

        toolbar = v.findViewById(R.id.voice_home_toolbar);
        backButton = v.findViewById(R.id.voice_home_setting_back_btn);
        recyclerView = v.findViewById(R.id.voice_home_setting_list);
        refreshImage = v.findViewById(R.id.voice_home_setting_refresh_image);
        emptyLayout = v.findViewById(R.id.voice_home_setting_empty_layout);


        return v;
    }


    /**
     * Starts rotate_repeat only when no animation is stored, so repeated taps during a running
     * refresh do not restart it.
     */
    private void startRefreshAnim(){
        if(refreshAnimation==null){
            refreshAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_repeat);
            refreshImage.startAnimation(refreshAnimation);
        }
    }

    /**
     * The cancel, the reset to null and clearAnimation are posted through the inherited handler
     * rather than run in the caller. The null checks make a second stop do nothing.
     */
    public void stopRefreshAnim(){
        HLogManager.d(logTag,"[hideRefreshAnim]");
        stopAnimRunnable = new Runnable() {
            @Override
            public void run() {

                if(refreshAnimation!=null){
                    refreshAnimation.cancel();
                    refreshAnimation = null;
                    if(refreshImage!=null){
                        refreshImage.clearAnimation();
                    }
                }
            }
        };
        handler.post(stopAnimRunnable);
    }


    private void requestSpeakerRefresh(){
        // Skipped when there is no context; the request body is an empty BaseRequestDTO.
        if(getContext()!=null){
            NetRetrofit.getInstance().getService().setSpeakerList(new BaseRequestDTO())
                    .enqueue(new RetrofitCallBack<BaseResponseDTO>(new OnSuccessListener<BaseResponseDTO>() {
                        @Override
                        public void onSuccess(BaseResponseDTO dto) {
                            // The animation is stopped and the adapter cleared even when the
                            // fragment is no longer added; only the refetch waits on isAdded().
                            stopRefreshAnim();
                            adapter.clear();
                            if(isAdded()){
                                requestDeviceList();
                            }
                        }
                    }).setOnFailedListener(new OnFailedListener() {
                        @Override
                        public void onFailed(BaseResponseDTO dto) {
                            stopRefreshAnim();
                            // The failed response is handed to the application-wide
                            // checkRetrofitError for handling.
                            HApplication.getInstance().checkRetrofitError(dto);
                        }
                    }));
        }
    }
}
