/*
 * Loads all departments and shows them in a ListView through DepartmentListAdapter, behind a
 * progress dialog. doInBackground decides the outcome: a non-empty list is marked "Successfull",
 * and an empty or missing list under a "Successfull" result becomes "Data not Available" with a
 * message. onPostExecute fills the list only on success and otherwise hands the response to
 * NetworkHandler.showFailure. Unlike the spinner tasks, nothing here catches exceptions, so a
 * failing service call or cast reaches the AsyncTask unhandled.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.adapters.DepartmentListAdapter;
import info.evvovio.mytaskmanager.datamodels.Department;
import info.evvovio.mytaskmanager.services.DepartmentService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LoadDepartmentListAsyncTask extends AsyncTask<String,Void, ServiceResponse> {

    private final WeakReference <ListView> listViewReference;
    private ProgressDialog oProgressDialog;
    private Context _Context;

    public LoadDepartmentListAsyncTask(Context context, ListView listView){
        listViewReference = new WeakReference<ListView>(listView);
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
        DepartmentService DepartmentService = new DepartmentService(_Context);
        oServiceResponse=DepartmentService.getDepartments();
        ArrayList<Department> DepartmentList = (ArrayList<Department>) oServiceResponse.getData();

        // For example, three departments give "Successfull" even if the service reported something
        // else, while zero departments under a "Successfull" result give "Data not Available".
        if (DepartmentList != null && DepartmentList.size() > 0) {
            oServiceResponse.setResult("Successfull");
            oServiceResponse.setData(DepartmentList);
        } else {
            // a failed load ("Forbidden", "Connectivity Issue") is passed through unchanged
            if (oServiceResponse.getResult().equals("Successfull")){
                oServiceResponse.setResult("Data not Available");
                oServiceResponse.setMessage("Departments not available. Please try after some time.");
            }
        }
        return oServiceResponse;
    }

    @Override
    protected void onPostExecute(ServiceResponse oServiceResponse) {
        super.onPostExecute(oServiceResponse);
        // The dialog shown in onPreExecute is dismissed first, whatever the outcome.
        if(oProgressDialog.isShowing()){
            oProgressDialog.dismiss();
        }
        if(oServiceResponse.getResult().equals("Successfull")){
            if (listViewReference != null) {
                ListView listView = listViewReference.get();
                if (listView != null) {
                    ArrayList<Department> DepartmentList=(ArrayList<Department>)oServiceResponse.getData();
                    // _Context must be an Activity for this cast, and a failing cast here is not
                    // caught.
                    DepartmentListAdapter oDepartmentListAdapter=new DepartmentListAdapter((Activity)_Context,DepartmentList);
                    listView.setAdapter(oDepartmentListAdapter);
                }
            }
        }
        else{
            NetworkHandler.showFailure(_Context, oServiceResponse);
        }
    }
}
