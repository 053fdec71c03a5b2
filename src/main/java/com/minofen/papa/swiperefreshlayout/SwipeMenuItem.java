package com.minofen.papa.swiperefreshlayout;

/**
 * One item of a SwipeMenu's left or right side.
 */
public class SwipeMenuItem {
}
