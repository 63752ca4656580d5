/*
 * Lists users under headings taken from each user's getValueFor value. The constructor flags the
 * first user of each consecutive run of equal values. getView shows tv_header for flagged rows and
 * the user's display name in tv_data for every row. Users sharing a value must be adjacent, or the
 * same heading appears more than once.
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
import info.evvovio.mytaskmanager.datamodels.User;

import java.util.List;

public class UserListAdapter extends ArrayAdapter<User> {

    private List<User> _User;
    private LayoutInflater inflater;
    List<Department> _dept ;

    public UserListAdapter(Activity act, List<User> user,List<Department> department) {
        super(act, R.layout.group_list_item, user);
        _User = user;_dept=department;
        inflater = act.getWindow().getLayoutInflater();

        // The empty start gives the first user a heading; values a, a, b give true, false, true.
        // getValueFor must not return null.
        String prevValueFor = "";
        for (int counter = 0; counter < _User.size(); counter++) {
            if (!_User.get(counter).getValueFor().equals(prevValueFor)) {
                _User.get(counter).setValueForVisible(true);
            } else {
                _User.get(counter).setValueForVisible(false);
            }
            prevValueFor = _User.get(counter).getValueFor();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        convertView = inflater.inflate(R.layout.group_list_item, parent, false);
        TextView txtTitle;
        TextView tvTitle;

        tvTitle = (TextView) convertView.findViewById(R.id.tv_header);
        if (_User.get(position).isValueForVisible()) {
            tvTitle.setText(_User.get(position).getValueFor().toString());
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            // Collapsed headers leave only the name row taking space.
            tvTitle.setVisibility(View.GONE);
        }

        txtTitle = (TextView) convertView.findViewById(R.id.tv_data);
        txtTitle.setText( _User.get(position).getDisplayName());

        return convertView;
    }
}
