/*
 * Round-trips JSON through ProtoEncoder and ProtoDecoder with one JSON schema, checks the exact
 * bytes of a small message, and expects errors for an unknown message or a missing required field.
 */
package Mibetor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The protobuf codec: a message encoded and decoded by a schema (field: type = label, name = value type). */
@RunWith(RobolectricTestRunner.class)
public class ProtoCodecTest {

    /**
     * org.json accepts the single quotes; fieldNumberMap maps wire numbers back to names, and the
     * '' entry holds nested types such as Item.
     */
    static final String SCHEMA = "{'Player':{"
            + "'id':{'type':'required','name':'uInt32','number':1},"
            + "'name':{'type':'optional','name':'string','number':2},"
            + "'delta':{'type':'optional','name':'sInt32','number':3},"
            + "'score':{'type':'optional','name':'double','number':4},"
            + "'ratio':{'type':'optional','name':'float','number':5},"
            + "'tags':{'type':'repeated','name':'string','number':6},"
            + "'levels':{'type':'repeated','name':'uInt32','number':7},"
            + "'note':{'type':'optional','name':'string','number':20},"
            + "'marks':{'type':'repeated','name':'uInt32','number':21},"
            + "'item':{'type':'optional','name':'Item','number':8},"
            + "'':{'Item':{'text':{'type':'optional','name':'string','number':1},'fieldNumberMap':{'1':'text'}}},"
            + "'fieldNumberMap':{'1':'id','2':'name','3':'delta','4':'score','5':'ratio','6':'tags','7':'levels',"
            + "'8':'item','20':'note','21':'marks'}}}";

    static String roundTrip(String json) throws Exception {
        JSONObject schema = new JSONObject(SCHEMA);
        return new ProtoDecoder(schema).decode("Player", new ProtoEncoder(schema).encode("Player", json));
    }

    @Test
    public void encodesAndDecodesAMessageBySchema() throws Exception {
        JSONObject schema = new JSONObject(SCHEMA);
        // 0x08 is field 1 with wire type 0; 300 is the varint 0xac 0x02 (low bits 44 plus the
        // continuation bit, then 2); 0x12 is field 2 with wire type 2, followed by length 3 and
        // the bytes.
        assertArrayEquals(new byte[]{0x08, (byte) 0xac, 0x02, 0x12, 0x03, 'a', 'n', 'n'},
                new ProtoEncoder(schema).encode("Player", "{\"id\":300,\"name\":\"ann\"}"));
        String player = "{\"id\":300,\"name\":\"ann\",\"delta\":-5,\"score\":2.5,\"ratio\":0.5,"
                + "\"tags\":[\"a\",\"b\"],\"levels\":[1,2,3]}";
        // String equality holds only if the decoder restores field order and number formatting
        // exactly.
        assertEquals(player, roundTrip(player));
        try {
            new ProtoEncoder(schema).encode("Nobody", "{}");
            fail("a message the schema lacks");
        } catch (ciSFuzI_ledream.KT3otBG_ledream_2 expected) {
        }
        try {
            new ProtoEncoder(schema).encode("Player", "{\"name\":\"ann\"}");
            fail("a message without its required field");
        } catch (ciSFuzI_ledream.KT3otBG_ledream_2 expected) {
        }
    }

    @Test
    public void tagsLengthsAndCountsAndNestedMessageLengthsAreVarints() throws Exception {
        StringBuilder note = new StringBuilder();
        JSONArray marks = new JSONArray();
        // 200 exceeds 127, so the string lengths, the nested item's length of 203 (tag, two length
        // bytes, 200 bytes) and mark values from 128 up all need two-byte varints.
        for (int i = 0; i < 200; i++) {
            note.append((char) ('a' + i % 26));
            marks.put(i);
        }
        // Fields 20 and 21 give tags of at least 160, which also take two bytes.
        JSONObject player = new JSONObject().put("id", 1).put("note", note.toString()).put("marks", marks)
                .put("levels", marks).put("item", new JSONObject().put("text", note.toString()));
        assertEquals(player.toString(), roundTrip(player.toString()));
    }
}
