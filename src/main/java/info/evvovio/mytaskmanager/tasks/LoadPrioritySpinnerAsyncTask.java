/*
 * Fills a priority spinner with the values ValueService returns for the "Priority" key, plus a
 * leading "Select" entry. The load runs in doInBackground behind a non-cancelable progress dialog,
 * and onPostExecute dismisses the dialog and builds a PrioritySpinnerAdapter on the UI thread. No
 * argument to execute is read, and the placeholder is the starting selection whenever the spinner
 * is filled.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.adapters.PrioritySpinnerAdapter;
import info.evvovio.mytaskmanager.datamodels.Value;
import info.evvovio.mytaskmanager.services.ValueService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoadPrioritySpinnerAsyncTask extends AsyncTask<String,Void, ServiceResponse> {

    private Context _Context;
    private ProgressDialog oProgressDialog;
    private final WeakReference<Spinner> spinnerWeakReference;

    public LoadPrioritySpinnerAsyncTask(Context context, Spinner spinner){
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
        // The list starts empty, so a throw from the service still hands onPostExecute a non-null
        // list.
        List<Value> PriorityList = new ArrayList<Value>();
        try{
            ValueService oValueService = new ValueService(_Context);
            // The lookup key is fixed here, so this task loads only priorities.
            oServiceResponse = oValueService.getValues("Priority");
            PriorityList = (List<Value>)oServiceResponse.getData();
        }
        catch (Exception e){}
        // The service's own result is kept, so onPostExecute can tell of a failed load.
        oServiceResponse.setData(PriorityList);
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
                ArrayList<Value> PriorityList = (ArrayList<Value>) oServiceResponse.getData();
                // This must be an ArrayList for the cast above; a null list skips this block and
                // leaves the spinner unchanged.
                PriorityList.add(0, new Value(0, "Select"));
                if (spinnerWeakReference != null) {
                    Spinner spinner = spinnerWeakReference.get();
                    if (spinner != null) {
                        // _Context must be an Activity for this cast; if it is not, the exception
                        // is swallowed below along with the failure alert.
                        PrioritySpinnerAdapter PrioritySpinnerAdapter = new PrioritySpinnerAdapter((Activity) _Context, PriorityList);
                        spinner.setAdapter(PrioritySpinnerAdapter);
                        // Index 0 is the placeholder, so no priority is chosen until the user
                        // picks one.
                        spinner.setSelection(0);
                    }
                }
            }
            // This runs after the spinner is filled, so a failed load can leave the spinner
            // holding just "Select" while the alert is shown.
            if (!oServiceResponse.getResult().equals("Successfull")) {
                NetworkHandler.showFailure(_Context, oServiceResponse);
            }
        }catch (Exception e){}
    }
}
