package com.minofen.papa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.ContactItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The contacts picker's rows: the letter heading a group, the name and number, and whether the
 * person was invited.
 */
public class ContactAdapter extends BaseAdapter {
    private final Context context;
    private List<ContactItem> contacts;
    private final Set<String> invited = new HashSet<String>();

    public ContactAdapter(Context context, List<ContactItem> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    public void updateListView(List<ContactItem> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    /** Marks the person of the row as invited when told. */
    public InviteCallback inviteCallback(int position) {
        final String mobile = contacts.get(position).getMobile();
        return new InviteCallback() {
            @Override
            public void onInviteSuccess(Context context) {
                invited.add(mobile);
                notifyDataSetChanged();
            }
        };
    }

    /** The first row under the letter, or -1 when none is. */
    public int getPositionForSection(String letter) {
        for (int i = 0; i < contacts.size(); i++) {
            if (letter.equals(contacts.get(i).getSortLetters())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public ContactItem getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_contact_invite, null);
        ContactItem item = contacts.get(position);
        TextView letter = (TextView) view.findViewById(R.id.tv_catalog);
        boolean first = position == 0 || !item.getSortLetters().equals(contacts.get(position - 1).getSortLetters());
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(item.getSortLetters());
        ((TextView) view.findViewById(R.id.tv_contact_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_contact_mobile)).setText(item.getMobile());
        ((TextView) view.findViewById(R.id.tv_invite)).setText(invited.contains(item.getMobile())
                ? R.string.invited : R.string.invite);
        return view;
    }
}
