/*
 * Drives the department, project, value and user master screens as a logged-in administrator
 * would: records are seeded directly through the add services, each list is opened from Home's
 * menu, entries are added through each form, and the rendered rows and alert texts are read back.
 * Every step that starts background work is followed by settle, which idles the main looper until
 * no progress dialog shows, so rows and alerts are read only after the task ends. The session
 * lives in AppData: openMaster logs in only when the user number is 0, and logOut goes through the
 * SETTINGS tab. Rows compare as "[header] data" with the header only on a group's first row, so
 * sort order and grouping are part of every list assertion.
 */
package info.evvovio.mytaskmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import info.evvovio.mytaskmanager.datamodels.Department;
import info.evvovio.mytaskmanager.datamodels.User;
import info.evvovio.mytaskmanager.services.AddDepartmentService;
import info.evvovio.mytaskmanager.services.AddProjectService;
import info.evvovio.mytaskmanager.services.AddUserService;
import info.evvovio.mytaskmanager.services.AddValueService;
import info.evvovio.mytaskmanager.services.DepartmentService;
import info.evvovio.mytaskmanager.services.UserMasterService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The four masters, each listed and added through its screens as Home's MASTERS tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class MastersJobsTest extends ServiceTestBase {
    /**
     * Application context for the services that seed or read records directly, bypassing the
     * screens.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void departmentsListShowsTheStoredDepartmentsAndRefreshReloadsThem() throws Exception {
        // Seeding before the list opens means the first load must already include Sales;
        // Administration appears without being added here, so the store starts with it.
        new AddDepartmentService(app).AddDepartmentEntry("Sales");
        Activity list = openMaster("Departments", DepartmentsActivity.class).get();
        assertEquals(Arrays.asList("Administration", "Sales"), rows(list, R.id.lv_departments));

        new AddDepartmentService(app).AddDepartmentEntry("Audit");
        // Position 2 of the list's tab bar reloads it: Audit, added after the first load, appears
        // only because of this tap, sorted between Administration and Sales.
        tap(list, 2);
        assertEquals(Arrays.asList("Administration", "Audit", "Sales"), rows(list, R.id.lv_departments));
    }

    @Test
    public void addedDepartmentShowsInTheListOnReturn() throws Exception {
        ActivityController<DepartmentsActivity> list = openMaster("Departments", DepartmentsActivity.class);
        Activity add = openAdd(list.get(), AddDepartmentActivity.class);
        // A non-ASCII name checks that the text comes back through the service unchanged.
        type(add, R.id.txt_dept_name, "Café");
        tap(add, 1);
        assertEquals("Successfull: Dear Administrator, Department added successfully.", answer());
        // A successful save empties the name field so the form is ready for another entry.
        assertEquals("", text(add, R.id.txt_dept_name));

        // Pausing and resuming the list reproduces coming back from the add screen; Café shows
        // only if the list reloads on resume.
        list.pause().resume();
        assertEquals(Arrays.asList("Administration", "Café"), rows(list.get(), R.id.lv_departments));
    }

    @Test
    public void projectsListGroupsTheStoredProjectsUnderTheirDepartment() throws Exception {
        new AddDepartmentService(app).AddDepartmentEntry("Sales");
        // deptNo finds the generated number of Sales so CRM is filed under it; "1" is
        // Administration's number, as the grouped rows below confirm.
        new AddProjectService(app).AddProjectEntry("" + deptNo("Sales"), "CRM");
        new AddProjectService(app).AddProjectEntry("1", "Payroll");
        new AddProjectService(app).AddProjectEntry("1", "Intranet");
        Activity list = openMaster("Projects", ProjectsMasterActivity.class).get();
        // Rows sort by department name, then by project name: Intranet comes before Payroll under
        // Administration, and each department's header shows only on its first row.
        assertEquals(Arrays.asList("[Administration] Intranet", "Payroll", "[Sales] CRM"), rows(list, R.id.lv_projects));
    }

    @Test
    public void addedProjectShowsUnderTheDepartmentPickedInTheSpinner() throws Exception {
        new AddDepartmentService(app).AddDepartmentEntry("Sales");
        new AddProjectService(app).AddProjectEntry("1", "Intranet");
        ActivityController<ProjectsMasterActivity> list = openMaster("Projects", ProjectsMasterActivity.class);
        Activity add = openAdd(list.get(), AddProjectActivity.class);
        // pick fails unless a spinner row shows Sales, so the form's departments must have loaded
        // by now.
        pick(add, R.id.spn_departments, "Sales");
        type(add, R.id.txt_project_name, "CRM");
        tap(add, 1);
        assertEquals("Successfull: Dear Administrator, Project added successfully.", answer());

        list.pause().resume();
        assertEquals(Arrays.asList("[Administration] Intranet", "[Sales] CRM"), rows(list.get(), R.id.lv_projects));
    }

    @Test
    public void valuesListGroupsTheStoredValuesByValueFor() throws Exception {
        // The "[Value For] Task Type" row does not come from these two adds; the next test shows
        // Task Type already listed under Value For when only Priority is added.
        new AddValueService(app).AddValueEntry("Task Type", "Feature");
        new AddValueService(app).AddValueEntry("Task Type", "Bug");
        Activity list = openMaster("Values", ValueMastersActivity.class).get();
        assertEquals(Arrays.asList("[Task Type] Bug", "Feature", "[Value For] Task Type"), rows(list, R.id.lv_values));
    }

    @Test
    public void addedValueShowsUnderTheCategoryPickedInTheSpinner() throws Exception {
        new AddValueService(app).AddValueEntry("Value For", "Priority");
        ActivityController<ValueMastersActivity> list = openMaster("Values", ValueMastersActivity.class);
        Activity add = openAdd(list.get(), AddValueActivity.class);
        // Task Type is offered by the spinner although this test added only Priority.
        pick(add, R.id.spn_values, "Task Type");
        type(add, R.id.txt_value_name, "Bug");
        tap(add, 1);
        assertEquals("Successfull: Dear Administrator, Value added successfully.", answer());

        list.pause().resume();
        assertEquals(Arrays.asList("[Task Type] Bug", "[Value For] Priority", "Task Type"), rows(list.get(), R.id.lv_values));
    }

    @Test
    public void usersListGroupsTheStoredUsersByDepartment() throws Exception {
        new AddDepartmentService(app).AddDepartmentEntry("Sales");
        new AddUserService(app).AddUserEntry("Sally", "" + deptNo("Sales"), "sally", "pw", "FALSE");
        new AddUserService(app).AddUserEntry("Bob", "1", "bob", "pw", "FALSE");
        Activity list = openMaster("User", UserMastersActivity.class).get();
        assertEquals(Arrays.asList("[Administration] Administrator", "Bob", "[Sales] Sally"), rows(list, R.id.lv_user));
        // Every user fetched through UserMasterService must come back with an empty login
        // password, so the list data carries no passwords.
        for (Object user : (List<?>) new UserMasterService(app).getUsers().getData()) {
            assertEquals("", ((User) user).getLoginPassword());
        }
    }

    @Test
    public void addedUsersShowInTheListAndLogInAsAdminExactlyWhenTheBoxWasTicked() throws Exception {
        new AddDepartmentService(app).AddDepartmentEntry("Sales");
        ActivityController<UserMastersActivity> list = openMaster("User", UserMastersActivity.class);
        Activity add = openAdd(list.get(), AddUserActivity.class);
        // Both users go through the same form instance, so the form must accept a second entry
        // after the first save.
        addUser(add, "Ann", "ann", true, "Sales");
        addUser(add, "Sam", "sam", false, "Administration");

        list.pause().resume();
        assertEquals(Arrays.asList("[Administration] Administrator", "Sam", "[Sales] Ann"), rows(list.get(), R.id.lv_user));
        // Logging each new user in with the password typed on the form proves it was stored, and
        // the admin box sets the flag: "True" for Ann, "False" for Sam.
        logOut();
        logIn("ann", "secret");
        assertEquals("Ann", AppData.getCurrentInstance().get_DisplayName());
        assertEquals("True", AppData.getCurrentInstance().get_Admin());
        logOut();
        logIn("sam", "secret");
        assertEquals("Sam", AppData.getCurrentInstance().get_DisplayName());
        assertEquals("False", AppData.getCurrentInstance().get_Admin());
    }

    @Test
    public void aNameThatExistsGetsTheServiceConflictMessageOnEveryAddScreen() throws Exception {
        // One existing record is seeded for projects and values; the department and user cases
        // rely on Administration and the admin login the store starts with.
        new AddProjectService(app).AddProjectEntry("1", "Intranet");
        new AddValueService(app).AddValueEntry("Task Type", "Bug");
        Activity add = openAdd(openMaster("Departments", DepartmentsActivity.class).get(), AddDepartmentActivity.class);
        type(add, R.id.txt_dept_name, "Administration");
        tap(add, 1);
        assertEquals("Conflict: Department already exists", answer());

        add = openAdd(openMaster("Projects", ProjectsMasterActivity.class).get(), AddProjectActivity.class);
        pick(add, R.id.spn_departments, "Administration");
        type(add, R.id.txt_project_name, "Intranet");
        tap(add, 1);
        assertEquals("Conflict: Project already exists", answer());

        add = openAdd(openMaster("Values", ValueMastersActivity.class).get(), AddValueActivity.class);
        pick(add, R.id.spn_values, "Task Type");
        type(add, R.id.txt_value_name, "Bug");
        tap(add, 1);
        assertEquals("Conflict: Value already exists", answer());

        add = openAdd(openMaster("User", UserMastersActivity.class).get(), AddUserActivity.class);
        type(add, R.id.txt_display_name, "Another");
        type(add, R.id.txt_login_id, ADMIN_ID);
        type(add, R.id.txt_login_password, "secret");
        pick(add, R.id.spn_department_name, "Administration");
        tap(add, 1);
        // The clash is on the login ID, since the display name "Another" is new.
        assertEquals("Conflict: Login ID already exists", answer());
    }

    @Test
    public void anEmptyFieldGetsTheValidationWarningOnEveryAddScreen() throws Exception {
        Activity add = openAdd(openMaster("Departments", DepartmentsActivity.class).get(), AddDepartmentActivity.class);
        // A name of spaces alone is refused like an empty one.
        type(add, R.id.txt_dept_name, "  ");
        tap(add, 1);
        assertEquals("Warning: Department is mandatory.", answer());

        add = openAdd(openMaster("Projects", ProjectsMasterActivity.class).get(), AddProjectActivity.class);
        // With no department picked, the department warning comes first even though a project name
        // is typed.
        type(add, R.id.txt_project_name, "CRM");
        tap(add, 1);
        assertEquals("Warning: Department is mandatory.", answer());
        pick(add, R.id.spn_departments, "Administration");
        // Each tap reports one field: once a department is picked, the empty project name is what
        // fails.
        type(add, R.id.txt_project_name, "");
        tap(add, 1);
        assertEquals("Warning: Project is mandatory.", answer());

        add = openAdd(openMaster("Values", ValueMastersActivity.class).get(), AddValueActivity.class);
        // The category spinner's default row passes once loaded, so only the empty value name is
        // reported.
        tap(add, 1);
        assertEquals("Warning: Value is mandatory.", answer());

        add = openAdd(openMaster("User", UserMastersActivity.class).get(), AddUserActivity.class);
        // User fields are reported in form order: full name, then login ID, then password.
        tap(add, 1);
        assertEquals("Warning: Full Name is mandatory.", answer());
        type(add, R.id.txt_display_name, "Ann");
        tap(add, 1);
        assertEquals("Warning: Login ID is mandatory.", answer());
        type(add, R.id.txt_login_id, "ann");
        tap(add, 1);
        assertEquals("Warning: Password is mandatory.", answer());

        // SAVE before the form's spinner has loaded
        Activity projects = openMaster("Projects", ProjectsMasterActivity.class).get();
        // The three lists are opened before the latch is taken, so only the forms opened below
        // start loading under it.
        Activity values = openMaster("Values", ValueMastersActivity.class).get();
        Activity users = openMaster("User", UserMastersActivity.class).get();
        CountDownLatch hold = holdLoaders();
        try {
            add = openWhileLoading(projects, AddProjectActivity.class);
            type(add, R.id.txt_project_name, "CRM");
            tap(add, 1);
            assertEquals("Warning: Department is mandatory.", answer());
            // An unloaded category spinner gives "Value For is mandatory", unlike the loaded form
            // above where the default row passed.
            add = openWhileLoading(values, AddValueActivity.class);
            type(add, R.id.txt_value_name, "Bug");
            tap(add, 1);
            assertEquals("Warning: Value For is mandatory.", answer());
            add = openWhileLoading(users, AddUserActivity.class);
            type(add, R.id.txt_display_name, "Ann");
            type(add, R.id.txt_login_id, "ann");
            type(add, R.id.txt_login_password, "secret");
            tap(add, 1);
            assertEquals("Warning: Department is mandatory.", answer());
        } finally {
            // Releasing in finally lets the latch go even when an assertion above fails.
            release(hold);
        }
    }

    @Test
    public void aServiceThatIsDownIsToldOfByTheListsAndTheFormsSpinners() throws Exception {
        ActivityController<ProjectsMasterActivity> list = openMaster("Projects", ProjectsMasterActivity.class);
        // The service stops after the list has loaded, so the reload triggered by resume is the
        // one that fails.
        service.stop();
        String down = "Connectivity Issue: It is found that your device is not able to connect to the Accounts Service. "
                + "Please check your Internet Connections.";
        list.pause().resume();
        assertEquals(down, answer());

        Activity add = openAdd(list.get(), AddProjectActivity.class);
        assertEquals(down, answer());
        // After the failed load the department spinner holds a single row, the entry it has before
        // any departments arrive.
        assertEquals(1, ((Spinner) add.findViewById(R.id.spn_departments)).getCount());
    }

    /**
     * Fills and saves the user form with the fixed password "secret", which the later logins rely
     * on, then expects the success alert.
     */
    private void addUser(Activity add, String name, String loginId, boolean admin, String department) throws Exception {
        type(add, R.id.txt_display_name, name);
        type(add, R.id.txt_login_id, loginId);
        type(add, R.id.txt_login_password, "secret");
        ((CheckBox) add.findViewById(R.id.checkBoxuseradmin)).setChecked(admin);
        pick(add, R.id.spn_department_name, department);
        tap(add, 1);
        assertEquals("Successfull: Dear Administrator, User added successfully.", answer());
    }

    /**
     * Returns the stored number of the department with exactly this name, or 0 when none matches,
     * reading through DepartmentService rather than the screens.
     */
    private int deptNo(String name) {
        for (Object d : (List<?>) new DepartmentService(app).getDepartments().getData()) {
            if (((Department) d).getDepartmentName().equals(name)) return ((Department) d).getDepartmentNo();
        }
        return 0;
    }

    /** Logs the admin in once, taps the entry on Home's MASTERS tab and opens the screen it starts. */
    private <T extends Activity> ActivityController<T> openMaster(String entry, Class<T> screen) throws Exception {
        // A non-zero user number means a session already exists, so later openMaster calls in the
        // same test skip the login.
        if (AppData.getCurrentInstance().get_UserNo() == 0) logIn(ADMIN_ID, ADMIN_PASSWORD);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent next = clickMenu(home, "Masters", entry);
        // Fails before building anything if the menu entry started a different screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the intent Home started, so whatever Home put on that intent
        // reaches it.
        ActivityController<T> opened = Robolectric.buildActivity(screen, next).setup();
        settle();
        return opened;
    }

    /** Logs out through Home's SETTINGS tab. */
    private void logOut() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        clickMenu(home, "Settings", "Logout");
        // The logout asks for confirmation; its positive button is what leads to the login screen.
        waitForAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the list screen's ADD tab and opens the screen it starts. */
    private static <T extends Activity> T openAdd(Activity list, Class<T> screen) throws Exception {
        // openWhileLoading alone does not wait for the form's task; settle here waits until its
        // progress dialog is gone.
        T add = openWhileLoading(list, screen);
        settle();
        return add;
    }

    /** Taps the list screen's ADD tab and opens the screen it starts, while that screen's loaders wait. */
    private static <T extends Activity> T openWhileLoading(Activity list, Class<T> screen) {
        ((TabLayout) list.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 is ADD; getNextStartedActivity also takes the intent off the queue, so each call
        // sees a new start.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Positions follow each screen's tab bar: 1 saves on the add forms, 2 reloads on the
     * departments list.
     */
    private static void tap(Activity screen, int position) throws Exception {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(position).select();
        settle();
    }

    /** Runs the main looper until the latest task's progress dialog is gone. */
    private static void settle() throws Exception {
        // With no alert ever shown, null is not a ProgressDialog, so the condition holds at once
        // and settle returns on screens without a task.
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Reads the alert on screen as "title: message" and presses OK. */
    private static String answer() throws Exception {
        AlertDialog alert = waitForAlert();
        // Title and message are joined with ": ", so a "Warning" title over "Value is mandatory."
        // reads "Warning: Value is mandatory.".
        String shown = shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage();
        // Pressing OK closes the alert, and settle then waits out any task the button started.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        return shown;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Selects the spinner row that shows the given text. */
    private static void pick(Activity screen, int id, String shown) {
        Spinner spinner = (Spinner) screen.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // The loop does not stop at a match, so the last row showing the text wins; rows are
            // rendered through the adapter to read the text a user would see.
            if (data(spinner.getAdapter().getView(i, null, spinner)).equals(shown)) spinner.setSelection(i);
        }
        // Idling delivers the selection change so listeners have run before the check.
        shadowOf(getMainLooper()).idle();
        // Fails when no row matched, since the selection then stays on an earlier row.
        assertEquals(shown, data(spinner.getSelectedView()));
    }

    private static String data(View row) {
        // Both list rows and spinner rows keep their data text in tv_data.
        return ((TextView) row.findViewById(R.id.tv_data)).getText().toString();
    }

    /** The list's rows as shown, each "[header] data" where a header is visible. */
    private static List<String> rows(Activity screen, int listId) throws Exception {
        // Waiting first means the rows are read after the list's load task has ended.
        settle();
        ListView list = (ListView) screen.findViewById(listId);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row's layout may have no header view, hence the null check before reading its
            // visibility.
            TextView header = (TextView) row.findViewById(R.id.tv_header);
            shown.add((header != null && header.getVisibility() == View.VISIBLE ? "[" + header.getText() + "] " : "") + data(row));
        }
        return shown;
    }
}
