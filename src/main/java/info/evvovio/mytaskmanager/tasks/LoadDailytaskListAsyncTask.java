/*
 * Loads daily tasks from DailyTaskService in the background with six filter strings and shows them
 * in a ListView through DailyTaskAdapter. Item clicks open EditDailyTask, and long clicks open a
 * delete confirmation. The background step normalises the result so that "Successfull" means a
 * non-empty list. onPostExecute binds that list and keeps it in _Dailytask, which the click
 * listeners and delete index by position. Admins may start a delete on any row; other users only
 * on rows whose user number equals their own. A confirmed delete runs DeleteTaskAsyncTask, which
 * reloads the list with a new instance of this task.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.AppData;
import info.evvovio.mytaskmanager.EditDailyTask;
import info.evvovio.mytaskmanager.adapters.DailyTaskAdapter;
import info.evvovio.mytaskmanager.datamodels.DailyTask;
import info.evvovio.mytaskmanager.services.DailyTaskService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoadDailytaskListAsyncTask extends
        AsyncTask<String, Void, ServiceResponse> {

    /**
     * The weak reference is used for binding. listView1 keeps a strong reference to the same view,
     * which is passed to the delete task.
     */
    private final WeakReference<ListView> listViewReference;
    /**
     * Set in onPostExecute to the same list object handed to the adapter, so listener positions
     * line up with the rows shown.
     */
    List<DailyTask> _Dailytask;
    private ProgressDialog oProgressDialog;
    private Context _Context;
    ListView listView1;

    public LoadDailytaskListAsyncTask(Context _context, ListView listView) {
        this.listViewReference = new WeakReference<ListView>(listView);
        this._Context = _context;
        this.listView1 = listView;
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
        // Expects six strings in this order. Fewer throws ArrayIndexOutOfBoundsException here, and
        // this method does not catch it.
        String sDepartmentNo = params[0];
        String sAssignee = params[1];
        String sProject = params[2];
        String sTask = params[3];
        String sProjectFilter = params[4];
        String sStatusFilter = params[5];

        ServiceResponse oResponse = new ServiceResponse();
        DailyTaskService oDailyTaskService = new DailyTaskService(_Context);
        oResponse = oDailyTaskService.getDailyTasks(sDepartmentNo, sAssignee, sProject, sTask, sProjectFilter, sStatusFilter);

        // The cast assumes getData() holds an ArrayList of DailyTask or null.
        List<DailyTask> lst = (ArrayList<DailyTask>) oResponse.getData();

        // A non-empty list is always a success. An empty or missing list keeps the service's
        // failure result, or becomes "Data not Available" if the service reported success; for
        // example, an OK answer with zero rows is shown as Data not Available with the add-tasks
        // message.
        if (lst != null) {
            if (lst.size() > 0) {
                oResponse.setResult("Successfull");
                oResponse.setData(lst);
                return oResponse;
            } else {
                // getResult() must be non-null when the list is empty or null, or equals throws.
                if (!oResponse.getResult().equals("Successfull")) {
                    return oResponse;
                } else {
                    oResponse.setResult("Data not Available");
                    oResponse.setMessage("Daily Tasks for the selected User are not available. Please add few tasks first.");
                    return oResponse;
                }

            }
        } else {
            if (!oResponse.getResult().equals("Successfull")) {
                return oResponse;
            } else {
                oResponse.setResult("Data not Available");
                oResponse.setMessage("Daily Tasks for the selected User are not available. Please add few tasks first.");
                return oResponse;
            }

        }


    }

    @Override
    protected void onPostExecute(ServiceResponse oResponse) {
        super.onPostExecute(oResponse);

        if (oProgressDialog.isShowing()) {
            oProgressDialog.dismiss();
        }

        if (oResponse.getResult().equals("Successfull")) {
            // If get() returns null, nothing is bound and no listeners are set.
            if (listViewReference != null) {
                final ListView listView = listViewReference.get();
                if (listView != null) {

                    DailyTaskAdapter adapter = new DailyTaskAdapter(((Activity) _Context), (ArrayList<DailyTask>) oResponse.getData());
                    listView.setAdapter(adapter);
                    _Dailytask = (ArrayList<DailyTask>) oResponse.getData();


                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            String sStatus = "";
                            // An empty status is passed to the editor as "Pending". Any other
                            // status is passed as it is.
                            if (_Dailytask.get(position).getStatus().equals("")) {
                                sStatus = "Pending";
                            } else {
                                sStatus = _Dailytask.get(position).getStatus();
                            }

                            Intent intent = new Intent(_Context, EditDailyTask.class);
                            // The extra keys are spelled exactly as written here, including
                            // Assignededby and Assignededto, and a receiver must use the same
                            // strings.
                            intent.putExtra("TaskNo", _Dailytask.get(position).getTaskNo());
                            intent.putExtra("Status", sStatus);
                            intent.putExtra("Department", _Dailytask.get(position).getDepartmentName());
                            intent.putExtra("Project", _Dailytask.get(position).getProjectName());
                            intent.putExtra("Task", _Dailytask.get(position).getTaskName());
                            intent.putExtra("Assignededby", _Dailytask.get(position).getAssigner());
                            intent.putExtra("Assignededto", _Dailytask.get(position).getAssignee());
                            intent.putExtra("Priority", _Dailytask.get(position).getPriority());
                            _Context.startActivity(intent);

                        }
                    });

                    // Admin is compared with the exact text "True". Any other value, such as
                    // "true", takes the non-admin branch.
                    if (AppData.getCurrentInstance().get_Admin().equals("True")) {
                        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {

                                delete(position);
                                return true;
                            }
                        });
                    } else {
                         // The user number is read once when the list is bound, not at each long
                         // click.
                         String assnto = String.valueOf(AppData.getCurrentInstance().get_UserNo());
                        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                                // A long click on another user's row does nothing but still
                                // returns true, so the event is consumed either way.
                                String sAssignedTo = String.valueOf(_Dailytask.get(position).getUserNo());
                                if (sAssignedTo.equals(assnto)) {
                                    delete(position);
                                }
                                return true;
                            }
                        });
                    }
                }

            }

        } else {
            NetworkHandler.showFailure(_Context, oResponse);
        }

    }

    /**
     * Shows a Yes/No dialog for the row at pos. Yes starts DeleteTaskAsyncTask with that row's
     * task number and the strong listView1 reference; No just cancels the dialog.
     */
    public void delete(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_Context);
        builder.setMessage("Do you want to close this application ?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int id) {
                                DeleteTaskAsyncTask oDeleteTaskAsyncTask = new DeleteTaskAsyncTask(_Context, listView1);
                                // _Dailytask belongs to this task instance, so pos still refers to
                                // the row that was long-clicked.
                                oDeleteTaskAsyncTask.execute(String.valueOf(_Dailytask.get(pos).getTaskNo()));
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.setTitle("Delete Task");
        alert.show();

    }
}
