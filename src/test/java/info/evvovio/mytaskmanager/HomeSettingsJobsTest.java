/*
 * Covers the home screen, the change-password form and logout, reached the way a user would: log
 * in, press Back on the task list to reach home, then use the tab menus. The inherited clickMenu
 * and menu helpers do the menu work. open turns the intent that was started into a class, and
 * press clicks a dialog button, then idles the looper so its handler runs. The password tests also
 * swap in a local HTTP server and stop the shared service, to see which source decides a login.
 */
package info.evvovio.mytaskmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import info.evvovio.mytaskmanager.handlers.DatabaseHandler;
import info.evvovio.mytaskmanager.services.AddUserService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeSettingsJobsTest extends ServiceTestBase {

    @Test
    public void backFromTheTaskListOpensHomeWhoseMenuEntriesOpenTheirScreens() throws Exception {
        HomeActivity home = homeAfterLogin(ADMIN_ID, ADMIN_PASSWORD);
        // The welcome text carries the logged-in user's display name.
        assertEquals("Welcome Administrator", ((TextView) home.findViewById(R.id.tv_display_name)).getText().toString());
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        String[] labels = {"MASTERS", "TRANSACTION", "SETTINGS"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_text)).getText().toString());
        }
        // There must be exactly these three tabs, no more.
        assertEquals(3, tabs.getTabCount());

        assertEquals(DepartmentsActivity.class, open(home, "Masters", "Departments"));
        assertEquals(ProjectsMasterActivity.class, open(home, "Masters", "Projects"));
        assertEquals(ValueMastersActivity.class, open(home, "Masters", "Values"));
        assertEquals(UserMastersActivity.class, open(home, "Masters", "User"));
        assertEquals(DailytaskMastersActivity.class, open(home, "Transactions", "Daily Tasks"));
        assertEquals(ReminderMasterActivity.class, open(home, "Transactions", "Reminder"));
        assertEquals(ChangePasswordActivity.class, open(home, "Settings", "Change Password"));
    }

    @Test
    public void theMastersMenuIsEmptyForANonAdmin() throws Exception {
        // "FALSE" makes Clerk a non-admin, whose Masters menu must come out empty.
        assertEquals("Successfull", new AddUserService(RuntimeEnvironment.getApplication())
                .AddUserEntry("Clerk", "1", "clerk", "clerk123", "FALSE").getResult());
        HomeActivity home = homeAfterLogin("clerk", "clerk123");
        assertTrue(entries(home, "Masters").isEmpty());
        assertEquals(Arrays.asList("Daily Tasks", "Reminder"), entries(home, "Transactions"));
    }

    @Test
    public void savingANewPasswordChangesItOnTheServiceAndLocallyThenReturnsToLogin() throws Exception {
        // A user is logged in first, since the form changes that user's password.
        logIn(ADMIN_ID, ADMIN_PASSWORD);
        ChangePasswordActivity screen = changePassword(ADMIN_PASSWORD, "secret9", "secret9");
        AlertDialog done = waitForAlert();
        assertEquals("Successfull", shadowOf(done).getTitle().toString());
        press(done, DialogInterface.BUTTON_POSITIVE);
        // Pressing OK on the success alert sends the user back to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // User 1 is logged out locally, so the next login is decided afresh, and the service now
        // refuses the old password.
        new DatabaseHandler(screen).Logout(1);
        typeLogin(ADMIN_ID, ADMIN_PASSWORD);
        assertEquals("Invalid Credentials", shadowOf(waitForAlert()).getTitle().toString());
        service.stop(); // from here only the local copy can let the new password in
        // The new password must still let the user in from the local copy.
        assertEquals(DailytaskMastersActivity.class.getName(), logIn(ADMIN_ID, "secret9").getComponent().getClassName());
    }

    @Test
    public void aWrongOldPasswordAMismatchAndAnEmptyFieldEachGetTheirMessage() throws Exception {
        logIn(ADMIN_ID, ADMIN_PASSWORD);
        // The service answers a wrong old password with a Forbidden alert. Mismatch and empty
        // confirm are caught by the form, whose messages end in a newline. After all three, the
        // old password must still work.
        changePassword("wrong", "secret9", "secret9");
        AlertDialog refused = waitForAlert();
        assertEquals("Forbidden", shadowOf(refused).getTitle().toString());
        assertEquals("Old Password does not match", shadowOf(refused).getMessage().toString());

        changePassword(ADMIN_PASSWORD, "secret9", "secret8");
        assertEquals("New Password and Confirm New Password must be same.\n", shadowOf(waitForAlert()).getMessage().toString());
        changePassword(ADMIN_PASSWORD, "secret9", "");
        assertEquals("Confirm New Password is mandatory.\n", shadowOf(waitForAlert()).getMessage().toString());
        assertEquals(DailytaskMastersActivity.class.getName(), logIn(ADMIN_ID, ADMIN_PASSWORD).getComponent().getClassName());

        // A local server on a free port answers every request with HTTP 200 and a body whose
        // Status is 406. The Not Acceptable alert shows the app goes by the body's Status and
        // Message, not the HTTP code.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"Status\":\"406\",\"Message\":\"Password used before\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        // Points the app at the local server for the next save.
        AppData.getCurrentInstance().setServiceUrl("http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
        changePassword(ADMIN_PASSWORD, "secret9", "secret9");
        AlertDialog notAcceptable = waitForAlert();
        // The server is stopped once its answer has produced the alert, before the asserts.
        refusing.stop(0);
        assertEquals("Not Acceptable", shadowOf(notAcceptable).getTitle().toString());
        assertEquals("Password used before", shadowOf(notAcceptable).getMessage().toString());
    }

    @Test
    public void logoutNoStaysAndYesReturnsToALoginScreenThatDoesNotLogInByItself() throws Exception {
        HomeActivity home = homeAfterLogin(ADMIN_ID, ADMIN_PASSWORD);
        // Logout starts no screen itself, so open returns null, and a question appears instead.
        assertNull(open(home, "Settings", "Logout"));
        AlertDialog ask = waitForAlert();
        // The negative button closes the question and leaves home running.
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());

        open(home, "Settings", "Logout");
        press(waitForAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        // A fresh login screen is built after logout. Once its dialog closes, it must start no
        // screen, and the stored user number must be 0.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, AppData.getCurrentInstance().get_UserNo());
    }

    /** Logs in, then presses Back on the task list and opens the screen that Back starts. */
    private HomeActivity homeAfterLogin(String loginId, String password) throws Exception {
        Activity tasks = Robolectric.buildActivity(DailytaskMastersActivity.class, logIn(loginId, password)).setup().get();
        // Back on the task list starts Home, which is replayed into a new activity below.
        tasks.onBackPressed();
        Intent next = shadowOf(tasks).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Idling runs work posted during setup before the home screen is checked.
        shadowOf(getMainLooper()).idle();
        return home;
    }

    private static List<String> entries(HomeActivity home, String menuFor) {
        ListView list = menu(home, menuFor);
        List<String> entries = new ArrayList<>();
        // Each entry's text comes from the item's toString.
        for (int i = 0; i < list.getCount(); i++) entries.add(list.getItemAtPosition(i).toString());
        return entries;
    }

    /** Clicks the menu entry and returns the class of the screen it starts, or null. */
    private static Class<?> open(HomeActivity home, String menuFor, String entry) throws Exception {
        Intent started = clickMenu(home, menuFor, entry);
        // Returns null when the click started no screen.
        return started == null ? null : Class.forName(started.getComponent().getClassName());
    }

    /** Presses a dialog button; the dialog hands the click on through the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Fills the change-password form and presses Save. */
    private static ChangePasswordActivity changePassword(String oldPassword, String newPassword, String confirm) {
        // A new form is built for each call, so earlier entries never carry over.
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.txt_oldPassword)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.txt_newPassword)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.txt_confirmNewPassword)).setText(confirm);
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        return screen;
    }
}
