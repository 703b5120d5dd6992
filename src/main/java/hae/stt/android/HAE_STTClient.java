/*
 * A singleton that captures 16 kHz mono 16-bit PCM from the microphone and streams it to a speech
 * server through an SttConnection. It reports volume, errors and results to a listener. initialize
 * must run first: it sizes and creates the AudioRecord and starts a background thread that fetches
 * the access token into SttConnection.handshake. recognize then recreates the recorder and starts
 * a thread that connects, starts recording and sends each buffer it reads. stopRecognize clears
 * the volatile flags that end that loop and closes the connection on a separate thread.
 */
package hae.stt.android;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.NoiseSuppressor;
import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class HAE_STTClient {

    static String STT_SERVER_IP = "stt.example";
    static int STT_SERVER_PORT = 5118;

    /**
     * calculateAudioLevel uses these as clamp bounds: MAX_AUDIO_LEVEL is the floor of 0 and
     * MIN_AUDIO_LEVEL is the ceiling of 127.
     */
    public static final byte MAX_AUDIO_LEVEL = 0;
    public static final byte MIN_AUDIO_LEVEL = 127;

    NoiseSuppressor mNsInstance = null;
    private int mAudioSource             = MediaRecorder.AudioSource.MIC;
    private int mSampleRate              = 16000;
    private int mAudioFormat             = AudioFormat.ENCODING_PCM_16BIT;
    private int mChannelConfig           = AudioFormat.CHANNEL_IN_MONO;
    private int mTimeoutSeconds          = 60;

    public static boolean isIntializeRecord = false;

    /**
     * Reads little-endian 16-bit samples from start to end and normalises each by Short.MAX_VALUE.
     * It takes the RMS over end/2 samples, maps it to 20·log10(rms) + 100 and clamps the result to
     * 0..127. For example, rms 1.0 gives 100, rms 0.01 gives 60, and silence gives 0.
     */
    static public byte calculateAudioLevel(byte[] buffer, int start, int end) {
        double sum = 0;

        for (int i = start; i < end; i += 2) {
            double s = PcmSampleReader.readShortLE(buffer, i) / (double) Short.MAX_VALUE;
            sum += s * s;
        }

        // When end is 0 or 1 the sample count is zero, so the division is skipped and rms is 0.
        double rms = (end / 2) == 0 ? 0 : Math.sqrt(sum / (end / 2));
        double adb = rms > 0 ? 20 * Math.log10(rms) + 100 : MAX_AUDIO_LEVEL;

        if (adb > MIN_AUDIO_LEVEL) {
            adb = MIN_AUDIO_LEVEL;
        } else if (adb < MAX_AUDIO_LEVEL) {
            adb = MAX_AUDIO_LEVEL;
        }

        return (byte) adb;
    }

    AudioRecord mAudioRecord = null;
    private int mBufferSize;
    private int mPoketCount = 0;

    private Thread mRecordingThread = null;

    protected volatile boolean isRecording = false;
    protected volatile boolean isConnected = false;
    protected volatile boolean isRecognizeStarted = false;

    private SttConnection mClient;
    private HAE_STTClient_Listener mListener;
    private Context context = null;

    private static HAE_STTClient sttClient = new HAE_STTClient();

    private HAE_STTClient() {
    }

    public static HAE_STTClient getRecognizer() {
        return sttClient;
    }

    public void setListener(HAE_STTClient_Listener listener) {
        mListener = listener;
    }

    /**
     * Releases the native recorder and drops the reference. recognize() rebuilds the recorder only from a non-null reference,
     * so after this it reports ERROR_AUDIO_INITALIZE.
     */
    public void release() {
        if (mAudioRecord != null) {
            mAudioRecord.release();
        }
        mAudioRecord = null;
    }

    /**
     * isConnected is set only after both the server connection and recording have started, and any
     * stop path clears it.
     */
    public boolean isRecognizing() {
        return isConnected;
    }

    /**
     * Clearing the flags makes the recording loop exit at its next check. The close runs on its
     * own thread so the caller does not wait on socket I/O.
     */
    public void stopRecognize() {
        isConnected = false;
        isRecording = false;
        isRecognizeStarted = false;

        if(mClient != null) {
            Thread temp = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mClient.close();
                    } catch (IOException e) {
                        //ignore errors
                    }
                }
            });
            temp.start();
        }
    }

    public void initialize(Context context) {

        this.context = context;

        // The minimum buffer size for this rate and format is also the size of every read and send
        // in the recording loop.
        mBufferSize = AudioRecord.getMinBufferSize(mSampleRate, mChannelConfig, mAudioFormat);
        mAudioRecord = new AudioRecord(mAudioSource, mSampleRate, mChannelConfig, mAudioFormat, mBufferSize);

        Thread temp = new Thread(new Runnable() {
            @Override
            public void run() {
                //accessToken 구하기
                String accessToken = AccessTokenFetcher.fetchAccessToken(context);
                // If the fetch failed, accessToken is null and the handshake starts with the text
                // "null".
                SttConnection.handshake = accessToken + " " + AccessTokenFetcher.authorizationHeader;
            }
        });
        temp.start();

        // onSTTReady fires right after the token thread starts, not after the token arrives.
        if (mListener != null) {
            mListener.onSTTReady();
        }
    }

    /**
     * Stops the recorder without releasing it and ignores errors from stop(). isRecognizeStarted
     * stays set, so a later recognize() returns early until stopRecognize() is called.
     */
    private void stopAudioRecord() {
        if(mAudioRecord != null) {
            try {
                mAudioRecord.stop();
            }catch (Exception e){
                //ignored
            }
        }

        isConnected = false;
        isRecording = false;
    }

    private void startRecognitionThread() {
        Thread socketThread = new Thread() {
            ServerSocket serverSocket = null;
            Socket socket = null;

            @Override
            public void run() {
                // Each session gets a fresh SttConnection, given the host through setPrefix and
                // the port through setMode.
                mClient = new SttConnection(mListener, HAE_STTClient.this, context);
                mClient.setPrefix(STT_SERVER_IP);
                mClient.setMode(STT_SERVER_PORT);

                try {
                    Log.i("STT", "STT Server Connection Try");
                   mClient.connect();
                } catch (Exception e) {
                    // Every connect failure is reported as ERROR_STT_TIMEOUT.
                    mListener.onSTTError(HAE_STTClient_Response.ERROR_STT_TIMEOUT);
                    stopRecognize();
                    return;
                }
                try {
                    // connection 레코딩 시작
                    Log.i("startPCMTransfer", "startRecording");
                    mAudioRecord.startRecording();
                    isRecording = true;
                    isConnected = true;
                } catch (Exception e) {
                    mListener.onSTTError(HAE_STTClient_Response.ERROR_AUDIO_INITALIZE);
                    stopRecognize();
                }

                mNsInstance = null;
                mPoketCount = 0;

                while (isConnected && isRecording) {
                    byte[] audioData = new byte[mBufferSize];
                    byte[] bufferData = new byte[mBufferSize];

                    // The count returned by read is ignored, so the whole buffer is measured and
                    // sent.
                    mAudioRecord.read(bufferData, 0, mBufferSize);

                    double volume = calculateAudioLevel(bufferData, 0, mBufferSize);

                    //음성 입력 볼륨 반환
                    mListener.onSTTMicVolume(volume);

                    //패킷 넘버
                    mPoketCount++;

                    try {
                        // A false return from send and an IOException both end the session the
                        // same way.
                        if (mClient != null && mClient.send(bufferData, bufferData.length, mListener) == false) {
                            stopAudioRecord();
                            break;
                        }

                    } catch (IOException e) {

                        stopAudioRecord();
                        break;
                    }

                }
                // Reached after every break or flag change, so the recorder is stopped whenever
                // the thread ends normally.
                stopAudioRecord();
            }

        };
        socketThread.start();

    }

    /**
     * Treats each byte as one signed value, not as PCM samples. For example, bytes {1, 3} have
     * mean 2, deviations ±1 and RMS 1.
     */
    public double volumeRMS(byte[] raw, int off, int len) {
        int max = off + len;

        // Check to make sure that the buffer has enough data...
        if (max > raw.length) {
            max = raw.length;
            len = max - off;
        }

        // Return ZERO if there is no buffer to calculate on...
        if (len == 0) {
            return 0;
        }

        double sum = 0;

        // First we derive the average volume (DC offset)
        // for the given buffer...
        for (int ix = off; ix < max; ix++) {
            sum += raw[ix];
        }
        final double mean = sum / len;

        // Now we use the DC offset to calculate the "mean
        // square" of the signal...
        double rms = 0;
        for (int ix = off; ix < max; ix++) {
            final double b = (raw[ix] - mean);
            rms += b * b;
        }
        rms = rms / len;

        // Finally, we return the "root mean square" (RMS)
        // value as the volume...
        return Math.sqrt(rms);
    }

    public void recognize() {

        if (isRecognizeStarted == true) {
            Log.e("ERROR", "STT Server is already connected..");
            return;
        }
        // The flag is set before the listener check, so a call without a listener still blocks
        // later calls until stopRecognize().
        isRecognizeStarted = true;

        if (mListener == null) {
            Log.e("ERROR", "Listener is not set..");
            return;
        }

        isIntializeRecord = false;
        if (mAudioRecord != null) {
            mAudioRecord.release();
            // The recorder is rebuilt with the buffer size computed in initialize, so initialize
            // must have run.
            mAudioRecord = new AudioRecord(mAudioSource, mSampleRate, mChannelConfig, mAudioFormat, mBufferSize);
        }

        System.out.println("[AudioRecord] mBufferSize : "+ mBufferSize);

        if (mAudioRecord != null){
            startRecognitionThread();
        }else {
            Log.e("ERROR", "Audio Instance cannot be initialized..");
            mListener.onSTTError(HAE_STTClient_Response.ERROR_AUDIO_INITALIZE);
        }
    }

}
