/*
 * Finds each of TopicActivity's thirteen view fields in the source view by resource id and stores
 * it in the package-private field of the same name. findRequiredViewAsType and findRequiredView
 * fail with an exception when an id is absent, and castView fails when the type differs. The
 * description string names the field in that failure. Three views also get
 * DebouncingOnClickListener instances that forward to onViewClicked, which switches on the clicked
 * view's id. This is what links the layout's post button, search layout and unmute view to the
 * activity's handlers.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.base.RecycleActivity_ViewBinding;

public class TopicActivity_ViewBinding extends RecycleActivity_ViewBinding {
    public TopicActivity_ViewBinding(TopicActivity target, View source) {
        super(target, source);

        target.showForbiddenPostTextviewT = Utils.findRequiredViewAsType(source, R.id.show_forbidden_postT, "field 'showForbiddenPostTextviewT'", TextView.class);
        target.showForbiddenPost = Utils.findRequiredViewAsType(source, R.id.showForbiddenPost, "field 'showForbiddenPost'", RelativeLayout.class);
        target.openTopTextviewT = Utils.findRequiredViewAsType(source, R.id.open_top_textviewT, "field 'openTopTextviewT'", TextView.class);
        target.openTopView = Utils.findRequiredViewAsType(source, R.id.open_top_view, "field 'openTopView'", RelativeLayout.class);
        target.postingEdittext = Utils.findRequiredViewAsType(source, R.id.postingEdittext, "field 'postingEdittext'", TextView.class);
        // The same View object is first found, then cast into the field and given the click
        // listener. So the field and the clickable view are one instance.
        View view1 = Utils.findRequiredView(source, R.id.postingPushlishNewpost, "field 'postingPushlishNewpost' and method 'onViewClicked'");
        target.postingPushlishNewpost = Utils.castView(view1, R.id.postingPushlishNewpost, "field 'postingPushlishNewpost'", Button.class);
        // DebouncingOnClickListener ignores clicks arriving too soon after one it has just passed
        // on, so a double tap opens the post dialog once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });

        target.textviewForrecordCountLayout = Utils.findRequiredViewAsType(source, R.id.textviewForrecordCountLayout, "field 'textviewForrecordCountLayout'", LinearLayout.class);
        target.textviewForrecordCountRelay = Utils.findRequiredViewAsType(source, R.id.textviewForrecordCountRelay, "field 'textviewForrecordCountRelay'", RelativeLayout.class);
        target.forumPostingCount = Utils.findRequiredViewAsType(source, R.id.forum_posting_count, "field 'forumPostingCount'", TextView.class);
        target.textviewForrecordCount = Utils.findRequiredViewAsType(source, R.id.textviewForrecordCount, "field 'textviewForrecordCount'", TextView.class);
        // Clicking the posting layout reaches the forum_mine_menu_postting_layout case, which
        // opens SearchActivity.
        View view3 = Utils.findRequiredView(source, R.id.forum_mine_menu_postting_layout, "field 'forumMineMenuPosttingLayout' and method 'onViewClicked'");
        target.forumMineMenuPosttingLayout = Utils.castView(view3, R.id.forum_mine_menu_postting_layout, "field 'forumMineMenuPosttingLayout'", RelativeLayout.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.advertView = Utils.findRequiredViewAsType(source, R.id.advertView, "field 'advertView'", RelativeLayout.class);
        target.bannerList = Utils.findRequiredViewAsType(source, R.id.bannerList, "field 'bannerList'", RecyclerView.class);
        // This numeric id gets a click listener but no field. It matches the numeric case in
        // TopicActivity.onViewClicked.
        View view5 = Utils.findRequiredView(source, 2131297222, "method 'onViewClicked'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }
}
