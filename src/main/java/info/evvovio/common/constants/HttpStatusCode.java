package info.evvovio.common.constants;

/**
 * Codes are Strings, not ints, so compare them with equals against string fields.
 * HttpURLConnection's int constants such as HTTP_OK never equal these directly. Declaration order
 * carries no meaning, as 402 sits before 401.
 */
public class HttpStatusCode {
    public static final String OK = "200";//The request was handled successfully and the response contains information about the requested data
    public static final String Created = "201";//The server just succefully created a record and in the response return the newly created record as well as a Location header pointing to the URI of the new object
    public static final String Accepted = "202";//The request has not been completed processing yet. To communicate the result of the request you can return information about a job that represents the request
    public static final String NoContent = "204";//The request was successfully processed, but there is no information to send back. This code is usually delivered as a response to PUT, POST, or DELETE request
    public static final String BadRequest = "400";//Something is wrong on the client side (for instance, if the request contains invalid parameters
    public static final String PaymentRequired = "402";//Thus can be used for future or other use
    public static final String Unauthorized = "401";//The password is wrong for an authorization-required request or authorization has been refused for the request
    public static final String Forbidden = "403";//The user does not have access rights to the content for example if a user attempts to delete a resource that they do not own. Forbidden should be returned if you do not want the client to know details
    public static final String NotFound = "404";//The requested resource could not be found, but may be available in the future.

    public static final String NotAcceptable = "406";//The endpoint responds only with content types that are not acceptable according to Accept headers.

    public static final String Conflict = "409";//The request could not be completed because it would cause a conflict

    public static final String InternalServerError = "500";//The server encountered an unexpected condition which prevented it from fulfilling the request.
}
