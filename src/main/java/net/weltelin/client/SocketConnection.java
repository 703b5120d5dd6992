/*
 * Wraps one TCP socket with a small state machine: connect moves it from IDLE to CONNECTED, close
 * moves it back to IDLE, and write, writeText and readResponse refuse to run unless it is
 * CONNECTED. The client uses it for a line-oriented exchange: text goes out, one reply line is
 * read by readLine, then either an exact byte count via readBytes or the rest of the stream via
 * receiveToFile. sendFile streams a local file onto the same output.
 */
package net.weltelin.client;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class SocketConnection {

  /**
   * The state values are distinct bits, but state holds only one of them at a time.
   */
  public final int STATE_IDLE = 1;
  public final int STATE_CONNECTING = 2;
  public final int STATE_CONNECTED = 4;
  public final int STATE_CLOSING = 8;

  private java.net.Socket socket = null;
  private InputStream input = null;
  private OutputStream output = null;
  private int state = 1;

  SocketConnection() {
  }

  /**
   * Reads one byte at a time up to and including LF, dropping CR, LF and NUL bytes; returns null
   * only when the stream ends before any byte, and an empty string for a bare line end. Bytes are
   * decoded with the platform default charset.
   */
  private String readLine() throws java.io.IOException {

    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    boolean ioeof = false;

    while (true) {
      int c = input.read();

      if (c == -1) {
        ioeof = true;
        break;
      }

      if (c != '\r' && c != '\n' && c != '\0') {
        out.write((byte) c);
      }

      if (c == '\n')
        break;

    }

    out.flush();

    if (ioeof == true && out.size() == 0)
      return null;

    return out.toString();
  }

  public String readResponse() throws java.io.IOException {

    if (this.state != this.STATE_CONNECTED)
      throw new java.io.IOException();

    return readLine();
  }

  public void close() throws java.io.IOException {

    // Does nothing unless CONNECTED, so a second call is a no-op; output is closed before input
    // and socket.
    if (state == STATE_CONNECTED) {

      state = STATE_CLOSING;

      if (output != null)
        output.close();

      if (input != null)
        input.close();

      if (socket != null)
        socket.close();

      state = STATE_IDLE;

    }

  }

  public void write(String str) throws java.io.IOException {
    if (state != STATE_CONNECTED)
      throw new java.io.IOException();

    output.write(str.getBytes());
  }

  /**
   * Copies the file in chunks of up to 4096 bytes, flushing after each; unlike write, it does not
   * check state.
   */
  public void sendFile(String filePath) throws java.io.IOException {

    java.io.BufferedInputStream in = null;
    try {
      in = new java.io.BufferedInputStream(new java.io.FileInputStream(filePath));

      byte[] b = new byte[4096];
      int r;
      while ((r = in.read(b, 0, b.length)) > 0) {
        output.write(b, 0, r);
        output.flush();
      }

    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (Exception ignored) {
        }
      }
    }
  }

  public void receiveToFile(String filePath) throws java.io.IOException {

    byte buffer[] = new byte[4096];
    int read = -1;

    java.io.FileOutputStream fos = null;
    java.io.DataOutputStream dos = null;

    File file = null;

    try {

      file = new File(filePath);
      // FileOutputStream creates or truncates the target file before any data arrives.
      fos = new java.io.FileOutputStream(file);
      dos = new java.io.DataOutputStream(fos);

      int retry = 0;

      // reads until EOF; empty reads are retried up to 10 times in total
      while (true) {
        read = input.read(buffer);

        if (read <= 0) {

          if (read == -1)
            break;

          if (++retry >= 10)
            throw new java.io.IOException("inputstream-read-retry-count( 10) exceed !");

          continue;
        }

        dos.write(buffer, 0, read);
      }

    } finally {

      try {
        dos.close();
      } catch (Exception ignored) {
      }
      try {
        fos.close();
      } catch (Exception ignored) {
      }
    }

  }

  public void writeText(String text, int TextEncDecId) throws java.io.IOException {

    if (state != STATE_CONNECTED) {
      throw new java.io.IOException();
    }

    if (TextEncDecId == 1) {
      output.write(text.getBytes("UTF8"));
    } else {
      output.write(text.getBytes());
    }
  }

  /**
   * Ignored unless IDLE. Timeouts are given in seconds and converted to milliseconds, and the
   * socket timeout makes later reads throw an IOException when no data arrives in time. On
   * IOException the state returns to IDLE, so connect can be called again.
   */
  public void connect(String serverIp, String serverPort, int connectTimeoutSec, int socketTimeoutSec) throws IOException {

    if (state != STATE_IDLE)
      return;

    try {

      state = STATE_CONNECTING;

      java.net.SocketAddress bindpoint = new InetSocketAddress(serverIp, Integer.parseInt(serverPort));
      socket = new java.net.Socket();

      socket.connect(bindpoint, connectTimeoutSec * 1000);
      socket.setSoTimeout(socketTimeoutSec * 1000);

      input = socket.getInputStream();
      output = socket.getOutputStream();

      state = STATE_CONNECTED;

    } catch (IOException e) {
      state = STATE_IDLE;

      throw e;
    }
  }

  /**
   * Returns exactly size bytes, asking for at most 4096 per read; size 5000 reads up to 4096, then
   * the remaining 904. End of stream before size is an error, and empty reads count toward a limit
   * of 10 for the whole call, not 10 in a row.
   */
  public byte[] readBytes(int size) throws java.io.IOException {

    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    int allLen = 0;
    int currRead = -1;
    int readTry = 0;
    byte[] buff = new byte[4096];

    while (allLen < size) {

      currRead = input.read(buff, 0, (size - allLen) < buff.length ? (size - allLen) : buff.length);

      if (currRead <= 0) {

        if (currRead == -1)
          throw new java.io.IOException("inputstream has returned an unexpected EOF");

        readTry++;

        if (readTry >= 10)
          throw new java.io.IOException("inputstream-read-retry-count( 10) exceed !");
        continue;
      }

      allLen += currRead;
      out.write(buff, 0, currRead);
    }

    out.flush();

    return out.toByteArray();
  }
}
