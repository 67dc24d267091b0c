package DSHMcGf_ledream;

/**
 * A message already encoded for the push channel.
 */
public interface Qs5430F_ledream_2 {
    byte[] toByteArray();
}
