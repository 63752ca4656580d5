/*
 * Loads the department list from DepartmentService on a background thread while a non-cancelable
 * progress dialog blocks the screen. AsyncTask runs onPreExecute on the UI thread, then
 * doInBackground off it, then onPostExecute back on the UI thread, so the dialog created first is
 * there to dismiss at the end. The department list is put back into the response, but nothing in
 * this class displays it; only a result other than "Successfull" reaches the user, through
 * NetworkHandler.showFailure.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.datamodels.Department;
import info.evvovio.mytaskmanager.services.DepartmentService;

import java.util.ArrayList;
import java.util.List;

public class LoadDepartment extends AsyncTask<String,Void, ServiceResponse> {

    private Context _Context;
    private ProgressDialog oProgressDialog;
    String n ;
    public LoadDepartment(Context context){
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
    protected ServiceResponse doInBackground(String... strings) {
        ServiceResponse oServiceResponse = new ServiceResponse();
        // At least one argument must be passed to execute; this read sits outside the try, so a
        // call with no arguments fails the task.
        n=strings[0];
        List<Department> DepartmentList = new ArrayList<Department>();
        try{
            DepartmentService oDepartmentService = new DepartmentService(_Context);
            oServiceResponse = oDepartmentService.getDepartments();
            DepartmentList = (List<Department>)oServiceResponse.getData();
                   }
        catch (Exception e){}
        // The service's own result is kept, so onPostExecute can tell of a failed load.
        oServiceResponse.setData(DepartmentList);

        return oServiceResponse;
    }

    @Override
    protected void onPostExecute(ServiceResponse oServiceResponse) {
        super.onPostExecute(oServiceResponse);
        try {
            if(oProgressDialog.isShowing())
                oProgressDialog.dismiss();

            if (!oServiceResponse.getResult().equals("Successfull")) {
                NetworkHandler.showFailure(_Context, oServiceResponse);
            }
        }catch (Exception e){}
    }
}
