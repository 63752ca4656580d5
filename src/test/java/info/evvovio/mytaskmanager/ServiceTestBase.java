package info.evvovio.mytaskmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import taskmanagerservice.TaskManagerService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the TaskManagerService stand-in with its seed data for each test and points the app at it.
 */
public abstract class ServiceTestBase {
    protected static final String ADMIN_ID = "admin";
    protected static final String ADMIN_PASSWORD = "admin123";
    protected TaskManagerService service;

    @Before
    public void startService() throws Exception {
        // Port 0 picks a free port, and a new service rebuilds its data from seed.json, so each
        // test starts from the seed data.
        service = new TaskManagerService(0);
        service.start();
        AppData.getCurrentInstance().setServiceUrl(service.getUrl());
        AppData.getCurrentInstance().clearProperties();
        AppData.getCurrentInstance().set_Admin(null);
    }

    @After
    public void stopService() {
        // Stops this test's service so its listener thread does not outlive the test.
        service.stop();
    }

    /** Runs the main looper while AsyncTasks work on their own threads, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 500 rounds of at least 10 ms each, about five seconds plus looper time.
        // Idling before each check runs results that AsyncTasks posted to the main thread, such as
        // onPostExecute.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Waits for an alert that is not a progress dialog and returns it. */
    protected static AlertDialog waitForAlert() throws Exception {
        // ProgressDialog extends AlertDialog, so it is excluded here. Otherwise the spinner shown
        // while a task runs would end the wait.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Keeps AsyncTask's serial executor busy, so that the screens' loaders wait, until the latch is counted down. */
    protected static CountDownLatch holdLoaders() {
        final CountDownLatch hold = new CountDownLatch(1);
        // The serial executor runs one task at a time, so AsyncTasks started with execute() queue
        // behind this blocking one. Call this before the screen starts its loaders.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag, which the catch would otherwise clear.
                Thread.currentThread().interrupt();
            }
        });
        return hold;
    }

    /** Lets the held loaders run and waits until they have answered. */
    protected static void release(CountDownLatch hold) throws Exception {
        hold.countDown();
        final CountDownLatch done = new CountDownLatch(1);
        // This marker runs only after the loaders ahead of it in the serial queue have finished
        // their background work.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        waitUntil(() -> done.getCount() == 0);
        // The marker can finish after waitUntil's last idle, so this idle delivers the loaders'
        // results to the main thread.
        shadowOf(getMainLooper()).idle();
    }

    /** Types the credentials into the login screen and returns it once its login task has answered. */
    protected static LoginActivity typeLogin(String loginId, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txt_userID)).setText(loginId);
        ((EditText) login.findViewById(R.id.txt_loginKey)).setText(password);
        // The click only starts the login task. Its answer is not awaited here.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in through the login screen and returns the screen it opens. */
    protected static Intent logIn(String loginId, String password) throws Exception {
        return nextStarted(typeLogin(loginId, password));
    }

    /** Waits until the screen starts another and returns the intent it started. */
    protected static Intent nextStarted(final Activity screen) throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array keeps it for the
        // return.
        waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The list of Home's menu page for "Masters", "Transactions" or "Settings". */
    protected static ListView menu(HomeActivity home, String menuFor) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Every fragment is cast to MenuFragment, so a fragment of another type throws
            // ClassCastException.
            if (menuFor.equals(((MenuFragment) fragment).MenuFor)) return ((MenuFragment) fragment).lv_menus;
        }
        throw new AssertionError("no menu " + menuFor);
    }

    /** Clicks the entry of Home's menu page and returns the screen it starts, or null. */
    protected static Intent clickMenu(HomeActivity home, String menuFor, String entry) {
        ListView list = menu(home, menuFor);
        for (int i = 0; i < list.getCount(); i++) {
            // Clicks every entry equal to the one given. The position is also passed as the id.
            // The intent is read once after the loop, and null means no screen was started.
            if (list.getItemAtPosition(i).equals(entry)) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        return shadowOf(home).getNextStartedActivity();
    }
}
