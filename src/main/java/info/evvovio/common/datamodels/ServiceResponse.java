/*
 * Envelope for a service reply, holding a status, a result, a message and an untyped data payload.
 */
package info.evvovio.common.datamodels;

public class ServiceResponse {

    private String Status;
    private String Result;
    private String Message;
    private Object Data;

    public String getStatus() {
        // A null status is replaced by "" and stored, so callers never get null here, unlike
        // getResult and getData.
        if (Status == null) {
            Status = "";
        }
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getMessage() {
        if (Message == null) {
            Message = "";
        }
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Data is an Object, and callers must cast it to the type they expect.
     */
    public Object getData() {
        return Data;
    }

    public void setData(Object data) {
        Data = data;
    }

}
