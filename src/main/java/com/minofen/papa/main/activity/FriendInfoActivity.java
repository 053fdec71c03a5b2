package com.minofen.papa.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.Member;

/**
 * 好友资料: a friend (extra "group", whose first member is the friend) with avatar, name and
 * number, and the ways on: location map, call and friend settings. Deleting the friend in
 * the settings (result 900) closes this screen too.
 */
public class FriendInfoActivity extends ZAActivityBase implements View.OnClickListener {

    private static final int REQUEST_SETTING = 900;

    private Group group;
    private Member member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_info);
        setActionBarTitle(getResources().getString(R.string.friend_info_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                finish();
            }
        });
        group = (Group) getIntent().getSerializableExtra("group");
        if (group == null || group.getMembers() == null || group.getMembers().isEmpty()) {
            finish();
            return;
        }
        member = group.getMembers().get(0);
        ((TextView) findViewById(R.id.tv_friend_name)).setText(member.getMemberName());
        ((TextView) findViewById(R.id.tv_friend_mobile)).setText(member.getMobile());
        Glide.with(this).load(UrlUtils.getAvatarUrl(member.getUserId(), member.getImageName()))
                .placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default)
                .into((ImageView) findViewById(R.id.iv_friend_avatar));
        findViewById(R.id.tv_friend_location).setOnClickListener(this);
        findViewById(R.id.tv_friend_call).setOnClickListener(this);
        findViewById(R.id.tv_friend_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_friend_location:
                intent = new Intent(this, MapFriendActivity.class);
                intent.putExtra("group", group);
                startActivity(intent);
                break;
            case R.id.tv_friend_call:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + member.getMobile())));
                break;
            case R.id.tv_friend_setting:
                intent = new Intent(this, FriendSettingActivity.class);
                intent.putExtra("group", group);
                startActivityForResult(intent, REQUEST_SETTING);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTING && resultCode == 900) {
            finish();
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        return false;
    }
}
