package com.minofen.papa.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.ContactInfo;

import java.util.List;

/**
 * Emergency contacts: the normal contacts first, then the deleted ones, and, for a paid list, a
 * last row to add a contact that also shows the remaining paid days. Both lists are the caller's
 * and are refilled in place.
 */
public class ContactAdapter extends BaseAdapter {

    private static final int TYPE_CONTACT = 0;
    private static final int TYPE_DELETED = 1;
    private static final int TYPE_ADD = 2;

    private Context context;
    private List<ContactInfo> contacts;
    private List<ContactInfo> deletedContacts;
    private ContactActionListener listener;
    private boolean paid;
    private int remainDay;

    public ContactAdapter(Context context, List<ContactInfo> contacts, List<ContactInfo> deletedContacts, ContactActionListener listener) {
        this.context = context;
        this.contacts = contacts;
        this.deletedContacts = deletedContacts;
        this.listener = listener;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setRemainDay(int remainDay) {
        this.remainDay = remainDay;
    }

    @Override
    public int getCount() {
        return contacts.size() + deletedContacts.size() + (paid ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        if (position < contacts.size()) {
            return contacts.get(position);
        }
        position -= contacts.size();
        return position < deletedContacts.size() ? deletedContacts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < contacts.size()) {
            return TYPE_CONTACT;
        }
        return position < contacts.size() + deletedContacts.size() ? TYPE_DELETED : TYPE_ADD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_CONTACT:
                return bindContact(position, convertView);
            case TYPE_DELETED:
                return bindDeleted((ContactInfo) getItem(position), convertView);
            default:
                return bindAdd(convertView);
        }
    }

    private View bindContact(int position, View view) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_contact, null);
        }
        final ContactInfo contact = contacts.get(position);
        ((TextView) view.findViewById(R.id.tv_contact_rank)).setText(context.getString(R.string.contact_rank_format, position + 1));
        ((TextView) view.findViewById(R.id.tv_contact_name)).setText(contact.getContactName());
        ((TextView) view.findViewById(R.id.tv_contact_mobile)).setText(contact.getMobile());
        // The "not notified" hint shows while the contact has not been told ("0").
        view.findViewById(R.id.tv_contact_hint).setVisibility("0".equals(contact.getIsContacted()) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_contact_notify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContactSelected(contact);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContactEdit(contact);
            }
        });
        return view;
    }

    private View bindDeleted(final ContactInfo contact, View view) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_contact_deleted, null);
        }
        ((TextView) view.findViewById(R.id.tv_contact_name)).setText(contact.getContactName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openUpdateContact(contact);
            }
        });
        return view;
    }

    private View bindAdd(View view) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_contact_add, null);
        }
        ((TextView) view.findViewById(R.id.tv_remain_day)).setText(context.getString(R.string.contact_remain_day_format, remainDay));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.goAddContact();
            }
        });
        return view;
    }

    public interface ContactActionListener {
        /** Notify this contact (the "notify" button). */
        void onContactSelected(ContactInfo contactInfo);

        /** Edit a normal contact (row tap). */
        void onContactEdit(ContactInfo contactInfo);

        /** Add a contact (the add row of a paid list). */
        void goAddContact();

        /** Update a deleted contact (row tap). */
        void openUpdateContact(ContactInfo contactInfo);
    }
}
