/*
 * Fixed result texts for service calls, covering login, device registration, code generation,
 * downloads, connectivity and HTTP-style failures. Each value is a plain string, so it can be
 * shown to the user or compared as text.
 */
package info.evvovio.common.constants;

public class ReturnMessageConst {
    /**
     * The value is spelled exactly as written, and any comparison against this constant matches
     * only that spelling.
     */
    public static final String Successfull = "Successfull";
    public static final String SavingFailed = "Saving Failed";
    public static final String Conflict = "Conflict";
    public static final String InvalidUserID = "Invalid User ID";
    public static final String LoginFailed = "Login Failed";
    public static final String LogoutFailed = "Logout Failed";
    public static final String InvalidCredentials = "Invalid Credentials";
    public static final String RegisteredDevice = "Registered Device";
    public static final String UnknownDevice = "Unknown Device";
    public static final String DeviceNotRegistered = "Device not Registered";
    public static final String DeviceUnregistered = "Device Unregistered";
    public static final String CodeGenerationFailed = "Code Generation Failed";
    public static final String SeqNoNotFound = "SeqNo Not Found";
    public static final String DownloadFailed = "Download Failed";
    public static final String ConnectivityIssue = "Connectivity Issue";
    public static final String BadRequest = "Bad Request";
    public static final String PaymentRequired = "Payment Required";
    public static final String Forbidden = "Forbidden";
    public static final String NotFound = "Not Found";
    public static final String NotAcceptable = "Not Acceptable";
    public static final String DataNotAvailable = "Data not Available";
    public static final String InternalServerError = "Internal Server Error";
    public static final String SessionFailed = "Session Failed";
    public static final String InconsistentDataStructure = "Inconsistent Data Structure";
}
