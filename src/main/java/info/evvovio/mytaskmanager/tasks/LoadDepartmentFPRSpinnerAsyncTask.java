/*
 * Fills a spinner with the users of one department, fetched from UserMasterService in the
 * background while a progress dialog blocks input. In onPostExecute, on the UI thread, the
 * department name given to the constructor filters the full user list, "Select" is put in front,
 * and the first argument to execute names the user to preselect. The spinner is held weakly, so
 * one that has been collected by then is left alone, while the failure alert still runs.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.adapters.FPRSpinnerAdapter;
import info.evvovio.mytaskmanager.datamodels.User;
import info.evvovio.mytaskmanager.services.UserMasterService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoadDepartmentFPRSpinnerAsyncTask extends AsyncTask<String,Void, ServiceResponse> {

    private Context _Context;
    private ProgressDialog oProgressDialog;
    String name ;
    private final WeakReference<Spinner> spinnerWeakReference;
    private String _dept;
    public LoadDepartmentFPRSpinnerAsyncTask(Context context, Spinner spinner, String dept){
        spinnerWeakReference = new WeakReference<Spinner>(spinner);
        _Context = context;
        _dept=dept;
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
        // This is the display name to preselect, and an empty string keeps "Select" chosen; it
        // must be non-null, since onPostExecute calls equals on it.
        name=strings[0];
        List<User> UserList = new ArrayList<User>();
        try{
            UserMasterService oUserService = new UserMasterService(_Context);
            oServiceResponse = oUserService.getUsers();
            UserList = (List<User>)oServiceResponse.getData();
        }
        catch (Exception e){}
        // The service's own result is kept, so onPostExecute can tell of a failed load.
        oServiceResponse.setData(UserList);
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
                // The cast needs the service to hand back an ArrayList; any exception in this
                // block is swallowed by the outer catch, which also skips the failure alert.
                ArrayList<User> UserList = (ArrayList<User>) oServiceResponse.getData();
                 List<User> users= new ArrayList<>();
                int selectioncount=0;
                for(int i=0;i<UserList.size();i++){
                    UserList.get(i).getDepartmentName();
                    // This is an exact, case-sensitive match on the department name; a user whose
                    // department name is null throws here and ends the whole block.
                    if(UserList.get(i).getDepartmentName().equals(_dept)){
                        users.add(UserList.get(i));
                    }
                }
                // The placeholder is inserted after filtering, so index 0 is the placeholder and
                // each user's index in users matches its position in the adapter.
                users.add(0,(new User(0,"Select")));

                if(!name.equals("")){
                    // select the first user whose display name matches
                    for(int i=0;i<users.size();i++){
                        String a = users.get(i).getDisplayName();
                        // The loop breaks on the first hit, so when two users share a display name
                        // the earlier one is chosen; with no hit, selectioncount stays 0.
                        if(a.equals(name)){
                            selectioncount=i;
                            break;
                        }
                    }
                }
                if (spinnerWeakReference != null) {
                    Spinner spinner = spinnerWeakReference.get();
                    if (spinner != null) {
                        FPRSpinnerAdapter FPRSpinnerAdapter = new FPRSpinnerAdapter((Activity) _Context,users);
                        spinner.setAdapter(FPRSpinnerAdapter);
                        spinner.setSelection(selectioncount);
                    }
                }
            }
            if (!oServiceResponse.getResult().equals("Successfull")) {
                NetworkHandler.showFailure(_Context, oServiceResponse);
            }
        }catch (Exception e){}
    }
}
