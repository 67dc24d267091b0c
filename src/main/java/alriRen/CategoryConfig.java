package alriRen;

public class CategoryConfig extends solsaRo.LannoRex_2<CategoryConfig.Item> {
    public class Item {
    }
}
