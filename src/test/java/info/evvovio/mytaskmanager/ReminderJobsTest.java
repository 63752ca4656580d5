/*
 * Checks the reminder feature end to end without the accounts service: reminders are saved
 * straight into the app database through DatabaseHandler, then read back through the master list,
 * the add screen's form and recent tab, the firing service and its alert, and the boot broadcast.
 * The add form is driven through AddReminderFregment's static view fields and the date and time
 * picker dialogs, with the main looper idled after each click so the dialogs and saves happen
 * before the next step. Lists are compared as one string per row, with each date shown only on the
 * first row of its group.
 */
package info.evvovio.mytaskmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import info.evvovio.mytaskmanager.datamodels.Reminder;
import info.evvovio.mytaskmanager.handlers.DatabaseHandler;
import info.evvovio.mytaskmanager.services.Reminderservice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {

    /**
     * Uses the same app database the screens read, so reminders saved here show in activities
     * built afterwards.
     */
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    /** Text, date (shown only when it starts a group) and time of each row of a reminder list. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is rendered through the adapter, so rows need not be laid out on screen to
            // be read.
            View row = list.getAdapter().getView(i, null, list);
            TextView date = (TextView) row.findViewById(R.id.reminderdatetxt);
            // Only a group's first row shows its date, so the second 2031-01-15 reminder reads
            // "Send report 16:45;" with no date.
            out.append(date.getVisibility() == View.VISIBLE ? date.getText() + " " : "")
                    .append(((TextView) row.findViewById(R.id.remindertxt)).getText()).append(" ")
                    .append(((TextView) row.findViewById(R.id.remindertimetxt)).getText()).append(";");
        }
        return out.toString();
    }

    private static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The alert's text is read from the dialog's standard android.R.id.message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void listShowsStoredRemindersGroupedByDate() {
        db.saveReminder(new Reminder("Pay rent", "2031-02-01", "09:00"));
        db.saveReminder(new Reminder("Call bank", "2031-01-15", "10:30"));
        db.saveReminder(new Reminder("Send report", "2031-01-15", "16:45"));

        Activity activity = Robolectric.setupActivity(ReminderMasterActivity.class);

        // Rows sort by date, then time, whatever the save order: Pay rent, saved first, comes
        // last.
        assertEquals("2031-01-15 Call bank 10:30;Send report 16:45;2031-02-01 Pay rent 09:00;",
                rows((ListView) activity.findViewById(R.id.lv_reminder)));
    }

    private static void addThroughForm(TabLayout tabs, String text, int year, int month, int day, int hour, int minute) {
        // The form's views are static fields on AddReminderFregment, set only while the add screen
        // exists.
        AddReminderFregment.remindertxt.setText(text);
        AddReminderFregment.btn_reminderdate.performClick();
        shadowOf(getMainLooper()).idle();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so 2031, 2, 5 is stored and shown as
        // 2031-03-05.
        datePicker.updateDate(year, month, day);
        datePicker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AddReminderFregment.btn_remindertime.performClick();
        shadowOf(getMainLooper()).idle();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is on a 24-hour clock and both parts are zero-padded, so 7, 5 shows as 07:05
        // and 14, 30 as 14:30.
        timePicker.updateTime(hour, minute);
        timePicker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Tab 1 of the add screen saves the reminder and shows the confirmation alert.
        tabs.getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void saveStoresRemindersAndRecentTabShowsThemWithDateAndTime() {
        ActivityController<AddReminderActivity> screen = Robolectric.buildActivity(AddReminderActivity.class).setup();
        Activity activity = screen.get();
        shadowOf(getMainLooper()).idle();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);

        addThroughForm(tabs, "Dentist", 2031, 2, 5, 7, 5);
        assertEquals("Reminder Save Sucessfully", alertMessage());
        addThroughForm(tabs, "Renew passport", 2031, 3, 20, 14, 30);
        assertEquals("Reminder Save Sucessfully", alertMessage());

        ((ViewPager) activity.findViewById(R.id.viewpager1)).setCurrentItem(1);
        // Page 1 of the pager is the recent list; idling lets it load the saved reminders.
        shadowOf(getMainLooper()).idle();
        ListView recent = (ListView) activity.findViewById(R.id.lv_recentreminder);
        assertEquals("2031-03-05 Dentist 07:05;2031-04-20 Renew passport 14:30;", rows(recent));
        assertEquals(2, db.getReminderCount());
        screen.destroy();
        // Destroying the screen clears the static field, so no view of a destroyed screen is kept.
        assertNull(AddReminderFregment.remindertxt);
    }

    /** A pager may mark a page visible before the page has made its view. */
    @Test
    public void pagesMarkedVisibleBeforeTheirViewIsMadeDoNotFail() {
        // Neither fragment has a view or activity attached; the test passes as long as no
        // exception is thrown.
        new RecentReminderFregment().setUserVisibleHint(true);
        new showdailytaskfragment().setUserVisibleHint(true);
    }

    @Test
    public void saveWarnsOfEachEmptyFieldInTurn() {
        Activity activity = Robolectric.setupActivity(AddReminderActivity.class);
        shadowOf(getMainLooper()).idle();
        // The same tab is selected again and again; each select must rerun the save check although
        // the tab stays selected.
        TabLayout.Tab save = ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1);

        save.select();
        // Empty fields are reported in turn, text first, then date, then time, and nothing is
        // stored.
        assertEquals("Add Reminder Text", alertMessage());
        AddReminderFregment.remindertxt.setText("Dentist");
        save.select();
        assertEquals("Add Reminder Date", alertMessage());
        AddReminderFregment.tv_reminderdate.setText("2031-03-05");
        save.select();
        assertEquals("Add Reminder Time", alertMessage());
        assertEquals(0, db.getReminderCount());
    }

    /** Fire and alert: the alert is reached only through the service's timer, so one test follows both. */
    @Test
    public void reminderForThisMinuteFiresAlertWhoseButtonRemovesIt() throws Exception {
        while (Calendar.getInstance().get(Calendar.SECOND) > 55) Thread.sleep(200);
        // The loop above waits until the second is 55 or less, leaving at least five seconds of
        // this minute, so the current HH:mm still matches while the service runs.
        Date now = new Date();
        db.saveReminder(new Reminder("Take pills", new SimpleDateFormat("yyyy-MM-dd").format(now),
                new SimpleDateFormat("HH:mm").format(now)));
        // A future reminder that must not fire and must outlast the removal of the fired one.
        db.saveReminder(new Reminder("Later", "2031-01-01", "08:00"));

        ServiceController<Reminderservice> service = Robolectric.buildService(Reminderservice.class).create();
        Intent fired = null;
        // Polls for up to about five seconds, 100 rounds of 50 ms, idling the main looper between
        // checks.
        for (int i = 0; i < 100 && fired == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            fired = shadowOf(service.get()).getNextStartedActivity();
        }
        // The service is destroyed before the assertions, so it is shut down whichever way they
        // go.
        service.destroy();
        assertNotNull(fired);
        assertEquals(ReminderAlert.class.getName(), fired.getComponent().getClassName());

        // The alert screen is built from the fired intent, so the reminder text reaches it through
        // that intent.
        Activity alert = Robolectric.buildActivity(ReminderAlert.class, fired).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Take pills", ((TextView) dialog.findViewById(R.id.txtreminder)).getText().toString());
        // The button closes the dialog, finishes the screen and, as the master list below shows,
        // deletes Take pills while keeping Later.
        dialog.findViewById(R.id.reminderbtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(alert.isFinishing());

        Activity master = Robolectric.setupActivity(ReminderMasterActivity.class);
        assertEquals("2031-01-01 Later 08:00;", rows((ListView) master.findViewById(R.id.lv_reminder)));
    }

    @Test
    public void bootCompletedStartsReminderService() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling delivers the boot broadcast to its receivers; the service it starts is read from
        // the application's shadow.
        shadowOf(getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Reminderservice.class.getName(), started.getComponent().getClassName());
    }
}
