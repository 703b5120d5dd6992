/*
 * Shows a list of permission entries in a RecyclerView, one row per PermissionItemDTO with an
 * icon, a title and a description. onCreateViewHolder inflates the row layout, and the holder
 * looks up its three child views once. onBindViewHolder then copies the matching entry's image
 * resource and texts into them. The list is kept as the same object the caller passed, so changes
 * to it appear only after the caller notifies the adapter.
 */
package hea.iot.smarthome.app.hillstate.intro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.intro.bean.PermissionItemDTO;

import java.util.List;

public class PermissionRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PermissionItemDTO> items;

    public PermissionRecyclerViewAdapter(List<PermissionItemDTO> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows and onBindViewHolder never
        // indexes into it.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // The entry is chosen by the holder's current adapter position rather than by the
            // position argument.
            PermissionItemDTO permissionItemDTO = items.get(holder.getAdapterPosition());
            ((ItemViewHolder) holder).icon.setImageResource(permissionItemDTO.getImageRes());
            ((ItemViewHolder) holder).title.setText(permissionItemDTO.getTitle());
            ((ItemViewHolder) holder).desc.setText(permissionItemDTO.getDesc());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_permission, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Caches the icon, title and description views so that binding does not search the row layout
     * each time.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView desc;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.item_layout_permission_icon_image);
            title = itemView.findViewById(R.id.item_layout_permission_title);
            desc = itemView.findViewById(R.id.item_layout_permission_desc);
        }
    }
}
