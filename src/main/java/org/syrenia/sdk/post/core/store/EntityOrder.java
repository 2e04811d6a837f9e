/*
 * Comparator used by CafeStore.sortByOrder; it keeps a reference to its store and delegates to
 * compareIndex.
 */
package org.syrenia.sdk.post.core.store;

import java.util.Comparator;

import org.syrenia.sdk.post.core.entity.CafeEntity;

/**
 * Orders CafeEntity by ascending row index. Equal indexes compare as 0.
 */
class EntityOrder implements Comparator<CafeEntity> {

    @Override
    public int compare(CafeEntity a, CafeEntity b) {
        return compareIndex(a, b);
    }

    final CafeStore owner;

    EntityOrder(CafeStore o) {
        owner =  o;
    }

    public int compareIndex(CafeEntity a, CafeEntity b) {
        // Comparing instead of subtracting keeps the result correct for any int indexes, since a -
        // b can overflow.
        return a.getRowIndex() > b.getRowIndex() ? 1 : a.getRowIndex() < b.getRowIndex() ? -1 : 0;
    } 
}
