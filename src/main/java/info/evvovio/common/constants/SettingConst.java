/*
 * Application-wide settings: an application label, three service base URLs, the image extensions
 * that are recognised, folder names and grid layout numbers.
 */
package info.evvovio.common.constants;

import java.util.Arrays;
import java.util.List;

public class SettingConst {

    public static final String ApplicationType = "Accounts App";
    /**
     * Each base URL ends with a slash, so a relative service path can be appended directly.
     */
    public static final String url_1 = "http://203.0.113.1/TaskManagerService/";
    public static final String url_2 = "http://203.0.113.2/TaskManagerService/";
    public static final String url_3 = "http://203.0.113.3/TaskManagerService/";
    /**
     * Arrays.asList gives a fixed-size list, so adding or removing extensions throws
     * UnsupportedOperationException.
     */
    public static final List<String> IMG_FILE_EXT = Arrays.asList("jpg", "jpeg", "png");
    public static final String HOME_DIRECTORY = "My Accounts";
    /**
     * The concatenation yields "My Accounts ALBUMS", and the line below yields "My Accounts
     * Documents".
     */
    public static final String ALBUM_DIRECTORY = "My Accounts" + " ALBUMS";
    public static final String DOCUMENT_DIRECTORY = "My Accounts" + " Documents";
    public static final int GRID_PADDING = 1;
    public static final int NUMBER_OF_PHOTOS = 3;
    public static final int NUMBER_OF_ALBUMS = 2;
}
