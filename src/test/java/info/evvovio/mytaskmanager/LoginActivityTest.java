/*
 * Checks that the app's entry screen, found through the package's launch intent rather than by
 * class name, refuses a login with empty fields: clicking the login button with nothing typed must
 * show an alert saying both fields are mandatory.
 */
package info.evvovio.mytaskmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherAsksForBothFieldsBeforeLoggingIn() throws Exception {
        // Resolving the launcher from the launch intent means the test follows whichever activity
        // the package declares as its entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("info.evvovio.mytaskmanager");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        activity.findViewById(R.id.btn_login).performClick();
        // Idling the main looper runs the work the click posted, so the dialog exists before it is
        // read.
        shadowOf(getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertEquals("User ID and Login Key are mandatory.", message.getText().toString());
    }
}
