/*
 * Screen for changing the status and assignee of one daily task. onCreate copies the task's fields
 * from the launching Intent into the read-only labels and starts LoadDepartmentFPRSpinnerAsyncTask
 * to fill the assignee spinner from the task's department. It also fills the status spinner with a
 * fixed list. The three tabs work as BACK, SAVE and CLEAR buttons. SAVE checks both spinners, then
 * runs EditDailytaskAsyncTask, which calls EditDailyTaskSevice.EditTask in the background and
 * shows a success dialog or hands the failure to NetworkHandler.
 */
package info.evvovio.mytaskmanager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.adapters.StatusSpinnerAdapter;
import info.evvovio.mytaskmanager.datamodels.User;
import info.evvovio.mytaskmanager.datamodels.Value;
import info.evvovio.mytaskmanager.services.EditDailyTaskSevice;
import info.evvovio.mytaskmanager.tasks.LoadDepartmentFPRSpinnerAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class EditDailyTask extends AppCompatActivity {
    Spinner spn_dailytaskstatus, spn_dailytaskasnto;
    TextView tv_edittaskheader, tv_edittaskprojectname, tv_edittasktaskname, tv_edittaskassignedby, tv_edittaskpriority;
    TabLayout tabs;
    /**
     * Filled from the launching Intent's extras in onCreate; a missing extra leaves its String
     * null.
     */
    String taskNo, deptname, projectname, assignedby, assignedto, task, priority, status;
    /**
     * Stays 0 when the Intent carries no TaskNo extra, and is the id sent on save.
     */
    int taskNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_daily_task);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.hide();
        }
        // The tabs act as action buttons rather than pages: position 0 is BACK, 1 is SAVE and 2 is
        // CLEAR, and DoOnTabSelected depends on this order.
        tabs=(TabLayout)findViewById(R.id.tabs);
        LinearLayout tabitem1 = (LinearLayout) LayoutInflater.from(EditDailyTask.this).inflate(R.layout.menu_tab_item, null);
        ImageView img1 = (ImageView) tabitem1.findViewById(R.id.img_icon);
        img1.setImageResource(R.drawable.back);
        TextView lbl1 = (TextView) tabitem1.findViewById(R.id.tv_text);
        lbl1.setText("BACK");
        tabs.addTab(tabs.newTab().setCustomView(tabitem1));

        LinearLayout tabitem2 = (LinearLayout) LayoutInflater.from(EditDailyTask.this).inflate(R.layout.menu_tab_item, null);
        ImageView img2 = (ImageView) tabitem2.findViewById(R.id.img_icon);
        img2.setImageResource(R.drawable.save);
        TextView lbl2 = (TextView) tabitem2.findViewById(R.id.tv_text);
        lbl2.setText("SAVE");
        tabs.addTab(tabs.newTab().setCustomView(tabitem2));

        LinearLayout tabitem3 = (LinearLayout) LayoutInflater.from(EditDailyTask.this).inflate(R.layout.menu_tab_item, null);
        ImageView img3 = (ImageView) tabitem3.findViewById(R.id.img_icon);
        img3.setImageResource(R.drawable.refresh);
        TextView lbl3 = (TextView) tabitem3.findViewById(R.id.tv_text);
        lbl3.setText("CLEAR");
        tabs.addTab(tabs.newTab().setCustomView(tabitem3));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                DoOnTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselection is routed too, so tapping SAVE again while that tab is still selected,
            // for example after a warning, still runs the action.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                DoOnTabSelected(tab.getPosition());
            }
        });
        Intent oIntent = getIntent();
        taskNumber = oIntent.getIntExtra("TaskNo", 0);
        status = oIntent.getStringExtra("Status");
        deptname = oIntent.getStringExtra("Department");
        projectname = oIntent.getStringExtra("Project");
        assignedby = oIntent.getStringExtra("Assignededby");
        assignedto = oIntent.getStringExtra("Assignededto");
        task = oIntent.getStringExtra("Task");
        priority = oIntent.getStringExtra("Priority");
        tv_edittaskheader = (TextView) findViewById(R.id.tv_edittaskheader);
        tv_edittaskprojectname=(TextView)findViewById(R.id.tv_edittaskprojectname);
        tv_edittasktaskname = (TextView) findViewById(R.id.tv_edittasktaskname);
        tv_edittaskassignedby = (TextView) findViewById(R.id.tv_edittaskassignedby);
        tv_edittaskpriority = (TextView) findViewById(R.id.tv_edittaskpriority);
        spn_dailytaskstatus = (Spinner) findViewById(R.id.spn_dailytaskstatus);
        spn_dailytaskasnto = (Spinner) findViewById(R.id.spn_dailytaskasnto);

        tv_edittaskheader.setText(deptname);
        tv_edittaskprojectname.setText(projectname);
        tv_edittasktaskname.setText(task);
        tv_edittaskassignedby.setText(assignedby);
        tv_edittaskpriority.setText(priority);

        // The loader fills the assignee spinner for deptname in the background, with assignedto
        // handed to execute; until it finishes the spinner has no selected item, which SAVE checks
        // for.
        LoadDepartmentFPRSpinnerAsyncTask oAsyncTask = new LoadDepartmentFPRSpinnerAsyncTask(EditDailyTask.this, spn_dailytaskasnto, deptname);
        oAsyncTask.execute(assignedto);

        // Each Value's id equals its list position, so selected position 0 is always the Select
        // placeholder that SAVE rejects.
        List<Value> spinnerArray = new ArrayList<Value>();
        spinnerArray.add(0, new Value(0, "Select"));
        spinnerArray.add(1, new Value(1, "Pending"));
        spinnerArray.add(2, new Value(2, "Completed"));
        spinnerArray.add(3, new Value(3, "Not Started"));
        spinnerArray.add(4, new Value(4, "Cancel"));
        spinnerArray.add(5, new Value(5, "Postponed"));
        spinnerArray.add(6, new Value(6, "On Going"));
        spn_dailytaskstatus.setAdapter(new StatusSpinnerAdapter(EditDailyTask.this, spinnerArray));
        // Only a user whose admin flag is the exact string True may change the assignee; for
        // everyone else the spinner is disabled and keeps what the loader set.
        if (!AppData.getCurrentInstance().get_Admin().equals("True")){
            spn_dailytaskasnto.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Selecting CLEAR fires the tab listener, as a selection or a reselection, so each resume
        // runs ClearControls and leaves neither BACK nor SAVE selected.
        if (tabs!=null){
            tabs.getTabAt(2).select();}
    }

    /**
     * Maps a tab position to its action; any position outside 0 to 2 does nothing.
     */
    private void DoOnTabSelected(int position) {
        switch (position) {
            case 0:
                onBackPressed();
                break;

            case 1:
                // Index 0 is the "Select" placeholder, so a real status must be chosen before
                // saving.
                // The assignee spinner holds nothing until the loader task has filled it.
                if (spn_dailytaskstatus.getSelectedItemPosition() == 0 || spn_dailytaskasnto.getSelectedItem() == null){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(EditDailyTask.this);
                    alertDialog.setTitle("Warning");
                    // When both checks fail, the status warning is shown because it is tested
                    // first.
                    alertDialog.setMessage(spn_dailytaskstatus.getSelectedItemPosition() == 0 ? "Please Select Status" : "Please Select Assigned To");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(false);
                    alertDialog.create().show();
                } else {
                    // All three parameters are passed as strings; for task 42 and assignee user 7
                    // they are 42, the chosen status item's toString text, and 7.
                    String id = String.valueOf(taskNumber);
                    String taskstatus = spn_dailytaskstatus.getSelectedItem().toString();
                    // The assignee spinner has been filled with User items by the loader task.
                    String taskassigneto = String.valueOf(((User) (spn_dailytaskasnto.getSelectedItem())).getUserNo());

                    EditDailyTask.EditDailytaskAsyncTask oSaveDataAsyncTask = new EditDailyTask.EditDailytaskAsyncTask(EditDailyTask.this);
                    oSaveDataAsyncTask.execute(id, taskstatus, taskassigneto);                }
                break;

            case 2:
                ClearControls();
                break;
        }
    }

    private void ClearControls() {


    }

    /**
     * Expects params in the order id, status, assignee. The request runs off the UI thread and its
     * outcome is shown back on the UI thread.
     */
    public class EditDailytaskAsyncTask extends AsyncTask<String, Void, ServiceResponse> {
        private Context _Context;
        private ProgressDialog oProgressDialog;

        public EditDailytaskAsyncTask(Context context) {
            _Context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The non-cancelable dialog blocks further taps, including another SAVE, until
            // onPostExecute dismisses it.
            oProgressDialog = new ProgressDialog(_Context);
            oProgressDialog.setMessage("Please wait...");
            oProgressDialog.setCancelable(false);
            oProgressDialog.show();
        }

        @Override
        protected ServiceResponse doInBackground(String... params) {
            ServiceResponse oResponse = null;
            String id = params[0];

            String taskstatus = params[1];
            String taskassignedto = params[2];
            // A response object is created first so the catch block has something to mark as
            // failed.
            oResponse = new ServiceResponse();
            try {
                EditDailyTaskSevice oService = new EditDailyTaskSevice(_Context);
                oResponse = oService.EditTask(id, taskstatus, taskassignedto);

            } catch (Exception ex) {
                // Any exception from the service call becomes this result, so onPostExecute then
                // takes the failure branch.
                oResponse.setResult("Internal Server Error");
                oResponse.setMessage("It is found that your device is not able to connect to the Accounts Service. Please check your Internet Connections.");
                // String.valueOf keeps a null message from reaching Log.e.
                Log.e("ADD_DailyTask_ENTRY", String.valueOf(ex.getMessage()));
            }


            return oResponse;
        }

        @Override
        protected void onPostExecute(ServiceResponse response) {
            super.onPostExecute(response);
            if (oProgressDialog.isShowing()) {
                oProgressDialog.dismiss();
            }
            // Only the exact result string Successfull counts as success; every other result,
            // including the one set in the catch block, goes to NetworkHandler.showFailure.
            if (response.getResult().equals("Successfull")) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(_Context);
                alertDialog.setTitle(response.getResult());
                alertDialog.setMessage("Dear " + AppData.getCurrentInstance().get_DisplayName() + ", Task Edit successfully.");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Confirming the success dialog runs the same clearing step as the CLEAR
                        // tab.
                        ClearControls();

                    }
                });
                alertDialog.setCancelable(false);
                alertDialog.create().show();
            } else {
                NetworkHandler.showFailure(_Context, response);
            }

        }
    }

}
