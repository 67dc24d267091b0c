package Mibetor;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class PFmUqql_ledream_2 {

    /** The charset of the schema's strings. */
    public static final Charset PffVbbK_ledream = StandardCharsets.UTF_8;
}
