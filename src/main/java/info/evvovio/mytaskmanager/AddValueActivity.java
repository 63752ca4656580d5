/*
 * Shows a form for adding one value: a text field for the value's name and a spinner for what it
 * is for, under a three-tab bar of BACK, SAVE and CLEAR. Tab taps go through DoOnTabSelected. SAVE
 * validates the form, copies the inputs into the Valuefor and Valuename fields, then runs the
 * inner AddValueAsyncTask, which reads those fields off the UI thread and calls AddValueService.
 * CLEAR reloads the spinner and empties the name, and onResume selects CLEAR so the spinner is
 * refilled each time the screen comes back. OK on the success dialog also clears the form, ready
 * for the next entry.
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
import info.evvovio.mytaskmanager.services.AddValueService;
import info.evvovio.mytaskmanager.tasks.LoadValuesSpinnerAsyncTask;

public class AddValueActivity extends AppCompatActivity {
    TabLayout tabs;
    EditText txt_value_name;
    Spinner spn_values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_value);
        ActionBar oActionBar = getSupportActionBar();
        if (oActionBar != null)
            oActionBar.hide();
        txt_value_name = (EditText) findViewById(R.id.txt_value_name);
        tabs = (TabLayout) findViewById(R.id.tabs);
        // Each of the three tabs inflates its own copy of menu_tab_item and gets its own icon and
        // caption. The order the tabs are added fixes the positions 0, 1 and 2 that
        // DoOnTabSelected switches on.
        LinearLayout linearLayout_back = (LinearLayout) LayoutInflater.from(AddValueActivity.this).inflate(R.layout.menu_tab_item, null);
        ImageView icon_back = (ImageView) linearLayout_back.findViewById(R.id.img_icon);
        icon_back.setImageResource(R.drawable.back);
        TextView tv_back = (TextView) linearLayout_back.findViewById(R.id.tv_text);
        tv_back.setText("BACK");
        tabs.addTab(tabs.newTab().setCustomView(linearLayout_back));
        LinearLayout linearLayout_save = (LinearLayout) LayoutInflater.from(AddValueActivity.this).inflate(R.layout.menu_tab_item, null);
        ImageView icon_save = (ImageView) linearLayout_save.findViewById(R.id.img_icon);
        icon_save.setImageResource(R.drawable.save);
        TextView tv_save = (TextView) linearLayout_save.findViewById(R.id.tv_text);
        tv_save.setText("SAVE");
        tabs.addTab(tabs.newTab().setCustomView(linearLayout_save));
        LinearLayout linearLayout_ref = (LinearLayout) LayoutInflater.from(AddValueActivity.this).inflate(R.layout.menu_tab_item, null);
        ImageView icon_ref = (ImageView) linearLayout_ref.findViewById(R.id.img_icon);
        icon_ref.setImageResource(R.drawable.refresh);
        TextView tv_ref = (TextView) linearLayout_ref.findViewById(R.id.tv_text);
        tv_ref.setText("CLEAR");
        tabs.addTab(tabs.newTab().setCustomView(linearLayout_ref));
        // Selection and reselection both run the action, because a tap on the tab that is already
        // selected fires only onTabReselected. Tapping SAVE again, for example after a validation
        // warning, must still try to save.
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

        spn_values = (Spinner) findViewById(R.id.spn_values);
    }

    /**
     * Set on the UI thread just before AddValueAsyncTask starts and read by its doInBackground, so
     * they must be assigned before execute() is called.
     */
    String Valuefor;
    String Valuename;

    private void DoOnTabSelected(int position) {
        switch (position) {
            case 0:
                onBackPressed();
                break;
            case 1:
                // An empty string means every check passed. Any other text is the first failed
                // check, and it is shown as a warning instead of saving.
                String validation = GetValidation();
                if (validation.equals("")) {
                    Valuefor = spn_values.getSelectedItem().toString();
                    Valuename = txt_value_name.getText().toString().trim();
                    new AddValueAsyncTask(AddValueActivity.this).execute();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddValueActivity.this);
                    builder.setTitle("Warning");
                    builder.setMessage(validation);
                    builder.setPositiveButton("OK",null);
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
            case 2:
                ClearControls();
                break;
        }
    }


    private void ClearControls() {
        // The spinner is refilled asynchronously with the list for the "Value For" key, so its
        // items may still be loading after the name field is already empty.
        new LoadValuesSpinnerAsyncTask(AddValueActivity.this, spn_values).execute("Value For");
        txt_value_name.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Selecting tab 2 fires the listener and runs ClearControls, which is what first fills the
        // spinner. The null check covers a tabs view that onCreate did not find.
        if (tabs != null) {
            tabs.getTabAt(2).select();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order and stop at the first failure, so an empty name is reported even when no
     * spinner item is selected. The name is trimmed first, so a name of only spaces counts as
     * empty.
     */
    private String GetValidation() {
        if (txt_value_name.getText().toString().trim().equals(""))
            return "Value is mandatory.";
        else if (spn_values.getSelectedItem() == null)
            return "Value For is mandatory.";
        else
            return "";
    }


    /**
     * A non-static inner task, so it can read the outer Valuefor and Valuename fields. The String
     * parameters passed to execute are not used.
     */
    public class AddValueAsyncTask extends AsyncTask<String, Void, ServiceResponse> {
        private Context _Context;

        public AddValueAsyncTask(Context context) {
            this._Context = context;
        }

        private ProgressDialog oProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it blocks input until onPostExecute dismisses it.
            oProgressDialog = new ProgressDialog(_Context);
            oProgressDialog.setMessage("Please wait...");
            oProgressDialog.setCancelable(false);
            oProgressDialog.show();

        }

        @Override
        protected ServiceResponse doInBackground(String... strings) {
            ServiceResponse oServiceResponse = new ServiceResponse();
            try {
                AddValueService oService = new AddValueService(_Context);
                oServiceResponse = oService.AddValueEntry(Valuefor, Valuename);
                return oServiceResponse;
            } catch (Exception ex) {
                oServiceResponse.setResult("Internal Server Error");
                oServiceResponse.setMessage("It is found that your device is not able to connect to the Accounts Service. Please check your Internet Connections.");
                // String.valueOf keeps a null message from reaching Log.e.
                Log.e("ADD_VALUE_ENTRY", String.valueOf(ex.getMessage()));
                return oServiceResponse;
            }
        }

        @Override
        protected void onPostExecute(ServiceResponse serviceResponse) {
            super.onPostExecute(serviceResponse);
            if (oProgressDialog.isShowing())
                oProgressDialog.dismiss();
            // Success is recognised only by the exact result text "Successfull". Every other
            // result, including the connection-failure response built above, goes to
            // NetworkHandler.showFailure.
            if (serviceResponse.getResult().equals("Successfull")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(_Context);
                builder.setTitle(serviceResponse.getResult());
                // The greeting uses the display name held in the shared AppData instance.
                builder.setMessage("Dear " + AppData.getCurrentInstance().get_DisplayName() + ", Value added successfully.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClearControls();
                    }
                });
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                NetworkHandler.showFailure(_Context, serviceResponse);
            }
        }
    }

}
