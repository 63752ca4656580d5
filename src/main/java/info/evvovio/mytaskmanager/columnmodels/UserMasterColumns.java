/*
 * Holds the user key strings as constants, plus two password keys in Aliases.
 */
package info.evvovio.mytaskmanager.columnmodels;

public class UserMasterColumns {

    public final static String UserNo = "UserNo";

    public final static String DisplayName = "DisplayName";

    /**
     * These two field names are spelled out, but their key texts are the short "DeptNo" and
     * "DeptName", matching the department key class.
     */
    public final static String DepartmentNo = "DeptNo";

    public final static String DepartmentName = "DeptName";

    public final static String LoginID = "LoginID";

    public final static String LoginPassword = "LoginPassword";

    public final static String Admin = "Admin";

    public final static String MacAddress = "MacAddress";

    public final static String UserType = "UserType";

    public final static String LoginStatus = "LoginStatus";

    public class Aliases {

        public final static String OldPassword = "OldPassword";

        public final static String NewPassword = "NewPassword";
    }


}
