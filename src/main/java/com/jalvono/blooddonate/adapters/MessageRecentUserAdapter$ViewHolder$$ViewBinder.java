/*
 * Binds the four view fields of MessageRecentUserAdapter.ViewHolder to views inside a row and
 * clears them again. bind looks each id up in source as a required view and casts it to the
 * field's type. unbind sets every field back to null. ButterKnife.bind in the holder's constructor
 * is what runs bind.
 */
package com.jalvono.blooddonate.adapters;

import butterknife.ButterKnife;

import com.jalvono.blooddonate.R;

public class MessageRecentUserAdapter$ViewHolder$$ViewBinder<T extends MessageRecentUserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public MessageRecentUserAdapter$ViewHolder$$ViewBinder() {
  }

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws, naming the field, when the id is absent, so a row layout missing
    // any of these ids fails here rather than later.
    target.imgProfile = finder.castView(finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile'"), R.id.img_profile, "field 'imgProfile'");

    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");

    // No cast is needed because the field is a plain View.
    target.viewChatSeparator = finder.findRequiredView(source, R.id.view_chat_separator, "field 'viewChatSeparator'");

    target.llUserList = finder.castView(finder.findRequiredView(source, R.id.ll_user_list, "field 'llUserList'"), R.id.ll_user_list, "field 'llUserList'");
  }

  @Override
  public void unbind(T target) {
    target.imgProfile = null;
    target.tvUserName = null;
    target.viewChatSeparator = null;
    target.llUserList = null;
  }
}
