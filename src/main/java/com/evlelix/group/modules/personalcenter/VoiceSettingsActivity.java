/*
 * Settings screen for text-to-speech: a reading on/off toggle, an engine choice, and speed, volume
 * and pitch values from 1 to 10. All values live in the TtsManager singleton. Each change is
 * written to the manager first, then updateSummaries() re-reads every value to refresh the switch
 * icon, summary texts and row content descriptions. Engine and number choices go through
 * DMNewpostDialog lists; their handlers subtract one from the clicked position and ignore anything
 * out of range.
 */
package com.evlelix.group.modules.personalcenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.common.dialog.DMNewpostDialog;
import com.evlelix.group.common.tts.TtsManager;
import com.evlelix.group.modules.common.ui.CommonActivity;
import com.evlelix.group.toast.ToastUtils;

import java.util.List;

public class VoiceSettingsActivity extends CommonActivity {

    /**
     * Lets showNumberPicker write to any of the manager's three int setters, supplied as method
     * references.
     */
    private interface IntSetter {

        void set(int value);
    }

    ImageView back;

    TextView title;

    Toolbar toolbar;

    TextView engineSummary;

    TextView speedSummary;

    TextView volumeSummary;

    TextView pitchSummary;

    ImageView readingSwitch;

    View readingRow;

    View engineRow;

    View speedRow;

    View volumeRow;

    View pitchRow;

    /**
     * Singleton fetched when the activity is constructed; every read and write on this screen goes
     * through it.
     */
    private final TtsManager ttsManager = TtsManager.getInstance();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296450:
                onBackPressed();
                break;
            case 2131297413:
                // Flips the stored state, refreshes the screen, and shows a toast naming the new
                // state.
                boolean enabled = !ttsManager.isEnabled();
                ttsManager.setEnabled(enabled);
                updateSummaries();
                ToastUtils.showError(enabled ? "语音朗读已开启" : "语音朗读已关闭");
                break;
            case 2131297399:
                showEnginePicker();
                break;
            case 2131297425:
                // Speed, volume and pitch share the same 1 to 10 range and the same picker,
                // differing only in title and setter.
                showNumberPicker("语速", 1, 10, ttsManager.getSpeed(), ttsManager::setSpeed);
                break;
            case 2131297427:
                showNumberPicker("音量", 1, 10, ttsManager.getVolume(), ttsManager::setVolume);
                break;
            case 2131297409:
                showNumberPicker("音调", 1, 10, ttsManager.getPitch(), ttsManager::setPitch);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        toolbar.setTitle("");
        title.setText("语音设置");
        setTitle("语音设置");
        back.setImageResource(2131492949);
        back.setContentDescription("返回");
        updateSummaries();
    }

    @Override
    protected int getLayoutId() {
        return 2131427430;
    }

    /**
     * Summary texts are set before the row descriptions are built from getText(), so each
     * description repeats the value just shown.
     */
    private void updateSummaries() {
        boolean on = ttsManager.isEnabled();
        readingSwitch.setImageResource(on ? 2131492959 : 2131492958);
        readingRow.setContentDescription("语音朗读，" + (on ? "开" : "关"));
        engineSummary.setText(ttsManager.getEngineLabel());
        speedSummary.setText(String.valueOf(ttsManager.getSpeed()));
        volumeSummary.setText(String.valueOf(ttsManager.getVolume()));
        pitchSummary.setText(String.valueOf(ttsManager.getPitch()));
        engineRow.setContentDescription("发音人，" + engineSummary.getText());
        speedRow.setContentDescription("语速，" + speedSummary.getText());
        volumeRow.setContentDescription("音量，" + volumeSummary.getText());
        pitchRow.setContentDescription("音调，" + pitchSummary.getText());
    }

    /**
     * An empty engine list shows a warning and opens no dialog.
     */
    private void showEnginePicker() {
        List<TtsManager.EngineOption> engines = ttsManager.getAvailableEngines();
        if (engines.isEmpty()) {
            ToastUtils.showWarning("没有检测到可用的本地语音引擎");
            return;
        }
        String[] labels = new String[engines.size()];
        for (int i = 0; i < engines.size(); i++) {
            labels[i] = engines.get(i).label;
            // The entry whose name equals the current engine name gets a "当前：" prefix; only the
            // label changes, not the order.
            if (engines.get(i).name.equals(ttsManager.getEngineName())) {
                labels[i] = "当前：" + labels[i];
            }
        }
        DMNewpostDialog dialog = new DMNewpostDialog(this, labels, "请选择发音人");
        dialog.setItemClickListener((parent, view, position, id) -> {
            // For example, position 1 selects engines[0]; position 0 or any position past the end
            // returns and leaves the dialog open.
            int index = position - 1;
            if (index < 0 || index >= engines.size()) {
                return;
            }
            ttsManager.setEngine(engines.get(index).name);
            dialog.cancel();
            updateSummaries();
            showSavedToast();
        });
        dialog.show();
    }

    private void showNumberPicker(String name, int min, int max, int current, IntSetter setter) {
        // One label per value from min to max inclusive; for 1 and 10 that gives ten labels, "1"
        // to "10".
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(i + min);
        }
        // Clamps the current value into the label range before marking it. For example, 4 marks
        // index 3, 0 marks index 0 and 15 marks index 9.
        int selectedIndex = Math.max(0, Math.min(labels.length - 1, current - min));
        labels[selectedIndex] = "当前：" + labels[selectedIndex];
        DMNewpostDialog dialog = new DMNewpostDialog(this, labels, "请选择" + name);
        dialog.setItemClickListener((parent, view, position, id) -> {
            int index = position - 1;
            if (index < 0 || index >= labels.length) {
                return;
            }
            // Maps the position back to a value: position 4 gives index 3, and 3 + 1 stores 4.
            setter.set(index + min);
            dialog.cancel();
            updateSummaries();
            showSavedToast();
        });
        dialog.show();
    }

    /**
     * Shown only after a pick has been stored and the summaries refreshed.
     */
    private void showSavedToast() {
        ToastUtils.showSuccessImmediate("语音设置成功");
    }
}
