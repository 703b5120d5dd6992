/*
 * Binds a list of ValidationTypeItemDTO to simple rows, showing each item's title in one TextView.
 * It has no click handling or selection.
 */
package hea.iot.smarthome.app.hillstate.common.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.bean.ValidationTypeItemDTO;

import java.io.Serializable;
import java.util.List;

public class ValidationAdapter extends RecyclerView.Adapter implements Serializable {
    private List<ValidationTypeItemDTO> items;

    public ValidationAdapter(List<ValidationTypeItemDTO> dtos) {
        this.items = dtos;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // The title is chosen by the holder's adapter position, not by the position argument.
        viewHolder.getTextView().setText(items.get(holder.getAdapterPosition()).getTitle());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View root = inflater.inflate(R.layout.validation_type_item_view, viewGroup, false);

        ValidationAdapter.ItemViewHolder viewHolder = new ValidationAdapter.ItemViewHolder(root);
        return viewHolder;
    }

    /**
     * Static, so it holds no reference to the adapter; it caches the row's one TextView.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.validation_type_item_text);


        }

        public TextView getTextView() {
            return textView;
        }
    }
}
