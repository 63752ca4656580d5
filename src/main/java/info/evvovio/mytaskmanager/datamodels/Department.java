/*
 * Holds a department number and name pair, both set by the constructor and changeable through
 * setters.
 */
package info.evvovio.mytaskmanager.datamodels;

public class Department {
    private int DepartmentNo;
    private String DepartmentName;

    /**
     * No checks: any number, including 0 or a negative, and a null name are stored as given.
     */
    public Department(int departmentNo, String departmentName) {
        DepartmentNo = departmentNo;
        DepartmentName = departmentName;
    }

    public int getDepartmentNo() {
        return DepartmentNo;
    }

    public void setDepartmentNo(int departmentNo) {
        DepartmentNo = departmentNo;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

}
