/*
 * Reads short posts from the local database page by page and turns each cursor row into a
 * ShortPostEntity for the inherited callback. load queues a descending, paged read on
 * PostDispatcher using the running offset. The reply comes back through onMessage, which fills the
 * shared list through readCursor and then calls onSuccess or onRefreshed. The offset, kept in
 * total, grows by each cursor's row count and is never reset in this class, so successive loads
 * move on through the rows. The constructor registers with the dispatcher, and setPageSize should
 * be called before the first load.
 */
package org.syrenia.sdk.post.request;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import org.syrenia.sdk.core.messaging.MessageListener;
import org.syrenia.sdk.core.messaging.MessageRequest;
import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.core.database.PostDispatcher;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;

public class ShortPostCursorLoader extends BaseHandler implements MessageListener {

    private String tag;
    /**
     * pageSize is 0 until setPageSize is called. total starts at 0 and only grows.
     */
    private long pageSize, total;
    private boolean refresh;
    /**
     * The same list object is passed to every callback and cleared at the start of each load. A
     * caller holding it therefore sees it emptied by the next load.
     */
    private ArrayList<ShortPostEntity> posts;

    public ShortPostCursorLoader(Context context) {
        super(context);

        // There is no time suffix, so every loader shares this key, and any loader handed a reply
        // passes the key check in onMessage, whichever loader sent it.
        this.tag = ShortPostCursorLoader.class.getSimpleName();
        // The loader stays registered with the dispatcher, because nothing in this class removes
        // it.
        PostDispatcher.getInstance(context).addListener(this);
        posts = new ArrayList<ShortPostEntity>();
        this.total = 0;
        this.refresh = false;
    }

    public void load(boolean refresh) {
        this.posts.clear();

        // Read in onMessage to choose the callback, so a second load before the reply changes
        // which callback the first reply reaches.
        this.refresh = refresh;
        MessageRequest request = new MessageRequest();
        request.setType(2);
        request.setKey(tag);
        request.setAction(4);
        // total, the rows read so far, goes out as the offset, and pageSize goes out as the row
        // count. For example, after reads of 10 and 5 rows the next load sends 15.
        request.setOffset(total);
        request.setCount(pageSize);
        request.setDescending(true);
        request.setPaged(true);

        PostDispatcher.getInstance(context).enqueue(request);
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String getKey() {
        return this.tag;
    }

    @Override
    public void onMessage(MessageRequest request) {
        // Only replies carrying this key with type 2 and action 4 are read; these are the values
        // load sets.
        if (request.getKey().equals(this.tag) && request.getType() == 2) {
            if (request.getAction() == 4) {
                this.readCursor(request.getCursor());

                // refresh false leads to onSuccess and true leads to onRefreshed. A null or empty
                // cursor still triggers a callback, with an empty list.
                if (!refresh) callback.onSuccess(context, posts);
                else callback.onRefreshed(context, posts);
            }
        }
    }

    private void readCursor(Cursor cursor) {

        // A null or empty cursor adds no entries and leaves total unchanged.
        if (cursor != null && cursor.getCount() > 0) {
            ShortPostEntity entry;

            cursor.moveToFirst();

            // Added once before the loop, so a cursor of 20 rows raises total from 0 to 20
            // whatever happens while reading rows.
            total += cursor.getCount();

            do {
                if (cursor.getCount() <= 0) {
                    break;
                }

                String id = cursor.getString(cursor.getColumnIndex("col_postid"));
                String authorId = cursor.getString(cursor.getColumnIndex("col_author_id"));
                String authorName = cursor.getString(cursor.getColumnIndex("col_author_name"));
                String authorImage = cursor.getString(cursor.getColumnIndex("col_author_image"));
                String text = cursor.getString(cursor.getColumnIndex("col_text"));
                String docId = cursor.getString(cursor.getColumnIndex("col_docid"));
                long date = cursor.getLong(cursor.getColumnIndex("col_date"));
                int likes = cursor.getInt(cursor.getColumnIndex("col_nlikes"));
                int comments = cursor.getInt(cursor.getColumnIndex("col_ncomments"));

                entry = new ShortPostEntity();
                entry.setAuthorId(authorId);
                entry.setUserName(authorName);
                entry.setUserImage(authorImage);
                // The long date becomes decimal text, so 1500 is stored as "1500".
                entry.setCreatedAt(new StringBuilder().append(date).toString());
                entry.setId(docId);
                // Every entry built here is marked cached and given the type "text".
                entry.setCached(true);
                entry.setType("text");
                entry.setCommentCount(comments);
                entry.setStatus(likes);
                entry.setPostId(id);
                entry.updateRelativeTime();
                entry.setText(text);

                posts.add(entry);
            }
            while (cursor.moveToNext());
        }

        // Closed after reading, also when it is empty, so the callback only ever receives the
        // copied entities.
        if (cursor != null) cursor.close();
    }
}
