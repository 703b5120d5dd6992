/*
 * Shows optional service terms as checkable rows. Each row is labelled with the term's name
 * followed by a string resource, and its checked state is taken from the item. Click listeners are
 * attached once per holder and report the row's position at click time. The image reports to an
 * item click listener, and the checkbox reports its new state to a checked-change listener.
 * getItems hands the same live list back to the owner.
 */
package hea.iot.smarthome.app.hillstate.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsResponseDTO.ServiceTerms;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnChangedCheckBoxListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnItemClickListener;

import java.util.List;

public class OptionalTermsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ServiceTerms> items;
    private OnItemClickListener itemClickListener;
    private OnChangedCheckBoxListener changedCheckBoxListener;

    public OptionalTermsRecyclerViewAdapter(List<ServiceTerms> items, OnItemClickListener itemClickListener, OnChangedCheckBoxListener changedCheckBoxListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.changedCheckBoxListener = changedCheckBoxListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound in that case.
        return this.items == null ? 0 : this.items.size();
    }

    public List<ServiceTerms> getItems() {
        return this.items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OptionalTermsViewHolder) {
            final OptionalTermsViewHolder viewHolder = (OptionalTermsViewHolder) holder;
            // The item is read by the holder's adapter position, not by the position argument.
            viewHolder.checkBox.setText(items.get(viewHolder.getAdapterPosition()).getTermsnm() + viewHolder.checkBox.getResources().getString(R.string.UNKNOWN_CODE_08));
            // Calling setChecked here never reaches the callback, because the checkbox reports
            // through a click listener rather than an OnCheckedChangeListener.
            viewHolder.checkBox.setChecked(items.get(viewHolder.getAdapterPosition()).isChecked());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_optional_terms, parent, false);
        return new OptionalTermsViewHolder(view, itemClickListener, changedCheckBoxListener);
    }

    private static class OptionalTermsViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private ImageView imageView;
        private OnItemClickListener itemClickListener;
        private OnChangedCheckBoxListener changedCheckBoxListener;

        public OptionalTermsViewHolder(@NonNull View itemView, OnItemClickListener itemClickListener, OnChangedCheckBoxListener changedCheckBoxListener) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.item_optional_terms_terms_check);
            this.imageView = itemView.findViewById(R.id.item_optional_terms_image);
            this.itemClickListener = itemClickListener;
            this.changedCheckBoxListener = changedCheckBoxListener;
            // Binding listeners in the constructor gives each holder its listeners once, instead
            // of on every rebind.
            this.bindListeners();
        }

        private void bindListeners() {
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClickListener(getAdapterPosition());
                    }
                }
            });

            this.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changedCheckBoxListener != null) {
                        // CompoundButton toggles its state before running the click listener, so
                        // isChecked() already returns the new value. The adapter does not write
                        // that value into the item, so unless the listener does, a later rebind
                        // shows the item's old state. getAdapterPosition returns NO_POSITION (-1)
                        // if the row has already been removed.
                        changedCheckBoxListener.onChangedCheckBox(checkBox.isChecked(), getAdapterPosition());
                    }
                }
            });
        }
    }
}
