package com.minofen.papa.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.PhoneContact;

import java.util.List;

/**
 * Rows of the add-friend contact list, grouped under their sort letter. A friend shows the
 * avatar and "Protect", anyone else the first character of the name and "Add friend". The
 * button hands the number to the listener, which asks the server what to offer.
 */
public class SearchFriendAdapter extends BaseAdapter {

    public interface OnContactActionListener {
        void onButtonClick(String phone);
    }

    private Context context;
    private List<PhoneContact> contacts;
    private OnContactActionListener listener;

    public SearchFriendAdapter(Context context, List<PhoneContact> contacts, OnContactActionListener listener) {
        this.context = context;
        this.contacts = contacts;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_friend, null);
        }
        final PhoneContact contact = contacts.get(position);

        // the letter heads the first row of each group
        TextView letterText = (TextView) convertView.findViewById(R.id.tv_letter);
        if (position == 0 || !TextUtils.equals(contact.getSortLetter(), contacts.get(position - 1).getSortLetter())) {
            letterText.setVisibility(View.VISIBLE);
            letterText.setText(contact.getSortLetter());
        } else {
            letterText.setVisibility(View.GONE);
        }

        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_head);
        TextView headText = (TextView) convertView.findViewById(R.id.tv_head);
        TextView actionText = (TextView) convertView.findViewById(R.id.tv_action);
        if (contact.isFriend()) {
            avatar.setVisibility(View.VISIBLE);
            headText.setVisibility(View.GONE);
            int defaultAvatar = "男".equals(contact.getGender()) ? R.mipmap.default_male : R.mipmap.default_female;
            Glide.with(context).load(UrlUtils.getAvatarUrl(contact.getUserId(), contact.getImageName()))
                    .placeholder(defaultAvatar).error(defaultAvatar).into(avatar);
            actionText.setText(R.string.go_protect);
            actionText.setBackgroundResource(R.drawable.bg_contact_protect);
        } else {
            avatar.setVisibility(View.GONE);
            headText.setVisibility(View.VISIBLE);
            headText.setText(contact.getName().substring(0, 1));
            headText.setBackgroundResource(contact.getLayoutRes());
            actionText.setText(R.string.add_friend);
            actionText.setBackgroundResource(R.drawable.bg_contact_add);
        }

        ((TextView) convertView.findViewById(R.id.tv_name)).setText(highlight(contact.getName(), contact.getKeyword()));
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText(highlight(contact.getPhone(), contact.getKeyword()));

        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(contact.getPhone());
                }
            }
        });
        return convertView;
    }

    // colours the first match of the search text
    private CharSequence highlight(String text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        int start = text.indexOf(keyword);
        if (start < 0) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#4788ff")), start, start + keyword.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
