/*
 * Lists every stored reminder under a BACK, ADD and FILTER tab bar. onCreate first asks
 * DatabaseHandler for the reminder count. Only when the count is above zero does it walk the
 * getReminder cursor, turning columns 1, 2 and 3 into Reminder objects shown through
 * ReminderAdapter. Tab positions 0 and 1 go back or open AddReminderActivity. onRestart replaces
 * this activity with a fresh instance, so returning from another screen reruns onCreate and reads
 * the database again.
 */
package info.evvovio.mytaskmanager;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import info.evvovio.mytaskmanager.adapters.ReminderAdapter;
import info.evvovio.mytaskmanager.datamodels.Reminder;
import info.evvovio.mytaskmanager.handlers.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class ReminderMasterActivity extends AppCompatActivity {
    /**
     * Three parallel lists filled row by row with the reminders list, so index i in each belongs
     * to the same database row.
     */
    ArrayList<String> reminder, date, time;
    ListView list;
    List<Reminder> reminders;
    TabLayout tabs;
    DatabaseHandler handler ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_master);

        handler = new DatabaseHandler(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        reminders = new ArrayList<Reminder>();

        list = (ListView)findViewById(R.id.lv_reminder);

        reminder = new ArrayList<String>();
        date = new ArrayList<String>();
        time = new ArrayList<String>();

        // With a count of zero, no cursor is opened and no adapter is set, so the list stays
        // empty.
        int count = handler.getReminderCount();
        // Empties the three string lists so they hold only the rows from this read. The Reminder
        // list is not touched here.
        clearreminder();

        if (count>0){
            Cursor cursor = handler.getReminder();

            // A new cursor sits before its first row, so moveToNext visits each row once and stops
            // after the last.
            while (cursor.moveToNext()) {
                reminder.add(cursor.getString(1));
                date.add(cursor.getString(2));
                time.add(cursor.getString(3));
                // Columns are read by position. For example, a row whose columns 1 to 3 are
                // "Call", "2024-01-05" and "09:30" becomes a Reminder with those three strings,
                // and column 0 is skipped.
                Reminder d = new Reminder(cursor.getString(1),cursor.getString(2), cursor.getString(3));
                reminders.add(d);
            }
            // The cursor is closed once every row has been copied into the lists.
            cursor.close();
            ReminderAdapter adp =new ReminderAdapter(ReminderMasterActivity.this,reminders);
            list.setAdapter(adp);
        }

        tabs = (TabLayout)findViewById(R.id.tabs);
        LinearLayout Tab_Back = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.menu_tab_item, null);
        ((ImageView)Tab_Back.findViewById(R.id.img_icon)).setImageResource(R.drawable.back);
        ((TextView)Tab_Back.findViewById(R.id.tv_text)).setText("BACK");
        tabs.addTab(tabs.newTab().setCustomView(Tab_Back));

        LinearLayout Tab_Add = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.menu_tab_item, null);
        ((ImageView)Tab_Add.findViewById(R.id.img_icon)).setImageResource(R.drawable.add);
        ((TextView)Tab_Add.findViewById(R.id.tv_text)).setText("ADD");
        tabs.addTab(tabs.newTab().setCustomView(Tab_Add));

        LinearLayout Tab_Filter = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.menu_tab_item, null);
        ((ImageView)Tab_Filter.findViewById(R.id.img_icon)).setImageResource(R.drawable.filter);
        ((TextView)Tab_Filter.findViewById(R.id.tv_text)).setText("FILTER");
        tabs.addTab(tabs.newTab().setCustomView(Tab_Filter));

        // The listener is added after the tabs, so TabLayout's automatic selection of the first
        // tab, BACK, does not call onBackPressed.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                DoOnTabSelected(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselection is routed the same way, so tapping BACK or ADD a second time repeats
                // its action.
                DoOnTabSelected(tab.getPosition());
            }
        });
    }

    private void DoOnTabSelected(int pos) {
        switch (pos){
            case 0: onBackPressed(); break;
            case 1:
                Intent addRem = new Intent(this, AddReminderActivity.class);
                startActivity(addRem);
                break;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs when the activity comes back from being stopped, for example after
        // AddReminderActivity closes. The same intent is used to start a new copy, and this one is
        // finished, so the list is rebuilt from the database.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Clears only the parallel string lists. reminders and the adapter keep their contents.
     */
    public void clearreminder() {
        reminder.clear();
        date.clear();
        time.clear();

    }
}
