/*
 * Checks whether Google Play services are usable on the device.
 */
package info.evvovio.common.extensions;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayStoreExtensions {

    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    //Check whether Google Play services are available
    public static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        // Only SUCCESS gives true. Any other status, such as missing or outdated services, gives
        // false, and the user is not prompted.
        return result == ConnectionResult.SUCCESS;
    }
}
