package ciSFuzI_ledream;

/**
 * A message that does not fit its protobuf schema.
 */
public class KT3otBG_ledream_2 extends Exception {

    public KT3otBG_ledream_2(String message) {
        super(message);
    }
}
