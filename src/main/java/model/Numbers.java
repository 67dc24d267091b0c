/*
 * Message whose payload is a list of integer ids. The list is null until assigned, not empty.
 */
package model;

import java.util.List;

public class Numbers extends protocol.Message<Numbers.Data> {
    public Numbers(){
        super.type = util.StringDecoder.decode(new byte[]{},"");
        super.data = new Data();
    }

    public static class Data{
        @json.JsonName("")
        public List<Integer> ids;
    }
}
