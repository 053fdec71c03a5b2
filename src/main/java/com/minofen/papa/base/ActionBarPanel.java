package com.minofen.papa.base;

/**
 * Holds the title-bar panel sides.
 */
public class ActionBarPanel {

	/**
	 * Picks which title-bar side an ActionBarPanelAdapter fills.
	 */
	public enum PanelType {
		LEFT, RIGHT;
	}
}
