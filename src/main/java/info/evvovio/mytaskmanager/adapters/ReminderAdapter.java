/*
 * Lists reminders grouped by date. The constructor flags the first reminder of each run of equal
 * dates. getView shows the date label only on flagged rows, while every row shows its text and
 * time. Reminders with the same date must be adjacent for one heading per date.
 */
package info.evvovio.mytaskmanager.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.evvovio.mytaskmanager.R;
import info.evvovio.mytaskmanager.datamodels.Reminder;

import java.util.List;

public class ReminderAdapter extends ArrayAdapter<Reminder> {
    /**
     * The activity is kept to reach its LayoutInflater in getView; r is the caller's list, whose
     * items get their date flags set here.
     */
    private final Activity context;private List<Reminder> r;
    public ReminderAdapter(Activity context,List<Reminder> r) {
        super(context, R.layout.reminderlistitem,r);
        this.context=context;
        this.r=r;
        String datetemp="";
        for (int counter = 0; counter<r.size(); counter++) {
            // For dates d1, d1, d2 the flags are true, false, true; a null date would throw.
            if(!r.get(counter).getReminderdate().equals(datetemp))
            {
                r.get(counter).setDReminderdateVisible(true);
            }
            else{
                r.get(counter).setDReminderdateVisible(false);
            }
            datetemp=r.get(counter).getReminderdate();
        }
    }

 @Override
 public View getView(int position,View view,ViewGroup parent) {
    LayoutInflater inflater=context.getLayoutInflater();
    View rowView=null;
     // With a null root the attach flag has no effect, and the inflated row itself is returned
     // without layout params from the parent.
     rowView=inflater.inflate(R.layout.reminderlistitem,null,true);
    // inflates the view on which the list item is built
     TextView dateText;
    TextView txtTitle = (TextView) rowView.findViewById(R.id.remindertxt);
     dateText=(TextView) rowView.findViewById(R.id.reminderdatetxt);
     TextView timetxt=(TextView) rowView.findViewById(R.id.remindertimetxt);
    txtTitle.setText(r.get(position).getReminderText());
    timetxt.setText(r.get(position).getRemindertime());
     if (r.get(position).isReminderdateeVisible()) {
         dateText.setText(r.get(position).getReminderdate().toString());
         dateText.setVisibility(View.VISIBLE);
     } else {
         dateText.setVisibility(View.GONE);
     }
    return rowView;
}
}
