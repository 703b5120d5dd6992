/*
 * Streams audio to a speech-to-text server over TLS and hands one recognized string back through
 * HAE_STTClient_Listener. connect() builds an SSL context from the bundled truststore, opens the
 * socket, writes the handshake and starts a reader thread. send() then writes length-prefixed
 * audio frames while the owning client is marked connected. The reader thread, the caller's thread
 * and close() share the socket, its streams, the client's status flags and resultReceived. On end
 * of stream, an empty line or an I/O error, the listener gets an empty string unless a result was
 * already delivered.
 */
package hae.stt.android;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * SttConnection: SSL socket handling connection layer for HAE STT server
 * @hide
 */

class SttConnection {

    /**
     * Written as the first bytes on every new connection. It must be set before connect(), or
     * handshake.getBytes() throws and connect() passes the error on. getBytes() uses the platform
     * default charset.
     */
    public static String handshake;

    /**
     * Owner whose isConnected, isRecording and isRecognizeStarted flags the reader thread clears
     * when a session ends; send() refuses to write once isConnected is false.
     */
    public HAE_STTClient client;
    /**
     * Set once the listener has a result, real or empty; every failure path checks it, so an empty
     * result is not sent after the first one.
     */
    private boolean resultReceived = false;
    private HAE_STTClient_Listener listener;
    private Socket socket;
    /**
     * Created in connect() and closed by both close() and the reader thread's exit, so either side
     * may find them already closed.
     */
    private OutputStream outputStream;
    private BufferedReader reader;
    private boolean stopped = false;
    private Thread readerThread = null;
    private Context context;
    private char[] readBuffer;
    private int bufferSize = 4 * 1024;
    /**
     * While this is -1, incoming lines are read and dropped without being reported.
     */
    private int lastStatus;
    private String prefix = "";
    private int mode = 0;

    /**
     * Opens a TLS connection that trusts only certificates in the bundled BKS truststore, sends
     * the handshake and starts the reader thread. Any setup failure is logged, the socket closed
     * and the error passed on to the caller as an IOException. resultReceived
     * is reset so a reused instance starts a fresh session.
     */
    public void connect() throws IOException {

        try {
            resultReceived = false;
            readBuffer = new char[bufferSize];

            InputStream truststoreIS = null;
            String passPhrase = null;
            String keystore_pass = null;

            truststoreIS = context.getResources().openRawResource(R.raw.mycert);
            // The truststore password comes from AccessTokenFetcher.clientSecret, so that field
            // must be set first; if it is null, toCharArray() throws and connect() rethrows the
            // error as an IOException.
            passPhrase = AccessTokenFetcher.clientSecret;
            keystore_pass = passPhrase;


            KeyStore trustedKS = KeyStore.getInstance("BKS");

            try {
                trustedKS.load(truststoreIS, keystore_pass.toCharArray()); //PASSWORD FOR TRUSTSTORE
            } finally {
                truststoreIS.close();
            }

            TrustManagerFactory tmfTrusted = TrustManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            ;
            tmfTrusted.init(trustedKS);
// Create an SSLContext that uses the TrustManager
            javax.net.ssl.SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are given, so the client presents no certificate; trust comes only
            // from tmfTrusted, and a null SecureRandom lets the provider pick its own.
            sslContext.init(null,
                    tmfTrusted.getTrustManagers(),
                    null);
            SSLSocketFactory mysslFactory = sslContext.getSocketFactory();

            Socket sslSocket = (SSLSocket) new TlsSocketCreator(mysslFactory).
                    createSocket(HAE_STTClient.STT_SERVER_IP, HAE_STTClient.STT_SERVER_PORT);
            socket = sslSocket;
            // Each read waits at most 5000 ms; a silent server makes readLine throw
            // SocketTimeoutException, an IOException, which ends the reader thread through its
            // error path.
            sslSocket.setSoTimeout(5000);

            Log.d("connect", "HAE_STTClient.STT_SERVER_IP:" + HAE_STTClient.STT_SERVER_IP);
            Log.d("connect", "HAE_STTClient.STT_SERVER_PORT:" + HAE_STTClient.STT_SERVER_PORT);

            outputStream = sslSocket.getOutputStream();
            // Replies are decoded as EUC-KR and handed over a line at a time, so a message is seen
            // only when its line ends or the stream closes.
            reader = new BufferedReader(new InputStreamReader(sslSocket.getInputStream(), "euc-kr"));

            outputStream.write(handshake.getBytes(), 0, handshake.getBytes().length);
            outputStream.flush();

            // The loop test sees an interrupt only between lines; a blocked readLine is woken by
            // closing the socket, not by interrupt().
            readerThread = new Thread() {
                public void run() {
                    try {
                        while (!(Thread.currentThread().isInterrupted()))
                        {
                            readBuffer = new char[bufferSize];

                            String s = reader.readLine();

                            // End of stream (null) and an empty line both end the session.
                            // Example: the server closes before sending '@', so the flags are
                            // cleared and the listener gets "" once; if a result was already
                            // delivered, the thread just exits.
                            if (s == null || s.equals("")) {
                                if (!resultReceived) {
                                    client.isConnected = false;
                                    client.isRecording = false;
                                    client.isRecognizeStarted = false;
                                    resultReceived = true;
                                    if (listener != null) {
                                        HAE_STTClient_Response stt_response = new HAE_STTClient_Response();
                                        stt_response.setRecognizedString("");
                                        listener.onSTTResult(stt_response);
                                    }

                                    Log.e("STT", "STT INVALID RESULT.. (인식 안됨)");

                                    return;
                                } else {

                                    return;
                                }
                            }


                            if (listener == null || lastStatus == -1) {//현재는 인식결과가 있을 때만 응답을 내려줌
                                continue;
                            }

                            // Only a line containing '@' counts as the final result; every '@' is
                            // removed before delivery, so "hello@" arrives as "hello". Other lines
                            // are skipped and reading goes on.
                            if(s.indexOf("@")!=-1) {

                                resultReceived = true;

                                HAE_STTClient_Response stt_response = new HAE_STTClient_Response();

                                Log.d("STT", "Recognized String : " + s);
                                stt_response.setRecognizedString(s.replaceAll("@", ""));

                                client.isConnected = false;
                                client.isRecording = false;
                                client.isRecognizeStarted = false;

                                listener.onSTTResult(stt_response);
                                return;
                            }
                        }
                    } catch (IOException e) {

                        // Closes everything after a read failure; the finally block closes it all
                        // again, and resultReceived keeps the empty result from going out twice.
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                            if (reader != null) {
                                reader.close();
                            }
                            if (socket != null) {
                                socket.close();
                            }
                        } catch (Exception e2end) {
                            Log.e("connect", "exception2:" + e2end);

                            if (listener != null && !resultReceived) {
                                resultReceived = true;
                                if (listener != null) {
                                    HAE_STTClient_Response stt_response = new HAE_STTClient_Response();
                                    stt_response.setRecognizedString("");
                                    listener.onSTTResult(stt_response);
                                }
                            }
                        }

                        Log.e("connect", "exception1:" + e);
                        // Reached on timeouts and when close() shuts the socket during a read; the
                        // listener gets "" unless a result already went out.
                        if (listener != null && !resultReceived) {
                            resultReceived = true;
                            HAE_STTClient_Response stt_response = new HAE_STTClient_Response();
                            stt_response.setRecognizedString("");
                            listener.onSTTResult(stt_response);
                        }

                    } finally {
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                            if (reader != null) {
                                reader.close();
                            }
                            if (socket != null) {
                                socket.close();
                            }
                        } catch (Exception e) {

                            if (listener != null && !resultReceived) {
                                resultReceived = true;
                                HAE_STTClient_Response stt_response = new HAE_STTClient_Response();
                                stt_response.setRecognizedString("");
                                listener.onSTTResult(stt_response);
                            }
                        }
                    }
                }
            };

            readerThread.setName("threadFromSTT");
            readerThread.start();
        } catch (Exception e) {
            Log.e("connect", "exception3:" + e);
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException closeError) {
                Log.e("connect", "exception4:" + closeError);
            }
            throw new IOException(e);
        }
    }

    /**
     * Interrupts the reader, then closes the streams and socket. Closing the socket makes a
     * blocked readLine throw, so the reader takes its error path and may report an empty result.
     */
    public void close() throws IOException {

        if (readerThread != null) {
            readerThread.interrupt();
        }
        if (outputStream != null) {
            outputStream.close();
        }

        if (reader != null) {
            reader.close();
        }

        if (socket != null) {
            socket.close();
            socket = null;
        }

        return;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Writes one frame: a 4-byte little-endian length, then that many bytes of buff. An odd size
     * loses its last byte, so size 3201 sends header 80 0C 00 00 followed by 3200 bytes. Returns
     * false without writing when the client is not connected.
     */
    public boolean send(byte[] buff, int size, HAE_STTClient_Listener listener) throws IOException {

        if (!client.isConnected) return false;

        // The static isIntializeRecord flag lets onSTTRecord fire only on a send that finds the
        // flag false, across all connections.
        if (listener != null && !HAE_STTClient.isIntializeRecord) {
            HAE_STTClient.isIntializeRecord = true;
            listener.onSTTRecord();
        }

        ByteBuffer bf = ByteBuffer.allocate(4);
        bf.order(ByteOrder.LITTLE_ENDIAN);

        if (size > 0 && (size & 1) != 0)//only even
        {
            size--;
        }

        bf.putInt(0, size);
        if (outputStream != null) {
            outputStream.write(bf.array(), 0, 4);
            outputStream.write(buff, 0, size);
            outputStream.flush();
        }

        return true;
    }

    /**
     * The listener and client are kept for the reader thread; context supplies the raw truststore
     * resource.
     */
    public SttConnection(HAE_STTClient_Listener listener, HAE_STTClient client, Context context) {
        this.listener = listener;
        this.client = client;
        this.context = context;
    }
}
