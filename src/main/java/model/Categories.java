/*
 * Message carrying a list of categories, each with a name, a numeric id and a type string. The
 * constructor sets the message type and attaches a new Data.
 */
package model;

import java.util.List;

/**
 * 类别
 */
public class Categories extends protocol.Message<Categories.Data> {
    public Categories(){
        super.type = util.StringDecoder.decode(new byte[]{},"");
        super.data = new Data();
    }

    /**
     * id is a primitive int, so a category that never had it set holds 0.
     */
    public static class Category{
        /**
         * 类别名标题
         */
        @json.JsonName("")
        public String name;

        /***
         * 分类id
         */

        @json.JsonName("")
        public int id;

        /**
         * 分类类型
         */
        @json.JsonName("")
        public String type;
    }

    /**
     * The categories list is not created here and stays null, not empty, until something assigns
     * it.
     */
    public static class Data{
        /**
         * 分类数据json数组
         */
        @json.JsonName("")
        public List<Category> categories;
    }
}
