/*
 * Immutable value holding an item container and the x and y cell coordinates given at
 * construction.
 */
package com.android.launcher3;

public final class ItemLocation implements Bindable {
  public final ItemHolder container;

  public final int cellX;

  public final int cellY;

  public ItemLocation(ItemHolder container, int cellX, int cellY) {
    this.container = container;
    this.cellX = cellX;
    this.cellY = cellY;
  }
}
