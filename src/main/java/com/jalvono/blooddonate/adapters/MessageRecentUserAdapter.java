/*
 * Shows recent chat partners as list rows, each with a profile photo, a name and a separator, and
 * opens a chat with the tapped user. getView inflates row_messages_users only when there is no
 * recycled view and caches a ButterKnife-bound ViewHolder in the view's tag. Content is rebound
 * from alMessagesUser on every call. The list is kept by reference, not copied, so changes to it
 * appear once the adapter is notified.
 */
package com.jalvono.blooddonate.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.models.message.RecentUser;
import com.jalvono.blooddonate.ui.ChatActivity;
import com.jalvono.blooddonate.utils.CustomTextView;
import com.jalvono.blooddonate.utils.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MessageRecentUserAdapter extends BaseAdapter {

    Context context;
    ArrayList<RecentUser> alMessagesUser;

    public MessageRecentUserAdapter(Context context, ArrayList<RecentUser> alMessagesUser) {
        this.context = context;
        this.alMessagesUser = alMessagesUser;
    }

    @Override
    public int getCount() {
        return alMessagesUser.size();
    }

    @Override
    public Object getItem(int position) {
        return alMessagesUser.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot rather than the user when
        // the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_messages_users, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty photo string shows the bundled default profile drawable; any other value is
        // handed to Picasso as the image to load.
        if (!alMessagesUser.get(position).getPhoto().equals("")) {
            Picasso.with(context).load(alMessagesUser.get(position).getPhoto()).into(holder.imgProfile);
        } else {
            Picasso.with(context).load(R.drawable.navigation_drawer_profile).into(holder.imgProfile);
        }

        holder.tvUserName.setText(alMessagesUser.get(position).getName());
        // The listener is replaced on each bind, so a recycled row opens the chat for its current
        // position. The user's name and id are passed under the keys "userName" and
        // "userIdOfReceiver".
        holder.llUserList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ChatActivity.class).putExtra("userName", alMessagesUser.get(position).getName()).putExtra("userIdOfReceiver", alMessagesUser.get(position).getUserId()));
            }
        });
        // This depends on the list size, not on the row. With two or more users every row shows
        // the separator, the last one included; a single user hides it.
        if (alMessagesUser.size() > 1) {
            holder.viewChatSeparator.setVisibility(View.VISIBLE);
        } else {
            holder.viewChatSeparator.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img_profile)
        RoundedImageView imgProfile;
        @Bind(R.id.tv_user_name)
        CustomTextView tvUserName;
        @Bind(R.id.view_chat_separator)
        View viewChatSeparator;
        @Bind(R.id.ll_user_list)
        LinearLayout llUserList;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
