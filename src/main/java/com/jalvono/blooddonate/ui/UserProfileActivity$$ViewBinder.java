/*
 * Connects each view field of UserProfileActivity to its layout view, and routes clicks, one
 * checked change and one touch to the activity's handlers. bind looks up each id through the
 * Finder, casts the view into the matching field, and attaches any listener to that same view
 * before the local variable is reused for the next id. unbind sets every field that bind assigned
 * back to null, so the activity no longer holds those views. It leaves the listeners attached.
 */
package com.jalvono.blooddonate.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvono.blooddonate.R;

/**
 * Fields of the target are assigned directly, so the activity's bound fields cannot be private.
 * The type parameter lets the binder also serve a subclass of UserProfileActivity.
 */
public class UserProfileActivity$$ViewBinder<T extends UserProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener call must follow its own lookup, before
    // the next assignment, or it would attach to the wrong view.
    View view;
    // findRequiredView fails when the id is absent from the source. The description string only
    // labels the field in that error.
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.img_city, "field 'imgCity'");
    target.imgCity = finder.castView(view, R.id.img_city, "field 'imgCity'");
    view = finder.findRequiredView(source, R.id.img_msg, "field 'imgMsg'");
    target.imgMsg = finder.castView(view, R.id.img_msg, "field 'imgMsg'");
    view = finder.findRequiredView(source, R.id.tv_msg_count, "field 'tvMsgCount'");
    target.tvMsgCount = finder.castView(view, R.id.tv_msg_count, "field 'tvMsgCount'");
    view = finder.findRequiredView(source, R.id.frm_msg, "field 'frmMsg'");
    target.frmMsg = finder.castView(view, R.id.frm_msg, "field 'frmMsg'");
    view = finder.findRequiredView(source, R.id.img_call, "field 'imgCall'");
    target.imgCall = finder.castView(view, R.id.img_call, "field 'imgCall'");
    view = finder.findRequiredView(source, R.id.img_chat, "field 'imgChat'");
    target.imgChat = finder.castView(view, R.id.img_chat, "field 'imgChat'");
    // img_done is both a field and a click source, so the label names the field and the method.
    view = finder.findRequiredView(source, R.id.img_done, "field 'imgDone' and method 'onClick'");
    target.imgDone = finder.castView(view, R.id.img_done, "field 'imgDone'");
    // The debouncing listener ignores further clicks until its re-enable step has run on the main
    // thread. A fast double tap therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same onClick serves img_done, et_blood_group, edt_country_code and
        // et_last_donate_date, and it tells them apart by v.getId().
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'tbToolbar'");
    target.tbToolbar = finder.castView(view, R.id.tb_toolbar, "field 'tbToolbar'");
    view = finder.findRequiredView(source, R.id.iv_user_image, "field 'ivUserImage' and method 'img_profile_onClick'");
    target.ivUserImage = finder.castView(view, R.id.iv_user_image, "field 'ivUserImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.img_profile_onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_blood_group, "field 'etBloodGroup' and method 'onClick'");
    target.etBloodGroup = finder.castView(view, R.id.et_blood_group, "field 'etBloodGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_country_code, "field 'edtCountryCode' and method 'onClick'");
    target.edtCountryCode = finder.castView(view, R.id.edt_country_code, "field 'edtCountryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone_no, "field 'etPhoneNo'");
    target.etPhoneNo = finder.castView(view, R.id.et_phone_no, "field 'etPhoneNo'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_country, "field 'etCountry'");
    target.etCountry = finder.castView(view, R.id.et_country, "field 'etCountry'");
    view = finder.findRequiredView(source, R.id.et_state, "field 'etState'");
    target.etState = finder.castView(view, R.id.et_state, "field 'etState'");
    view = finder.findRequiredView(source, R.id.et_city, "field 'etCity'");
    target.etCity = finder.castView(view, R.id.et_city, "field 'etCity'");
    view = finder.findRequiredView(source, R.id.et_age, "field 'etAge'");
    target.etAge = finder.castView(view, R.id.et_age, "field 'etAge'");
    view = finder.findRequiredView(source, R.id.rb_yes, "field 'rbYes' and method 'rb_yes_change_'");
    target.rbYes = finder.castView(view, R.id.rb_yes, "field 'rbYes'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.rb_yes_change_();
      }
    });
    view = finder.findRequiredView(source, R.id.rb_no, "field 'rbNo'");
    target.rbNo = finder.castView(view, R.id.rb_no, "field 'rbNo'");
    view = finder.findRequiredView(source, R.id.et_last_donate_date, "field 'etLastDonateDate' and method 'onClick'");
    target.etLastDonateDate = finder.castView(view, R.id.et_last_donate_date, "field 'etLastDonateDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain' and method 'll_main_on_touch'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    // The handler's return value is passed through. ll_main_on_touch returns true, so every touch
    // on llMain is consumed here.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.ll_main_on_touch();
      }
    });
  }

  /**
   * The same 23 fields that bind assigned are cleared.
   */
  @Override
  public void unbind(T target) {
    target.tvLabel = null;
    target.imgCity = null;
    target.imgMsg = null;
    target.tvMsgCount = null;
    target.frmMsg = null;
    target.imgCall = null;
    target.imgChat = null;
    target.imgDone = null;
    target.tbToolbar = null;
    target.ivUserImage = null;
    target.etName = null;
    target.etBloodGroup = null;
    target.edtCountryCode = null;
    target.etPhoneNo = null;
    target.etPassword = null;
    target.etCountry = null;
    target.etState = null;
    target.etCity = null;
    target.etAge = null;
    target.rbYes = null;
    target.rbNo = null;
    target.etLastDonateDate = null;
    target.llMain = null;
  }
}
