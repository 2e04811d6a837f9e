/*
 * Robolectric tests of the short-post screens: the composer, comments, likes, favourites, hashtag
 * lists, author lists, the activity feed and the post menu. open() builds an activity from a
 * single parcelable extra and an optional data URI. row() lays out the list, pull() runs its
 * refresh listener by reflection, and pickMenuRow() opens a row's overflow popup and clicks an
 * item by position. confirm() presses the latest dialog's positive button and drains the main
 * looper. Because the backend is shared, each test signs in under its own account and uses its own
 * hashtag, so each list holds only that test's posts.
 */
package me.belrirex.microblog.ui.shortpost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import backend.Backend;
import me.belrirex.microblog.Harness;
import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.ui.users.ActivityProfile;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.syrenia.sdk.core.util.DateFormatter;
import org.syrenia.sdk.post.core.entity.CommentEntity;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.store.PostReadStore;

@RunWith(RobolectricTestRunner.class)
public class ShortPostScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Backend backend = Harness.backend();

    /** A field of the last request the endpoint got ("" before any). */
    private String got(String endpoint, String field) {
        // Only the newest request is read, so the awaits compare it with an expected value to tell
        // a fresh request from an earlier one.
        List<JSONObject> got = backend.received(endpoint);
        return got.isEmpty() ? "" : got.get(got.size() - 1).optString(field);
    }


    private static <T extends Activity> T open(Class<T> screen, String extra, Parcelable value, Uri data) {
        // hashtag() passes a null value, which still adds the key; setData(null) simply leaves no
        // data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value).setData(data);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void pull(Activity screen) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe))).onRefresh();
    }

    private void pickMenuRow(View row, int index) {
        row.findViewById(R.id.btn_more).performClick();
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // The view argument is null, and the position doubles as the item id.
        list.performItemClick(null, index, index);
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the work the click posts has run before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityHashtagDetails hashtag(String tag, int rows) {
        // The tag is added after a '#', the form that ActivityHashtagDetails reads from its data
        // URI.
        ActivityHashtagDetails screen = open(ActivityHashtagDetails.class, "x", null, Uri.parse("content://me.belrirex.hashtag/#" + tag));
        Harness.await(() -> screen.posts.size() == rows);
        return screen;
    }

    @Test
    public void newPost_countsSendsClears_shortensUrl_confirmsBack() {
        Harness.signIn("09137770001", "Nima");
        NewShortPostActivity screen = Robolectric.buildActivity(NewShortPostActivity.class).setup().get();
        TextView counter = screen.findViewById(R.id.txt_counter);
        // Baseline count: the click on an empty composer must add no request.
        int sent = backend.received("newshortpost").size();
        screen.sendButton.performClick();
        screen.textInput.setText("hello");
        // The counter shows the text length first and the limit of 256 after it, both written via
        // DateFormatter.format as the screen writes them.
        assertTrue(counter.getText().toString().startsWith(DateFormatter.format("5 ")));
        assertTrue(counter.getText().toString().contains(DateFormatter.format("256")));
        assertEquals(sent, backend.received("newshortpost").size());

        screen.sendButton.performClick();
        // The input is cleared only after the post has been sent, so its emptiness marks
        // completion.
        Harness.await(() -> screen.textInput.length() == 0);
        assertEquals("hello", got("newshortpost", "text"));
        assertEquals(screen.getString(R.string.txt_submitted_short_post), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.btn_shorten_url).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView url = dialog.findViewById(R.id.txt_text), link = dialog.findViewById(R.id.txt_shorten_link);
        url.setText("not a url");
        dialog.findViewById(R.id.btn_add).performClick();
        // Text that is not a URL only produces the invalid_url toast.
        assertEquals(screen.getString(R.string.invalid_url), ShadowToast.getTextOfLatestToast());
        url.setText("http://example.org/a/long/page");
        dialog.findViewById(R.id.btn_add).performClick();
        Harness.await(() -> link.length() > 0);
        dialog.findViewById(R.id.btn_copy).performClick();
        assertEquals("http://example.org/a/long/page", got("shorturl", "url"));
        // The input was empty after the send, so the copy button leaves exactly the short link
        // with a newline on each side.
        assertEquals("\n" + link.getText() + "\n", screen.textInput.getText().toString());
        String shortened = link.getText().toString();
        shadowOf(Looper.getMainLooper()).idle(); // the dismissal runs
        // A second dialog is opened to check that the first dialog's link view no longer changes.
        screen.findViewById(R.id.btn_shorten_url).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((TextView) again.findViewById(R.id.txt_text)).setText("http://example.org/another/page");
        again.findViewById(R.id.btn_add).performClick();
        Harness.await(() -> ((TextView) again.findViewById(R.id.txt_shorten_link)).length() > 0);
        assertEquals(shortened, link.getText().toString()); // the closed dialog no longer listens
        again.findViewById(R.id.btn_cancel).performClick();

        screen.onBackPressed();
        // Back alone does not finish the composer; it only finishes after the confirmation.
        assertFalse(screen.isFinishing());
        confirm();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void comments_fetchesThePost_sendsDeletesReports_blockedGivesInputBack() {
        Harness.signIn("09137770002", "Nima");
        String other = Harness.post("another post");
        // Sets up a comment on a different post so that it can be deleted later while this screen
        // is open.
        ShortPostEntity otherPost = new ShortPostEntity();
        otherPost.setPostId(other);
        // Only the post id is passed; the screen fetches the post itself, which becomes entry 0,
        // and comments follow it.
        ActivityComments elsewhere = open(ActivityComments.class, "post", otherPost, null);
        Harness.await(() -> elsewhere.posts.size() == 1);
        elsewhere.commentInput.setText("over there");
        elsewhere.sendButton.performClick();
        Harness.await(() -> elsewhere.posts.size() == 2);
        String otherComment = ((CommentEntity) elsewhere.posts.get(1)).getCommentId();
        String id = Harness.post("a post to talk about");
        ShortPostEntity bare = new ShortPostEntity();
        bare.setPostId(id);
        ActivityComments screen = open(ActivityComments.class, "post", bare, null);
        Harness.await(() -> screen.posts.size() == 1);
        assertEquals("a post to talk about", text(row(screen, 0), R.id.txt_body));
        // The toolbar title shows the post author's name.
        assertEquals("Nima", text(screen.findViewById(R.id.toolbar), R.id.txt));

        int sent = backend.received("newcomment").size();
        screen.commentInput.setText("   ");
        screen.sendButton.performClick();
        screen.commentInput.setText("first!");
        screen.sendButton.performClick();
        Harness.await(() -> screen.posts.size() == 2);
        // The blank comment was not sent, so exactly one newcomment request has been added.
        assertEquals(sent + 1, backend.received("newcomment").size());
        assertEquals(id, got("newcomment", "postId"));
        // The post entity's comment count is raised to 1 when the comment is added.
        assertEquals(1, ((ShortPostEntity) screen.posts.get(0)).getCommentCount());
        assertEquals("", screen.commentInput.getText().toString());
        View comment = row(screen, 1);
        assertEquals("first!", text(comment, R.id.txt_body));
        // a comment removed elsewhere leaves this post's count as it is
        SharedDialogBuilder.getInstance(app).deleteComment(otherComment, other);
        Harness.await(() -> got("delcomment", "commentId").equals(otherComment));

        comment.findViewById(R.id.btn_report).performClick();
        confirm();
        // The report is confirmed and must reach the backend with reportType "comment".
        Harness.await(() -> got("reportabuse", "reportType").equals("comment"));
        comment.findViewById(R.id.btn_delete).performClick();
        confirm();
        Harness.await(() -> screen.posts.size() == 1);
        // Deleting this post's comment removes its row and brings the count back to 0.
        assertEquals(0, ((ShortPostEntity) screen.posts.get(0)).getCommentCount());

        // Turns off comments on the post after the screen has loaded, so the next send must be
        // refused.
        SharedDialogBuilder.getInstance(app).setCommentsAllowed(id, false);
        Harness.await(() -> backend.received("block_comments").size() > 0);
        screen.commentInput.setText("blocked?");
        screen.sendButton.performClick();
        // Waits for the input to be enabled again; the refused text must stay in the field and no
        // row must be added.
        Harness.await(() -> screen.commentInput.isEnabled());
        assertEquals("blocked?", screen.commentInput.getText().toString());
        assertEquals(1, screen.posts.size());
    }

    @Test
    public void like_countsOnTheBackendAndTheRow_keptLocally() {
        Harness.signIn("09137770003", "Nima");
        String id = Harness.post("like me #likes3");
        // The unique hashtag makes this the only post in the list.
        ActivityHashtagDetails screen = hashtag("likes3", 1);
        row(screen, 0).findViewById(R.id.btn_like).performClick();
        // The first click likes the post; the count and PostReadStore must both record it, and a
        // second click sends rmlike and undoes both.
        Harness.await(() -> got("likeshortpost", "postId").equals(id));
        assertEquals(1, ((ShortPostEntity) screen.posts.get(0)).getLikeCount());
        assertTrue(PostReadStore.getInstance(app).isLiked(id));
        row(screen, 0).findViewById(R.id.btn_like).performClick();
        Harness.await(() -> got("rmlike", "postId").equals(id));
        assertEquals(0, ((ShortPostEntity) screen.posts.get(0)).getLikeCount());
        assertFalse(PostReadStore.getInstance(app).isLiked(id));
    }

    @Test
    public void favourites_keptLocally_listed_unfavouriteRemovesTheRow() {
        Harness.signIn("09137770004", "Nima");
        Harness.post("keep this #fav4");
        ActivityHashtagDetails list = hashtag("fav4", 1);
        // Menu item 0 adds the post to the favourites, which the favourites screen lists.
        pickMenuRow(row(list, 0), 0);
        ActivityShortPostsFavourites screen = Robolectric.buildActivity(ActivityShortPostsFavourites.class).setup().get();
        Harness.await(() -> screen.posts.size() > 0);
        assertEquals("keep this #fav4", text(row(screen, 0), R.id.txt_body));
        assertEquals(View.GONE, screen.emptyText.getVisibility());
        // Favourites are stored on the device and may hold posts from other tests, so the check is
        // relative: item 0 on the favourites screen must remove one row.
        int before = screen.posts.size();
        pickMenuRow(row(screen, 0), 0);
        Harness.await(() -> screen.posts.size() == before - 1);
    }

    @Test
    public void hashtagLink_opensTheTagsPosts_pullForNewer() throws Exception {
        Harness.signIn("09137770005", "Nima");
        Harness.post("first #tag5");
        ActivityHashtagDetails list = hashtag("tag5", 1);
        TextView body = row(list, 0).findViewById(R.id.txt_body);
        // The body must carry exactly one link span, the one made for the hashtag.
        URLSpan[] links = ((Spanned) body.getText()).getSpans(0, body.length(), URLSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(body);
        Intent view = shadowOf(app).getNextStartedActivity();
        // Adds the MIME type the content resolver gives for the URI, so the check below tests how
        // the manifest routes that type.
        Intent typed = new Intent(view).setDataAndType(view.getData(), app.getContentResolver().getType(view.getData()));
        assertEquals(ActivityHashtagDetails.class.getName(), app.getPackageManager().resolveActivity(typed, 0).activityInfo.name);

        ActivityHashtagDetails screen = Robolectric.buildActivity(ActivityHashtagDetails.class, view).setup().get();
        Harness.await(() -> screen.posts.size() == 1);
        // The toolbar shows the tag without its '#'.
        assertEquals("tag5", text(screen.findViewById(R.id.toolbar), R.id.txt));
        Harness.post("second #tag5");
        // Waits for the screen's lastId to be null before pulling for the newer post.
        Harness.await(() -> screen.lastId == null);
        pull(screen);
        Harness.await(() -> screen.posts.size() == 2);
        // After the pull the newer post comes first.
        assertEquals("second #tag5", text(row(screen, 0), R.id.txt_body));
    }

    @Test
    public void ownPosts_headerStatusAndNewPostButton() {
        String me = Harness.signIn("09137770006", "Nima").getId();
        Harness.post("mine");
        // A FriendEntity with the signed-in user's own id opens the user's own posts.
        ActivityShortPostsByAuthor screen = open(ActivityShortPostsByAuthor.class, "friend", new FriendEntity(me, "Nima", "", ""), null);
        Harness.await(() -> screen.posts.size() == 1);
        assertEquals("Nima", text(screen.findViewById(R.id.toolbar), R.id.txt));
        // The row shows the newpost status label, and the floating button opens the composer.
        assertEquals(screen.getString(R.string.newpost), text(row(screen, 0), R.id.txt_status));
        screen.findViewById(R.id.fabButton).performClick();
        assertEquals(NewShortPostActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activityFeed_labelsOthersActions_rowsOpenProfileAndComments() {
        String nima = Harness.signIn("09137770007", "Nima").getId();
        String id = Harness.post("notice me");
        // The second user likes the post and then follows its author, so the feed must list the
        // follow first and the like second.
        String sara = Harness.signIn("09137770008", "Sara").getId();
        SharedDialogBuilder.getInstance(app).likeShortPost(id);
        Harness.await(() -> got("likeshortpost", "postId").equals(id));
        SharedDialogBuilder.getInstance(app).followUser(new FriendEntity(nima));
        Harness.await(() -> got("follow", "friend").equals(nima));
        // Signs in again as the author, whose activity feed is the one checked.
        Harness.signIn("09137770007", "Nima");
        ActivityShowUserActivities screen = Robolectric.buildActivity(ActivityShowUserActivities.class).setup().get();
        Harness.await(() -> screen.entries.size() == 2);
        assertEquals(screen.getString(R.string.text_follow), text(row(screen, 0), R.id.txt_action));
        assertEquals(screen.getString(R.string.text_new_like), text(row(screen, 1), R.id.txt_action));
        assertEquals("Sara", text(row(screen, 1), R.id.txt_user));

        // Clicking the row opens comments on the liked post, while clicking the name opens the
        // profile of the user who liked it.
        row(screen, 1).findViewById(R.id.layout).performClick();
        Intent comments = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityComments.class.getName(), comments.getComponent().getClassName());
        assertEquals(id, ((ShortPostEntity) comments.getParcelableExtra("post")).getPostId());
        row(screen, 1).findViewById(R.id.txt_user).performClick();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals(sara, ((FriendEntity) profile.getParcelableExtra("friend")).getId());
    }

    @Test
    public void postMenu_reportCopyShare_deleteOwn() {
        String me = Harness.signIn("09137770009", "Nima").getId();
        String id = Harness.post("menu post #menu9");
        ActivityHashtagDetails list = hashtag("menu9", 1);
        // In the hashtag list, item 1 copies the text, item 2 shares it inside a chooser-style
        // intent, and item 3 reports the post after confirmation.
        pickMenuRow(row(list, 0), 1);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("menu post #menu9", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        pickMenuRow(row(list, 0), 2);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("menu post #menu9", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        pickMenuRow(row(list, 0), 3);
        confirm();
        Harness.await(() -> got("reportabuse", "postId").equals(id));

        ActivityShortPostsByAuthor mine = open(ActivityShortPostsByAuthor.class, "friend", new FriendEntity(me, "Nima", "", ""), null);
        Harness.await(() -> mine.posts.size() == 1);
        // In the author's own list, item 3 deletes the post after confirmation.
        pickMenuRow(row(mine, 0), 3);
        confirm();
        Harness.await(() -> got("delshortpost", "postId").equals(id));
    }
}
