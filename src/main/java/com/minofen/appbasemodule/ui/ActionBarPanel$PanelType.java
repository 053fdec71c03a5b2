/*
 * Names the two title-bar sides a panel can fill.
 */
package com.minofen.appbasemodule.ui;

public enum ActionBarPanel$PanelType {
	LEFT, RIGHT;
}
