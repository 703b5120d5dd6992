/*
 * Plays speech synthesized remotely through BufferTransferClient. speak() starts a FetchStreamTask
 * that sends the text with the current voice, pitch, speed and volume on a background thread. Back
 * on the main thread, a positive byte count plays engine.data through PlayChunkTask into a 16 kHz
 * mono 16-bit streaming AudioTrack and reports onTTSStart. Any other count reports onTTSError with
 * ERROR_STREAM. setVoiceInfo and setListener must be called before speak(), since both are used
 * without null checks.
 */
package hae.tts.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import net.weltelin.client.BufferTransferClient;

class TtsAudioPlayer {

    private Activity activity;
    private AudioTrack audioTrack;
    private ProgressDialog progressDialog;
    private VoiceInfo voiceInfo;

    /**
     * Defaults sent with every request; no setter exists for them.
     */
    private int speed = 100;
    private int volume = 200;
    private int pitch = 100;
    public boolean isStreaming = false;
    private HAE_TTSClient_Listener listener;
    private BufferTransferClient engine = new BufferTransferClient();

    private class FetchStreamTask extends AsyncTask<Void, Void, Integer> {
        private String text;

        protected Integer requestStream(Void... path) {
            int receivedSize;
            BufferTransferClient engine = TtsAudioPlayer.this.engine;
            try {
                receivedSize = TtsAudioPlayer.this.engine.send("203.0.113.10","6789", 3, 1000, text,
                                TtsAudioPlayer.this.voiceInfo.getVoiceId(),
                                TtsAudioPlayer.this.voiceInfo.getVoiceStyle(),
                                529,
                                TtsAudioPlayer.this.pitch,
                                TtsAudioPlayer.this.speed,
                                TtsAudioPlayer.this.volume,
                                0,
                                -1, 1);
            } catch (Exception exception) {
                String errorMessage = TtsAudioPlayer.this.engine.errorMessage;
                Log.e("PttsnetManager", "Pttsnet error: " + errorMessage);

                // Any exception becomes -830, a non-positive count, so handleResult reports
                // ERROR_STREAM instead of playing.
                receivedSize = -830;
            }

            return receivedSize;
        }

        protected void handleResult(Integer receivedSize) {
            // A count of zero is also treated as a failure.
            if (receivedSize.intValue() > 0) {
                TtsAudioPlayer.this.playChunk(TtsAudioPlayer.this.engine.data, receivedSize);
                TtsAudioPlayer.this.listener.onTTSStart();

                Toast.makeText(activity, "Streaming service is responded.", Toast.LENGTH_SHORT).show();

                super.onPostExecute(receivedSize);
            } else {
                TtsAudioPlayer.this.listener.onTTSError(TtsErrorCodes.ERROR_STREAM);
            }
        }

        public FetchStreamTask(String text) {
            this.text = text;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return requestStream(params);
        }

        @Override
        protected void onPostExecute(Integer response) {
            handleResult(response);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (engine.data != null) {
                engine.data = null;
            }
        }
    }

    private class PlayChunkTask extends AsyncTask<Void, Void, Void> {
        private byte[] audio;
        private int length;

        protected Void playAudio(Void... unused) {
            TtsAudioPlayer.this.audioTrack.play();
            // write blocks until all bytes are queued to the track, so onTTSResult fires then, on
            // the background thread, possibly before the last audio is heard.
            TtsAudioPlayer.this.audioTrack.write(this.audio, 0, this.length);
            TtsAudioPlayer.this.listener.onTTSResult();
            return null;
        }

        @Override
        protected Void doInBackground(Void... unused) {
            return playAudio(unused);
        }

        public PlayChunkTask(byte[] audioData, int dataLength) {
            this.audio = audioData;
            this.length = dataLength;
        }
    }

    public void stopPlayback() {
        // 3 is AudioTrack.PLAYSTATE_PLAYING, so a stopped or paused track is left alone.
        if (audioTrack.getPlayState() == 3) {
            audioTrack.stop();
        }
    }

    private void playChunk(byte[] data, int length) {
        audioTrack.stop();
        new PlayChunkTask(data, length).execute(new Void[0]);
    }

    /**
     * Frees the native audio track. The player cannot play after this.
     */
    public void release() {
        audioTrack.release();
    }

    public void setListener(HAE_TTSClient_Listener listener) {
        this.listener = listener;
    }
    public void setVoiceInfo(VoiceInfo voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    private void setUpPlayer() {
        int frequency = 16000;
        int channel = AudioFormat.CHANNEL_OUT_MONO;
        int encoding = AudioFormat.ENCODING_PCM_16BIT;
        // The smallest buffer the device allows for this format. The stream carries 16000 samples
        // × 2 bytes = 32000 bytes per second, so a 64000-byte response plays for about two
        // seconds.
        int bufferSz = AudioTrack.getMinBufferSize(frequency, channel, encoding);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, channel, encoding, bufferSz, AudioTrack.MODE_STREAM);

        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Prepare playing...");
        progressDialog.setCancelable(false);
    }

    private void fetchStream(String text) {
        new FetchStreamTask(text).execute();
    }

    public void speak(String text) {
        fetchStream(text);
    }

    public TtsAudioPlayer(Activity activity) {
        this.activity = activity;
        setUpPlayer();
    }
}
