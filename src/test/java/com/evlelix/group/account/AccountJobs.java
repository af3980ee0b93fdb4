package com.evlelix.group.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.login.LoadingActivity;
import com.evlelix.group.modules.login.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the account tests share beyond Jobs: the login screen, typing, tapping, what the user is told. */
final class AccountJobs {

    private AccountJobs() {
    }

    /** The login screen, as the launcher opens it when no token is saved. */
    static LoginActivity loginScreen() {
        return loginScreenController().get();
    }

    /** The login screen as the launcher opens it, with its lifecycle in the test's hands. */
    static ActivityController<LoginActivity> loginScreenController() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return Robolectric.buildActivity(LoginActivity.class, started(splash, LoginActivity.class)).setup();
    }

    static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        tap(screen.getWindow().getDecorView(), id);
    }

    static void tap(View root, int id) {
        View view = root.findViewById(id);
        assertTrue("not shown: " + view, view.isShown());
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first (confirming) button of the dialog shown last. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", dialog != null && dialog.isShowing());
        tap(dialog.getWindow().getDecorView(), R.id.dialog_button_left);
    }

    /** The text of the dialog shown last. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", dialog != null && dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
    }

    private static TextToSpeech speechRead;
    private static int spokenRead;

    /**
     * The message the app told the user last (ToastUtils speaks it, or shows it as a toast when
     * speech fails), once its delay has passed; each message is read once. Robolectric's speech
     * engine never reports that it is ready: here it does, as a device's engine would.
     */
    static String message() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null) {
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            shadowOf(Looper.getMainLooper()).idle();
            List<String> spoken = shadowOf(tts).getSpokenTextList();
            if (tts != speechRead) {
                speechRead = tts;
                spokenRead = 0;
            }
            if (spoken.size() > spokenRead) {
                spokenRead = spoken.size();
                return spoken.get(spoken.size() - 1);
            }
        }
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no message shown", toast);
        ShadowToast.reset();
        return ((TextView) toast.getView().findViewById(R.id.content)).getText().toString();
    }

    /** Taps the sign-in button of the "other ways in" row that reads label (QQ登录, 微信登录, 微博登录). */
    static void tapOtherWay(LoginActivity login, String label) {
        ViewGroup row = login.findViewById(R.id.linearlayout_more);
        for (int i = 0; i < row.getChildCount(); i++) {
            View button = row.getChildAt(i);
            if (label.contentEquals(button.getContentDescription())) {
                assertTrue(button.isShown());
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + label + " button");
    }

    /** The intent the screen started last, checked to open the given screen. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
