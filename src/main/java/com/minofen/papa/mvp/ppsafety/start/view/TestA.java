/*
 * Minimal activity that hands its base class a start-screen presenter bound to itself, plus the
 * layout resource to inflate.
 */
package com.minofen.papa.mvp.ppsafety.start.view;

import com.minofen.papa.R;
import com.minofen.papa.presenter.safety.start.impl.StartPresenter;
import com.minofen.papa.mvp.base.BaseActivity;
import com.minofen.papa.mvp.base.presenter.BasePresenter;

public class TestA extends BaseActivity {

    @Override
    public BasePresenter createPresenter() {
        return new StartPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

}
