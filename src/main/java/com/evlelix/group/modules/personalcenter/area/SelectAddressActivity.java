/*
 * Walks the user through a province, city, district and town choice, showing each level as an
 * AreaListFragment in the content layout and fetching the next level's list from AreaRepository
 * when an item is tapped. The fragment reports its level to the activity in onResume, and
 * onAreaSelected uses that level to decide which selection to store and which list to fetch next.
 * Saving needs a province and a city; it posts an AddressEvent with all four selections, the later
 * ones possibly null, on RxBus and finishes. An empty district or town list ends the walk by
 * saving at once, while an empty province or city list only shows a message.
 */
package com.evlelix.group.modules.personalcenter.area;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.AddressEvent;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.common.activity.SimpleActivity;

import rx.Observer;
import rx.Subscription;

/**
 * 选区
 */
public class SelectAddressActivity extends SimpleActivity implements AreaPickerCallback {

    Toolbar commonToolbar;
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    LinearLayout mContentView;
    RelativeLayout mLoadingView;
    Button mSaveBtn;

    /**
     * Level of the list on screen, 1 for provinces up to 4 for towns, set only through
     * onStepChanged; it is 0 until the first fragment resumes, and onAreaSelected matches no
     * branch at 0.
     */
    private int level = 0;
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Latest list fetched for each level; the fragment on screen works from its own copy taken
     * from its arguments.
     */
    private AreaItem[] provinces, cities, districts, towns;
    /**
     * District and town stay null when the chosen city or district has no sub-areas, and the
     * AddressEvent then carries null for them.
     */
    private AreaItem selectedProvince, selectedCity, selectedDistrict, selectedTown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);

        commonToolbar.setTitle("");
        commonToolbarTitle.setText(R.string.select_address);
        commonToolbarIcon.setImageResource(R.mipmap.common_back_icon);
        commonToolbarIcon.setContentDescription("返回");

        loadProvinces();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending area fetches so their callbacks do not change views or commit fragment
        // transactions after the activity is gone.
        subscriptions.clear();
    }

    public void backPressed(View v) {
        onBackPressed();
    }

    public void onSaveBtnClicked() {
        // Province and city are required; district and town are optional, which lets the
        // empty-list paths in loadDistricts and loadTowns save with only the levels found.
        if (selectedProvince == null) {
            ToastUtils.showWarning("请先选择省份");
            return;
        }
        if (selectedCity == null) {
            ToastUtils.showWarning("请先选择城市");
            return;
        }
        RxBus.getInstance().postWithKey(AddressEvent.class,
            new AddressEvent(selectedProvince, selectedCity, selectedDistrict, selectedTown));
        finish();
    }

    @Override
    public void onStepChanged(int step) {
        // Only a real change of level resets the button text, so resuming the same fragment again
        // changes nothing.
        if (level != step) {
            level = step;
            mSaveBtn.setText("保存");
        }
    }

    @Override
    public void onAreaSelected(AreaItem curArea) {
        // Example: tapping a city while the level-2 list is shown stores it as selectedCity and
        // fetches its districts; a tap at level 4 stores the town and saves at once, since there
        // is no deeper level.
        if (level == 1) {
            selectedProvince = curArea;
            loadCities(selectedProvince);
        } else if (level == 2) {
            selectedCity = curArea;
            loadDistricts(selectedCity);
        } else if (level == 3) {
            selectedDistrict = curArea;
            loadTowns(selectedDistrict);
        } else if (level == 4) {
            selectedTown = curArea;
            onSaveBtnClicked();
        }
    }

    private void loadProvinces() {
        // Content is hidden behind the loading view until onCompleted or onError shows it again.
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        Subscription subscription = AreaRepository.getInstance()
            .fetchProvinces()
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Observer<AreaItem[]>() {
                @Override
                public void onNext(AreaItem[] list) {
                    provinces = list;
                    // With no provinces no fragment is shown, so nothing can be picked.
                    if (provinces == null || provinces.length == 0) {
                        ToastUtils.showSuccessImmediate("省份列表为空!");
                        return;
                    }
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // replace keeps only one level's list in content_layout at a time; the level
                    // number passed here is what the fragment later reports through onStepChanged.
                    transaction.replace(R.id.content_layout, AreaListFragment.newInstance(1, provinces));
                    transaction.commit();
                }

                @Override
                public void onCompleted() {
                    // onCompleted follows onNext, so the new fragment transaction is already
                    // committed when the content becomes visible again.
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

    private void loadCities(AreaItem pro) {
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        Subscription subscription = AreaRepository.getInstance()
            .fetchCities(pro)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Observer<AreaItem[]>() {
                @Override
                public void onNext(AreaItem[] list) {
                    cities = list;
                    if (cities == null || cities.length == 0) {
                        ToastUtils.showSuccessImmediate("城市列表为空!");
                        return;
                    }
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_layout, AreaListFragment.newInstance(2, list));
                    transaction.commit();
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

    private void loadDistricts(AreaItem city) {
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        Subscription subscription = AreaRepository.getInstance()
            .fetchDistricts(city)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Observer<AreaItem[]>() {
                @Override
                public void onNext(AreaItem[] list) {
                    districts = list;
                    if (districts == null || districts.length == 0) {
                        // A city with no districts ends the walk: onSaveBtnClicked posts the
                        // selections made so far and finishes.
                        onSaveBtnClicked();
                        return;
                    }
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_layout, AreaListFragment.newInstance(3, list));
                    transaction.commit();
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

    private void loadTowns(AreaItem district) {
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        Subscription subscription = AreaRepository.getInstance()
            .fetchTowns(district)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Observer<AreaItem[]>() {
                @Override
                public void onNext(AreaItem[] list) {
                    towns = list;
                    if (towns == null || towns.length == 0) {
                        // Likewise a district with no towns is saved without a town.
                        onSaveBtnClicked();
                        return;
                    }
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_layout, AreaListFragment.newInstance(4, list));
                    transaction.commit();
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
     * Shows one level's areas as plain names; the host activity must implement AreaPickerCallback,
     * since onAttach casts its context to it.
     */
    public static class AreaListFragment extends Fragment {
        private int level;
        private AreaItem[] areas;
        private AreaItem selectedItem;
        private AreaPickerCallback listener;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            listener = (AreaPickerCallback) context;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            // Arguments come from newInstance, so both keys are set; "which" is the level, 1 to 4
            // as passed by the activity.
            level = args.getInt("which");
            android.os.Parcelable[] parcelables = args.getParcelableArray("areas");
            // getParcelableArray returns a Parcelable[], which cannot be cast straight to
            // AreaItem[]; copyOf with AreaItem[].class builds an array of the right type and
            // throws ArrayStoreException for any element that is not an AreaItem.
            areas = java.util.Arrays.copyOf(parcelables, parcelables.length, AreaItem[].class);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_select_address_list, container, false);
            String[] names = toNames(areas);

            ListView listView = view.findViewById(R.id.list_view);

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.text_view, names);
            listView.setAdapter(adapter);
            listView.setSelection(0);
            // areas[0] exists because the activity only creates this fragment for a non-empty
            // list; the first item counts as selected until a tap changes it.
            selectedItem = areas[0];
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes areas directly because the adapter's names were built from
                    // areas in the same order.
                    selectedItem = areas[position];
                    listener.onAreaSelected(selectedItem);
                }
            });
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Reporting on resume means the activity's level follows whichever fragment is
            // actually showing after a replace.
            listener.onStepChanged(level);
        }

        public static AreaListFragment newInstance(int which, AreaItem[] areas) {
            AreaListFragment fragment = new AreaListFragment();
            Bundle args = new Bundle();
            args.putInt("which", which);
            args.putParcelableArray("areas", areas);
            fragment.setArguments(args);
            return fragment;
        }

        private String[] toNames(AreaItem[] items) {
            // One name per area, index for index, so list positions map back to areas.
            String[] matchedStrings = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                matchedStrings[i] = items[i].getName();
            }
            return matchedStrings;
        }
    }
}
