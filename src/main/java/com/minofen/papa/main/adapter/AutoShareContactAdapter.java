/*
 * Shows a list of contacts, each row with a name, a mobile number and a toggle for the contact's
 * auto-share flag. The flag is a string: "1" reads as on and any other value as off. Binding sets
 * the toggle from the flag, then installs a listener that writes "1" or "0" back into that same
 * AutoShareContact object. Edits therefore land in the contact objects taken from
 * AutoShareContacts at construction.
 */
package com.minofen.papa.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.AutoShareContact;
import com.minofen.papa.protocol.bean.AutoShareContacts;
import com.minofen.papa.widget.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class AutoShareContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private Context context;
    private List<AutoShareContact> contacts;
    public AutoShareContactAdapter(Context context, AutoShareContacts autoShareContacts) {
        this.context = context;
        // A null contact list from the bean is replaced by an empty list, so getItemCount and
        // onBindViewHolder never touch null.
        contacts = autoShareContacts.getContacts();
        if(contacts == null)
            contacts = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,  int i) {
        // The cast holds because onCreateViewHolder only ever returns a ContactViewHolder.
        ContactViewHolder holder = (ContactViewHolder) viewHolder;
        final AutoShareContact contact = contacts.get(i);
        holder.nameView.setText(contact.getContactName());
        holder.mobileView.setText(contact.getContactMobile());
        if(TextUtils.equals(contact.getIsAutoShare(),"1")){
            // The toggle is switched only when its state differs from the contact's, so a recycled
            // holder gets no redundant setToggleOn/setToggleOff.
            if(!holder.toggle.isToggleOn())
                holder.toggle.setToggleOn();
        }else{
            if(holder.toggle.isToggleOn())
                holder.toggle.setToggleOff();
        }
        // A new listener is set on every bind and captures this position's contact, so a recycled
        // holder stops writing into the contact it showed before.
        holder.toggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                if(on){
                    contact.setIsAutoShare("1");
                }else{
                    contact.setIsAutoShare("0");
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.adapter_person,null);
        ContactViewHolder contactViewHolder = new ContactViewHolder(view);
        return contactViewHolder;
    }

    /**
     * Caches the row's three views, looked up once per inflated row.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private TextView mobileView;
        private ToggleButton toggle;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            mobileView = (TextView) itemView.findViewById(R.id.item_mobile);
            toggle = (ToggleButton) itemView.findViewById(R.id.toggle);
        }
    }
}
