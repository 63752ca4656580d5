/*
 * Lets the user change their password with old, new and confirm fields under a BACK, Save and
 * CLEAR tab bar. Tab taps go to DoOnTabSelected. Save runs GetValidationMessage, then either shows
 * every problem in one dialog or passes the trimmed old and new passwords to
 * ChangePasswordAsyncTask. CLEAR empties all three fields. The confirm field is used only in
 * validation and is never sent.
 */
package info.evvovio.mytaskmanager;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.evvovio.mytaskmanager.tasks.ChangePasswordAsyncTask;

public class ChangePasswordActivity extends AppCompatActivity {
    TabLayout tabs;
    EditText txt_oldPassword;
    EditText txt_newPassword;
    EditText txt_confirmNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ActionBar oActionBar = getSupportActionBar();
        if (oActionBar != null)
            oActionBar.hide();
        tabs = (TabLayout) findViewById(R.id.tabs);
        // The order the tabs are added fixes the positions 0, 1 and 2 that DoOnTabSelected uses.
        LinearLayout linearLayout_back = (LinearLayout) LayoutInflater.from(ChangePasswordActivity.this).inflate(R.layout.menu_tab_item, null);
        ImageView icon_back = (ImageView) linearLayout_back.findViewById(R.id.img_icon);
        icon_back.setImageResource(R.drawable.back);
        TextView tv_back = (TextView) linearLayout_back.findViewById(R.id.tv_text);
        tv_back.setText("BACK");
        tabs.addTab(tabs.newTab().setCustomView(linearLayout_back));
        LinearLayout linearLayout_save = (LinearLayout) LayoutInflater.from(ChangePasswordActivity.this).inflate(R.layout.menu_tab_item, null);
        ImageView icon_save = (ImageView) linearLayout_save.findViewById(R.id.img_icon);
        icon_save.setImageResource(R.drawable.save);
        TextView tv_save = (TextView) linearLayout_save.findViewById(R.id.tv_text);
        tv_save.setText("Save");
        tabs.addTab(tabs.newTab().setCustomView(linearLayout_save));
        LinearLayout linearLayout_ref = (LinearLayout) LayoutInflater.from(ChangePasswordActivity.this).inflate(R.layout.menu_tab_item, null);
        ImageView icon_ref = (ImageView) linearLayout_ref.findViewById(R.id.img_icon);
        icon_ref.setImageResource(R.drawable.refresh);
        TextView tv_ref = (TextView) linearLayout_ref.findViewById(R.id.tv_text);
        tv_ref.setText("CLEAR");
        tabs.addTab(tabs.newTab().setCustomView(linearLayout_ref));

        txt_oldPassword = (EditText) findViewById(R.id.txt_oldPassword);
        txt_newPassword = (EditText) findViewById(R.id.txt_newPassword);
        txt_confirmNewPassword = (EditText) findViewById(R.id.txt_confirmNewPassword);
        // Reselection is forwarded too. TabLayout selects the first tab when it is added, before
        // this listener exists, so a first tap on BACK arrives as a reselection. Tapping Save
        // again after a failed validation is also a reselection.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                DoOnTabSelected(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                DoOnTabSelected(tab.getPosition());
            }
        });
    }

    /**
     * Hold the trimmed inputs of the last Save that passed validation. The task receives them as
     * execute arguments, old password first.
     */
    private String old_pwd;
    private String new_pwd;

    private void DoOnTabSelected(int position) {
        switch (position) {
            case 0:
                onBackPressed();
                break;
            case 1:
                String validationMessage = GetValidationMessage();
                if (!validationMessage.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChangePasswordActivity.this);
                    builder.setTitle("Validation Message");
                    builder.setMessage(validationMessage);
                    builder.setPositiveButton("OK", null);
                    // Besides OK, this dialog can be dismissed with back or by tapping outside it.
                    builder.setCancelable(true);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    old_pwd = txt_oldPassword.getText().toString().trim();
                    new_pwd = txt_newPassword.getText().toString().trim();
                    new ChangePasswordAsyncTask(ChangePasswordActivity.this).execute(old_pwd, new_pwd);
                }
                break;
            case 2:
                ClearControls();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Maps the home item to the same back behaviour as the BACK tab.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void ClearControls() {
        txt_oldPassword.setText("");
        txt_newPassword.setText("");
        txt_confirmNewPassword.setText("");
    }

    private String GetValidationMessage() {
        // Every empty field adds its own line, so with all three empty the message has three
        // lines. An empty result means the form is valid.
        String ValidationMessage = "";
        if (txt_oldPassword.getText().toString().trim().equals(""))
            ValidationMessage += "Old Password is mandatory.\n";
        if (txt_newPassword.getText().toString().trim().equals(""))
            ValidationMessage += "New Password is mandatory.\n";
        if (txt_confirmNewPassword.getText().toString().trim().equals(""))
            ValidationMessage += "Confirm New Password is mandatory.\n";
        // The comparisons run only when all three fields are filled, so a missing field is never
        // also reported as a mismatch.
        if (ValidationMessage.equals("")) {
            // Both comparisons ignore case and surrounding spaces. Old "abc" with new " ABC " is
            // rejected as the same password, and new "Pass1" with confirm "PASS1" is accepted as
            // matching.
            if (txt_oldPassword.getText().toString().toUpperCase().trim().equals(txt_newPassword.getText().toString().toUpperCase().trim())) {
                ValidationMessage += "Old Password and New Password cannot be same.\n";
            }
            if (!txt_newPassword.getText().toString().toUpperCase().trim().equals(txt_confirmNewPassword.getText().toString().toUpperCase().trim())) {
                ValidationMessage += "New Password and Confirm New Password must be same.\n";
            }
        }
        return ValidationMessage;
    }
}
