/*
 * Builds a space-delimited BUFFER command line from numeric parameters and exchanges it with a
 * server over one short-lived socket. sendWithFile formats the line and hands it to
 * performTransfer, which connects, runs executeCommand for the line, then sendBody for the mapid
 * text and optional file, and closes the socket afterward. Each exchange expects a reply line
 * starting with +OK that carries a byte count; a nonzero count makes the client read that many
 * bytes into the public data field. Failures become negative return codes, with their text kept in
 * errorMessage.
 */
package net.weltelin.client;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class BufferTransferClient {

  private final int bufferSize = 4096 * 1;
  private final String delimiter = " ";
  private final String lineSeparator = System.getProperty("line.separator");

  /**
   * Holds the bytes read after the last reply with a nonzero count; performTransfer resets it to
   * null, so it reflects only the most recent call.
   */
  public byte[] data = null;
  public String errorMessage = null;
  public String status = null;
  public String message = null;

  private SocketConnection connection = new SocketConnection();

  /**
   * Sends the command line and checks the single reply line; returns 0 or throws a
   * TransferException whose code becomes the transfer result: -3 empty reply, -4 write failure or
   * wrong prefix, -5 read failure, -6 an -ERR reply or a failed body read.
   */
  private int executeCommand(SocketConnection sc, String command, String resultFile, String contentsFile, int TextEncDecId) throws TransferException {

    String line = command;
    log("COMMAND=" + line);

    try {
      sc.write(line);
    } catch (Exception e) {
      throw new TransferException(e, -4, e.toString());
    }

    String retStr = null;
    try {
      retStr = sc.readResponse();
      log("RET=" + retStr);
    } catch (Exception e) {
      throw new TransferException(e, -5, e.toString());
    }

    if (retStr == null || retStr.length() == 0) {
      throw new TransferException(-3, "Server로 부터 받은 데이터가 없습니다.");
    } else if (retStr.substring(0, 4).equals("-ERR")) {
      throw new TransferException(-6, retStr);
    } else if (!retStr.substring(0, 3).equals("+OK")){
      throw new TransferException(-4, "Server와 통신 프로토콜이 잘못되었습니다.");
    }

    int bufLen = 0;
    // performTransfer always passes 1, so the count is the single character at index 4, e.g. "+OK
    // 7 ..." gives 7; id 2 parses up to the last space as sendBody does, and any other id leaves
    // bufLen at 0 so no body is read.
    switch (TextEncDecId) {
    case 1:
      int idx5 = 5;
      bufLen = Integer.parseInt(retStr.substring(4, idx5));
      break;
    case 2:
      int idx4 = retStr.lastIndexOf(" ");
      idx4 = (idx4<4 ? retStr.length() : idx4);
      bufLen = Integer.parseInt(retStr.substring(4, idx4));
      break;
    default:
    }

    if (bufLen == 0) {
      return 0;
    }

    try {
      if (resultFile != null) {
        sc.receiveToFile(resultFile);
      } else {
        data = sc.readBytes(bufLen);
      }
    } catch (Exception e) {
      log(e.toString());
      throw new TransferException(e, -6, e.toString());
    }

    return 0;
  }

  /**
   * The steps run in order (connect, command line, body) because the server replies to each step
   * before the next is sent. Returns -1 for a null mapid, -2 with errorMessage set when connect
   * fails, a TransferException code, or 0.
   */
  private int performTransfer(String serverIp, String serverPort, int connectTimeoutSec, int socketTimeoutSec, String mapid, String resultFile, String contentsFile, String command, int TextEncDecId) {

    data = null;
    errorMessage = null;

    if (mapid == null)
      return -1;

    SocketConnection sc = new SocketConnection();

    try {
      sc.connect(serverIp, serverPort, connectTimeoutSec, socketTimeoutSec);
    } catch (Exception e) {
      log(e.toString());
      errorMessage = e.getMessage();
      return -2;
    }

    try {
      int ret = executeCommand(sc, command, null, null, 1);

      if (ret < 0)
        return ret;

      ret = sendBody(sc, mapid, resultFile, contentsFile, TextEncDecId);

      if (ret < 0)
        return ret;

    } catch (TransferException te) {
      log(te.getErrorMessage());
      errorMessage = te.getErrorMessage();
      return te.getErrorCode();
    } finally {
      // The socket is closed on every exit from the try, including error returns; close failures
      // are only logged, so they never change the result.
      try {
        sc.close();

      } catch (Exception e) {
        log(e.toString());
      }
    }

    return 0;
  }

  /**
   * Writes the mapid text in the encoding chosen by TextEncDecId, streams the contents file after
   * it when one is named, then reads and checks a second reply with the same prefix rules as
   * executeCommand.
   */
  private int sendBody(SocketConnection sc, String header, String resultFile, String contentsFile, int TextEncDecId) throws TransferException {

    log("MESSAGE=" + header);
    try {

      sc.writeText(header, TextEncDecId);

      if (contentsFile != null && contentsFile.length() != 0) {
        sc.sendFile(contentsFile);
      }

    } catch (Exception e) {
      throw new TransferException(e, -4, e.toString());
    }

    String retStr = null;
    try {
      retStr = sc.readResponse();
      log("RET=" + retStr);
    } catch (Exception e) {
      throw new TransferException(e, -5, e.toString());
    }

    if (retStr == null || retStr.length() == 0) {
      throw new TransferException(-3, "Server로 부터 받은 데이터가 없습니다.");
    } else if (retStr.substring(0, 4).equals("-ERR")) {
      throw new TransferException(-6, retStr);
    } else if (!retStr.substring(0, 3).equals("+OK")){
      throw new TransferException(-4, "Server와 통신 프로토콜이 잘못되었습니다.");
    }

    // The count runs from index 4 to the last space, or to the end when no space follows index 3:
    // "+OK 12" gives 12, and "+OK 12 done" also gives 12.
    int idx4 = retStr.lastIndexOf(" ");
    idx4 = (idx4<4 ? retStr.length() : idx4);
    int bufLen = Integer.parseInt(retStr.substring(4, idx4));

    if (bufLen == 0) {
      return 0;
    }

    try {
      // A non-null resultFile receives everything up to end of stream rather than bufLen bytes;
      // otherwise exactly bufLen bytes are read into data.
      if (resultFile != null) {
        sc.receiveToFile(resultFile);
      } else {
        data = sc.readBytes(bufLen);
      }
    } catch (Exception e) {
      log(e.toString());
      throw new TransferException(e, -6, e.toString());
    }

    return 0;
  }

  public static void log(String string) {
    System.out.println(string);
  }

  /**
   * Returns 0 for a null or empty name; File.length also yields 0 for a missing file, so the
   * header then announces no file body.
   */
  private long fileLength(String fileName) {

    long fileLength = 0;

    try {

      if (fileName == null || fileName.length() == 0) {
        return 0;
      }

      File file = new File(fileName);
      fileLength = file.length();

    } catch (Exception e) {
    }
    return fileLength;
  }

  /**
   * Same as sendWithFile with no contents file and a result field of 0.
   */
  public int send(String serverIp, String serverPort, int connectTimeoutSec, int socketTimeoutSec,
      String mapid, int buffCacheId, int recordCntPer10min, int realRecordCnt, int totalRecordCnt,
      int buffId, int dispatchTimeSec, int buffRegYn, int tcpIpOnly, int TextEncDecId) throws UnsupportedEncodingException {

    return sendWithFile(serverIp, serverPort, connectTimeoutSec, socketTimeoutSec, mapid, buffCacheId, recordCntPer10min, realRecordCnt,
        totalRecordCnt, buffId, dispatchTimeSec, buffRegYn, tcpIpOnly, TextEncDecId, "", 0);
  }


  public int sendWithFile(String serverIp, String serverPort, int connectTimeoutSec, int socketTimeoutSec,
      String mapid, int buffCacheId, int recordCntPer10min, int realRecordCnt, int totalRecordCnt,
      int buffId, int dispatchTimeSec, int buffRegYn, int tcpIpOnly, int TextEncDecId, String contentsFile, int result) throws UnsupportedEncodingException {

    if (mapid == null)
      return -1;

    // Field order: BUFFER, six counters, four -1 fields, buffRegYn, tcpIpOnly, TextEncDecId, the
    // byte length of mapid, the file length, then result; each field is followed by one space
    // except result, which ends the line.
    StringBuffer sb = new StringBuffer();

    if (TextEncDecId == 1) {

      sb.append("BUFFER");
      sb.append(delimiter);
      sb.append(buffCacheId + delimiter);
      sb.append(recordCntPer10min + delimiter);
      sb.append(realRecordCnt + delimiter);
      sb.append(totalRecordCnt + delimiter);
      sb.append(buffId + delimiter);
      sb.append(dispatchTimeSec + delimiter);

      sb.append("-1" + delimiter);
      sb.append("-1" + delimiter);
      sb.append("-1" + delimiter);
      sb.append("-1" + delimiter);

      sb.append(buffRegYn + delimiter);
      sb.append(tcpIpOnly + delimiter);
      sb.append(TextEncDecId + delimiter);
      // Counted in UTF-8 because writeText sends mapid in UTF-8 for id 1, so the announced length
      // matches the bytes sent; "ab" gives 2.
      sb.append(mapid.getBytes("UTF8").length + delimiter);
      sb.append(fileLength(contentsFile) + delimiter);

    } else {

      sb.append("BUFFER");
      sb.append(delimiter);
      sb.append(buffCacheId + delimiter);
      sb.append(recordCntPer10min + delimiter);
      sb.append(realRecordCnt + delimiter);
      sb.append(totalRecordCnt + delimiter);
      sb.append(buffId + delimiter);
      sb.append(dispatchTimeSec + delimiter);

      sb.append("-1" + delimiter);
      sb.append("-1" + delimiter);
      sb.append("-1" + delimiter);
      sb.append("-1" + delimiter);

      sb.append(buffRegYn + delimiter);
      sb.append(tcpIpOnly + delimiter);
      sb.append(TextEncDecId + delimiter);
      // Uses the platform default charset, matching what writeText sends for any id other than 1.
      sb.append(mapid.getBytes().length + delimiter);
      sb.append(fileLength(contentsFile) + delimiter);

    }
    sb.append(result);
    sb.append(lineSeparator);

    // resultFile is null here, so any reply body lands in data and its length becomes the return
    // value.
    int ret = performTransfer(serverIp, serverPort, connectTimeoutSec, socketTimeoutSec, mapid, null, contentsFile, sb.toString(), TextEncDecId);

    if (ret < 0)
      return ret;

    // no data is read when the server reports a length of 0
    return this.data == null ? 0 : this.data.length;
  }
}
