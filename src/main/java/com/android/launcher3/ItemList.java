package com.android.launcher3;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

/**
 * Fades out what leaves, then moves and resizes what stays, then fades in what arrives.
 */
public class ItemList extends TransitionSet {

    public ItemList( ) {
        // Mode 1 is set before any item is added, and items go in this order.
        setOrdering( 1 );
        addTransition(new Fade(2));
        addTransition(new ChangeBounds());
        addTransition(new Fade(1));
    }
}
