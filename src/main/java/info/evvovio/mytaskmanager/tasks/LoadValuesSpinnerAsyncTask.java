/*
 * Fills a spinner with the values of the category named by params[0]. Unlike the other spinner
 * tasks, it adds no "Select" placeholder and sets no selection, binding the list as the service
 * returned it. The failure check puts the constant on the left, so a null result still leads to
 * the alert rather than an exception.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.adapters.ValueSpinnerAdapter;
import info.evvovio.mytaskmanager.datamodels.Value;
import info.evvovio.mytaskmanager.services.ValueService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoadValuesSpinnerAsyncTask extends AsyncTask<String, Void, ServiceResponse> {

	private Context _Context;
	public LoadValuesSpinnerAsyncTask(Context context, Spinner spinner) {
		spinnerReference = new WeakReference<Spinner>(spinner);
		this._Context = context;
	}
	private final WeakReference<Spinner> spinnerReference;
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
		ServiceResponse response=new ServiceResponse();
		List<Value> values = new ArrayList<Value>();
		try
		{
			// Reading params inside the try means a missing parameter is caught and leaves values
			// as the empty list.
			valueFor = params[0];
		  	ValueService oValueService = new ValueService(_Context);
		  	response = oValueService.getValues(valueFor);
			// A list that is not an ArrayList makes this cast throw; the assignment is skipped and
			// values stays empty.
			values = (ArrayList<Value>) response.getData();
		}
		catch(Exception e)
		{
			
		}
		// The service's own result is kept, so onPostExecute can tell of a failed load.
		response.setData(values);
		return response;
	}

	@Override
	protected void onPostExecute(ServiceResponse response) {
		super.onPostExecute(response);
		// onPostExecute has no try here, so a context that is not an Activity makes the adapter
		// cast below throw.
		if (oProgressDialog.isShowing()){
			oProgressDialog.dismiss();
		}
		// A failed load still brings the list read so far, so the spinner is filled as usual and
		// the alert below tells of the failure.
		if (response.getData() != null) {
			if (spinnerReference != null) {
				final Spinner spinner = spinnerReference.get();
				ArrayList<Value> values = (ArrayList<Value>) response.getData();
				if(spinner!=null)
				{
					spinner.setAdapter(new ValueSpinnerAdapter((Activity) _Context, values));
				}
				
			}
		}
		if (!"Successfull".equals(response.getResult())) {
			NetworkHandler.showFailure(_Context, response);
		}
	}
}
