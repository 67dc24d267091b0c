/*
 * Declares a response type whose payload, Theme, is a nested class without fields.
 */
package alriRen;

public class Themes extends api.ApiResponse<Themes.Theme> {
    public class Theme {
    }
}
