// Stand-in for com.warkiz.tickseekbar.OnSeekChangeListener (warkiz TickSeekBar), which is not
// served by the Maven registry here. Own code written from the app's calls.
package com.warkiz.tickseekbar;

public interface OnSeekChangeListener {
    /** The progress changed, by the user or by setProgress. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(TickSeekBar seekBar);

    void onStopTrackingTouch(TickSeekBar seekBar);
}
