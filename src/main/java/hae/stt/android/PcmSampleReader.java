package hae.stt.android;

/**
 * Helpers to read Pulse Code Modulation samples from raw audio data.
 */
class PcmSampleReader {
    /**
     * The high byte is not masked, so it sign-extends. For example, bytes 0x00, 0x80 give -32768,
     * and bytes 0xFF, 0x7F give 32767.
     */
    static public int readUnsignedShortLE(byte[] audioData, int byteOffset) {
        return (audioData[byteOffset+1] << 8) | (audioData[byteOffset] & 0xFF);
    }

    static public short readShortLE(byte[] audioData, int byteOffset) {
        return (short)readUnsignedShortLE(audioData, byteOffset);
    }
}
