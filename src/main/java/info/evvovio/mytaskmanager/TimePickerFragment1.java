/*
 * Time picker that opens at the current time and writes the chosen time into the static
 * Adddailytaskfragment.tv_ontime.
 */
package info.evvovio.mytaskmanager;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerFragment1 extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The numbers are joined without padding, so 9 hours and 5 minutes becomes "9:5", and 14
        // and 30 becomes "14:30".
        String time = String.valueOf(hourOfDay) + ":" + String.valueOf(minute);
        Adddailytaskfragment.tv_ontime.setText(time);
    }
}
