package com.evlelix.group.forum;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.internal.DebouncingOnClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.BaseListItem;
import com.elvator.group.entity.User;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.common.entity.ClientUser;
import com.evlelix.group.R;
import com.evlelix.group.common.tts.TtsManager;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.Reply;
import com.evlelix.stubs.server.UserRecord;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the forum tests share beyond Jobs: finding a page's views, tapping a list row. */
final class ForumJobs {

    private ForumJobs() {
    }

    /** The view of the activity's fragment of the given class. */
    static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Waits until the list holds at least n rows of data (not counting its header or empty view). */
    static void waitForRows(String what, RecyclerView list, int n) {
        waitFor(what, () -> rows(list) >= n);
    }

    /** The rows of data the list holds. */
    static int rows(RecyclerView list) {
        RecyclerView.Adapter<?> a = list.getAdapter();
        return a == null ? 0 : a instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) a).getData().size() : a.getItemCount();
    }

    /** The row at the adapter position, after laying the list out on a tall screen. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 8000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Taps the row at the adapter position. */
    static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the row's view of the id. */
    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Taps the row of a menu screen (a list of BaseListItem) whose entity is the action. */
    static void tapMenu(Activity menu, Object action) {
        RecyclerView list = menu.findViewById(R.id.rv_list);
        waitForRows("menu", list, 1);
        List<?> items = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (((BaseListItem) items.get(i)).getEntity() == action) {
                tapRow(list, i);
                return;
            }
        }
        List<Object> shown = new java.util.ArrayList<>();
        for (Object item : items) {
            shown.add(((BaseListItem) item).getEntity());
        }
        throw new AssertionError("no menu row " + action + " in " + shown);
    }

    /** Hands the result the finished activity set back to the activity that started it. */
    static void returnResult(Activity finished, Activity starter) {
        assertTrue(finished.getClass().getSimpleName() + " did not finish", finished.isFinishing());
        shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app's latest message to the user, shown by ToastUtils in its own toast view half a
     * second late (with its text-to-speech turned off, see {@link #start}). Null when none.
     */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView content = t.getView().findViewById(R.id.content);
        if (content != null) {
            return content.getText().toString();
        }
        return firstText(t.getView());
    }

    private static String firstText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = firstText(((ViewGroup) v).getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    /** The server of the running test, whose lock the waits take (see {@link #waitFor}). */
    private static ReplacementServer current;

    /**
     * The replacement server with the app pointed at it, the app's spoken messages turned off
     * (ToastUtils then shows them; the host has no speech engine).
     */
    static ReplacementServer start() throws IOException {
        ReplacementServer server = Jobs.startServer();
        current = server;
        TtsManager.getInstance().setEnabled(false);
        // A tap of an earlier test may have left the bindings' shared debounce closed, its
        // reopening dropped with that test's looper.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Taps the row of the latest popup list (ListPopups) that shows the text. */
    static void tapPopup(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        RecyclerView list = popup.getContentView().findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (text.equals(((TextView) row.findViewById(R.id.text1)).getText().toString())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no popup row " + text);
    }

    /**
     * Taps the view and lets the main looper run, as between two real taps (the bindings' click
     * listeners drop a tap that comes in the same turn of the loop as the one before).
     */
    static void click(View view) {
        assertNotNull("no view to tap", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs the server's user in as the login screen leaves one: its token, and the client user
     * made from the user's profile (role, level, points). Set the record's fields first.
     */
    static UserRecord signIn(ReplacementServer server, UserRecord record) {
        Jobs.signIn(server, record.login, record.nickname);
        String token = DMGroupApp.getClientUser().getToken();
        User user = HttpMethods.getInstance().getGson().fromJson(Reply.user(record, true), User.class);
        ClientUser client = new ClientUser(user);
        client.setUser(user);
        client.setToken(token);
        DMGroupApp.saveClientUser(client);
        return record;
    }

    /** A new user of the server (phone, nickname), to be signed in with {@link #signIn}. */
    static UserRecord user(ReplacementServer server, String phone, String nickname) {
        return server.store().createUser(phone, "secret", nickname);
    }

    /** Taps the left (confirming) button of the latest DMAlertDialog shown. */
    static void confirmDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(R.id.dialog_button_left) != null) {
                click(d.findViewById(R.id.dialog_button_left));
                return;
            }
        }
        throw new AssertionError("no confirmation shown");
    }

    /**
     * Taps the first button and confirms, then taps the next one once the server has done what the
     * first asked (done tells when) but before the app has heard its answer, and confirms that too.
     */
    static void tapNextBeforeTheAnswer(View first, View next, java.util.function.BooleanSupplier done)
            throws InterruptedException {
        click(first);
        // the main looper does not run until the next tap: the answer waits in its queue
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_left).performClick();
        for (int i = 0; ; i++) {
            synchronized (current.store()) {
                if (done.getAsBoolean()) break;
            }
            if (i == 500) throw new AssertionError("the server did not answer");
            Thread.sleep(10);
        }
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmDialog();
    }

    /** The value of an object's private field (for what a test stands in for, e.g. the microphone). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Jobs.waitFor, checking the condition while holding the server's data lock: the server
     * changes its data under that lock, so a condition on its data never sees a request half
     * handled, and what follows the wait sees the whole of it.
     */
    static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        Object lock = current == null ? new Object() : current.store();
        Jobs.waitFor(what, () -> {
            synchronized (lock) {
                return condition.getAsBoolean();
            }
        });
    }
}
