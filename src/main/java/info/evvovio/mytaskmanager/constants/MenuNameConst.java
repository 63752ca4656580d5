/*
 * Holds menu labels as constants whose values are display text that differs from the field names,
 * some with spaces; for example Dailytask is "Daily Tasks" and Usermaster is "User".
 */
package info.evvovio.mytaskmanager.constants;

public class MenuNameConst {
    public final static String AccountMaster = "Accounts";
    public final static String AccountStatement = "Account Statement";

    public final static String ChangePassword = "Change Password";

    public final static String DepartmentMaster = "Departments";

    public final static String ProjectMaster = "Projects";

    public final static String Usermaster = "User";

    public final static String ValueMaster = "Values";

    public final static String Reminder = "Reminder";

    public final static String Dailytask = "Daily Tasks";

    public final static String Logout = "Logout";
}
