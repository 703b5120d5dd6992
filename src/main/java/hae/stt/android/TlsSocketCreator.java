package hae.stt.android;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Makes the client socket for SttConnection from an SSLSocketFactory whose SSLContext trusts only
 * the bundled truststore. Every TLS version the socket supports from 1.2 up is switched on, so
 * older platforms that leave TLS 1.2 off by default still reach the server.
 */
class TlsSocketCreator {

    private final SSLSocketFactory factory;

    TlsSocketCreator(SSLSocketFactory factory) {
        this.factory = factory;
    }

    /**
     * Connects to host:port. The TLS handshake runs on the first read or write.
     */
    Socket createSocket(String host, int port) throws IOException {
        SSLSocket socket = (SSLSocket) factory.createSocket(host, port);
        java.util.List<String> protocols = new java.util.ArrayList<>();
        for (String p : socket.getSupportedProtocols()) {
            if (p.equals("TLSv1.2") || p.equals("TLSv1.3")) {
                protocols.add(p);
            }
        }
        if (!protocols.isEmpty()) {
            socket.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        return socket;
    }
}
