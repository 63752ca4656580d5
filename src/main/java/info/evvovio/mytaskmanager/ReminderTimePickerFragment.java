/*
 * Time picker for reminders. It opens at the current hour and minute and follows the device's 12-
 * or 24-hour setting. The chosen time is written as a zero-padded HH:mm string into the static
 * AddReminderFregment.tv_remindertime.
 */
package info.evvovio.mytaskmanager;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

public class ReminderTimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        // hourOfDay always arrives in 0 to 23 form, whatever the display format. The four branches
        // pad each part below 10 with a leading zero: 7 and 5 give "07:05", 7 and 30 give "07:30",
        // 14 and 5 give "14:05", and 14 and 30 give "14:30".
        if (hourOfDay < 10 && minute < 10){
            String time = "0" + String.valueOf(hourOfDay) + ":" + "0" +String.valueOf(minute);
            AddReminderFregment.tv_remindertime.setText(time);
        }
        else {
            if (hourOfDay < 10) {
                String time = "0" + String.valueOf(hourOfDay) + ":" +String.valueOf(minute) ;
                AddReminderFregment.tv_remindertime.setText(time);
            }
            else {
                if (minute < 10){
                    String time = String.valueOf(hourOfDay) + ":" + "0" +String.valueOf(minute);
                    AddReminderFregment.tv_remindertime.setText(time);
                }else{
                    String time = String.valueOf(hourOfDay) + ":" +String.valueOf(minute);
                    AddReminderFregment.tv_remindertime.setText(time);
                }
            }
        }
    }
}
