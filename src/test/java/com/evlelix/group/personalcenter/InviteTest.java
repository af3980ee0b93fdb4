/*
 * Checks that the invite code goes out by SMS and that the reward is then paid, using a stub
 * server that the test closes through try-with-resources. The invite code is the user's groupid,
 * so the test waits for the user card to load it first. It then checks the SMS intent, feeds back
 * a RESULT_OK result, and asserts the toast, the points and the recorded mission.
 */
package com.evlelix.group.personalcenter;

import android.app.Activity;
import android.content.Intent;

import com.elvator.enumrate.Mission;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.Jobs;
import com.evlelix.group.R;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.evlelix.group.modules.personalcenter.profile.InviteFriendActivity;
import com.evlelix.stubs.server.ReplacementServer;
import com.evlelix.stubs.server.UserRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evlelix.group.personalcenter.Centre.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invite friends: the invite code goes out by SMS, then the reward is claimed. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void sharesTheInviteCodeBySmsAndClaimsTheReward() throws Exception {
        try (ReplacementServer server = Jobs.startServer()) {
            UserRecord user = Jobs.signIn(server, "13800000004", "Host");
            MainActivity main = Centre.mainOn(Centre.ME_PAGE);
            // A groupid of 0 means the user card has not loaded yet, and the invite screen would
            // show no valid code.
            Jobs.waitFor("the user card", () -> DMGroupApp.getLoginInfo().getUser().getGroupid() != 0);
            click(main, R.id.person_invite_friend);
            InviteFriendActivity invite = Jobs.next(main, InviteFriendActivity.class);
            assertEquals("邀请码：" + user.groupid, Centre.text(invite, R.id.tv_group_hint));

            click(invite, R.id.ll_msg);
            Intent sms = shadowOf(invite).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, sms.getAction());
            assertTrue(sms.getStringExtra("sms_body").contains("邀请码：" + user.groupid));
            // Nothing actually sends the SMS, so the result is fed back by hand; RESULT_OK is what
            // makes the app claim the reward.
            shadowOf(invite).receiveResult(sms, Activity.RESULT_OK, null);
            Centre.waitForToast("邀请成功！100成长值 100积分 均已到账！");
            assertEquals(100, user.points);
            // The reward is also recorded as the user's first mission on the server.
            assertEquals(Mission.INVITATION, server.store().personal().missions(user.id).get(0).mission);
        }
    }
}
