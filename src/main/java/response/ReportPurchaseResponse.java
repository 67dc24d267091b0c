package response;

/**
 * Reply of the legacy order API; code 0 is success.
 */
public class ReportPurchaseResponse extends api.ApiResponse<Object> {
}
