/*
 * Shows the project list under a custom BACK, ADD and REFRESH tab bar, with the action bar hidden.
 * onCreate adds the tabs in that order and sends both selection and reselection to DoOnTabSelected
 * by position, so the switch cases must follow the order in which tabs are added. REFRESH fills
 * lv_projects through LoadProjectsMasterAsyncTask. onResume selects that tab each time the screen
 * comes to the front, so the list is loaded on first show and again after returning from the add
 * screen.
 */
package info.evvovio.mytaskmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import info.evvovio.mytaskmanager.tasks.LoadProjectsMasterAsyncTask;

public class ProjectsMasterActivity extends AppCompatActivity {

    TabLayout tabs;
    ListView lv_projects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projects_master);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        tabs = (TabLayout)findViewById(R.id.tabs);

        LinearLayout Tab_Back = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.menu_tab_item, null);
        ((ImageView)Tab_Back.findViewById(R.id.img_icon)).setImageResource(R.drawable.back);
        ((TextView)Tab_Back.findViewById(R.id.tv_text)).setText("BACK");
        tabs.addTab(tabs.newTab().setCustomView(Tab_Back));

        LinearLayout Tab_Add = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.menu_tab_item, null);
        ((ImageView)Tab_Add.findViewById(R.id.img_icon)).setImageResource(R.drawable.add);
        ((TextView)Tab_Add.findViewById(R.id.tv_text)).setText("ADD");
        tabs.addTab(tabs.newTab().setCustomView(Tab_Add));

        LinearLayout Tab_Refresh = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.menu_tab_item, null);
        ((ImageView)Tab_Refresh.findViewById(R.id.img_icon)).setImageResource(R.drawable.refresh);
        ((TextView)Tab_Refresh.findViewById(R.id.tv_text)).setText("REFRESH");
        tabs.addTab(tabs.newTab().setCustomView(Tab_Refresh));

        // The listener is attached only after all three tabs exist. TabLayout selects the first
        // tab added on its own, and because no listener is registered yet, that selection does not
        // trigger the BACK action.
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
                // Reselection runs the same action, so tapping REFRESH while it is already
                // selected loads the list again.
                DoOnTabSelected(tab.getPosition());
            }
        });



        lv_projects = (ListView)findViewById(R.id.lv_projects);
    }

    private void DoOnTabSelected(int pos){
        switch(pos){
            case 0: onBackPressed(); break;
            case 1:
                Intent addPro = new Intent(this, AddProjectActivity.class);
                startActivity(addPro);
                break;
            case 2:
                // A new task is built for every refresh because an AsyncTask instance can be
                // executed only once.
                LoadProjectsMasterAsyncTask project = new LoadProjectsMasterAsyncTask(this, lv_projects);
                project.execute(new String[] { "0" });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tabs != null) {
            // Index 2 is REFRESH, given the order used in onCreate. Selecting it fires
            // onTabSelected, or onTabReselected if it is already current, and either one reloads
            // the list.
            tabs.getTabAt(2).select();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
