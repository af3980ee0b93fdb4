/*
 * Shows a full-screen dialog on a transparent window, with a title, HTML content, left and right
 * buttons, an optional center button and an optional single-choice list. The constructor inflates
 * the layout, binds the views with ButterKnife and then configures the window, and each later call
 * relies on those bound views. Builder collects texts and callbacks. build makes an anonymous
 * subclass whose left and right handlers run the matching callback and then dismiss, and it fills
 * in defaults for values that were left empty. onClick, wired by the binding class, sends button
 * taps by view id to those handlers or to the center callback. The list adapter reads items and
 * selectedIndex, which showList or setItems set, and writes selectedIndex back when a row is
 * tapped.
 */
package com.evlelix.group.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.design.R;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.support.Fusion;

import rx.functions.Action0;

public abstract class DMAlertDialog extends Dialog {

    /**
     * Used for resource lookups and for inflating list rows; the constructor rejects null.
     */
    private Context context;

    /**
     * Package-private so DMAlertDialog_ViewBinding can assign these fields when ButterKnife.bind
     * runs in the constructor.
     */
    TextView dialogTitle;
    LinearLayout invalidLineTitle;
    TextView dialogButtonLeftText;
    LinearLayout dialogButtonLeft;
    TextView dialogButtonRightText;
    LinearLayout dialogButtonRight;
    TextView dialogButtonCenterText;
    LinearLayout dialogButtonCenter;
    LinearLayout invalidLayoutButtons;
    LinearLayout invalidLineContent;
    TextView dialogContent;
    LinearLayout dialogContentContainer;
    LinearLayout dialogAlert;
    RelativeLayout relativeLayout;
    ListView listView;
    LinearLayout onlyButtonShow;
    LinearLayout loginBindphone;

    /**
     * Shared with the list adapter: items supplies the rows and selectedIndex marks the checked
     * row, which getSelectedIndex reports.
     */
    private String[] items;
    private int selectedIndex;

    /**
     * Collects settings through chained setters, each of which returns the builder; build applies
     * them all to a fresh dialog.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private boolean titleVisible = true;
        private String leftText;
        private Action0 leftCallback;
        private String rightText;
        private Action0 rightCallback;
        private String neutralText;
        private Action0 neutralCallback;
        private int leftColor;
        private int rightColor;
        private int centerColor;
        private String[] items;
        private int selectedIndex;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context cannot be null");
            }
            this.context = context;
        }

        public Builder setLeftButton(String text, Action0 callback) {
            this.leftText = text;
            this.leftCallback = callback;
            return this;
        }

        public static Builder create(Context context) {
            return new Builder(context);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder hideTitle() {
            this.titleVisible = false;
            return this;
        }

        /**
         * Changes only the callback, so the right button keeps its default label unless
         * setRightButton is used.
         */
        public Builder setRightCallback(Action0 callback) {
            this.rightCallback = callback;
            return this;
        }

        public Builder setLeftCallback(Action0 callback) {
            this.leftCallback = callback;
            return this;
        }

        public Builder setNeutralButton(String text, Action0 callback) {
            this.neutralText = text;
            this.neutralCallback = callback;
            return this;
        }

        public Builder setRightButton(String text, Action0 callback) {
            this.rightText = text;
            this.rightCallback = callback;
            return this;
        }

        /**
         * Each call creates a new dialog. The left and right buttons dismiss it after their
         * callback, and they still dismiss when the callback is null.
         */
        public DMAlertDialog build() {
            if (context == null) {
                throw new IllegalStateException("Context cannot be null. Make sure to call Builder.create() with a valid Context.");
            }
            final DMAlertDialog dialog = new DMAlertDialog(context) {
                @Override
                public void onLeftButtonClick() {
                    if (leftCallback != null) {
                        leftCallback.call();
                    }
                    dismiss();
                }

                @Override
                public void onRightButtonClick() {
                    if (rightCallback != null) {
                        rightCallback.call();
                    }
                    dismiss();
                }
            };

            // A title that Fusion.isEmpty reports as empty falls back to the fixed default title
            // text.
            dialog.setDialogTitle(Fusion.isEmpty(title) ? "温馨提示" : title);
            // The title bar is shown only while titleVisible. hideTitle hides it and moves
            // the content to the top.
            dialog.setTitleVisible(titleVisible);
            // Null content becomes an empty string before it is parsed as HTML.
            dialog.setContentHtml(content == null ? "" : content);
            // A color of 0 counts as unset and picks a default color resource; any other value is
            // treated as a color resource id and resolved through getColor.
            dialog.setLeftButtonColor(leftColor == 0 ? 2131099758 : leftColor);
            dialog.setRightButtonColor(rightColor == 0 ? 2131099825 : rightColor);
            dialog.dialogButtonCenterText.setTextColor(context.getResources().getColor(centerColor == 0 ? 2131099760 : centerColor));
            // Empty button texts fall back to fixed default labels.
            dialog.setLeftButtonText(Fusion.isEmpty(leftText) ? "确定" : leftText);
            dialog.setRightButtonText(Fusion.isEmpty(rightText) ? "取消" : rightText);
            // Only stores the list data; the list becomes visible through showList.
            dialog.setItems(items, selectedIndex);

            // The center button appears only when neutral text is non-empty; its action runs
            // neutralCallback and then dismisses.
            if (!Fusion.isEmpty(neutralText)) {
                dialog.setCenterButton(neutralText, () -> {
                    neutralCallback.call();
                    dialog.dismiss();
                });
            }

            return dialog;
        }
    }

    /**
     * Backs the single-choice list. The row whose position equals selectedIndex shows a checked
     * radio, and a tap changes selectedIndex and redraws every row through notifyDataSetChanged.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // items must be set before this adapter is attached to the list; showList sets it
            // first.
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // A new row is inflated and its label and radio are cached in an ItemHolder stored as
            // the view's tag; a recycled row reuses that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(2131427532, null);
                holder = new ItemHolder();
                holder.label = convertView.findViewById(2131297266);
                holder.radio = convertView.findViewById(R.id.radio);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            holder.label.setText(items[position]);
            // radioHidden is false unless set, so each radio is shown and checked by
            // selectedIndex; its tag stores the position that both click listeners read back.
            if (radioHidden) {
                holder.radio.setVisibility(View.GONE);
            } else {
                holder.radio.setVisibility(View.VISIBLE);
                holder.radio.setChecked(position == selectedIndex);
                holder.radio.setTag(Integer.valueOf(position));
            }

            // A row tap uses the radio's stored position. Tapping row 2 while row 0 is selected
            // sets selectedIndex to 2 and redraws, leaving only row 2 checked; tapping the row
            // that is already checked changes nothing.
            convertView.setOnClickListener(view -> {
                RadioButton rb = view.findViewById(R.id.radio);
                if (!rb.isChecked()) {
                    selectedIndex = (int) rb.getTag();
                    this.notifyDataSetChanged();
                }
            });

            // A CompoundButton toggles before its click listener runs, so isChecked being true
            // here means this tap just checked it.
            holder.radio.setOnClickListener(v -> {
                RadioButton r = (RadioButton) v;
                if (r.isChecked()) {
                    selectedIndex = (int) r.getTag();
                    this.notifyDataSetChanged();
                }
            });

            // The description joins the label and one of two fixed state words. It is built after
            // setChecked, so it matches the state just drawn.
            convertView.setContentDescription(holder.label.getText() + "," + (holder.radio.isChecked() ? "已选中" : "未选中"));
            return convertView;
        }

        class ItemHolder {
            public TextView label;
            public RadioButton radio;
        }
    };

    /**
     * requestWindowFeature has to come before setContentView, and ButterKnife.bind has to follow
     * it because binding looks up views in the inflated layout; setupWindow then uses those bound
     * views.
     */
    public DMAlertDialog(Context context) {
        super(context);

        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(2131427467);

        ButterKnife.bind(this);

        setupWindow();
    }

    /**
     * Receives the taps wired by DMAlertDialog_ViewBinding. The title is also wired to this
     * method, but its id matches no case here, so a tap on it does nothing. The center case runs
     * only the callback; the Builder's center action dismisses the dialog itself.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296502:
                onLeftButtonClick();
                break;
            case 2131296504:
                onRightButtonClick();
                break;
            case 2131296500:
                if (centerCallback != null) {
                    centerCallback.call();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Posting defers the focus change until the dialog is laid out and shown. It is skipped if
        // the dialog has closed by then or the content is hidden, which showList does.
        dialogContent.post(() -> {
            if (isShowing() && dialogContent.getVisibility() == View.VISIBLE) {
                dialogContent.requestFocus();
                dialogContent.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
            }
        });
    }

    @Override
    public void setTitle(int titleId) {
        dialogTitle.setText(titleId);
    }

    protected void setupWindow() {
        // With dimming cleared and the window filling the screen, only the layout's own background
        // covers the activity.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(-1);

        // A tap on dialogAlert cancels the dialog until removeOutsideClick clears this listener.
        dialogAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // Lets content longer than the text view scroll inside it.
        dialogContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void removeOutsideClick() {
        dialogAlert.setOnClickListener(null);
    }

    public abstract void onLeftButtonClick();

    public abstract void onRightButtonClick();

    private Action0 centerCallback;

    /**
     * Shows the center button; the callback runs from onClick when that button is tapped.
     */
    public void setCenterButton(String text, Action0 callback) {
        dialogButtonCenter.setVisibility(View.VISIBLE);
        dialogButtonCenterText.setText(text);
        centerCallback = callback;
    }

    public void setTitleVisible(boolean value) {
        int v = value ? View.VISIBLE : View.GONE;
        dialogTitle.setVisibility(v);
        invalidLineTitle.setVisibility(v);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialogContentContainer.getLayoutParams();
        // The same id is bound to invalidLineTitle, so a visible title places the content below
        // that line. A value of 0 removes the BELOW rule, and -1 turns on ALIGN_PARENT_TOP.
        layoutParams.addRule(RelativeLayout.BELOW, value ? 2131296744 : 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, value ? 0 : -1);
        dialogContentContainer.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams lp = relativeLayout.getLayoutParams();
        int h = context.getResources().getDimensionPixelSize(2131165307);
        // When the title is hidden, the container loses the height of a second dimension resource.
        lp.height = value ? h : (h - context.getResources().getDimensionPixelSize(2131165321));
        relativeLayout.setLayoutParams(lp);
    }

    public void setDialogTitle(String title) {
        dialogTitle.setText(title);
    }

    public void setRightButtonText(String text) {
        dialogButtonRightText.setText(text);
    }

    public void setLeftButtonText(String text) {
        dialogButtonLeftText.setText(text);
    }

    /**
     * Replaces the text content with the list: hides the text, shows the list, sets the container
     * height from a dimension resource and attaches the adapter. The button labels reset to fixed
     * texts, and the colors swap relative to build's defaults.
     */
    public void showList(String[] items, int selected) {
        selectedIndex = selected;
        this.items = items;
        dialogContent.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        relativeLayout.getLayoutParams().height = context.getResources().getDimensionPixelSize(2131165308);
        listView.setAdapter(adapter);

        setLeftButtonText("确定");
        setLeftButtonColor(2131099825);
        setRightButtonText("取消");
        setRightButtonColor(2131099758);
    }

    /**
     * Focusable so onStart can move focus here. The raw value, including any tags, becomes the
     * accessibility description.
     */
    public void setContentHtml(String value) {
        dialogContent.setText(Html.fromHtml(value));
        dialogContent.setFocusable(true);
        dialogContent.setFocusableInTouchMode(true);
        dialogContent.setContentDescription(value);
    }

    public void setRightButtonColor(int color) {
        dialogButtonRightText.setTextColor(context.getResources().getColor(color));
    }

    private boolean radioHidden;

    /**
     * Returns the last row tapped in the list, or the index given to showList or setItems if no
     * row has been tapped since.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setItems(String[] items, int checked) {
        this.selectedIndex = checked;
        this.items = items;
    }

    /**
     * Uses the default title and the same button colors as showList, with caller-supplied labels
     * and message.
     */
    public void showMessage(String confirmText, String cancelText, String message) {
        setDialogTitle("温馨提示");
        setLeftButtonText(confirmText);
        setLeftButtonColor(2131099825);
        setRightButtonText(cancelText);
        setRightButtonColor(2131099758);
        setContentHtml(message);
    }

    public void setLeftButtonColor(int color) {
        dialogButtonLeftText.setTextColor(context.getResources().getColor(color));
    }
}
