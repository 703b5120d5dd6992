/*
 * Emulates a contactless card through Android host card emulation, answering reader commands with
 * a card number passed in by the starting Intent. processCommandApdu accepts three fixed byte
 * sequences in order: SELECT of CARD_AID, then authApdu, then readApdu. It tracks progress in
 * applicationSelected and authenticated. Both the auth and read commands answer with the card data
 * plus successStatus. A missing card number, an unknown command or an out-of-order command resets
 * the state and returns errorStatus.
 */
package hea.iot.smarthome.app.hillstate.nfccard.hce;

import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;

import java.util.Arrays;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class NfcService extends HostApduService {

    private final String tag = this.getClass().getSimpleName();

    public final static String PACK_NM = "package_name";
    /**
     * Intent extra key that onStartCommand reads the card number from.
     */
    public final static String CARD_NO = "card_no";
    /**
     * Static, so isRunning() answers without an instance; set in onStartCommand and cleared only
     * in onDestroy.
     */
    private static boolean isRunning = false;
    private final static String CARD_AID = "A0001521012180003245";

    // SELECT 명령 헤더 (CLA | INS | P1 | P2), P1=04 : AID로 선택
    private final String selectHeader = "00A40400";
    private final byte[] successStatus = HexStringToByteArray("9000");
    private final byte[] errorStatus = HexStringToByteArray("0000");
    private final byte[] authApdu = HexStringToByteArray("001500000411220000");
    private final byte[] readApdu = HexStringToByteArray("00550000F0");
    /**
     * CARD_AID has 20 hex characters, so the length byte is 20 / 2 = 10, formatted as "0A". The
     * result is "00A40400" + "0A" + the AID: 4 + 1 + 10 = 15 bytes. An odd-length AID would make
     * HexStringToByteArray throw.
     */
    private final byte[] selectApdu = BuildSelectApdu(CARD_AID);
    private String cardNo;
    private boolean applicationSelected ;
    private boolean authenticated ;

    private void resetState() {
        applicationSelected = false;
        authenticated = false;
    }

    public static boolean isRunning() {
        return NfcService.isRunning;
    }

    //HCE APDU상에서 byte[]를 처리하기 위한 메소드들

    //header에 따른 header+AID 포맷화
    public byte[] BuildSelectApdu(String aid) {
        // Format: [CLASS | INSTRUCTION | PARAMETER 1 | PARAMETER 2 | LENGTH | DATA]
        return HexStringToByteArray(selectHeader + String.format("%02X", aid.length() / 2) + aid);
    }

    /**
     * Each byte becomes two upper-case hex digits. Masking with 255 first turns a negative byte
     * into 0–255, so (byte) 0xF0 indexes the table as 15 and 0, giving "F0".
     */
    public String ByteArrayToHexString(byte[] bytes) {
        char[] chars = {'0', '1', '2', '3', '4', '5','6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] chars2 = new char[(bytes.length * 2)];
        for (int i2 = 0; i2 < bytes.length; i2++) {
            int v = bytes[i2] & 255;
            chars2[i2 * 2] = chars[v >>> 4];
            chars2[(i2 * 2) + 1] = chars[v & 15];
        }
        return new String(chars2);
    }

    /**
     * Builds a new array of first followed by each array in rest, in order. Arrays.copyOf
     * zero-fills the tail, and the loop then overwrites it; for example, 20 bytes plus 2 bytes
     * gives 22.
     */
    public byte[] ConcatArrays(byte[] first, byte[]... rest) {
        int totalLength = first.length;
        for (byte[] array : rest) {
            totalLength += array.length;
        }
        byte[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (byte[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * Only an odd length is rejected. Each pair of characters forms one byte, high digit shifted
     * left by four; for example, "1F" gives 1 * 16 + 15 = 31.
     */
    public byte[] HexStringToByteArray(String s) throws IllegalArgumentException {
        int len = s.length();
        if (len % 2 == 1) {
            throw new IllegalArgumentException("Hex string must have even number of characters");
        }
        byte[] data = new byte[(len / 2)];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public byte[] makeReadData(final String str) {
        // The padded string is hex-decoded below, so it must have an even length. If it is 40
        // characters, the reply is 20 data bytes plus the 2 status bytes.
        String cardNo = Utils.getRPad(str, 40);
        // Used only for the log line; the returned bytes are built on the next line.
        String reply = cardNo + "9000";
        HLogManager.i(tag, "[READ] return:" + reply);
        return ConcatArrays(HexStringToByteArray(cardNo), successStatus);
    }

    @Override
    public void onDeactivated(int reason) {
        HLogManager.i(tag, "[onDeactivated]: " + reason);
        // Clearing state here makes every new reader session start again from SELECT.
        resetState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NfcService.isRunning = false;
        HLogManager.i(tag, "[onDestroy]");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HLogManager.i(tag, "[onStartCommand]");
        // Without this extra, cardNo keeps its earlier value, or stays null, in which case
        // processCommandApdu refuses every command.
        if( intent.hasExtra(CARD_NO) ) {
            cardNo = intent.getStringExtra(CARD_NO);
        }
        isRunning = true;
        // If the process is killed, the system does not recreate the service until something
        // starts it again.
        return START_NOT_STICKY;
    }

    //SELECT_APDU와 AUTH_APDU, READ_APDU 를 처리하기 위한 commandApdu 처리화
    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        // Checked before any matching, so no command gets a success reply while there is no card
        // number.
        if( Utils.isEmpty(cardNo) ) {
            HLogManager.i(tag, "[processCommandApdu][Block] mCardNo is empty");
            resetState();
            return errorStatus;
        }
        HLogManager.i(tag, "[processCommandApdu] Arrays.equals(SELECT_APDU, commandApdu) : " + Arrays.equals(selectApdu, commandApdu));
        HLogManager.i(tag, "[processCommandApdu] Arrays.equals(AUTH, commandApdu) : " + Arrays.equals(authApdu, commandApdu));
        HLogManager.i(tag, "[processCommandApdu] Arrays.equals(READ, commandApdu) : " + Arrays.equals(readApdu, commandApdu));
        // Arrays.equals needs an exact byte match, so a command with any extra or missing byte
        // falls through to the error reply.
        if (Arrays.equals(selectApdu, commandApdu)) {
            HLogManager.i(tag, "[Application selected]");
            applicationSelected = true;
            return successStatus;
        } else if (Arrays.equals(authApdu, commandApdu) && applicationSelected) {
            // The auth step already returns the card data, the same bytes as READ, and keeps the
            // session open for a following READ.
            HLogManager.i(tag, "[AUTH]");
            authenticated = true;
            return makeReadData(cardNo);
        } else if (Arrays.equals(readApdu, commandApdu) && applicationSelected && authenticated) {
            HLogManager.i(tag, "[READ]");
            // Resetting before the reply means a second READ fails until SELECT and AUTH are
            // repeated.
            resetState();
            return makeReadData(cardNo);
        }
        resetState();
        return errorStatus;
    }
}
