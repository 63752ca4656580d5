/*
 * Deletes one task on the service in the background through DeleteTaskService. When the result is
 * "Successfull", it shows a confirmation whose OK button reloads the daily task list into the
 * given ListView. A progress dialog covers the call, and failures go to
 * NetworkHandler.showFailure. The reload filters by the current user's number, read when this
 * object is constructed.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.AppData;
import info.evvovio.mytaskmanager.services.DeleteTaskService;

class DeleteTaskAsyncTask extends AsyncTask<String, Void, ServiceResponse> {

    private Context _Context;
    /**
     * assnto holds the current user's number captured at construction and is used as the assignee
     * filter of the reload.
     */
    String assnby, assnto;
    /**
     * A strong reference, passed on unchanged to the reload task.
     */
    private final ListView listViewReference;
    private ProgressDialog oProgressDialog;

    public DeleteTaskAsyncTask(Context _context, final ListView listViewReference) {

        _Context = _context;
       this. listViewReference = listViewReference;
        assnby = String.valueOf(AppData.getCurrentInstance().get_UserNo());
        assnto = String.valueOf(AppData.getCurrentInstance().get_UserNo());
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
        // params[0] is the task number as a string.
        String sTaskNo = params[0];
        ServiceResponse oResponse = new ServiceResponse();

        try {
            DeleteTaskService oDeleteTaskService = new DeleteTaskService(_Context);
            oResponse = oDeleteTaskService.Deletetask(sTaskNo);
            return oResponse;
        } catch (Exception e) {
            // An exception from the service becomes a failure response, so onPostExecute still
            // gets a response to show. Its message is what showFailure presents.
            oResponse.setResult("Internal Server Error");
            oResponse.setMessage("Task Not Delete");
            Log.e("Task Delete Sucessfully", e.getMessage());
            return oResponse;
        }

    }

    @Override
    protected void onPostExecute(ServiceResponse oResponse) {
        super.onPostExecute(oResponse);

        if (oProgressDialog.isShowing()) {
            oProgressDialog.dismiss();
        }

        // getResult() must be non-null here, or the equals call throws.
        if (oResponse.getResult().equals("Successfull")) {
            AlertDialog.Builder adb = new AlertDialog.Builder(_Context);
            adb.setTitle(oResponse.getResult());
            adb.setMessage("Dear " + AppData.getCurrentInstance().get_DisplayName() + ", Task Delete successfully.");
            adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                    LoadDailytaskListAsyncTask oLoadDailytaskListAsyncTask = new LoadDailytaskListAsyncTask(_Context, listViewReference);
                    // Reload arguments are department "0", the current user as assignee, project
                    // "0", task "0", and "%" for both the project and status filters, in the order
                    // LoadDailytaskListAsyncTask reads its six parameters.
                    oLoadDailytaskListAsyncTask.execute("0", assnto, "0", "0", "%", "%");

                }
            });
            adb.setCancelable(false);
            adb.create().show();

        } else {
            NetworkHandler.showFailure(_Context, oResponse);
        }

    }
}
