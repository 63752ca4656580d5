/*
 * Login screen that signs in with either typed credentials or a stored session. On every resume,
 * AutoLoginAsyncTask reads the logged-in user from the local database. If one exists, it puts that
 * user's login ID and password into the fields and clicks the login button, so both paths go
 * through the same validation and LoginAsyncTask. Pausing cancels the auto-login and finishes the
 * activity stack.
 */
package info.evvovio.mytaskmanager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.mytaskmanager.datamodels.User;
import info.evvovio.mytaskmanager.handlers.DatabaseHandler;
import info.evvovio.mytaskmanager.tasks.LoginAsyncTask;

public class LoginActivity extends AppCompatActivity {
    AutoCompleteTextView txt_userID;
    EditText txt_loginKey;
    Button btn_login;
    /**
     * Recreated in each onResume and cancelled in onPause, which reads its progress dialog
     * directly.
     */
    AutoLoginAsyncTask oAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        txt_userID = (AutoCompleteTextView) findViewById(R.id.txt_userID);
        txt_loginKey = (EditText) findViewById(R.id.txt_loginKey);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userID = txt_userID.getText().toString();
                String loginKEY = txt_loginKey.getText().toString();

                // An empty message means the input passed validation.
                String sMessage = GetValidationMessage(userID, loginKEY);
                if (!sMessage.equals("")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
                    alertDialog.setTitle("Validation Message");
                    alertDialog.setMessage(sMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.setCancelable(true);
                    AlertDialog oDialog = alertDialog.create();
                    oDialog.show();
                } else {
                    // LoginAsyncTask receives the user ID and login key in that order.
                    LoginAsyncTask oLoginAsyncTask = new LoginAsyncTask(LoginActivity.this);
                    oLoginAsyncTask.execute(userID, loginKEY);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new task is created each time because an AsyncTask instance can be executed only once.
        oAsyncTask = new AutoLoginAsyncTask(LoginActivity.this);
        oAsyncTask.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The auto-login ends with this screen: its dialog is closed and it clicks nothing.
        oAsyncTask.cancel(false);
        // execute ran onPreExecute synchronously in onResume, so the dialog exists by the time
        // onPause reads it.
        if (oAsyncTask.oProgressDialog.isShowing()) {
            oAsyncTask.oProgressDialog.dismiss();
        }
        // finishAffinity finishes this activity and the ones below it in the task that share its
        // affinity.
        ActivityCompat.finishAffinity(this);
        // A non-zero user number in AppData marks a signed-in user, and this screen is finished in
        // that case as well.
        if (AppData.getCurrentInstance().get_UserNo() != 0) {
            finish();
        }

    }

    /**
     * Returns an empty string when both fields hold non-blank text; whitespace-only input counts
     * as blank, so a user ID of three spaces yields the mandatory-fields message.
     */
    private String GetValidationMessage(String userID, String loginKEY) {
        String sMessage = "";
        if (userID.trim().equals("") || loginKEY.trim().equals("")) {
            sMessage += "User ID and Login Key are mandatory.";
        }
        return sMessage;
    }

    /**
     * Restores a saved session. The database read runs in the background, and any params passed to
     * execute are ignored.
     */
    public class AutoLoginAsyncTask extends AsyncTask<String, Void, ServiceResponse> {
        private ProgressDialog oProgressDialog;
        private Context _Context;
        String OutStatus;

        public AutoLoginAsyncTask(Context context) {
            _Context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            oProgressDialog = new ProgressDialog(_Context);
            oProgressDialog.setMessage("Please wait...");
            oProgressDialog.setCancelable(false);
            oProgressDialog.show();
        }

        @Override
        protected ServiceResponse doInBackground(String... params) {
            // The result is Successfull with the User as data when the database returns a user,
            // otherwise Session Failed, which onPostExecute ignores so the user signs in by hand.
            ServiceResponse oResponse = new ServiceResponse();

            DatabaseHandler oDatabaseHandler = new DatabaseHandler(_Context);
            User oUser = oDatabaseHandler.getLoggedInUser();


            if (oUser != null) {
                oResponse.setData(oUser);
                oResponse.setResult("Successfull");
            } else {
                oResponse.setResult("Session Failed");
            }

            return oResponse;
        }

        @Override
        protected void onPostExecute(ServiceResponse serviceResponse) {
            super.onPostExecute(serviceResponse);
            if (oProgressDialog.isShowing()) {
                oProgressDialog.dismiss();
            }
            if (serviceResponse.getResult().equals("Successfull")) {
                User oUser = (User) serviceResponse.getData();

                if (oUser != null) {
                    txt_userID.setText(oUser.getLoginID());
                    txt_loginKey.setText(oUser.getLoginPassword());

                    // performClick runs the same listener as a real tap, so the stored credentials
                    // are validated and sent through LoginAsyncTask.
                    btn_login.performClick();
                } else {
                    btn_login.requestFocus();
                }
            }
        }
    }

}
