/*
 * Lists Value items grouped under headings from getValueFor. The constructor marks the first item
 * of each run of equal getValueFor results, and getView shows the heading only on marked rows. The
 * row text comes from the item's toString rather than a named getter, so what appears there
 * depends on Value's toString.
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

public class ValueMasterAdapter extends ArrayAdapter<Value> {

    private List<Value> _Value;
    private LayoutInflater inflater;

    public ValueMasterAdapter(Activity act, List<Value> value) {
        super(act, R.layout.group_list_item, value);
        _Value = value;
        inflater = act.getWindow().getLayoutInflater();

        // The first item gets a heading unless its value is empty; groups g1, g1, g2 give true,
        // false, true.
        String prevValueFor = "";
        for (int counter = 0; counter < _Value.size(); counter++) {
            if (!_Value.get(counter).getValueFor().equals(prevValueFor)) {
                _Value.get(counter).setValueForVisible(true);
            } else {
                _Value.get(counter).setValueForVisible(false);
            }
            prevValueFor = _Value.get(counter).getValueFor();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        convertView = inflater.inflate(R.layout.group_list_item, parent, false);
        TextView txtTitle;
        TextView tvTitle;

        tvTitle = (TextView) convertView.findViewById(R.id.tv_header);
        if (_Value.get(position).isValueForVisible()) {

            tvTitle.setText(_Value.get(position).getValueFor().toString());

            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        txtTitle = (TextView) convertView.findViewById(R.id.tv_data);
        // Text comes from toString, which is also what ValueSpinnerAdapter matches in getPosition.
        txtTitle.setText( _Value.get(position).toString());

        return convertView;
    }
}
