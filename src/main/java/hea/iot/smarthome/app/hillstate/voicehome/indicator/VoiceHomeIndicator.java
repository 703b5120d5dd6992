/*
 * Groups two ball indicators inflated from a layout and forwards decibel levels and animation
 * start/stop to both. In mode 2, starting also launches a background thread that writes random
 * values into the static systemDecibel every 150 ms. Stopping interrupts and drops that thread, so
 * a later start in mode 2 creates a new one.
 */
package hea.iot.smarthome.app.hillstate.voicehome.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;

public class VoiceHomeIndicator extends RelativeLayout {

    private VoiceHomeBallIndicator upperIndicator, underIndicator;
    private int mode;
    private Thread thread;
    /**
     * Static, so one value is shared by every instance; only the mode-2 thread writes it here.
     */
    public static float systemDecibel;

    public VoiceHomeIndicator(Context context) {
        super(context);
        initView(context, null);
    }

    public VoiceHomeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VoiceHomeIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With attachToRoot true, the returned view is this layout, so both indicators are found
        // as its children.
        View layout = LayoutInflater.from(context).inflate(R.layout.voice_home_indicator, this, true);
        upperIndicator = layout.findViewById(R.id.upper_indicator);
        underIndicator = layout.findViewById(R.id.under_indicator);
    }

    public void setDb(float db) {
        upperIndicator.setDb(db);
        underIndicator.setDb(db);


    }

    public void startAnimation() {
        startAnimation(1);
    }

    public void startAnimation(int mode) {
        // Stored before startDecibelThread because that method reads this field to decide whether
        // to run.
        this.mode = mode;
        startDecibelThread();
        upperIndicator.startAnimation(mode);
        underIndicator.startAnimation(mode);

    }

    public void stopAnimation() {
        stopDecibelThread();
        upperIndicator.stopAnimation();
        underIndicator.stopAnimation();
    }

    // In mode 2, feeds random decibel values into systemDecibel until interrupted
    private void startDecibelThread() {
        if (mode != 2) {
            return;
        }

        // The null check keeps repeated starts in mode 2 to a single thread.
        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An interrupt during sleep ends the loop through InterruptedException;
                        // one between sleeps ends it at this check.
                        while (!Thread.currentThread().isInterrupted()) {
                            systemDecibel = Utils.getRandomNumber(45, 75);
                            Thread.sleep(150);
                        }
                    } catch (InterruptedException e) {
                    }
                }
            });
            thread.start();
        }
    }

    private void stopDecibelThread() {
        if (thread != null) {
            HLogManager.d("cor.park", "[interrupt]");
            thread.interrupt();
            // Clearing the field lets the next mode-2 start create a new thread.
            thread = null;
        }
    }
}
