/*
 * Fills a task-type spinner from the value service's "Task Type" list. onPostExecute closes the
 * progress dialog opened in onPreExecute. When a list came back, it puts a "Select" placeholder at
 * index 0, binds a TaskTypeSpinnerAdapter if the spinner is still reachable and selects the
 * placeholder. A result other than "Successfull" then raises the failure alert, even after the
 * spinner was filled.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.adapters.TaskTypeSpinnerAdapter;
import info.evvovio.mytaskmanager.datamodels.Value;
import info.evvovio.mytaskmanager.services.ValueService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoadTaskTypeSpinnerAsyncTask extends AsyncTask<String, Void, ServiceResponse> {

	private Context _Context;
	public LoadTaskTypeSpinnerAsyncTask(Context context, Spinner spinner) {
		spinnerWeakReference = new WeakReference<Spinner>(spinner);
		this._Context = context;
	}
	private final WeakReference<Spinner> spinnerWeakReference;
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
		// No parameter is read, so the task may be executed with none.
		ServiceResponse response=new ServiceResponse();
		List<Value> taskTypes = new ArrayList<Value>();
		try
		{
		  	ValueService oTaskTypeService = new ValueService(_Context);
		  	response = oTaskTypeService.getValues("Task Type");
			// If the service throws, taskTypes stays the empty list created above, so the spinner
			// shows only the "Select" entry.
			taskTypes = (List<Value>) response.getData();
		}
		catch(Exception e)
		{
			
		}
		// The service's own result is kept, so onPostExecute can tell of a failed load.
		response.setData(taskTypes);
		return response;
	}

	@Override
	protected void onPostExecute(ServiceResponse response) {
		super.onPostExecute(response);
		try
		{
			if (oProgressDialog.isShowing()){
				oProgressDialog.dismiss();
			}
			// A failed load still brings the list read so far, so the spinner is filled as usual and
			// the alert below tells of the failure.
			if (response.getData() != null) {
				List<Value> taskTypes = (ArrayList<Value>) response.getData();
				// The insert changes the list held by the response, so position 0 is "Select" and
				// real types start at 1.
				taskTypes.add(0,new Value(0, "Select"));
				if (spinnerWeakReference != null) {
					final Spinner spinner = spinnerWeakReference.get();
					if(spinner!=null)
					{
						spinner.setAdapter(new TaskTypeSpinnerAdapter((Activity) _Context, taskTypes));
						spinner.setSelection(0);
					}
						
				}
			}
			if (!response.getResult().equals("Successfull")) {
				// Any exception in this method, such as a null result or a context that is not an
				// Activity, is swallowed by the catch below.
				NetworkHandler.showFailure(_Context, response);
			}
		}
		catch(Exception e){
			
		}
	}
}
