/*
 * Hosts a two-page reminder screen, a form page and a recent-reminders page, and saves reminders
 * to a local database through DatabaseHandler. A separate BACK/SAVE/CLEAR tab strip drives
 * DoOnTabSelected, which reads and clears the form directly through AddReminderFregment's static
 * views. The public static lists recentreminder, recentdate, recenttime and reminders are replaced
 * with empty lists each time this activity is created.
 */
package info.evvovio.mytaskmanager;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import info.evvovio.mytaskmanager.adapters.DailytaskfragmentAdapter;
import info.evvovio.mytaskmanager.datamodels.Reminder;
import info.evvovio.mytaskmanager.handlers.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class AddReminderActivity extends AppCompatActivity {

    /**
     * Created once per activity instance in onCreate and used by SAVE to store each reminder.
     */
    DatabaseHandler handler;
    Reminder reminderObj;
    static public List<Reminder> reminders;
    /**
     * tabs is the BACK/SAVE/CLEAR action strip; tabs1 follows the pages of the view pager.
     */
    TabLayout tabs,tabs1;
    static public String reminder,date,time;
    /**
     * These three lists are filled together, so entry i of each belongs to the same reminder.
     */
    static public ArrayList<String> recentreminder;
    static public ArrayList<String> recentdate;
    static public ArrayList<String> recenttime;
    static public Reminder r;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_reminder);

        ActionBar toolbar = getSupportActionBar();
        if (toolbar != null){
            toolbar.hide();
        }



        // Recreating the statics here drops anything left over from an earlier instance of this
        // screen.
        recentreminder= new ArrayList<>();
        recentdate= new ArrayList<>();
        recenttime= new ArrayList<>();
        reminders = new ArrayList<>();
        handler= new DatabaseHandler(this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager1);
        addTabs(viewPager);

        tabs1 = (TabLayout) findViewById(R.id.tabs1);
        // Binding tabs1 to the pager makes its tabs follow the pages added in addTabs.
        tabs1.setupWithViewPager(viewPager);

        tabs=(TabLayout)findViewById(R.id.tabs);

        LinearLayout view;
        ImageView icon;
        TextView text;

        view=(LinearLayout) LayoutInflater.from(AddReminderActivity.this)
                .inflate(R.layout.menu_tab_item,null);
        icon=(ImageView)view.findViewById(R.id.img_icon);
        text=(TextView)view.findViewById(R.id.tv_text);
        icon.setImageResource(R.drawable.back);
        text.setText("BACK");

        tabs.addTab(tabs.newTab().setCustomView(view));

        view=(LinearLayout) LayoutInflater.from(AddReminderActivity.this)
                .inflate(R.layout.menu_tab_item,null);
        icon=(ImageView)view.findViewById(R.id.img_icon);
        text=(TextView)view.findViewById(R.id.tv_text);
        icon.setImageResource(R.drawable.save);
        text.setText("SAVE");

        tabs.addTab(tabs.newTab().setCustomView(view));

        view=(LinearLayout) LayoutInflater.from(AddReminderActivity.this)
                .inflate(R.layout.menu_tab_item,null);
        icon=(ImageView)view.findViewById(R.id.img_icon);
        text=(TextView)view.findViewById(R.id.tv_text);
        icon.setImageResource(R.drawable.refresh);
        text.setText("CLEAR");

        tabs.addTab(tabs.newTab().setCustomView(view));

        // The listener is added after the tabs, so the first tab's automatic selection does not
        // run BACK; with no onResume here, the form is not cleared when the screen returns.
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
                DoOnTabSelected(tab.getPosition());
            }
        });
    }

    private void DoOnTabSelected(int intPosition){
        switch (intPosition){
            case 0:
                onBackPressed();
                break;
            case 1:
                // Appending "" turns each CharSequence into a String; these reads need the form
                // fragment's views to exist, because its statics are set to null when its view is
                // destroyed.
                reminder=AddReminderFregment.remindertxt.getText()+"";
                time=AddReminderFregment.tv_remindertime.getText()+"";
                date=AddReminderFregment.tv_reminderdate.getText()+"";
                String s="";
                s=getValidation();
                if(s.equals("")) {
                    // Argument order here is reminder, date, time, as in the copy built for the
                    // recent list below.
                    Reminder r = new Reminder(reminder,date,time);

                    // The boolean from saveReminder chooses between the success dialog and the
                    // toast; on false nothing is added to any list.
                    if ((handler.saveReminder(r))) {

                        // The recent lists are emptied before the new entry is added, so after a
                        // save they hold just this reminder; saving A then B leaves recentreminder
                        // as [B], while reminders grows to [A, B].
                        clearReminder();
                        recentreminder.add(reminder);
                        recentdate.add((date));
                        recenttime.add(time);
                        reminderObj = new Reminder(reminder, date, time);
                        reminders.add(reminderObj);
                        // The form fields are cleared only after a successful save, so on failure
                        // the typed values remain for another try.
                        AddReminderFregment.remindertxt.setText("");
                        AddReminderFregment.tv_remindertime.setText("");
                        AddReminderFregment.tv_reminderdate.setText("");
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddReminderActivity.this);
                        alertDialog.setTitle("Reminder");
                        alertDialog.setMessage("Reminder Save Sucessfully");
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.setCancelable(false);
                        alertDialog.create().show();
                    } else {
                        Toast.makeText(AddReminderActivity.this, "Reminder Not Save", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddReminderActivity.this);
                    alertDialog.setTitle("Reminder");
                    alertDialog.setMessage(s);
                    alertDialog.setPositiveButton("OK",null);
                    alertDialog.setCancelable(false);
                    alertDialog.create().show();
                }
                break;
            // CLEAR resets the form and empties the recent lists but leaves reminders untouched.
            case 2:
                AddReminderFregment.remindertxt.setText("");
                AddReminderFregment.tv_remindertime.setText("");
                AddReminderFregment.tv_reminderdate.setText("");
                recentreminder.clear();
                recenttime.clear();
                recentdate.clear();
                break;
        }
    }

    /**
     * Empties only the three recent lists; reminders and the form are left unchanged.
     */
    public void clearReminder(){

        recentreminder.clear();
        recentdate.clear();
        recenttime.clear();
    }

    private void addTabs(ViewPager viewPager) {
        DailytaskfragmentAdapter adapter = new DailytaskfragmentAdapter(getSupportFragmentManager());
        // The order of the addFrag calls sets the page order: the form is page 0 and the recent
        // list page 1.
        adapter.addFrag(new AddReminderFregment(), "Add Reminder");
        adapter.addFrag(new RecentReminderFregment(), "Recent Reminder");

        viewPager.setAdapter(adapter);
    }

    /**
     * Returns the message for the first empty field, checked in the order text, date, time, or ""
     * when all are filled; values are not trimmed, so text made only of spaces passes.
     */
    String getValidation(){
        if(AddReminderFregment.remindertxt.getText().toString().equals("")){
            return "Add Reminder Text";
        }
        if(AddReminderFregment.tv_reminderdate.getText().toString().equals("")){
            return "Add Reminder Date";
        }
        if(AddReminderFregment.tv_remindertime.getText().toString().equals("")){
            return "Add Reminder Time";
        }
        return "";

    }
}
