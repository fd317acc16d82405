/*
 * Orders items first by container, then by position inside two containers: items in container -101
 * sort by screen id, and items in container -100 sort by one key built from screen, row and
 * column.
 */
package com.android.launcher3;

import java.util.Comparator;

public class ItemPositionComparator implements Comparator {

    public final int screenStride;
    public final int cellStride;


    public ItemPositionComparator(ModelSorter owner, int screenStride, int cellStride) {
        this.screenStride = screenStride;
        this.cellStride = cellStride;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        ItemInfo info1 = (ItemInfo) lhs;
        ItemInfo info2 = (ItemInfo) rhs;
        if (info1.container != info2.container) {
            return NumberUtils.compareLong(info1.container, info2.container);
        }

        int result;
        switch ((int) info1.container) {
            case -101:
                result = NumberUtils.compareLong(info1.screenId, info2.screenId);
                break;
            case -100: {
                // With screenStride 100 and cellStride 10, screen 1 at cellX 3 and cellY 2 gives
                // 1*100+2*10+3 = 123, so items sort by screen, then row, then column, as long as
                // cellStride exceeds every cellX and screenStride exceeds every
                // cellY*cellStride+cellX.
                result = NumberUtils.compareLong(
                        info1.screenId * this.screenStride + info1.cellY * this.cellStride + info1.cellX,
                        info2.screenId * this.screenStride + info2.cellY * this.cellStride + info2.cellX);
                break;
            }
            // Items in any other container compare equal, so a stable sort keeps their existing
            // order.
            default:
                result = 0;
                break;
        }

        return result;
    }
}
