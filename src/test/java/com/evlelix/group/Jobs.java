package com.evlelix.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.common.entity.ClientUser;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the replacement server in-process, the app pointed at it through its
 * own server-URL setting, and waiting for the app's background requests.
 */
public final class Jobs {

    private Jobs() {
    }

    /** Starts the replacement server and points the app at it, as the server-address screen does. */
    public static ReplacementServer startServer() throws IOException {
        ReplacementServer server = new ReplacementServer().start();
        DMGroupApp.getInstance().getSharedPreferences("UserToken", Context.MODE_PRIVATE).edit()
                .putString("SHAREPREFRECE_LOGIN_URL", server.url()).commit();
        HttpMethods.reset();
        DMGroupApp.getInstance().registerPersonalCenter();
        return server;
    }

    /**
     * A user of the server, signed in on the device as the login screens leave one: the server's
     * token and the user saved by DMGroupApp.saveClientUser.
     */
    public static UserRecord signIn(ReplacementServer server, String phone, String nickname) {
        UserRecord record = server.store().userByLogin(phone);
        if (record == null) {
            record = server.store().createUser(phone, "secret", nickname);
        }
        ClientUser user = new ClientUser();
        user.setUserId(record.id);
        user.setLogin(phone);
        user.setUserName(nickname);
        user.setImId(record.imId);
        user.setToken(server.store().issueToken(record));
        DMGroupApp.saveClientUser(user);
        return record;
    }

    /** Runs the main looper until the condition holds (requests run on other threads), or fails. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The activity that {@code from} started next, checked to be of the given class, and set up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    // ------------------------------------------------------------------ screens (jobs and recruitment)

    /**
     * The latest message the app gives the user (waiting for it up to 10 s, as requests run on
     * other threads): spoken (the app reads its messages aloud while its speech setting is on) or
     * else shown as a toast (plain, or the app's own toast view); each message is read once.
     */
    public static String lastMessage() {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        while (true) {
            String message = message();
            if (message != null || System.currentTimeMillis() > end) {
                return message;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        }
    }

    private static String message() {
        android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null) {
            // The device's speech engine comes up (Robolectric's never reports it), so what waits is spoken.
            shadowOf(tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
            shadowOf(Looper.getMainLooper()).idle();
            String spoken = shadowOf(tts).getLastSpokenText();
            if (spoken != null) {
                shadowOf(tts).clearLastSpokenText();
                return spoken;
            }
        }
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text == null || text.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (android.widget.TextView view : textViews(toast.getView())) {
                sb.append(view.getText());
            }
            text = sb.toString();
        }
        org.robolectric.shadows.ShadowToast.reset();
        return text;
    }

    /** The dialog of the type shown last and still showing (waiting for it up to 10 s), or fails. */
    public static <T extends android.app.Dialog> T shown(Class<T> type) {
        java.util.concurrent.atomic.AtomicReference<T> found = new java.util.concurrent.atomic.AtomicReference<>();
        waitFor("a " + type.getSimpleName(), () -> {
            java.util.List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                    found.set(type.cast(dialogs.get(i)));
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /**
     * Clicks what shows the text (not an input field) in the activity's window: the view itself
     * when it takes clicks (a button), else the nearest one around it that does (a list row).
     */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    public static void click(android.app.Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        layout(root);
        for (android.widget.TextView view : textViews(root)) {
            if (view.isShown() && !(view instanceof android.widget.EditText) && text.contentEquals(view.getText())) {
                View target = view;
                while (target != null && !target.hasOnClickListeners()) {
                    target = target.getParent() instanceof View ? (View) target.getParent() : null;
                }
                assertNotNull("nothing takes the click on " + text, target);
                target.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no view shows " + text);
    }

    /** Whether a shown view of the activity's window shows the text (laid out first). */
    public static boolean shows(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        View root = activity.getWindow().getDecorView();
        layout(root);
        for (android.widget.TextView view : textViews(root)) {
            if (view.isShown() && view.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void layout(View root) {
        int w = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY);
        root.measure(w, h);
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    private static java.util.List<android.widget.TextView> textViews(View view) {
        java.util.List<android.widget.TextView> found = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) {
            found.add((android.widget.TextView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(textViews(group.getChildAt(i)));
            }
        }
        return found;
    }

    /** Types the text into the latest input dialog (DMInputDialog) and presses its button. */
    public static void input(String text) {
        com.evlelix.group.common.dialog.DMInputDialog dialog = shown(com.evlelix.group.common.dialog.DMInputDialog.class);
        View root = dialog.getWindow().getDecorView();
        android.widget.EditText edit = first(root, android.widget.EditText.class);
        edit.setText(text);
        first(root, android.widget.Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the picker the activity (or one of its fragments) started for a result: picks the
     * option there and hands the picker's result back, as the system does when it finishes.
     */
    public static void pick(Activity from, Class<? extends Activity> picker, String option) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = startedForResult(from, picker);
        Activity shown = launch(picker, started.intent);
        click(shown, option);
        assertTrue(picker.getSimpleName() + " did not finish", shown.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen started for a result has finished: its result goes back to the one that started it. */
    public static void back(Activity from, Activity finished) {
        assertTrue(finished.getClass().getSimpleName() + " did not finish", finished.isFinishing());
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands back the result of the picker the activity started, as that picker returns it. */
    public static void answer(Activity from, Class<? extends Activity> picker, Intent result) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = startedForResult(from, picker);
        shadowOf(from).receiveResult(started.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static org.robolectric.shadows.ShadowActivity.IntentForResult startedForResult(Activity from,
            Class<? extends Activity> picker) {
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // skips screens started for a result earlier (opened with next)
        while (started != null && !picker.getName().equals(started.intent.getComponent().getClassName())) {
            started = shadowOf(from).getNextStartedActivityForResult();
        }
        assertNotNull(picker.getSimpleName() + " not started for a result from " + from.getClass().getSimpleName(),
                started);
        shadowOf(from).getNextStartedActivity();
        return started;
    }

    /** Posts the form fields (name, value, ...) to the server as another device would; answers the body. */
    public static String post(ReplacementServer server, String path, String... fields) throws IOException {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.url() + path).post(form.build()).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
