/*
 * Shows an OptionGroup's photos in a grid and returns the tapped one to the caller. setSource must
 * be called before onActivityCreated, which titles the toolbar and builds the adapter from the
 * group's options. A tap sets the hosting activity's result to a file Uri for the photo and
 * finishes that activity.
 */
package com.evlelix.group.modules.job.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.modules.job.adapter.PhotoGridAdapter;
import com.evlelix.group.modules.job.callback.Option;
import com.evlelix.group.modules.job.callback.OptionGroup;

import java.io.File;

public class PhotosFragment extends Fragment implements AdapterView.OnItemClickListener {
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    GridView mGridView;
    private PhotoGridAdapter adapter;
    private OptionGroup source;

    /**
     * Must be set before onActivityCreated; a null source throws there.
     */
    public void setSource(OptionGroup source) {
        this.source = source;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarTitle(source.getTitle());
        adapter = new PhotoGridAdapter(getActivity(), source.getOptions());
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photos, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onClick(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Option option = adapter.getItem(position);
        Intent it = new Intent();
        it.setData(Uri.fromFile(new File(option.getValue())));
        getActivity().setResult(Activity.RESULT_OK, it);
        getActivity().finish();
    }

    /**
     * Does nothing until onActivityCreated has made the adapter, then reloads the grid from the
     * group's current options.
     */
    public void refreshPhotos() {
        if (adapter != null) {
            adapter.setItems(source.getOptions());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the activity title and the toolbar text, and gives the icon the back arrow.
     */
    protected void setToolbarTitle(String title) {
        getActivity().setTitle(title);
        commonToolbarTitle.setText(title);
        commonToolbarIcon.setImageResource(R.mipmap.ic_back);
    }
}
