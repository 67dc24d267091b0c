/*
 * Message whose payload is a list of tag strings. The constructor sets the type and attaches a
 * Data whose list starts null.
 */
package model;

import java.util.List;

/**
 * 分类标签 json数据
 */
public class Tags extends protocol.Message<Tags.Data> {
    public Tags(){
        super.type = util.StringDecoder.decode(new byte[]{},"");
        super.data = new Data();
    }

    public static class Data{

        @json.JsonName("")
        public List<String> tags;
    }

}
