package com.evlelix.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.common.entity.ClientUser;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.IOException;
import java.util.Base64;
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
}
