/*
 * One Robolectric test of the search screen. An empty query starts nothing. A post query starts
 * the results screen with a keywords extra, and that screen loads matching posts starting at
 * offset 0, but finishes at once if it has no extra. With the hashtag option checked, the query
 * opens ActivityHashtagDetails on a content URI.
 */
package me.belrirex.microblog.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.List;

import backend.Backend;
import me.belrirex.microblog.Harness;
import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.shortpost.ActivityHashtagDetails;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Backend backend = Harness.backend();

    @Test
    public void query_opensPostResults_orHashtag_emptySendsNothing() {
        Harness.signIn("09123330001", "Arman");
        // A post with a word that no other test uses, so the search must return exactly one row.
        String id = Harness.post("a striped zebra");

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText query = search.findViewById(R.id.txt_search);
        search.findViewById(R.id.btn_search).performClick();
        // Clicking with an empty field starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        query.setText("zebra");
        search.findViewById(R.id.btn_search).performClick();
        Intent results = shadowOf(app).getNextStartedActivity();
        assertEquals("zebra", results.getStringExtra("keywords"));
        // The results screen is built from the very intent the search started.
        ActivityShortPostsSearch found = Robolectric.buildActivity(ActivityShortPostsSearch.class, results).setup().get();
        RecyclerView list = found.findViewById(R.id.my_recycler_view);
        Harness.await(() -> list.getAdapter().getItemCount() == 1);
        List<JSONObject> sent = backend.received("searchpost");
        // The first searchpost request must ask for the first page, at offset 0.
        assertEquals(0, sent.get(0).optInt("offset"));
        // Without the keywords extra, the results screen finishes during setup.
        assertTrue(Robolectric.buildActivity(ActivityShortPostsSearch.class).setup().get().isFinishing());

        ((RadioButton) search.findViewById(R.id.rdbtn_hashtag)).setChecked(true);
        query.setText("#news");
        search.findViewById(R.id.btn_search).performClick();
        Intent hashtag = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityHashtagDetails.class.getName(), hashtag.getComponent().getClassName());
        // The query is put into the URI as typed, with its '#' kept.
        assertEquals("content://me.belrirex.hashtag/#news", hashtag.getDataString());
    }
}
