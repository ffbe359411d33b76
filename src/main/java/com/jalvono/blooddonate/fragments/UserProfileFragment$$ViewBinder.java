/*
 * Connects UserProfileFragment to its inflated layout. bind finds each view by id in source, casts
 * it into the matching field on target, and attaches listeners that pass clicks, checked changes
 * and touches to the fragment's handler methods. unbind clears those same fields.
 * ButterKnife.bind(this, viewRoot) in the fragment's onCreateView reaches bind, and
 * ButterKnife.unbind(this) in onDestroyView reaches unbind, so the fields are non-null only
 * between those two calls.
 */
package com.jalvono.blooddonate.fragments;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.utils.CustomEditText;
import com.jalvono.blooddonate.utils.RoundedImageView;

public class UserProfileFragment$$ViewBinder<T extends UserProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source and puts the quoted description in
    // its message, so a layout missing any of these views fails here and not later on a null
    // field.
    view = finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile' and method 'img_profile_onClick'");
    // castView converts the found view to the field's type, here RoundedImageView; several fields
    // below are CustomEditText, so the layout must hold views of those exact types.
    target.imgProfile = finder.castView(view, R.id.img_profile, "field 'imgProfile'");
    // The debouncing listener drops a click that arrives before the previous one has been handled
    // on the main thread, so a quick double tap opens the picture dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_profile_onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_blood_group, "field 'etBloodGroup'");
    target.etBloodGroup = finder.castView(view, R.id.et_blood_group, "field 'etBloodGroup'");
    view = finder.findRequiredView(source, R.id.et_phone_no, "field 'etPhoneNo'");
    target.etPhoneNo = finder.castView(view, R.id.et_phone_no, "field 'etPhoneNo'");
    view = finder.findRequiredView(source, R.id.et_age, "field 'etAge'");
    target.etAge = finder.castView(view, R.id.et_age, "field 'etAge'");
    // The cast below is needed because the checked-change listener belongs to CompoundButton; the
    // new state is not passed on, since rb_yes_change_ reads rbYes itself and so runs on both
    // checking and unchecking.
    view = finder.findRequiredView(source, R.id.rb_yes, "field 'rbYes' and method 'rb_yes_change_'");
    target.rbYes = finder.castView(view, R.id.rb_yes, "field 'rbYes'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.rb_yes_change_();
      }
    });
    view = finder.findRequiredView(source, R.id.rb_no, "field 'rbNo'");
    target.rbNo = finder.castView(view, R.id.rb_no, "field 'rbNo'");
    view = finder.findRequiredView(source, R.id.et_last_donate_date, "field 'etLastDonateDate' and method 'et_last_donate_date_on_click'");
    target.etLastDonateDate = finder.castView(view, R.id.et_last_donate_date, "field 'etLastDonateDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.et_last_donate_date_on_click();
      }
    });
    view = finder.findRequiredView(source, R.id.et_city, "field 'etCity'");
    target.etCity = finder.castView(view, R.id.et_city, "field 'etCity'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.et_state, "field 'etState'");
    target.etState = finder.castView(view, R.id.et_state, "field 'etState'");
    view = finder.findRequiredView(source, R.id.et_country, "field 'etCountry'");
    target.etCountry = finder.castView(view, R.id.et_country, "field 'etCountry'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain' and method 'll_main_on_touch'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    // Whatever ll_main_on_touch returns decides whether the touch is consumed; the fragment's
    // handler always returns true.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.ll_main_on_touch();
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
  }

  /**
   * Nulls each of the fourteen fields that bind set, so the fragment holds no views once its view
   * is destroyed; the listeners attached in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.imgProfile = null;
    target.etName = null;
    target.etBloodGroup = null;
    target.etPhoneNo = null;
    target.etAge = null;
    target.rbYes = null;
    target.rbNo = null;
    target.etLastDonateDate = null;
    target.etCity = null;
    target.etCode = null;
    target.etState = null;
    target.etCountry = null;
    target.llMain = null;
    target.etPassword = null;
  }
}
