package Mibetor;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Holds only the shared UTF-8 charset, so schema code names one constant.
 */
public class Charsets {

    /** The charset of the schema's strings. */
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
