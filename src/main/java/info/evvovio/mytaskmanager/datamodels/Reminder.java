/*
 * Holds one reminder's text, date and time as strings, with a number and a date display flag. The
 * three-argument constructor leaves ReminderNo at 0 while the four-argument one sets it, and the
 * flag starts false either way.
 */
package info.evvovio.mytaskmanager.datamodels;

public class Reminder {

    private int ReminderNo;
    private String ReminderText;
    /**
     * Date and time are kept as separate strings exactly as given, with no parsing, so any format
     * or null is accepted.
     */
    private String Reminderdate;
    private String Remindertime;
    /**
     * Read by isReminderdateeVisible and written by setDReminderdateVisible; those are the only
     * two accessors of this field.
     */
    private boolean DateVisible;


    public Reminder( String reminderText, String reminderdate, String remindertime) {

        ReminderText = reminderText;
        Reminderdate = reminderdate;
        Remindertime = remindertime;
    }
    public Reminder(int reminderNo, String reminderText, String reminderdate, String remindertime) {
        ReminderNo = reminderNo;
        ReminderText = reminderText;
        Reminderdate = reminderdate;
        Remindertime = remindertime;
    }

    public int getReminderNo() {
        return ReminderNo;
    }

    public void setReminderNo(int reminderNo) {
        ReminderNo = reminderNo;
    }

    public String getReminderText() {
        return ReminderText;
    }

    public void setReminderText(String reminderText) {
        ReminderText = reminderText;
    }

    public String getReminderdate() {
        return Reminderdate;
    }

    public void setReminderdate(String reminderdate) {
        Reminderdate = reminderdate;
    }

    public String getRemindertime() {
        return Remindertime;
    }

    public void setRemindertime(String remindertime) {
        Remindertime = remindertime;
    }

    public boolean isReminderdateeVisible() {
        return DateVisible;
    }

    public void setDReminderdateVisible(boolean dateVisible) {
        this.DateVisible = dateVisible;
    }
}
