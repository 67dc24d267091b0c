package alriRen;

public class Banners extends solsaRo.LannoRex_2<Banners.Banner> {
    public class Banner {
    }
}
