/*
 * Shows four collapsible help sections, each a clickable header row with an arrow icon above a
 * text block that starts at zero height. onCreate binds the views, sizes every text block to
 * belowLineNumber lines and posts onLayout for each, which hides a header whose text fits on one
 * line. A header click goes through imagemoreClick. It flips that section's open flag and asks
 * expand or collapse for a height change, and those two also rotate the arrow. It then hands the
 * current height and that change to doTransition. Every animation here uses the duration held in
 * time.
 */
package com.minofen.papa.activity;

import android.graphics.drawable.Drawable;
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

public class GuideAutoUpdateActivity extends ZAActivityBase{
    
    private ActionBarPanelAdapter actionBarPanel;
    ImageView meizuMoreIcon;
    private LinearLayout meizuLayout;
    TextView meizuAutoUpdateContent;
    ImageView xiaomiMoreIcon;
    private LinearLayout xiaomiLayout;
    TextView xiaomiAutoUpdateContent;
    ImageView huaweiMoreIcon;
    ImageView samsungMoreIcon;
    private LinearLayout huaweiLayout, samsungLayout;
    TextView huaweiAutoUpdateContent, samsungAutoUpdateContent;
    
    /**
     * Per-section expanded flags: each decides whether the next click on that header collapses or
     * expands its text.
     */
    boolean isMeizuOpen = false, isXiaomiOpen = false, isHuaweiOpen = false, isSamsungOpen = false;
    /**
     * Collapsed height of a text block, in lines; at 0 a collapsed block is zero pixels tall.
     */
    int belowLineNumber = 0;
    /**
     * Set by the first accepted header click; while it is true, imagemoreClick ignores clicks.
     */
    boolean isRunning = false;
    /**
     * Duration in milliseconds shared by the arrow rotation and the height animation.
     */
    int time = 360;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_auto_update);
        String name = this.getResources().getString(R.string.userGuide_auto_update);
        setActionBarTitle(name);
        // The left panel holds only the back arrow; its clicks go to an ActionBarClickListener
        // built on this activity.
        actionBarPanel = new ActionBarPanelAdapter(this, PanelType.LEFT);
        Drawable leftDrawable = getResources().getDrawable(R.mipmap.back_arrow);
        actionBarPanel.addPanel(leftDrawable, null);
        setActionBarPanel(actionBarPanel, null, new ActionBarClickListener(this));
        
        
        meizuMoreIcon = (ImageView) findViewById(R.id.meizu_more_icon);
        meizuLayout = (LinearLayout) findViewById(R.id.meizu_layout); 
        meizuAutoUpdateContent = (TextView) findViewById(R.id.meizu_auto_update_content); 
        xiaomiLayout = (LinearLayout) findViewById(R.id.xiaomi_layout);
        xiaomiMoreIcon = (ImageView) findViewById(R.id.xiaomi_more_icon);
        xiaomiAutoUpdateContent = (TextView) findViewById(R.id.xiaomi_auto_update_content);
        huaweiLayout = (LinearLayout) findViewById(R.id.huawei_layout);
        samsungLayout = (LinearLayout) findViewById(R.id.samsung_layout);
        huaweiMoreIcon = (ImageView) findViewById(R.id.huawei_more_icon);
        samsungMoreIcon = (ImageView) findViewById(R.id.samsung_more_icon);
        huaweiAutoUpdateContent = (TextView) findViewById(R.id.huawei_auto_update_content);
        samsungAutoUpdateContent = (TextView) findViewById(R.id.samsung_auto_update_content);
        
        
        meizuLayout.setOnClickListener(imagemoreClick);
        xiaomiLayout.setOnClickListener(imagemoreClick);
        huaweiLayout.setOnClickListener(imagemoreClick);
        samsungLayout.setOnClickListener(imagemoreClick);
        
        // Every text block starts collapsed at line height times belowLineNumber, which is 0 px
        // with the current value.
        meizuAutoUpdateContent.setHeight(meizuAutoUpdateContent.getLineHeight()*belowLineNumber);
        xiaomiAutoUpdateContent.setHeight(xiaomiAutoUpdateContent.getLineHeight()*belowLineNumber);
        huaweiAutoUpdateContent.setHeight(huaweiAutoUpdateContent.getLineHeight()*belowLineNumber);
        samsungAutoUpdateContent.setHeight(samsungAutoUpdateContent.getLineHeight()*belowLineNumber);
        
        // Run after the heights are set, so each header's visibility is decided for text that
        // starts collapsed.
        onLayout(meizuAutoUpdateContent, meizuLayout);
        onLayout(xiaomiAutoUpdateContent, xiaomiLayout);
        onLayout(huaweiAutoUpdateContent, huaweiLayout);
        onLayout(samsungAutoUpdateContent, samsungLayout);
    }
    
    // 文本布局完成后，超过一行才显示展开按钮
    private void onLayout(final TextView tv, final LinearLayout layout){
        // post defers the check until the queued layout pass; before layout getLineCount returns
        // 0, so checking directly in onCreate would hide every header.
        tv.post(new Runnable() {
            
            @Override
            public void run() {
                // Both sides share getLineHeight, so for a positive line height this is lineCount
                // > 1; e.g. 3 lines at 40 px gives 120 > 40 and the header stays, while 1 line
                // gives 40 > 40, false, and GONE removes the header from the layout.
                if(tv.getLineHeight() * tv.getLineCount() > tv.getLineHeight() * 1){
                    layout.setVisibility(View.VISIBLE);
                }else{
                    layout.setVisibility(View.GONE);
                }
            }
        });
    }
    
    /**
     * Builds a TransAnimation on tv, passing endHeight before startHeight, and runs it for time
     * ms; callers pass as endHeight the height change from expand or collapse, not a final height.
     */
    private void doTransition(int startHeight, int endHeight, TextView tv) {
        Animation mAnimation = new TransAnimation(tv, endHeight, startHeight);
        mAnimation.setDuration(time);
        tv.startAnimation(mAnimation);
    }
    

    // 返回收起时的高度变化量，并把箭头转回原位
    private int collapse(int height, TextView view, ImageView icon){
        // Change needed to shrink to belowLineNumber lines: with 40 px lines, a current height of
        // 200 and belowLineNumber 0, this gives 0 - 200 = -200.
        int destHeight = view.getLineHeight() * belowLineNumber - height;
        
        RotateAnimation anim = new RotateAnimation(180.0F, 0.0F, 
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        anim.setDuration(time);
        // setFillAfter keeps the arrow at its final angle once the animation ends; without it the
        // icon would jump back to its earlier rotation.
        anim.setFillAfter(true);
        icon.startAnimation(anim);

        return destHeight;
    }
    
    // 返回展开时的高度变化量，并把箭头旋转180度
    final int expand(int height, TextView view, ImageView icon){
        // Change needed to show every wrapped line: 5 lines of 40 px from a height of 0 gives 200
        // - 0 = 200.
        int destHeight = view.getLineHeight() * view.getLineCount() - height;
        
        // Turns the arrow from 0 to 180 degrees about its centre; collapse runs the same turn in
        // reverse.
        RotateAnimation anim = new RotateAnimation(0.0F, 180.0F, 
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        anim.setDuration(time);
        anim.setFillAfter(true);
        icon.startAnimation(anim);
        
        return destHeight;
    }
    
    View.OnClickListener imagemoreClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A click that arrives while the flag is set is dropped before any state changes.
            if(isRunning){
                return;
            }else{
                isRunning = true;
            }
            // The header id selects the section. Within each branch the arguments are evaluated
            // first, so the height is read and the arrow starts rotating before doTransition
            // starts the height animation.
            if(v.getId() == R.id.meizu_layout){
                if(isMeizuOpen){
                    // The flag is flipped first, so it records the state the section is animating
                    // toward.
                    isMeizuOpen = false;
                    doTransition(meizuAutoUpdateContent.getHeight(), collapse(meizuAutoUpdateContent.getHeight(), meizuAutoUpdateContent, meizuMoreIcon), meizuAutoUpdateContent);
                }else{
                    isMeizuOpen = true;
                    doTransition(meizuAutoUpdateContent.getHeight(), expand(meizuAutoUpdateContent.getHeight(), meizuAutoUpdateContent, meizuMoreIcon), meizuAutoUpdateContent);
                }
            }else if(v.getId() == R.id.xiaomi_layout){
                if(isXiaomiOpen){
                    isXiaomiOpen = false;
                    doTransition(xiaomiAutoUpdateContent.getHeight(), collapse(xiaomiAutoUpdateContent.getHeight(), xiaomiAutoUpdateContent, xiaomiMoreIcon), xiaomiAutoUpdateContent);
                }else{
                    isXiaomiOpen = true;
                    doTransition(xiaomiAutoUpdateContent.getHeight(), expand(xiaomiAutoUpdateContent.getHeight(), xiaomiAutoUpdateContent, xiaomiMoreIcon), xiaomiAutoUpdateContent);
                }
            }else if(v.getId() == R.id.huawei_layout){
                if(isHuaweiOpen){
                    isHuaweiOpen = false;
                    doTransition(huaweiAutoUpdateContent.getHeight(), collapse(huaweiAutoUpdateContent.getHeight(), huaweiAutoUpdateContent, huaweiMoreIcon), huaweiAutoUpdateContent);
                }else{
                    isHuaweiOpen = true;
                    doTransition(huaweiAutoUpdateContent.getHeight(), expand(huaweiAutoUpdateContent.getHeight(), huaweiAutoUpdateContent, huaweiMoreIcon), huaweiAutoUpdateContent);
                }
            }else if(v.getId() == R.id.samsung_layout){
                if(isSamsungOpen){
                    isSamsungOpen = false;
                    doTransition(samsungAutoUpdateContent.getHeight(), collapse(samsungAutoUpdateContent.getHeight(), samsungAutoUpdateContent, samsungMoreIcon), samsungAutoUpdateContent);
                }else{
                    isSamsungOpen = true;
                    doTransition(samsungAutoUpdateContent.getHeight(), expand(samsungAutoUpdateContent.getHeight(), samsungAutoUpdateContent, samsungMoreIcon), samsungAutoUpdateContent);
                }
            }
            
        }
    };

    /**
     * No result is handled here; returning false marks every method as unhandled.
     */
    @Override
    public boolean callBack(int method, int resultCode,
            String errorMsg, Object result) {
        return false;
    }
}
