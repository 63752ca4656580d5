/*
 * Loads UserASC users through UserASCMasterService in the background behind a non-cancelable
 * progress dialog, then fills a spinner on the UI thread. onPostExecute sorts the returned list in
 * place, puts the placeholder at index 0 and then searches for the requested name, so the index it
 * finds lines up with the adapter. Errors inside onPostExecute are logged under the tag "Error"
 * and skip the failure alert.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Spinner;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.adapters.FPRASCSpinnerAdapter;
import info.evvovio.mytaskmanager.datamodels.UserASC;
import info.evvovio.mytaskmanager.services.UserASCMasterService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fills a spinner with users sorted by UserASC.DisplayNameComparator, behind "Select". It preselects
 * the entry matching the name passed as the first argument.
 */
public class LoadFPRSpinnerAsyncTask extends AsyncTask<String,Void, ServiceResponse> {

    private Context _Context;
    private ProgressDialog oProgressDialog;
    /**
     * This is never reset; an AsyncTask instance can be executed only once, so it starts at 0 for
     * each run.
     */
    int selectioncount=0;
    String name ;
    private final WeakReference<Spinner> spinnerWeakReference;


    public LoadFPRSpinnerAsyncTask(Context context, Spinner spinner){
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
        // The first argument is required and must be non-null, since onPostExecute calls equals on
        // it and this read is outside the try.
        name=strings[0];

        List<UserASC> FPRList = new ArrayList<UserASC>();
        try{
            UserASCMasterService oUserService = new UserASCMasterService(_Context);
            oServiceResponse = oUserService.getUsers();
            FPRList = (List<UserASC>)oServiceResponse.getData();
        }
        catch (Exception e){}
        // The service's own result is kept, so onPostExecute can tell of a failed load.
        oServiceResponse.setData(FPRList);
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
                // The cast needs an ArrayList, and sorting in place reorders the list the response
                // holds.
                List<UserASC> FPRList= (ArrayList<UserASC>)oServiceResponse.getData();
                if(name.equals("")){
                    // Sorting happens before the placeholder is added, so "Select" stays first
                    // however it would compare.
                    Collections.sort(FPRList, UserASC.DisplayNameComparator);
                    FPRList.add(0, new UserASC(0, "Select"));
                }else{
                    Collections.sort(FPRList,UserASC.DisplayNameComparator);
                    FPRList.add(0, new UserASC(0, "Select"));
                    // The search has no break, so the last match wins, and it also checks the
                    // placeholder; for example, sorted [Alpha, Bravo] becomes [Select, Alpha,
                    // Bravo], and the name "Bravo" gives index 2.
                    for(int i=0;i<FPRList.size();i++){
                        if(name.equals(FPRList.get(i).getDisplayName())){
                            selectioncount=i;
                        }
                    }
                }
                if (spinnerWeakReference != null) {
                    Spinner spinner = spinnerWeakReference.get();
                    if (spinner != null) {
                        FPRASCSpinnerAdapter FPRSpinnerAdapter = new FPRASCSpinnerAdapter((Activity) _Context,FPRList);
                        spinner.setAdapter(FPRSpinnerAdapter);
                        // Both branches select selectioncount; a value of 0 comes from no match or
                        // an empty name and leaves "Select" chosen.
                        if(selectioncount==0){
                            spinner.setSelection(0);
                        }else{
                            spinner.setSelection(selectioncount);
                        }
                    }
                }
            }
            if (!oServiceResponse.getResult().equals("Successfull")) {
                NetworkHandler.showFailure(_Context, oServiceResponse);
            }
        }catch (Exception e){
            // String.valueOf turns a null message into the text "null".
            Log.d("Error",String.valueOf(e.getMessage()));
        }
    }
}
