/*
 * Message describing one item by name, id, status, type and quantity. The constructor sets the
 * type and attaches a fresh Data.
 */
package model;

public class Item extends protocol.Message<Item.Data> {
    public Item(){
        super.type = util.StringDecoder.decode(new byte[]{},"");
        super.data = new Data();
    }
    public static class Data{
        @json.JsonName("")
        public String name;

        /**
         * status is set to 0 explicitly, the same value an int field holds anyway. id and quantity
         * also start at 0.
         */
        @json.JsonName("")
        public int id;

        /**
         * 状态
         */
        @json.JsonName("")
        public int status=0;

        /**
         * 类型
         */
        @json.JsonName("")
        public String type;

        /**
         * 数量
         */
        @json.JsonName("")
        public int quantity;
    }
}
