package com.evlelix.group.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.annimon.stream.Stream;

import com.elvator.forum.entity.BaseListItem;
import com.elvator.support.Fusion;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.MusicEvent;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.audio.AudioPlayer;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * A control panel for the shared AudioPlayer instance. While the dialog is shown, it listens on
 * RxBus for MusicEvent and updates the seek bar, elapsed and total times, title and play button
 * from each event; dismiss unregisters that listener. Buttons act through onViewItem by view id,
 * and dragging the seek bar seeks the player. Choosing a speed or a track opens a DMListDialog
 * whose callback drives the player.
 */
public class DMMusicPlayDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

    TextView currentDurationView;
    TextView playBtnView;
    TextView totalDurationView;
    SeekBar playSeekBar;
    TextView playNextBtn;
    TextView playLastBtn;
    TextView titleView;

    /**
     * Stays false until the first playback event has been handled, so a pause reported in that
     * first event does not trigger the spoken pause toast.
     */
    private boolean ready;
    /**
     * Registered in show and unregistered in dismiss; it stays null if the dialog was never shown.
     */
    private Observable<MusicEvent> subscription;

    public DMMusicPlayDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(2131427460);
        ButterKnife.bind(this);

        initPlayer();
    }

    private void initPlayer() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(-1);

        AudioPlayer player = AudioPlayer.getInstance();
        titleView.setText(player.getCurrentTitle());

        // Asks the player to publish its current progress so the views can fill in from a
        // MusicEvent without waiting for the next change.
        player.publishProgress();

        // Sets the button from the player's current state without any pause toast.
        updatePlayButton(player.isPlaying(), false);

        playSeekBar.setOnSeekBarChangeListener(this);
    }

    private void showPlaylist() {
        List<BaseListItem> items = new ArrayList<>();
        // The entity of each entry is its playlist index, and the list order matches the playlist,
        // so the tapped position is used directly as the track index.
        Stream.of(AudioPlayer.getInstance().getPlaylist()).forEachIndexed((index, track) -> {
            items.add(new BaseListItem(track.getTitle(), index));
        });
        DMListDialog.showList(getContext(), "音频列表", items, (adapter, index, item) -> {
            AudioPlayer.getInstance().setIndex(index);
            AudioPlayer.getInstance().playCurrent();
            return true;
        });
    }

    private void showSpeedMenu() {
        List<BaseListItem> speeds = new ArrayList<>();
        speeds.add(new BaseListItem("正常", 1f));
        speeds.add(new BaseListItem("0.1倍速", 0.1f));
        speeds.add(new BaseListItem("0.3倍速", 0.3f));
        speeds.add(new BaseListItem("0.5倍速", 0.5f));
        speeds.add(new BaseListItem("0.8倍速", 0.8f));
        speeds.add(new BaseListItem("1.2倍速", 1.2f));
        speeds.add(new BaseListItem("1.5倍速", 1.5f));
        speeds.add(new BaseListItem("1.8倍速", 1.8f));
        speeds.add(new BaseListItem("2倍速", 2.0f));

        DMListDialog.showList(getContext(), "倍速设置", speeds, (adapter, index, item) -> {
            // The entity is a Float, set in the list above. The toast appears only when setSpeed
            // reports success, and the list closes either way.
            float speed = (Float) item.getEntity();
            if (AudioPlayer.getInstance().setSpeed(speed)) {
                ToastUtils.showErrorFor(item.getItem() + "设置成功", 0);
            }
            return true;
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // A dialog that was never shown has no subscription, hence the null check.
        if (subscription != null) {
            RxBus.getInstance().unregister(MusicEvent.class, subscription);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; setProgress in updatePlayback also fires this method, and seeking
        // there would feed each progress event back into the player.
        if (fromUser) {
            AudioPlayer.getInstance().seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void onViewItem(View view) {

        switch (view.getId()) {
            case 2131296442:
                dismiss();
                break;
            case 2131297065:
                // Positions are in milliseconds, since updatePlayback divides them by 1000 to get
                // seconds, so 15 × 1000 skips 15 seconds forward, and the negative value further
                // down skips 15 seconds back.
                AudioPlayer.getInstance().seekBy(15 * 1000f);
                break;
            case 2131297068:
                AudioPlayer.getInstance().playNext();
                break;
            case 2131297069:
                AudioPlayer.getInstance().togglePlayPause();
                break;
            case 2131297063:
                AudioPlayer.getInstance().seekBy(-15 * 1000f);
                break;
            case 2131297066:
                AudioPlayer.getInstance().playPrevious();
                break;
            case 2131297070:
                //倍速设置
                showSpeedMenu();
                break;
            case 2131297067:
                showPlaylist();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Subscribing here rather than in the constructor ties the event listener to the shown
        // period, which dismiss ends.
        subscription = RxBus.getInstance().register(MusicEvent.class);
        RxBus.getInstance().subscribe(subscription, event -> updatePlayback(event.getState(), event.getPosition(), event.getDuration(), event.getTitle()));

        // The previous and next buttons are hidden when there are no other tracks to move to.
        if (AudioPlayer.getInstance().getTrackCount() <= 1) {
            playLastBtn.setVisibility(View.GONE);
            playNextBtn.setVisibility(View.GONE);
        } else {
            playLastBtn.setVisibility(View.VISIBLE);
            playNextBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null after a warning toast when the player has no current source, so callers must
     * check for null.
     */
    public static DMMusicPlayDialog openPlayer(Context context) {
        if (!AudioPlayer.getInstance().hasCurrentSource()) {
            ToastUtils.showWarningFor("音频列表为空！", 0);
            return null;
        }

        DMMusicPlayDialog dialog = new DMMusicPlayDialog(context);
        dialog.show();

        return dialog;
    }

    public void updatePlayback(Integer state, Integer currPos, Integer duration, String title) {
        // The times and seek bar are updated only when both values are positive. For example,
        // currPos 65400 and duration 180000 give 65 s and 180 s. The seek bar uses raw
        // milliseconds, with max 180000 and progress 65400.
        if (currPos > 0 && duration > 0) {
            int cur = currPos / 1000;
            int total = duration / 1000;

            playSeekBar.setMax(duration);
            playSeekBar.setProgress(currPos);

            currentDurationView.setText(GroupUtils.formatMinutesSeconds(cur));
            currentDurationView.setContentDescription("当前：" + GroupUtils.formatDurationText(cur));
            totalDurationView.setText(GroupUtils.formatMinutesSeconds(total));
            totalDurationView.setContentDescription("总时长：" + GroupUtils.formatDurationText(total));
        }

        if (!Fusion.isEmpty(title)) {
            titleView.setText(title);
        }

        // State 1 shows the pause control. State 2 shows the play control and announces the paused
        // position once ready is true. State 4 also resets the position display to zero. State -2
        // leaves the button unchanged, and any other state shows the play control.
        switch (state) {
            case 1:
                updatePlayButton(true, false);
                break;
            case 2:
                updatePlayButton(false, ready);
                break;
            case 4:
                updatePlayButton(false, false);
                playSeekBar.setProgress(0);
                currentDurationView.setText(GroupUtils.formatMinutesSeconds(0));
                currentDurationView.setContentDescription("当前："+GroupUtils.formatDurationText(0));
                break;
            case -2:
                break;
            default:
                updatePlayButton(false, false);
                break;
        }

        // Set after the first event, so the pause toast only applies to later events.
        ready = true;
    }

    /**
     * When playing is false, the button shows the play icon and label, and readFeedback also shows
     * a toast with the paused position. For example, progress 65400 becomes 65 seconds.
     */
    private void updatePlayButton(boolean playing, boolean readFeedback) {
        if (!playing) {
            if (readFeedback) {
                ToastUtils.showError("暂停，" + GroupUtils.formatDurationText(playSeekBar.getProgress() / 1000));
            }
            Drawable drawable = ContextCompat.getDrawable(getContext(), 2131492992);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set here from
            // its minimum size; without bounds the icon would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            playBtnView.setCompoundDrawables(null, drawable, null, null);
            playBtnView.setText("播放");
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), 2131492987);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            playBtnView.setCompoundDrawables(null, drawable, null, null);
            playBtnView.setText("暂停");
        }
    }
}
