/*
 * Lists the users that the current user can message, with photo and name. Tapping a row opens
 * ChatActivity with that user's name and id as extras. Rows are recycled through a ViewHolder
 * stored in the view's tag, so the photo, the name, the click listener and the separator
 * visibility are all set again on every getView. The list passed to the constructor is displayed
 * directly.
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
import com.jalvono.blooddonate.models.message.AllUser;
import com.jalvono.blooddonate.ui.ChatActivity;
import com.jalvono.blooddonate.utils.CustomTextView;
import com.jalvono.blooddonate.utils.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MessageAllUserAdapter extends BaseAdapter {
    Context context;
    ArrayList<AllUser> alMessagesUser;

    public MessageAllUserAdapter(Context context, ArrayList<AllUser> alUser) {
        this.context = context;
        this.alMessagesUser = alUser;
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

        // An empty photo string loads the bundled drawer profile image, which also replaces the
        // image left in a recycled row.
        if (!alMessagesUser.get(position).getPhoto().equals("")) {
            Picasso.with(context).load(alMessagesUser.get(position).getPhoto()).into(holder.imgProfile);
        } else {
            Picasso.with(context).load(R.drawable.navigation_drawer_profile).into(holder.imgProfile);
        }
        holder.tvUserName.setText(alMessagesUser.get(position).getName());
        // ChatActivity receives the extras "userName" and "userIdOfReceiver", so those keys must
        // match what it reads. The listener is replaced on every bind, so a recycled row opens the
        // chat for its current user.
        holder.llUserList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ChatActivity.class).putExtra("userName", alMessagesUser.get(position).getName())
                        .putExtra("userIdOfReceiver", alMessagesUser.get(position).getUserId()));
            }
        });
        // Visibility depends only on the size of the list, not the position, so every row shows
        // the separator when there are two or more users. With a single user it is hidden.
        if (alMessagesUser.size() > 1) {
            holder.viewChatSeparator.setVisibility(View.VISIBLE);
        } else {
            holder.viewChatSeparator.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Keeps the row's views once ButterKnife has bound them, so a recycled row needs no further
     * lookups.
     */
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
