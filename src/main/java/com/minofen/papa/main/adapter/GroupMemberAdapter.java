/*
 * Lists groups one row each, showing the group's first member: an avatar with a gender-based
 * fallback, a display name and a mobile number.
 */
package com.minofen.papa.main.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.base.adapter.BaseListAdapter;
import com.minofen.papa.base.adapter.BaseViewHolder;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.widget.CircleImageView;

import java.util.List;

public class GroupMemberAdapter extends BaseListAdapter<Group> {

    public GroupMemberAdapter(Context context, List<Group> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_group_member;
    }

    @Override
    public void bindView(final BaseViewHolder holder, Group group, int position) {
        // Reads the row from list rather than from the group argument, and uses only the member at
        // index 0. A group with an empty member list throws IndexOutOfBoundsException.
        Member member = list.get(position).getMembers().get(0);
        // A gender exactly equal to "男" picks the male drawable; any other value, null included,
        // picks the female one. This drawable is used only when the avatar fails to load.
        int genderResId = TextUtils.equals("男", member.getGender()) ? R.drawable.pp_male : R.drawable.pp_female;
        com.bumptech.glide.DrawableTypeRequest<String> builder = Glide.with(context).load(UrlUtils.getAvatarUrl(member.getUserId(),member.getImageName()));
        builder.error(genderResId);
        builder.into((CircleImageView) holder.getView(R.id.item_avatar));

        // An empty or null member name falls back to "pp" followed by the mobile number.
        holder.setText(R.id.item_name, TextUtils.isEmpty(member.getMemberName()) ? "pp" + member.getMobile() : member.getMemberName());
        holder.setText(R.id.item_desc, member.getMobile());
    }
}
