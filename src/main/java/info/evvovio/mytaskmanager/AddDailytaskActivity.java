/*
 * Screen for creating daily tasks, with a view pager that holds an entry form and a recent-task
 * page, and a three-tab strip that runs BACK, SAVE and CLEAR. SAVE validates fields read from
 * Adddailytaskfragment's static views. It then starts one AddDailytaskAsyncTask per user in
 * LoadDepartmentMultipleFPRSpinnerAsyncTask's parallel UserID and UserName lists, and records a
 * pending DailyTask for each in the static recenttask list. Each request calls AddDailyTaskService
 * and then either shows a success dialog that clears the work text or hands the response to
 * NetworkHandler.
 */
package info.evvovio.mytaskmanager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.evvovio.common.datamodels.ServiceResponse;
import info.evvovio.common.handlers.NetworkHandler;
import info.evvovio.mytaskmanager.adapters.DailytaskfragmentAdapter;
import info.evvovio.mytaskmanager.datamodels.DailyTask;
import info.evvovio.mytaskmanager.datamodels.Department;
import info.evvovio.mytaskmanager.datamodels.Project;
import info.evvovio.mytaskmanager.services.AddDailyTaskService;
import info.evvovio.mytaskmanager.tasks.LoadDepartmentMultipleFPRSpinnerAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class AddDailytaskActivity extends AppCompatActivity {
    /**
     * tabs is the BACK/SAVE/CLEAR action strip and tabs1 is bound to the view pager; both stay
     * null when onCreate finds no network.
     */
    TabLayout tabs,tabs1;
    /**
     * Set to 1 once SAVE has entered its per-user loop; until then CLEAR leaves the work text
     * alone. Being static, it keeps its value for later instances of this activity.
     */
    public  static int c=0;
    /**
     * Request values filled in by SAVE for each picked user. Only load has an initializer (an
     * empty string); the others start as null and keep their last values between saves because
     * they are static.
     */
    public static String work, dept, project, tasktype, priority, fpr, tilldate, user, sms, ontill,load="";
    public static String deptno,deptname,fprname,projectname,username;
     /**
      * tasks is the last DailyTask built by SAVE; recenttask collects one per picked user and is
      * replaced by a new empty list each time onCreate finds a network.
      */
     public static DailyTask tasks;
    public static List<DailyTask> recenttask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dailytask);
        ActionBar actionBar=getSupportActionBar();
        if(actionBar!=null){
            actionBar.hide();}
        // Without a network nothing below runs: no pager, no tabs and no listener, which leaves
        // tabs null for the check in onResume.
        if (isNetworkAvailable()==true) {
            recenttask =new ArrayList<DailyTask>();
            ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager1);
            addTabs(viewPager);
            tabs1 = (TabLayout) findViewById(R.id.tabs1);
            tabs1.setupWithViewPager(viewPager);
            tabs = (TabLayout) findViewById(R.id.tabs);
            // Each action tab is a custom menu_tab_item view with an icon and a label. The order
            // in which they are added fixes the positions 0 BACK, 1 SAVE and 2 CLEAR that
            // DoOnTabSelected switches on.
            LinearLayout tab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.menu_tab_item, null);
            ImageView ic = (ImageView) tab.findViewById(R.id.img_icon);
            ic.setImageResource(R.drawable.back);
            TextView txt = (TextView) tab.findViewById(R.id.tv_text);
            txt.setText("BACK");
            tabs.addTab(tabs.newTab().setCustomView(tab));

            LinearLayout tabt = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.menu_tab_item, null);
            ImageView Save = (ImageView) tabt.findViewById(R.id.img_icon);
            Save.setImageResource(R.drawable.save);
            TextView txtsave = (TextView) tabt.findViewById(R.id.tv_text);
            txtsave.setText("SAVE");
            tabs.addTab(tabs.newTab().setCustomView(tabt));

            LinearLayout tabc = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.menu_tab_item, null);
            ImageView cle = (ImageView) tabc.findViewById(R.id.img_icon);
            cle.setImageResource(R.drawable.refresh);
            TextView txtc = (TextView) tabc.findViewById(R.id.tv_text);
            txtc.setText("CLEAR");
            tabs.addTab(tabs.newTab().setCustomView(tabc));
            // The listener is attached after all three tabs are added, so the automatic selection
            // of the first added tab does not trigger BACK.
            tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    DoOnTabSelected(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                // Reselection also dispatches, so tapping SAVE twice in a row sends again instead
                // of being ignored because the tab is still selected.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    DoOnTabSelected(tab.getPosition());
                }
            });
        }
    }
    /**
     * Returns true whenever the connectivity service reports any active network info, without
     * checking whether it is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
    /**
     * position is the tab index from the listener; indices outside 0..2 match no case and do
     * nothing.
     */
    private  void DoOnTabSelected(int position){
        switch (position){
            case 0:
                onBackPressed();
                break;
            case 1:
                String vResult = GetValidation();
                // An empty string from GetValidation means every check passed.
                if (vResult.equals("")) {
                    // One request goes out per picked user. With two ids picked, the loop sends
                    // two AddDailytaskAsyncTask calls that share the same form values, but take
                    // fpr and fprname from index 0 and then index 1 of the parallel lists. With no
                    // ids picked, nothing is sent.
                    int UserCount=LoadDepartmentMultipleFPRSpinnerAsyncTask.UserID.size();
                    for(int i=0;i<UserCount;i++)
                    {
                        c=1;
                        // The department and project spinners hold Department and Project objects.
                        // Their numbers become strings for the request, and their names are kept
                        // for the local record.
                        dept=String.valueOf(((Department)Adddailytaskfragment.spn_dailytaskdepartments.getSelectedItem()).getDepartmentNo());
                        deptname=String.valueOf(((Department)Adddailytaskfragment.spn_dailytaskdepartments.getSelectedItem()).getDepartmentName());
                        work=Adddailytaskfragment.txt_dailytaskwork.getText().toString();
                        project=String.valueOf(((Project)Adddailytaskfragment.spn_dailytaskproject.getSelectedItem()).getProjectNo());
                        projectname=String.valueOf(((Project)Adddailytaskfragment.spn_dailytaskproject.getSelectedItem()).getProjectName());
                        tasktype=Adddailytaskfragment.spn_dailytasktype.getSelectedItem().toString();
                        priority=String.valueOf(Adddailytaskfragment.spn_dailytaskpriority.getSelectedItem());
                        fpr=String.valueOf(LoadDepartmentMultipleFPRSpinnerAsyncTask.UserID.get(i));
                        fprname=String.valueOf(LoadDepartmentMultipleFPRSpinnerAsyncTask.UserName.get(i));
                        user=String.valueOf(AppData.getCurrentInstance().get_UserNo());
                        username=String.valueOf(AppData.getCurrentInstance().get_DisplayName());
                        // The deadline is the date text and the time text joined by one space.
                        tilldate=Adddailytaskfragment.tv_tilldate.getText().toString()+" "+Adddailytaskfragment.tv_ontime.getText().toString();
                        // ontill and sms are sent as the literal strings ON or TILL and TRUE or
                        // FALSE, taken from the radio button and the checkbox.
                        if(Adddailytaskfragment.radiodailytaskon.isChecked()){
                            ontill="ON";
                        }
                        else{
                            ontill="TILL";
                        }
                        if(Adddailytaskfragment.checkBoxdailytasksendsms.isChecked()){
                            sms="TRUE";
                        }
                        else{
                            sms="FALSE";
                        }
                        // Each execute starts its own task with its own progress dialog; the ten
                        // strings must stay in the order doInBackground reads them.
                        new AddDailytaskAsyncTask(this).execute(work,dept,project,tasktype,priority,fpr,tilldate,user,sms,ontill);
                        load="load";
                        // The local record is added as soon as the request is started, before any
                        // reply arrives, with id 0 and status Pending; dept is parsed back to an
                        // int.
                        tasks = new DailyTask(0,work,Integer.valueOf(dept),projectname,tasktype,priority,fprname,tilldate,deptname,fprname,username,"Pending");
                      recenttask.add(tasks);
                    }
                    // Only a sent form empties the picked ids and names, together; after a failed
                    // validation they stay for the next SAVE.
                    LoadDepartmentMultipleFPRSpinnerAsyncTask.UserID.clear();
                    LoadDepartmentMultipleFPRSpinnerAsyncTask.UserName.clear();
                } else {
                    // A failed validation shows only the first failing message, in a dialog that
                    // must be closed with OK.
                    AlertDialog.Builder oAlertBuilder = new AlertDialog.Builder(this);
                    oAlertBuilder.setTitle("Warning");
                    oAlertBuilder.setMessage(vResult);
                    oAlertBuilder.setPositiveButton("OK", null);
                    oAlertBuilder.setCancelable(false);
                    oAlertBuilder.create().show();
                }
                break;
            case 2:
                ClearControls();
                break;
        }
    }
    /**
     * Checks run in order and the first failure wins; position 0 of each spinner counts as no
     * choice. For example, a form with a department but no project returns the project message
     * even if the work text is also empty.
     */
    private String GetValidation() {
        if (Adddailytaskfragment.spn_dailytaskdepartments.getSelectedItemPosition() == 0)
            return "Department Name is mandatory.";
        if (Adddailytaskfragment.spn_dailytaskproject.getSelectedItemPosition() == 0)
            return "Project Name is mandatory.";
        if (Adddailytaskfragment.spn_dailytasktype.getSelectedItemPosition() == 0)
            return "Task Type is mandatory.";
        if (Adddailytaskfragment.spn_dailytaskpriority.getSelectedItemPosition()==0)
            return "Priority is mandatory.";
        if (Adddailytaskfragment.tv_multiuser.getText().equals(""))
            return "FPR is mandatory.";
        if (Adddailytaskfragment.txt_dailytaskwork.getText().toString().equals(""))
            return "Work is mandatory.";
        return "";
    }
    /**
     * Clears only the work text, and only after SAVE has run its loop at least once (c == 1); the
     * other fields keep their values.
     */
    private void ClearControls(){
        if(c==1){
        Adddailytaskfragment.txt_dailytaskwork.setText("");}
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Selecting the CLEAR tab runs the listener, so returning to this screen clears the work
        // text once c is 1. The null check covers the no-network case, where tabs was never set.
        if (tabs != null)
            tabs.getTabAt(2).select();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id=item.getItemId();
        if(id==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Page 0 is the entry form and page 1 the recent-task page; tabs1 takes its titles from these.
     */
    private void addTabs(ViewPager viewPager) {
        DailytaskfragmentAdapter adapter = new DailytaskfragmentAdapter(getSupportFragmentManager());
        adapter.addFrag(new Adddailytaskfragment(), "Add Tasks");
        adapter.addFrag(new showdailytaskfragment(), "Recent Task");
        viewPager.setAdapter(adapter);
    }
    /**
     * An inner, non-static task, so onPostExecute can call the enclosing activity's ClearControls.
     */
    public class AddDailytaskAsyncTask extends AsyncTask<String, Void, ServiceResponse> {
        private Context _Context;
        private ProgressDialog oProgressDialog;
        public AddDailytaskAsyncTask(Context Context) {
            _Context = Context;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created here on the UI thread before doInBackground starts, which
            // onPostExecute relies on when it dismisses it.
            oProgressDialog = new ProgressDialog(_Context);
            oProgressDialog.setMessage("Please wait...");
            oProgressDialog.setCancelable(false);
            oProgressDialog.show();
        }
        @Override
        protected ServiceResponse doInBackground(String... requestParameter) {
            // Indices 0..9 match the argument order of the execute call in DoOnTabSelected.
            String work=requestParameter[0];
            String dept=requestParameter[1];
            String project=requestParameter[2];
            String tasktype=requestParameter[3];
            String priority=requestParameter[4];
            String fpr=requestParameter[5];
            String tilldate=requestParameter[6];
            String user=requestParameter[7];
            String sms=requestParameter[8];
            String ontill=requestParameter[9];
            // A fresh response is kept as a fallback, so the catch block has an object to fill
            // when the service call throws.
            ServiceResponse objServiceResponse = new ServiceResponse();
            try {
                objServiceResponse = new AddDailyTaskService(_Context).AddDailyTaskEntry(work,dept,project,tasktype,priority,fpr,tilldate,user,sms,ontill);
            } catch (Exception ex) {
                objServiceResponse.setResult("Internal Server Error");
                objServiceResponse.setMessage("It is found that your device is not able to connect to the AddTasks Service. Please check your Internet Connections.");
                // String.valueOf keeps a null message from reaching Log.e.
                Log.e("ADD_DailyTask_ENTRY", String.valueOf(ex.getMessage()));
            }
            return  objServiceResponse;
        }
        @Override
        protected void onPostExecute(ServiceResponse objServiceResponse) {
            super.onPostExecute(objServiceResponse);
            if (oProgressDialog.isShowing()) {
                oProgressDialog.dismiss(); }
            // Only the exact result text "Successfull" counts as success; anything else, including
            // the fallback "Internal Server Error", goes to NetworkHandler.showFailure.
            if (objServiceResponse.getResult().equals("Successfull") ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(_Context);
                builder.setTitle(objServiceResponse.getResult());
                builder.setMessage("Dear " + AppData.getCurrentInstance().get_DisplayName() + ", Task added successfully." );
                // The dialog is not cancelable, so ClearControls runs only when OK is pressed.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClearControls();
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
            } else {
                NetworkHandler.showFailure(_Context, objServiceResponse);
            }
        }
    }


}
