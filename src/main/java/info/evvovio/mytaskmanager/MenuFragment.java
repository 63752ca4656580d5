/*
 * One page of the home screen's menu. It lists the entries for the category named by its MenuFor
 * argument and opens the matching screen when an entry is tapped. Masters entries appear only for
 * admins, Transactions holds daily tasks and reminders, and Settings holds password change and
 * logout. Logout asks for confirmation, then removes the stored session, clears the shared AppData
 * and restarts at the login screen.
 */
package info.evvovio.mytaskmanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import info.evvovio.mytaskmanager.adapters.MenusAdapter;
import info.evvovio.mytaskmanager.handlers.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends Fragment {
    /**
     * The category read from the arguments in onCreate; HomeActivity passes Masters, Transactions
     * or Settings.
     */
    String MenuFor;
    ListView lv_menus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when no Bundle was set, so this fragment must be created
        // with arguments that carry MenuFor.
        MenuFor = getArguments().getString("MenuFor");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menus, container, false);
        lv_menus = (ListView) view.findViewById(R.id.lv_menus);
        lv_menus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent oIntent = null;
                // Entries are matched by their text, so each case label must stay identical to the
                // string added to menulist below.
                switch (lv_menus.getAdapter().getItem(i).toString()) {
                    case "Departments":
                        oIntent = new Intent(getContext(), DepartmentsActivity.class);
                        break;

                    case "Projects":
                        oIntent = new Intent(getContext(), ProjectsMasterActivity.class);
                        break;

                    case "Values":
                        oIntent = new Intent(getContext(), ValueMastersActivity.class);
                        break;

                    case "User":
                        oIntent = new Intent(getContext(), UserMastersActivity.class);
                        break;

                    case "Daily Tasks":
                        oIntent = new Intent(getContext(), DailytaskMastersActivity.class);
                        break;

                    case "Reminder":
                        oIntent = new Intent(getContext(), ReminderMasterActivity.class);
                        break;

                    case "Accounts":
                        break;

                    case "Account Statement":
                        break;

                    case "Change Password":
                        oIntent = new Intent(getContext(), ChangePasswordActivity.class);
                        break;

                    case "Logout":
                        // Logout leaves oIntent null; navigation happens in the dialog's YES
                        // handler instead.
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        //Yes button clicked
                                        new DatabaseHandler(getContext()).Logout(AppData.getCurrentInstance().get_UserNo());
                                        AppData.getCurrentInstance().clearProperties();
                                        // Login is started before finishAffinity finishes this
                                        // activity and those below it with the same affinity, so
                                        // Back cannot return into the signed-out screens.
                                        Intent oIntent = new Intent(getContext(), LoginActivity.class);
                                        startActivity(oIntent);
                                        ActivityCompat.finishAffinity(getActivity());
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        //No button clicked
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        // Not cancelable, so the dialog closes only through YES or NO.
                        builder.setTitle("Logout").setMessage("Do you really want to Logout?").setPositiveButton("YES", dialogClickListener)
                                .setNegativeButton("NO", dialogClickListener).setCancelable(false).show();


                        break;
                }
                if (oIntent!=null){
                    startActivity(oIntent);
                }
            }
        });
        List<String> menulist = new ArrayList<>();
        // Switching on a null String throws NullPointerException; an unknown category leaves the
        // list empty.
        switch (MenuFor) {
            case "Masters":
                // Non-admin users get an empty Masters page.
                if (AppData.getCurrentInstance().get_Admin().equals("True")){
                    menulist.add("Departments");
                    menulist.add("Projects");
                    menulist.add("Values");
                    menulist.add("User");
                }
                break;

            case "Transactions":
                menulist.add("Daily Tasks");
                menulist.add("Reminder");
                break;

            case "Settings":
                menulist.add("Change Password");
                menulist.add("Logout");
                break;

        }

        // The list is built each time the view is created, so the admin check is applied again
        // whenever the page's view is recreated.
        lv_menus.setAdapter(new MenusAdapter(getActivity(), menulist));

        return view;
    }
}
