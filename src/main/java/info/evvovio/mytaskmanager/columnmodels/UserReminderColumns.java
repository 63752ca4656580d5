/*
 * Holds the reminder key strings; Reminderdate and Remindertime keep their lower-case second word
 * in the value too.
 */
package info.evvovio.mytaskmanager.columnmodels;

public class UserReminderColumns {

    public final static String ReminderNo = "ReminderNo";

    public final static String ReminderText = "ReminderText";

    public final static String Reminderdate = "Reminderdate";

    public final static String Remindertime = "Remindertime";
}
