/*
 * Owns a private copy of the contacts. updateContacts swaps the copy in whole and redraws.
 * onBindViewHolder fills one row_contact view per contact. Each row's click goes to the
 * ContactItemClickListener with the row's position at click time and the contact found there.
 */
package com.abc.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abc.security.contact.model.ContactModel;
import com.padrasoft.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per contact, its name (when it has one) over its number; a tap goes to the listener.
 */
public final class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> {
    private final LayoutInflater inflater;
    private final ContactItemClickListener listener;
    private final List<ContactModel> contacts = new ArrayList<>();

    public ContactsAdapter(Context context, ContactItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Copies the given list, then redraws everything, since no per-item change is worked out.
     */
    public void updateContacts(List<ContactModel> newContacts) {
        contacts.clear();
        contacts.addAll(newContacts);
        notifyDataSetChanged();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(inflater.inflate(R.layout.row_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        ContactModel contact = contacts.get(position);
        holder.name.setText(contact.getName());
        // Only a null name hides the line. An empty name keeps a visible, blank line, whereas
        // CallLogAdapter hides empty names too.
        holder.name.setVisibility(contact.getName() == null ? View.GONE : View.VISIBLE);
        holder.number.setText(contact.getPhoneNumber());
        // A fresh listener replaces the one from the view's previous binding, so a recycled row
        // never reports its old contact.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured from position, because rows can move
                // after binding. NO_POSITION, as during removal, drops the tap.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onContactItemClick(adapterPosition, contacts.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    static final class ContactViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView number;

        ContactViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.contactName);
            number = itemView.findViewById(R.id.contactNumber);
        }
    }
}
