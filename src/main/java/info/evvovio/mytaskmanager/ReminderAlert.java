/*
 * Opens a dialog over this activity showing Reminderservice.remendermsg. Its button deletes the
 * reminder whose ID is in Reminderservice.deleteremender, then closes the dialog and the activity.
 * The message is read when the dialog is built, and the ID only when the button is pressed.
 */
package info.evvovio.mytaskmanager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import info.evvovio.mytaskmanager.handlers.DatabaseHandler;
import info.evvovio.mytaskmanager.services.Reminderservice;

public class ReminderAlert extends Activity {

    TextView txtreminder;
    Button reminderbtn;
    DatabaseHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_alert);

        handler = new DatabaseHandler(this);

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.reminderalertdailogbox);

        txtreminder = (TextView)dialog.findViewById(R.id.txtreminder);
        txtreminder.setText(Reminderservice.remendermsg);

        reminderbtn = (Button)dialog.findViewById(R.id.reminderbtn);
        reminderbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID is read at click time, so it is the value held in the static field at
                // that moment.
                handler.deleteReminderByID(Reminderservice.deleteremender);
                dialog.dismiss();
                finish();

            }
        });
        // The window size is set after show(), widening the dialog to full width while keeping its
        // height fitted to its content.
        dialog.show();
        // Set the width and height of the dialog box.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

    }
}
