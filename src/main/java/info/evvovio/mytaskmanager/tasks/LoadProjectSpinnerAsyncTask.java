/*
 * Fills a spinner with the projects of one department, fetched off the UI thread. onPreExecute
 * shows a modal progress dialog, and doInBackground asks the project service for projects with id
 * 0 and keeps whatever list came back. onPostExecute dismisses the dialog, filters by department
 * name, puts a "Select" entry first and binds the spinner through a weak reference. It then shows
 * the service's failure alert when the result is not "Successfull". The context must be an
 * Activity, since it is cast for the adapter.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.adapters.ProjectSpinnerAdapter;
import info.evvovio.mytaskmanager.datamodels.Project;
import info.evvovio.mytaskmanager.services.ProjectService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoadProjectSpinnerAsyncTask extends AsyncTask<String, Void, ServiceResponse> {

	private Context _Context;
	private String _dept;
	/**
	 * The spinner is held weakly so a finished task does not keep a destroyed screen's views
	 * alive; the department is later compared by exact, case-sensitive string equality.
	 */
	public LoadProjectSpinnerAsyncTask(Context context, Spinner spinner,String department) {
		spinnerWeakReference = new WeakReference<Spinner>(spinner);
		this._Context = context;
		this._dept = department;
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
		ServiceResponse response=new ServiceResponse();
		List<Project> projects = new ArrayList<Project>();
		try
		{
		  	ProjectService oProjectService = new ProjectService(_Context);
		  	response = oProjectService.getProjects(0);
			// If the service throws, projects keeps the empty list created above, so the spinner
			// later gets only the "Select" entry.
			projects = (List<Project>) response.getData();
		}
		catch(Exception e)
		{
			
		}
		// The service's own result is kept, so onPostExecute can tell of a failed load.
		response.setData(projects);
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
				
				List<Project> projects = (ArrayList<Project>) response.getData();
				// The index-0 placeholder is why the loop below starts at 1, so it is never tested
				// against the department. E.g. [A(dept X), B(dept Y)] becomes [Select, A, B] and,
				// for X, lastProjects ends as [Select, A].
				projects.add(0,new  Project(0, "Select"));
				// keep only the projects of the selected department
				List<Project> lastProjects = new ArrayList<Project>();
				for(int i=1;i<projects.size();i++){
					if(projects.get(i).getDepartmentName().equals(_dept)){
						lastProjects.add(projects.get(i));
					}
				}
				lastProjects.add(0,new  Project(0, "Select"));
				if (spinnerWeakReference != null) {
					final Spinner spinner = spinnerWeakReference.get();
					if(spinner!=null)
					{
						spinner.setAdapter(new ProjectSpinnerAdapter((Activity) _Context, lastProjects));
						spinner.setSelection(0);
					}
						
				}
			}
			// Any exception here, such as a null result or a project with a null department name,
			// is swallowed by the catch below.
			if (!response.getResult().equals("Successfull")) {
				NetworkHandler.showFailure(_Context, response);
			}
		}
		catch(Exception e){
			
		}
	}
}
