/*
 * Message carrying a price: currency, symbol, payment type, integer amount, float rate, quantity,
 * formatted text and an extra value. The constructor sets the type and a Data whose numbers start
 * at 0 and whose references start null.
 */
package model;

/**
 * 价格
 */
public class Price extends protocol.Message<Price.Data> {
    public Price() {
        super.type = util.StringDecoder.decode(new byte[]{},"");
        super.data = new Data();
    }

    /**
     * extra is declared as Object, so it can hold any value, and readers must check its runtime
     * type before casting.
     */
    public static class Data{

        /**
         * 价格币种
         */
        @json.JsonName("")
        public String currency;

        /**
         * 价格符号
         */
        @json.JsonName("")
        public String symbol;

        /**
         * 支付类型
         */
        @json.JsonName("")
        public String type;

        /**
         * 价格
         */
        @json.JsonName("")
        public int amount;

        /**
         * 汇率
         */
        @json.JsonName("")
        public float rate;

        /**
         * 数量
         */
        @json.JsonName("")
        public int quantity;

        /**
         * 格式化值
         */
        @json.JsonName("")
        public String formatted;

        /**
         * 附加数据
         */
        @json.JsonName("")
        public Object extra;
    }
}
