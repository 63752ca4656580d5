/*
 * Holds the string keys for daily task fields as constants, each value spelled exactly as its
 * field name; UserNo, DeptNo and DeptName carry the same text as keys in the user, department and
 * project key classes.
 */
package info.evvovio.mytaskmanager.columnmodels;

public class DailyTaskColumns {

    public final static String UserNo = "UserNo";

    public final static String TaskNo = "TaskNo";

    public final static String DeptNo = "DeptNo";

    public final static String DeptName = "DeptName";

    public final static String TaskName = "TaskName";

    public final static String ProjectNo = "ProjectNo";

    public final static String ProjectName = "ProjectName";

    public final static String TaskType = "TaskType";

    public final static String Priority = "Priority";

    public final static String GivenTo = "GivenTo";

    public final static String TillDate = "TillDate";

    /**
     * AssignedBy, AssignedTo, Assignee and Assigner are four distinct key strings, so using one in
     * place of another names a different field.
     */
    public final static String AssignedBy = "AssignedBy";

    public final static String AssignedTo = "AssignedTo";

    public final static String Assignee = "Assignee";

    public final static String Assigner = "Assigner";

    public final static String SendSMS = "SendSMS";

    public final static String SMSOn = "SMSOn";

    public final static String Status = "Status";

    public final static String CreatedBy = "CreatedBy";
}
