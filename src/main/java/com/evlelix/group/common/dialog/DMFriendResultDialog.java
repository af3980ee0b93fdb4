/*
 * Shows a full-screen dialog on a transparent window that lists the given strings, one row per
 * string. The constructor requests no title before setContentView, binds the views, configures the
 * window and fills the list, so results is already set before the adapter reads it. Tapping the
 * outer container cancels the dialog.
 */
package com.evlelix.group.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DMFriendResultDialog extends Dialog {
    LinearLayout dialogShowinfo;
    public ListView selectDialogListview;

    /**
     * Backing array for the list; the adapter reads it in place.
     */
    private String[] results;

    public DMFriendResultDialog(Context context, String[] results) {
        super(context);
        this.results = results;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(2131427455);
        ButterKnife.bind(this);
        setupWindow();
        showResults();
    }

    /**
     * With dimming off and a screen-sized window, only the layout's own background covers the
     * screen.
     */
    private void setupWindow() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(-1);

        dialogShowinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * Each call attaches a new adapter over the same results array.
     */
    public void showResults() {

        // The layout id passed to the constructor is not used to build rows, because getView is
        // overridden; each row is a ResultItemView.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), 2131427503, results) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ResultItemView itemView;
                if (convertView == null) {
                    itemView = new ResultItemView(getContext());
                } else {
                    // Recycled views come from this adapter, so each one is a ResultItemView and
                    // the cast holds.
                    itemView = (ResultItemView) convertView;
                }

                itemView.setText(getItem(position));
                return itemView;
            }
        };

        selectDialogListview.setAdapter(arrayAdapter);
    }

    /**
     * Row view that inflates the row layout into itself and keeps its label for setText.
     */
    class ResultItemView extends FrameLayout {

        public TextView label;

        public ResultItemView(Context context) {
            super(context);
            // Passing this as the root attaches the inflated layout as a child of this
            // FrameLayout.
            inflate(context, 2131427503, this);
            label = findViewById(2131296415);
        }

        public void setText(String text) {
            label.setText(text);
        }
    }

}
