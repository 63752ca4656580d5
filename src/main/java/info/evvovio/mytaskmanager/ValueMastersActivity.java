/*
 * Shows the value list under a BACK, ADD and REFRESH tab bar, with the action bar hidden. The tabs
 * are added in that order, and DoOnTabSelected acts on tab position for both selection and
 * reselection, so the two must stay in step. REFRESH fills lv_values through
 * LoadValuesMasterAsyncTask. onResume selects REFRESH each time the activity resumes, so the list
 * loads when first shown and again after AddValueActivity closes.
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

import info.evvovio.mytaskmanager.tasks.LoadValuesMasterAsyncTask;

public class ValueMastersActivity extends AppCompatActivity {

    TabLayout tabs;
    ListView lv_values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_value_masters);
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

        // Attached after the tabs exist, so the first tab, which TabLayout selects automatically
        // when it is added, does not trigger BACK.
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
                // Reselection runs the same action, so REFRESH can be tapped repeatedly to reload.
                DoOnTabSelected(tab.getPosition());
            }
        });

        lv_values = (ListView)findViewById(R.id.lv_values);
    }

    private void DoOnTabSelected(int pos){
        switch(pos){
            case 0: onBackPressed(); break;
            case 1:
                Intent addVal = new Intent(this, AddValueActivity.class);
                startActivity(addVal);
                break;
            case 2:
                // A fresh task is created each time because one AsyncTask instance executes only
                // once.
                LoadValuesMasterAsyncTask values = new LoadValuesMasterAsyncTask(this, lv_values);
                values.execute(new String[] { "" });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (tabs != null) {
            // Index 2 is REFRESH in the order used by onCreate. Selecting it calls onTabSelected,
            // or onTabReselected if it is already current, and either one reloads the list.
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
