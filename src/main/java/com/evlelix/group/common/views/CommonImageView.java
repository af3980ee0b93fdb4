/*
 * An ImageView that drops accessibility events for a short while after its content description
 * changes. It logs each node-info creation and each event request.
 */
package com.evlelix.group.common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class CommonImageView extends ImageView {
    /**
     * Set true by setContentDescription and cleared 500 ms later by a posted runnable. While it is
     * true, sendAccessibilityEvent drops every event.
     */
    private boolean suppressEvents = false;

    public CommonImageView(Context context) {
        super(context);
    }

    public CommonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo() {
        Log.d("CommonImageView", "createAccessibilityNodeInfo: ");
        return super.createAccessibilityNodeInfo();
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        return super.getAccessibilityNodeProvider();
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {

        Log.d("CommonImageView", "sendAccessibilityEvent:eventType:" + eventType + "----changeAccess:" + suppressEvents);
        if (suppressEvents) return;
        super.sendAccessibilityEvent(eventType);
    }

    @Override
    public void setContentDescription(CharSequence contentDescription) {
        suppressEvents = true;
        super.setContentDescription(contentDescription);
        // Each call posts its own reset. With two calls 300 ms apart, the first reset clears the
        // flag only 200 ms after the second call.
        postDelayed(() -> suppressEvents = false, 500);
    }

}
