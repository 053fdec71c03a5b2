package com.minofen.papa.group.activity;

import com.minofen.papa.swiperefreshlayout.SwipeMenu;
import com.minofen.papa.swiperefreshlayout.SwipeMenuCreator;
import com.minofen.papa.swiperefreshlayout.SwipeMenuItem;

/** A message row swiped to the left shows "删除". */
final class MessageMenuCreator implements SwipeMenuCreator {
    private final MessageCenterActivity activity;

    MessageMenuCreator(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem delete = new SwipeMenuItem(activity);
        delete.setTitle("删除");
        delete.setBackground(0xFFE53935);
        delete.setWidth((int) (90 * activity.getResources().getDisplayMetrics().density));
        menu.addRightItem(delete);
    }
}
