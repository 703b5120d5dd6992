/*
 * Drives a keypad grid for a simple login screen from a list of key entries. Each key shows its
 * text, otherwise its image resource, otherwise nothing. Only keys with a number are clickable,
 * and a click passes that number, the view and the position to the ItemClick callback set through
 * setItemClick. There is a single view type, since getItemViewType is not overridden and
 * RecyclerView then reports 0 for every row.
 */
package hea.iot.smarthome.app.hillstate.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.SimpleLoginKeyPadDTO;
import hea.iot.smarthome.app.hillstate.common.ui.button.TextButton;
import hea.iot.smarthome.app.hillstate.common.ui.imageview.AlphaImageView;

import java.util.List;

public class SimpleLoginRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for key entries. It equals RecyclerView's default view type of 0, the only one
     * this adapter ever receives.
     */
    public static final int KEY_TYPE_NUMBER = 0;

    private List<SimpleLoginKeyPadDTO> keyPads;
    private Context context;
    private ItemClick itemClick;

    public SimpleLoginRecyclerViewAdapter(List<SimpleLoginKeyPadDTO> keyPads) {
        this.keyPads = keyPads;
    }

    @Override
    public int getItemCount() {
        return this.keyPads.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Entries whose type is not KEY_TYPE_NUMBER are left unbound.
        final SimpleLoginKeyPadDTO keyPadDTO = keyPads.get(holder.getAdapterPosition());
        int type = keyPadDTO.getType();

        if (type == KEY_TYPE_NUMBER) {
            NumberViewHolder viewHolder = (NumberViewHolder) holder;
            // Text takes priority over image: an entry with both shows only the text, and one with
            // null text and image 0 hides both views.
            if (keyPadDTO.getText() != null) {
                viewHolder.textButton.setText(keyPadDTO.getText());
                viewHolder.textButton.setVisibility(View.VISIBLE);
                viewHolder.imageView.setVisibility(View.GONE);
            } else if (keyPadDTO.getImage() != 0) {
                viewHolder.textButton.setVisibility(View.GONE);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setImageResource(keyPadDTO.getImage());
            } else {
                viewHolder.textButton.setVisibility(View.GONE);
                viewHolder.imageView.setVisibility(View.GONE);
            }

            if (keyPadDTO.getNumber() != null) {
                // The callback receives the position given to this bind. setItemClick must have
                // been called before any numbered key is tapped, because itemClick is used here
                // without a null check.
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClick.onClick(v, position, keyPadDTO.getNumber());
                    }
                });
            } else {
                // Clearing the listener keeps a recycled view from firing the previous key's
                // number.
                viewHolder.rootView.setOnClickListener(null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = null;
        switch (viewType) {
            case KEY_TYPE_NUMBER:
                view = LayoutInflater.from(context).inflate(R.layout.simple_login_num_item_view, parent, false);
                return new NumberViewHolder(view);

        }
        // Reached only for a view type other than KEY_TYPE_NUMBER, which this adapter never
        // produces.
        return null;
    }

    /**
     * One callback serves every key, and it replaces any callback set earlier.
     */
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }


    private static class NumberViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextButton textButton;
        public AlphaImageView imageView;
        public View rootView;

        public NumberViewHolder(View view) {
            super(view);
            rootView = view;
            layout = view.findViewById(R.id.simple_login_num_item_layout);
            textButton = view.findViewById(R.id.simple_login_num_item_text);
            imageView = view.findViewById(R.id.simple_login_item_image);
        }
    }

    public interface ItemClick {
        void onClick(View view, int position, String number);
    }
}
