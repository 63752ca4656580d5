/*
 * Holds the two department key strings, each spelled exactly as its field name.
 */
package info.evvovio.mytaskmanager.columnmodels;

public class DepartmentMasterColumns {

    public final static String DeptNo = "DeptNo";

    public final static String DeptName = "DeptName";
}
