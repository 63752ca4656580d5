/*
 * Adapts Value items for a status spinner, labelling each row with getValue. getView and
 * getDropDownView share getCustomView to build the row. Only the drop-down adds alternating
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
import info.evvovio.mytaskmanager.datamodels.Value;

import java.util.List;

public class StatusSpinnerAdapter extends ArrayAdapter<Value> {

    private List<Value> _Value;
    private LayoutInflater inflater;

    public StatusSpinnerAdapter(Activity act, List<Value> value) {
        super(act, R.layout.custom_spinner_item, value);
        _Value = value;
        inflater = act.getWindow().getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        convertView = getCustomView(position, convertView, parent);
        // Odd positions gray and even positions white: row 5 is gray, row 6 white.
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
        // Builds the same row as the drop-down and leaves its background unchanged.
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        TextView txtTitle;

        // Inflated anew per call; convertView is ignored.
        convertView = inflater.inflate(R.layout.custom_spinner_item, parent, false);
        txtTitle = (TextView) convertView.findViewById(R.id.tv_data);
        txtTitle.setText(_Value.get(position).getValue());

        return convertView;
    }
}
