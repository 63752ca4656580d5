/*
 * Holds one user's number, display name, department name, login ID, password, admin marker and
 * login status, with getters and setters for each. Three constructors each fill a different
 * subset, and LoginStatus is set by none of them, so it stays 0 until setLoginStatus.
 */
package info.evvovio.mytaskmanager.datamodels;

public class User {

    private int UserNo;
    private String DisplayName;
    private String DepartmentName;
    private String LoginID;
    private String LoginPassword;
    private String Admin;
    private int LoginStatus;


    /**
     * userNo comes last here but first in the other constructors; DepartmentName is left null, and
     * Admin is set only by this constructor.
     */
    public User(String displayName,   String loginID,  String loginPassword, String admin,int userNo) {
        UserNo = userNo;
        DisplayName = displayName;
        LoginID = loginID;
        LoginPassword = loginPassword;
        Admin = admin;
    }

    public User(int userNo, String displayName, String departmentName, String loginID, String  loginPassword) {
        UserNo = userNo;
        DisplayName = displayName;
        DepartmentName = departmentName;
        LoginID = loginID;
        LoginPassword = loginPassword;
    }
    /**
     * Leaves DepartmentName, LoginID, LoginPassword and Admin null.
     */
    public User(int userNo, String displayName) {

        UserNo = userNo;
        DisplayName = displayName;

    }

    public int getUserNo() {
        return UserNo;
    }

    public void setUserNo(int userNo) {
        UserNo = userNo;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getLoginID() {
        return LoginID;
    }

    public void setLoginID(String loginID) {
        LoginID = loginID;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getAdmin() {
        return Admin;
    }

    public void setAdmin(String admin) {
        Admin = admin;
    }
    public String getLoginPassword() {
        return LoginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        LoginPassword = loginPassword;
    }

    public int getLoginStatus() {
        return LoginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        LoginStatus = loginStatus;
    }
    /**
     * Starts false under every constructor.
     */
    private boolean ValueForVisible;
    /**
     * getValueFor and setValueFor read and write DepartmentName rather than a field of their own,
     * so setting a value-for text replaces the department name, and the reverse.
     */
    public String getValueFor() {
        return DepartmentName;
    }

    public void setValueFor(String valueFor) {
        this.DepartmentName = valueFor;
    }

    public boolean isValueForVisible() {
        return ValueForVisible;
    }

    public void setValueForVisible(boolean valueForVisible) {
        this.ValueForVisible = valueForVisible;
    }


}
