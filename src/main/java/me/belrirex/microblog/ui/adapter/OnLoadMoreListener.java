package me.belrirex.microblog.ui.adapter;

/**
 * Inifinite Scroll listener for the scroll
 * event on the parent adapter
 */
public interface OnLoadMoreListener {
    /**
     * When the list is scrolled near its end
     */
    void onLoadMore();
}
