/*
 * Fetches a user's details from the task service with a login ID and password, stores them in the
 * local database, and turns each outcome into a ServiceResponse whose result and message a caller
 * can show. The service base URL lives in the shared AppData instance. While that URL is empty,
 * SaveUser probes three fixed hosts in order and keeps the first one reported "Connected", so
 * later calls that read AppData reuse it. The JSON answer's Status field chooses the result. Any
 * exception ends with the same connectivity result as a null answer.
 */
package info.evvovio.mytaskmanager.services;

import android.content.Context;

import info.evvovio.common.constants.HttpStatusCode;
import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.Convert;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.common.handlers.ServiceHandler;
import info.evvovio.mytaskmanager.AppData;
import info.evvovio.mytaskmanager.datamodels.User;
import info.evvovio.mytaskmanager.handlers.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserService {

    private Context _context;
    private static final String TAG_STATUS = "Status";
    private static final String TAG_DATA = "Data";
    private static final String TAG_MESSAGE = "Message";


    /**
     * dataArray, status and response are instance fields rather than locals, so they keep the
     * values from the last SaveUser call on this object.
     */
    JSONArray dataArray = null;

    String status = "";
    String response = "";


    public UserService(Context context) {
        this._context = context;
    }

    /**
     * Returns result "Successfull" only when the service answers the OK status and the first user
     * in Data is saved locally. Every other path sets a result and message describing the failure.
     */
    public ServiceResponse SaveUser(String sLoginID, String sLoginPassword) {
        ServiceResponse _Response = new ServiceResponse();

        try {
            DatabaseHandler db = new DatabaseHandler(_context);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("LoginID", sLoginID));
            params.add(new BasicNameValuePair("LoginPassword", sLoginPassword));

            String curr_url = "";

            // If none of the three hosts reports "Connected", the URL stays empty. This call then
            // posts to the relative path "User/GetUserDetails", and the next call probes again.
            if (AppData.getCurrentInstance().getServiceUrl().equals("")) {

                if (NetworkHandler.checkConnectivity("http://203.0.113.1/TaskManagerService/").equals("Connected")) {
                    AppData.getCurrentInstance().setServiceUrl("http://203.0.113.1/TaskManagerService/");
                } else if (NetworkHandler.checkConnectivity("http://203.0.113.2/TaskManagerService/").equals("Connected")) {
                    AppData.getCurrentInstance().setServiceUrl("http://203.0.113.2/TaskManagerService/");
                } else if (NetworkHandler.checkConnectivity("http://203.0.113.3/TaskManagerService/").equals("Connected")) {
                    AppData.getCurrentInstance().setServiceUrl("http://203.0.113.3/TaskManagerService/");
                }
            }

            curr_url = AppData.getCurrentInstance().getServiceUrl();

            String _url = curr_url + "User/GetUserDetails";


            ServiceHandler _serviceHandler = new ServiceHandler();

            // The login ID and password go as POST form fields. A null answer is handled by the
            // final else branch as a connectivity issue.
            response = _serviceHandler.makeServiceCall(_url, ServiceHandler.POST, params);

            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                status = jsonObject.getString(TAG_STATUS);
                if (status.equals(HttpStatusCode.OK)) {
                    dataArray = jsonObject.getJSONArray(TAG_DATA);
                    // Only the first element of Data is read. An empty array makes
                    // getJSONObject(0) throw, and the catch reports that as a connectivity issue.
                    JSONObject obj = dataArray.getJSONObject(0);
                    // The stored user includes the password returned by the service. UserNo
                    // arrives as a string and is converted by Convert.toInteger.
                    boolean _result = db.saveUser(new User(
                            obj.getString("DisplayName"),
                            obj.getString("LoginID"),
                            obj.getString("LoginPassword"),
                            obj.getString("Admin"),
                            Convert.toInteger(obj.getString("UserNo"))));

                    // A false from saveUser means the service accepted the credentials but the
                    // local store did not keep the user.
                    if (_result == false) {
                        _Response.setResult("Saving Failed");
                        _Response.setMessage("Couldn't save User in Mobile");
                    } else {
                        _Response.setResult("Successfull");
                    }
                } else if (status.equals(HttpStatusCode.Unauthorized)) {
                    // Authorization Issue
                    _Response.setResult("Invalid Credentials");
                    _Response.setMessage("Invalid Login ID or Password");
                } else if (status.equals(HttpStatusCode.BadRequest)) {
                    // Connectivity Issue
                    _Response.setResult("Connectivity Issue");
                    _Response.setMessage("It is found that your device is not able to connect to the Accounts Service. Please check your Internet Connections.");
                } else if (status.equals(HttpStatusCode.NotAcceptable)) {
                    // For NotAcceptable the service's own Message text is shown. A missing Message
                    // key throws and ends in the catch below.
                    _Response.setResult("Not Acceptable");
                    _Response.setMessage(jsonObject.getString(TAG_MESSAGE));
                } else {
                    // Connectivity Issue
                    _Response.setResult("Connectivity Issue");
                    _Response.setMessage("It is found that your device is not able to connect to the Accounts Service. Please check your Internet Connections.");
                }

            } else {
                _Response.setResult("Connectivity Issue");
                _Response.setMessage("It is found that your device is not able to connect to the Accounts Service. Please check your Internet Connections.");
            }

        } catch (Exception ex) {

            // Exceptions from JSON parsing, a missing key or the database all get the same wording
            // as a null answer, so a caller cannot tell these cases apart by result.
            _Response.setResult("Connectivity Issue");
            _Response.setMessage("It is found that your device is not able to connect to the Accounts Service. Please check your Internet Connections.");
        }

        return _Response;
    }
}
