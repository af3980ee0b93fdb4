package com.evlelix.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.stubs.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): {@code mvn -B -q test -Dtest=StartApp}. Not a test (the build's test
 * run skips it): it starts the replacement server, points the app at it, starts the app as the
 * manifest declares it (its Application, then its launcher activity), lets the splash run and
 * follows where it goes. Each screen it reaches is saved as a PNG in target/screens (Robolectric's
 * native graphics); where that cannot render, the screen's visible texts are printed instead.
 * The splash leads to the login screen; then a user of the server is signed in as the login
 * screens leave one, the app is started again, and the main screen and each of its four pages are
 * saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private final File dir = new File("target/screens");

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        try (ReplacementServer server = Jobs.startServer()) {
            server.setVerbose(true);
            System.out.println("Replacement server at " + server.url() + " (the app's server-URL setting points at it)");

            Activity login = launchAndFollow("1-splash");
            save(login, "2-login");
            // A new user first sees the policy dialog over the login screen.
            Dialog policy = ShadowDialog.getLatestDialog();
            if (policy != null && policy.isShowing()) {
                save(policy.getWindow().getDecorView(), "policy dialog", "2-login-policy");
            }

            Jobs.signIn(server, "13800000000", "新用户");
            MainActivity main = (MainActivity) launchAndFollow("3-splash-signed-in");
            // At its start the main screen asks for storage and location (push starts once answered).
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown != policy && shown.isShowing()) {
                    save(shown.getWindow().getDecorView(), "permission dialog", "4-main-permissions");
                }
            }
            ViewPager pager = main.findViewById(R.id.viewpager);
            FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
            for (int i = 0; i < pages.getCount(); i++) {
                pager.setCurrentItem(i, false);
                settle();
                save(main, "4-main-" + i + "-" + pages.getItem(i).getClass().getSimpleName());
            }
        }
    }

    /** Starts the launcher activity of the manifest, saves it, lets the splash run, and sets up where it went. */
    private Activity launchAndFollow(String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        save(splash, name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> target =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity reached = Robolectric.buildActivity(target, next).setup().get();
        settle();
        return reached;
    }

    /** Lets the app's requests to the server come back and the screen lay itself out. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }

    private void save(Activity activity, String name) throws IOException {
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName(), name);
    }

    private void save(View decor, String what, String name) throws IOException {
        File file = new File(dir, name + ".png");
        try {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(what + ": " + file.getPath());
        } catch (RuntimeException | LinkageError e) {
            System.out.println(what + " (" + name + ", no picture: " + e + "):");
            printTexts(decor, "  ");
        }
    }

    private static void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(indent + shown);
            }
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + "[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
