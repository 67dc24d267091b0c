/*
 * Declares a response type whose payload, Tag, is a nested class without fields.
 */
package alriRen;

public class Tags extends api.ApiResponse<Tags.Tag> {
    public class Tag {
    }
}
