/*
 * Tests another user's profile screen against the test backend. openOther signs in two accounts,
 * so the second one is the device user, and opens the first one's profile with a FriendEntity
 * extra, as a list row does. The tests check the profile and visit requests, the follow and block
 * toggles and the overflow menu rows, reading outgoing requests through last(). Background work is
 * detected as finished by polling for visible changes, such as a filled field or a re-enabled
 * checkbox.
 */
package me.belrirex.microblog.ui.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import backend.Backend;
import me.belrirex.microblog.Harness;
import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.shortpost.ActivityShortPostsByAuthor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.syrenia.sdk.core.util.DateFormatter;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.store.FriendStore;

@RunWith(RobolectricTestRunner.class)
public class ActivityProfileTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Backend backend = Harness.backend();

    /** Signs in "Sara" (phone ...1) and then the user (phone ...2); opens Sara's profile as a list row does. */
    private ActivityProfile openOther(String phones) {
        // Each test passes its own prefix, so its numbers ending in 1 and 2 differ from those of
        // the other tests.
        String sara = Harness.signIn(phones + "1", "Sara").getId();
        Harness.signIn(phones + "2", "Me");
        SdkInitializer.init(app); // the signed-in user, as activation's initialize() reloads it
        Intent intent = new Intent(app, ActivityProfile.class).putExtra("friend", new FriendEntity(sara, "Sara", "", ""));
        return Robolectric.buildActivity(ActivityProfile.class, intent).setup().get();
    }

    private static String text(ActivityProfile screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private JSONObject last(String endpoint) {
        // Returns the newest request sent to an endpoint; at least one is needed, since an empty
        // list makes get(-1) throw.
        List<JSONObject> got = backend.received(endpoint);
        return got.get(got.size() - 1);
    }

    @Test
    public void showsTheProfileFromTheBackend_recordsTheVisit_refreshReloads() throws Exception {
        ActivityProfile screen = openOther("0912555000");
        String sara = screen.friend.getId();
        // The creation date is filled only once the profile arrives, so an empty field means it is
        // still loading.
        Harness.await(() -> !text(screen, R.id.txt_create_date).isEmpty());
        assertEquals("Sara", text(screen, R.id.txt_name));
        // Sara was created with an empty description, which the screen replaces with the
        // placeholder string.
        assertEquals(screen.getString(R.string.empty_description), text(screen, R.id.txt_desc));
        Harness.await(() -> backend.received("visitprofile").stream().anyMatch(sent -> sara.equals(sent.optString("friend"))));

        int profiles = backend.received("profile").size();
        // btn_check fetches the profile again; comparing with the count taken before tells the
        // reload apart from the first load.
        screen.findViewById(R.id.btn_check).performClick();
        Harness.await(() -> backend.received("profile").size() > profiles);
        assertEquals(sara, last("profile").getString("friend"));
        // After the one recorded visit, the visit count reads 1, passed through DateFormatter the
        // same way the screen formats it.
        Harness.await(() -> text(screen, R.id.txt_nvisits).equals(DateFormatter.format("1")));
    }

    @Test
    public void followUnfollowBlockUnblock() throws Exception {
        ActivityProfile screen = openOther("0912555001");
        String sara = screen.friend.getId();
        CheckBox follow = screen.findViewById(R.id.checkbox), block = screen.findViewById(R.id.checkbox_blocking);

        follow.performClick();
        // The checkbox is disabled while a follow request is in flight, so waiting for it to be
        // enabled again waits for the answer.
        Harness.await(follow::isEnabled);
        assertEquals("follow", last("follow").getString("status"));
        assertEquals(sara, last("follow").getString("friend"));
        assertEquals(screen.getString(R.string.i_follow), follow.getText().toString());
        // Following also stores Sara in the local friend store, and unfollowing removes her.
        assertTrue(FriendStore.getInstance(app).isFriend(sara));

        follow.performClick();
        Harness.await(follow::isEnabled);
        assertEquals("unfollow", last("follow").getString("status"));
        assertEquals(screen.getString(R.string.i_dont_follow), follow.getText().toString());
        assertFalse(FriendStore.getInstance(app).isFriend(sara));

        block.performClick();
        // The block checkbox follows the same rule: it is enabled again once the request has been
        // answered.
        Harness.await(block::isEnabled);
        assertEquals("block", last("block").getString("status"));
        block.performClick();
        Harness.await(block::isEnabled);
        assertEquals("unblock", last("block").getString("status"));
    }

    private void pickMenuRow(ActivityProfile screen, int row) {
        // Opens the overflow popup and clicks a row of its list, using the row index as both
        // position and id.
        screen.findViewById(R.id.btn_more).performClick();
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        list.performItemClick(null, row, row);
    }

    @Test
    public void menuOpensPostsFollowingFollowers_reportsTheUser() throws Exception {
        ActivityProfile screen = openOther("0912555002");
        Class<?>[] opens = {ActivityShortPostsByAuthor.class, ActivityShowUsersFollowing.class, ActivityShowUsersFollowers.class};
        for (int row = 0; row < 3; row++) {
            pickMenuRow(screen, row);
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(opens[row].getName(), next.getComponent().getClassName());
            assertEquals(screen.friend.getId(), ((FriendEntity) next.getParcelableExtra("friend")).getId());
        }

        int reports = backend.received("reportuser").size();
        // Row 3 reports the user; it asks for confirmation before reportuser is sent with Sara's
        // id as abuser.
        pickMenuRow(screen, 3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.await(() -> backend.received("reportuser").size() > reports);
        assertEquals(screen.friend.getId(), last("reportuser").getString("abuser"));
    }
}
