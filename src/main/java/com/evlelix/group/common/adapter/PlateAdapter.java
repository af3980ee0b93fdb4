/*
 * Shows forum sections as rows of item_plate with each section's title. The row layout's content
 * description is the title alone, or the title plus a comma and the description when that is not
 * empty. Drawing the last row of a list of at least 20 sections calls disablePushLoadMore on the
 * hosting PagedListActivity, as MainPostAdapter does.
 */
package com.evlelix.group.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvator.forum.entity.Section;
import com.evlelix.group.R;
import com.evlelix.group.modules.PagedListActivity;

import java.util.List;

public class PlateAdapter extends BaseAdapter {
	
	private Context ctx;
	private List<Section> list;
	private LayoutInflater mInflater;
	

	public PlateAdapter(Context ctx, List<Section> mList) {
		super();
		this.ctx = ctx;
		this.list = mList;
		mInflater = LayoutInflater.from(ctx);
	}
	@Override
	public int getCount() {
		// A null list yields no rows, so getView is not called then.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Loads more only when at least 20 sections are listed and the last row is drawn. The
		// context must be a PagedListActivity.
		if (list.size()>=20&&position == list.size()-1) {
			PagedListActivity listActivity=(PagedListActivity)ctx;
			listActivity.disablePushLoadMore();
		}
		final Section section = list.get(position);
		ViewHolder holder = null;
		// A new row is inflated only when there is no recycled view. Its holder is kept as the tag
		// so later binds skip the view lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_plate, parent, false);
			holder.themeView = (TextView) convertView.findViewById(R.id.main_plate_item_textview);
			holder.imageView=(ImageView)convertView.findViewById(R.id.main_plate_item_icon);
			holder.layout=(RelativeLayout)convertView.findViewById(R.id.item_plate_relative);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.themeView.setText(section.getTitle());
		// The content description is rewritten on every bind, so a recycled row never keeps the
		// old text. For example, title A with description B gives "A,B", and an empty description
		// leaves "A".
		holder.layout.setContentDescription(section.getTitle());
		if (!TextUtils.isEmpty(section.getDescription())) {
			holder.layout.setContentDescription(section.getTitle()+","+section.getDescription());
		}
		return convertView;
	}

	/**
	 * Caches a row's views. It is reached through the row tag set when the row is inflated.
	 */
	class ViewHolder {
		public TextView themeView;
		public ImageView imageView;
		public RelativeLayout layout;
	}
}
