package me.belrirex.microblog.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import org.syrenia.sdk.post.core.entity.PostEntity;

/**
 * Post list whose rows also get action buttons.
 */
public class ExtendedPostAdapter extends PostListAdapter {

    /**
     * Constructor
     *
     * @param items
     */
    public ExtendedPostAdapter(ArrayList<PostEntity> items, Context context,
                               RecyclerView recyclerView) {
        super(items, context, recyclerView);
    }

    /**
     * Override binding
     *
     * @param holder   view content holder
     * @param position position of the current view in the recycler view
     */
    @Override
    protected void bindPostView(PostHolder holder, int position) {
        // The base fields are bound first, then the action buttons are bound on top of them.
        super.bindPostView(holder, position);
        bindActionButtons(holder, position);
    }
}
