package com.minofen.papa.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.myinfo.activity.OverseasAddContactActivity;
import com.minofen.papa.protocol.bean.ContactInfo;

import java.util.List;

/**
 * Grid cells of the overseas contacts: name, mobile and whether the contact has confirmed
 * (isValidated "1"), then an add cell while there are fewer than three. A tap opens
 * OverseasAddContactActivity with the contact, or with a new one (isValidated "3") from the add cell.
 */
public class OverseasContactAdapter extends RecyclerView.Adapter<OverseasContactAdapter.ContactViewHolder> {

    private static final int MAX_CONTACTS = 3;

    private Context context;
    private List<ContactInfo> contacts;

    public OverseasContactAdapter(Context context, List<ContactInfo> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_overseas_contact, null);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        final ContactInfo contact;
        if (position < contacts.size()) {
            contact = contacts.get(position);
            holder.nameText.setText(contact.getContactName());
            holder.mobileText.setText(contact.getMobile());
            holder.statusText.setText("1".equals(contact.getIsValidated())
                    ? R.string.contact_validated : R.string.contact_not_validated);
        } else {
            contact = new ContactInfo();
            contact.setIsValidated("3");
            holder.nameText.setText(R.string.str_add_contact);
            holder.mobileText.setText("");
            holder.statusText.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OverseasAddContactActivity.class);
                intent.putExtra("contact_Info", contact);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size() < MAX_CONTACTS ? contacts.size() + 1 : contacts.size();
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView mobileText;
        TextView statusText;

        ContactViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_contact_name);
            mobileText = (TextView) itemView.findViewById(R.id.tv_contact_mobile);
            statusText = (TextView) itemView.findViewById(R.id.tv_contact_status);
        }
    }
}
