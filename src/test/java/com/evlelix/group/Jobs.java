package com.evlelix.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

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
     * chat socket, ImClient's REST api (made for the server address of its creation) and the
     * click debouncing. Call after startServer and signIn.
     */
    public static void freshChat() {
        DMGroupApp.getFriendRelationMap().clear();
        com.evlelix.group.modules.chat.ImClient client = com.evlelix.group.modules.chat.ImClient.getInstance();
        client.disconnect();
        try {
            java.lang.reflect.Field api = client.getClass().getDeclaredField("api");
            api.setAccessible(true);
            api.set(client, HttpMethods.getInstance().getRetrofit()
                    .create(com.evlelix.group.modules.chat.ImApi.class));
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
}
