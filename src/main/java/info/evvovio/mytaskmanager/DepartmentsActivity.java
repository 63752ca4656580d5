/*
 * Shows the department list with three tabs: back, add and refresh. The refresh tab runs
 * LoadDepartmentListAsyncTask to fill the ListView. onResume selects that tab, so the list loads
 * when the screen first appears and again on each return, such as after adding a department in
 * AddDepartmentActivity.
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

import info.evvovio.mytaskmanager.tasks.LoadDepartmentListAsyncTask;

public class DepartmentsActivity extends AppCompatActivity {
    ListView lv_departments;
    TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departments);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Tab order (BACK 0, ADD 1, REFRESH 2) must match the cases in DoOnTabSelected and the
        // index onResume selects.
        tabs = (TabLayout) findViewById(R.id.tabs);


        LinearLayout RefreshLinearLayout = (LinearLayout) LayoutInflater.from(DepartmentsActivity.this).inflate(R.layout.menu_tab_item, null);
        ((ImageView) RefreshLinearLayout.findViewById(R.id.img_icon)).setImageResource(R.drawable.back);
        ((TextView) RefreshLinearLayout.findViewById(R.id.tv_text)).setText("BACK");
        tabs.addTab(tabs.newTab().setCustomView(RefreshLinearLayout));

        LinearLayout AddLinearLayout = (LinearLayout) LayoutInflater.from(DepartmentsActivity.this).inflate(R.layout.menu_tab_item, null);
        ((ImageView) AddLinearLayout.findViewById(R.id.img_icon)).setImageResource(R.drawable.add);
        ((TextView) AddLinearLayout.findViewById(R.id.tv_text)).setText("ADD");
        tabs.addTab(tabs.newTab().setCustomView(AddLinearLayout));

        LinearLayout FilterLinearLayout = (LinearLayout) LayoutInflater.from(DepartmentsActivity.this).inflate(R.layout.menu_tab_item, null);
        ((ImageView) FilterLinearLayout.findViewById(R.id.img_icon)).setImageResource(R.drawable.refresh);
        ((TextView) FilterLinearLayout.findViewById(R.id.tv_text)).setText("REFRESH");
        tabs.addTab(tabs.newTab().setCustomView(FilterLinearLayout));
        // Reselection runs the same action, so selecting the refresh tab while it is already
        // selected still reloads the list.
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

        lv_departments = (ListView) findViewById(R.id.lv_departments);
    }

    /**
     * Maps a tab index to its action. Back uses the default behaviour here, because this activity
     * does not override onBackPressed.
     */
    private void DoOnTabSelected(int position) {
        switch (position) {


            case 0:
                onBackPressed();
                break;
            case 1:
                startActivity(new Intent(DepartmentsActivity.this, AddDepartmentActivity.class));
                break;
            case 2:
                // The task receives the ListView and fills it itself; a new task starts on every
                // tap.
                new LoadDepartmentListAsyncTask(this, lv_departments).execute();
                break;

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tabs != null) {
            tabs.getTabAt(2).select();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
