/*
 * Holds the string keys for activity log fields as constants, each value spelled exactly as its
 * field name, so callers share one spelling instead of repeating literals.
 */
package info.evvovio.mytaskmanager.columnmodels;

public class ActivityLogColumns {

    public final static String ActivityAutoID = "ActivityAutoID";

    public final static String LogDateTime = "LogDateTime";

    public final static String UserNo = "UserNo";

    public final static String UserType = "UserType";

    public final static String Activity = "Activity";

    public final static String Parameters = "Parameters";

    public final static String RequestType = "RequestType";

    public final static String ApplicationType = "ApplicationType";

    public final static String MacAddress = "MacAddress";
}
