package brasaRex;

public class ReportKeys {
    // Decoded once when the class is loaded
    public static final String REPORT_ERROR_KEY = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{},"");
}
