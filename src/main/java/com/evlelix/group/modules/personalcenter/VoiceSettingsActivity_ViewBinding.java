/*
 * Binds VoiceSettingsActivity's fields to views found by id, after the base CommonActivity binding
 * has run. The four summary texts, the switch icon, the title and the toolbar are plain typed
 * lookups. The back icon and the four setting rows get debounced click listeners that forward to
 * target.onClick. onClick's switch tests exactly these five ids, so a row id changed here must
 * also change there. Only the reading row is clickable for the toggle; the switch image beside it
 * has no listener.
 */
package com.evlelix.group.modules.personalcenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.modules.common.ui.CommonActivity_ViewBinding;

public class VoiceSettingsActivity_ViewBinding extends CommonActivity_ViewBinding {

    public VoiceSettingsActivity_ViewBinding(VoiceSettingsActivity target, View view) {
        // The base binding runs first, so the fields it sets are assigned before this class's own
        // lookups.
        super(target, view);

        View backView;
        // Same toolbar icon id as on the version list screen; onClick treats it as back.
        backView = Utils.findRequiredView(view, 2131296450, "field 'back' and method 'onClick'");
        target.back = Utils.castView(backView, 2131296450, "field 'back'",
                ImageView.class);
        backView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.title = Utils.findRequiredViewAsType(view, 2131296452, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(view, 2131296449, "field 'toolbar'", Toolbar.class);
        target.engineSummary = Utils.findRequiredViewAsType(view, 2131297400,
                "field 'engineSummary'", TextView.class);
        target.speedSummary = Utils.findRequiredViewAsType(view, 2131297426,
                "field 'speedSummary'", TextView.class);
        target.volumeSummary = Utils.findRequiredViewAsType(view, 2131297428,
                "field 'volumeSummary'", TextView.class);
        target.pitchSummary = Utils.findRequiredViewAsType(view, 2131297410,
                "field 'pitchSummary'", TextView.class);
        // The switch icon is display-only: updateSummaries swaps its image, and taps are handled
        // by readingRow.
        target.readingSwitch = Utils.findRequiredViewAsType(view, 2131297414,
                "field 'readingSwitch'", ImageView.class);

        View readingRowView;
        // The reading row's id is the case in onClick that flips TtsManager's enabled state.
        readingRowView = Utils.findRequiredView(view, 2131297413, "field 'readingRow' and method 'onClick'");
        target.readingRow = readingRowView;
        readingRowView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View engineRowView;
        // Opens the engine picker through onClick.
        engineRowView = Utils.findRequiredView(view, 2131297399, "field 'engineRow' and method 'onClick'");
        target.engineRow = engineRowView;
        engineRowView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View speedRowView;
        // The speed, volume and pitch rows below all open the shared number picker through
        // onClick, each with its own setter.
        speedRowView = Utils.findRequiredView(view, 2131297425, "field 'speedRow' and method 'onClick'");
        target.speedRow = speedRowView;
        speedRowView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View volumeRowView;
        volumeRowView = Utils.findRequiredView(view, 2131297427, "field 'volumeRow' and method 'onClick'");
        target.volumeRow = volumeRowView;
        volumeRowView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View pitchRowView;
        pitchRowView = Utils.findRequiredView(view, 2131297409, "field 'pitchRow' and method 'onClick'");
        target.pitchRow = pitchRowView;
        pitchRowView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }
}
