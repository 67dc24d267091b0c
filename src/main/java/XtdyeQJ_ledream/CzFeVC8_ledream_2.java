/*
 * Empty class holding one empty static nested class, with no state.
 */
package XtdyeQJ_ledream;

public class CzFeVC8_ledream_2 {

    public static class talnoTor_2 {
    }
}
