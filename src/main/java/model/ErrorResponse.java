/*
 * Message carrying one error text. The constructor assigns type and data directly, and message
 * stays null until set.
 */
package model;

public class ErrorResponse extends protocol.Message<ErrorResponse.Data>{
    public ErrorResponse() {
      type = util.StringDecoder.decode(new byte[]{},"");
      data = new Data();
    }


    public static class Data{
        /**
         * 错误信息
         */
        @json.JsonName("")
        public String message;
    }

}
