/*
 * Mutable pair of public String fields with no behaviour of its own; both fields start as null.
 */
package solsaRo;

public class KeyValue {
    public String key;
    public String value;
}
