package solsaRo;

/**
 * A message of the push channel: its body text and its route.
 */
public class talnoTor_2 {
    public String mHb1tVk_ledream;
    public String CQsUXuo_ledream;
}
