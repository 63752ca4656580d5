/*
 * Exercises login against the running accounts service that ServiceTestBase provides, with session
 * state read back from AppData. The tests cover a typed login that opens the task list, an
 * automatic login on a fresh login screen once a user has logged in before, that automatic login
 * stopping when the screen is paused, the local login and password-update checks failing for a
 * non-matching password, and a wrong password being refused with an alert.
 */
package info.evvovio.mytaskmanager;

import android.app.AlertDialog;
import android.content.Intent;

import info.evvovio.mytaskmanager.handlers.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends ServiceTestBase {

    @Test
    public void typedCredentialsOpenTheTaskListAndAFreshLoginScreenLogsInByItself() throws Exception {
        Intent next = logIn(ADMIN_ID, ADMIN_PASSWORD);
        assertEquals(DailytaskMastersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, AppData.getCurrentInstance().get_UserNo());
        assertEquals("Administrator", AppData.getCurrentInstance().get_DisplayName());
        assertEquals("True", AppData.getCurrentInstance().get_Admin());

        // With the service stopped and the in-memory session cleared, reaching the task list again
        // shows the second login screen logs in without the service and without typed input.
        service.stop();
        AppData.getCurrentInstance().clearProperties();
        Intent auto = nextStarted(Robolectric.buildActivity(LoginActivity.class).setup().get());
        assertEquals(DailytaskMastersActivity.class.getName(), auto.getComponent().getClassName());
        assertEquals(1, AppData.getCurrentInstance().get_UserNo());
    }

    @Test
    public void leavingTheLoginScreenWhileItLogsInByItselfEndsTheAutoLogin() throws Exception {
        logIn(ADMIN_ID, ADMIN_PASSWORD);
        AppData.getCurrentInstance().clearProperties();
        // holdLoaders is called before the screen is built and released only after pause, so the
        // automatic login is still in progress when the screen is left.
        CountDownLatch hold = holdLoaders();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.pause();
        release(hold);
        // About a second of sleeping and idling gives background work time to post back to the
        // main looper; afterwards the latest dialog must be closed and no activity may have been
        // started.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login.get()).getNextStartedActivity());
    }

    @Test
    public void theLocalLoginAndPasswordUpdateFailWhenNoStoredUserMatches() throws Exception {
        // Logging in first leaves a stored user, so the failures below come from the password not
        // matching, not from an empty store.
        logIn(ADMIN_ID, ADMIN_PASSWORD);
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Both the local login and the password update report the same "Saving Failed" text when
        // "wrong" matches no stored user.
        assertEquals("Saving Failed", db.Login(ADMIN_ID, "wrong"));
        assertEquals("Saving Failed", db.UpdateLoginPassword("wrong", "secret9"));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        // The refusal is carried by the alert's title, and a user number of 0 shows no session was
        // set.
        typeLogin(ADMIN_ID, "wrong");
        AlertDialog dialog = waitForAlert();
        assertEquals("Invalid Credentials", shadowOf(dialog).getTitle().toString());
        assertEquals(0, AppData.getCurrentInstance().get_UserNo());
    }
}
