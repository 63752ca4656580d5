/*
 * Loads all users plus the department list in one background pass and shows them in a ListView.
 * doInBackground calls the user service, then the department service, storing the department
 * response in a field for onPostExecute. A non-empty user list becomes "Successfull", and an empty
 * one under a successful call becomes "Data not Available". onPostExecute closes the dialog and
 * either builds a UserListAdapter from both lists or shows the failure alert. Only the user result
 * decides success; the department data goes to the adapter as returned.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.adapters.UserListAdapter;
import info.evvovio.mytaskmanager.datamodels.Department;
import info.evvovio.mytaskmanager.datamodels.User;
import info.evvovio.mytaskmanager.services.DepartmentService;
import info.evvovio.mytaskmanager.services.UserMasterService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoadUserMasterAsyncTask extends AsyncTask<String, Void, ServiceResponse> {

	private Context _Context;
	/**
	 * Filled on the background thread and read only in onPostExecute, after doInBackground has
	 * returned.
	 */
	ServiceResponse responsedept = new ServiceResponse();
	public LoadUserMasterAsyncTask(Context context, ListView listView) {
		listViewReference = new WeakReference<ListView>(listView);
		this._Context = context;
	}
	private final WeakReference<ListView> listViewReference;
	private ProgressDialog oProgressDialog;
	private String valueFor;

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
		// params[0] is required; executing with no arguments throws here.
		valueFor = params[0];
		ServiceResponse response=new ServiceResponse();
		UserMasterService oUserService = new UserMasterService(_Context);
		response = oUserService.getUsers();
		List<User> users = (ArrayList<User>) response.getData();
		DepartmentService oDepartmentService = new DepartmentService(_Context);
		// Fetched before the user check so both lists are ready for the adapter; it is fetched
		// even when the users call failed.
		responsedept = oDepartmentService.getDepartments();
		if (users != null && users.size() > 0) {
			response.setResult("Successfull");
			response.setData(users);
			return response;
		} else {
			// A failed load ("Forbidden", "Connectivity Issue") is passed through as-is so its
			// message is shown instead of the generic text.
			if(!response.getResult().equals("Successfull"))
			{
				return response;
			}
			else
			{
			response.setResult("Data not Available");
			response.setMessage("Users not available. Please try after some time.");
			return response;
			}
		}
	}

	@Override
	protected void onPostExecute(ServiceResponse response) {
		super.onPostExecute(response);
		if (oProgressDialog.isShowing()) {
			oProgressDialog.dismiss();
		}
		if (response.getResult().equals("Successfull")) {
			if (listViewReference != null) {
				final ListView listView = listViewReference.get();
				if (listView != null) {
					// Both casts expect ArrayLists and the context must be an Activity; none of
					// this is inside a try.
					listView.setAdapter(new UserListAdapter((Activity) _Context, (ArrayList<User>) response.getData(),(ArrayList<Department>) responsedept.getData()));
				}
			}
		} else {
			NetworkHandler.showFailure(_Context, response);
		}
	}
}
