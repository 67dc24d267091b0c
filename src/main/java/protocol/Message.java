/*
 * The envelope of a socket message: its name, a payload of type T, and its kind in type, which
 * each request subclass sets.
 */
package protocol;

public class Message<T> {

    @serialization.FieldName("")
    public String msgName;

    @serialization.FieldName("")
    public T data;

    @serialization.FieldName("")
    public String type;
}
