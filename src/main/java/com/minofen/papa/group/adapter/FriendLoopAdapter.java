/*
 * Shows a friend list as cards in a RecyclerView, with one extra card after the last member for
 * adding a new friend. getItemViewType picks the card kind from the position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder sends both kinds through bindMember, passing
 * null for the trailing add card. Pending members get accept and ignore buttons. The others get
 * remove, locate and call buttons plus online, battery, address and hiding-countdown state. Each
 * click goes to a small listener object built with this adapter and the bound member.
 */
package com.minofen.papa.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class FriendLoopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Member> members;
    private Context context;
    /**
     * Parses the hiding start time in the device's default time zone; SimpleDateFormat is not
     * thread-safe, and this one is used only inside bindMember.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Package-private, and nothing in this class reads it.
     */
    FriendLoopListener listener;

    /**
     * The list is kept by reference, so a caller that changes it must notify the adapter itself.
     */
    public FriendLoopAdapter(Context context, List<Member> members, FriendLoopListener listener) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.context = context;
        this.members = members;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any view type other than Member, which here can only be AddMember, gets the add-friend
        // layout.
        if (viewType == CardType.Member.getTypeValue()) {
            // Inflating with a null parent means the root layout params from the XML are not
            // applied.
            View view = View.inflate(context, R.layout.view_card_friend_item, null);
            holder = new MemberViewHolder(view);
        } else {
            View view = View.inflate(context, R.layout.view_card_add_friend, null);
            holder = new AddMemberViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Positions 0 to size-1 are members and position size is the add card, bound with null so
        // bindMember takes its add branch; with 3 members, positions 0..2 are cards and 3 is the
        // add card.
        if (position < members.size()) {
            bindMember(holder, members.get(position));
        } else {
            bindMember(holder, null);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the member list for the trailing add card, so an empty list still shows
        // the add card alone.
        return members.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with onBindViewHolder: index size is the only AddMember position, otherwise
        // the casts in bindMember get the wrong holder class.
        if (position == members.size()) {
            return CardType.AddMember.getTypeValue();
        }
        return CardType.Member.getTypeValue();
    }

    private void bindMember(RecyclerView.ViewHolder holder, Member member) {
        if (member != null) {
            // The cast holds because getItemViewType gave every position below size the Member
            // view type.
            MemberViewHolder memberHolder = (MemberViewHolder) holder;
            // Holders are recycled, so both branches reset the visibility of the two button groups
            // and the offline text.
            if ("0".equals(member.getStatus()) || "4".equals(member.getStatus())) {//未同意 取值为 0 和 4
                memberHolder.acceptButton.setVisibility(View.VISIBLE);
                memberHolder.ignoreButton.setVisibility(View.VISIBLE);
                memberHolder.offlineText.setVisibility(View.GONE);
                memberHolder.powerLayout.setVisibility(View.GONE);
                memberHolder.actionLayout.setVisibility(View.GONE);

                memberHolder.acceptButton.setOnClickListener(new AcceptClickListener(this, member));
                memberHolder.ignoreButton.setOnClickListener(new IgnoreClickListener(this, member));

                // Pending members show a fixed address string instead of getAddressText, and their
                // hiding countdown is not touched.
                memberHolder.addressText.setText(R.string.friend_card_no_accept_default_address);

            } else {
                memberHolder.acceptButton.setVisibility(View.GONE);
                memberHolder.ignoreButton.setVisibility(View.GONE);
                memberHolder.actionLayout.setVisibility(View.VISIBLE);

                // New listener objects are attached on every bind, so these buttons act on the
                // member being bound and not on one from an earlier bind of this holder.
                memberHolder.removeButton.setOnClickListener(new RemoveClickListener(this, member));
                memberHolder.locateButton.setOnClickListener(new LocateClickListener(this, member));
                memberHolder.callButton.setOnClickListener(new CallClickListener(this, member));

                // Any status other than "1", null included, counts as offline.
                if (!"1".equals(member.getStatus())) {//离线
                    memberHolder.offlineText.setVisibility(View.VISIBLE);
                    memberHolder.powerLayout.setVisibility(View.GONE);

                    memberHolder.offlineText.setText("离线");
                } else {//在线
                    memberHolder.offlineText.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(member.getPower())) {
                        memberHolder.powerLayout.setVisibility(View.VISIBLE);
                        // The power string must be a plain integer, or Integer.parseInt throws
                        // NumberFormatException; for example "85" shows "85%", and the charging
                        // state comes from isCharging being "1".
                        int power = Integer.parseInt(member.getPower());
                        memberHolder.capacityView.setPower(power, "1".equals(member.getIsCharging()));
                        memberHolder.powerText.setText(power + "%");
                    }
                }

                memberHolder.addressText.setText(getAddressText(member));

                String hiddenTime = member.getHidingDateTime();
                String hiddenHours = member.getHidingHours();
                if (TextUtils.isEmpty(hiddenTime) || TextUtils.isEmpty(hiddenHours)) {
                    memberHolder.eyeImage.setImageResource(R.mipmap.icon_eye);

                    memberHolder.countDownView.setText("");
                    memberHolder.countDownView.setVisibility(View.GONE);
                    // Clearing the counting flag and cancelling the view stops a countdown left
                    // over from an earlier bind of this recycled holder.
                    member.setIsCounting(false);
                    memberHolder.countDownView.cancel();
                } else {
                    try {
                        // Remaining time is start plus hours in milliseconds minus now; with hours
                        // "2" and a start 30 minutes ago that is 7,200,000 - 1,800,000 = 5,400,000
                        // ms, about 90 minutes left.
                        long hiddenHoursDuration = Integer.parseInt(hiddenHours) * 60 * 60 * 1000;
                        long serverTime = dateFormat.parse(hiddenTime).getTime();
                        // 剩余隐身时间(毫秒)
                        long countDownTime = hiddenHoursDuration + serverTime - System.currentTimeMillis();
                        LogUtil.debug("-----------time-------------" + countDownTime);
                        // A hiding period that has already ended shows the open eye and hides and
                        // cancels the countdown.
                        if (countDownTime > 0) {
                            memberHolder.eyeImage.setImageResource(R.mipmap.icon_eye_hide);

                            memberHolder.countDownView.setVisibility(View.VISIBLE);

                            memberHolder.countDownView.start(countDownTime);

                            memberHolder.countDownView.setCountDownListener(new HideCountDownListener(this, memberHolder, member));
                            member.setIsCounting(true);
                        } else {
                            memberHolder.eyeImage.setImageResource(R.mipmap.icon_eye);

                            memberHolder.countDownView.setText("");
                            memberHolder.countDownView.setVisibility(View.GONE);
                            memberHolder.countDownView.cancel();
                        }
                    } catch (ParseException e) {
                        // When the start time cannot be parsed, the eye image and countdown view
                        // keep their current state.
                        e.printStackTrace();
                    }
                }
            }

            // Gender "男" (male) or "女" (female) picks the placeholder and error avatar, and
            // anything else, null included, uses the default icon; dontAnimate skips Glide's fade
            // when a recycled card loads.
            if (TextUtils.equals("男", member.getGender())) {
                Glide.with(context).load(UrlUtils.getAvatarUrl(member.getUserId(), member.getImageName())).dontAnimate().placeholder(R.mipmap.icon_inf_photo_boy).error(R.mipmap.icon_inf_photo_boy).into(memberHolder.avatarImage);

            } else if (TextUtils.equals("女", member.getGender())) {
                Glide.with(context).load(UrlUtils.getAvatarUrl(member.getUserId(), member.getImageName())).dontAnimate().placeholder(R.mipmap.icon_inf_photo_girl).error(R.mipmap.icon_inf_photo_girl).into(memberHolder.avatarImage);
            } else {
                Glide.with(context).load(UrlUtils.getAvatarUrl(member.getUserId(), member.getImageName())).dontAnimate().placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(memberHolder.avatarImage);
            }
            // An empty name falls back to the mobile number. A non-empty name goes through
            // AppHelper.truncateGbk with 16.
            memberHolder.nameText.setText(TextUtils.isEmpty(member.getMemberName()) ? member.getMobile() : AppHelper.truncateGbk(member.getMemberName(), 16));
            // The whole card gets this click handler for pending and accepted members alike.
            memberHolder.itemLayout.setOnClickListener(new AvatarClickListener(this, member));


        } else {
            // Only the trailing position reaches this branch, and getItemViewType gave it an
            // AddMemberViewHolder.
            AddMemberViewHolder addMemberViewHolder = (AddMemberViewHolder) holder;
            addMemberViewHolder.addButton.setOnClickListener(new AddMemberClickListener(this));

        }
    }

    /**
     * An empty address gives the fetching-location text whatever the precision; when both are
     * present the precision is appended, so address X with precision "30" gives X(精确到30米).
     */
    public String getAddressText(Member member) {
        String addressText = "";
        if (TextUtils.isEmpty(member.getPrecision())) {
            if (TextUtils.isEmpty(member.getAddress())) {
                addressText = "正在获取TA的位置";
            } else {
                addressText = member.getAddress();
            }
        } else {
            if (TextUtils.isEmpty(member.getAddress())) {
                addressText = "正在获取TA的位置";
            } else {
                addressText = member.getAddress() + "(精确到" + member.getPrecision() + "米)";
            }
        }
        return addressText;
    }
}
