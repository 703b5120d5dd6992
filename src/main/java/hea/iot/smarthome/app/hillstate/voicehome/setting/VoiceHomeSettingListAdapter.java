/*
 * Shows each voice home device as one row with its name, room, type icon and on/off state. The
 * fragment supplies the whole list through addListData, and clear empties it before a refresh.
 * Binding picks the icon from the device type and the colors and label from the attribute value.
 * It also sets a click handler that either shows a one-button dialog for a gigagenie-type device
 * or opens the detail screen with the device code and type.
 */
package hea.iot.smarthome.app.hillstate.voicehome.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.voicehome.setting.bean.VoiceHomeSettingListResponseDTO;

import java.util.ArrayList;

/**
 * 보이스홈 설정(단말리스트) 어탭터
 *
 * VoiceHomeSettingListAdapter
 */

public class VoiceHomeSettingListAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount is 0 before any data arrives; addListData replaces this
     * reference rather than copying into it.
     */
    private ArrayList<VoiceHomeSettingListResponseDTO.Device> devices = new ArrayList<>();
    /**
     * Used to inflate rows and to read the strings, drawables and colors that binding compares and
     * applies.
     */
    private Context context;


    /**
     * Holds a row's child views, looked up once when the row is inflated.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder{
        private TextView titleText;
        private TextView subTitleText;
        private ImageView iconImage;
        private ImageView arrowImage;
        private RelativeLayout itemLayout;
        private TextView stateText;
        private RelativeLayout iconBackground;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.voice_home_list_title);
            this.subTitleText = itemView.findViewById(R.id.voice_home_list_sub_title);
            this.iconImage = itemView.findViewById(R.id.voice_home_list_image);
            this.arrowImage = itemView.findViewById(R.id.voice_home_list_arrow);
            this.itemLayout = itemView.findViewById(R.id.voice_home_list_item);
            this.stateText = itemView.findViewById(R.id.voice_home_list_state_text);
            this.iconBackground = itemView.findViewById(R.id.voice_home_list_icon_background);
        }
    }

    public  VoiceHomeSettingListAdapter(Context context){
        this.context = context;
    }

    /**
     * The given list is kept and not copied, so a later clear() also empties the caller's list.
     */
    public void addListData(ArrayList<VoiceHomeSettingListResponseDTO.Device> data){
        this.devices = data;
        notifyDataSetChanged();
    }

    public void clear(){
        devices.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder passes this check, since only one view type is
        // used.
        if(!(holder instanceof ItemViewHolder)){
            return;
        }

        final ItemViewHolder itemHolder = (ItemViewHolder) holder;

        final VoiceHomeSettingListResponseDTO.Device device = (VoiceHomeSettingListResponseDTO.Device)devices.get(position);

        // Null entries are skipped without binding.
        if(device==null){
            return;
        }

        // Title and room are hidden rather than shown blank when their values are empty.
        itemHolder.titleText.setVisibility(Utils.isEmpty(device.getDevicenm()) ? View.GONE : View.VISIBLE);
        itemHolder.titleText.setText(device.getDevicenm());
        itemHolder.subTitleText.setVisibility(!Utils.isEmpty(device.getSpacenm()) ? View.VISIBLE : View.GONE);
        itemHolder.subTitleText.setText(device.getSpacenm());

        // Computed once because it drives the icon, the arrow visibility and the click action. The
        // type is matched case-insensitively against a string resource.
        final boolean isGigaGenie = !Utils.isEmpty(device.getDevicetypedetailnm()) && device.getDevicetypedetailnm().equalsIgnoreCase(context.getString(R.string.voice_home_list_item_giganenie));

        // Checked in order: wallpad, cradle, then gigagenie, and any other nonempty type gets the
        // generic voice icon. An empty type sets no icon here.
        if(!Utils.isEmpty(device.getDevicetypedetailnm())){
            if(device.getDevicetypedetailnm().equalsIgnoreCase(context.getResources().getString(R.string.voice_home_list_item_wallpad))){
                itemHolder.iconImage.setImageResource(R.drawable.selector_wallpad_onoff);
            }else if(device.getDevicetypedetailnm().equalsIgnoreCase(context.getResources().getString(R.string.voice_home_list_item_cradle))){
                itemHolder.iconImage.setImageResource(R.drawable.selector_kwallpad_onoff);
            }else if(isGigaGenie){
                itemHolder.iconImage.setImageResource(R.drawable.ico_ktvoice_on);
            }else{
                itemHolder.iconImage.setImageResource(R.drawable.selector_voice_onoff);
            }
        }

        if(!Utils.isEmpty(device.getAttributevalu())){
            // Any nonempty value other than the on string takes the off branch. setSelected
            // changes the icon's selected state alongside the background, color and ON/OFF label.
            if(device.getAttributevalu().equalsIgnoreCase(context.getResources().getString(R.string.on))){
                itemHolder.iconBackground.setBackground(context.getResources().getDrawable(R.drawable.voice_home_list_icon_on));
                itemHolder.stateText.setTextColor(context.getResources().getColor(R.color.voice_home_list_on_color));
                itemHolder.stateText.setText(context.getResources().getString(R.string.ON));
                itemHolder.iconImage.setSelected(true);
            }else{
                itemHolder.iconBackground.setBackground(context.getResources().getDrawable(R.drawable.voice_home_list_icon_off));
                itemHolder.stateText.setTextColor(context.getResources().getColor(R.color.voice_home_list_off_color));
                itemHolder.stateText.setText(context.getResources().getString(R.string.OFF));
                itemHolder.iconImage.setSelected(false);
            }
        }else{
            // With no attribute value only the on background is applied; the state text, its color
            // and the selected flag are left unchanged.
            itemHolder.iconBackground.setBackground(context.getResources().getDrawable(R.drawable.voice_home_list_icon_on));
        }

        //기가지니는 '<'이 보이지 않도록 처리
        itemHolder.arrowImage.setVisibility(isGigaGenie ? View.INVISIBLE : View.VISIBLE);

        // A new listener is attached on every bind, so a recycled row always acts on the device
        // bound to it now.
        itemHolder.itemLayout.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {

                if(isGigaGenie){
                    // The row's context is cast to BaseActivity for the dialog, so this adapter
                    // must be shown inside a BaseActivity.
                    DialogHelper.showNormalOneButtonDialog((BaseActivity) itemHolder.stateText.getContext(), 0, itemHolder.stateText.getContext().getString(R.string.voice_home_setting_giga_genie_click_title),"",null);
                }else{
                    String deviceCd = device.getDevicecd();
                    // Rows without a device code do nothing when tapped.
                    if(!Utils.isEmpty(deviceCd)){
                        CommonOpener.openVoiceHomeSettingDetailActivity(itemHolder.stateText.getContext(),device.getDevicecd(),device.getDevicetypedetailnm());
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the adapter's stored context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.voice_home_setting_list_item_view, parent, false);
        return new ItemViewHolder(view);
    }

}
