/*
 * Encodes a JSON string into protobuf-style bytes using the schema layout that ProtoDecoder reads.
 * encode rejects bad input and unknown message types, then runs matches to check required fields
 * recursively. writeMessage then walks the JSON object's keys, writing a tag from tagOf followed
 * by the value through writeField. Nested messages are first written into their own talnoTor_2 so
 * their byte length can precede them. Fields are emitted in the JSON object's key iteration order,
 * not in field-number order.
 */
package Mibetor;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtoEncoder {

    /**
     * Must be set before encode; encode calls schema.isNull without a null check.
     */
    private JSONObject schema;

    public ProtoEncoder() {
    }

    public ProtoEncoder(JSONObject schema) {
        this.schema = schema;
    }

    public JSONObject getSchema() {
        return schema;
    }

    public void setSchema(JSONObject schema) {
        this.schema = schema;
    }

    public byte[] encode(String msgType, String json) throws ciSFuzI_ledream.KT3otBG_ledream_2, JSONException {
        // The thrown message carries both the json text and msgType.
        if (bFvIB0c_ledream.LannoRex_2.zBAPQmL_ledream(msgType)
                || bFvIB0c_ledream.LannoRex_2.zBAPQmL_ledream(json)) {
            throw new ciSFuzI_ledream.KT3otBG_ledream_2(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "")
                    + json + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "")
                    + msgType);
        }
        // Unlike the decoder, an unknown message type raises an exception here.
        if (schema.isNull(msgType)) {
            throw new ciSFuzI_ledream.KT3otBG_ledream_2(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "")
                    + json + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "")
                    + msgType);
        }
        JSONObject msgFields = schema.getJSONObject(msgType);
        // new JSONObject throws JSONException if the text is not a JSON object.
        JSONObject objLevelJson = new JSONObject(json);
        if (!matches(objLevelJson, msgFields)) {
            throw new ciSFuzI_ledream.KT3otBG_ledream_2(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "")
                    + json + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "")
                    + msgType);
        }

        talnoTor_2 encoder = new talnoTor_2();
        if (msgFields != null) {
            writeMessage(encoder, msgFields, objLevelJson);
            return encoder.toBytes();
        }
        return null;
    }

    /**
     * Walks the schema's field entries rather than the JSON keys. It returns false when a required
     * key is missing or when a nested object, or any element of a repeated array, fails the same
     * check against its child schema.
     */
    private boolean matches(JSONObject json, JSONObject fields)
            throws ciSFuzI_ledream.KT3otBG_ledream_2, JSONException {
        if (json == null || fields == null) {
            throw new ciSFuzI_ledream.KT3otBG_ledream_2(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "")
                + json + KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "")
                + fields);
        }
        Iterator<String> keys = fields.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject field = fields.getJSONObject(key);
            // Entries without a type key are skipped.
            if (field.isNull("type")) {
                continue;
            }
            String type = field.getString("type");
            String name = field.getString("name");
            JSONObject childFields;
            if (field.isNull(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))) {
                childFields = new JSONObject();
            } else {
                childFields = field.getJSONObject(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            }
            if (field.isNull(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))) {
                new JSONObject();
            } else {
                field.getJSONObject(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            }
            FieldOption fieldType = FieldOption.valueOf(type);
            switch (fieldType) {
                case optional:
                    break;
                case required:
                    // Only required fields can fail here; an optional field passes whether or not
                    // it is present.
                    if (json.isNull(key)) {
                        return false;
                    }
                    break;
                case repeated:
                    // Repeated fields that are absent, or whose element label has no child schema,
                    // are not checked further.
                    if (json.isNull(key) || childFields.isNull(name)) {
                        continue;
                    }
                    JSONArray array = json.getJSONArray(key);
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws JSONException if an element is not an object.
                        if (!matches(array.getJSONObject(i), childFields.getJSONObject(name))) {
                            return false;
                        }
                    }
                    continue;
                default:
                    continue;
            }
            if (json.isNull(key) || json.isNull(key)
                    || childFields.isNull(name)) {
                continue;
            }
            // Reached only for present fields that have a child schema; their object value is
            // validated recursively.
            if (!matches(json.getJSONObject(key), childFields.getJSONObject(name))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every JSON key must exist in fields, or getJSONObject throws. Schema fields absent from the
     * JSON are simply not written.
     */
    private void writeMessage(talnoTor_2 encoder,
                              JSONObject fields,
                              JSONObject objLevelJson
    ) throws JSONException {
        Iterator<String> keys = objLevelJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object field = objLevelJson.get(key);
            JSONObject msgField = fields.getJSONObject(key);

            String type = msgField.getString("type");
            String name = msgField.getString("name");
            int number = msgField.getInt("number");
            FieldOption fieldType = FieldOption.valueOf(type);

            switch (fieldType) {
                case optional:
                case required:
                    int tag = tagOf(name, number);
                    encoder.writeInt32NoTag(tag);
                    writeField(field, name, encoder, fields);
                    break;
                case repeated:
                    if (field != null) {
                        // A non-array value throws ClassCastException here, and an empty array
                        // writes no bytes at all.
                        JSONArray array = (JSONArray) field;
                        if (array.length() > 0) {
                            writeRepeated(array, msgField, encoder, fields);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void writeRepeated(JSONArray field,
                               JSONObject msgField,
                               talnoTor_2 encoder,
                               JSONObject fields
    ) throws JSONException {
        String name = msgField.getString("name");
        int number = msgField.getInt("number");
        ValueType type = ValueType.of(name);
        // Strings and messages get one tag per element. Other types get a single tag, then the
        // element count, then the values; for example, values 1, 2, 3 become the tag, 3, 1, 2, 3.
        if (type == ValueType._string || type == ValueType._message) {
            for (int i = 0; i < field.length(); i++) {
                encoder.writeInt32NoTag(tagOf(name, number));
                writeField(field.get(i), name, encoder, fields);
            }
        } else {
            encoder.writeInt32NoTag(tagOf(name, number));
            encoder.writeInt32NoTag(field.length());
            for (int i = 0; i < field.length(); i++) {
                writeField(field.get(i), name, encoder, fields);
            }
        }
    }

    private void writeField(Object field,
                            String name,
                            talnoTor_2 encoder,
                            JSONObject fields
    ) throws JSONException {
        ValueType type = ValueType.of(
                KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + name);
        switch (type) {
            case _int32:
            case _sInt32:
                // int32 and sInt32 are both written through writeSInt32NoTag, pairing with the
                // decoder's zigzag step for both types. Parsing toString output means numeric
                // strings are accepted too, while non-numeric text throws NumberFormatException.
                encoder.writeSInt32NoTag(Integer.parseInt(field.toString()));
                break;
            case _double:
                encoder.writeDoubleNoTag(Double.parseDouble(field.toString()));
                break;
            case _float:
                encoder.writeFloatNoTag(Float.parseFloat(field.toString()));
                break;
            case _uInt32:
                encoder.writeInt32NoTag(Integer.parseInt(field.toString()));
                break;
            case _string:
                // The prefix counts UTF-8 bytes, not characters; for example, "é" is 2 bytes.
                byte[] valueBytes = field.toString().getBytes(Charsets.UTF_8);
                encoder.writeInt32NoTag(valueBytes.length);
                encoder.writeRawBytes(valueBytes);
                break;
            default:
                JSONObject childFields;
                if (fields.isNull(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))) {
                    childFields = new JSONObject();
                } else {
                    childFields = fields.getJSONObject(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                }
                // With no child schema for the label, nothing is written for the value.
                if (childFields.isNull(name)) {
                    break;
                }

                // The nested message goes into a separate encoder so its byte length is known
                // before the length prefix is written.
                talnoTor_2 nested = new talnoTor_2();
                writeMessage(nested, childFields.getJSONObject(name),
                        (JSONObject) field
                );
                byte[] bytes = nested.toBytes();
                encoder.writeInt32NoTag(bytes.length);
                encoder.writeRawBytes(bytes);
        }
    }

    /**
     * The shift binds tighter than the OR, so the value from ValueType fills the low three bits
     * above which the number sits, the inverse of the decoder's readTag split; for example, number
     * 2 with value 2 gives 18.
     */
    private int tagOf(String name, int number) {
        return ValueType.of(
                KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + name).getValue() | number << 3;
    }
}
