/*
 * Message whose payload declares no fields. The constructor still sets its type and attaches an
 * empty Data.
 */
package model;

/**
 * 无字段的数据体
 */
public class Empty extends protocol.Message<Empty.Data> {

    public Empty(){
        super.type = util.StringDecoder.decode(new byte[]{},"");
        super.data = new Data();
    }

    public static class Data{

    }
}
