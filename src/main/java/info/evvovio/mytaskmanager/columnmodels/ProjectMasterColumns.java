/*
 * Holds the project key strings as constants.
 */
package info.evvovio.mytaskmanager.columnmodels;

public class ProjectMasterColumns {

    public final static String ProjectNo = "ProjectNo";

    public final static String ProjectName = "ProjectName";

    /**
     * The field is named DepartmentName, but its key text is "DeptName".
     */
    public final static String DepartmentName = "DeptName";

    public final static String DeptNo = "DeptNo";
}
