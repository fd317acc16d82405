package com.android.launcher3;

/**
 * Runs the visual effects of views coming and going.
 */
public class EffectController {

    /**
     * What an effect acts on.
     */
    public interface Target {
    }
}
