package info.evvovio.mytaskmanager;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Date picker that starts on today and writes the chosen date to
 * AddReminderFregment.tv_reminderdate.
 */
public class SelectReminderDateFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Do something with the date chosen by the user
        populateSetDate(year, month, day);
    }

    public void populateSetDate(int year, int month, int day) {

        Calendar calendar = new GregorianCalendar();
        calendar.set(year, month, day);
        // Uses the same yyyy-MM-dd form as ReminderMasterActivity, for example 5 March 2024 gives
        // "2024-03-05".
        String tillDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        AddReminderFregment.tv_reminderdate.setText(tillDate);
    }

}
