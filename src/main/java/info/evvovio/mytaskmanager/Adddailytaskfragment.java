/*
 * Builds a daily-task form with department, project, task type and priority spinners, a work text,
 * a till date and time, an ON/TILL choice and a send-SMS box. A text view opens a multi-select
 * list of FPR users. onCreateView fills the department and task-type spinners through async tasks.
 * Choosing a department then loads that department's projects and FPR list, so the project and FPR
 * inputs depend on the department choice. The views sit in public static fields, shared by every
 * instance and pointing at the views of the latest onCreateView. GetValidation checks the inputs
 * in screen order, and DoOnTabSelected copies them into the string fields.
 */
package info.evvovio.mytaskmanager;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.abdeveloper.library.MultiSelectDialog;
import com.abdeveloper.library.MultiSelectModel;

import info.evvovio.common.extensions.DateTimeExtensions;
import info.evvovio.mytaskmanager.adapters.PrioritySpinnerAdapter;
import info.evvovio.mytaskmanager.adapters.TaskTypeSpinnerAdapter;
import info.evvovio.mytaskmanager.datamodels.Department;
import info.evvovio.mytaskmanager.datamodels.Project;
import info.evvovio.mytaskmanager.datamodels.Value;
import info.evvovio.mytaskmanager.tasks.LoadDepartmentMultipleFPRSpinnerAsyncTask;
import info.evvovio.mytaskmanager.tasks.LoadDepartmentsAsyncTask;
import info.evvovio.mytaskmanager.tasks.LoadProjectSpinnerAsyncTask;
import info.evvovio.mytaskmanager.tasks.LoadTaskTypeSpinnerAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class Adddailytaskfragment extends Fragment{


    /**
     * Static, so these hold the views from the most recent onCreateView call and can be reached
     * from other classes without an instance.
     */
    public static Spinner  spn_dailytaskdepartments;
    public static Spinner spn_dailytaskproject;
    public static Spinner spn_dailytasktype;
    public static Spinner spn_dailytaskfpr;
    public static Spinner spn_dailytaskpriority;
    public static EditText txt_dailytaskwork;
    public static TextView tv_tilldate;
    public static TextView tv_ontime;
    public static TextView tv_multiuser;
    public static RadioGroup dailytaskradioGroup;
    public static RadioButton radiodailytaskon;
    public static RadioButton radiodailytasktill;
    public static CheckBox checkBoxdailytasksendsms;
    private String TAG = "Cancel";
    ImageButton btn_tilldate;
    ImageButton btn_ontime;
    MultiSelectDialog multiSelectDialog;
    ArrayList<MultiSelectModel> listOfusers = new ArrayList<>();
    int count = 0;

    String TaskName;
    String DeptNo;
    String ProjectNo;
    String TaskType;
    String Priority;
    String GivenTo;
    String UserNo;
    String TillDate;
    String ontill;
    String sendsms;
    TimePicker simpleTimePicker;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adddailytaskfragment, container, false);
        spn_dailytaskdepartments = (Spinner) view.findViewById(R.id.spn_dailytaskdepartments);
        spn_dailytaskproject = (Spinner) view.findViewById(R.id.spn_dailytaskproject);
        spn_dailytasktype = (Spinner) view.findViewById(R.id.spn_dailytasktype);
        spn_dailytaskpriority = (Spinner) view.findViewById(R.id.spn_dailytaskpriority);
        txt_dailytaskwork=(EditText)view.findViewById(R.id.txt_dailytaskwork);
        tv_tilldate=(TextView)view.findViewById(R.id.tv_tilldate);
        tv_multiuser=(TextView)view.findViewById(R.id.tv_multiuser);
        tv_ontime=(TextView)view.findViewById(R.id.tv_ontime);
        btn_tilldate=(ImageButton)view.findViewById(R.id.btn_tilldate);
        btn_ontime=(ImageButton)view.findViewById(R.id.btn_ontime);
        dailytaskradioGroup=(RadioGroup)view.findViewById(R.id.dailytaskradioGroup);
        radiodailytaskon=(RadioButton)view.findViewById(R.id.radiodailytaskon);
        radiodailytasktill=(RadioButton)view.findViewById(R.id.radiodailytasktill);
        checkBoxdailytasksendsms=(CheckBox)view.findViewById(R.id.checkBoxdailytasksendsms);



        btn_tilldate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SelectDateFragment().show(getFragmentManager(), "DatePicker");
            }
        });

        tv_multiuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LoadDepartmentMultipleFPRSpinnerAsyncTask builds its static dialog only after a
                // department other than "Select" is chosen; until then the tap does nothing.
                if (LoadDepartmentMultipleFPRSpinnerAsyncTask.multiSelectDialog != null)
                    LoadDepartmentMultipleFPRSpinnerAsyncTask.multiSelectDialog.show(getFragmentManager(), "multiSelectDialog");
            }
        });
        btn_ontime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePickerFragment1().show(getFragmentManager(), "TimePicker");
            }
        });
        // The till date defaults to today, formatted with DateTimeExtensions.TrippleMFormat.
        Date oDate = new Date();
        tv_tilldate.setText(DateTimeExtensions.TrippleMFormat.format(oDate));

        // Hour and minute are joined without padding, so 9:05 shows as "9:5" while 14:30 shows as
        // "14:30".
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();
        tv_ontime.setText(now.hour+":"+now.minute);


        // This listener also fires for the initial selection once the department list is set. The
        // "Select" placeholder is skipped, so nothing loads until a real department is chosen. The
        // cast requires the department adapter's items to be Department objects.
        spn_dailytaskdepartments.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String  DeptName = String.valueOf(((Department)spn_dailytaskdepartments.getSelectedItem()).getDepartmentName());
                if (!DeptName.equals("Select")) {
                    // Each department change starts a new FPR list and project list for that
                    // department and empties the FPR text. GetValidation then reports FPR as
                    // missing until users are picked again.
                    new LoadDepartmentMultipleFPRSpinnerAsyncTask(getActivity(), DeptName).execute("");
                    new LoadProjectSpinnerAsyncTask(getActivity(), spn_dailytaskproject, DeptName).execute();
                    tv_multiuser.setText("");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Clearing the group first and then checking TILL makes TILL the default, so ontill
        // becomes "TILL" unless the user picks ON. The SMS box starts checked.
        dailytaskradioGroup.clearCheck();
        radiodailytasktill.setChecked(true);
        radiodailytaskon.setChecked(false);
        checkBoxdailytasksendsms.setChecked(true);

        new LoadDepartmentsAsyncTask(getActivity(), spn_dailytaskdepartments).execute("1");
        new LoadTaskTypeSpinnerAsyncTask(getActivity(), spn_dailytasktype).execute();

        // Positions are fixed as 0 Select, 1 High, 2 Low and 3 Medium. setSelection(3) makes
        // Medium the default, and GetValidation rejects only the placeholder at position 0.
        List<Value> lstSampleValues = new ArrayList<Value>();
        lstSampleValues.add(0, new Value(0, "Select"));
        lstSampleValues.add(1, new Value(1,"High"));
        lstSampleValues.add(2, new Value(2,"Low"));
        lstSampleValues.add(3, new Value(3,"Medium"));

        spn_dailytaskpriority.setAdapter(new PrioritySpinnerAdapter(getActivity(),lstSampleValues));
        spn_dailytaskpriority.setSelection(3);

        // Until a department is chosen, the project spinner holds only a "Select" placeholder at
        // position 0, so validation reports the project as missing. LoadProjectSpinnerAsyncTask,
        // started from the department listener, is handed this same spinner.
        List<Value> LstValues = new ArrayList<Value>();
        LstValues.add(0, new Value(0, "Select"));
        if (spn_dailytaskproject != null) {
            spn_dailytaskproject.setAdapter(new TaskTypeSpinnerAdapter(getActivity(), LstValues));
            spn_dailytaskproject.setSelection(0);
        }
        return view;
    }
    /**
     * Receives the date picked in the dialog that onCreateDialog builds.
     */
    private DatePickerDialog.OnDateSetListener oDatePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            Calendar myCal = new GregorianCalendar();
            // selectedMonth is zero-based, as Calendar expects, so it goes to set() unchanged;
            // month 0 is January.
            myCal.set(selectedYear,selectedMonth,selectedDay);
            String myFormat = "yyyy-MMM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String dateInString = sdf.format(myCal.getTime());
            tv_tilldate.setText(DateTimeExtensions.TrippleMFormat.format(dateInString));
        }
    };

    @Deprecated
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                return new DatePickerDialog(getActivity(), oDatePickerListener,
                        Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        }
        return null;
    }
    /**
     * Only position 1 is handled. When validation passes, the loop runs once per entry in
     * LoadDepartmentMultipleFPRSpinnerAsyncTask.UserID, and each pass reads the same views into
     * the fields. The fields therefore end up holding the form's current values, and with an empty
     * UserID list none of them are set.
     */
    private void DoOnTabSelected(int position) {
        switch (position) {
            case 1:
                final String validation = GetValidation();
                if (validation.equals("")) {
                   for (int i = 0;i < LoadDepartmentMultipleFPRSpinnerAsyncTask.UserID.size();i++){
                       TaskName=txt_dailytaskwork.getText().toString();
                       DeptNo=String.valueOf(((Department)spn_dailytaskdepartments.getSelectedItem()).getDepartmentNo());
                       // These casts need Department items in the department adapter and Project
                       // items in the project adapter once a real project is selected.
                       ProjectNo= String.valueOf(((Project) spn_dailytaskproject.getSelectedItem()).getProjectNo());
                       TaskType=spn_dailytasktype.getSelectedItem().toString();
                       Priority = String.valueOf(spn_dailytaskpriority.getSelectedItem());
                       UserNo= String.valueOf(AppData.getCurrentInstance().get_UserNo());
                       // TillDate is the date text, one space, then the time text from tv_ontime,
                       // so it carries whatever format those two views show.
                       TillDate=tv_tilldate.getText().toString()+" "+tv_ontime.getText().toString();

                       // ontill is "ON" only when the ON button is checked. In every other case,
                       // including when neither button is checked, it is "TILL".
                       if (radiodailytaskon.isChecked())
                           ontill="ON";
                       else
                           ontill="TILL";

                       if (checkBoxdailytasksendsms.isChecked())
                           sendsms="TRUE";
                       else
                           sendsms="FALSE";

                   }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Warning");
                    builder.setMessage(validation);
                    builder.setPositiveButton("OK",null);
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
        }
    }
  private String GetValidation() {

            // Checks run in screen order and the first failure wins. Position 0 is each spinner's
            // "Select" placeholder. The FPR and work texts are compared untrimmed, so text made
            // only of spaces passes.
            if (spn_dailytaskdepartments.getSelectedItemPosition() == 0)
                return "Department Name is mandatory.";
        else if (spn_dailytaskproject.getSelectedItemPosition() == 0)
            return "Project Name is mandatory.";
        else if (spn_dailytasktype.getSelectedItemPosition() == 0)
            return "Task Type is mandatory.";
        else if (spn_dailytaskpriority.getSelectedItemPosition() == 0)
            return "Priority is mandatory.";
        else if (tv_multiuser.getText().toString().equals(""))
            return "FPR is mandatory.";
      else if (txt_dailytaskwork.getText().toString().equals(""))
            return "Work is mandatory.";

        else
            return "";
    }



}
