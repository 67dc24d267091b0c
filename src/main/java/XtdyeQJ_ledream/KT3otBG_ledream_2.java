/*
 * Empty class holding two empty static nested classes, with no state.
 */
package XtdyeQJ_ledream;

public class KT3otBG_ledream_2 {

    public static class YpxAhH7_ledream_2 {
    }

    public static class KRk3rzq_ledream_2 {
    }
}
