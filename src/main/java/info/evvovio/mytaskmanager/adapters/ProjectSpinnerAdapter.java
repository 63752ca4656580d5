/*
 * Adapts a Project list for a spinner, labelling rows with the project name. The closed spinner
 * and drop-down rows come from the same getCustomView. Only the drop-down path alternates
 * backgrounds.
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

public class ProjectSpinnerAdapter extends ArrayAdapter<Project> {

    private List<Project> _Project;
    private LayoutInflater inflater;

    public ProjectSpinnerAdapter(Activity act, List<Project> project) {
        super(act, R.layout.custom_spinner_item, project);
        _Project = project;
        inflater = act.getWindow().getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        convertView = getCustomView(position, convertView, parent);
        // Position parity chooses the stripe: 0 white, 1 gray, 2 white.
        if (position % 2 != 0) {
            convertView.setBackgroundResource(R.drawable.selector_gray);
        } else {
            convertView.setBackgroundResource(R.drawable.selector_white);
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        // Delegates without setting a background, so the selected item looks like a plain row.
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        TextView txtTitle;

        // A new row each call; position must index into the project list.
        convertView = inflater.inflate(R.layout.custom_spinner_item, parent, false);
        txtTitle = (TextView) convertView.findViewById(R.id.tv_data);
        txtTitle.setText(_Project.get(position).getProjectName());

        return convertView;
    }
}
