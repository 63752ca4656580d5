/*
 * Device network helpers: they check connectivity and Wi-Fi state, read the Wi-Fi MAC address,
 * probe a URL for an HTTP 200 reply, and show service failures in alert dialogs. The MAC lookup
 * falls back to isWifiEnabled and may show a dialog, so its context must be able to host one.
 */
package info.evvovio.common.handlers;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import info.evvovio.common.constants.ConnectionConst;
import info.evvovio.common.datamodels.ServiceResponse;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkHandler {
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // A network that is still connecting also counts as connected. No active network gives
            // false.
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean isWifiEnabled(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wifi != null && wifi.isWifiEnabled();
        } catch (Exception ex) {
            return false;
        }
    }

    //get Wi-Fi MAC Address without colons
    public static String getWifiMacAddress(Context context) {
        try {
            WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiMan != null) {
                WifiInfo wifiInf = wifiMan.getConnectionInfo();
                // Removes the colons, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
                return wifiInf.getMacAddress().replace(":", "");
            } else {
                // When no Wi-Fi manager is available, the dialog is shown only if Wi-Fi is also
                // reported disabled, and "" is returned either way.
                if (isWifiEnabled(context) == false) {
                    AlertDialog.Builder b = new AlertDialog.Builder(context);
                    b.setTitle("Network Verification Failed");
                    b.setMessage("Please Enable wifi for Network Verification.");
                    b.setPositiveButton("OK", null);
                    b.setCancelable(false);
                    b.create().show();
                }
                return "";
            }
        } catch (Exception ex) {
            // The same path runs for any exception, such as a null connection info, so callers
            // must treat "" as an unknown address.
            if (isWifiEnabled(context) == false) {
                AlertDialog.Builder b = new AlertDialog.Builder(context);
                b.setTitle("Network Verification Failed");
                b.setMessage("Please Enable wifi for Network Verification.");
                b.setPositiveButton("OK", null);
                b.setCancelable(false);
                b.create().show();
            }
            return "";
        }
    }

    //return "Connected" if the url answers with HTTP 200
    public static String checkConnectivity(String url) {
        try {
            URL url1 = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
            // This is network I/O, so on Android it must run off the main thread. The 15 second
            // limit bounds only the connect phase.
            connection.setConnectTimeout(15 * 1000);
            int status = connection.getResponseCode();
            connection.disconnect();

            // Only status 200 counts as reachable. For example, a 404 or 500 reply, or any
            // exception, gives "Not Reachable".
            if (status == HttpURLConnection.HTTP_OK) return ConnectionConst.Connected;
            else return "Not Reachable";
        } catch (Exception ex) {
            return "Not Reachable";
        }
    }

    //show a failed service response in an alert: its result as the title, its message as the text
    public static void showFailure(Context context, ServiceResponse response) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        // The result string becomes the title and may be null. The message goes through
        // getMessage, so it is at least "".
        b.setTitle(response.getResult());
        b.setMessage(response.getMessage());
        b.setPositiveButton("OK", null);
        b.setCancelable(false);
        b.create().show();
    }
}
