package response;

/**
 * Reply of the legacy order API; code 0 is success.
 */
public class ConsumeResponse extends api.ApiResponse<Object> {
}
