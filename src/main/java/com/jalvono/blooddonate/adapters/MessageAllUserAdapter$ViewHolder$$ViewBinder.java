/*
 * Binds the four views of a message user row onto the fields of MessageAllUserAdapter.ViewHolder,
 * and clears them again. Three views are looked up and cast to their fields' types. The separator
 * is assigned without a cast because its field is a plain View. A missing id throws an error
 * naming the field.
 */
package com.jalvono.blooddonate.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvono.blooddonate.R;

public class MessageAllUserAdapter$ViewHolder$$ViewBinder<T extends MessageAllUserAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile'");
        target.imgProfile = finder.castView(view, R.id.img_profile, "field 'imgProfile'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.view_chat_separator, "field 'viewChatSeparator'");
        target.viewChatSeparator = view;
        view = finder.findRequiredView(source, R.id.ll_user_list, "field 'llUserList'");
        target.llUserList = finder.castView(view, R.id.ll_user_list, "field 'llUserList'");
    }

    /**
     * Resets every bound field to null, so the holder no longer keeps the row's views.
     */
    @Override
    public void unbind(T target) {
        target.imgProfile = null;
        target.tvUserName = null;
        target.viewChatSeparator = null;
        target.llUserList = null;
    }
}
