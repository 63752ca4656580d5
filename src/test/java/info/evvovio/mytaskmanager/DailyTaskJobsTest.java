/*
 * Drives the daily-task screens end to end under Robolectric. Data is seeded straight through the
 * app's service classes, and then the real activities are acted on. Helpers build on each other:
 * openList logs in and starts the list, startAdd and startEdit replay the intent the list fires,
 * and filter chains setFilter and rowsAfter. Because loaders answer asynchronously, nearly every
 * step waits on a visible effect, such as an adapter swap, a spinner count or a shown dialog. Form
 * widgets are reached through static fields of Adddailytaskfragment, so waits first compare them
 * with the current activity's own views.
 */
package info.evvovio.mytaskmanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import info.evvovio.mytaskmanager.datamodels.DailyTask;
import info.evvovio.mytaskmanager.datamodels.Department;
import info.evvovio.mytaskmanager.datamodels.Project;
import info.evvovio.mytaskmanager.datamodels.User;
import info.evvovio.mytaskmanager.services.AddDailyTaskService;
import info.evvovio.mytaskmanager.services.AddDepartmentService;
import info.evvovio.mytaskmanager.services.AddProjectService;
import info.evvovio.mytaskmanager.services.AddUserService;
import info.evvovio.mytaskmanager.services.AddValueService;
import info.evvovio.mytaskmanager.services.DailyTaskService;
import info.evvovio.mytaskmanager.services.DepartmentService;
import info.evvovio.mytaskmanager.services.EditDailyTaskSevice;
import info.evvovio.mytaskmanager.services.ProjectService;
import info.evvovio.mytaskmanager.services.UserMasterService;
import info.evvovio.mytaskmanager.tasks.LoadDepartmentMultipleFPRSpinnerAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily task jobs through their screens: list, filter, add, edit and delete, with the rules they rest on.
 * Set-up adds a "Sales" department, projects Administration/Alpha, Administration/Beta and Sales/Beta, the task
 * type "Bug" and the non-admin "Bob" in Administration through the app's services.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskJobsTest extends ServiceTestBase {
    // Spinner positions: users Select/Administrator/Bob, departments Select/Administration/Sales, projects of
    // Administration Select/Alpha/Beta, status Select/Pending/Completed/.../On Going, priority Select/High/Low/Medium.
    private static final int ANY = 0, ADMIN = 1, BOB = 2, ADMINISTRATION = 1, ALPHA = 1, BETA = 2, PENDING = 1, LOW = 2,
            ON_GOING = 6;
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<DailytaskMastersActivity> screen;
    /**
     * Filled in set-up from the service's user list: the user named Bob goes to bob, and every
     * other user is written to admin, so with more users the last one listed would win.
     */
    private int admin, bob;

    @Before
    public void addMasters() throws Exception {
        new AddDepartmentService(context).AddDepartmentEntry("Sales");
        new AddProjectService(context).AddProjectEntry("1", "Alpha");
        new AddProjectService(context).AddProjectEntry("1", "Beta");
        // Sales gets its number from the service, so it is looked up by name before its Beta
        // project is added, while Alpha and the first Beta go under department "1".
        for (Department d : (List<Department>) new DepartmentService(context).getDepartments().getData()) {
            if (d.getDepartmentName().equals("Sales")) new AddProjectService(context).AddProjectEntry("" + d.getDepartmentNo(), "Beta");
        }
        new AddValueService(context).AddValueEntry("Task Type", "Bug");
        // Bob logs in later as "bob" with "bob123" and is created with "FALSE", which the
        // non-admin test relies on.
        new AddUserService(context).AddUserEntry("Bob", "1", "bob", "bob123", "FALSE");
        for (User u : (List<User>) new UserMasterService(context).getUsers().getData()) {
            if (u.getDisplayName().equals("Bob")) bob = u.getUserNo(); else admin = u.getUserNo();
        }
    }

    @Test
    public void theListShowsTheUsersPendingTasksUnderDepartmentAndProjectHeaders() throws Exception {
        // Tasks are added out of order, and one is assigned to Bob. The expected rows show the
        // admin's list sorted by department, then project, without the task for Bob. A department
        // or project header shows only where it changes, as on the row for t2.
        addTask("t3", admin, admin, "Sales", "Beta", "Medium");
        addTask("t2", admin, admin, "Administration", "Beta", "Low");
        addTask("t1", admin, admin, "Administration", "Alpha", "High");
        addTask("for Bob", admin, bob, "Administration", "Alpha", "High");
        List<String> rows = rows(openList(ADMIN_ID, ADMIN_PASSWORD).lv_dailytask);
        assertEquals(Arrays.asList("ADMINISTRATION ALPHA t1 Administrator Administrator High Pending",
                "BETA t2 Administrator Administrator Low Pending"), rows.subList(0, 2));
        assertTrue(rows.get(2), rows.get(2).startsWith("SALES ") && rows.get(2).contains("t3"));
        assertEquals(3, rows.size());
    }

    @Test
    public void showResultListsOnlyTheTasksMatchingAllSixFilterFields() throws Exception {
        // Each decoy differs from "match" in exactly one field: assigner, assignee, department,
        // project, priority or status. A filter that ignored any one field would therefore let a
        // decoy through.
        addTask("match", admin, bob, "Administration", "Beta", "Low");
        addTask("by Bob", bob, bob, "Administration", "Beta", "Low");
        addTask("to admin", admin, admin, "Administration", "Beta", "Low");
        addTask("in Sales", admin, bob, "Sales", "Beta", "Low");
        addTask("in Alpha", admin, bob, "Administration", "Alpha", "Low");
        addTask("high", admin, bob, "Administration", "Beta", "High");
        addTask("completed", admin, bob, "Administration", "Beta", "Low");
        complete("completed");
        DailytaskMastersActivity list = openList(ADMIN_ID, ADMIN_PASSWORD);
        assertEquals(Arrays.asList("ADMINISTRATION BETA match Administrator Bob Low Pending"),
                filter(list, ADMIN, BOB, ADMINISTRATION, BETA, PENDING, LOW));
    }

    @Test
    public void selectInEveryFilterFieldMeansAnyValue() throws Exception {
        // t2 is Bob's own task, in Sales and completed, so it appears only if Select lets every
        // assigner, assignee, department, project, priority and status through.
        addTask("t1", admin, admin, "Administration", "Alpha", "High");
        addTask("t2", bob, bob, "Sales", "Beta", "Low");
        complete("t2");
        DailytaskMastersActivity list = openList(ADMIN_ID, ADMIN_PASSWORD);
        assertEquals(Arrays.asList("ADMINISTRATION ALPHA t1 Administrator Administrator High Pending",
                "SALES BETA t2 Bob Bob Low Completed"), filter(list, ANY, ANY, ANY, ANY, ANY, ANY));
    }

    @Test
    public void saveCreatesOneTaskPerPickedUserShownInRecentTasksAndInTheList() throws Exception {
        addTask("older", admin, admin, "Administration", "Alpha", "High");
        DailytaskMastersActivity list = openList(ADMIN_ID, ADMIN_PASSWORD);
        AddDailytaskActivity add = openAdd(list);
        // Positions follow the loaded spinner order: BETA is Administration's Beta, type 1 is Bug
        // and LOW is Low.
        Adddailytaskfragment.spn_dailytaskproject.setSelection(BETA);
        Adddailytaskfragment.spn_dailytasktype.setSelection(1);
        Adddailytaskfragment.spn_dailytaskpriority.setSelection(LOW);
        Adddailytaskfragment.txt_dailytaskwork.setText("report");
        // Rows 0 and 1 are Administrator and Bob, so the first Save creates two tasks and shows
        // two Successfull alerts. Tapping row 0 again then leaves only Bob, and an empty pick
        // keeps that choice, so the second Save adds one task for Bob.
        pickUsers(0, 1);
        add.tabs.getTabAt(1).select();
        // successes() counts every Successfull alert shown so far in the test, so the targets 2
        // and then 3 are running totals.
        waitUntil(() -> successes() == 2);
        pickUsers(0);
        pickUsers();
        add.tabs.getTabAt(1).select();
        waitUntil(() -> successes() == 3);
        ((ViewPager) add.findViewById(R.id.viewpager1)).setCurrentItem(1);
        // The recent-tasks page holds only the three tasks saved here. The full list, filtered
        // with Select everywhere, also has the older task, and the BETA header appears once.
        assertEquals(Arrays.asList("ADMINISTRATION BETA report Administrator Administrator Low Pending",
                "report Administrator Bob Low Pending", "report Administrator Bob Low Pending"),
                rows((ListView) add.findViewById(R.id.lv_showdailytask)));
        assertEquals(Arrays.asList("ADMINISTRATION ALPHA older Administrator Administrator High Pending",
                "BETA report Administrator Administrator Low Pending", "report Administrator Bob Low Pending",
                "report Administrator Bob Low Pending"), filter(list, ANY, ANY, ANY, ANY, ANY, ANY));
    }

    @Test
    public void saveWarnsOfTheFirstMissingField() throws Exception {
        // Each Save is tried with one more field filled, so the alerts reveal the order of checks:
        // project name first, then FPR, which clears once priority and a user are set, then work.
        AddDailytaskActivity add = openAdd(openList(ADMIN_ID, ADMIN_PASSWORD));
        add.tabs.getTabAt(1).select();
        assertEquals("Project Name is mandatory.", message(waitForAlert()));
        Adddailytaskfragment.spn_dailytaskproject.setSelection(ALPHA);
        Adddailytaskfragment.spn_dailytasktype.setSelection(1);
        add.tabs.getTabAt(1).select();
        assertEquals("FPR is mandatory.", message(waitForAlert()));
        Adddailytaskfragment.spn_dailytaskpriority.setSelection(LOW);
        pickUsers(1);
        add.tabs.getTabAt(1).select();
        assertEquals("Work is mandatory.", message(waitForAlert()));
        Adddailytaskfragment.txt_dailytaskwork.setText("report");
        add.tabs.getTabAt(1).select();
        // With all fields set, the save must end in exactly one Successfull alert.
        waitUntil(() -> successes() == 1);
    }

    @Test
    public void editSavesANewStatusAndAssigneeAndTheListShowsThem() throws Exception {
        addTask("t1", admin, admin, "Administration", "Alpha", "High");
        addTask("t2", admin, admin, "Administration", "Beta", "Low");
        DailytaskMastersActivity list = openList(ADMIN_ID, ADMIN_PASSWORD);
        EditDailyTask edit = openEdit(list, 0);
        // The read-only fields of the edit screen repeat row 0: department, project, task name,
        // assigner and priority.
        assertEquals("Administration Alpha t1 Administrator High", edit.tv_edittaskheader.getText() + " "
                + edit.tv_edittaskprojectname.getText() + " " + edit.tv_edittasktaskname.getText() + " "
                + edit.tv_edittaskassignedby.getText() + " " + edit.tv_edittaskpriority.getText());
        edit.spn_dailytaskstatus.setSelection(ON_GOING);
        edit.spn_dailytaskasnto.setSelection(BOB);
        edit.tabs.getTabAt(1).select();
        assertEquals("Successfull", shadowOf(waitForAlert()).getTitle().toString());
        // After t1 is reassigned to Bob, the admin's reloaded list (pause and resume) drops it.
        // The Select-everywhere filter still shows it, with assignee Bob and status On Going.
        assertEquals(Arrays.asList("ADMINISTRATION BETA t2 Administrator Administrator Low Pending"),
                rowsAfter(list, () -> screen.pause().resume()));
        assertEquals(Arrays.asList("ADMINISTRATION ALPHA t1 Administrator Bob High On Going",
                "BETA t2 Administrator Administrator Low Pending"), filter(list, ANY, ANY, ANY, ANY, ANY, ANY));
    }

    @Test
    public void editAndDeleteTellOfAServiceThatIsDown() throws Exception {
        addTask("t1", admin, admin, "Administration", "Alpha", "High");
        DailytaskMastersActivity list = openList(ADMIN_ID, ADMIN_PASSWORD);
        EditDailyTask edit = openEdit(list, 0);
        // The service is stopped only after the edit screen has loaded, so its lists are in place
        // and the failure comes from the save itself.
        service.stop();
        edit.spn_dailytaskstatus.setSelection(ON_GOING);
        edit.tabs.getTabAt(1).select();
        AlertDialog answer = waitForAlert();
        assertEquals("Connectivity Issue", shadowOf(answer).getTitle().toString());
        // This alert is dismissed so that the delete below raises its own alert.
        answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        longPress(list, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Connectivity Issue", shadowOf(waitForAlert()).getTitle().toString());
    }

    @Test
    public void tapsMadeBeforeTheListsHaveLoadedAreRefusedOrIgnored() throws Exception {
        addTask("t1", admin, admin, "Administration", "Alpha", "High");
        DailytaskMastersActivity list = openList(ADMIN_ID, ADMIN_PASSWORD);
        LoadDepartmentMultipleFPRSpinnerAsyncTask.multiSelectDialog = null; // as when the app has just started
        // The taps below are made while hold is in place, and the finally block releases it
        // whatever the outcome.
        CountDownLatch hold = holdLoaders();
        try {
            list.tabs.getTabAt(2).select();
            list.dailytaskfiltershowresult.performClick();
            assertEquals("Please wait until the lists have loaded.", message(waitForAlert()));

            // Without a loaded assignee list, saving a new status is refused with a request for
            // Assigned To.
            EditDailyTask edit = startEdit(list, 0);
            edit.spn_dailytaskstatus.setSelection(ON_GOING);
            edit.tabs.getTabAt(1).select();
            assertEquals("Please Select Assigned To", message(waitForAlert()));

            final AddDailytaskActivity add = startAdd(list);
            // Waiting until the static tv_multiuser is this form's view makes the tap reach the
            // new form. The tap must not throw, even though multiSelectDialog is null.
            waitUntil(() -> add.findViewById(R.id.tv_multiuser) == Adddailytaskfragment.tv_multiuser);
            Adddailytaskfragment.tv_multiuser.performClick();
        } finally {
            release(hold);
        }
    }

    @Test
    public void longPressThenYesDeletesTheTask() throws Exception {
        addTask("t1", admin, admin, "Administration", "Alpha", "High");
        addTask("t2", admin, admin, "Administration", "Beta", "Low");
        DailytaskMastersActivity list = openList(ADMIN_ID, ADMIN_PASSWORD);
        // The positive button of the confirmation is Yes.
        longPress(list, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog done = waitForAlert();
        assertEquals("Successfull", shadowOf(done).getTitle().toString());
        // Pressing OK on the success alert reloads the list, and only t2 remains.
        assertEquals(Arrays.asList("ADMINISTRATION BETA t2 Administrator Administrator Low Pending"),
                rowsAfter(list, () -> done.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
    }

    @Test
    public void aNonAdminDeletesOnlyOwnTasksCannotReassignAndFiltersOnlyAsAParty() throws Exception {
        addTask("from admin", admin, bob, "Administration", "Alpha", "High");
        addTask("own", bob, bob, "Administration", "Beta", "Low");
        DailytaskMastersActivity list = openList("bob", "bob123");
        // Row 0 is the task from the admin, sorted first as Alpha. Long-pressing it leaves the
        // latest dialog a progress dialog, so no delete question came up, while Bob's own task at
        // row 1 gets "Delete Task".
        list.lv_dailytask.getOnItemLongClickListener().onItemLongClick(list.lv_dailytask, null, 0, 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertEquals("Delete Task", shadowOf(longPress(list, 1)).getTitle().toString());

        // For a non-admin, the assignee spinner on the edit screen is disabled.
        assertFalse(openEdit(list, 0).spn_dailytaskasnto.isEnabled());

        // With Select for both assigner and assignee, a non-admin is refused with an alert, and
        // the Show Result button stays attached, so the filter does not close.
        setFilter(list, ANY, ANY, ANY, ANY, ANY, ANY);
        list.dailytaskfiltershowresult.performClick();
        assertEquals("Select Assigned By or Assigned To", message(waitForAlert()));
        assertTrue(list.dailytaskfiltershowresult.isAttachedToWindow());
    }

    /**
     * Adds the task once for each project whose department and project names both match, or not at
     * all when none matches. Type, date string and the last two flags are fixed.
     */
    private void addTask(String name, int by, int to, String dept, String project, String priority) {
        for (Project p : (List<Project>) new ProjectService(context).getProjects(0).getData()) {
            if (p.getDepartmentName().equals(dept) && p.getProjectName().equals(project)) {
                new AddDailyTaskService(context).AddDailyTaskEntry(name, "" + p.getDeptNo(), "" + p.getProjectNo(), "Bug",
                        priority, "" + to, "01-Jan-2030 9:5", "" + by, "FALSE", "TILL");
            }
        }
    }

    private void complete(String name) {
        // Marks every task with the given name Completed. The tasks are fetched with the "0" and
        // "%" arguments below and edited one by one through EditDailyTaskSevice.
        for (DailyTask t : (List<DailyTask>) new DailyTaskService(context).getDailyTasks("0", "0", "0", "0", "%", "%").getData()) {
            if (t.getTaskName().equals(name)) new EditDailyTaskSevice(context).EditTask("" + t.getTaskNo(), "Completed", "0");
        }
    }

    /** Logs in and opens the task list it leads to, once its first load has answered (with rows or an alert). */
    private DailytaskMastersActivity openList(String loginId, String password) throws Exception {
        screen = Robolectric.buildActivity(DailytaskMastersActivity.class, logIn(loginId, password)).setup();
        final DailytaskMastersActivity list = screen.get();
        // The wait ends when the list has an adapter, or when the latest dialog is no longer a
        // progress dialog, so a first load that answers with an alert also ends it.
        waitUntil(() -> list.lv_dailytask.getAdapter() != null || !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return list;
    }

    /** ADD on the list, then waits until the form's department, projects, task types and users have loaded. */
    private AddDailytaskActivity openAdd(DailytaskMastersActivity list) throws Exception {
        final AddDailytaskActivity add = startAdd(list);
        // The static spinner is first matched against this activity's view, so one left over from
        // an earlier form cannot end the wait. Counts above 1 mean loaded items have joined the
        // Select entry.
        waitUntil(() -> add.findViewById(R.id.spn_dailytaskproject) == Adddailytaskfragment.spn_dailytaskproject
                && Adddailytaskfragment.spn_dailytaskproject.getCount() > 1 && Adddailytaskfragment.spn_dailytasktype.getCount() > 1);
        return add;
    }

    private EditDailyTask openEdit(DailytaskMastersActivity list, int row) throws Exception {
        final EditDailyTask edit = startEdit(list, row);
        // More than the Select entry means the assignee list has loaded.
        waitUntil(() -> edit.spn_dailytaskasnto.getCount() > 1);
        return edit;
    }

    /** ADD on the list, without waiting for the form's loaders. */
    private static AddDailytaskActivity startAdd(DailytaskMastersActivity list) {
        // Tab 1 is ADD. The intent the list started is replayed into a new activity, because
        // Robolectric only records started activities and does not launch them.
        list.tabs.getTabAt(1).select();
        return Robolectric.buildActivity(AddDailytaskActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Opens the row's task for editing, without waiting for the assignee list. */
    private static EditDailyTask startEdit(DailytaskMastersActivity list, int row) {
        // Clicks the row with a null view, with the row number as both position and id.
        list.lv_dailytask.performItemClick(null, row, row);
        return Robolectric.buildActivity(EditDailyTask.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Checks the given rows of the user dialog, then Done. */
    private static void pickUsers(int... rows) {
        Adddailytaskfragment.tv_multiuser.performClick();
        // Idling lets the dialog opened by the tap appear before its list is used. Each row click
        // toggles that row's check, so a row named twice across calls ends up unchecked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) LoadDepartmentMultipleFPRSpinnerAsyncTask.multiSelectDialog.getDialog();
        for (int row : rows) dialog.getListView().performItemClick(null, row, row);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static AlertDialog longPress(DailytaskMastersActivity list, int row) throws Exception {
        // The long-click listener is called directly with a null view, and the method returns
        // whichever alert it leads to.
        list.lv_dailytask.getOnItemLongClickListener().onItemLongClick(list.lv_dailytask, null, row, row);
        return waitForAlert();
    }

    /** Opens FILTER and picks the given spinner positions, waiting for the lists each choice loads. */
    private static void setFilter(final DailytaskMastersActivity list, int by, int to, int dept, int project, int status,
                                  int priority) throws Exception {
        list.tabs.getTabAt(2).select();
        // First waits for the project spinner to hold only its Select entry, then picks the
        // department, which loads that department's projects. With ANY, no projects load, so that
        // wait is skipped.
        waitUntil(() -> list.spn_dailytaskfilterproject.getCount() == 1);
        list.spn_dailytaskfilterdepartment.setSelection(dept);
        waitUntil(() -> dept == ANY || list.spn_dailytaskfilterproject.getCount() > 1);
        // The department is chosen before the project, so the project position refers to the list
        // loaded for that department.
        list.spn_dailytaskfilterassnby.setSelection(by);
        list.spn_dailytaskfilterassnto.setSelection(to);
        list.spn_dailytaskfilterproject.setSelection(project);
        list.spn_dailytaskfilterstatus.setSelection(status);
        list.spn_dailytaskfilterpriority.setSelection(priority);
    }

    private static List<String> filter(final DailytaskMastersActivity list, int by, int to, int dept, int project,
                                       int status, int priority) throws Exception {
        setFilter(list, by, to, dept, project, status, priority);
        return rowsAfter(list, () -> list.dailytaskfiltershowresult.performClick());
    }

    /** Runs the action, waits for the list it reloads and returns its rows. */
    private static List<String> rowsAfter(final DailytaskMastersActivity list, Runnable action) throws Exception {
        // The old adapter is kept. Each reload is expected to install a new adapter, so a change
        // of adapter marks the end of the reload.
        final ListAdapter before = list.lv_dailytask.getAdapter();
        action.run();
        waitUntil(() -> list.lv_dailytask.getAdapter() != before);
        return rows(list.lv_dailytask);
    }

    /** Each row's visible texts: department and project headers, task, assigner, assignee, priority, status. */
    private static List<String> rows(ListView listView) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // With no view to recycle, getView builds a fresh row. Only visible texts are joined,
            // so hidden header views drop out of the row text.
            View row = listView.getAdapter().getView(i, null, listView);
            StringBuilder text = new StringBuilder();
            for (int id : new int[]{R.id.tv_header, R.id.tv_projectname, R.id.tv_taskname, R.id.tv_assgnby,
                    R.id.tv_assgnto, R.id.tv_priority, R.id.tv_status}) {
                if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                    text.append(text.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
                }
            }
            rows.add(text.toString());
        }
        return rows;
    }

    private static int successes() {
        int count = 0;
        // Counts every dialog shown so far in the test. String.valueOf turns a missing title into
        // "null" rather than throwing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "Successfull".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) count++;
        }
        return count;
    }

    private static String message(AlertDialog dialog) {
        // Reads the text of the alert's standard message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
