/*
 * Main screen after login. It starts the reminder service, greets the user by display name, and
 * shows three MenuFragment pages (Masters, Transactions, Settings) in a ViewPager whose tabs carry
 * custom icon-and-label views. Each page learns its menu category through the MenuFor argument.
 * Resuming always lands on Transactions, and Back leaves for the device home screen.
 */
package info.evvovio.mytaskmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.evvovio.mytaskmanager.adapters.ViewPagerAdapter;
import info.evvovio.mytaskmanager.services.Reminderservice;

public class HomeActivity extends AppCompatActivity {
    ViewPager viewPager;
    TextView tv_display_name;
    TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Start the Reminder Service
        startService(new Intent(this,Reminderservice.class));

        tv_display_name = (TextView) findViewById(R.id.tv_display_name);
        // The display name is read from the shared AppData instance only here at creation, so a
        // later change does not update this label.
        tv_display_name.setText("Welcome " + AppData.getCurrentInstance().get_DisplayName());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabs = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager builds the tabs from the adapter's pages, so the custom views are
        // attached after it; getTabAt(0) to (2) exist because setupViewPager adds three fragments.
        tabs.setupWithViewPager(viewPager);
        LinearLayout tabitem1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.menu_tab_item, null);
        ImageView img1 = (ImageView) tabitem1.findViewById(R.id.img_icon);
        img1.setImageResource(R.drawable.home);
        TextView lbl1 = (TextView) tabitem1.findViewById(R.id.tv_text);
        lbl1.setText("MASTERS");
        tabs.getTabAt(0).setCustomView(tabitem1);

        LinearLayout tabitem2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.menu_tab_item, null);
        ImageView img2 = (ImageView) tabitem2.findViewById(R.id.img_icon);
        img2.setImageResource(R.drawable.transactions);
        TextView lbl2 = (TextView) tabitem2.findViewById(R.id.tv_text);
        lbl2.setText("TRANSACTION");
        tabs.getTabAt(1).setCustomView(tabitem2);

        LinearLayout tabitem3 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.menu_tab_item, null);
        ImageView img3 = (ImageView) tabitem3.findViewById(R.id.img_icon);
        img3.setImageResource(R.drawable.settings);
        TextView lbl3 = (TextView) tabitem3.findViewById(R.id.tv_text);
        lbl3.setText("SETTINGS");
        tabs.getTabAt(2).setCustomView(tabitem3);
    }

    /**
     * The order of addFrag calls fixes the tab order: 0 Masters, 1 Transactions, 2 Settings, which
     * the custom tab views and onResume rely on. Each MenuFor value must be one that MenuFragment
     * switches on, or that page shows an empty list.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        Bundle oBundle1 = new Bundle();
        oBundle1.putString("MenuFor", "Masters");
        MenuFragment oFragment1 = new MenuFragment();
        adapter.addFrag(oFragment1, "Masters");
        oFragment1.setArguments(oBundle1);

        Bundle oBundle2 = new Bundle();
        oBundle2.putString("MenuFor", "Transactions");
        MenuFragment oFragment2 = new MenuFragment();
        adapter.addFrag(oFragment2, "Transactions");
        oFragment2.setArguments(oBundle2);

        Bundle oBundle3 = new Bundle();
        oBundle3.putString("MenuFor", "Settings");
        MenuFragment oFragment3 = new MenuFragment();
        adapter.addFrag(oFragment3, "Settings");
        oFragment3.setArguments(oBundle3);
        viewPager.setAdapter(adapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up button behaves like Back, so it also goes to the device home screen.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tabs != null) {
            // Every resume, including the return from a screen opened from a menu, switches to the
            // Transactions page.
            tabs.getTabAt(1).select();
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the launcher's home screen and finishes this activity instead of using the
        // default back navigation.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        finish();
    }
}
