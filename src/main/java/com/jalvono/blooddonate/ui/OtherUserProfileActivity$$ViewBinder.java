/*
 * Attaches each widget in an OtherUserProfileActivity layout to the matching field of that
 * activity, and detaches them again. bind looks up each id through the Finder, casts the view to
 * the field's type and stores it. The call and chat images also get a debounced click listener
 * that forwards to the activity's onClick. unbind sets the same eighteen fields back to null. bind
 * must run before any of these fields is read, because the fields start out null.
 */
package com.jalvono.blooddonate.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.utils.CustomTextView;
import com.jalvono.blooddonate.utils.RoundedImageView;
import com.google.android.gms.ads.AdView;

public class OtherUserProfileActivity$$ViewBinder<T extends OtherUserProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife throws when a required id is missing or has the wrong type. The quoted description
   * strings are only used in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, because each view is stored in its target field
    // right after it is cast.
    View view;
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.img_city, "field 'imgCity'");
    target.imgCity = finder.castView(view, R.id.img_city, "field 'imgCity'");
    view = finder.findRequiredView(source, R.id.img_msg, "field 'imgMsg'");
    target.imgMsg = finder.castView(view, R.id.img_msg, "field 'imgMsg'");
    // This description names both the field and the onClick method, because the call view serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.img_call, "field 'imgCall' and method 'onClick'");
    target.imgCall = finder.castView(view, R.id.img_call, "field 'imgCall'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        // The listener captures target, which is why the parameter is final. It passes the tapped
        // view on, and onClick tells call from chat by the view's id.
        target.onClick(clickedView);
      }
    });
    // The chat view is bound in the same way as the call view, and both listeners go to the same
    // onClick.
    view = finder.findRequiredView(source, R.id.img_chat, "field 'imgChat' and method 'onClick'");
    target.imgChat = finder.castView(view, R.id.img_chat, "field 'imgChat'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_done, "field 'imgDone'");
    target.imgDone = finder.castView(view, R.id.img_done, "field 'imgDone'");
    view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'tbToolbar'");
    target.tbToolbar = finder.castView(view, R.id.tb_toolbar, "field 'tbToolbar'");
    view = finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile'");
    target.imgProfile = finder.castView(view, R.id.img_profile, "field 'imgProfile'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_blood_group, "field 'tvBloodGroup'");
    target.tvBloodGroup = finder.castView(view, R.id.tv_blood_group, "field 'tvBloodGroup'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_donate_before, "field 'tvDonateBefore'");
    target.tvDonateBefore = finder.castView(view, R.id.tv_donate_before, "field 'tvDonateBefore'");
    view = finder.findRequiredView(source, R.id.tv_last_donate_date, "field 'tvLastDonateDate'");
    target.tvLastDonateDate = finder.castView(view, R.id.tv_last_donate_date, "field 'tvLastDonateDate'");
    view = finder.findRequiredView(source, R.id.ll_last_donate_date, "field 'llLastDonateDate'");
    target.llLastDonateDate = finder.castView(view, R.id.ll_last_donate_date, "field 'llLastDonateDate'");
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = finder.castView(view, R.id.adView, "field 'adView'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'");
    target.tvCountry = finder.castView(view, R.id.tv_country, "field 'tvCountry'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity stops holding its views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvLabel = null;
    target.imgCity = null;
    target.imgMsg = null;
    target.imgCall = null;
    target.imgChat = null;
    target.imgDone = null;
    target.tbToolbar = null;
    target.imgProfile = null;
    target.tvUserName = null;
    target.tvBloodGroup = null;
    target.tvCity = null;
    target.tvAge = null;
    target.tvDonateBefore = null;
    target.tvLastDonateDate = null;
    target.llLastDonateDate = null;
    target.adView = null;
    target.tvState = null;
    target.tvCountry = null;
  }
}
