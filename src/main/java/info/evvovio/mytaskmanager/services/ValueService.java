/*
 * Requests the values stored under one category name from the task service and returns them as
 * Value objects inside a ServiceResponse. It uses the same service-URL probing as the other
 * services: an empty URL in AppData triggers a check of three fixed hosts and stores the first
 * connected one. The result is set only on the OK path, and the closing check fills in the
 * connectivity result otherwise.
 */
package info.evvovio.mytaskmanager.services;

import android.content.Context;

import info.evvovio.common.constants.HttpStatusCode;
import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.common.handlers.ServiceHandler;
import info.evvovio.mytaskmanager.AppData;
import info.evvovio.mytaskmanager.datamodels.Value;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ValueService {
    private Context _context;

    private static final String TAG_STATUS = "Status";
    private static final String TAG_DATA = "Data";
    private static final String TAG_MESSAGE = "Message";

    /**
     * These are instance fields, so dataArray, status and response keep the last call's values on
     * this object.
     */
    JSONArray dataArray = null;

    String status = "";
    String response = "";

    public ValueService(Context context) {
        this._context = context;
    }

    /**
     * sValueFor is sent as the ValueFor form field. Concatenating with "" turns a null argument
     * into the text "null" instead of failing.
     */
    public ServiceResponse getValues(String sValueFor) {
        ServiceResponse _Response = new ServiceResponse();
        List<Value> items = new ArrayList<Value>();
        try {
            List<NameValuePair> _param = new ArrayList<NameValuePair>();
            _param.add(new BasicNameValuePair("ValueFor", "" + sValueFor));

            String curr_url = "";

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

            String _url = curr_url + "Value/GetValues";

            ServiceHandler _serviceHandler = new ServiceHandler();
            response = _serviceHandler.makeServiceCall(_url, ServiceHandler.POST, _param);

            if (response != null) {
                JSONObject oObject = new JSONObject(response);
                status = oObject.getString(TAG_STATUS);
                if (status.equals(HttpStatusCode.OK)) {
                    dataArray = oObject.getJSONArray(TAG_DATA);
                    // The length check only skips the loop. An empty Data array still gives
                    // "Successfull" with an empty list.
                    if (dataArray.length() > 0) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject obj = dataArray.getJSONObject(i);
                            // Each element needs the ValueID, Value and ValueFor keys. A missing
                            // key throws and stops the loop before the result is set.
                            items.add(new Value(obj.getString("ValueID"),
                                    obj.getString("Value"),
                                    obj.getString("ValueFor")));
                        }
                    }
                    _Response.setResult("Successfull");
                }
            }


        } catch (Exception ex) {

        }

        // Only a "200" answer read to its end is a success; no answer, another status or an
        // unreadable answer is reported with the part of the list read so far.
        if (_Response.getResult() == null) {
            _Response.setResult("Connectivity Issue");
            _Response.setMessage("It is found that your device is not able to connect to the Accounts Service. Please check your Internet Connections.");
        }
        // Data is set on every path, so getData() is never null after this method, even when the
        // result is a failure.
        _Response.setData(items);

        return _Response;
    }

}
