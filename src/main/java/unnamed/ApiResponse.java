package unnamed;

/**
 * Body of a Retrofit call whose answer the app does not read (cancelReserve and others): only the
 * HTTP status decides, so the JSON envelope ({Status, Response}) needs no fields here.
 */
public class ApiResponse {
}
