/*
 * Sends a new post, a post list, a comment page and a list with a bad token through the SDK's
 * request classes to the local Backend. Every callback is collected into results. Each step waits
 * for results to grow by exactly one, so each assert's index follows the order of the steps. The
 * first reply gives the post id that the later steps check against.
 */
package org.syrenia.sdk.post.request;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.belrirex.microblog.Harness;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.syrenia.sdk.events.Event;
import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.events.PostEvent;
import org.syrenia.sdk.post.core.prefs.UserPreferences;
import org.syrenia.sdk.post.handler.ResultCallback;

/** Handlers send through the gate to the stand-in and hand the parsed reply on. */
@RunWith(RobolectricTestRunner.class)
public class PostRequestsTest {
	final Context context = RuntimeEnvironment.getApplication();
	/**
	 * results is a synchronized list because the waits read it while callbacks add to it. added is
	 * filled by the event listener.
	 */
	final List<Object> results = Collections.synchronizedList(new ArrayList<>()), added = new ArrayList<>();
	final ResultCallback callback = new ResultCallback() {
		public void onSuccess(Context c, Object data) { results.add(data); }
		public void onRefreshed(Context c, Object data) { results.add("refresh"); }
		public void onResult(Context c, int code, Object data) { results.add(code); }
	};

	/**
	 * Each call builds a new request, so it uses the token stored at that moment; the last step
	 * depends on this.
	 */
	ShortPostRequest list() {
		ShortPostRequest list = new ShortPostRequest(context);
		list.setCallback(callback);
		list.setPageSize(10);
		list.sendRequest(false);
		return list;
	}

	@Test
	public void aNewPostIsSentAndListedInTheFieldsTheRowsReadWithTheAccountsToken() {
		Harness.signIn("09121230001", "Ali");
		EventBus.getInstance().addListener(new EventListener() {
			public void setName(String name) { }
			public String getName() { return "test"; }
			// Only the post-added event is kept, with its argument, so it can be compared with the
			// id in the reply.
			public void onEvent(Event event, Object arg) { if (event == PostEvent.EVENT_SHORT_POST_ADDED) added.add(arg); }
			public void onEventUpdate(Event event, Object arg) { }
		});
		NewShortPostRequest post = new NewShortPostRequest(context);
		post.setCallback(callback);
		post.setContent("hello #sdk");
		post.setGenre("text");
		post.send();
		Harness.await(() -> results.size() == 1);
		// The success data of a new post is its id string, and the post-added event is expected to
		// carry that same id.
		String postId = (String) results.get(0);
		assertEquals(List.of(postId), added);

		list();
		Harness.await(() -> results.size() == 2);
		// The list reply is a List of ShortPostEntity, and row 0 is the post just made.
		ShortPostEntity row = ((List<ShortPostEntity>) results.get(1)).get(0);
		assertEquals(postId, row.getPostId());
		assertEquals("hello #sdk", row.getText());
		assertEquals("Ali", row.getUserName());
		// The author id is expected to be the username stored in preferences.
		assertEquals(UserPreferences.getInstance(context).getUsername(), row.getAuthorId());

		// The first page of comments, asked for with no last id set.
		CommentsRequest comments = new CommentsRequest(context);
		comments.setCallback(callback);
		comments.setPageSize(10);
		comments.setPostId(postId);
		comments.sendRequest(false);
		Harness.await(() -> results.size() == 3);
		// A new post has no comments, so its first page succeeds with an empty list.
		assertEquals(List.of(), results.get(2));

		// The auth rule: a token that isn't the account's is refused, and the code reaches onResult.
		UserPreferences.getInstance(context).putString("pref_token", "0BAD");
		list();
		Harness.await(() -> results.size() == 4);
		// Backend sends 401 as errcode inside a normal JSON reply, and the SDK passes that code to
		// onResult, not onSuccess.
		assertEquals(401, results.get(3));
	}
}
