/*
 * Collects a new user's display name, login ID, password, department and admin flag and submits
 * them to a remote service in a background task. A BACK/SAVE/CLEAR tab strip replaces the action
 * bar, and DoOnTabSelected maps its positions onto those actions. Save validates the form, copies
 * it into the string fields and starts AddUserAsyncTask, which reads them off the main thread and
 * shows the outcome in a dialog. The department spinner is not loaded in onCreate; it is first
 * filled when onResume selects CLEAR, which runs ClearControls.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.datamodels.Department;
import info.evvovio.mytaskmanager.services.AddUserService;
import info.evvovio.mytaskmanager.tasks.LoadDepartmentsAsyncTask;

public class AddUserActivity extends AppCompatActivity {

    EditText txt_display_name,txt_login_id,txt_login_password;
    CheckBox checkBoxuseradmin;
    Spinner spn_departments;
    TabLayout tabs;

    /**
     * Form values captured on the main thread before the task starts; AddUserAsyncTask reads them
     * in doInBackground.
     */
    String fullname;
    String deptno;
    String loginid;
    String loginpassword;
    /**
     * Holds the admin flag as the text "TRUE" or "FALSE", taken from the checkbox, rather than as
     * a boolean.
     */
    String admin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);

        // Hidden because the tab strip provides navigation.
        ActionBar toolbar = getSupportActionBar();
        if (toolbar != null) {
            toolbar.hide();
        }

        tabs = (TabLayout) findViewById(R.id.tabs);

        txt_display_name = (EditText) findViewById(R.id.txt_display_name);
        txt_login_id = (EditText) findViewById(R.id.txt_login_id);
        txt_login_password = (EditText) findViewById(R.id.txt_login_password);
        checkBoxuseradmin = (CheckBox) findViewById(R.id.checkBoxuseradmin);

        LinearLayout view;
        ImageView icon;
        TextView text;

        // The inflation order sets the tab positions 0 BACK, 1 SAVE and 2 CLEAR, matching the
        // switch in DoOnTabSelected.
        view = (LinearLayout) LayoutInflater.from(AddUserActivity.this)
                .inflate(R.layout.menu_tab_item, null);
        icon = (ImageView) view.findViewById(R.id.img_icon);
        text = (TextView) view.findViewById(R.id.tv_text);
        icon.setImageResource(R.drawable.back);
        text.setText("BACK");

        tabs.addTab(tabs.newTab().setCustomView(view));

        view = (LinearLayout) LayoutInflater.from(AddUserActivity.this)
                .inflate(R.layout.menu_tab_item, null);
        icon = (ImageView) view.findViewById(R.id.img_icon);
        text = (TextView) view.findViewById(R.id.tv_text);
        icon.setImageResource(R.drawable.save);
        text.setText("SAVE");

        tabs.addTab(tabs.newTab().setCustomView(view));

        view = (LinearLayout) LayoutInflater.from(AddUserActivity.this)
                .inflate(R.layout.menu_tab_item, null);
        icon = (ImageView) view.findViewById(R.id.img_icon);
        text = (TextView) view.findViewById(R.id.tv_text);
        icon.setImageResource(R.drawable.refresh);
        text.setText("CLEAR");

        tabs.addTab(tabs.newTab().setCustomView(view));

        // Added after the tabs exist, so the first tab's automatic selection does not run BACK.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                DoOnTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting repeats the action, which is how a second tap on SAVE submits again.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                DoOnTabSelected(tab.getPosition());
            }
        });

        // Only looked up here; its items arrive later from LoadDepartmentsAsyncTask in
        // ClearControls.
        spn_departments = (Spinner) findViewById(R.id.spn_department_name);

    }

    private void DoOnTabSelected(int intPosition) {
        switch (intPosition) {
            case 0:
                onBackPressed();
                break;
            case 1:
                String s_Alert;
                s_Alert = GetValidation();

                if (s_Alert.equals("")) {
                    // GetValidation only refuses a department spinner that holds nothing yet;
                    // number 0 ("Select") is passed through as is.
                    deptno = ((Department) spn_departments.getSelectedItem()).getDepartmentNo() + "";
                    fullname = txt_display_name.getText().toString().trim();
                    loginid = txt_login_id.getText().toString().trim();
                    // Trimmed like the other fields, so leading or trailing spaces in the password
                    // are not sent.
                    loginpassword = txt_login_password.getText().toString().trim();

                    if (checkBoxuseradmin.isChecked()) {
                        admin = "TRUE";
                    } else {
                        admin = "FALSE";
                    }

                    // A fresh task is built for each save, since an AsyncTask can be executed only
                    // once.
                    AddUserAsyncTask addUserAsyncTask = new AddUserAsyncTask(AddUserActivity.this);
                    addUserAsyncTask.execute();

                } else {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddUserActivity.this);
                    alertDialog.setTitle("Warning");
                    alertDialog.setMessage(s_Alert);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(false);
                    alertDialog.create().show();
                }
                break;
            case 2:
                ClearControls();
                break;
        }
    }

    /**
     * Reloads the department list in the background and resets every input, leaving the admin box
     * unchecked.
     */
    private void ClearControls() {
        new LoadDepartmentsAsyncTask(AddUserActivity.this, spn_departments).execute("");
        txt_display_name.setText("");
        txt_login_id.setText("");
        txt_login_password.setText("");
        checkBoxuseradmin.setChecked(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (tabs != null) {
            // Selecting CLEAR runs ClearControls through the tab listener, or through the reselect
            // callback if CLEAR is already selected, so each resume wipes the form and reloads
            // departments; this is also the spinner's first load.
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
     * Checks name, login ID, password and then department, returning the first failure's message
     * or "" when all pass; text fields are trimmed, so input made only of spaces fails.
     */
    private String GetValidation() {
        if (txt_display_name.getText().toString().trim().equals("")) {
            return "Full Name is mandatory.";
        } else if (txt_login_id.getText().toString().trim().equals("")) {
            return "Login ID is mandatory.";
        } else if (txt_login_password.getText().toString().trim().equals("")) {
            return "Password is mandatory.";
        } else if (spn_departments.getSelectedItem() == null) {
            return "Department is mandatory.";
        }
        return "";
    }

    public class AddUserAsyncTask extends AsyncTask<String, Void, ServiceResponse> {
        private Context _Context;
        private ProgressDialog oProgressDialog;

        public AddUserAsyncTask(Context context) {
            this._Context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The non-cancelable dialog keeps the user from acting on the form until onPostExecute
            // dismisses it.
            oProgressDialog = new ProgressDialog(this._Context);
            oProgressDialog.setMessage("Please wait...");
            oProgressDialog.setCancelable(false);
            oProgressDialog.show();
        }

        @Override
        protected ServiceResponse doInBackground(String... params) {
            ServiceResponse objServiceResponse = new ServiceResponse();
            try {
                AddUserService addUserService = new AddUserService(_Context);
                // Uses the outer activity's fields, which DoOnTabSelected sets just before calling
                // execute().
                objServiceResponse = addUserService.AddUserEntry(fullname, deptno, loginid, loginpassword, admin);
            } catch (Exception eX) {
                // An exception becomes a response whose result is not the success string, so
                // onPostExecute hands it to NetworkHandler.showFailure.
                objServiceResponse.setResult("Internal Server Error");
                objServiceResponse.setMessage("It is found that your device is not able to connect to the Accounts Service. Please check your Internet Connections.");
                // String.valueOf keeps a null message from reaching Log.e.
                Log.e("ADD_VALUE_ENTRY", String.valueOf(eX.getMessage()));
            }

            return objServiceResponse;
        }

        @Override
        protected void onPostExecute(ServiceResponse serviceResponse) {
            super.onPostExecute(serviceResponse);

            if (oProgressDialog.isShowing()) {
                oProgressDialog.dismiss();
            }

            // Only the exact result "Successfull" counts as success; every other result is passed
            // to NetworkHandler.showFailure.
            if (serviceResponse.getResult().equals("Successfull")) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this._Context);
                alertDialog.setTitle(serviceResponse.getResult());
                alertDialog.setMessage("Dear " + AppData.getCurrentInstance().get_DisplayName() + ", User added successfully.");
                // The form is cleared, and the departments reloaded, only once the user dismisses
                // the success dialog.
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClearControls();
                    }
                });
                alertDialog.setCancelable(false);
                alertDialog.create().show();
            } else {
                NetworkHandler.showFailure(this._Context, serviceResponse);
            }
        }
    }
}
