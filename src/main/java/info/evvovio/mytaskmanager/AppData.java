/*
 * Holds app-wide session data in one lazily created shared instance: the service URL and the
 * signed-in user's number, display name and admin value.
 */
package info.evvovio.mytaskmanager;

public class AppData {
    private static AppData Current;
    private String ServiceUrl;
    private int _UserNo;
    private String _DisplayName;
    private String _Admin;

    /**
     * Creates the instance on the first call and returns that same one afterwards, so every caller
     * reads and writes the same values.
     */
    public static AppData getCurrentInstance() {
        if (Current == null) {
            Current = new AppData();
        }
        return Current;
    }

    public String getServiceUrl() {
        // A URL that was never set comes back as an empty string rather than null.
        if (ServiceUrl == null) {
            ServiceUrl = "";
        }
        return ServiceUrl;
    }
    public void setServiceUrl(String serviceUrl) {
        this.ServiceUrl = serviceUrl;
    }

    public int get_UserNo() {
        return _UserNo;
    }

    public void set_UserNo(int _UserNo) {
        this._UserNo = _UserNo;
    }

    public String get_DisplayName() {
        return _DisplayName;
    }

    public void set_DisplayName(String _DisplayName) {
        this._DisplayName = _DisplayName;
    }

    public String get_Admin() {
        return _Admin;
    }

    public void set_Admin(String _Admin) {
        this._Admin = _Admin;
    }

    /**
     * Resets only the user number and display name. The service URL and admin value keep their
     * values.
     */
    public  void clearProperties(){
        this.set_UserNo(0);
        this.set_DisplayName("");
    }
}
