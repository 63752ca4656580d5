/*
 * Holds one project with its number, name, department number and department name, plus a display
 * flag that no constructor sets.
 */
package info.evvovio.mytaskmanager.datamodels;

public class Project {

    private int ProjectNo;
    private int DeptNo;
    private String ProjectName;
    private String DepartmentName;
    /**
     * Starts false under both constructors and changes only through setDeptNameVisible.
     */
    private boolean DeptNameVisible;


    /**
     * Stores all four values as given, with no check that the department number and name belong
     * together.
     */
    public Project(int projectNo, int deptNo, String projectName, String departmentName) {
        ProjectNo = projectNo;
        DeptNo = deptNo;
        ProjectName = projectName;
        DepartmentName = departmentName;
    }

    /**
     * Leaves DeptNo at 0 and DepartmentName null, so getDeptNo and getDepartmentName return those
     * defaults until the setters run.
     */
    public Project(int projectNo, String projectName) {
        ProjectNo = projectNo;
        ProjectName = projectName;
    }

    public int getProjectNo() {
        return ProjectNo;
    }

    public void setProjectNo(int projectNo) {
        ProjectNo = projectNo;
    }

    public int getDeptNo() {
        return DeptNo;
    }

    public void setDeptNo(int deptNo) {
        DeptNo = deptNo;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public boolean isDeptNameVisible() {
        return DeptNameVisible;
    }

    public void setDeptNameVisible(boolean deptNameVisible) {
        DeptNameVisible = deptNameVisible;
    }
}
