package response;

/**
 * Reply of the legacy order API; code 0 is success.
 */
public class VerifyResponse extends api.ApiResponse<Object> {
}
