/*
 * Base fragment that pushes its own title, title-bar background, navigation visibility, side menus
 * and key callback onto the hosting ActivityBase. onCreate caches the host activity and applies
 * defaults. onResume and onHiddenChanged(false) re-apply the stored state whenever the fragment
 * comes forward, and onHiddenChanged(true) and onDetach withdraw it. The setters both record
 * values in fields and forward them to the activity, so they only work once onCreate has cached
 * it.
 */
package com.minofen.appbasemodule.ui;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minofen.appbasemodule.DeviceUtil;
import com.minofen.appbasemodule.Logger;
import com.minofen.appbasemodule.ColorRes;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActivityBase;

public class FragmentBase extends Fragment implements KeyEvent.Callback {
    /**
     * Shared across all instances and raised once per construction by the initializer block below;
     * nothing shown lowers it.
     */
    static int instanceCount = 0;

    {
        instanceCount++;
    }

    ActivityBase activity;
    /**
     * -1 means no layout, so onCreateView falls back to the Fragment default view instead of
     * inflating.
     */
    protected int layoutRes = -1;
    /**
     * -1 means no drawable title; setTitle resets it to -1 so a text title takes priority.
     */
    int titleRes = -1;
    /**
     * Re-applied to the title background each time the fragment is unhidden; 0xFF is fully opaque.
     */
    int alpha = 0xFF;

    CharSequence title;
    ActionBarPanel menuLeft, menuRight;
    MenuBinding menuTab;
    boolean hideNavigation = false;
    boolean titleBarVisible = true;
    /**
     * Only when true does the fragment mark itself active with the activity on resume or unhide.
     */
    protected boolean keyCallbackRegistered = false;
    Drawable backgroundDrawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (layoutRes == -1)
            return super.onCreateView(inflater, container, savedInstanceState);
        else
            return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.log("onActivityCreated this = " + this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an ActivityBase or this cast throws; the setters called just after
        // dereference this field, so it has to be assigned first.
        activity = (ActivityBase) getActivity();
        setHideNavigation(hideNavigation);
        setBackgroundDrawable(new ColorDrawable(getResources().getColor(ColorRes.color_title_background_default)));
        // Falls back to the activity's own title only when neither a text title nor a title
        // resource was set before onCreate.
        if (DeviceUtil.isEmpty(title) && titleRes == -1) {
            title = getActivity().getTitle();
            setTitle(title);
        }
    }

    public void setTitle(CharSequence title) {
        if (activity != null)
            activity.setTitle(title);
        titleRes = -1;
        this.title = title;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (keyCallbackRegistered)
            activity.setFragmentActive(this, true);
        // Runs on every resume, so the activity's key events go to whichever fragment resumed most
        // recently.
        activity.setKeyCallback((KeyEvent.Callback) this);
        setHideNavigation(hideNavigation);
        // Either side menu alone is enough to install the menu set; with neither, any menus left
        // by another fragment are cleared.
        if (menuLeft != null || menuRight != null)
            activity.setMenus(menuLeft, menuRight, menuTab);
        else
            activity.clearMenus();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Hiding the title bar forces navigation hidden; showing it restores the stored hideNavigation
     * flag rather than assuming visible.
     */
    public void setTitleBarVisible(boolean isVisible) {
        titleBarVisible = isVisible;
        activity.setTitleBarVisible(titleBarVisible);
        if (!isVisible)
            activity.setHideNavigation(true);
        else
            setHideNavigation(hideNavigation);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        // A null drawable becomes fully transparent black (alpha 0), so the stored background is
        // never null after this.
        if (drawable == null) {
            drawable = new ColorDrawable(0xFF000000);
            drawable.setAlpha(0);
        }
        this.backgroundDrawable = drawable;
        activity.setTitleBackground(drawable);
    }

    public void setHideNavigation(boolean hideNavigation) {
        this.hideNavigation = hideNavigation;
        // Navigation is hidden if requested or if the title bar is hidden; e.g. hideNavigation
        // false with titleBarVisible false still hides it.
        activity.setHideNavigation(hideNavigation || !titleBarVisible);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log("this " + this + " hidden = " + hidden);
        // Before onCreate has cached the activity there is nothing to update, so the call is
        // ignored.
        if (activity == null)
            return;
        setTitleBarVisible(titleBarVisible);
        if (hidden) {
            activity.removeCurrentFragment(this);
            activity.clearMenus();
            activity.setFragmentActive(this, false);
        } else {
            if (keyCallbackRegistered)
                activity.setFragmentActive(this, true);
            setHideNavigation(hideNavigation);
            activity.setCurrentFragment(this);
            activity.setKeyCallback((KeyEvent.Callback) this);
            if (menuLeft != null || menuRight != null)
                activity.setMenus(menuLeft, menuRight, menuTab);
            else
                activity.clearMenus();
            // Background and alpha are pushed together so a drawable left by another fragment is
            // replaced.
            if (backgroundDrawable != null) {
                activity.setTitleBackground(backgroundDrawable);
                activity.setTitleBackgroundAlpha(alpha);
            }
            Logger.log("title = " + title + " title drawable = " + titleRes);
            // A non-empty text title wins; the drawable title is used only when the text is empty
            // and a resource was set.
            if (!DeviceUtil.isEmpty(title)) {
                activity.setTitle(title);
            } else if (titleRes != -1) {
                activity.setTitleDrawable(titleRes);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Withdraws this fragment's current-fragment status and menus from the activity as it
        // detaches.
        activity.removeCurrentFragment(this);
        activity.clearMenus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key callback returns false, leaving events unconsumed unless a subclass overrides
        // it.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

}
