/*
 * Message carrying a product id, purchase token, order id and package name. Unlike the other
 * messages here, its type is the literal string c2sCreateOrder rather than a decoded value.
 */
package model;

public class Order extends protocol.Message<Order.Data> {
    public Order(){
        super.type = "c2sCreateOrder";
        super.data = new Data();
    }

    public static class Data
    {
        @json.JsonName("")
        public String productId;

        @json.JsonName("")
        public String purchaseToken;

        @json.JsonName("")
        public String orderId;

        @json.JsonName("")
        public String packageName;
    }
}
