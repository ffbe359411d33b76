/*
 * Shows chat messages, choosing a left or right bubble layout for each message by whether it is
 * addressed to the logged-in user. The list is used as given, so appending to it and notifying the
 * adapter shows new messages. Each getView call inflates a new row and never reuses convertView,
 * because the layout can differ from one position to the next.
 */
package com.jalvono.blooddonate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.models.chat.ReceiveMessage;
import com.jalvono.blooddonate.prefrences.PrefEntity;
import com.jalvono.blooddonate.prefrences.PreferencesUtils;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter {
    Context context;
    /**
     * Only a scratch reference: it is overwritten on every getView and keeps whichever message row
     * was inflated last.
     */
    TextView tvMsg;
    ArrayList<ReceiveMessage> alMsg;

    public ChatAdapter(Context context, ArrayList<ReceiveMessage> alMsg) {
        this.context = context;
        this.alMsg = alMsg;
    }

    @Override
    public int getCount() {
        return alMsg.size();
    }

    @Override
    public Object getItem(int position) {
        return alMsg.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so no rows are recycled. A recycled row might carry the other
        // side's layout, so a fresh row of the right type is inflated each time.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        PreferencesUtils utils = new PreferencesUtils();

        // Messages addressed to the current user go on the left, own messages on the right
        View rowView;
        // The stored USER_ID preference is read again for every row, and the comparison decides
        // which of the two layouts is used.
        if (alMsg.get(position).getToUserId().equals(utils.getPreferenceString(context, PrefEntity.USER_ID))) {
            rowView = inflater.inflate(R.layout.row_chat_left, parent, false);
        } else {
            rowView = inflater.inflate(R.layout.row_chat_right, parent, false);
        }
        tvMsg = rowView.findViewById(R.id.tv_msg);
        tvMsg.setText(alMsg.get(position).getMessage());
        return rowView;
    }
}
