/*
 * Adapts LongSwipeHelper.getTargetAlpha to a raw BiFunction by casting its arguments to
 * ItemPlacement and Float, so the helper's alpha calculation can be passed as a two-argument
 * function.
 */
package com.android.launcher3;

import com.android.quickstep.LongSwipeHelper;

import java.util.function.BiFunction;

public final class LongSwipeTargetAlphaFunction implements BiFunction {
    public final LongSwipeHelper helper;

    public LongSwipeTargetAlphaFunction(LongSwipeHelper helper) {
        this.helper = helper;
    }

    @Override
    public final Object apply(Object placement, Object progress) {
        return this.helper.getTargetAlpha((ItemPlacement) placement, (Float) progress);
    }
}
