/*
 * Decodes protobuf-style bytes into a JSON string, guided by a JSON schema that maps each message
 * type to its field descriptors. decode wraps the input in a little-endian ByteBuffer and resets
 * the offset. readMessage then loops: it reads a varint tag, resolves the field through the
 * schema's fieldNumberMap, and hands the value to readValue or readRepeated. The buffer and the
 * offset are instance state shared by every read method, so one decoder cannot decode two inputs
 * at the same time. Nested messages recurse into readMessage with a limit of the current offset
 * plus their length prefix.
 */
package Mibetor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将二进制protobuf数据读取为可读变量的解码器
 */
public class ProtoDecoder {

    /**
     * Keyed by message type; each entry holds field descriptors plus a fieldNumberMap from field
     * number, as a string, to the field's key.
     */
    private JSONObject schema;

    private ByteBuffer buffer;

    /**
     * Kept equal to the buffer position; readMessage stops on it, so every read must advance it by
     * exactly the bytes consumed.
     */
    private int offset;

    public ProtoDecoder() {
    }

    public ProtoDecoder(JSONObject schema) {
        this.schema = schema;
    }

    public JSONObject getSchema() {
        return schema;
    }

    public void setSchema(JSONObject schema) {
        this.schema = schema;
    }

    /**
     * 读取数据到JSON字符串中
     */
    public String decode(String msgType, byte[] src) throws ciSFuzI_ledream.KT3otBG_ledream_2, JSONException {
        // A msgType rejected by this check, or a null src, raises the exception with msgType
        // appended to its message.
        if (bFvIB0c_ledream.LannoRex_2.zBAPQmL_ledream(msgType) || src == null)
            throw new ciSFuzI_ledream.KT3otBG_ledream_2(
                    KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + msgType);
        // Little-endian order matches protobuf's byte order for fixed-width double and float
        // values.
        this.buffer = ByteBuffer.wrap(src).order(ByteOrder.LITTLE_ENDIAN);
        offset = 0;
        JSONObject objLevelJson = new JSONObject();
        JSONObject msgFields;
        // With no schema set, the method returns null rather than throwing.
        if (null != schema) {
            msgFields = schema.getJSONObject(msgType);
            // The top-level limit is the whole array, so decoding continues until every byte is
            // consumed.
            objLevelJson = readMessage(objLevelJson, msgFields, src.length);
            return objLevelJson.toString();
        }

        return null;
    }

    /**
     * 将buffer中的数据读取为json
     */
    private JSONObject readMessage(
            JSONObject json,
            JSONObject fields,
            int limit
    ) throws JSONException {
        while (offset < limit) {
            //读取标签
            JSONObject tag = readTag();
            JSONObject fieldNumberMap = fields.getJSONObject("fieldNumberMap");
            int number = tag.getInt(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            tag.getInt(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            // An unknown field number has no map entry and getString throws JSONException, so
            // unknown fields abort decoding instead of being skipped.
            String name = fieldNumberMap.getString(number + "");
            JSONObject msgField = fields.getJSONObject(name);
            String type = msgField.getString("type");
            String label = msgField.getString("name");
            // Enum.valueOf throws IllegalArgumentException when the type string names no
            // FieldOption constant.
            switch (FieldOption.valueOf(type)) {
                case optional:
                case required:
                    break;
                case repeated:
                    // The array is created on the first occurrence, and later tags for the same
                    // field append to it, so elements spread over several tags merge into one
                    // array.
                    if (json.isNull(name)) {
                        json.put(name, new JSONArray());
                    }
                    readRepeated(json.getJSONArray(name), label, fields);
                    continue;
                default:
                    continue;
            }
            Object val = null;
            val = readValue(label, fields);
            // For optional and required fields, a second occurrence overwrites the first, so the
            // last value wins.
            json.put(name, val);
        }
        return json;
    }

    private boolean isFieldNull() throws JSONException {
        JSONObject tag = peekTag();
        JSONObject fieldNumberMap = schema.getJSONObject(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        return fieldNumberMap.isNull(tag.getInt(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "")) + "");
    }

    /**
     * The low three bits of the varint form the wire type and the rest form the field number; for
     * example, tag 18 (binary 10010) gives wire type 2 and number 2.
     */
    private JSONObject readTag() throws JSONException {
        int tag = readVarint();
        JSONObject json = new JSONObject();
        json.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), tag & 7);
        // wire
        json.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), tag >> 3);
        // number
        return json;
    }

    /**
     * Same split as readTag, but the tag is read as four raw bytes and the offset moves past them.
     */
    private JSONObject readFixed32Tag() throws JSONException {
        int tag = ByteUtils.toInt(readFixed32(false));
        JSONObject json = new JSONObject();
        json.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), tag & 7);
        // wire
        json.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), tag >> 3);
        // number
        return json;
    }

    /**
     * Reads four bytes without moving the offset or the buffer position.
     */
    private JSONObject peekTag() throws JSONException {
        int tag = ByteUtils.toInt(peekFixed32());
        JSONObject json = new JSONObject();
        json.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), tag & 7);
        // wire
        json.put(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), tag >> 3);
        // number
        return json;
    }

    private Object readValue(String label, JSONObject fields) throws JSONException {
        ValueType type = ValueType.of(
                KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + label);
        switch (type) {
            case _int32:
            case _sInt32:
                // Zigzag decoding maps varint 3 to -2 and varint 4 to 2.
                return zigzag(readVarint());
            case _double:
                // Absolute getDouble leaves the position unchanged, so the position is set by hand
                // to keep later relative reads such as readByte in step with offset.
                double readDouble = buffer.getDouble(offset);
                offset += 8;
                ((Buffer) buffer).position(offset);
                return readDouble;
            case _float:
                float readFloat = buffer.getFloat(offset);
                offset += 4;
                ((Buffer) buffer).position(offset);
                return readFloat;
            case _uInt32:
                return readVarint();
            case _string:
                // The prefix is a byte count, and buffer.get advances the position itself. A
                // negative length from a malformed varint throws NegativeArraySizeException.
                int length = readVarint();
                byte[] bytes = new byte[length];
                buffer.get(bytes, 0, length);
                offset += length;
                return new String(bytes, Charsets.UTF_8);
            default:
                break;
        }
        JSONObject childFields;
        // When no child-schema entry exists, an empty object is used, so the label is not found
        // and null is returned.
        if (fields.isNull(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))) {
            childFields = new JSONObject();
        } else {
            childFields = fields.getJSONObject(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        }
        if (!childFields.isNull(label)) {
            JSONObject msgField = childFields.getJSONObject(label);
            int length = readVarint();
            JSONObject json = new JSONObject();
            // The nested message ends at its length prefix past the current offset, and this limit
            // stops the recursive loop.
            json = readMessage(json, msgField, offset + length);
            return json;
        }
        return null;
    }

    private void readRepeated(JSONArray array, String name, JSONObject fields) throws
            JSONException {
        ValueType type = ValueType.of(name);
        // Strings and messages carry one element per tag. Other types carry a varint element count
        // followed by that many values, matching ProtoEncoder.writeRepeated.
        if (type == ValueType._string || type == ValueType._message) {
            array.put(readValue(name, fields));
        } else {
            int length = readVarint();
            for (int i = 0; i < length; i++) {
                array.put(readValue(name, fields));
            }
        }
    }

    // nio

    private byte readByte() {
        byte b = buffer.get();
        offset++;
        return b;
    }

    /**
     * Each byte contributes its low seven bits, lowest group first. The loop stops at a byte
     * without the high bit or after five bytes; for example, 0xAC 0x02 gives 44 + 2<<7 = 300.
     */
    private int readVarint() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7f) << shift;
            shift += 7;
        } while ((b & 0x80) != 0 && shift < 35);
        return value;
    }

    private int zigzag(int value) {
        return (value >>> 1) ^ -(value & 1);
    }

    private byte[] readFixed32(boolean peek) {
        // raw uses ByteBuffer's default big-endian order, so the little-endian int read from
        // buffer is returned with its high byte first.
        ByteBuffer raw = ByteBuffer.allocate(4);
        int pos = offset;
        boolean isPeek = peek;
        raw.putInt(buffer.getInt(pos));
        pos += 4;
        // Only a non-peek read advances offset and position by four.
        if (!isPeek) {
            offset = pos;
            ((Buffer) buffer).position(pos);
        }
        ((Buffer) raw).flip();
        return raw.array();
    }

    private byte[] peekFixed32() {
        return readFixed32(true);
    }
}
