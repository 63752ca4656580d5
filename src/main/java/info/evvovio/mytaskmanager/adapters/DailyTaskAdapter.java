/*
 * Feeds DailyTask rows into a list view, grouped under department and project headings. The
 * constructor walks the list once and flags each task's department and project headings as shown
 * or hidden by comparing it with the task before it. getView later reads those flags to show or
 * collapse the header views. Only adjacent items are compared, so tasks of the same department and
 * project must sit next to each other for each heading to appear once.
 */
package info.evvovio.mytaskmanager.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.evvovio.mytaskmanager.R;
import info.evvovio.mytaskmanager.datamodels.DailyTask;

import java.util.List;

public class DailyTaskAdapter extends ArrayAdapter<DailyTask> {

    /**
     * The caller's list; the constructor sets visibility flags on its items, so the caller's
     * objects carry those flags too.
     */
    private List<DailyTask> _Dailytask;
    private LayoutInflater inflater;

    public DailyTaskAdapter(Activity act, List<DailyTask> task) {
        super(act, R.layout.dailytaskgroup_list_item, task);
        _Dailytask = task;
        inflater = act.getWindow().getLayoutInflater();

        // Starting from empty means the first task shows both headings unless its name is itself
        // empty; names must be non-null or equals throws.
        String prevDepartment = "";
        String prevProjectName = "";

        for (int counter = 0; counter < _Dailytask.size(); counter++) {
            // A run of equal departments shows its heading once: for departments A, A, B the flags
            // come out true, false, true.
            if (!_Dailytask.get(counter).getDepartmentName().equals(prevDepartment)) {
                _Dailytask.get(counter).setDeptNameVisible(true);
            } else {
                _Dailytask.get(counter).setDeptNameVisible(false);
            }
            // Project runs are tracked on their own, so (A, P) followed by (B, P) hides the second
            // project heading even though the department changed.
            if (!_Dailytask.get(counter).getProjectName().equals(prevProjectName)) {
                _Dailytask.get(counter).setProjectNameVisible(true);
            } else {
                _Dailytask.get(counter).setProjectNameVisible(false);
            }
            prevDepartment = _Dailytask.get(counter).getDepartmentName();
            prevProjectName = _Dailytask.get(counter).getProjectName();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call; the incoming convertView is replaced, not reused.
        convertView = inflater.inflate(R.layout.dailytaskgroup_list_item, parent, false);

        TextView txtTitle;
        TextView txtTitlePrj;

        TextView txtAssigneeTitle;
        TextView txtAssigByTitle;

        TextView tv_Header;
        TextView txt_Priority;
        TextView txt_Status;

        txtTitle = (TextView) convertView.findViewById(R.id.tv_taskname);
        txtTitlePrj = (TextView) convertView.findViewById(R.id.tv_projectname);
        txtAssigByTitle = (TextView) convertView.findViewById(R.id.tv_assgnby);
        txtAssigneeTitle = (TextView) convertView.findViewById(R.id.tv_assgnto);
        txt_Priority = (TextView) convertView.findViewById(R.id.tv_priority);
        txtAssigneeTitle.setText(_Dailytask.get(position).getAssignee());
        txt_Priority.setText(_Dailytask.get(position).getPriority());
        tv_Header = (TextView) convertView.findViewById(R.id.tv_header);
        txt_Status = (TextView) convertView.findViewById(R.id.tv_status);
        // An empty status is shown as Pending; a null status would throw here.
        if (_Dailytask.get(position).getStatus().equals("")) {
            txt_Status.setText("Pending");
        } else {
            txt_Status.setText(_Dailytask.get(position).getStatus());
        }

        if (_Dailytask.get(position).isDeptNameVisible()) {
            tv_Header.setText(_Dailytask.get(position).getDepartmentName().toString().toUpperCase());
            tv_Header.setVisibility(View.VISIBLE);
        } else {
            tv_Header.setVisibility(View.GONE);
        }
        if (_Dailytask.get(position).isProjectNameVisible()) {
            txtTitlePrj.setText(_Dailytask.get(position).getProjectName().toString().toUpperCase());
            txtTitlePrj.setVisibility(View.VISIBLE);

        } else {
            txtTitlePrj.setVisibility(View.GONE);
        }
        // Rechecks at draw time against the row above, so a department header is hidden when it
        // matches position - 1 even if its stored flag says visible. Row 0 has nothing above it,
        // so it is skipped.
        if (position != 0) {

            if (_Dailytask.get(position).isDeptNameVisible()) {
                if (_Dailytask.get(position).getDepartmentName().toString().equals(_Dailytask.get(position - 1).getDepartmentName().toString())) {
                    tv_Header.setVisibility(View.GONE);
                }
            }
        }
        txtTitle.setText(_Dailytask.get(position).getTaskName());
        txtAssigByTitle.setText(_Dailytask.get(position).getAssigner());

        return convertView;
    }
}
