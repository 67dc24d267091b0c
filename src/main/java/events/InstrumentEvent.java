/*
 * An event about an instrument within a song, chapter and book, with its pitch and quiz position.
 * fill writes each field under a snake_case key. A null field drops its key, because
 * JSONObject.put with a null value removes the mapping.
 */
package events;

import org.json.JSONException;
import org.json.JSONObject;

public class InstrumentEvent extends BaseEvent {
    private final String event;
    private final String song;
    private final String chapter;
    private final String book;
    private final String instrumentName;
    private final double instrumentPitch;
    private final String rownum;
    private final String modulenum;
    private final String quizid;
    private final String type;
    private final String tag;
    private final String extra;

    /**
     * This constructor leaves tag and extra null, so neither key appears in the JSON.
     */
    public InstrumentEvent(String event, String song, String chapter, String book, String instrument_name,
                           double instrument_pitch, String rownum, String modulenum, String quizid, String type) {
        this(event, song, chapter, book, instrument_name, instrument_pitch, rownum, modulenum, quizid, type,
                null, null);
    }

    public InstrumentEvent(String event, String song, String chapter, String book, String instrument_name,
                           double instrument_pitch, String rownum, String modulenum, String quizid, String type,
                           String tag, String extra) {
        this.event = event;
        this.song = song;
        this.chapter = chapter;
        this.book = book;
        this.instrumentName = instrument_name;
        this.instrumentPitch = instrument_pitch;
        this.rownum = rownum;
        this.modulenum = modulenum;
        this.quizid = quizid;
        this.type = type;
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("event", event);
        json.put("song", song);
        json.put("chapter", chapter);
        json.put("book", book);
        json.put("instrument_name", instrumentName);
        // A NaN or infinite pitch makes put throw. BaseEvent catches the exception, so the JSON
        // keeps only the keys written before this line.
        json.put("instrument_pitch", instrumentPitch);
        json.put("rownum", rownum);
        json.put("modulenum", modulenum);
        json.put("quizid", quizid);
        json.put("type", type);
        json.put("tag", tag);
        json.put("extra", extra);
    }
}
