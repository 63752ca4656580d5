/*
 * Shows each Department as a single text row in a list, using its department name and the
 * custom_list_item layout.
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

public class DepartmentListAdapter extends ArrayAdapter<Department> {

    private List<Department> _Department;
    private LayoutInflater inflater;

    public DepartmentListAdapter(Activity act, List<Department> department) {
        super(act, R.layout.custom_list_item, department);
        _Department = department;
        inflater = act.getWindow().getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a fresh row each time instead of reusing convertView, then fills tv_data with
        // the name at the given position; position must be within the list size.
        convertView = inflater.inflate(R.layout.custom_list_item, parent, false);
        TextView txtTitle;

        txtTitle = (TextView) convertView.findViewById(R.id.tv_data);
        txtTitle.setText(_Department.get(position).getDepartmentName());

        return convertView;
    }


}
