/*
 * Holds the three value key strings, each spelled exactly as its field name.
 */
package info.evvovio.mytaskmanager.columnmodels;

public class ValueMasterColumns {

    public final static String ValueID = "ValueID";

    public final static String Value = "Value";

    public final static String ValueFor = "ValueFor";
}
