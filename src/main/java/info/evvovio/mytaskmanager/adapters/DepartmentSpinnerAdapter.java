/*
 * Adapts a Department list for a spinner. Both the closed spinner and its drop-down rows go
 * through getCustomView, which inflates custom_spinner_item and shows the department name. Only
 * the drop-down path then adds alternating row backgrounds.
 */
package info.evvovio.mytaskmanager.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.evvovio.mytaskmanager.R;
import info.evvovio.mytaskmanager.datamodels.Department;

import java.util.List;

public class DepartmentSpinnerAdapter extends ArrayAdapter<Department> {

    private List<Department> _Department;
    private LayoutInflater inflater;

    public DepartmentSpinnerAdapter(Activity act, List<Department> department) {
        super(act, R.layout.custom_spinner_item, department);
        _Department = department;
        inflater = act.getWindow().getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        convertView = getCustomView(position, convertView, parent);
        // Odd positions get the gray selector and even ones white, so rows 0, 1, 2 come out white,
        // gray, white.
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
        // No background is set on this path, so the selected item keeps the layout's own
        // background.
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        TextView txtTitle;

        // A new view is inflated per call; convertView is not reused.
        convertView = inflater.inflate(R.layout.custom_spinner_item, parent, false);
        txtTitle = (TextView) convertView.findViewById(R.id.tv_data);
        txtTitle.setText(_Department.get(position).getDepartmentName());

        return convertView;
    }
}
