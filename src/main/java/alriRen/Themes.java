package alriRen;

public class Themes extends solsaRo.LannoRex_2<Themes.Theme> {
    public class Theme {
    }
}
