/*
 * Shows forum sections as a ranked list in which the rank comes from the row's position, not from
 * the data. The top ten rows show a rank badge and a popularity line, with the badge background
 * and text colour depending on the position. Each row also gets a spoken description made of the
 * title, popularity, rank and, if present, the description. Tapping a row opens that section's
 * topic screen.
 */
package com.evlelix.group.common.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.forum.entity.Section;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.plate.TopicActivity;

import java.util.List;

public class OpenPlateAdapter extends BaseQuickAdapter<Section, BaseViewHolder> implements
        BaseQuickAdapter.OnItemClickListener {

    public OpenPlateAdapter(List<Section> datas) {
        super(R.layout.item_open_plate, datas);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Section section) {
        // The rank, the colours and the visibility below are all derived from this position, so
        // reordering the data reorders the ranks.
        int position = helper.getAdapterPosition();

        TextView tvSectionName = (TextView) helper.getView(R.id.tvSectionName);
        TextView tvSectionHot = (TextView) helper.getView(R.id.tvSectionHot);

        Button btnInddex = (Button) helper.getView(R.id.btnIndex);
        RelativeLayout label = (RelativeLayout) helper.getView(R.id.label);

        StringBuilder r = new StringBuilder();

        tvSectionName.setText(section.getTitle());
        r.append(section.getTitle());

        tvSectionHot.setText(
                "人气值 " + GroupUtils.formatCount(section.getPopularity())
        );

        if (r.length() > 0) {
            r.append(",");
        }
        // The spoken text appends the raw popularity value, while the visible text uses the
        // formatted count.
        r.append("人气值 [n2]").append(section.getPopularity());

        // Position 0 is shown as rank "1", position 9 as "10".
        int rank = position + 1;
        btnInddex.setText(String.valueOf(rank));

        if (r.length() > 0) {
            r.append(",");
        }
        r.append("当前排名:").append(String.valueOf(rank));

        if (!TextUtils.isEmpty(section.getDescription() )) {
            if (r.length() > 0) {
                r.append(",");
            }
            r.append(section.getDescription());
        }

        label.setContentDescription(r.toString());

        // Both views are made visible again first, because recycled rows may have been hidden by
        // the position > 9 branch at an earlier bind.
        tvSectionHot.setVisibility(View.VISIBLE);
        btnInddex.setVisibility(View.VISIBLE);
        // Only the first row uses the normal text colour for popularity; every later row is red.
        if (position == 0) {
            tvSectionHot.setTextColor( ContextCompat.getColor(mContext, R.color.cm_text_color));
        } else {
            tvSectionHot.setTextColor( ContextCompat.getColor(mContext, R.color.cm_red));
        }

        // Positions 0 to 2 (ranks 1 to 3) get the red badge background; all later rows get the
        // other one.
        if (position < 3) {
            btnInddex.setBackgroundResource(R.drawable.icon_tab_article_index_red);
        } else {
            btnInddex.setBackgroundResource(R.drawable.icon_tab_article_index_yellew);
        }
        // From position 10 (rank 11) on, neither the rank nor the popularity is shown. The spoken
        // description still includes both.
        if (position > 9) {
            tvSectionHot.setVisibility(View.GONE);
            btnInddex.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A missing item is ignored. Otherwise the section's title and id are passed on, with
        // fixed values for the remaining arguments.
        Section item = (Section) adapter.getItem(position);
        if (item == null) {
            return;
        }
        TopicActivity.start(
                mContext,
                item.getTitle(),
                null,
                null,
                item.getId()
                , true,
                false,
                true
        );
    }
}
