/*
 * Robolectric tests of the launcher screen, LoadingActivity, and where it leads. Each test builds
 * the splash and runs the main looper forward so that its delayed work happens. Jobs.next then
 * takes the started screen, which must be of the expected class. A ClientUser saved beforehand
 * through DMGroupApp.saveClientUser selects the main screen over the login screen. The sound test
 * instead watches the media players the splash creates, under both values of the SPLASH_INTO_MENU
 * setting.
 */
package com.evlelix.group;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.evlelix.group.common.entity.ClientUser;
import com.evlelix.group.modules.login.LoadingActivity;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.mainview.fragment.GroupListFragment;
import com.evlelix.group.modules.mainview.fragment.HomeFragment;
import com.evlelix.group.modules.mainview.fragment.MessageFragment;
import com.evlelix.group.modules.mainview.fragment.PersonCenterFragment;
import com.evlelix.group.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start job: the launcher opens the login screen, or with a saved token the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private LoadingActivity splash() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Advancing one second of looper time runs the tasks the splash posts with delays up to
        // that long, before anyone checks what it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    @Test
    public void withoutTokenTheLauncherOpensTheLoginScreen() {
        LoadingActivity splash = splash();
        Jobs.next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theSplashPlaysItsSoundUnlessTheSettingTurnsItOff() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each source gets a 1000 ms duration and no preparation delay, so the shadow player can
        // prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Robolectric.buildActivity(LoadingActivity.class).setup();
        assertTrue(players.stream().anyMatch(p -> p.getSourceResId() == R.raw.panda
                && p.getState() == ShadowMediaPlayer.State.STARTED));

        // Players from the first launch are dropped, so the check below sees only the second
        // launch.
        players.clear();
        AppPrefs.getInstance().putBoolean("SPLASH_INTO_MENU", false);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // The setting is put back on, so later launches play the sound again.
        AppPrefs.getInstance().putBoolean("SPLASH_INTO_MENU", true);
        assertTrue(players.stream().noneMatch(p -> p.getSourceResId() == R.raw.panda));
    }

    @Test
    public void withSavedTokenTheLauncherOpensTheMainScreenWithItsFourPages() {
        ClientUser user = new ClientUser();
        user.setUserId(7);
        user.setToken("saved-token");
        DMGroupApp.saveClientUser(user);

        MainActivity main = Jobs.next(splash(), MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        List<Class<?>> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            // Idling lets the pager's fragment transactions commit before the fragments are read.
            shadowOf(Looper.getMainLooper()).idle();
            // getFragments holds every page currently added, neighbours included. The check below
            // therefore gathers the union over all four positions rather than matching each index.
            for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                shown.add(page.getClass());
            }
        }
        assertTrue(shown.containsAll(Arrays.asList(
                HomeFragment.class, GroupListFragment.class, MessageFragment.class, PersonCenterFragment.class)));
    }
}
