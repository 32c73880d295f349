/*
 * Keeps its own copy of the rows. updateCallLogs replaces the whole list and redraws every row.
 * onBindViewHolder turns each CallLogModel into a row_contact view, hiding the name line when the
 * model has no name. The second line joins the number, the call type and a locale-formatted date.
 */
package com.abc.security.CallBlocker.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abc.security.contact.model.CallLogModel;
import com.padrasoft.app.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One row per call: the caller's saved name, if any, over the number, the kind of call and when.
 */
final class CallLogAdapter extends RecyclerView.Adapter<CallLogAdapter.CallViewHolder> {
    private final LayoutInflater inflater;
    private final List<CallLogModel> callLogs = new ArrayList<>();

    CallLogAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the caller's list instead of keeping it, so later changes to that list reach the
     * adapter only through the next call.
     */
    void updateCallLogs(List<CallLogModel> newCallLogs) {
        callLogs.clear();
        callLogs.addAll(newCallLogs);
        notifyDataSetChanged();
    }

    @Override
    public CallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CallViewHolder(inflater.inflate(R.layout.row_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(CallViewHolder holder, int position) {
        CallLogModel call = callLogs.get(position);
        holder.name.setText(call.getName());
        // Both null and empty names hide the line.
        holder.name.setVisibility(TextUtils.isEmpty(call.getName()) ? View.GONE : View.VISIBLE);
        // An empty date shows no time. Otherwise the text is read as epoch milliseconds: "0"
        // formats as the epoch start in the local time zone, and non-numeric text throws
        // NumberFormatException.
        String when = call.getDate().isEmpty() ? "" : DateFormat.getDateTimeInstance().format(new Date(Long.parseLong(call.getDate())));
        // The call type appears as its toString, separated from the number and time by two spaces.
        holder.number.setText(call.getPhoneNumber() + "  " + call.getCallType() + "  " + when);
    }

    @Override
    public int getItemCount() {
        return callLogs.size();
    }

    static final class CallViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView number;

        CallViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.contactName);
            number = itemView.findViewById(R.id.contactNumber);
        }
    }
}
