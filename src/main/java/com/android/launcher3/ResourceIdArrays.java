/*
 * Holds fixed groups of int values as public static arrays. Each array lists its values in
 * ascending order, and attrGroupJ mixes values from two numeric ranges. The arrays are final
 * references, but their elements are not final, so code that reads them sees any change made
 * elsewhere.
 */
package com.android.launcher3;

public final class ResourceIdArrays {

    public static final int[] attrGroupA = {2130968704, 2130968943, 2130968948, 2130969004};


    public static final int[] attrGroupB = {2130968835, 2130968933};


    public static final int[] attrGroupC = {2130968773};


    public static final int[] attrGroupD = {2130969012};


    public static final int[] attrGroupE = {
            2130968812, 2130968816, 2130968951, 2130969000, 2130969002,
            2130969116, 2130969117, 2130969119, 2130969134, 2130969140,
            2130969141, 2130969142, 2130969143, 2130969146};


    public static final int[] attrGroupF = {2130969161, 2130969162};


    public static final int[] attrGroupG = {2130969160};


    public static final int[] attrGroupH = {2130968695};


    public static final int[] attrGroupI = {
            2130968814, 2130968962, 2130969075, 2130969115, 2130969393};


    public static final int[] attrGroupJ = {
            16843033, 16843105, 16843840, 2130968807};


    public static final int[] attrGroupK = {2130968625, 2130968626,
            2130968993, 2130968994, 2130968995};


}
