package com.evlelix.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.common.entity.ClientUser;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.IOException;
import java.util.Base64;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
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

    /**
     * The platform's speech engine reports itself ready to the app's read-aloud (TtsManager), as a
     * device's engine does once bound; Robolectric's TextToSpeech never calls onInit by itself.
     */
    public static void speechEngineReady() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app said aloud last (with read-aloud on, its messages are spoken, not toasted). */
    public static String lastSpoken() {
        shadowOf(Looper.getMainLooper()).idle();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? null : shadowOf(tts).getLastSpokenText();
    }

    /** A self-signed certificate (EC, "CN=DMGroup test"): the signature an installed app carries. */
    private static final String TEST_CERTIFICATE = "MIIBRjCB7aADAgECAgglmYN11qMzjzAKBggqhkjOPQQDAjAXMRUwEwYDVQQDEwxETUdyb3VwIHRlc3QwIBcNMjYx"
            + "MjE3MDIyMjM1WhgPMjEyNjExMjMwMjIyMzVaMBcxFTATBgNVBAMTDERNR3JvdXAgdGVzdDBZMBMGByqGSM49AgEG"
            + "CCqGSM49AwEHA0IABEIvsmaTKIJ9y9TaX54h7sbyhTGD8XrfBHiF/+qrqmrmkzSSjACs5iLJXay7NfNV1fqPVj97"
            + "fN5SW+Eqh2Pm/zmjITAfMB0GA1UdDgQWBBRY7SI5IclrxIop2P2BcK5cME6GXDAKBggqhkjOPQQDAgNIADBFAiAi"
            + "gMdpcGKFFMChmS3zUvs0r00bVrAMOzSEv4ZAjlmYbwIhAM6f6JKyDzpTSIEFgePoGYxdf0UPVEJormF9yYi28LBK";

    /**
     * Gives the app's package a signing certificate, as an installed app has one and Robolectric's
     * package has none (util.SignUtils signs the verify-code requests with it).
     */
    public static void signPackage() {
        Context app = DMGroupApp.getInstance();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(Base64.getDecoder().decode(TEST_CERTIFICATE))};
    }

    // ------------------------------------------------------------------ the main screen

    /** The main screen as the launcher opens it for the signed-in user (or visitor), its first requests landed. */
    public static MainActivity mainScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(DMGroupApp.getInstance(), MainActivity.class));
        MAIN_SCREENS.add(controller);
        MainActivity main = controller.setup().get();
        settle();
        return main;
    }

    private static final List<ActivityController<MainActivity>> MAIN_SCREENS = new java.util.ArrayList<>();

    /**
     * What a main-screen test leaves behind, ended: its main screens destroyed (their timers stop),
     * the user logged out on the device, the server stopped.
     */
    public static void end(ReplacementServer server) throws IOException {
        for (ActivityController<MainActivity> controller : MAIN_SCREENS) {
            controller.pause().stop().destroy();
        }
        MAIN_SCREENS.clear();
        DMGroupApp.getInstance().logout();
        server.close();
        // Each test has an Application of its own; these singletons would keep the first one's
        // preferences (home type, searches) and push message store.
        forget(com.evlelix.group.prefs.AppPrefs.class, "prefs");
        com.evlelix.group.modules.personalcenter.push.PushMessageDatabase.getInstance().close();
        forget(com.evlelix.group.modules.personalcenter.push.PushMessageDatabase.class, "instance");
    }

    public static void forget(Class<?> type, String staticField) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(staticField);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ------------------------------------------------------------------ friends and chat

    private static android.speech.tts.TextToSpeech startedSpeech;

    /**
     * The latest notice of ToastUtils: with speech on (the default) it is spoken, so the speech
     * engine is brought up first (Robolectric's engine waits for its init call), else the text of
     * the latest toast; null when none. Notices come after a delay, so the main looper runs a
     * second first.
     */
    public static String lastNotice() {
        android.speech.tts.TextToSpeech speech = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (speech != null && speech != startedSpeech) {
            startedSpeech = speech;
            shadowOf(speech).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        if (speech != null && shadowOf(speech).getLastSpokenText() != null) {
            return shadowOf(speech).getLastSpokenText();
        }
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        android.widget.TextView content = toast.getView() == null ? null : toast.getView().findViewById(R.id.content);
        return content != null ? String.valueOf(content.getText()) : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * State kept in statics from earlier tests (this JVM runs them all): the relation cache, the
     * chat socket and the click debouncing. Call after startServer and signIn.
     */
    public static void freshChat() {
        DMGroupApp.getFriendRelationMap().clear();
        com.evlelix.group.modules.chat.ImClient client = com.evlelix.group.modules.chat.ImClient.getInstance();
        client.disconnect();
        try {
            // ButterKnife's click debouncing is let through again when the main loop next runs;
            // a test that ended right after a click left it shut for the tests that follow.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the main screen's tab (0 home, 1 sections, 2 messages, 3 me) and returns that page. */
    public static <T extends Fragment> T tab(MainActivity main, int position, Class<T> page) {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** Runs the main looper, its delayed posts included, until the app's requests have landed. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's rows (the adapter's data). */
    public static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The view of the list's row at the adapter position, the list laid out on a 1080x1920 screen. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * What the app last told the user: the text it spoke (its speech output is on by default), else
     * the text of its last toast.
     */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null) {
            // the device's speech engine comes up: what waited for it is spoken
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(tts).getLastSpokenText() != null) {
                return shadowOf(tts).getLastSpokenText();
            }
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(R.id.content)).getText().toString();
    }

    /** The text shown by the view of the id inside the parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The intent of the activity started last from the activity, checked to open the class. */
    public static Intent startedFrom(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A tap on the view, and what it posts run (a debounced view takes taps again afterwards). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row showing the text in the list of the dialog shown last (e.g. DMListDialog). */
    public static void pick(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        RecyclerView list = firstList(dialog.getWindow().getDecorView());
        assertNotNull("no list in the dialog", list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (texts(row).trim().equals(text)) {
                click(row);
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the view's TextViews, space separated. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = texts(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty()) {
                    sb.append(sb.length() > 0 ? " " : "").append(t);
                }
            }
        }
        return sb.toString();
    }

    /** As next(), once the app has started something (it may ask the server first). */
    public static <T extends Activity> T nextOnceStarted(Activity from, Class<T> type) {
        waitFor(type.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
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
