/*
 * Guide screen with two collapsible text sections. Tapping a section's layout toggles it,
 * animating the text view's height between a collapsed size and its full line count while rotating
 * that section's arrow by 180 degrees. Both sections share collapsedLines: it is recorded from the
 * current height right before an expand, and the next collapse reads it. The height change and the
 * arrow rotation run for the same duration.
 */
package com.minofen.papa.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minofen.papa.base.ActionBarPanel;
import com.minofen.appbasemodule.ui.BaseActionBar;
import com.minofen.papa.R;

/**
 * 一键清理指引界面
 * 
 */
public class GudieAkeyCleanActivity extends ZAActivityBase {

	// 一键清理指引
	private LinearLayout vivoLayout;
	private LinearLayout coolpadLayout;
	TextView				vivoContentView;
	TextView				coolpadContentView;
	// 右侧展开更多
	ImageView				vivoMoreIcon;
	ImageView				coolpadMoreIcon;
	// 关闭和展开两种状态标记
	boolean					vivoExpanded		= false;
	boolean					coolpadExpanded		= false;
	/**
	 * Line count of a section just before its most recent expand, computed as height divided by
	 * line height.
	 */
	private int				collapsedLines		= 0;
	// 设置动画时间
	int                        animationDuration                  = 360;
	
    // 导航条相关
    private ActionBarPanel actionBarPanel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_akey_clean);
		setActionBarTitle(getResources().getString(
				R.string.userGuide_akey_clean));
		actionBarPanel = new ActionBarPanel(this, ActionBarPanel.PanelType.LEFT);
        actionBarPanel.addPanelItem(getResources().getDrawable(R.mipmap.back_arrow), null);
        setActionBarPanel(actionBarPanel, null, new BaseActionBar.ZAAbClickListener(){
            @Override
            public void onClick(ActionBarPanel.PanelType panelType, View view) {
                onBackPressed();
            }
        });
		vivoLayout = (LinearLayout) findViewById(R.id.vivo_layout);
		vivoContentView = (TextView) findViewById(R.id.vivo_akey_clean_content);
		vivoMoreIcon = (ImageView) findViewById(R.id.vivo_more_icon);
		coolpadLayout = (LinearLayout) findViewById(R.id.coolpad_layout);
		coolpadContentView = (TextView) findViewById(R.id.coolpad_akey_clean_content);
		coolpadMoreIcon = (ImageView) findViewById(R.id.coolpad_more_icon);
		
		vivoLayout.setOnClickListener(clickListener);
		coolpadLayout.setOnClickListener(clickListener);
	}

	/** 点击监听 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.vivo_layout:
				if (vivoExpanded) {
					int height = vivoContentView.getHeight();
					int delta_1 = collapseText(height, vivoContentView, vivoMoreIcon);
					animateHeight(height, delta_1, vivoContentView);
					vivoExpanded = false;
				} else {
					int height = vivoContentView.getHeight();
					// Integer division records the collapsed size in whole lines; for example, a
					// height of 130 with a line height of 40 gives 3.
					collapsedLines = height / vivoContentView.getLineHeight();
					int delta_2 = expandText(height, vivoContentView, vivoMoreIcon);
					animateHeight(height, delta_2, vivoContentView);
					vivoExpanded = true;
				}
				break;
			case R.id.coolpad_layout:
				if(coolpadExpanded == true){
					int height = coolpadContentView.getHeight();
					int delta_1 = collapseText(height, coolpadContentView, coolpadMoreIcon);
					animateHeight(height, delta_1, coolpadContentView);
					coolpadExpanded = false;
				}else{
					int height = coolpadContentView.getHeight();
					collapsedLines = height / coolpadContentView.getLineHeight();
					int delta_2 = expandText(height, coolpadContentView, coolpadMoreIcon);
					animateHeight(height, delta_2, coolpadContentView);
					coolpadExpanded = true;
				}
			default:
				break;
			}
		}
	};

	/** 改变高度动画(收起/展开) */
	private void animateHeight(final int startHeight, final int endHeight,
			final TextView contentView) {
		// endHeight is a change, not a target. On each frame the height is startHeight plus
		// endHeight times the interpolated time, pinned by setting min and max height to the same
		// value. Example: a start of 120 and a change of 180 give 210 halfway and 300 at the end.
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t1) {
				contentView.setMinHeight((int) (startHeight + endHeight
						* interpolatedTime));
				contentView.setMaxHeight((int) (startHeight + endHeight
						* interpolatedTime));
			}
		};
		animation.setDuration(animationDuration);
		contentView.startAnimation(animation);
	}
	
	/** 收起动画，参数：(当前高度,内容,右侧图标) */
	private int collapseText(int height, TextView textView, ImageView icon){
		// The collapse target is collapsedLines full lines. With a line height of 40 and 3 lines
		// the target is 120, so from a height of 300 the returned change is -180. The arrow turns
		// back from 180 to 0, and fillAfter keeps its end angle.
		int contentHeight_1 = textView.getLineHeight() * collapsedLines;
		int delta_1 = contentHeight_1 - height;
		RotateAnimation rotateAnimation = new RotateAnimation(180f, 0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(animationDuration);
		rotateAnimation.setFillAfter(true);
		icon.startAnimation(rotateAnimation);
		return delta_1;
	}
	
	/** 展开动画 */
	final int expandText(int height, TextView textView, ImageView icon) {
		// The expand target covers every line of the text. With 8 lines of height 40 the target is
		// 320, so from a height of 120 the change is 200.
		int contentHeight_2 = textView.getLineHeight() * textView.getLineCount();
		int delta_2 = contentHeight_2 - height;
		RotateAnimation rotateAnimation = new RotateAnimation(0f, 180f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(animationDuration);
		rotateAnimation.setFillAfter(true);
		icon.startAnimation(rotateAnimation);
		return delta_2;
	}
	
	@Override
	public boolean handleProtocolResult(int protocolId, int errno,
			String errmsg, Object result) {
		return false;
	}

}
