/*
 * Shows two expandable help sections, each a layout holding a text body and an arrow icon, and
 * both use one shared click listener. The ToggleClickListener built with this activity can reach
 * the package-visible fields (content views, icons, expanded flags, animDuration) and the three
 * helper methods. collapseContent and expandContent rotate the arrow and return a target height
 * for animateContentHeight. animateContentHeight runs a ContentHeightAnimation over the same
 * animDuration of 360 ms.
 */
package com.minofen.papa.main.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minofen.papa.base.ActionBarPanel.PanelType;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;

public class GuideAkeyCleanActivity extends ZAActivityBase {

	private ActionBarPanelAdapter actionBarPanel;

	private LinearLayout vivoLayout;
	TextView vivoContent;
	ImageView vivoMoreIcon;
	boolean vivoExpanded = false;
	
	private LinearLayout coolpadLayout;
	TextView coolpadContent;
	ImageView coolpadMoreIcon;
	boolean coolpadExpanded = false;
	
	/**
	 * Because this is 0, collapseContent returns just minus lineHeight. For example lineHeight 12
	 * gives -12.
	 */
	private int collapsedLines = 0;
	
	int animDuration = 360;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_akey_clean);
		setActionBarTitle(getResources().getString(R.string.userGuide_akey_clean));
		actionBarPanel = new ActionBarPanelAdapter(this, PanelType.LEFT);
		actionBarPanel.addPanel(getResources().getDrawable(
				R.mipmap.back_arrow), null);
		setActionBarPanel(actionBarPanel, null, new BackClickListener(this));

		vivoLayout = (LinearLayout) findViewById(R.id.vivo_layout);
		vivoContent = (TextView) findViewById(R.id.vivo_akey_clean_content);
		vivoMoreIcon = (ImageView) findViewById(R.id.vivo_more_icon);
		
		coolpadLayout = (LinearLayout) findViewById(R.id.coolpad_layout);
		coolpadContent = (TextView) findViewById(R.id.coolpad_akey_clean_content);
		coolpadMoreIcon = (ImageView) findViewById(R.id.coolpad_more_icon);

		vivoLayout.setOnClickListener(clickListener);
		coolpadLayout.setOnClickListener(clickListener);
	}
	
	void animateContentHeight(int from, int to, TextView textView){
		Animation a = new ContentHeightAnimation(this, textView, to, from);
		a.setDuration(animDuration);
		// startAnimation on the text view replaces any animation already running on it, so a quick
		// second toggle restarts from the new values.
		textView.startAnimation(a);
	}
	
	
	int collapseContent(int lineHeight, TextView content, ImageView moreIcon){
		// The height is the content's line height times collapsedLines, minus the lineHeight
		// argument.
		int collapsedHeight = content.getLineHeight() * collapsedLines - lineHeight;
		// The arrow rotates from 180 to 0 degrees about its centre. setFillAfter keeps the final
		// angle instead of snapping back when the animation ends.
		RotateAnimation animation = new RotateAnimation(180f, 0f, 
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		animation.setDuration(animDuration);
		animation.setFillAfter(true);
		moreIcon.startAnimation(animation);
		return collapsedHeight;
	}

	final int expandContent(int lineHeight, TextView content, ImageView moreIcon){
		// The height is the full text height minus lineHeight. For example a line height of 30, 4
		// lines and lineHeight 6 give 30*4 - 6 = 114.
		int expandedHeight = content.getLineHeight() * content.getLineCount() - lineHeight;
		RotateAnimation animation = new RotateAnimation(0f, 180f, 
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		animation.setDuration(animDuration);
		animation.setFillAfter(true);
		moreIcon.startAnimation(animation);
		return expandedHeight;
	}
	
	
	/**
	 * Field initialisers run at construction, before onCreate, so this listener already exists
	 * when onCreate registers it on both layouts.
	 */
	android.view.View.OnClickListener clickListener = new ToggleClickListener(this);

	@Override
	public boolean callBack(int apiId, int status, String errorMsg,
			Object data) {
		return false;
	}
}
