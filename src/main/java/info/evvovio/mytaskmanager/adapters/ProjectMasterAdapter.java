/*
 * Lists projects grouped under department headings. The constructor compares each project's
 * department with the one before it and flags only the first of each consecutive run. getView then
 * shows tv_header with the department name for flagged rows and collapses it for the rest.
 * Projects must already be ordered so that one department's projects are adjacent.
 */
package info.evvovio.mytaskmanager.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.evvovio.mytaskmanager.R;
import info.evvovio.mytaskmanager.datamodels.Project;

import java.util.List;

public class ProjectMasterAdapter extends ArrayAdapter<Project> {

    private List<Project> _Project;
    private LayoutInflater inflater;

    public ProjectMasterAdapter(Activity act, List<Project> project) {
        super(act, R.layout.group_list_item, project);
        _Project = project;
        inflater = act.getWindow().getLayoutInflater();

        // The empty start makes the first project's heading visible; for departments X, X, Y the
        // flags are true, false, true. Department names must be non-null.
        String prevDept = "";

        for (int counter = 0; counter < _Project.size(); counter++) {
            if (!_Project.get(counter).getDepartmentName().equals(prevDept)) {
                _Project.get(counter).setDeptNameVisible(true);
            } else {
                _Project.get(counter).setDeptNameVisible(false);
            }
            prevDept = _Project.get(counter).getDepartmentName();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView tvDeptName;
        convertView = inflater.inflate(R.layout.group_list_item, parent, false);
        TextView txtTitle;

        txtTitle = (TextView) convertView.findViewById(R.id.tv_data);
        txtTitle.setText(_Project.get(position).getProjectName());
        tvDeptName = (TextView) convertView.findViewById(R.id.tv_header);
        if (_Project.get(position).isDeptNameVisible()) {
            tvDeptName.setText(_Project.get(position).getDepartmentName().toString());
            tvDeptName.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so unflagged rows take no space for the header.
            tvDeptName.setVisibility(View.GONE);
        }
        return convertView;
    }
}
