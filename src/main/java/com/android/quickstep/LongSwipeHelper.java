package com.android.quickstep;

import com.android.launcher3.ItemPlacement;

/**
 * Drives the home screen while a swipe up goes on past the recents view.
 */
public class LongSwipeHelper {

    /**
     * The alpha of a placement's target at the given swipe progress: a placement that is not valid
     * stays hidden; a valid one fades in with the progress, held within 0 and 1.
     */
    public Float getTargetAlpha(ItemPlacement placement, Float progress) {
        if (!placement.isValid) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, progress));
    }
}
