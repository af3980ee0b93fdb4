/*
 * Screen that picks a birth date in three lists, year, then month, then day, and finishes with the
 * date as a Date extra named BirthDate. The activity keeps a Calendar seeded from an optional
 * incoming BirthDate. Each step's fragment gets that Calendar in its arguments and limits its
 * choices so no date after today is offered. A pick goes through onValueSelected, which sets the
 * field and pushes the next fragment on the back stack. currentStep follows the fragment on screen
 * because each fragment reports its step from onResume, and the save button submits the current
 * fragment's value the same way a tap does.
 */
package com.evlelix.group.modules.personalcenter.birth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;

import java.util.Calendar;
import java.util.Date;

public class SelectBirthActivity extends SimpleActivity implements BirthPickerCallback {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    Toolbar commonToolbar;

    Button mSaveBtn;

    /**
     * Starts at the current time; onCreate overwrites it with the incoming date when one is
     * passed.
     */
    private Calendar calendar = Calendar.getInstance();
    /*
      step 1 : selecting the year
           2 : selecting the month
           3 : selecting the day
      */
    int currentStep = 0;

    @Override
    public void onStepChanged(int step) {
        // Fragments report from onResume, so this fires on each forward move and each back-stack
        // pop; the guard skips repeats of the same step.
        if (currentStep != step) {
            currentStep = step;

            String btnTxt = "";
            switch (currentStep) {
                case 3:
                    btnTxt = "";
                    break;
                default:
                    btnTxt = "";
                    break;
            }

            mSaveBtn.setText(btnTxt);
        }
    }

    @Override
    public void onValueSelected(int value) {
        FragmentManager fm = getSupportFragmentManager();
        // Guards against a call before the year list is in place.
        if (fm.findFragmentById(R.id.fl_content) == null)
            return;

        FragmentTransaction ft = fm.beginTransaction();

        switch (currentStep) {
            case 1:
                // Year and month go through setKeepingDay so the kept day stays valid in the new
                // month; the month step's value is 0-based, as Calendar.MONTH expects.
                setKeepingDay(calendar, Calendar.YEAR, value);
                // Each new fragment gets the activity's calendar as its starting date, and the
                // back-stack entry lets back return to the previous list.
                ft.replace(R.id.fl_content, MonthFragment.newInstance(calendar));
                ft.addToBackStack(null);
                ft.commit();
                break;
            case 2:
                setKeepingDay(calendar, Calendar.MONTH, value);
                ft.replace(R.id.fl_content, DayFragment.newInstance(calendar));
                ft.addToBackStack(null);
                ft.commit();
                break;
            case 3:
                // The day needs no clamping, since the day list only offers days that exist in the
                // chosen month.
                calendar.set(Calendar.DAY_OF_MONTH, value);
                Intent data = new Intent();
                // Date is Serializable, so the caller reads it back with getSerializableExtra.
                data.putExtra("BirthDate", calendar.getTime());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_birth);
        ButterKnife.bind(this);

        // The extra is optional; without it the calendar keeps today's date.
        Date date = (Date)getIntent().getSerializableExtra("BirthDate");
        if (date != null)
            calendar.setTime(date);
        commonToolbar.setTitle("");
        commonToolbarTitle.setText(R.string.select_birth);
        commonToolbarIcon.setImageResource(R.mipmap.ic_toolbar_back);
        commonToolbarIcon.setContentDescription("");

        // On first creation the year list is shown; after recreation the FragmentManager restores
        // the fragments and only the step is read back.
        if (savedInstanceState == null) {
            currentStep = 1;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fl_content,
                    YearFragment.newInstance(calendar));
            ft.commit();
        } else {
            this.currentStep = savedInstanceState.getInt("CurId");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the step matches the restored fragment before that fragment resumes.
        outState.putInt("CurId", currentStep);
    }

    public void backPressed(View view) { onBackPressed(); }

    /**
     * Sets the year or the month and keeps the day inside the new month: a 31st picked into a
     * shorter month becomes its last day, where the lenient calendar rolled it into the next month.
     */
    static void setKeepingDay(Calendar calendar, int field, int value) {
        // For example, 29 February 2000 with the year set to 2001: day 29 is kept, the day is set
        // to 1, the year to 2001, and the day then becomes min(29, 28) = 28.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(field, value);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Called by the save button: reads the highlighted value of the list on screen and submits it
     * as if it were tapped.
     */
    public void saveSelected() {
        Fragment currentFrag
                = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (currentFrag != null)
            switch (currentStep) {
                case 1:
                    YearFragment year = (YearFragment)currentFrag;
                    onValueSelected(year.getYear());
                    break;
                case 2:
                    MonthFragment month = (MonthFragment)currentFrag;
                    onValueSelected(month.getMonth());
                    break;
                case 3:
                    DayFragment day = (DayFragment)currentFrag;
                    onValueSelected(day.getDay());
                    break;
            }
    }

    /**
     * Lists the years from 1900 to this year; list position p stands for the year 1900 + p.
     */
    public static class YearFragment extends Fragment {

        private Calendar calendar;
        private String[] years;
        private BirthPickerCallback callback;
        private ListView listView;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            this.callback = (BirthPickerCallback) context;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();

            this.calendar = (Calendar)args.getSerializable("date");
            populateYears();
        }

        private void populateYears(){
            // For example, in 2024 this makes 125 entries, 1900 to 2024.
            int okStart = 1900;
            Calendar now = Calendar.getInstance();
            int okEnd = now.get(Calendar.YEAR); //this year
            int maxYears = okEnd - okStart + 1;
            years = new String[maxYears];
            for(int i = 0; i < maxYears; i++){
                years[i] = String.valueOf(okStart+i);
            }
            if (this.calendar.compareTo(now) == 0) {
                calendar.set(Calendar.YEAR, 1980);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_select_year, container, false);

            this.listView = (ListView) rootView.findViewById(R.id.year_list);
            this.listView.setAdapter(new ArrayAdapter(getContext(), R.layout.listview_select_item, years));
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View item, int position, long id) {
                    int value = position + 1900;
                    // The fragment's own calendar is updated too, so getYear reflects the tap.
                    setKeepingDay(calendar, Calendar.YEAR, value);
                    callback.onValueSelected(value);
                }
            });
            // Scrolls to the calendar's year, using the same position-to-year mapping in reverse.
            this.listView.setSelection(calendar.get(Calendar.YEAR) - 1900);
            this.listView.requestFocus();
            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();
            callback.onStepChanged(1);
        }

        /**
         * The year that save submits: the seeded year unless one was tapped.
         */
        public int getYear() {
            return calendar.get(Calendar.YEAR);
        }

        public static YearFragment newInstance(Calendar calendar) {
            YearFragment fragment = new YearFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("date", calendar);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Lists months as 1 to 12 but works in 0-based Calendar.MONTH values; list position p is month
     * p.
     */
    public static class MonthFragment extends Fragment {

        private Calendar calendar;
        private String[] months;
        private BirthPickerCallback callback;
        private ListView listView;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            this.callback = (BirthPickerCallback)context;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            this.calendar = (Calendar)args.getSerializable("date");
            populateMonths();
        }

        private void populateMonths(){
            Calendar now = Calendar.getInstance();
            int maxMonth = 12;
            // In the current year only months up to now are offered; for example, in May (MONTH 4)
            // the list runs 1 to 5.
            if (this.calendar.get(Calendar.YEAR)
                    == now.get(Calendar.YEAR))
                maxMonth = now.get(Calendar.MONTH) + 1;
            months = new String[maxMonth];
            for(int i = 0; i < maxMonth; i++){
                months[i] = String.valueOf(i + 1);
            }
            // A preselected month past the last offered one is pulled back to it; for example,
            // September (8) becomes May (4), with the day kept valid.
            if (calendar.get(Calendar.MONTH) + 1 > maxMonth)
                setKeepingDay(calendar, Calendar.MONTH, maxMonth - 1);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_select_month, container, false);
            this.listView = (ListView) rootView.findViewById(R.id.month_list);
            this.listView.setAdapter(new ArrayAdapter(getContext(), R.layout.listview_select_item, months));
            // setSelection takes the 0-based month directly as the list position.
            this.listView.setSelection(calendar.get(Calendar.MONTH));
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View item, int position, long id) {
                    setKeepingDay(calendar, Calendar.MONTH, position);
                    // Reports the 0-based position, which onValueSelected stores into
                    // Calendar.MONTH unchanged.
                    callback.onValueSelected(position);
                }
            });
            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();
            callback.onStepChanged(2);
        }

        public int getMonth() {
            return  calendar.get(Calendar.MONTH);
        }

        public static MonthFragment newInstance(Calendar calendar) {
            MonthFragment fragment = new MonthFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("date", calendar);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Lists days from 1 up to the month's length, or up to today in the current month; list
     * position p is day p + 1.
     */
    public static class DayFragment extends Fragment {

        private Calendar calendar;
        private String[] days;
        private BirthPickerCallback callback;
        private ListView listView;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            this.callback = (BirthPickerCallback)context;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            this.calendar = (Calendar)args.getSerializable("date");
            populateDays();
        }

        private void populateDays() {
            // getActualMaximum gives the real length, for example 28 for February 2023 and 29 for
            // February 2024.
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            Calendar now = Calendar.getInstance();

            // no days after today in the current month
            if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && calendar.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                maxDay = now.get(Calendar.DAY_OF_MONTH);
                // For example, on the 10th, a preselected 25th of this month becomes the 10th, so
                // the selection falls inside the list.
                if (calendar.get(Calendar.DAY_OF_MONTH) > maxDay)
                    calendar.set(Calendar.DAY_OF_MONTH, maxDay);
            }

            days = new String[maxDay];
            for (int i = 0; i < maxDay; i++) {
                days[i] = String.valueOf(i + 1);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_select_day, container, false);

            this.listView = (ListView) rootView.findViewById(R.id.day_list);
            this.listView.setAdapter(new ArrayAdapter(getContext(), R.layout.listview_select_item, days));
            // The day is 1-based and the list position 0-based, hence the minus one.
            this.listView.setSelection(calendar.get(Calendar.DAY_OF_MONTH) - 1);
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View item, int position, long id) {
                    calendar.set(Calendar.DAY_OF_MONTH, position + 1);
                    // The day is passed 1-based, as Calendar.DAY_OF_MONTH expects.
                    callback.onValueSelected(position + 1);
                }
            });

            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();
            callback.onStepChanged(3);
        }

        /**
         * The seeded or clamped day unless one was tapped; this is what save submits.
         */
        public int getDay() {
            return calendar.get(Calendar.DAY_OF_MONTH);
        }

        public static DayFragment newInstance(Calendar calendar) {
            DayFragment fragment = new DayFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("date", calendar);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
