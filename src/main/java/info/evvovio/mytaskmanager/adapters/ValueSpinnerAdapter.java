/*
 * Adapts Value items for a spinner, labelling each row with the item's toString. getView and
 * getDropDownView share getCustomView, and the drop-down adds alternating backgrounds.
 * getPosition(String) maps that same label back to an index into the list.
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

public class ValueSpinnerAdapter extends ArrayAdapter<Value> {

    private List<Value> Data;
    private LayoutInflater inflater;

    public ValueSpinnerAdapter(Activity act, List<Value> data) {
        super(act, R.layout.custom_spinner_item, data);
        Data = data;
        inflater = act.getWindow().getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        convertView = getCustomView(position, convertView, parent);
        // Odd rows get gray and even rows white: 0 white, 1 gray.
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
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        TextView txtTitle;

        convertView = inflater.inflate(R.layout.custom_spinner_item, parent, false);
        txtTitle = (TextView) convertView.findViewById(R.id.tv_data);
        // This label is the one getPosition compares against.
        txtTitle.setText(Data.get(position).toString());

        return convertView;
    }

    /**
     * Overloads ArrayAdapter.getPosition with a String key. A linear scan returns the index of the
     * first item whose toString equals strValue, or -1 if none does. For labels Low, High, High,
     * getPosition("High") is 1. A null strValue throws.
     */
    public int getPosition(String strValue) {
        int Counter=0; for ( Value emp : Data)
        {
            if(strValue.equals(emp.toString())){ return Counter;}
            else{Counter++;}
        }
        return -1;
    }
}
