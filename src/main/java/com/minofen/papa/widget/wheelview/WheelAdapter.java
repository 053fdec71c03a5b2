/*
 * Gives indexed access to typed items together with their total count.
 */
package com.minofen.papa.widget.wheelview;

public interface WheelAdapter<T> {
    public int getItemCount();

    public T getItem(int position);
}
