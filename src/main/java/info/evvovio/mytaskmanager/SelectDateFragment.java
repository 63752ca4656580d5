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
 * Date picker that starts on today and writes the chosen date to Adddailytaskfragment.tv_tilldate.
 */
public class SelectDateFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog and Calendar.set
        // expect, so no offset is needed.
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
        // Only the date fields are set; the time of day stays at the current time, which this
        // format does not show.
        calendar.set(year, month, day);
        // The month is written as a short name, for example 5 March 2024 gives "05-Mar-2024", and
        // the name follows the default locale.
        String tillDate = new SimpleDateFormat("dd-MMM-yyyy").format(calendar.getTime());
        Adddailytaskfragment.tv_tilldate.setText(tillDate);
    }
}
