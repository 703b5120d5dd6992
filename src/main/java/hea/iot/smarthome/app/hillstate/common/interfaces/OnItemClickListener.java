package hea.iot.smarthome.app.hillstate.common.interfaces;

/**
 * Reports the adapter position of a tapped list row.
 */
public interface OnItemClickListener {
    void onItemClickListener(int position);
}
