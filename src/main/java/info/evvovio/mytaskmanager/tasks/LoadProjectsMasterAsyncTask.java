/*
 * Loads the project master list in the background and binds it to a ListView. The first parameter
 * is converted to an integer and passed to the project service. A non-empty list is marked
 * "Successfull", an empty or missing one from a successful call becomes "Data not Available", and
 * a failed result passes through. onPostExecute dismisses the progress dialog, then either sets a
 * ProjectMasterAdapter on the list if it still exists or shows the failure alert.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.Convert;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.adapters.ProjectMasterAdapter;
import info.evvovio.mytaskmanager.datamodels.Project;
import info.evvovio.mytaskmanager.services.ProjectService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoadProjectsMasterAsyncTask extends AsyncTask<String, Void, ServiceResponse> {

	private Context _Context;

	public LoadProjectsMasterAsyncTask(Context context, ListView listView) {
		listViewReference = new WeakReference<ListView>(listView);
		this._Context = context;
	}
	private final WeakReference<ListView> listViewReference;
	private ProgressDialog oProgressDialog;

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
		// params[0] must be present; executing with no arguments throws here, and unlike the
		// spinner tasks nothing catches it.
		int projectId = Convert.toInteger(params[0]);
		ServiceResponse response=new ServiceResponse();
		ProjectService oProjectService = new ProjectService(_Context);
		response = oProjectService.getProjects(projectId);
		List<Project> dailyTaskList = (ArrayList<Project>) response.getData();
		// Only a non-null, non-empty list counts as success, so a successful call returning zero
		// projects takes the else branch.
		if (dailyTaskList != null && dailyTaskList.size() > 0) {
			response.setResult("Successfull");
			response.setData(dailyTaskList);
			return response;
		} else {
			// A failed load ("Forbidden", "Connectivity Issue") is passed through unchanged so its
			// own title and message reach the alert.
			if(!response.getResult().equals("Successfull"))
			{
				return response;
			}
			else
			{
			response.setResult("Data not Available");
			response.setMessage("Projects not available. Please try after some time.");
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
					// The context is cast to Activity, so the task must be started from one.
					listView.setAdapter(new ProjectMasterAdapter((Activity) _Context, (ArrayList<Project>) response.getData()));
				}
			}
		} else {
			NetworkHandler.showFailure(_Context, response);
		}
	}
}
