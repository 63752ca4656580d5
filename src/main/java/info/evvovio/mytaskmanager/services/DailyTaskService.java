/*
 * Fetches the daily-task list from a remote service, filtered by six string criteria, and returns
 * it inside a ServiceResponse. On first use it picks a base address by probing three fixed hosts
 * in order and storing the first that answers "Connected" in the shared AppData instance, which
 * the other service classes read the same way. The criteria go out as a POST of name/value pairs.
 * The JSON reply's "Status" must equal HttpStatusCode.OK before its "Data" array is turned into
 * DailyTask objects. Failures are reported as result strings in the ServiceResponse, never thrown
 * to the caller.
 */
package info.evvovio.mytaskmanager.services;

import android.content.Context;

import info.evvovio.common.constants.HttpStatusCode;
import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.common.handlers.ServiceHandler;
import info.evvovio.mytaskmanager.AppData;
import info.evvovio.mytaskmanager.datamodels.DailyTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DailyTaskService {
    private Context _context;
    /**
     * These are instance fields, so each call overwrites the previous call's values, and
     * concurrent calls on one instance would share them.
     */
    JSONArray dataArray = null;
    String status = "";
    String response = "";
    private static final String TAG_STATUS = "Status";
    private static final String TAG_DATA = "Data";
    private static final String TAG_MESSAGE = "Message";

    public DailyTaskService(Context context) {
        _context = context;
    }

    /**
     * Returns a ServiceResponse whose result is either "Successfull" or "Connectivity Issue" and
     * whose data is always a List<DailyTask>, which may be empty or partly filled. Each argument
     * is sent unchanged as the form value of the same name.
     */
    public ServiceResponse getDailyTasks(String AssignedBy, String AssignedTo, String DeptNo, String ProjectNo, String Status, String Priority) {
        ServiceResponse serviceResponse = new ServiceResponse();
        List<DailyTask> dailyTasks = new ArrayList<>();
        try {
            // Building Parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("AssignedBy", AssignedBy));
            nameValuePairs.add(new BasicNameValuePair("AssignedTo", AssignedTo));
            nameValuePairs.add(new BasicNameValuePair("DeptNo", DeptNo));
            nameValuePairs.add(new BasicNameValuePair("ProjectNo", ProjectNo));
            nameValuePairs.add(new BasicNameValuePair("Status", Status));
            nameValuePairs.add(new BasicNameValuePair("Priority", Priority));
            // Probing happens only while no base address is stored. If none of the three hosts
            // connects, the address stays empty and the next call from any service probes again.
            if (AppData.getCurrentInstance().getServiceUrl().equals("")) {
                if (NetworkHandler.checkConnectivity("http://203.0.113.1/TaskManagerService/").equals("Connected")) {
                    AppData.getCurrentInstance().setServiceUrl("http://203.0.113.1/TaskManagerService/");
                } else if (NetworkHandler.checkConnectivity("http://203.0.113.2/TaskManagerService/").equals("Connected")) {
                    AppData.getCurrentInstance().setServiceUrl("http://203.0.113.2/TaskManagerService/");
                } else if (NetworkHandler.checkConnectivity("http://203.0.113.3/TaskManagerService/").equals("Connected")) {
                    AppData.getCurrentInstance().setServiceUrl("http://203.0.113.3/TaskManagerService/");
                }
            }
            // The stored base addresses end with a slash, so appending the relative path forms the
            // full endpoint URL.
            String serviceUrl = AppData.getCurrentInstance().getServiceUrl() + "DailyTasks/GetDailyTasks";

            // A null reply is treated like no answer. It skips parsing and falls through to the
            // connectivity fallback below.
            response = new ServiceHandler().makeServiceCall(serviceUrl, ServiceHandler.POST, nameValuePairs);
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                // This compares the "Status" value inside the JSON body, not the transport status.
                // getString throws if the key is missing, which lands in the catch.
                if (jsonObject.getString(TAG_STATUS).equals(HttpStatusCode.OK)) {

                    // getJSONArray throws if "Data" is absent or not an array, so such a reply
                    // never reaches the success line.
                    dataArray = jsonObject.getJSONArray(TAG_DATA);
                    // An empty array still counts as success and yields an empty list.
                    if (dataArray.length() > 0) {


                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject obj = dataArray.getJSONObject(i);
                            // Every field is read with a throwing getter, so a missing key or a
                            // wrong type in one element stops the loop at that element.
                            DailyTask dailyTask = new DailyTask(obj.getInt("TaskNo"),
                                    obj.getString("TaskName"),
                                    obj.getInt("DeptNo"),
                                    obj.getString("ProjectName"),
                                    obj.getString("TaskType"),
                                    obj.getString("Priority"),
                                    obj.getString("GivenTo"),
                                    obj.getString("TillDate"),
                                    obj.getString("DeptName"),
                                    obj.getString("Assignee"),
                                    obj.getString("Assigner"),
                                    obj.getString("Status"));
                            // CreatedBy is not a constructor argument, so it is set afterwards.
                            // DeptNo is passed to the constructor and also set again here.
                            dailyTask.setUserNo(obj.getInt("CreatedBy"));
                            dailyTask.setDepartmentNo(obj.getInt("DeptNo"));

                            dailyTasks.add(dailyTask);

                        }

                    }
                    // This is reached only after every element parsed, so any exception in the
                    // loop leaves the result null.
                    serviceResponse.setResult("Successfull");
                }

            }



        } catch (
                Exception e
                )

        {

        }

        // Only a "200" answer read to its end is a success; no answer, another status or an
        // unreadable answer is reported with the part of the list read so far.
        if (serviceResponse.getResult() == null) {
            serviceResponse.setResult("Connectivity Issue");
            serviceResponse.setMessage("It is found that your device is not able to connect to the Accounts Service. Please check your Internet Connections.");
        }

        // The data is set after the fallback, so callers get a list even when the result is
        // "Connectivity Issue".
        serviceResponse.setData(dailyTasks);
        return serviceResponse;
    }

}
