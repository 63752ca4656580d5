/*
 * Holds the same user fields and accessors as User, plus a shared static comparator that sorts
 * instances by display name in ascending order, ignoring case by upper-casing both names. As in
 * User, getValueFor and setValueFor work on DepartmentName, and LoginStatus stays 0 until set.
 */
package info.evvovio.mytaskmanager.datamodels;

import java.util.Comparator;

public class UserASC {

    private int UserNo;
    private String DisplayName;
    private String DepartmentName;
    private String LoginID;
    private String LoginPassword;
    private String Admin;
    private int LoginStatus;

    /**
     * A public static field shared by every caller; the comparator holds no state, so one instance
     * serves all sorts.
     */
    public static Comparator<UserASC> DisplayNameComparator = new Comparator<UserASC>() {
        @Override
        public int compare(UserASC userASC, UserASC userASC1) {
            // Both names are upper-cased with the default locale before compareTo, so "bob" and
            // "Alice" become "BOB" and "ALICE", which compares positive and sorts Alice first;
            // "anna" and "ANNA" compare as 0. A null display name throws NullPointerException
            // here.
            String displayName1=userASC.getDisplayName().toUpperCase();
            String displayName2=userASC1.getDisplayName().toUpperCase();
            //ascending order
            return displayName1.compareTo(displayName2);
        }
    };

    /**
     * userNo comes last here but first in the other two constructors; only this one sets Admin,
     * and it leaves DepartmentName null.
     */
    public UserASC(String displayName,   String loginID,  String loginPassword, String admin,int userNo) {
        UserNo = userNo;
        DisplayName = displayName;
        LoginID = loginID;
        LoginPassword = loginPassword;
        Admin = admin;
    }

    public UserASC(int userNo, String displayName, String departmentName, String loginID, String  loginPassword) {
        UserNo = userNo;
        DisplayName = displayName;
        DepartmentName = departmentName;
        LoginID = loginID;
        LoginPassword = loginPassword;
    }
    /**
     * Sets only the number and display name; the other strings stay null. Since the comparator
     * reads only DisplayName, this form is enough for sorting.
     */
    public UserASC(int userNo, String displayName) {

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
    private boolean ValueForVisible;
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
