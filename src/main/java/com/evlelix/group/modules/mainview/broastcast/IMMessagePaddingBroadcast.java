/*
 * Turns an instant-message broadcast into navigation: a matching intent either brings up
 * MainActivity or opens a chat for the im id and name carried in its extras.
 */
package com.evlelix.group.modules.mainview.broastcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.modules.mainview.activity.ChatLauncher;
import com.evlelix.group.modules.mainview.activity.MainActivity;

/**
 * 用于处理即时消息广播事件
 */
public class IMMessagePaddingBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing happens unless the context and intent are non-null and the action equals this
        // exact string.
        if (context == null || intent == null || !"IMMESSAGE_ACTION".equals(intent.getAction())) {
            return;
        }

        String imId = intent.getStringExtra("imid");
        String name = intent.getStringExtra("name");

        // A missing type extra reads as 0, which takes the chat branch.
        int messageType = intent.getIntExtra("type", 0);
        // -1000 opens the main screen instead of a chat
        if (messageType == -1000) {
            Intent intentGo = new Intent(DMGroupApp.getContext(), MainActivity.class);
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            intentGo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DMGroupApp.getContext().startActivity(intentGo);
        } else {
            // The im id and name go to ChatLauncher exactly as read, even when either extra was
            // absent and is null.
            ChatLauncher.startChat(context, imId, name, false);
        }
    }
}
