/*
 * Lets a user create a project by picking a department and typing a name, then sends both to a
 * remote service off the main thread. A three-tab strip stands in for the action bar, and
 * DoOnTabSelected maps its positions to back, save and clear. Save validates the form, copies the
 * choices into DeptNo and ProjectName, and starts AddProjectAsyncTask, which reads those fields in
 * the background and reports the outcome in a dialog. The department spinner is filled by
 * LoadDepartmentsAsyncTask at creation and again on every clear.
 */
package info.evvovio.mytaskmanager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.datamodels.Department;
import info.evvovio.mytaskmanager.services.AddProjectService;
import info.evvovio.mytaskmanager.tasks.LoadDepartmentsAsyncTask;

public class AddProjectActivity extends AppCompatActivity {

    EditText txt_project_name;
    Spinner spn_departments;
    TabLayout tabs;

    /**
     * Snapshot of the form taken on the main thread just before AddProjectAsyncTask runs;
     * doInBackground reads these instead of touching the views.
     */
    String DeptNo;
    String ProjectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project);

        // The default action bar is hidden because the tab strip built below supplies back
        // navigation.
        ActionBar toolbar = getSupportActionBar();
        if (toolbar != null){
            toolbar.hide();
        }

        txt_project_name=(EditText)findViewById(R.id.txt_project_name);

        tabs=(TabLayout)findViewById(R.id.tabs);
        LinearLayout view;
        ImageView icon;
        TextView text;

        // Each tab gets its own inflated menu_tab_item view while the same locals are reused, so
        // the order of the addTab calls fixes positions 0 BACK, 1 SAVE and 2 CLEAR, which
        // DoOnTabSelected switches on.
        view=(LinearLayout) LayoutInflater.from(AddProjectActivity.this)
                .inflate(R.layout.menu_tab_item,null);
        icon=(ImageView)view.findViewById(R.id.img_icon);
        text=(TextView)view.findViewById(R.id.tv_text);
        icon.setImageResource(R.drawable.back);
        text.setText("BACK");

        tabs.addTab(tabs.newTab().setCustomView(view));

        view=(LinearLayout) LayoutInflater.from(AddProjectActivity.this)
                .inflate(R.layout.menu_tab_item,null);
        icon=(ImageView)view.findViewById(R.id.img_icon);
        text=(TextView)view.findViewById(R.id.tv_text);
        icon.setImageResource(R.drawable.save);
        text.setText("SAVE");

        tabs.addTab(tabs.newTab().setCustomView(view));

        view=(LinearLayout) LayoutInflater.from(AddProjectActivity.this)
                .inflate(R.layout.menu_tab_item,null);
        icon=(ImageView)view.findViewById(R.id.img_icon);
        text=(TextView)view.findViewById(R.id.tv_text);
        icon.setImageResource(R.drawable.refresh);
        text.setText("CLEAR");

        tabs.addTab(tabs.newTab().setCustomView(view));

        // The listener is attached only after the tabs exist, so the automatic selection of the
        // first tab does not trigger BACK.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                DoOnTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselection runs the same action, so tapping SAVE twice in a row submits twice
            // instead of being ignored as the already selected tab.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                DoOnTabSelected(tab.getPosition());
            }
        });

        spn_departments=(Spinner)findViewById(R.id.spn_departments);
        // Fills the spinner asynchronously; until that finishes getSelectedItem can be null, which
        // GetValidation reports as no department.
        new LoadDepartmentsAsyncTask(AddProjectActivity.this, spn_departments).execute("");

    }

    private void DoOnTabSelected(int intPosition){
        switch (intPosition){
            case 0:
                onBackPressed();
                break;
            case 1:
                String s_Alert;

                s_Alert=GetValidation();

                if(s_Alert.equals("")) {

                    // Appending "" turns the number into a string, e.g. 12 becomes "12"; the cast
                    // relies on the spinner holding Department items.
                    DeptNo = ((Department) spn_departments.getSelectedItem()).getDepartmentNo() + "";
                    ProjectName = txt_project_name.getText().toString().trim();

                    // A new task is built for each save, since an AsyncTask can be executed only
                    // once.
                    AddProjectAsyncTask addProjectAsyncTask = new AddProjectAsyncTask(AddProjectActivity.this);
                    addProjectAsyncTask.execute();
                }
                else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddProjectActivity.this);
                    alertDialog.setTitle("Warning");
                    alertDialog.setMessage(s_Alert);
                    alertDialog.setPositiveButton("OK",null);
                    alertDialog.setCancelable(false);
                    alertDialog.create().show();
                }
                break;
            case 2:
                ClearControls();
                break;
        }
    }

    private void ClearControls(){
        // Clearing reloads the whole department list in the background rather than only resetting
        // the current selection.
        new LoadDepartmentsAsyncTask(AddProjectActivity.this, spn_departments).execute("");
        txt_project_name.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (tabs != null){
            // Selecting CLEAR fires onTabSelected, or onTabReselected if CLEAR is already
            // selected, so each resume runs ClearControls, wiping the name and reloading
            // departments.
            tabs.getTabAt(2).select();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the first failing rule as a user message, or an empty string when the form is
     * complete. Department number 0, or a spinner not loaded yet, is treated as no department
     * chosen; the project name is checked after trimming, so whitespace alone counts as empty.
     */
    private String GetValidation(){
        if (spn_departments.getSelectedItem() == null || ((Department)spn_departments.getSelectedItem()).getDepartmentNo() == 0){
            return "Department is mandatory.";
        }else if (txt_project_name.getText().toString().trim().equals("")){
            return "Project is mandatory.";
        }
        return "";
    }

    public class AddProjectAsyncTask extends AsyncTask<String, Void, ServiceResponse>
    {
        /**
         * The activity passed in; both the progress dialog and the result dialogs are built on it.
         */
        private Context _Context;
        private ProgressDialog oProgressDialog;

        public AddProjectAsyncTask(Context context) {
            this._Context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The non-cancelable progress dialog keeps the user from acting on the form until
            // onPostExecute dismisses it.
            oProgressDialog = new ProgressDialog(this._Context);
            oProgressDialog.setMessage("Please wait...");
            oProgressDialog.setCancelable(false);
            oProgressDialog.show();
        }

        @Override
        protected ServiceResponse doInBackground(String... params) {
            ServiceResponse objServiceResponse = new ServiceResponse();
            try
            {
                AddProjectService addProjectService = new AddProjectService(_Context);
                // Runs off the main thread and reads the outer DeptNo and ProjectName, which
                // DoOnTabSelected must set before calling execute().
                objServiceResponse = addProjectService.AddProjectEntry(DeptNo , ProjectName);
            }
            catch(Exception eX)
            {
                // An exception is turned into a response whose result is not the success string,
                // so onPostExecute hands it to NetworkHandler.showFailure.
                objServiceResponse.setResult("Internal Server Error");
                objServiceResponse.setMessage("It is found that your device is not able to connect to the Accounts Service. Please check your Internet Connections.");
                // String.valueOf keeps a null message from reaching Log.e.
                Log.e("ADD_PROJECT_ENTRY", String.valueOf(eX.getMessage()));
            }

            return objServiceResponse;
        }

        @Override
        protected void onPostExecute(ServiceResponse serviceResponse) {
            super.onPostExecute(serviceResponse);

            if (oProgressDialog.isShowing()){
                oProgressDialog.dismiss();
            }

            // Success is recognised only by the exact result "Successfull"; every other result
            // goes to NetworkHandler.showFailure.
            if (serviceResponse.getResult().equals("Successfull")){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this._Context);
                alertDialog.setTitle(serviceResponse.getResult());
                alertDialog.setMessage("Dear " + AppData.getCurrentInstance().get_DisplayName() + ", Project added successfully.");
                // Clearing waits until the user confirms, so the entered values stay visible while
                // the dialog is up.
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClearControls();
                    }
                });
                alertDialog.setCancelable(false);
                alertDialog.create().show();
            }else{
                NetworkHandler.showFailure(this._Context, serviceResponse);
            }
        }
    }
}
