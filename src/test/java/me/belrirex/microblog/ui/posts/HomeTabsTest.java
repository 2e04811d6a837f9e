/*
 * Robolectric tests of the four tabs in Home: newest posts, friends' posts, own posts and the
 * cafe. tab() builds a new Home, selects a tab and returns its fragment from TabPagerAdapter.
 * row() lays out the fragment's list so that a row can be read. pull() runs the
 * SwipeRefreshLayout's refresh listener without any gesture. The tests run in name order, so the
 * cafe test comes first while the shared backend has received no posts yet.
 */
package me.belrirex.microblog.ui.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import backend.Backend;
import me.belrirex.microblog.Harness;
import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.ui.Home;
import me.belrirex.microblog.ui.ImageViewActivity;
import me.belrirex.microblog.ui.adapter.TabPagerAdapter;
import me.belrirex.microblog.ui.shortpost.NewShortPostActivity;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.store.CafeStore;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the cafe's test first, on a fresh start with no posts
public class HomeTabsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Backend backend = Harness.backend();

    /**
     * Throws if the endpoint has received nothing, so callers first wait for at least one request.
     */
    private JSONObject last(String endpoint) {
        List<JSONObject> got = backend.received(endpoint);
        return got.get(got.size() - 1);
    }


    /** Home, switched to the tab; returns the tab's fragment. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T tab(int index) {
        // Every call builds a new Home, so each test gets fresh fragments.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        // The wait below can only end if getItem returns the same fragment instance that the pager
        // has attached.
        T fragment = (T) ((TabPagerAdapter) pager.getAdapter()).getItem(index);
        Harness.await(() -> fragment.getView() != null);
        return fragment;
    }

    private static View row(Fragment tab, int position) {
        RecyclerView list = tab.getView().findViewById(R.id.my_recycler_view);
        // The list creates no view holders until it is measured and laid out; 4000 px leaves room
        // for several rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void pull(Fragment tab) throws Exception {
        // mListener is a private field of the support SwipeRefreshLayout. Reading it by reflection
        // lets onRefresh be called directly, as a finished pull would, but the code breaks if that
        // field is renamed.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.getView().findViewById(R.id.swipe))).onRefresh();
    }

    @Test
    public void newest_showsPostsNewestFirst_rowLikesByPostId_pullAddsNewer() throws Exception {
        Harness.signIn("09122220001", "Reza");
        Harness.post("first post");
        // Posted after the first post, so this id must come first in the newest-first list.
        String second = Harness.post("second post #hello");
        NewestPostsFragment newest = tab(0);
        Harness.await(() -> newest.posts.size() >= 2);
        assertEquals(second, newest.posts.get(0).getPostId());
        View row = row(newest, 0);
        assertEquals("Reza", text(row, R.id.txt_user));
        assertEquals("second post #hello", text(row, R.id.txt_body));

        row.findViewById(R.id.btn_like).performClick();
        // Waiting for the postId as well as the count makes sure the like sent is the one for this
        // row's post and not an older request.
        Harness.await(() -> backend.received("likeshortpost").size() > 0 && second.equals(last("likeshortpost").optString("postId")));

        String third = Harness.post("third post");
        // The third post is created after the tab has loaded, so only the pull can bring it in; it
        // must then lead the list, with the second post moved to index 1.
        pull(newest);
        Harness.await(() -> third.equals(newest.posts.get(0).getPostId()));
        assertEquals(second, newest.posts.get(1).getPostId());
    }

    @Test
    public void friends_emptyTextUntilFollowing_thenTheirPosts() throws Exception {
        Harness.signIn("09122220005", "Sina");
        String id = Harness.post("from sina"), sina = AppConfig.getInstance(app).getUsername();
        // The first user has posted; the second user follows nobody yet, so the friends tab must
        // show its empty text.
        Harness.signIn("09122220002", "Lale");
        FriendsPostsFragment friends = tab(1);
        TextView empty = friends.getView().findViewById(R.id.txt_empty);
        Harness.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.text_empty_myfriendsposts), empty.getText().toString());

        int follows = backend.received("follow").size();
        // Following through the shared dialog builder does not refresh the tab; the pull that
        // follows the confirmed request does.
        SharedDialogBuilder.getInstance(app).followUser(new FriendEntity(sina));
        Harness.await(() -> backend.received("follow").size() > follows);
        pull(friends);
        // Exactly one post is expected, the one made by the followed user, and the empty text must
        // then be hidden.
        Harness.await(() -> friends.posts.size() == 1);
        assertEquals(id, friends.posts.get(0).getPostId());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void myPosts_statusLabel_allowCommentsBlocks_deleteRemoves_fabOpensNewPost() {
        Harness.signIn("09122220003", "Mina");
        String id = Harness.post("only mine");
        PostStatusFragment mine = tab(2);
        Harness.await(() -> mine.posts.size() == 1);
        View row = row(mine, 0);
        assertEquals(app.getString(R.string.newpost), text(row, R.id.txt_status));
        CheckBox allow = row.findViewById(R.id.chkbox_comment);
        // Comments are allowed by default, so the click unchecks the box and should send a
        // block_comments request with status "block".
        assertTrue(allow.isChecked());
        allow.performClick();
        ShortPostEntity shown = (ShortPostEntity) mine.posts.get(0);
        // Also waits for the shown entity's pinned flag to be false before its commentable state
        // is checked.
        Harness.await(() -> backend.received("block_comments").size() > 0 && !shown.pinned);
        assertEquals(id, last("block_comments").optString("postId"));
        assertEquals("block", last("block_comments").optString("status"));
        assertFalse(shown.isCommentable());

        row(mine, 0).findViewById(R.id.btn_more).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 3, 3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.await(() -> mine.posts.isEmpty());
        assertEquals(id, last("delshortpost").optString("postId"));

        mine.fabButton.performClick();
        assertEquals(NewShortPostActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cafe_isTheFirstTab_showsCards_imageOpensViewer_pullReloads() throws Exception {
        Harness.signIn("09122220004", "Omid");
        // True only if no test has posted yet, which the name ordering guarantees for this test.
        assertTrue(backend.received("newshortpost").isEmpty());
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Home opens on pager index 3, the cafe tab.
        assertEquals(3, pager.getCurrentItem());
        PostsFragment cafe = (PostsFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(3);
        Harness.await(() -> cafe.adapter != null && cafe.adapter.getItemCount() >= 2);
        int image = 0;
        while (!"img".equals(CafeStore.getInstance(app).getCafeEntities().get(image).getType())) image++;
        row(cafe, image).findViewById(R.id.img_cafe).performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra("IMAGE_PATH").endsWith("/cafe1.png"));

        // The count is taken before the pull, so any new cafe request proves a reload.
        int loads = backend.received("cafe").size();
        pull(cafe);
        Harness.await(() -> backend.received("cafe").size() > loads);
    }
}
