/*
 * Base activity that replaces the platform action bar with its own title layout, placed in an
 * overlay container, and puts each subclass's content into a fixed container of the frame layout.
 * onCreate loads the frame, hides the system bar, inflates the title, then applies a default
 * colour and text size and shows it. The title setters, setActionBarPanel and the setContentView
 * overrides all need views that only exist after onCreate has run. Title sides are filled from
 * ActionBarPanelAdapter items. clearPanels empties them and the overlay when the activity is
 * destroyed.
 */
package com.minofen.papa.base;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.util.LogUtil;

public class ActivityBase extends FragmentActivity {
	/**
	 * Null until initTitleLayout runs; several setters check it for that reason.
	 */
	View titleLayout;
	TextView titleText;
	ImageView titleImage;
	/**
	 * Holds titleLayout; showActionBar toggles its visibility and setTitleBarOverlay reads its
	 * height.
	 */
	ViewGroup overlayContainer;
	Drawable titleBackground;
	/**
	 * Stays null until setActionBarPanel fills that side, which is why clearPanels null-checks
	 * both.
	 */
	ViewGroup leftPanel = null;
	ViewGroup rightPanel = null;
	ActionBarPanelAdapter leftPanelAdapter;
	ActionBarPanelAdapter rightPanelAdapter;
	/**
	 * Only stored by setSwipeBackEnabled.
	 */
	boolean swipeBackEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.debug("ZAActivityBase onCreate");
		super.onCreate(savedInstanceState);
		// Calls super on purpose: this class's own setContentView looks for the activity_base
		// container, which does not exist yet, so it would throw.
		super.setContentView(R.layout.activity_base);
		// Must come before the next two calls; setTitleTextSize uses titleText without a null
		// check.
		initActionBar();
		// parseColor turns the hex string into a packed ARGB int, which is passed as a colour, not
		// a resource id.
		setTitleBackgroundColor(Color.parseColor("#47399D"));
		setTitleTextSize(20);
		showActionBar(true);
	}

	private void initActionBar() {
		// The result can be null, depending on the theme; the title layout is still built because
		// initTitleLayout sits outside the if.
		ActionBar actionBar = getActionBar();
		LogUtil.debug("----------actionBar----------------" + actionBar);

		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);

			actionBar.setTitle("");
			actionBar.setBackgroundDrawable(getResources().getDrawable(
					R.color.color_white));
			getActionBar().hide();
		}
		initTitleLayout();
	}

	private void initTitleLayout() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so it is only laid out once it is added to overlayContainer
		// below.
		titleLayout = inflater.inflate(R.layout.title_layout, null);
		titleText = (TextView) titleLayout.findViewById(R.id.za_title_txt);
		titleImage = (ImageView) titleLayout.findViewById(R.id.za_title_img);
		// overlay_space comes from activity_base, so this only works after the frame layout is
		// set.
		overlayContainer = (ViewGroup) findViewById(R.id.overlay_space);
		overlayContainer.addView(titleLayout);
	}

	@Override
	public void setContentView(int layoutResID) {
		ViewGroup container = (ViewGroup) findViewById(R.id.activity_base);
		if (container == null) {
			// An Error is thrown, so a catch of Exception will not stop it.
			throw new Error("u must set contentview after onCreate");
		}

		LayoutInflater li = getLayoutInflater();
		// Passing the container as root attaches the inflated views to it as children.
		li.inflate(layoutResID, container);
	}

	@Override
	public void setContentView(View view) {
		// The view fills the container in both directions.
		setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		ViewGroup container = (ViewGroup) findViewById(R.id.activity_base);
		if (container == null) {
			throw new Error("u must set contentview after onCreate");
		}
		container.addView(view, params);
	}

	public void showActionBar(boolean show) {
		LogUtil.debug("show action bar = " + show);
		if (show) {
			if (overlayContainer != null) {
				overlayContainer.setVisibility(View.VISIBLE);
			}
		} else {
			if (overlayContainer != null) {
				// GONE rather than INVISIBLE, so the overlay also gives up its layout space.
				overlayContainer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A null or empty adapter leaves that side as it was. A non-empty one replaces that side's
	 * views, one view per item, built with no convert view. Needs titleLayout, so call this after
	 * onCreate.
	 */
	public void setActionBarPanel(ActionBarPanelAdapter left, ActionBarPanelAdapter right,
			ActionBarPanelAdapter.PanelClickListener panelListener) {
		if (left != null && left.getCount() > 0) {
			this.leftPanel = (ViewGroup) titleLayout
					.findViewById(R.id.actionbar_left_panel);
			this.leftPanel.setVisibility(View.VISIBLE);
			// Clearing first means that calling this again replaces the side's views instead of
			// adding more.
			this.leftPanel.removeAllViews();
			leftPanelAdapter = left;
			int count = left.getCount();
			for (int i = 0; i < count; i++) {
				// The null parent means the adapter builds each view without any layout params
				// from the panel.
				View child = left.getView(i, null, null);
				this.leftPanel.addView(child);
			}
			// The same listener is given to both sides' adapters.
			leftPanelAdapter.setPanelClickListener(panelListener);
		}

		if (right != null && right.getCount() > 0) {
			this.rightPanel = (ViewGroup) titleLayout
					.findViewById(R.id.actionbar_right_panel);
			this.rightPanel.setVisibility(View.VISIBLE);
			this.rightPanel.removeAllViews();
			rightPanelAdapter = right;
			int count = right.getCount();
			for (int i = 0; i < count; i++) {
				View child = right.getView(i, null, null);
				this.rightPanel.addView(child);
			}
			rightPanelAdapter.setPanelClickListener(panelListener);
		}
	}

	public void setTitleBackground(Drawable background) {
		// The drawable is stored even when titleLayout is still null; in that case only the field
		// changes.
		this.titleBackground = background;
		if (this.titleLayout != null) {
			this.titleLayout.setBackgroundDrawable(this.titleBackground);
		}
	}

	public void setTitleBackgroundColor(int bkgColorResId) {
		if (this.titleLayout != null) {
			// The value goes straight to setBackgroundColor, so it must be a packed colour such as
			// the one onCreate parses.
			this.titleLayout.setBackgroundColor(bkgColorResId);
		}
	}

	public void setTitleText(CharSequence text) {
		if (this.titleText != null) {
			// Showing text always hides the title image.
			titleText.setVisibility(View.VISIBLE);
			titleImage.setVisibility(View.GONE);
			// Resets the size on every call; for example, onCreate sets 20, and the first
			// setTitleText call makes it 18.
			titleText.setTextSize(18);
			if (this.titleText != null) {
				this.titleText.setText(text);
			}
		}
	}

	public void setTitleTextColor(int color) {
		// No null check here, so call this only after onCreate.
		this.titleText.setTextColor(color);
	}

	public void setTitleTextSize(float textSize) {
		this.titleText.setTextSize(textSize);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearPanels();
	}

	/**
	 * Removes child views but keeps the adapter fields; emptying the overlay also takes
	 * titleLayout off screen.
	 */
	public void clearPanels() {
		if (leftPanel != null) {
			leftPanel.removeAllViews();
		}

		if (rightPanel != null) {
			rightPanel.removeAllViews();
		}
		if (overlayContainer != null) {
			overlayContainer.removeAllViews();
		}
	}

	/**
	 * This and the setActionBar and setTitleBarVisible wrappers below only forward to the title
	 * setters above.
	 */
	public void setActionBarTitle(CharSequence title) {
		setTitleText(title);
	}

	public void setActionBarTitleColor(int color) {
		setTitleTextColor(color);
	}

	/**
	 * Takes a packed colour, like setTitleBackgroundColor.
	 */
	public void setActionBarBackground(int color) {
		setTitleBackgroundColor(color);
	}

	public void setActionBarBackground(Drawable background) {
		setTitleBackground(background);
	}

	public void setTitleBarVisible(boolean visible) {
		showActionBar(visible);
	}

	/**
	 * The back button is the left panel of the title bar.
	 */
	public void setBackButtonVisible(boolean visible) {
		// Looked up on each call rather than taken from leftPanel, so this works before
		// setActionBarPanel has run.
		View left = titleLayout.findViewById(R.id.actionbar_left_panel);
		left.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * This frame has no swipe-back gesture, so the flag is only kept.
	 */
	public void setSwipeBackEnabled(boolean enabled) {
		this.swipeBackEnabled = enabled;
	}

	/**
	 * Whether the content runs under the title bar (true) or starts below it (false, as the frame
	 * lays it out).
	 */
	public void setTitleBarOverlay(boolean overlay) {
		// Needs the content's layout params to be MarginLayoutParams and the overlay's height to
		// be a fixed pixel value; for example, a 48px overlay gives topMargin -48.
		View content = findViewById(R.id.activity_base);
		((ViewGroup.MarginLayoutParams) content.getLayoutParams()).topMargin =
				overlay ? -overlayContainer.getLayoutParams().height : 0;
		// Without a new layout pass, the margin change would not show.
		content.requestLayout();
	}
}
