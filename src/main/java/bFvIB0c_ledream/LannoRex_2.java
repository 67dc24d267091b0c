package bFvIB0c_ledream;

public class LannoRex_2 {

    /** True for null or "". */
    public static boolean zBAPQmL_ledream(String text) {
        return text == null || text.length() == 0;
    }
}
