/*
 * Fills the status spinner from the value service's "Status" list and preselects the entry
 * matching a given status. params[0] carries the status text, saved in sts during doInBackground
 * and read back in onPostExecute after a "Select" placeholder is inserted at index 0. The first
 * matching index, or 0 when nothing matches, is selected. The failure alert follows whenever the
 * result is not "Successfull".
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.adapters.StatusSpinnerAdapter;
import info.evvovio.mytaskmanager.datamodels.Value;
import info.evvovio.mytaskmanager.services.ValueService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoadStatusSpinnerAsyncTask extends AsyncTask<String, Void, ServiceResponse> {

	private Context _Context;
	/**
	 * Written on the background thread in doInBackground and read on the UI thread in
	 * onPostExecute, which runs after it.
	 */
	String sts;
	public LoadStatusSpinnerAsyncTask(Context context, Spinner spinner) {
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
		 // A missing parameter throws here, before the try, so this exception is not caught in
		 // this method.
		 sts = params[0];
		ServiceResponse response=new ServiceResponse();
		List<Value> Events = new ArrayList<Value>();
		try
		{
		  	ValueService oValueService = new ValueService(_Context);
		  	response = oValueService.getValues("Status");
			Events = (List<Value>) response.getData();
		}
		catch(Exception e)
		{
			
		}
		// The service's own result is kept, so onPostExecute can tell of a failed load.
		response.setData(Events);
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
				List<Value> statuses = (ArrayList<Value>) response.getData();
				statuses.add(0,new Value(0, "Select"));
				// Both branches below run the same search for the first index whose value equals
				// sts. With [Select, Open, Closed] and sts "Closed" the selection is 2. An empty
				// sts stays at 0 unless some entry has an empty value.
				int selection=0;
				// A null sts throws here; the catch below swallows it and the spinner is left
				// unbound.
				if(sts.equals("")){
					for(int i=0;i<statuses.size();i++){
						if(statuses.get(i).getValue().equals(sts)){
							selection=i;
							break;
						}
					}
					
				}else{
					for(int i=0;i<statuses.size();i++){
						if(statuses.get(i).getValue().equals(sts)){
							selection=i;
							break;
						}
					}
				
			}
				if (spinnerWeakReference != null) {
					final Spinner spinner = spinnerWeakReference.get();
					if(spinner!=null)
					{
						spinner.setAdapter(new StatusSpinnerAdapter((Activity) _Context,statuses));
						spinner.setSelection(selection);
					}
						
				}
			}
			if (!response.getResult().equals("Successfull")) {
				NetworkHandler.showFailure(_Context, response);
			}
		}
		catch(Exception e){
			
		}
	}
}
