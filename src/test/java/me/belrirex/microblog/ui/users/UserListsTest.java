/*
 * Drives the follower, following, block-list and post-likers screens against the in-process
 * Backend. Each test checks both what the rows show and which JSON bodies the backend received.
 * Accounts are made and switched with Harness.signIn, and the account signed in last is the one
 * that acts. Relations are made through SharedDialogBuilder, as a profile screen would make them.
 * Each screen is opened by open, which waits until its list has loaded or its empty text shows.
 * Every test signs in with phone numbers that no other test uses.
 */
package me.belrirex.microblog.ui.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import backend.Backend;
import me.belrirex.microblog.Harness;
import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.store.FriendStore;

@RunWith(RobolectricTestRunner.class)
public class UserListsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * backend.received hands back a copy of the bodies each endpoint got, so a list taken here is
     * not changed by later requests.
     */
    private final Backend backend = Harness.backend();

    /**
     * Gives the newest body the endpoint received. It throws if the endpoint got none, because
     * get(-1) fails on an empty list.
     */
    private JSONObject last(String endpoint) {
        List<JSONObject> got = backend.received(endpoint);
        return got.get(got.size() - 1);
    }

    /** Follows (or blocks) the user as the signed-in user does from a profile. */
    private void relate(String endpoint, String username) {
        // The count is taken first, so the wait below ends only when this call's request has
        // arrived, not an earlier one. Any endpoint other than "follow" is treated as block.
        int n = backend.received(endpoint).size();
        SdkInitializer.init(app); // the signed-in user, as each request reloads it (signIn switched users)
        if (endpoint.equals("follow")) SharedDialogBuilder.getInstance(app).followUser(new FriendEntity(username));
        else SharedDialogBuilder.getInstance(app).blockUser(new FriendEntity(username));
        Harness.await(() -> backend.received(endpoint).size() > n);
    }

    /**
     * Builds the activity through its full lifecycle with the parcelable under the given extra
     * name. It then blocks until the adapter list has an entry or txt_empty is visible, so it also
     * returns on an empty screen. The block-list tests pass "none" and null, so that screen gets
     * no friend.
     */
    private static <T extends ActivityShowUserBase> T open(Class<T> screen, String extra, android.os.Parcelable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Harness.await(() -> activity.friends.size() > 0 || activity.findViewById(R.id.txt_empty).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * RecyclerView creates no row views until it has been measured and laid out, so every call
     * forces a 480x800 pass. For a position that is not laid out, findViewHolderForAdapterPosition
     * gives null, and .itemView would then throw.
     */
    private static View row(ActivityShowUserBase screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.txt_name)).getText().toString();
    }

    /**
     * Calls the SwipeRefreshLayout's listener directly through its private mListener field. This
     * is the call a pull gesture ends in, made without simulating the gesture.
     */
    private static void pull(ActivityShowUserBase screen) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe))).onRefresh();
    }

    @Test
    public void followers_followBackFromARow_rowOpensProfile_pullRefreshes() throws Exception {
        // The second account is signed in last, so the follow made in relate goes from it to "Me".
        // Signing in as "Me" again then makes "Me" the viewer.
        String me = Harness.signIn("09125550201", "Me").getId();
        String sara = Harness.signIn("09125550202", "Sara").getId();
        relate("follow", me);
        Harness.signIn("09125550201", "Me");

        // The screen shows the followers of "Me", so row 0 is the second account, whom "Me" does
        // not follow yet.
        ActivityShowUsersFollowers screen = open(ActivityShowUsersFollowers.class, "friend", new FriendEntity(me, "Me", "", ""));
        assertEquals("Sara", name(row(screen, 0)));
        // Ticking the box follows back. The wait ends when the first entry's isVisible flag goes
        // false.
        row(screen, 0).findViewById(R.id.checkbox).performClick();
        Harness.await(() -> !screen.friends.get(0).isVisible());
        // The follow endpoint gets status "follow" and the follower's id as friend, and
        // FriendStore records the friend locally as well.
        assertEquals("follow", last("follow").getString("status"));
        assertEquals(sara, last("follow").getString("friend"));
        assertTrue(FriendStore.getInstance(app).isFriend(sara));
        CheckBox box = row(screen, 0).findViewById(R.id.checkbox);
        // After the reply the box is checked, enabled again and labelled with i_follow.
        assertTrue(box.isChecked() && box.isEnabled());
        assertEquals(screen.getString(R.string.i_follow), box.getText().toString());

        // Tapping the name starts ActivityProfile, carrying that row's FriendEntity under
        // "friend".
        row(screen, 0).findViewById(R.id.txt_name).performClick();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals(sara, ((FriendEntity) profile.getParcelableExtra("friend")).getId());

        // The getfollowers count is taken before the pull, so the wait proves that the pull caused
        // a new load.
        int loads = backend.received("getfollowers").size();
        pull(screen);
        Harness.await(() -> backend.received("getfollowers").size() > loads);
    }

    @Test
    public void myFollowing_unfollowFromARow_buttonOpensAllUsers_whoListsEveryone() throws Exception {
        // The second account is created first, and "Me" signs in last, so "Me" is the one who
        // follows.
        String sara = Harness.signIn("09125550212", "Sara").getId();
        String me = Harness.signIn("09125550211", "Me").getId();
        relate("follow", sara);

        ActivityShowUsersFollowing screen = open(ActivityShowUsersFollowing.class, "friend", new FriendEntity(me, "Me", "", ""));
        assertEquals("Sara", name(row(screen, 0)));
        // On the Following screen, unticking the box sends status "unfollow" to the same follow
        // endpoint and removes the friend from FriendStore.
        row(screen, 0).findViewById(R.id.checkbox).performClick();
        Harness.await(() -> !screen.friends.get(0).isVisible());
        assertEquals("unfollow", last("follow").getString("status"));
        assertFalse(FriendStore.getInstance(app).isFriend(sara));

        screen.findViewById(R.id.fabButton).performClick();
        // getNextStartedActivity only records the intent, so the all-users screen is built
        // separately on the next line.
        assertEquals(ActivityShowAllUsers.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        ActivityShowAllUsers all = Robolectric.buildActivity(ActivityShowAllUsers.class).setup().get();
        // Waiting for more than one entry keeps the asserts from reading a list that has only
        // partly loaded.
        Harness.await(() -> all.friends.size() > 1);
        assertEquals("Me", all.friends.get(0).getName());
        assertEquals("Sara", all.friends.get(1).getName());
    }

    @Test
    public void blockList_emptyThenShowsTheBlocked_untickingUnblocks() throws Exception {
        String sara = Harness.signIn("09125550222", "Sara").getId();
        Harness.signIn("09125550221", "Me");
        // "Me" has blocked no one yet, so open returns once the empty text is visible, and that
        // text is text_empty_no_blocked.
        ActivityShowBlockList empty = open(ActivityShowBlockList.class, "none", null);
        assertEquals(empty.getString(R.string.text_empty_no_blocked), ((TextView) empty.findViewById(R.id.txt_empty)).getText().toString());

        relate("block", sara);
        // A new screen is opened because the first one loaded before the block existed.
        ActivityShowBlockList screen = open(ActivityShowBlockList.class, "none", null);
        // Blocked rows start ticked. Unticking one sends status "unblock" with the blocked
        // account's id to the block endpoint.
        assertTrue(((CheckBox) row(screen, 0).findViewById(R.id.checkbox)).isChecked());
        row(screen, 0).findViewById(R.id.checkbox).performClick();
        Harness.await(() -> !screen.friends.get(0).isVisible());
        assertEquals("unblock", last("block").getString("status"));
        assertEquals(sara, last("block").getString("friend"));
    }

    @Test
    public void whoLikedAPost() throws Exception {
        // "Me" writes the post and the second account likes it, so that account is the only liker.
        Harness.signIn("09125550231", "Me");
        String postId = Harness.post("hello");
        Harness.signIn("09125550232", "Sara");
        int likes = backend.received("likeshortpost").size();
        SharedDialogBuilder.getInstance(app).likeShortPost(postId);
        Harness.await(() -> backend.received("likeshortpost").size() > likes);

        // Only the post id is set, and the screen uses it to ask wholikeshortpost for the likers.
        ShortPostEntity liked = new ShortPostEntity();
        liked.setPostId(postId);
        ActivityShowUsersLikedPosts screen = open(ActivityShowUsersLikedPosts.class, "post", liked);
        assertEquals("Sara", name(row(screen, 0)));
        assertEquals(postId, last("wholikeshortpost").getString("postId"));
    }
}
