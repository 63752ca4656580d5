/*
 * Holds the application version as a single string constant.
 */
package info.evvovio.mytaskmanager.constants;

public class ProjectSettingConst {

    public final static String AppVersion = "1.0";
}
