/*
 * Holds one value entry: either a string ID, the value text and a ValueFor text, or an int id with
 * the value text, plus a display flag. toString returns the value text.
 */
package info.evvovio.mytaskmanager.datamodels;

public class Value {

    private String ValueID;
    private String Value;
    private String ValueFor;
    /**
     * Set only by the two-argument constructor and has no getter, so only code in this package can
     * read it.
     */
    int id;
    private boolean ValueForVisible;


    public Value(String valueID, String value, String valueFor) {
        ValueID = valueID;
        Value = value;
        ValueFor = valueFor;
    }
    public Value(int id, String value) {

        this.id = id;
        Value = value;
    }
    public String getValueID() {
        return ValueID;
    }

    public void setValueID(String valueID) {
        ValueID = valueID;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getValueFor() {
        return ValueFor;
    }

    public void setValueFor(String valueFor) {
        ValueFor = valueFor;
    }

    public boolean isValueForVisible() {
        return ValueForVisible;
    }

    public void setValueForVisible(boolean valueForVisible) {
        this.ValueForVisible = valueForVisible;
    }

    /**
     * Returns the Value field as is, or null when no value was given.
     */
    @Override
    public String toString() {
        return Value;
    }

}
