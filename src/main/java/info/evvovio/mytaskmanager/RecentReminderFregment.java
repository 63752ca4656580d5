package info.evvovio.mytaskmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import info.evvovio.mytaskmanager.adapters.ReminderAdapter;
import info.evvovio.mytaskmanager.datamodels.Reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the reminders held in AddReminderActivity.reminders each time this fragment becomes visible
 * to the user.
 */
public class RecentReminderFregment extends Fragment {

    List<Reminder> reminders;
    ArrayList<String> reminder, date, time;
    ListView list;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is only set in onCreateView; a pager may mark this page visible before that.
        if (isVisibleToUser && list != null)
        {
            reminders = new ArrayList<Reminder>();
            ReminderAdapter adp =new ReminderAdapter(getActivity(),AddReminderActivity.reminders);
            list.setAdapter(adp);
        }
    }

    public RecentReminderFregment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View v= inflater.inflate(R.layout.fragment_recent_reminder_fregment, container, false);

        // These string lists are created empty and are not filled in this class.
        reminder = new ArrayList<String>();
        date = new ArrayList<String>();
        time = new ArrayList<String>();

        list = (ListView)v.findViewById(R.id.lv_recentreminder);

        return v;
    }

}
