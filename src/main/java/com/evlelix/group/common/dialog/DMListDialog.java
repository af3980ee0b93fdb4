/*
 * Shows a titled list of BaseListItem in a full-screen dialog without dimming. A Func3 callback
 * gets the adapter, the position and the item, and a return value of true closes the dialog. All
 * setup happens in the constructor, so showList only constructs and shows. showMediaChooser merges
 * links, tagged with id 0, and tracks, tagged with id 1, into one list. With a single entry it
 * opens or plays that entry directly; with several it shows the list and maps the tapped position
 * back to a playlist index.
 */
package com.evlelix.group.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.design.R;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.annimon.stream.Stream;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.BaseListItem;
import com.elvator.support.Fusion;
import com.evlelix.group.common.adapter.BaseListAdapter;
import com.evlelix.group.common.base.WrapContentLinearLayoutManager;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.MaxHeightRecyclerView;
import com.evlelix.group.modules.audio.AudioPlayer;

import rx.functions.Func3;

import java.util.ArrayList;
import java.util.List;

public class DMListDialog extends Dialog {

    /**
     * View fields are package-private so that DMListDialog_ViewBinding can assign them.
     */
    MaxHeightRecyclerView rvList;
    TextView titleView;
    TextView cancelAction;

    private String title;
    private List<BaseListItem> items;
    /**
     * Returns true to close the dialog after a tap and false to keep it open.
     */
    private Func3<BaseQuickAdapter, Integer, BaseListItem, Boolean> callback;

    public DMListDialog(Context context, String title, List<BaseListItem> items, Func3<BaseQuickAdapter, Integer, BaseListItem, Boolean> callback) {
        super(context);
        this.title = title;
        this.items = items;
        this.callback = callback;

        // The title feature is removed before setContentView, and binding happens right after it,
        // so setupViews can rely on the views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(2131427458);
        ButterKnife.bind(this);

        setupViews();
    }

    public static DMListDialog showList(Context context, String title, List<BaseListItem> list, Func3<BaseQuickAdapter, Integer, BaseListItem, Boolean> callback) {
        DMListDialog dialog = new DMListDialog(context, title, list, callback);
        dialog.show();
        return dialog;
    }

    /**
     * Stretches the window to match its parent on both axes and turns off the background dim.
     */
    private void setupViews() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(-1);

        titleView.setText(title);

        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);

        // The adapter keeps the caller's list object as passed in.
        BaseListAdapter adapter = new BaseListAdapter(items);
        rvList.setAdapter(adapter);

        // With no callback, taps on rows do nothing.
        if (callback != null) {
            adapter.setOnItemClickListener((quickAdapter, v, position) -> {
                BaseListItem item = (BaseListItem) quickAdapter.getItem(position);
                // The item is looked up through the adapter, and a null item leaves the tap
                // unhandled.
                if (item == null) return;
                if (callback != null && callback.call(quickAdapter, position, item)) {
                    this.dismiss();
                }
            });
        }
    }

    /**
     * Dismisses only for the cancel_action id, which comes from the same R class the binding uses,
     * so the two ids agree.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.cancel_action) {
            dismiss();
        }
    }

    /**
     * The first row may not be laid out yet when the dialog opens, so the focus request is posted
     * after a delay. It does nothing if the dialog was closed meanwhile or row 0 still has no view
     * holder.
     */
    public void focusFirstItem(long delay) {
        rvList.postDelayed(() -> {
            if (!this.isShowing()) {
                return;
            }

            RecyclerView.ViewHolder viewHolder = rvList.findViewHolderForAdapterPosition(0);
            if (viewHolder == null) {
                return;
            }
            View view = viewHolder.itemView;

            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            // Besides ordinary focus, this moves screen-reader focus onto the first row.
            view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }, delay);
    }

    /**
     * Changes the item ids of the passed-in objects: every link is set to 0 and every track to 1,
     * which the tap handler later uses to tell them apart.
     */
    public static void showMediaChooser(Context context, List<BaseListItem> links, List<BaseListItem> musics) {

        List<BaseListItem> items = new ArrayList<>();

        if (!Fusion.isEmpty(links)) {
            links.forEach(item -> {
                item.setItemId(0);
                items.add(item);
            });
        }

        if (!Fusion.isEmpty(musics)) {
            musics.forEach(item -> {
                item.setItemId(1);
                items.add(item);
            });
        }

        // With no links and no tracks, nothing is shown or played.
        if (Fusion.isEmpty(items)) {
            return;
        }

        if (items.size() > 1) {
            DMListDialog.showList(context, "查看音频或链接", items, (adapter, index, item) -> {
                if (item.getItemId() == 1) {
                    List<AudioPlayer.Track> sources = new ArrayList<>();
                    // The playlist is rebuilt from all tracks in their original order, using each
                    // item's label as the title and its entity, cast to String, as the source.
                    Stream.of(musics).forEach(music -> {
                        sources.add(new AudioPlayer.Track(music.getItem(), (String) music.getEntity()));
                    });
                    // links are listed before the audio items
                    int offset = Fusion.isEmpty(links) ? 0 : links.size();
                    AudioPlayer player = AudioPlayer.getInstance();
                    // For example, with 2 links and 3 tracks, tapping position 3 gives 3 − 2 = 1,
                    // which is the second track.
                    player.setPlaylist(sources, index - offset);
                    player.playCurrent();
                } else {
                    // The entity of a link item is expected to be a String URL.
                    GroupUtils.openUrl(context, (String) item.getEntity());
                }
                return true;
            });
        } else {
            BaseListItem item = items.get(0);

            // A single entry that is a track means musics holds exactly one item and links is
            // empty, so the playlist has one track at index 0.
            if (item.getItemId() == 1) {
                List<AudioPlayer.Track> sources = new ArrayList<>();
                Stream.of(musics).forEach(music -> {
                    sources.add(new AudioPlayer.Track(music.getItem(), (String) music.getEntity()));
                });

                AudioPlayer player = AudioPlayer.getInstance();
                player.setPlaylist(sources, 0);
                player.playCurrent();
            } else {
                GroupUtils.openUrl(context, (String) item.getEntity());
            }
        }
    }
}
