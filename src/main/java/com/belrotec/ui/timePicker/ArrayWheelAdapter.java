/*
 * Serves a fixed array to a wheel, each item shown as String.valueOf of its element.
 */
package com.belrotec.ui.timePicker;

/**
 * Wheel items from an array, shown by their toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    private final T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // An index outside 0 to length-1 gives null rather than an exception; a null element gives
        // the text "null".
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }

    @Override
    public int getMaximumLength() {
        // The length of the longest item text, or 0 for an empty array; for example, {"7", "12"}
        // gives 2.
        int max = 0;
        for (T item : items) {
            max = Math.max(max, String.valueOf(item).length());
        }
        return max;
    }
}
