package com.evlelix.group.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.common.tts.TtsManager;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.api.UserRepository;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the personal centre's tests share: the main screen's pages, clicks, results and toasts. */
final class Centre {
    static final int MESSAGES_PAGE = 2;
    static final int ME_PAGE = 3;

    private Centre() {
    }

    /**
     * The main screen on one of its pages; the personal centre's caches start empty, as after a
     * login, and messages show as toasts (read-aloud off, as the voice settings set it).
     */
    static MainActivity mainOn(int page) {
        UserRepository.getInstance().clearAllCaches();
        TtsManager.getInstance().setEnabled(false);
        MainActivity main = Jobs.launch(MainActivity.class, new Intent());
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(page);
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view of the activity (or of its fragments) and runs what it posted. */
    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + activity.getResources().getResourceEntryName(id), view != null);
        view.performClick();
        idle();
    }

    /** Clicks the row of the list that shows the text. */
    static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                AdapterView.OnItemClickListener l = list.getOnItemClickListener();
                l.onItemClick(list, null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Hands the finished child's result to the activity that started it for a result. */
    static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        idle();
    }

    /** The text of the latest toast, once the delayed ones have shown. */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(R.id.content)).getText().toString();
    }

    /** Waits until the latest toast says the text. */
    static void waitForToast(String text) {
        try {
            Jobs.waitFor("toast " + text, () -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the latest toast: " + toast());
        }
    }

    /** Whether a visible text view of the activity (lists included) shows the text. */
    static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    private static boolean find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks a view of the latest dialog (e.g. R.id.dialog_button_left). */
    static void clickInDialog(int id) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Clicks the row at the position of the list in the latest dialog (headers count). */
    static void clickInDialogList(int position) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        ListView list = first(dialog.getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, position, position);
        idle();
    }

    /** Clicks the first item of a BaseQuickAdapter list of the activity that the test accepts. */
    @SuppressWarnings("unchecked")
    /** Clicks the first item that matches, once the list has loaded it. */
    static <T> void clickItem(Activity activity, java.util.function.Predicate<T> which) {
        Jobs.waitFor("the item", () -> tryClickItem(activity, which));
    }

    private static <T> boolean tryClickItem(Activity activity, java.util.function.Predicate<T> which) {
        for (android.support.v7.widget.RecyclerView list : all(activity.getWindow().getDecorView(),
                android.support.v7.widget.RecyclerView.class)) {
            if (list.getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter) {
                com.chad.library.adapter.base.BaseQuickAdapter<T, ?> adapter =
                        (com.chad.library.adapter.base.BaseQuickAdapter<T, ?>) list.getAdapter();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    T item = adapter.getData().get(i);
                    if (item != null && which.test(item)) {
                        adapter.getOnItemClickListener().onItemClick(adapter, list, i);
                        idle();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static <V extends View> V first(View root, Class<V> type) {
        java.util.List<V> found = all(root, type);
        assertTrue("no " + type.getSimpleName(), !found.isEmpty());
        return found.get(0);
    }

    static <V extends View> java.util.List<V> all(View root, Class<V> type) {
        java.util.List<V> found = new java.util.ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <V extends View> void collect(View view, Class<V> type, java.util.List<V> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    /** Whether the latest dialog shows a text view whose text contains the given text. */
    static boolean dialogShows(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        for (TextView view : all(dialog.getWindow().getDecorView(), TextView.class)) {
            if (view.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the installed app a signing certificate, as every installed package has one (the SMS
     * code requests are signed with it): here a certificate of the JDK's trust store.
     */
    static void signApp() throws Exception {
        java.security.KeyStore store = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType());
        try (java.io.InputStream in = new java.io.FileInputStream(
                System.getProperty("java.home") + "/lib/security/cacerts")) {
            store.load(in, null);
        }
        byte[] cert = store.getCertificate(store.aliases().nextElement()).getEncoded();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature(cert)};
    }

    /** The activity that from starts once its background request lands. */
    static <T extends Activity> T await(Activity from, Class<T> type) {
        Jobs.waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return Jobs.next(from, type);
    }

    /** Clicks (or long-clicks) the list row or view that shows the text. */
    static void clickText(Activity activity, String text, boolean longClick) {
        assertTrue("not shown: " + text, shows(activity, text));
        for (TextView view : all(activity.getWindow().getDecorView(), TextView.class)) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                View row = view;
                while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)
                        && !(row.getParent() instanceof android.widget.AdapterView)
                        && !(longClick ? row.isLongClickable() : row.hasOnClickListeners())
                        && row.getParent() instanceof View) {
                    row = (View) row.getParent();
                }
                if (longClick) {
                    row.performLongClick();
                } else {
                    row.performClick();
                }
                idle();
                return;
            }
        }
    }
}
