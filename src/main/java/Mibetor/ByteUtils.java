package Mibetor;

public class ByteUtils {

    /**
     * The int of 4 big-endian bytes.
     */
    public static int toInt(byte[] bytes) {
        // For example, {0x00, 0x00, 0x01, 0x02} gives 258. The array needs at least 4 bytes, or
        // indexing throws ArrayIndexOutOfBoundsException.
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }
}
