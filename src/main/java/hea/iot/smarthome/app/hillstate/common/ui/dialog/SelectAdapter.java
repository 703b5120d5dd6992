/*
 * Shows a list of Complex entries as single-choice radio rows inside a dialog and reports which
 * one the user picks. The Filter narrows displayItems to entries whose getComplexnm contains the
 * typed text, ignoring case, and searches allItems each time; the chosen entry stays checked if it
 * is still in the narrowed list. Tapping a row or its radio button stores the position, redraws
 * the rows, sends that entry's getComplexnm to the listener and dismisses the dialog 300 ms later.
 * setSelectDialog must be called before any tap, and the getters read displayItems at
 * lastCheckedPosition, so after filtering they refer to the narrowed list.
 */
package hea.iot.smarthome.app.hillstate.common.ui.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.Complex;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;

import java.util.ArrayList;
import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter implements Filterable {
    private static final String TAG = SelectAdapter.class.getSimpleName();

    /**
     * The full list that every filter pass searches; the adapter never adds to or removes from it.
     */
    private List<Complex> allItems;
    /**
     * The list currently bound to rows. It starts as the same instance as allItems, and
     * publishResults replaces it rather than changing its contents.
     */
    private List<Complex> displayItems;
    /**
     * Index into displayItems, or -1 when nothing is chosen.
     */
    private int lastCheckedPosition = -1;
    private Dialog selectDialog;
    /**
     * With no Looper argument, this Handler posts to the thread that built the adapter, which is
     * where the delayed dismiss runs.
     */
    private Handler handler = new Handler();
    private OnDialogResultListener listener;

    public SelectAdapter(List<Complex> allItems){
        this.allItems = allItems;
        this.displayItems = allItems;
    }

    /**
     * Returns null when nothing is chosen or the list is empty; otherwise the entry at that index
     * in displayItems, not in allItems.
     */
    public Complex getClickedItem(){
        if (lastCheckedPosition == -1 || Utils.isEmpty(displayItems)) {
            return null;
        }
        return displayItems.get(lastCheckedPosition);
    }

    /**
     * This getter and the ones below return "" instead of null when nothing is chosen.
     */
    public String getClickedItemCode(){
        if (lastCheckedPosition == -1 || Utils.isEmpty(displayItems)) {
            return "";
        }
        return displayItems.get(lastCheckedPosition).getComplexcd();
    }
    public String getClickedItemCompanyCode(){
        if (lastCheckedPosition == -1 || Utils.isEmpty(displayItems)) {
            return "";
        }
        return displayItems.get(lastCheckedPosition).getTermscompanycd();
    }
    public String getClickedItemIntegrationyn(){
        if (lastCheckedPosition == -1 || Utils.isEmpty(displayItems)) {
            return "";
        }
        return displayItems.get(lastCheckedPosition).getIntegrationyn();
    }
    public String getClickedItemLoginurlvalue(){
        if (lastCheckedPosition == -1 || Utils.isEmpty(displayItems)) {
            return "";
        }
        return displayItems.get(lastCheckedPosition).getLoginurlvalue();
    }

    public String getClickedItemTitle(){
        if (lastCheckedPosition == -1 || Utils.isEmpty(displayItems)) {
            return "";
        }
        return displayItems.get(lastCheckedPosition).getComplexnm();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. By the Filter contract performFiltering runs on a worker
        // thread and publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Complex> resultItems;

                // An empty query gives back allItems itself. Otherwise both sides are lowercased,
                // so the query "Hill" matches the name "hillstate A".
                if (charString.isEmpty()) {
                    resultItems = allItems;
                } else {

                    List<Complex> filteredList = new ArrayList<>();

                    for (int i = 0; i < allItems.size(); i++) {
                        if (allItems.get(i).getComplexnm().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(allItems.get(i));
                        }
                    }
                    resultItems = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultItems;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The selection is read before the list is swapped so the same Complex can be
                // found again. For example, an entry chosen at index 4 of the full list that sits
                // at index 1 after filtering becomes position 1; if it was filtered out, indexOf
                // gives -1 and the choice is cleared.
                Complex chosen = getClickedItem();
                displayItems = (List<Complex>) filterResults.values;
                lastCheckedPosition = chosen == null ? -1 : displayItems.indexOf(chosen);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    public List<Complex> getItems(){
        return displayItems;
    }

    public int getLastCheckedPosition(){
        return lastCheckedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JobSelectViewHolder viewHolder = (JobSelectViewHolder) holder;

        viewHolder.titleText.setText(displayItems.get(position).getComplexnm());
        // The checked state is set on every bind from lastCheckedPosition, so a recycled row never
        // keeps an old check.
        viewHolder.radioButton.setChecked(position == lastCheckedPosition);

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time because the position captured at bind
                // time can be stale by then.
                lastCheckedPosition = holder.getAdapterPosition();
                // Every row is redrawn so the radio button that was checked before is cleared.
                notifyItemRangeChanged(0, displayItems.size());

                if(listener != null) {
                    listener.resultSuccess(getClickedItemTitle());
                }

                // The 300 ms delay lets the new check show before the dialog closes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectDialog.dismiss();
                    }
                }, 300);
            }
        });

        // Tapping the radio button does the same as tapping the row.
        viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastCheckedPosition = holder.getAdapterPosition();
                notifyItemRangeChanged(0, displayItems.size());

                if(listener != null) {
                    listener.resultSuccess(getClickedItemTitle());
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectDialog.dismiss();
                    }
                }, 300);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View root = inflater.inflate(R.layout.dialog_select_item_view, viewGroup, false);

        // Large font scales get a fixed row height in pixels, with -1 (MATCH_PARENT) width. For
        // example, 1.4 gives 270, 1.6 gives 280 and 1.8 gives 320; below 1.3 the height from the
        // layout is kept.
        Configuration configuration = viewGroup.getContext().getResources().getConfiguration();
        float sf = configuration.fontScale;

        if(sf >= 1.3 && sf < 1.5){
            root.setLayoutParams(new RecyclerView.LayoutParams(-1, 270));
        }
        if(sf >= 1.5 && sf < 1.7){
            root.setLayoutParams(new RecyclerView.LayoutParams(-1, 280));
        }else if(sf >= 1.7){
            root.setLayoutParams(new RecyclerView.LayoutParams(-1, 320));
        }


        SelectAdapter.JobSelectViewHolder viewHolder = new SelectAdapter.JobSelectViewHolder(root);
        return viewHolder;
    }

    private class JobSelectViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout layout;
        private TextView titleText;
        private RadioButton radioButton;

        public JobSelectViewHolder(@NonNull View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.dialog_select_item_title);
            radioButton = (RadioButton) itemView.findViewById(R.id.dialog_select_item_radio_button);
            layout = (LinearLayout) itemView.findViewById(R.id.dialog_select_item_layout);
        }
    }

    /**
     * Does not notify the list, so the new value shows only at the next bind.
     */
    public void setLastCheckedPosition(int lastCheckedPosition) {
        this.lastCheckedPosition = lastCheckedPosition;
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener){
        this.listener = onDialogResultListener;
    }

    public void setSelectDialog(Dialog selectDialog) {
        this.selectDialog = selectDialog;
    }
}
