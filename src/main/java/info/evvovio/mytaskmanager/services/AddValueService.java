/*
 * Adds a named value under a category to the remote task service and reports the outcome as a
 * ServiceResponse. When the shared AppData base URL is empty, it probes three fixed hosts in order
 * and keeps the first that reports "Connected", so later service calls skip the probing. Status
 * equal to HttpStatusCode.Created gives "Successfull", and Conflict gives "Conflict" with the
 * server's Message. Any other status, a null reply or any exception becomes "Connectivity Issue"
 * with a fixed message.
 */
package info.evvovio.mytaskmanager.services;

import android.content.Context;

import info.evvovio.common.constants.HttpStatusCode;
import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.common.handlers.ServiceHandler;
import info.evvovio.mytaskmanager.AppData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddValueService {
    // JSON Node names
    private static final String TAG_STATUS = "Status";
    private static final String TAG_MESSAGE = "Message";
    private static final String TAG_DATA = "Data";
    /**
     * Replaced on each call, so they reflect only the latest reply and status text.
     */
    String status = "";
    String response = "";
    private Context _context;

    JSONArray dataArray = null;

    public AddValueService(Context _context) {
        this._context = _context;
    }

    /**
     * ValueName is posted under the form key "Value", not "ValueName". ValueFor goes under its own
     * name.
     */
    public ServiceResponse AddValueEntry(String ValueFor,String ValueName) {
        ServiceResponse _serviceResponse = new ServiceResponse();
        try {
            List<NameValuePair> _postParams = new ArrayList<NameValuePair>();
            _postParams.add(new BasicNameValuePair("ValueFor", ValueFor));
            _postParams.add(new BasicNameValuePair("Value", ValueName));
            // If every probe fails, the URL stays empty and the post goes only to
            // "Value/AddValue".
            if (AppData.getCurrentInstance().getServiceUrl().equals("")) {
                if (NetworkHandler.checkConnectivity("http://203.0.113.1/TaskManagerService/").equals("Connected"))
                    AppData.getCurrentInstance().setServiceUrl("http://203.0.113.1/TaskManagerService/");
                else if (NetworkHandler.checkConnectivity("http://203.0.113.2/TaskManagerService/").equals("Connected"))
                    AppData.getCurrentInstance().setServiceUrl("http://203.0.113.2/TaskManagerService/");
                else if (NetworkHandler.checkConnectivity("http://203.0.113.3/TaskManagerService/").equals("Connected"))
                    AppData.getCurrentInstance().setServiceUrl("http://203.0.113.3/TaskManagerService/");
            }
            String _url = AppData.getCurrentInstance().getServiceUrl() + "Value/AddValue";
            ServiceHandler _serviceHandler = new ServiceHandler();
            response = _serviceHandler.makeServiceCall(_url, ServiceHandler.POST, _postParams);
            if (response != null) {
                // Invalid JSON or a missing Status key throws, and the catch reports it as a
                // connectivity problem.
                JSONObject _jsonObj = new JSONObject(response);
                status = _jsonObj.getString(TAG_STATUS);
                if (status.equals(HttpStatusCode.Created)) {
                    _serviceResponse.setResult("Successfull");
                    _serviceResponse.setMessage("Dear " + AppData.getCurrentInstance().get_DisplayName() + ", Value added successfully.");
                }
                else if (status.equals(HttpStatusCode.Conflict)) {
                    _serviceResponse.setResult("Conflict");
                    // The server's Message is returned unchanged. If the key is missing, getString
                    // throws and the result falls to "Connectivity Issue".
                    _serviceResponse.setMessage(_jsonObj.getString(TAG_MESSAGE));
                }

                else{
                    _serviceResponse.setResult("Connectivity Issue");
                    _serviceResponse.setMessage("It is found that your device is not able to connect to the Accounts Service. Please check your Internet Connections.");
                }
            } else {
                _serviceResponse.setResult("Connectivity Issue");
                _serviceResponse.setMessage("It is found that your device is not able to connect to the Accounts Service. Please check your Internet Connections.");
            }
        } catch (Exception ex) {
            _serviceResponse.setResult("Connectivity Issue");
            _serviceResponse.setMessage("It is found that your device is not able to connect to the Accounts Service. Please check your Internet Connections.");
        }
        // Never null; every path sets both fields before returning.
        return _serviceResponse;
    }
}
