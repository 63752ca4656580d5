/*
 * Shows daily tasks in a list each time this pager page becomes visible. onCreateView starts
 * _Dailytask as an empty list. When AddDailytaskActivity.load equals "load", clear() swaps in the
 * shared AddDailytaskActivity.recenttask list before a new DailyTaskAdapter is set.
 */
package info.evvovio.mytaskmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import info.evvovio.mytaskmanager.adapters.DailyTaskAdapter;
import info.evvovio.mytaskmanager.datamodels.DailyTask;

import java.util.ArrayList;
import java.util.List;

public class showdailytaskfragment extends Fragment {

    List<DailyTask> _Dailytask;
    ListView listView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // listView is only set in onCreateView; a pager may mark this page visible before that.
        if (isVisibleToUser && listView != null)
        {
            // equals is called on the static load field, so that field must be non-null whenever
            // the page becomes visible after its view exists.
            if (AddDailytaskActivity.load.equals("load"))
            {
                clear();
            }
            // A new adapter is set on each visible event. If load was not "load", it shows
            // whatever _Dailytask already holds, which is empty after onCreateView.
            listView.setAdapter(new DailyTaskAdapter(getActivity(),_Dailytask));
        }
    }

    public void clear() {

        // Assigns the same list object rather than a copy, so later changes to recenttask show up
        // the next time an adapter is built.
        _Dailytask= AddDailytaskActivity.recenttask;

    }

    public showdailytaskfragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View v= inflater.inflate(R.layout.fragment_showdailytaskfragment, container, false);

        listView = (ListView)v.findViewById(R.id.lv_showdailytask);

        // Reset on every view creation, so a recreated view starts empty until the page is made
        // visible with load set to "load".
        _Dailytask=new ArrayList<DailyTask>();

        return v;
    }

}
