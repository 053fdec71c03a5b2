/*
 * Describes a swipe menu for a list row: left and right item lists, a width and a stretch mode,
 * with the menu type derived from which lists hold items.
 */
package com.minofen.papa.swiperefreshlayout;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
	private Context context;
	private List<SwipeMenuItem> leftItems;
	private List<SwipeMenuItem> rightItems;
	private int menuWidth;
	private SwipeStrechMode strechMode;

	public SwipeMenuType getMenuType() {
		SwipeMenuType type = SwipeMenuType.SWIPE_MENU_TYPE_NONE;
		// Both lists filled gives BOTH, only left gives LEFT, and only right gives RIGHT, e.g. no
		// left items and two right items give RIGHT; with both empty the type stays NONE.
		if (leftItems.size() > 0 && rightItems.size() > 0) {
			type = SwipeMenuType.SWIPE_MENU_TYPE_BOTH;
		} else if (leftItems.size() > 0) {
			type = SwipeMenuType.SWIPE_MENU_TYPE_LEFT;
		} else if (rightItems.size() > 0) {
			type = SwipeMenuType.SWIPE_MENU_TYPE_RIGHT;
		}
		return type;
	}

	public SwipeMenu(Context context) {
		this.context = context;
		leftItems = new ArrayList<SwipeMenuItem>();
		rightItems = new ArrayList<SwipeMenuItem>();
		// The stretch mode starts as NONE until setStrechMode changes it.
		strechMode = SwipeStrechMode.SWIPE_STRECH_MODE_NONE;
	}

	public Context getContext() {
		return context;
	}

	public void addRightItem(SwipeMenuItem item) {
		rightItems.add(item);
	}

	public List<SwipeMenuItem> getRightItems() {
		return rightItems;
	}

	/**
	 * Returns the stored list itself, not a copy, so items added through it change what
	 * getMenuType reports.
	 */
	public List<SwipeMenuItem> getLeftItems() {
		return leftItems;
	}

	public void setMenuWidth(int menuWidth) {
		this.menuWidth = menuWidth;
	}

	public void setStrechMode(SwipeStrechMode strechMode) {
		this.strechMode = strechMode;
	}

	public SwipeStrechMode getStrechMode() {
		return strechMode;
	}

	public enum SwipeMenuType {
		SWIPE_MENU_TYPE_LEFT,
		SWIPE_MENU_TYPE_RIGHT,
		SWIPE_MENU_TYPE_BOTH,
		SWIPE_MENU_TYPE_NONE
	}

	public enum SwipeStrechMode {
		SWIPE_STRECH_MODE_NONE,
		SWIPE_STRECH_MODE_LEFT,
		SWIPE_STRECH_MODE_RIGHT,
		SWIPE_STRECH_MODE_BOTH
	}

}
