/*
 * A screen implements this once and tells row actions apart itself, since only the position
 * arrives.
 */
package me.belrirex.microblog.ui.utility;

/**
 * A row of an adapter reports an action on it (a selection, a change, a deletion) to its screen.
 * The data is the row's position, boxed.
 */
public interface ListenerHolder {
    void onItemAction(Object position);
}
