// Stand-in for the multi-select dialog library that no registry serves here: a support
// DialogFragment that lists the names as checkable items and reports the checked ones.
package com.abdeveloper.library;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MultiSelectDialog extends DialogFragment {

    public interface SubmitCallbackListener {
        void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString);

        void onCancel();
    }

    private String title = "";
    private int titleSize = 0;
    private String positiveText = "Done";
    private String negativeText = "Cancel";
    private int minSelectionLimit = 0;
    private int maxSelectionLimit = Integer.MAX_VALUE;
    private ArrayList<MultiSelectModel> items = new ArrayList<>();
    private SubmitCallbackListener listener;
    private boolean[] checked = new boolean[0];

    public MultiSelectDialog title(String title) {
        this.title = title;
        return this;
    }

    public MultiSelectDialog titleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public MultiSelectDialog positiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public MultiSelectDialog negativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public MultiSelectDialog setMinSelectionLimit(int limit) {
        this.minSelectionLimit = limit;
        return this;
    }

    public MultiSelectDialog setMaxSelectionLimit(int limit) {
        this.maxSelectionLimit = limit;
        return this;
    }

    public MultiSelectDialog multiSelectList(ArrayList<MultiSelectModel> list) {
        this.items = list;
        this.checked = new boolean[list.size()];
        return this;
    }

    public MultiSelectDialog onSubmit(SubmitCallbackListener listener) {
        this.listener = listener;
        return this;
    }

    private int checkedCount() {
        int count = 0;
        for (boolean b : checked) {
            if (b) count++;
        }
        return count;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (checked.length != items.size()) {
            checked = new boolean[items.size()];
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
        }
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        titleView.setPadding(40, 30, 40, 10);
        if (titleSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }
        // Unlike the library's dialog, which puts a search field above the list to filter the
        // items, this stub shows only the plain checkable list.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCustomTitle(titleView)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which, boolean isChecked) {
                        checked[which] = isChecked;
                        if (isChecked && checkedCount() > maxSelectionLimit) {
                            checked[which] = false;
                            ((AlertDialog) d).getListView().setItemChecked(which, false);
                            Toast.makeText(getActivity(), "You can select up to " + maxSelectionLimit,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setPositiveButton(positiveText, null)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onCancel();
                    }
                })
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> submit());
            }
        });
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) listener.onCancel();
    }

    private void submit() {
        if (checkedCount() < minSelectionLimit) {
            Toast.makeText(getActivity(), "Select at least " + minSelectionLimit, Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (checked[i]) {
                ids.add(items.get(i).getId());
                names.add(items.get(i).getName());
            }
        }
        if (listener != null) {
            listener.onSelected(ids, names, android.text.TextUtils.join(", ", names));
        }
        dismiss();
    }
}
