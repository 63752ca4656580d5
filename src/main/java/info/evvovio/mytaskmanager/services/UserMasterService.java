/*
 * Fetches every user from the remote service with a parameterless POST and maps each element of
 * the reply's "Data" array to a User from UserNo, DisplayName, DeptName and LoginID. The base
 * address comes from AppData, which is filled on first use by probing three fixed hosts in order.
 * The result is "Successfull" only when the JSON status equals HttpStatusCode.OK and the whole
 * array parsed; any other outcome, including an exception, gives "Connectivity Issue". The list
 * built so far is always returned as the data.
 */
package info.evvovio.mytaskmanager.services;

import android.content.Context;

import info.evvovio.common.constants.HttpStatusCode;
import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.common.handlers.ServiceHandler;
import info.evvovio.mytaskmanager.AppData;
import info.evvovio.mytaskmanager.datamodels.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserMasterService {
    private Context _context;
    /**
     * Per-instance scratch values, replaced on every call.
     */
    JSONArray dataArray = null;
    String status = "";
    String response = "";
    private static final String TAG_STATUS = "Status";
    private static final String TAG_DATA = "Data";
    private static final String TAG_MESSAGE = "Message";

    public UserMasterService(Context context) {
        _context = context;
    }

    /**
     * Returns a ServiceResponse holding a List<User>. It may be empty, or it may stop at the first
     * element that failed to parse.
     */
    public ServiceResponse getUsers() {
        ServiceResponse serviceResponse = new ServiceResponse();
        List<User> usermaster = new ArrayList<>();
        try {
            // Building Parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The stored address is reused once set. If no host connects, it stays empty and
            // probing repeats on the next call.
            if (AppData.getCurrentInstance().getServiceUrl().equals("")) {
                if (NetworkHandler.checkConnectivity("http://203.0.113.1/TaskManagerService/").equals("Connected")) {
                    AppData.getCurrentInstance().setServiceUrl("http://203.0.113.1/TaskManagerService/");
                } else if (NetworkHandler.checkConnectivity("http://203.0.113.2/TaskManagerService/").equals("Connected")) {
                    AppData.getCurrentInstance().setServiceUrl("http://203.0.113.2/TaskManagerService/");
                } else if (NetworkHandler.checkConnectivity("http://203.0.113.3/TaskManagerService/").equals("Connected")) {
                    AppData.getCurrentInstance().setServiceUrl("http://203.0.113.3/TaskManagerService/");
                }
            }
            String serviceUrl = AppData.getCurrentInstance().getServiceUrl() + "User/GetUsers";

            response = new ServiceHandler().makeServiceCall(serviceUrl, ServiceHandler.POST, nameValuePairs);
            if (response != null)

            {
                JSONObject jsonObject = new JSONObject(response);
                // The JSON body's own "Status" decides success. A reply without it throws and goes
                // to the catch.
                status = jsonObject.getString(TAG_STATUS);
                if (status.equals(HttpStatusCode.OK)) {

                    dataArray = jsonObject.getJSONArray(TAG_DATA);
                    // An empty array skips the loop but still reaches the success line.
                    if (dataArray.length() > 0) {


                        for (int i = 0; i < dataArray.length(); i++) {

                            JSONObject obj = dataArray.getJSONObject(i);

                            // Each field uses a throwing getter, and the password-like fifth
                            // argument is always passed as the empty string.
                            User userMaster = new User(obj.getInt("UserNo"), obj.getString("DisplayName"), obj.getString("DeptName"),obj.getString("LoginID"), "");
                            usermaster.add(userMaster);
                        }
                    }
                    // This is set only once the loop has finished without an exception.
                    serviceResponse.setResult("Successfull");
                }

            }
        } catch (Exception exception) {
        }
        // Only a "200" answer read to its end is a success; no answer, another status or an
        // unreadable answer is reported with the part of the list read so far.
        if (serviceResponse.getResult() == null) {
            serviceResponse.setResult("Connectivity Issue");
            serviceResponse.setMessage("It is found that your device is not able to connect to the Accounts Service. Please check your Internet Connections.");
        }
        // The list is attached after the fallback, so the caller always receives one.
        serviceResponse.setData(usermaster);
        return serviceResponse;
    }

}
