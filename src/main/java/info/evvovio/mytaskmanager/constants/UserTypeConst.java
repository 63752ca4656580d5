/*
 * Holds the user type string "Admin" as a single constant.
 */
package info.evvovio.mytaskmanager.constants;

public class UserTypeConst {
    public final static String Admin = "Admin";
}
