/*
 * Screen that lets the user pick a province and, where the province has cities, a city, then
 * finishes with their names as the result. Provinces load on creation through AreaRepository on an
 * IO thread and go into an AreaListFragment; its taps and save-button presses both go through
 * onAreaSelected. currentStep, set by each fragment's onResume, decides whether a pick loads
 * cities or finishes. Cities replace the province list on the back stack, so back returns to
 * provinces and resets the step to 1. Pending requests are held in one CompositeSubscription and
 * cancelled in onDestroy.
 */
package com.evlelix.group.modules.personalcenter.area;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.toast.ToastUtils;

import rx.Subscription;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SelectAreaActivity extends SimpleActivity implements AreaPickerCallback {

    /**
     * Set by SelectAreaActivity_ViewBinding through ButterKnife.bind, so these fields must stay
     * non-private.
     */
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    Toolbar commonToolbar;

    LinearLayout mContentView;
    RelativeLayout mLoadingView;
    Button mSaveBtn;

    /**
     * 0 until the first list resumes, then 1 for provinces and 2 for cities; a pick at step 0
     * matches no case and does nothing.
     */
    private int currentStep = 0;
    /**
     * Provinces from the current fetch, held between onNext and onCompleted.
     */
    private AreaItem[] areas = null;
    /**
     * Kept from the step 1 pick so a city pick can report the province name with it.
     */
    private AreaItem selectedProvince = null;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onStepChanged(int step) {
        // The fragments call this from onResume, so the guard skips the label update when the same
        // list resumes again.
        if (currentStep != step) {
            currentStep = step;

            String btnTxt;
            // The label choice depends on whether a city list follows: only a regular province
            // list at step 1 leads on to one.
            if (currentStep == 1
                    && selectedProvince != null
                    && !selectedProvince.isMunicipality()
                    && !selectedProvince.isSpecialRegion()) {
                btnTxt = "";
            } else {
                btnTxt = "";
            }

            mSaveBtn.setText(btnTxt);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        ButterKnife.bind(this);
        commonToolbar.setTitle("");
        commonToolbarTitle.setText(R.string.select_area);
        commonToolbarIcon.setImageResource(R.mipmap.ic_toolbar_back);
        commonToolbarIcon.setContentDescription("");
        // onCreate runs on every creation, so the province list is fetched again after a
        // configuration change.
        loadProvinces();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes pending fetches so their callbacks stop reaching the views and fragments of
        // a destroyed activity.
        subscriptions.clear();
    }

    /**
     * Save acts like tapping the list's highlighted entry: the first entry unless another was
     * tapped.
     */
    public void onSaveBtnClicked() {
        FragmentManager fm = getSupportFragmentManager();
        AreaListFragment areaListFragment = (AreaListFragment)
                fm.findFragmentById(R.id.fl_content);
        // The container is empty while provinces are still loading or after a failed load, so the
        // press is ignored then.
        if (areaListFragment != null)
            onAreaSelected(areaListFragment.getSelectedArea());
    }

    public void backPressed(View view) { onBackPressed(); }

    @Override
    public void onAreaSelected(AreaItem area) {

        switch (currentStep) {
            case 1:
                this.selectedProvince = area;

                // areas without a city level finish the selection right away
                if (selectedProvince.isMunicipality()
                        || selectedProvince.isSpecialRegion()) {
                    // The result holds the province name with an empty City extra.
                    Intent data = new Intent();
                    data.putExtra("Province", selectedProvince.getName());
                    data.putExtra("City", "");
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // The step becomes 2 only when the city fragment resumes.
                    loadCities(this.selectedProvince);
                }
                break;
            case 2:
                // selectedProvince was set by the step 1 pick that loaded this list.
                Intent data = new Intent();
                data.putExtra("Province", selectedProvince.getName());
                data.putExtra("City", area.getName());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    private void loadProvinces() {
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        Subscription subscription = AreaRepository.getInstance()
                .fetchProvinces()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AreaItem[]>() {
                    @Override
                    public void onNext(AreaItem[] value) {
                        // The array is only stored here; the fragment is built in onCompleted,
                        // which follows onNext for the single response.
                        areas = value;
                    }

                    @Override
                    public void onCompleted() {
                        mContentView.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);

                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        // No back-stack entry: the province list is the base, so back from it
                        // leaves the activity.
                        ft.replace(R.id.fl_content,
                                AreaListFragment.newInstance(1, areas));
                        ft.commit();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the content comes back without a list and the error message
                        // is shown; nothing retries the request.
                        mContentView.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);
                        ToastUtils.showError(e.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Follows the same flow as loadProvinces, but the list fragment is built straight in onNext
     * from the received array, not from a field.
     */
    private void loadCities(final AreaItem item) {
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        Subscription subscription = AreaRepository.getInstance()
                .fetchCities(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AreaItem[]>() {
                    @Override
                    public void onNext(AreaItem[] value) {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.replace(R.id.fl_content,
                                AreaListFragment.newInstance(2, value));
                        // The back-stack entry lets back pop to the province list, whose onResume
                        // sets the step back to 1.
                        ft.addToBackStack(null);
                        ft.commit();
                    }

                    @Override
                    public void onCompleted() {
                        mContentView.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mContentView.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);
                        ToastUtils.showError(e.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Shows one level of areas by name and reports picks to the host; its step and areas travel in
     * the arguments bundle made by newInstance, so a recreated fragment rebuilds the same list.
     */
    public static class AreaListFragment extends android.support.v4.app.Fragment {

        private int step;
        private AreaItem[] areas;
        private AreaPickerCallback callback;
        /**
         * The entry that save submits; it defaults to the first area when the view is built.
         */
        private AreaItem selectedArea;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The host activity must implement AreaPickerCallback, otherwise this cast throws
            // ClassCastException.
            this.callback = (AreaPickerCallback) context;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle data = getArguments();
            this.step = data.getInt("which");
            android.os.Parcelable[] parcelables = data.getParcelableArray("areas");
            // getParcelableArray returns a Parcelable[], which cannot be cast to AreaItem[];
            // copyOf builds a new array of the right type from the same elements.
            this.areas = java.util.Arrays.copyOf(parcelables, parcelables.length, AreaItem[].class);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(
                    R.layout.fragment_select_area, container, false);

            String[] cities = toNameArray(areas);

            ListView listView = (ListView) rootView.findViewById(R.id.lv_provinces);
            listView.setAdapter(
                    new ArrayAdapter(getContext(), R.layout.listview_select_item, cities));
            listView.setSelection(0);
            // Needs at least one area; the default lets save work before any tap.
            selectedArea = areas[0];
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap records the choice and reports it straight away, without waiting for
                    // save.
                    selectedArea = areas[position];
                    callback.onAreaSelected(selectedArea);
                }
            });

            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Runs on first display and again when the list is popped back to, keeping the host's
            // step in line with the visible list.
            callback.onStepChanged(step);
        }

        public AreaItem getSelectedArea() {
            return selectedArea;
        }

        public static AreaListFragment newInstance(int step, AreaItem[] areas) {
            AreaListFragment fragment = new AreaListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("which", step);
            bundle.putParcelableArray("areas", areas);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Names come out in the same order as areas, so one list position indexes both arrays.
         */
        private String[] toNameArray(AreaItem[] areas) {
            String[] retArr = new String[areas.length];
            for (int i = 0; i < areas.length; i++) {
                retArr[i] = areas[i].getName();
            }
            return retArr;
        }
    }
}
