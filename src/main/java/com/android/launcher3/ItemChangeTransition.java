package com.android.launcher3;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

/**
 * Fades out what leaves, then moves and resizes what stays, then fades in what arrives.
 */
public class ItemChangeTransition extends TransitionSet {

    public ItemChangeTransition( ) {
        // Sequential ordering is set before any transition is added; they play in the order added.
        setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
        addTransition(new Fade(Fade.OUT));
        addTransition(new ChangeBounds());
        addTransition(new Fade(Fade.IN));
    }
}
