package com.minofen.appbasemodule.ui;

/**
 * This class has no members. The panel sides are listed in ActionBarPanel$PanelType.
 */
public class ActionBarPanel {

}
