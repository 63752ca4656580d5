/*
 * Display strings for connection state: Connected, Disconnected and Not Connected.
 */
package info.evvovio.common.constants;

public class ConnectionConst {
    public static final String Connected = "Connected";
    public static final String Disconnected = "Disconnected";
    public static final String NotConnected = "Not Connected";
}
