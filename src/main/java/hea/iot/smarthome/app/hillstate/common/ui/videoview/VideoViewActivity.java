/*
 * Reads a video address from the launching intent, attaches platform play controls to the layout's
 * VideoView, and starts playback only once the player reports it is prepared. The source is set
 * last, after both listeners are in place, so neither callback can arrive before its handler
 * exists.
 */
package hea.iot.smarthome.app.hillstate.common.ui.videoview;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;

/**
 * Plays the video at the "videoUrl" extra in the VideoView vv of activity_video, with the
 * platform's play controls. Without an address, or when the video can't be played, it finishes.
 */
public class VideoViewActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or vv is not found and the activity finishes
        // at once.
        setContentView(R.layout.activity_video);

        String videoUrl = getIntentString(getIntent(), "videoUrl");
        videoView = findViewById(R.id.vv);
        // The return stops the setup below from running on an activity that is already finishing.
        if (Utils.isEmpty(videoUrl) || videoView == null) {
            finish();
            return;
        }

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback begins here, when the source is ready, rather than at setVideoURI.
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                HLogManager.d(logTag, "[onError] what : " + what + ", extra : " + extra);
                finish();
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(videoUrl));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause after the early finish; isPlaying keeps pause off an idle
        // or failed player.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }
}
