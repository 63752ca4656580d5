/*
 * Holds one daily task as a mutable object: the constructor fills the task's data and every field
 * gets a plain getter and setter. UserNo is never set by the constructor and stays 0 until
 * setUserNo is called. Text fields such as Tilldate, Priority and Status are kept as the given
 * strings, with no parsing or checks.
 */
package info.evvovio.mytaskmanager.datamodels;

/**
 * Holds one daily task row. DeptNameVisible and ProjectNameVisible are only display flags and are never
 * loaded from data.
 */
public class DailyTask {

    private int UserNo;
    private int DepartmentNo;
    private int TaskNo;
    private String TaskName;
    private String ProjectName;
    private String TaskType;
    private String Assignee;
    private String Assigner;
    private String Status;
    private String Priority;
    private String GivenTo;
    private String Tilldate;
    /**
     * Reached through getDepartmentName and setDepartmentName, not through accessors named after
     * DeptName.
     */
    private String DeptName;
    private boolean DeptNameVisible;
    private boolean ProjectNameVisible;

    /**
     * Argument order differs from field order: taskNo, taskName, departmentNo, then nine strings
     * from projectName to status; since most are Strings, swapping two still compiles and silently
     * stores values in the wrong fields. Null is accepted for any of them.
     */
    public DailyTask(int taskNo, String taskName, int departmentNo, String projectName, String taskType, String priority, String givenTo, String tilldate, String deptName, String assignee, String assigner, String status) {
        TaskNo = taskNo;
        DepartmentNo = departmentNo;
        TaskName = taskName;
        ProjectName = projectName;
        TaskType = taskType;
        Assignee = assignee;
        Assigner = assigner;
        Status = status;
        Priority = priority;
        GivenTo = givenTo;
        Tilldate = tilldate;
        DeptName = deptName;
    }

    /**
     * DepartmentNo and DeptName are separate fields set independently, so nothing keeps the number
     * and name in step.
     */
    public int getDepartmentNo() {
        return DepartmentNo;
    }

    public void setDepartmentNo(int departmentNo) {
        DepartmentNo = departmentNo;
    }

    public String getTaskName() {
        return TaskName;
    }

    public void setTaskName(String taskName) {
        TaskName = taskName;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getTaskType() {
        return TaskType;
    }

    public void setTaskType(String taskType) {
        TaskType = taskType;
    }

    public String getAssignee() {
        return Assignee;
    }

    public void setAssignee(String assignee) {
        Assignee = assignee;
    }

    public String getAssigner() {
        return Assigner;
    }

    public void setAssigner(String assigner) {
        Assigner = assigner;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    public String getGivenTo() {
        return GivenTo;
    }

    public void setGivenTo(String givenTo) {
        GivenTo = givenTo;
    }

    /**
     * Returns the due date exactly as passed in, so its format is whatever the caller supplied.
     */
    public String getTilldate() {
        return Tilldate;
    }

    public void setTilldate(String tilldate) {
        Tilldate = tilldate;
    }

    public int getUserNo() {
        return UserNo;
    }

    public void setUserNo(int userNo) {
        UserNo = userNo;
    }

    public int getTaskNo() {
        return TaskNo;
    }

    public void setTaskNo(int taskNo) {
        TaskNo = taskNo;
    }

    public String getDepartmentName() {
        return DeptName;
    }

    public void setDepartmentName(String departmentName) {
        DeptName = departmentName;
    }

    /**
     * Both visibility flags start false, since the constructor never sets them.
     */
    public boolean isDeptNameVisible() {
        return DeptNameVisible;
    }

    public void setDeptNameVisible(boolean deptNameVisible) {
        DeptNameVisible = deptNameVisible;
    }

    public boolean isProjectNameVisible() {
        return ProjectNameVisible;
    }

    public void setProjectNameVisible(boolean projectNameVisible) {
        ProjectNameVisible = projectNameVisible;
    }
}
