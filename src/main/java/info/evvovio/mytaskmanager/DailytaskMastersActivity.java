/*
 * Shows a list of daily tasks and lets the user narrow it through a filter dialog. onResume loads
 * a default list: tasks assigned to the current user with status "Pending" and every department,
 * project and priority. The custom tabs route through DoOnTabSelected: back to the home screen,
 * open the add screen, or build the filter dialog whose spinners LoadSpinnerValue fills. Show
 * Result copies the spinner selections into the shared string fields and passes them to
 * LoadDailytaskListAsyncTask in the order assnby, assnto, dept, project, status, priority. A
 * non-admin may only run the query when one of the two user selections is themselves.
 */
package info.evvovio.mytaskmanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import info.evvovio.mytaskmanager.adapters.PrioritySpinnerAdapter;
import info.evvovio.mytaskmanager.adapters.StatusSpinnerAdapter;
import info.evvovio.mytaskmanager.datamodels.Department;
import info.evvovio.mytaskmanager.datamodels.Project;
import info.evvovio.mytaskmanager.datamodels.UserASC;
import info.evvovio.mytaskmanager.datamodels.Value;
import info.evvovio.mytaskmanager.tasks.LoadDailytaskListAsyncTask;
import info.evvovio.mytaskmanager.tasks.LoadDepartmentsAsyncTask;
import info.evvovio.mytaskmanager.tasks.LoadFPRSpinnerAsyncTask;
import info.evvovio.mytaskmanager.tasks.LoadProjectSpinnerAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class DailytaskMastersActivity extends AppCompatActivity {

    /**
     * Tabs are looked up by position, so their order in onCreate decides which action each tab
     * runs.
     */
    TabLayout tabs;
    ListView lv_dailytask;
    Button dailytaskfiltershowresult, dailytaskfilterclear;
    Spinner spn_dailytaskfilterassnby, spn_dailytaskfilterassnto, spn_dailytaskfilterdepartment, spn_dailytaskfilterproject, spn_dailytaskfilterpriority, spn_dailytaskfilterstatus;
    /**
     * Filter arguments for LoadDailytaskListAsyncTask. assnto starts as the current user's number
     * and is reset in onResume; all six are overwritten together each time a filter is applied.
     */
    String assnby, assnto, dept, project, priority, status;
    /**
     * Set to 1 when the non-admin warning appears, which keeps the filter dialog open; reset to 0
     * at the start of every Show Result click.
     */
    int dailogcount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailytask_masters);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Each tab gets its own inflated menu_tab_item view with an icon and a label. The order
        // added here (BACK 0, ADD 1, FILTER 2) must match the cases in DoOnTabSelected.
        tabs = (TabLayout) findViewById(R.id.tabs);
        LinearLayout RefreshLinearLayout = (LinearLayout) LayoutInflater.from(DailytaskMastersActivity.this).inflate(R.layout.menu_tab_item, null);
        ((ImageView) RefreshLinearLayout.findViewById(R.id.img_icon)).setImageResource(R.drawable.back);
        ((TextView) RefreshLinearLayout.findViewById(R.id.tv_text)).setText("BACK");
        tabs.addTab(tabs.newTab().setCustomView(RefreshLinearLayout));

        LinearLayout AddLinearLayout = (LinearLayout) LayoutInflater.from(DailytaskMastersActivity.this).inflate(R.layout.menu_tab_item, null);
        ((ImageView) AddLinearLayout.findViewById(R.id.img_icon)).setImageResource(R.drawable.add);
        ((TextView) AddLinearLayout.findViewById(R.id.tv_text)).setText("ADD");
        tabs.addTab(tabs.newTab().setCustomView(AddLinearLayout));

        LinearLayout FilterLinearLayout = (LinearLayout) LayoutInflater.from(DailytaskMastersActivity.this).inflate(R.layout.menu_tab_item, null);
        ((ImageView) FilterLinearLayout.findViewById(R.id.img_icon)).setImageResource(R.drawable.filter);
        ((TextView) FilterLinearLayout.findViewById(R.id.tv_text)).setText("FILTER");
        tabs.addTab(tabs.newTab().setCustomView(FilterLinearLayout));
        // Reselection calls the same handler, so tapping FILTER again after closing the dialog
        // reopens it instead of doing nothing.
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

        lv_dailytask = (ListView) findViewById(R.id.lv_dailytask);
        // Default assignee is the logged-in user; onResume assigns the same value again before
        // loading.
        assnto = String.valueOf(AppData.getCurrentInstance().get_UserNo());


    }

    /**
     * Maps a tab index to its action. Reordering the tabs in onCreate without changing these cases
     * would run the wrong action.
     */
    private void DoOnTabSelected(int position) {
        switch (position) {


            case 0:
                onBackPressed();
                break;
            case 1:
                startActivity(new Intent(DailytaskMastersActivity.this, AddDailytaskActivity.class));
                break;
            case 2:
                // A fresh dialog is built on every FILTER tap, and the spinner and button fields
                // are rebound to its views. Earlier selections are therefore not restored.
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dailytaskfilter);
                dailytaskfiltershowresult = (Button) dialog.findViewById(R.id.dailytaskfiltershowresult);
                dailytaskfilterclear = (Button) dialog.findViewById(R.id.dailytaskfilterclear);
                spn_dailytaskfilterassnby = (Spinner) dialog.findViewById(R.id.spn_dailytaskfilterassnby);
                spn_dailytaskfilterassnto = (Spinner) dialog.findViewById(R.id.spn_dailytaskfilterassnto);
                spn_dailytaskfilterdepartment = (Spinner) dialog.findViewById(R.id.spn_dailytaskfilterdepartment);
                spn_dailytaskfilterproject = (Spinner) dialog.findViewById(R.id.spn_dailytaskfilterproject);
                spn_dailytaskfilterstatus = (Spinner) dialog.findViewById(R.id.spn_dailytaskfilterstatus);
                spn_dailytaskfilterpriority = (Spinner) dialog.findViewById(R.id.spn_dailytaskfilterpriority);
                // Must run after the findViewById calls above, because LoadSpinnerValue works
                // through the spinner fields.
                LoadSpinnerValue();

                // Clear only closes the dialog; the stored filter fields and the current list are
                // left as they were.
                dailytaskfilterclear.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dailytaskfiltershowresult.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dailogcount = 0;
                        // The user, department and project spinners hold nothing until their
                        // tasks have loaded them; GetValidation is not consulted.
                        String isValid = spn_dailytaskfilterassnby.getSelectedItem() == null || spn_dailytaskfilterassnto.getSelectedItem() == null
                                || spn_dailytaskfilterdepartment.getSelectedItem() == null || spn_dailytaskfilterproject.getSelectedItem() == null
                                ? "Please wait until the lists have loaded." : "";
                        // Reached only once all four asynchronously loaded spinners hold a
                        // selection, so the casts to UserASC, Department and Project below have
                        // items to read.
                        if (isValid.equals("")) {
                            assnby = String.valueOf(((UserASC) spn_dailytaskfilterassnby.getSelectedItem()).getUserNo());
                            assnto = String.valueOf(((UserASC) spn_dailytaskfilterassnto.getSelectedItem()).getUserNo());
                            dept = String.valueOf(((Department) spn_dailytaskfilterdepartment.getSelectedItem()).getDepartmentNo());
                            project = String.valueOf(((Project) spn_dailytaskfilterproject.getSelectedItem()).getProjectNo());
                            status = spn_dailytaskfilterstatus.getSelectedItem().toString();
                            priority = spn_dailytaskfilterpriority.getSelectedItem().toString();
                            // Position 0 is the placeholder entry. It maps to "0" for department
                            // and project and "%" for status and priority, the same values
                            // onResume passes for department, project and priority.
                            if (spn_dailytaskfilterdepartment.getSelectedItemPosition() == 0) {
                                dept = "0";
                            }
                            if (spn_dailytaskfilterproject.getSelectedItemPosition() == 0) {
                                project = "0";
                            }
                            if (spn_dailytaskfilterstatus.getSelectedItemPosition() == 0) {
                                status = "%";
                            }
                            if (spn_dailytaskfilterpriority.getSelectedItemPosition() == 0) {
                                priority = "%";
                            }
                            // The admin flag must equal the exact string "True"; any other value,
                            // including "true", takes the restricted path below.
                            if (AppData.getCurrentInstance().get_Admin().equals("True")) {
                                new LoadDailytaskListAsyncTask(DailytaskMastersActivity.this, lv_dailytask).execute(assnby, assnto, dept, project, status, priority);
                            } else {
                                String CurrentUserID = String.valueOf(AppData.getCurrentInstance().get_UserNo());
                                // Compares user numbers as strings. For example, current user 7
                                // choosing assigned-by 7 and assigned-to 12 passes, while choosing
                                // 3 and 12 shows the warning.
                                if (assnby.equals(CurrentUserID)||assnto.equals(CurrentUserID)) {
                                    new LoadDailytaskListAsyncTask(DailytaskMastersActivity.this, lv_dailytask).execute(assnby, assnto, dept, project, status, priority);
                                } else {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(DailytaskMastersActivity.this);
                                    alertDialog.setTitle("Warning");
                                    alertDialog.setMessage("Select Assigned By or Assigned To");
                                    alertDialog.setPositiveButton("OK", null);
                                    alertDialog.setCancelable(false);
                                    alertDialog.create().show();
                                    // Marks that a warning is showing so the filter dialog is not
                                    // dismissed underneath it.
                                    dailogcount = 1;
                                }
                            }
                            // The dialog closes only when a list load was actually started.
                            if (dailogcount == 0) {
                                dialog.dismiss();
                            }
                        } else {
                            // Shown while the user, department or project lists are still empty;
                            // the filter dialog stays open so the user can try again.
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(DailytaskMastersActivity.this);
                            alertDialog.setTitle("Warning");
                            alertDialog.setMessage(isValid);
                            alertDialog.setPositiveButton("OK", null);
                            alertDialog.setCancelable(false);
                            alertDialog.create().show();
                        }


                    }
                });
                dialog.show();
                dialog.show();
                // The layout is set after show(), which sizes the dialog to full screen width with
                // height fitted to its content.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                break;



        }


    }

    /**
     * Returns the message for the first spinner still showing "Select", or "" when all four have a
     * choice. It calls getSelectedItem() on every spinner, so all must be bound and hold a
     * selection. Department is compared through toString(); the other three compare the selected
     * object itself with the string.
     */
    private String GetValidation() {

       if (spn_dailytaskfilterdepartment.getSelectedItem().toString().equals("Select"))
            return "Department Name is mandatory.";

        if (spn_dailytaskfilterproject.getSelectedItem().equals("Select"))
            return "Project is mandatory.";
        if (spn_dailytaskfilterstatus.getSelectedItem().equals("Select"))
            return "Status is mandatory.";
        if (spn_dailytaskfilterpriority.getSelectedItem().equals("Select"))
            return "Priority is mandatory.";

        return "";
    }

    /**
     * Fills the six filter spinners. The two user spinners, department and project load
     * asynchronously, so their selected item stays null until each task finishes. Status and
     * priority are filled at once from fixed lists with "Select" at index 0.
     */
    public void LoadSpinnerValue() {


        final String displayName = AppData.getCurrentInstance().get_DisplayName();
        // Both user spinners use the same task. Assigned-to receives the current user's display
        // name, and assigned-by receives an empty string.
        new LoadFPRSpinnerAsyncTask(this, spn_dailytaskfilterassnby).execute("");
        new LoadFPRSpinnerAsyncTask(this, spn_dailytaskfilterassnto).execute(displayName);
        new LoadDepartmentsAsyncTask(this, spn_dailytaskfilterdepartment).execute("");
        // Loaded first with an empty department name; the department listener below reloads it for
        // the chosen department.
        new LoadProjectSpinnerAsyncTask(this, spn_dailytaskfilterproject, "").execute();

        List<Value> statuslist = new ArrayList<>();
        // Each Value id equals its list index. Show Result treats position 0 ("Select") as "any
        // status".
        statuslist.add(0, new Value(0, "Select"));
        statuslist.add(1, new Value(1, "Pending"));
        statuslist.add(2, new Value(2, "Completed"));
        statuslist.add(3, new Value(3, "Not Started"));
        statuslist.add(4, new Value(4, "Cancel"));
        statuslist.add(5, new Value(5, "Postponed"));
        statuslist.add(6, new Value(6, "On Going"));
        spn_dailytaskfilterstatus.setAdapter(new StatusSpinnerAdapter(this, statuslist));

        List<Value> prioritylist = new ArrayList<>();
        // Same layout as the status list: position 0 is the placeholder that Show Result maps to
        // "%".
        prioritylist.add(0, new Value(0, "Select"));
        prioritylist.add(1, new Value(1, "High"));
        prioritylist.add(2, new Value(2, "Low"));
        prioritylist.add(3, new Value(3, "Medium"));
        spn_dailytaskfilterpriority.setAdapter(new PrioritySpinnerAdapter(this, prioritylist));
        spn_dailytaskfilterstatus.setAdapter(new StatusSpinnerAdapter(this, statuslist));

        // The listener casts the selected item to Department, so the department task must fill
        // this spinner with Department objects. Choosing the "Select" entry leaves the project
        // list unchanged.
        spn_dailytaskfilterdepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String dept = String.valueOf(((Department) spn_dailytaskfilterdepartment.getSelectedItem()).getDepartmentName());
                if (!dept.equals("Select")) {
                    // Replaces the project spinner's contents with projects for the chosen
                    // department name, which can change the project the user had already selected.
                    new LoadProjectSpinnerAsyncTask(DailytaskMastersActivity.this, spn_dailytaskfilterproject, dept).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        assnto = String.valueOf(AppData.getCurrentInstance().get_UserNo());
        // Default query: any assigner ("0"), the current user as assignee, any department and
        // project ("0"), status "Pending", any priority ("%").
        new LoadDailytaskListAsyncTask(this, lv_dailytask).execute("0", assnto, "0", "0", "Pending", "%");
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

    @Override
    public void onBackPressed() {
        startActivity(new Intent(DailytaskMastersActivity.this, HomeActivity.class));
        super.onBackPressed();
    }
}
