/*
 * Sends one task's new status and assignee to the remote service and turns the JSON status of the
 * reply into a result string and a message. The base address is resolved lazily via AppData,
 * probing three fixed hosts in order. Created means success, Conflict carries the server's
 * "Message", and any other status, a null reply or an exception gives "Connectivity Issue". The
 * parameter named status shadows the field of the same name, so the reply's status is written
 * through this.status.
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

public class EditDailyTaskSevice  {
    private Context _context;
    /**
     * These are instance scratch fields, so one instance's calls overwrite each other's values.
     */
    JSONArray dataArray = null;
    String status = "";
    String response = "";
    private static final String TAG_STATUS = "Status";
    private static final String TAG_DATA = "Data";
    private static final String TAG_MESSAGE = "Message";

    public EditDailyTaskSevice(Context context) {
        _context = context;
    }

    /**
     * Each path sets both a result and a message. No data is attached to the response.
     */
    public ServiceResponse EditTask(String taskNo, String status, String givenTo) {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            // Building Parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("TaskNo", taskNo));
            // This is the parameter, the new task status chosen by the caller, not the field
            // holding the reply's status.
            nameValuePairs.add(new BasicNameValuePair("Status", status));
            nameValuePairs.add(new BasicNameValuePair("GivenTo", givenTo));

            // This address probe is the same as in the other services. The first host that reports
            // "Connected" is stored and reused by every later call.
            if (AppData.getCurrentInstance().getServiceUrl().equals("")) {
                if (NetworkHandler.checkConnectivity("http://203.0.113.1/TaskManagerService/").equals("Connected")) {
                    AppData.getCurrentInstance().setServiceUrl("http://203.0.113.1/TaskManagerService/");
                } else if (NetworkHandler.checkConnectivity("http://203.0.113.2/TaskManagerService/").equals("Connected")) {
                    AppData.getCurrentInstance().setServiceUrl("http://203.0.113.2/TaskManagerService/");
                } else if (NetworkHandler.checkConnectivity("http://203.0.113.3/TaskManagerService/").equals("Connected")) {
                    AppData.getCurrentInstance().setServiceUrl("http://203.0.113.3/TaskManagerService/");
                }
            }

            String serviceUrl = AppData.getCurrentInstance().getServiceUrl() + "DailyTasks/EditTask";

            response = new ServiceHandler().makeServiceCall(serviceUrl, ServiceHandler.POST, nameValuePairs);
            if (response != null)

            {
                JSONObject jsonObject = new JSONObject(response);
                // The this. prefix is needed to reach the field. Without it, the assignment would
                // go to the parameter and the field would keep its old value.
                this.status = jsonObject.getString(TAG_STATUS);
                // Success for an edit is Created, not OK.
                if (this.status.equals(HttpStatusCode.Created)) {
                    serviceResponse.setResult("Successfull");
                    serviceResponse.setMessage("Dear " + AppData.getCurrentInstance().get_DisplayName() + ", Task Edit successfully.");
                } else if (this.status.equals(HttpStatusCode.Conflict)) {
                    serviceResponse.setResult("Conflict");
                    // A Conflict reply without "Message" throws here and ends as "Connectivity
                    // Issue" in the catch.
                    serviceResponse.setMessage(jsonObject.getString(TAG_MESSAGE));
                } else {
                    serviceResponse.setResult("Connectivity Issue");
                    // An unexpected status gets a slightly different text from the null-reply and
                    // exception cases below.
                    serviceResponse.setMessage("It is found that your device is not able to connect to the EditTask Service. Please check your Internet Connections.");
                }
            } else {
                serviceResponse.setResult("Connectivity Issue");
                serviceResponse.setMessage("It is found that your device is not able to connect to the Accounts Service. Please check your Internet Connections.");
            }

        } catch (Exception e) {
            // The catch replaces any result an earlier branch had set, including a half-finished
            // Conflict.
            serviceResponse.setResult("Connectivity Issue");
            serviceResponse.setMessage("It is found that your device is not able to connect to the Accounts Service. Please check your Internet Connections.");
        }

        return serviceResponse;
    }

}
