/*
 * Exposes one item's text as a CharSequence through getCharSequence.
 */
package com.minofen.papa.widget.wheelview;

public interface PickerDataSet {

    public CharSequence getCharSequence();
}
