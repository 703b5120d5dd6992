// Stand-in for com.warkiz.tickseekbar.SeekParams (warkiz TickSeekBar), which is not served by the
// Maven registry here. Own code written from the app's calls.
package com.warkiz.tickseekbar;

/**
 * What OnSeekChangeListener.onSeeking reports: the seek bar and its new progress.
 */
public class SeekParams {
    public final TickSeekBar seekBar;
    public int progress;
    /** True when the change came from the user's finger, false from setProgress. */
    public boolean fromUser;

    SeekParams(TickSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
