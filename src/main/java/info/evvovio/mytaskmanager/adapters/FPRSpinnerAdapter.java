/*
 * Adapts a User list for a spinner, showing each user's display name. The closed spinner and its
 * drop-down share getCustomView for the row. The drop-down then alternates backgrounds by
 * position.
 */
package info.evvovio.mytaskmanager.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.evvovio.mytaskmanager.R;
import info.evvovio.mytaskmanager.datamodels.User;

import java.util.List;

public class FPRSpinnerAdapter extends ArrayAdapter<User> {

    private List<User> _User;
    private LayoutInflater inflater;

    public FPRSpinnerAdapter(Activity act, List<User> user) {
        super(act, R.layout.custom_spinner_item, user);
        _User = user;
        inflater = act.getWindow().getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        convertView = getCustomView(position, convertView, parent);
        // Rows 0 and 2 are even and get the white selector; row 1 is odd and gets gray.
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
        // Shares the drop-down's row builder but sets no background.
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        TextView txtTitle;

        // Inflates a new custom_spinner_item each call; position must be within the user list.
        convertView = inflater.inflate(R.layout.custom_spinner_item, parent, false);
        txtTitle = (TextView) convertView.findViewById(R.id.tv_data);
        txtTitle.setText(_User.get(position).getDisplayName());

        return convertView;
    }
}
