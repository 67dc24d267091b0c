package Mibetor;

/**
 * The value types of the schema (the label is "_" and the type's name) with their protobuf wire types.
 */
public enum ValueType {
    /**
     * The three integer kinds share wire type 0 (varint). Double is 64-bit (1), strings and
     * messages are length-delimited (2), and float is 32-bit (5).
     */
    _uInt32(0),
    _sInt32(0),
    _int32(0),
    _double(1),
    _string(2),
    _message(2),
    _float(5);

    private final int value;

    ValueType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The value type of a schema type name; any other name is a message type.
     */
    public static ValueType of(String type) {
        try {
            // The "_" prefix lets names that are Java keywords, such as double and float, be
            // constants. For example, "int32" gives _int32 and "Foo" gives _message.
            return valueOf("_" + type);
        } catch (IllegalArgumentException e) {
            return _message;
        }
    }
}
