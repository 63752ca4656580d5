package info.evvovio.mytaskmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * A simple {@link Fragment} subclass.
 */
public class AddReminderFregment extends Fragment {
    /**
     * Exposed as statics so AddReminderActivity can read and clear the form directly. They point
     * at the views from the latest onCreateView call until those views are destroyed.
     */
    static public EditText remindertxt;
    static public TextView  tv_remindertime,tv_reminderdate;
    static public ImageButton btn_reminderdate,btn_remindertime;

    public AddReminderFregment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_add_reminder_fregment, container, false);
        remindertxt=(EditText)view.findViewById(R.id.remindertxt);
        tv_reminderdate=(TextView)view.findViewById(R.id.tv_reminderdate);
        tv_remindertime=(TextView)view.findViewById(R.id.tv_remindertime);
        btn_reminderdate=(ImageButton)view.findViewById(R.id.btn_reminderdate);
        btn_remindertime=(ImageButton)view.findViewById(R.id.btn_remindertime);

        // Both pickers are shown through this fragment's manager under fixed tags, DatePicker and
        // TimePicker.
        btn_reminderdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectReminderDateFragment newFragment = new SelectReminderDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        btn_remindertime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReminderTimePickerFragment newFragment= new ReminderTimePickerFragment();
                newFragment.show(getFragmentManager(), "TimePicker");
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with this fragment's views, unless a newer form has taken the statics over, so
        // that they no longer keep the closed screen reachable.
        if (getView().findViewById(R.id.remindertxt) == remindertxt) {
            remindertxt = null;
            tv_remindertime = null;
            tv_reminderdate = null;
            btn_reminderdate = null;
            btn_remindertime = null;
        }
    }

}
