package core;

/** A socket message, as {@link LifecycleCallback#onMessage} names its kind. */
public class Message {

    public enum Type {
    }
}
