package com.minofen.papa.db;

import android.content.Context;
import android.widget.BaseAdapter;

import com.minofen.papa.protocol.bean.ContactInfo;

import java.util.List;

/**
 * List adapter over a list of contacts; subclasses make the rows (getView).
 */
public abstract class BaseContactAdapter extends BaseAdapter {

    protected final Context context;
    protected final List<ContactInfo> contacts;

    public BaseContactAdapter(Context context, List<ContactInfo> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public ContactInfo getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
