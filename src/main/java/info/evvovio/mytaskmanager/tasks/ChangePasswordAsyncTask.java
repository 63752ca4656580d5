/*
 * Changes the logged-in user's password on the task service in the background and, on success,
 * updates the stored password locally and sends the user back to the login screen. onPreExecute
 * shows a non-cancelable progress dialog on the UI thread. doInBackground builds the request,
 * resolves the service URL and maps the answer's status into sOutStatus and sMessage.
 * onPostExecute reads those fields, dismisses the dialog and chooses which alert to show. The
 * fields carry state from the background step to the UI step, and an AsyncTask instance can only
 * be executed once.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;

import info.evvovio.common.constants.HttpStatusCode;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.common.handlers.ServiceHandler;
import info.evvovio.mytaskmanager.AppData;
import info.evvovio.mytaskmanager.LoginActivity;
import info.evvovio.mytaskmanager.constants.ProjectSettingConst;
import info.evvovio.mytaskmanager.handlers.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the old and new password as the two execute arguments and returns no value. The outcome
 * travels through the string fields below.
 */
public class ChangePasswordAsyncTask extends AsyncTask<String, Void, Void> {

    private Context _context;
    private ProgressDialog oProgressDialog;
    String oldPassword;
    String newPassword;

    private static final String TAG_STATUS = "Status";
    private static final String TAG_MESSAGE = "Message";
    JSONArray oData = null;
    /**
     * Status holds the raw status from the JSON answer. sOutStatus is the label onPostExecute
     * branches on, and sMessage is the service's Message text used as the alert body.
     */
    String Status = "";
    String sOutStatus = "";
    String sResponse = "";
    String sMessage = "";


    /**
     * The context must be an Activity: the success dialog's OK handler casts it to one to finish
     * the task's activities.
     */
    public ChangePasswordAsyncTask(Context _context) {
        this._context = _context;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created on the UI thread and cannot be cancelled by the user, so it stays
        // up until onPostExecute dismisses it.
        oProgressDialog = new ProgressDialog(_context);
        oProgressDialog.setMessage("Please wait...");
        oProgressDialog.setCancelable(false);
        oProgressDialog.show();

    }

    @Override
    protected Void doInBackground(String... params) {

        try {

            try {
                // params must hold at least two strings. Fewer throws
                // ArrayIndexOutOfBoundsException, which the catch below reports as a connectivity
                // issue.
                oldPassword = params[0];
                newPassword = params[1];

                List<NameValuePair> _param = new ArrayList<NameValuePair>();
                // Besides the passwords, the request carries the user number, the device Wi-Fi MAC
                // address, the app version, and fixed application and user type values.
                _param.add(new BasicNameValuePair("UserNo", "" + AppData.getCurrentInstance().get_UserNo()));
                _param.add(new BasicNameValuePair("OldPassword", oldPassword));
                _param.add(new BasicNameValuePair("NewPassword", newPassword));
                _param.add(new BasicNameValuePair("UserNo", "" + AppData.getCurrentInstance().get_UserNo()));
                _param.add(new BasicNameValuePair("ApplicationType", "Accounts App"));
                _param.add(new BasicNameValuePair("MacAddress", NetworkHandler.getWifiMacAddress(_context)));
                _param.add(new BasicNameValuePair("UserType", "Admin"));
                _param.add(new BasicNameValuePair("AppVersion", ProjectSettingConst.AppVersion));

                String curr_url = "";

                // The URL is probed only while AppData holds none. The first host reported
                // "Connected" is kept for later calls.
                if (AppData.getCurrentInstance().getServiceUrl().equals("")) {

                    if (NetworkHandler.checkConnectivity("http://203.0.113.1/TaskManagerService/").equals("Connected")) {
                        AppData.getCurrentInstance().setServiceUrl("http://203.0.113.1/TaskManagerService/");
                    } else if (NetworkHandler.checkConnectivity("http://203.0.113.2/TaskManagerService/").equals("Connected")) {
                        AppData.getCurrentInstance().setServiceUrl("http://203.0.113.2/TaskManagerService/");
                    } else if (NetworkHandler.checkConnectivity("http://203.0.113.3/TaskManagerService/").equals("Connected")) {
                        AppData.getCurrentInstance().setServiceUrl("http://203.0.113.3/TaskManagerService/");
                    }
                }

                curr_url = AppData.getCurrentInstance().getServiceUrl();

                String _url = curr_url + "User/ChangeUserPassword";

                ServiceHandler _serviceHandler = new ServiceHandler();
                sResponse = _serviceHandler.makeServiceCall(_url, ServiceHandler.POST, _param);

                if (sResponse != null) {

                    JSONObject jsonObject = new JSONObject(sResponse);
                    Status = jsonObject.getString(TAG_STATUS);

                    // Success here is the Accepted status, not OK. Any status other than the three
                    // named ones falls to the last branch and takes its label.
                    if (Status.equals(HttpStatusCode.Accepted)) {
                        sOutStatus = "Successfull";
                    } else if (Status.equals(HttpStatusCode.InternalServerError)) {
                        sOutStatus = "Internal Server Error";
                        sMessage = jsonObject.getString(TAG_MESSAGE);
                    } else if (Status.equals(HttpStatusCode.Forbidden)) {
                        sOutStatus = "Forbidden";
                        sMessage = jsonObject.getString(TAG_MESSAGE);
                    } else if (Status.equals(HttpStatusCode.NotAcceptable)) {
                        sOutStatus = "Not Acceptable";
                        sMessage = jsonObject.getString(TAG_MESSAGE);
                    } else {
                        sOutStatus = "Logout Failed";
                        sMessage = jsonObject.getString(TAG_MESSAGE);
                    }

                } else {
                    // A null answer leaves sMessage empty. The connectivity alert in onPostExecute
                    // uses its own fixed text.
                    sOutStatus = "Connectivity Issue";
                }


            } catch (JSONException e) {
                // Malformed JSON or a missing Message key lands here and is reported with the
                // connectivity label.
                sOutStatus = "Connectivity Issue";
                e.printStackTrace();
            } catch (Exception ex) {
                sOutStatus = "Connectivity Issue";
                ex.printStackTrace();
            }
        } catch (Throwable t) {


        }

        // Errors that are not Exceptions reach the empty outer catch and leave sOutStatus empty.
        // onPostExecute then shows the generic alert with an empty title.
        return null;

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // isShowing guards the dismiss in case the dialog is no longer on screen.
        if (oProgressDialog.isShowing()) {
            oProgressDialog.dismiss();
        }

        if (sOutStatus == "Successfull") {

            DatabaseHandler db = new DatabaseHandler(_context);
            // The local password is updated only after the service accepted the change. If this
            // update does not report "Successfull", the user is told to contact an administrator
            // even though the service already accepted the new password.
            String _result = db.UpdateLoginPassword(oldPassword, newPassword);

            if (_result == "Successfull") {
                AlertDialog.Builder adb = new AlertDialog.Builder(_context);
                adb.setTitle("Successfull");
                adb.setMessage("Password has been successfully changed.");
                adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        // Clears the session in AppData, opens the login screen, and finishes
                        // every activity in this task's affinity so Back cannot return to the
                        // logged-in screens.
                        AppData.getCurrentInstance().clearProperties();
                        Intent intent = new Intent(_context, LoginActivity.class);
                        _context.startActivity(intent);
                        ActivityCompat.finishAffinity((Activity) _context);
                    }
                });
                // The dialog is not cancelable, so the user must press OK and go through the
                // logout.
                adb.setCancelable(false);
                adb.create().show();

            } else {
                AlertDialog.Builder adb = new AlertDialog.Builder(_context);
                adb.setTitle("Saving Failed");
                adb.setMessage("Password not changed. Please contact your Administrator.");
                adb.setPositiveButton("OK", null);
                adb.setCancelable(false);
                adb.create().show();
            }

        } else if (sOutStatus.equals("Connectivity Issue")) {
            AlertDialog.Builder adb = new AlertDialog.Builder(_context);
            adb.setTitle("Connectivity Issue");
            adb.setMessage("It is found that your device is not able to connect to the MyTasks. Please check your Internet Connections.");

            adb.setPositiveButton("OK", null);
            // Failure alerts are cancelable and only close, leaving the user on the current
            // screen.
            adb.setCancelable(true);
            adb.create().show();
        } else {
            AlertDialog.Builder adb = new AlertDialog.Builder(_context);
            adb.setTitle(sOutStatus);
            adb.setMessage(sMessage);
            adb.setPositiveButton("OK", null);
            adb.setCancelable(true);
            adb.create().show();
        }
    }

}
