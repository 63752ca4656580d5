/*
 * Logs a user in from a login ID and password, checking the local database first. doInBackground
 * looks the user up locally, asks the user service to save the user if absent, then looks again. A
 * found user is recorded as logged in, copied into the shared AppData instance and marked
 * "Successfull"; otherwise the response becomes "Invalid Credentials". onPostExecute closes the
 * dialog and either starts DailytaskMastersActivity or shows the failure alert.
 */
package info.evvovio.mytaskmanager.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.AppData;
import info.evvovio.mytaskmanager.DailytaskMastersActivity;
import info.evvovio.mytaskmanager.datamodels.User;
import info.evvovio.mytaskmanager.handlers.DatabaseHandler;
import info.evvovio.mytaskmanager.services.UserService;

public class LoginAsyncTask extends AsyncTask<String, Void, ServiceResponse> {

	private Context _Context;
	public LoginAsyncTask(Context context) {
		this._Context = context;
	}
	
	String OutStatus;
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
		// Concatenating with "" turns a null parameter into the text "null" instead of passing
		// null on.
		String loginID= ""+params[0]; 
		String password= ""+params[1];
		DatabaseHandler database = new DatabaseHandler(_Context);
		User user = database.getUser(loginID, password);
		if(user==null)
		{
			// unknown locally: fetch and store the user from the service
			UserService userService = new UserService(_Context);
			// The second lookup below decides success; SaveUser's response is kept but its result
			// is overwritten in either branch.
			response = userService.SaveUser(loginID, password);
		} 
		
		user = database.getUser(loginID, password);
		if(user!=null)
		{
			database.Login(loginID, password);
			AppData.getCurrentInstance().set_UserNo(user.getUserNo());
			AppData.getCurrentInstance().set_DisplayName(user.getDisplayName());
			AppData.getCurrentInstance().set_Admin(user.getAdmin());
			// When the first local lookup succeeded, response is the blank one built above and
			// only its result is set.
			response.setResult("Successfull");
			return response;
		}
		else
		{
			response.setResult("Invalid Credentials");
			response.setMessage("Invalid Login ID or Password");
		}
		return response;
	}

	@Override
	protected void onPostExecute(ServiceResponse response) {
		super.onPostExecute(response);
		if (oProgressDialog.isShowing()){
			oProgressDialog.dismiss();
		}
		if (response.getResult().equals("Successfull")) {
		
			Intent intent = new Intent(_Context, DailytaskMastersActivity.class);
			if (intent != null) {
				_Context.startActivity(intent);
			}
		}
		else
		{
			NetworkHandler.showFailure(_Context, response);
		}
	}
}
