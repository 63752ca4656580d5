/*
 * Lists plain strings as menu rows, placing each string in tv_menuTitle of the menu_item layout.
 */
package info.evvovio.mytaskmanager.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.evvovio.mytaskmanager.R;

import java.util.List;

public class MenusAdapter extends ArrayAdapter<String> {

    private List<String> _Menus;
    private LayoutInflater inflater;

    public MenusAdapter(Activity act, List<String> menu) {
        super(act, R.layout.menu_item, menu);
        _Menus = menu;
        inflater = act.getWindow().getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, and the passed convertView is overwritten rather
        // than reused; position must be a valid index.
        convertView = inflater.inflate(R.layout.menu_item, parent, false);
        TextView txtTitle;

        txtTitle = (TextView) convertView.findViewById(R.id.tv_menuTitle);
        txtTitle.setText(_Menus.get(position));

        return convertView;
    }
}
