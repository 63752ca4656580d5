/*
 * Screen for adding a department, where a three-tab strip runs BACK, SAVE and CLEAR against a
 * single name field. SAVE rejects a blank name, stores the trimmed name in DeptName and starts
 * AddDepartmentAsyncTask. The task reads that field on its background thread and calls
 * AddDepartmentService. On return it either shows a success dialog that empties the field or
 * passes the response to NetworkHandler. Resuming the screen selects CLEAR, which also empties the
 * field.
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
import android.widget.TextView;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.services.AddDepartmentService;

public class AddDepartmentActivity extends AppCompatActivity {
/**
 * The trimmed department name, set by SAVE just before the task starts; the task reads it from
 * here instead of from execute arguments.
 */
String DeptName;
    EditText txt_dept_name;
TabLayout tabs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_department);
        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null){
            actionBar.hide();
        }
        txt_dept_name = (EditText) findViewById(R.id.txt_dept_name);
        // Tabs are added in the order BACK, SAVE, CLEAR, giving the positions 0, 1 and 2 used in
        // DoOnTabSelected.
        tabs = (TabLayout) findViewById(R.id.tabs);
        //BACK
        LinearLayout tab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.menu_tab_item, null);
        ImageView ic = (ImageView) tab.findViewById(R.id.img_icon);
        ic.setImageResource(R.drawable.back);
        TextView txt = (TextView) tab.findViewById(R.id.tv_text);
        txt.setText("BACK");
        tabs.addTab(tabs.newTab().setCustomView(tab));
        // SAVE
        LinearLayout tabt = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.menu_tab_item, null);
        ImageView Save = (ImageView) tabt.findViewById(R.id.img_icon);
        Save.setImageResource(R.drawable.save);
        TextView txtsave = (TextView) tabt.findViewById(R.id.tv_text);
        txtsave.setText("SAVE");
        tabs.addTab(tabs.newTab().setCustomView(tabt));
        // CLEAR
        LinearLayout tabc = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.menu_tab_item, null);
        ImageView cle = (ImageView) tabc.findViewById(R.id.img_icon);
        cle.setImageResource(R.drawable.refresh);
        TextView txtc = (TextView) tabc.findViewById(R.id.tv_text);
        txtc.setText("CLEAR");
        tabs.addTab(tabs.newTab().setCustomView(tabc));
        // Added after the tabs, so the automatic selection of the first tab does not fire BACK.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                DoOnTabSelected(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            // Reselection dispatches too, so SAVE can be pressed again while it is still the
            // selected tab.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                DoOnTabSelected(tab.getPosition());
            }
        });
    }
    private void DoOnTabSelected(int position) {
        switch (position) {
            case 0:
                onBackPressed();
                break;
            case 1:
                String vResult = GetValidation();
                // An empty validation text means the name is not blank.
                if (vResult.equals("")) {
                    // Trimmed here as in validation, so "  Sales " is sent as "Sales".
                    DeptName=txt_dept_name.getText().toString().trim();
                    // No arguments are passed; doInBackground ignores serviceParameters and uses
                    // DeptName.
                    new AddDepartmentAsyncTask(this).execute();
                }
                else {
                    AlertDialog.Builder oAlertBuilder = new AlertDialog.Builder(this);
                    oAlertBuilder.setTitle("Warning");
                    oAlertBuilder.setMessage(vResult);
                    oAlertBuilder.setPositiveButton("OK", null);
                    oAlertBuilder.setCancelable(false);
                    oAlertBuilder.create().show();
                }
                break;
            case 2:
                ClearControls();
                break;
        }
    }
    private void ClearControls(){
        txt_dept_name.setText("");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Selecting CLEAR reaches ClearControls through the listener whether it counts as a new
        // selection or a reselection, so the field is emptied each time the screen resumes.
        if (tabs != null)
            tabs.getTabAt(2).select();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
         int id=item.getItemId();
         if(id==android.R.id.home){
             onBackPressed();
             return true;
         }
        return super.onOptionsItemSelected(item);
    }
    /**
     * A name made only of spaces counts as blank, so "   " is rejected.
     */
    private String GetValidation(){
        if(txt_dept_name.getText().toString().trim().equals(""))
            return "Department is mandatory.";
        return "";
    }
    public class AddDepartmentAsyncTask extends AsyncTask<String, Void, ServiceResponse> {
        private Context _Context;
        private ProgressDialog oProgressDialog;
        public AddDepartmentAsyncTask(Context context) {
            _Context = context;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the UI thread before the request; onPostExecute dismisses it if it is still
            // showing.
            oProgressDialog = new ProgressDialog(_Context);
            oProgressDialog.setMessage("Please wait...");
            oProgressDialog.setCancelable(false);
            oProgressDialog.show();
        }
        @Override
        protected ServiceResponse doInBackground(String... serviceParameters) {
            ServiceResponse serviceResponse = new ServiceResponse();
            try {
                // On any exception the fallback response gets the result "Internal Server Error"
                // and a connection message, which onPostExecute routes to NetworkHandler.
                serviceResponse = new AddDepartmentService(_Context).AddDepartmentEntry(DeptName);
            } catch (Exception ex) {
                serviceResponse.setResult("Internal Server Error");
                serviceResponse.setMessage("It is found that your device is not able to connect to the Accounts Service. Please check your Internet Connections.");
                // String.valueOf keeps a null message from reaching Log.e.
                Log.e("ADD_DEPARTMENT_ENTRY", String.valueOf(ex.getMessage()));
            }
            return serviceResponse;
        }
        @Override
        protected void onPostExecute(ServiceResponse serviceResponse) {
            super.onPostExecute(serviceResponse);
            if (oProgressDialog.isShowing()) {
                oProgressDialog.dismiss();
            }
            // Only the exact text "Successfull" counts as success; the OK button of the
            // non-cancelable dialog is the only path to ClearControls here.
            if (serviceResponse.getResult().equals("Successfull")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(_Context);
                builder.setTitle(serviceResponse.getResult());
                builder.setMessage("Dear " + AppData.getCurrentInstance().get_DisplayName() + ", Department added successfully." );
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClearControls();
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
            } else {
                NetworkHandler.showFailure(_Context, serviceResponse);
            }
        }
    }
}
