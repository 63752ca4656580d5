/*
 * Fills a spinner with every user from UserMasterService, unsorted and behind "Select", after a
 * background load shown with a progress dialog. onPostExecute picks the starting entry: the name
 * passed to execute if one was given, and otherwise the current display name held by AppData. The
 * spinner is held weakly and skipped if it has been collected, and a result other than
 * "Successfull" still raises the failure alert.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.AppData;
import info.evvovio.mytaskmanager.adapters.FPRSpinnerAdapter;
import info.evvovio.mytaskmanager.datamodels.User;
import info.evvovio.mytaskmanager.services.UserMasterService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoadFilterFPRSpinnerAsyncTask extends AsyncTask<String,Void, ServiceResponse> {

    private Context _Context;
    private ProgressDialog oProgressDialog;
    String name;
    private final WeakReference<Spinner> spinnerWeakReference;

    public LoadFilterFPRSpinnerAsyncTask(Context context, Spinner spinner){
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
        // The first argument is required and must be non-null; an empty string means the current
        // user is preselected instead.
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
                // The cast needs an ArrayList; any exception in this block is swallowed and also
                // skips the failure alert.
                List<User> UserList = (ArrayList<User>) oServiceResponse.getData();
                // String.valueOf turns a missing display name into the text "null", so the search
                // below runs without a null check and matches only a user with that literal name.
                String DisplayName = String.valueOf(AppData.getCurrentInstance().get_DisplayName());
                // The placeholder is added before searching, so the index found is the spinner
                // position: for example, [Alpha, Bravo] becomes [Select, Alpha, Bravo], and a
                // current name of "Bravo" selects 2.
                UserList.add(0,(new User(0,"Select")));

                int selectioncount=0;
                // without a requested name, preselect the current user
                if(name.equals("")){
                    for(int i=0;i<UserList.size();i++){
                        String a = UserList.get(i).getDisplayName();
                        if(a.equals(DisplayName)){
                            selectioncount=i;
                            break;
                        }
                    }
                }else{
                    // Both searches stop at the first match, and a name that is not found leaves
                    // selectioncount at 0 for the placeholder.
                    for(int i=0;i<UserList.size();i++){
                        String a = UserList.get(i).getDisplayName();
                        if(a.equals(name)){
                            selectioncount=i;
                            break;
                        }
                    }
                }
                if (spinnerWeakReference != null) {
                    Spinner spinner = spinnerWeakReference.get();
                    if (spinner != null) {

                        FPRSpinnerAdapter FPRSpinnerAdapter = new FPRSpinnerAdapter((Activity) _Context,UserList);
                        spinner.setAdapter(FPRSpinnerAdapter);
                        spinner.setSelection(selectioncount);
                    }
                }
            }
            if (!oServiceResponse.getResult().equals("Successfull")) {
                NetworkHandler.showFailure(_Context, oServiceResponse);
            }
        }catch (Exception e){
        }
    }
}
