// Stand-in for com.warkiz.tickseekbar.ColorCollector (warkiz TickSeekBar), which is not served by
// the Maven registry here. Own code written from the app's calls.
package com.warkiz.tickseekbar;

public interface ColorCollector {
    /**
     * Fills one colour per track section (tick count - 1 sections, left to right). Returning true
     * makes the seek bar use them.
     */
    boolean collectSectionTrackColor(int[] sectionTrackColorArray);
}
