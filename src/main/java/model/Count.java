/*
 * Message carrying a single labelled counter. The constructor sets the type and a Data whose count
 * starts at 0 and whose label starts null.
 */
package model;

/**
 * 分类计数
 */
public class Count extends protocol.Message<Count.Data> {
    public Count(){
        super.type = util.StringDecoder.decode(new byte[]{},"");
        super.data = new Data();
    }

    public static class Data{
        /**
         * 计数标签
         */
        @json.JsonName("")
        public String label;

        /**
         * 计数器值
         */
        @json.JsonName("")
        public int count;
    }
}
