/*
 * Encodes values in protobuf wire format into an in-memory buffer. Callers write each value in the
 * order the message needs, then take the finished bytes with toBytes. Ints go out as varints, with
 * or without zigzag first. Floats and doubles go out as raw little-endian bits. Raw bytes go out
 * unchanged.
 */
package Mibetor;

import java.io.ByteArrayOutputStream;

/**
 * Writes protobuf values into a growing byte array: varints, zigzag varints and little-endian fixed values.
 */
public class talnoTor_2 {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Returns a copy of everything written so far; writing can go on afterwards.
     */
    public byte[] toBytes() {
        return out.toByteArray();
    }

    public void writeInt32NoTag(int value) {
        // Writes 7 bits per byte, low group first, with the high bit set on every byte but the
        // last. For example, 300 becomes 0xAC 0x02. Because of the unsigned shift, a negative
        // value takes five bytes.
        while ((value & ~0x7f) != 0) {
            out.write((value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    public void writeSInt32NoTag(int value) {
        // Zigzag maps small magnitudes of either sign to small codes: 0 becomes 0, -1 becomes 1, 1
        // becomes 2 and -2 becomes 3.
        writeInt32NoTag((value << 1) ^ (value >> 31));
    }

    public void writeDoubleNoTag(double value) {
        // Raw bits keep NaN payloads as they are. The bytes are written low byte first.
        long bits = Double.doubleToRawLongBits(value);
        for (int i = 0; i < 8; i++) {
            out.write((int) (bits >>> (8 * i)) & 0xff);
        }
    }

    public void writeFloatNoTag(float value) {
        int bits = Float.floatToRawIntBits(value);
        for (int i = 0; i < 4; i++) {
            out.write((bits >>> (8 * i)) & 0xff);
        }
    }

    public void writeRawByte(int value) {
        out.write(value);
    }

    public void writeRawBytes(byte[] value) {
        out.write(value, 0, value.length);
    }
}
