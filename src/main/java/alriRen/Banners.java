/*
 * Declares a response type whose payload, Banner, is a nested class without fields.
 */
package alriRen;

public class Banners extends api.ApiResponse<Banners.Banner> {
    public class Banner {
    }
}
