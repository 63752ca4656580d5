/*
 * Loads the values of one category, named by params[0], into a master ListView. The value
 * service's list is accepted only if non-empty, when the result is set to "Successfull". An empty
 * list from a successful call becomes "Data not Available" with its own message, and a failed call
 * is returned as-is. onPostExecute closes the progress dialog, then binds a ValueMasterAdapter if
 * the ListView is still alive, or shows the failure alert.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.adapters.ValueMasterAdapter;
import info.evvovio.mytaskmanager.datamodels.Value;
import info.evvovio.mytaskmanager.services.ValueService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoadValuesMasterAsyncTask extends AsyncTask<String, Void, ServiceResponse> {

	private Context _Context;

	public LoadValuesMasterAsyncTask(Context context, ListView listView) {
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
		// The category name goes straight to getValues, so the same task serves any category, such
		// as "Status" or "Task Type".
		valueFor = params[0];
		ServiceResponse response=new ServiceResponse();
		ValueService oValueService = new ValueService(_Context);
		response = oValueService.getValues(valueFor);
		List<Value> values = (ArrayList<Value>) response.getData();
		// E.g. a successful call with [] lands in the else branch and, since its result is
		// "Successfull", is relabeled "Data not Available".
		if (values != null && values.size() > 0) {
			response.setResult("Successfull");
			response.setData(values);
			return response;
		} else {
			// A failed load ("Forbidden", "Connectivity Issue") keeps its own message rather than
			// the generic one.
			if(!response.getResult().equals("Successfull"))
			{
				return response;
			}
			else
			{
			response.setResult("Data not Available");
			response.setMessage("Values not available. Please try after some time.");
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
		// Nothing here catches exceptions, so a null result would throw on the UI thread.
		if (response.getResult().equals("Successfull")) {
			if (listViewReference != null) {
				final ListView listView = listViewReference.get();
				if (listView != null) {
					listView.setAdapter(new ValueMasterAdapter((Activity) _Context, (ArrayList<Value>) response.getData()));
				}
			}
		} else {
			NetworkHandler.showFailure(_Context, response);
		}
	}
}
