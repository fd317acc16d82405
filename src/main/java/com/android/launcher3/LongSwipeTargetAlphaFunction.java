package com.android.launcher3;

import com.android.quickstep.LongSwipeHelper;

import java.util.function.BiFunction;

public final class LongSwipeTargetAlphaFunction implements BiFunction {
    public final LongSwipeHelper helper;

    public LongSwipeTargetAlphaFunction(LongSwipeHelper longSwipeHelper) {
        this.helper = longSwipeHelper;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        ItemPlacement itemPlacement = (ItemPlacement) obj;
        return this.helper.getTargetAlpha(itemPlacement, (Float) obj2);
    }
}
