/*
 * Builds a multi-select dialog listing the users of one department, loaded from UserMasterService
 * in the background behind a progress dialog. The dialog and the user's choices live in static
 * fields, so other screens read the latest dialog, chosen ids, names and summary text without
 * holding this task. onPostExecute only builds the dialog, and nothing here calls show on it. On
 * submit, the chosen ids and names replace the earlier lists and the summary string is written to
 * the shared text view in Adddailytaskfragment.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.abdeveloper.library.MultiSelectDialog;
import com.abdeveloper.library.MultiSelectModel;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.Adddailytaskfragment;
import info.evvovio.mytaskmanager.R;
import info.evvovio.mytaskmanager.datamodels.User;
import info.evvovio.mytaskmanager.services.UserMasterService;

import java.util.ArrayList;
import java.util.List;

public class LoadDepartmentMultipleFPRSpinnerAsyncTask extends AsyncTask<String,Void, ServiceResponse> {

    private Context _Context;
    private ProgressDialog oProgressDialog;
    String n ;
    private String _dept;
    /**
     * This is replaced on each onPostExecute that gets a non-null list, and stays null until the
     * first such run.
     */
    public static MultiSelectDialog multiSelectDialog;
    /**
     * The list is shared by every instance and cleared at the start of each refill, so it holds
     * only the department loaded last.
     */
    public static ArrayList<MultiSelectModel> listOfusers = new ArrayList<MultiSelectModel>();
    /**
     * These are the selected user numbers as strings, index-aligned with UserName.
     */
    public static ArrayList<String> UserID = new ArrayList<String>();
    public static ArrayList<String> UserName = new ArrayList<String>();
    /**
     * This holds the summary text of the last submit as given by the dialog library; it is not
     * cleared when the dialog is rebuilt.
     */
    public static String datastr;

    public LoadDepartmentMultipleFPRSpinnerAsyncTask(Context context, String dept){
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

            // A failed load still brings the list read so far, so the dialog is built as usual and
            // the alert below tells of the failure.
            if (oServiceResponse.getData() != null) {
                // The cast needs an ArrayList; an exception anywhere in this block is swallowed by
                // the outer catch and also skips the failure alert.
                ArrayList<User> UserList = (ArrayList<User>) oServiceResponse.getData();
                List<User> users= new ArrayList<>();
                listOfusers.clear();
                for(int i=0;i<UserList.size();i++){
                    UserList.get(i).getDepartmentName();
                    if(UserList.get(i).getDepartmentName().equals(_dept)){
                        users.add(UserList.get(i));
                        // Each model pairs the user number, as an Integer id, with the display
                        // name; that id is what onSelected later reports back in selectedIds.
                        listOfusers.add(new MultiSelectModel(Integer.valueOf(UserList.get(i).getUserNo()),UserList.get(i).getDisplayName()));
                    }
                }
                // Previous selections are cleared when the dialog is rebuilt, and on each submit.
                UserID.clear();
                UserName.clear();
                // With a minimum of zero and a maximum equal to the department's user count, the
                // user can choose anything from none to all; an empty department gives a maximum
                // of 0.
                multiSelectDialog = new MultiSelectDialog()
                        .title(_Context.getString(R.string.multi_select_dialog_title))
                        .titleSize(25)
                        .positiveText("Done")
                        .negativeText("Cancel")
                        .setMinSelectionLimit(0)
                        .setMaxSelectionLimit(listOfusers.size())
                        .multiSelectList(listOfusers)
                        .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                            @Override
                            public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {

                                // The ids and names lists are read in parallel by index, so both
                                // must have the same length. A new submit replaces the earlier one.
                                UserID.clear();
                                UserName.clear();
                                for(int i=0;i<selectedIds.size();i++){
                                    UserID.add(selectedIds.get(i).toString());
                                    UserName.add(selectedNames.get(i).toString());
                                }
                                datastr=dataString;
                                // This callback runs later, when the user submits, so the try
                                // around onPostExecute does not cover it.
                                Adddailytaskfragment.tv_multiuser.setText(dataString);
                                        }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
            // The check comes after the dialog is built, so the dialog is rebuilt from whatever
            // list came back before the alert is shown.
            if (!oServiceResponse.getResult().equals("Successfull")) {
                NetworkHandler.showFailure(_Context, oServiceResponse);
            }
        }catch (Exception e){}
    }
}
