/*
 * An Android Service that runs a 20-second timer. On each tick it checks the local reminder table
 * for rows whose date and time text equal the current "yyyy-MM-dd" and "HH:mm". For each match it
 * plays the default notification sound and opens ReminderAlert in a new task. The timer thread
 * only posts the work to a Handler, so database reads and activity starts run on the Handler's
 * thread. The static fields keep the last match's first column and text, so other code can read
 * them without the service instance.
 */
package info.evvovio.mytaskmanager.services;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import info.evvovio.mytaskmanager.ReminderAlert;
import info.evvovio.mytaskmanager.handlers.DatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class Reminderservice extends Service {

    /**
     * Every match appends to these three lists together, so index i across them describes one
     * fired reminder.
     */
    ArrayList<String> reminder;
    ArrayList<String> date;
    ArrayList<String> time;
    /**
     * Created with the service on the thread that constructs it, so posted runnables run on that
     * thread and not on the Timer thread.
     */
    private Handler mHandler = new Handler();
    private Timer mTimer = null;
    /**
     * The period is in milliseconds, so 20000 is 20 seconds. With minute-precision matching, one
     * minute spans about three ticks (60 / 20), and a matching row fires on each tick while it
     * stays in the table.
     */
    public static final int notify = 20000;
    public static int counter;
    /**
     * This holds the first column of the last matched row and is overwritten on each match.
     */
    public static int deleteremender;
    public static String remendermsg;
    AlertDialog.Builder builder;

    @Override
    public IBinder onBind(Intent intent) {
        // A bind request gets this exception, so the service works only as a started service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            mTimer = new Timer();
        }

        // The first run is scheduled with zero delay, then one run every notify milliseconds. At a
        // fixed rate, late runs are executed back to back to catch up.
        mTimer.scheduleAtFixedRate(new TimeDisplay(), 0, notify);

        // Creating the lists after scheduling is safe. The first tick only posts to the Handler,
        // and the posted run cannot start until onCreate returns on that same thread.
        reminder = new ArrayList<String>();
        date = new ArrayList<String>();
        time = new ArrayList<String>();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel stops future ticks, but a runnable already posted to the Handler may still run
        // once.
        mTimer.cancel();
    }

    class TimeDisplay extends TimerTask {
        @Override
        public void run() {

            mHandler.post(new Runnable() {
                public void run() {
                    Calendar cal = Calendar.getInstance();
                    // A fresh database handler is opened on each tick and closed at the end,
                    // whether or not any reminders exist.
                    DatabaseHandler databaseHandler = new DatabaseHandler(Reminderservice.this);
                    // Skips the query and cursor entirely when the table is empty.
                    int reminder_count = databaseHandler.getReminderCount();
                    if (reminder_count > 0) {
                        Cursor cur = databaseHandler.getReminder();
                        // The time is 24-hour and zero-padded, so 9:05 pm gives "21:05". The
                        // stored values must use exactly this text, because "9:05" never equals
                        // "09:05".
                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                        String localTime = timeFormat.format(cal.getTime());
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String localDate = dateFormat.format(cal.getTime());
                        // Fire every stored reminder whose date and minute match the current ones
                        while (cur.moveToNext()) {
                            // Column 3 holds the time and column 2 the date, both compared as
                            // plain strings.
                            String remindtime = cur.getString(3);
                            String remaindate = cur.getString(2);
                            if (localDate.equals(remaindate) && localTime.equals(remindtime)) {
                                // With two matches in one tick, only the second one's values
                                // remain in these static fields.
                                deleteremender = cur.getInt(0);
                                reminder.add(cur.getString(1));
                                date.add(cur.getString(2));
                                time.add(cur.getString(3));
                                remendermsg = cur.getString(1);
                                ringtone();
                                Intent intent1 = new Intent("android.intent.action.MAIN");
                                intent1.setClass(Reminderservice.this, ReminderAlert.class);
                                // Starting an activity from a service context requires the
                                // new-task flag.
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            }

                        }
                        // Closed after the loop, but only on the branch where a cursor was opened.
                        cur.close();


                    }
                    databaseHandler.close();
                }
            });

        }
    }

    /**
     * Plays the default notification sound once. Any exception, for example from a missing
     * ringtone, is printed and does not stop the tick.
     */
    public void ringtone() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
