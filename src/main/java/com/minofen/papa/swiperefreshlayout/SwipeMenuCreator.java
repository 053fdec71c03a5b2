package com.minofen.papa.swiperefreshlayout;

/** Fills the menu that a row of a SwipeMenuListView shows when it is swiped to the left. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
