/*
 * Holds the string keys for notification log fields as constants, each value spelled exactly as
 * its field name, including the lower-case, underscored ones; Aliases groups three further keys.
 */
package info.evvovio.mytaskmanager.columnmodels;

public class NotificationLogColumns {

    public final static String TransID = "TransID";

    public final static String TransDateTime = "TransDateTime";

    public final static String UserNo = "UserNo";

    public final static String NotificationID = "NotificationID";

    public final static String NotificationFor = "NotificationFor";

    public final static String stud_no = "stud_no";

    public final static String class_id = "class_id";
    public final static String section_id = "section_id";
    public final static String division_id = "division_id";
    public final static String Topic = "Topic";

    public final static String Title = "Title";

    public final static String Content = "Content";
    public final static String read_status = "read_status";

    /**
     * An inner, non-static class, yet its constant strings are still reached statically, as
     * NotificationLogColumns.Aliases.AppVersion, with no instance needed.
     */
    public class Aliases {

        public final static String AppVersion = "AppVersion";

        public final static String client_code = "client_code";

        public final static String brcode = "brcode";
    }

}
