// A stand-in for the speech-to-text server that HAE_STTClient streams the microphone to
// (stt.example:5118 over TLS), not served here. It speaks the client's protocol and finds the end
// of the utterance in the audio; recognition itself is not rebuilt: the words it answers are the
// transcript that the run hands it (setTranscript).
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLServerSocket;

/**
 * The protocol, as SttConnection and HAE_STTClient use it:
 * <ol>
 * <li>TLS (the key stubs/voice/stt-server.p12, which the app's raw/mycert.bks trusts).</li>
 * <li>Handshake, unterminated: {@code "<access_token> Basic <client credentials>"}, the token from
 * {@link TokenServer} and the same Authorization value it was issued to.</li>
 * <li>Audio frames, {@code [uint32 little-endian length][length bytes of PCM]}, 16 kHz mono 16-bit
 * little-endian. The client never marks the end of the audio: it streams until a result line
 * comes, so the server finds the end itself (speech, then a pause).</li>
 * <li>Replies: EUC-KR text lines. The result is the line with '@' ({@code "<words>@"}); an empty
 * line means nothing was recognized. A bad handshake or frame closes the connection.</li>
 * </ol>
 * Start with {@code SttServer.start(5118, tokenServer)}.
 */
public final class SttServer {

    /** HAE_STTClient.STT_SERVER_PORT. */
    public static final int PORT = 5118;
    /** Password of stubs/voice/stt-server.p12: AccessTokenFetcher.clientSecret (stubs/voice/README.txt). */
    static final String KEY_PASSWORD = "YOUR_CLIENT_SECRET";

    static final int SAMPLES_PER_MS = 16;          // 16 kHz, as HAE_STTClient records
    static final int WINDOW_MS = 10;
    static final double SPEECH_RMS = 500;          // about -36 dBFS
    static final int MIN_SPEECH_MS = 200;          // shorter bursts are clicks, not speech
    static final int END_SILENCE_MS = 600;         // pause that ends an utterance
    static final int NO_SPEECH_MS = 4000;          // under the client's 5 s read timeout
    static final int MAX_AUDIO_MS = 10000;
    static final int MAX_FRAME = 1 << 20;
    static final int IDLE_MS = 10000;

    private static final Charset EUC_KR = Charset.forName("EUC-KR");

    private final SSLServerSocket server;
    private final TokenServer tokens;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private volatile String transcript;

    private SttServer(int port, TokenServer tokens) throws IOException {
        this.tokens = tokens;
        server = (SSLServerSocket) TokenServer.tls(TokenServer.keyStore("voice/stt-server.p12", KEY_PASSWORD), KEY_PASSWORD)
                .getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "standin-stt");
        t.setDaemon(true);
        t.start();
    }

    public static SttServer start(int port, TokenServer tokens) {
        try {
            return new SttServer(port, tokens);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // closing anyway
        }
        for (Socket s : open) {
            try {
                s.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    /** The words the next utterances are recognized as; null or blank: nothing is recognized. */
    public void setTranscript(String text) {
        transcript = text;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                open.add(s);
                Thread t = new Thread(() -> serve(s), "standin-stt-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop(), or a failed accept: the loop condition decides
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            s.setSoTimeout(IDLE_MS);
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            OutputStream out = s.getOutputStream();
            if (!handshake(in)) return;

            Utterance u = new Utterance();
            byte[] len = new byte[4];
            Boolean heard = null;
            while (heard == null) {
                in.readFully(len);
                int n = (len[0] & 0xff) | (len[1] & 0xff) << 8 | (len[2] & 0xff) << 16 | (len[3] & 0xff) << 24;
                if (n < 0 || n > MAX_FRAME || (n & 1) != 0) return;
                byte[] pcm = new byte[n];
                in.readFully(pcm);
                heard = u.feed(pcm);
            }
            String words = transcript;
            boolean answer = heard && words != null && !words.isBlank();
            out.write((answer ? words.replaceAll("[\r\n]+", " ") + "@\n" : "\n").getBytes(EUC_KR));
            out.flush();
            // The client keeps sending until it has read the line, then closes: read to its end so
            // the close does not reset the connection before the line arrives.
            byte[] sink = new byte[8192];
            while (in.read(sink) >= 0) {
                // discard
            }
        } catch (IOException e) {
            // client gone, timed out or refused by TLS: the session ends
        } finally {
            open.remove(s);
        }
    }

    /** Reads "<token> <authorization>" and checks both with the token server. */
    private boolean handshake(DataInputStream in) throws IOException {
        ByteArrayOutputStream token = new ByteArrayOutputStream();
        for (int b = in.read(); b != ' '; b = in.read()) {
            if (b < 0 || token.size() >= 512) return false;
            token.write(b);
        }
        String client = tokens.clientOf(token.toString(StandardCharsets.US_ASCII));
        if (client == null) return false;
        byte[] expected = client.getBytes(StandardCharsets.US_ASCII);
        byte[] got = new byte[expected.length];
        in.readFully(got);
        return java.util.Arrays.equals(expected, got);
    }

    /** End-of-utterance detection on 10 ms windows of 16-bit little-endian samples. */
    static final class Utterance {
        private double sum;
        private int samples;
        private int speechMs;
        private int silenceMs;
        private int totalMs;

        /** null while listening; true when speech ended with a pause; false when no speech came. */
        Boolean feed(byte[] pcm) {
            for (int i = 0; i + 1 < pcm.length; i += 2) {
                double v = (short) ((pcm[i] & 0xff) | pcm[i + 1] << 8);
                sum += v * v;
                if (++samples < WINDOW_MS * SAMPLES_PER_MS) continue;
                boolean speech = Math.sqrt(sum / samples) >= SPEECH_RMS;
                sum = 0;
                samples = 0;
                totalMs += WINDOW_MS;
                if (speech) {
                    speechMs += WINDOW_MS;
                    silenceMs = 0;
                } else if (speechMs > 0) {
                    silenceMs += WINDOW_MS;
                    if (silenceMs >= END_SILENCE_MS) {
                        if (speechMs >= MIN_SPEECH_MS) return true;
                        speechMs = 0;
                    }
                }
                if (speechMs == 0 && totalMs >= NO_SPEECH_MS) return false;
                if (totalMs >= MAX_AUDIO_MS) return speechMs >= MIN_SPEECH_MS;
            }
            return null;
        }
    }

    /**
     * Runs the token and STT stand-ins until killed:
     * {@code java standin.SttServer "<transcript>"} (ports 8000 and 5118).
     */
    public static void main(String[] args) throws InterruptedException {
        TokenServer tokens = TokenServer.start(TokenServer.PORT);
        SttServer stt = start(PORT, tokens);
        stt.setTranscript(args.length > 0 ? String.join(" ", args) : null);
        System.out.println("Stand-in token server on " + tokens.port() + ", STT server on " + stt.port());
        Thread.currentThread().join();
    }
}
