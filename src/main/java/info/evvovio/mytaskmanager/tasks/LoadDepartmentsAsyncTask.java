/*
 * Fills a department spinner from DepartmentService, with "Select" in front, while a progress
 * dialog blocks the screen. The list is fetched in doInBackground and the spinner is set up in
 * onPostExecute on the UI thread. The spinner is held through a weak reference, so a collected
 * spinner is skipped. The first argument to execute chooses the starting selection: empty keeps
 * the placeholder, and anything else moves to the first department. A result other than
 * "Successfull" is shown through NetworkHandler.showFailure after the spinner is set.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.adapters.DepartmentSpinnerAdapter;
import info.evvovio.mytaskmanager.datamodels.Department;
import info.evvovio.mytaskmanager.services.DepartmentService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoadDepartmentsAsyncTask extends AsyncTask<String,Void, ServiceResponse> {

    private Context _Context;
    private ProgressDialog oProgressDialog;
    String n ;
    private final WeakReference<Spinner> spinnerWeakReference;

    public LoadDepartmentsAsyncTask(Context context, Spinner spinner){
        spinnerWeakReference = new WeakReference<Spinner>(spinner);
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
        // At least one argument is required, and it must be non-null because onPostExecute calls
        // equals on it; the read is outside the try, so a missing argument fails the task.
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

            // A failed load still brings the list read so far, so the spinner is filled as usual and
            // the alert below tells of the failure.
            if (oServiceResponse.getData() != null) {
                // This cast needs an ArrayList from the service; any exception in the block is
                // swallowed below and also skips the failure alert.
                ArrayList<Department> DepartmentList = (ArrayList<Department>) oServiceResponse.getData();
                // The placeholder goes into the list the service returned, shifting each
                // department up by one: for example, [A, B] becomes [Select, A, B], so index 1 is
                // A.
                DepartmentList.add(0, new Department(0, "Select"));
                if(n.equals("")){
                    if (spinnerWeakReference != null) {
                        Spinner spinner = spinnerWeakReference.get();
                        if (spinner != null) {
                            DepartmentSpinnerAdapter DepartmentSpinnerAdapter = new DepartmentSpinnerAdapter((Activity) _Context, DepartmentList);
                            spinner.setAdapter(DepartmentSpinnerAdapter);
                            // Index 0 is the placeholder, so no department starts out chosen.
                            spinner.setSelection(0);
                        }
                    }
                }else{
                    if (spinnerWeakReference != null) {
                        Spinner spinner = spinnerWeakReference.get();
                        if (spinner != null) {
                            DepartmentSpinnerAdapter DepartmentSpinnerAdapter = new DepartmentSpinnerAdapter((Activity) _Context, DepartmentList);
                            spinner.setAdapter(DepartmentSpinnerAdapter);
                            // Any non-empty argument selects index 1, the first department,
                            // regardless of the text passed; with no department, "Select" stays.
                            spinner.setSelection(DepartmentList.size() > 1 ? 1 : 0);
                        }
                    }
                }
            }
            if (!oServiceResponse.getResult().equals("Successfull")) {
                NetworkHandler.showFailure(_Context, oServiceResponse);
            }
        }catch (Exception e){}
    }
}
