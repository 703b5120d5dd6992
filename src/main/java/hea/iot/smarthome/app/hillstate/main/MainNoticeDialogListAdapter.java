/*
 * Lists notice titles for the notice dialog, one row per AppNoticeListItemDTO. Each row's click
 * listener is set once, when the holder is created, and opens the notice detail page in a common
 * web view. The notice's sequence value is looked up from the row's position at the moment of the
 * click.
 */
package hea.iot.smarthome.app.hillstate.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.Settings;
import hea.iot.smarthome.app.hillstate.main.bean.AppNoticeListItemDTO;

import java.util.List;

public class MainNoticeDialogListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AppNoticeListItemDTO> items;

    public MainNoticeDialogListAdapter(Context context, List<AppNoticeListItemDTO> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created and items is never indexed.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListViewHolder) {
            AppNoticeListItemDTO appNoticeListItemDTO = items.get(holder.getAdapterPosition());
            ((ListViewHolder) holder).titleView.setText(appNoticeListItemDTO.getTitlenm());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_main_service_notice_list_item, parent, false);
        final ListViewHolder holder = new ListViewHolder(itemView);

        // The position is read when the row is clicked, so a recycled holder opens the item it
        // currently shows. For an appnoticesq of 7, the URL is SERVICE_NOTICE_DETAIL followed by
        // ?seq=7&initType=N.
        holder.contentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonOpener.openCommonWebviewActivity(context, Settings.WebURL.SERVICE_NOTICE_DETAIL + "?seq=" + items.get(holder.getAdapterPosition()).getAppnoticesq() + "&initType=N");
            }
        });

        return holder;
    }

    /**
     * Holds the row's clickable layout and its title view, found once for each inflated row.
     */
    static class ListViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout contentsLayout;
        private TextView titleView;

        private ListViewHolder(View view) {
            super(view);

            contentsLayout = view.findViewById(R.id.main_service_notice_dialog_list_contents_layout);
            titleView = view.findViewById(R.id.main_service_notice_dialog_list_item_title);
        }
    }
}
