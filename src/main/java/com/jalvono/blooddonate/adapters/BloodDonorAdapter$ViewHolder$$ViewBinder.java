/*
 * Binds the seven row views of a blood donor list item onto the fields of
 * BloodDonorAdapter.ViewHolder, and clears them again. ButterKnife.bind calls bind with the
 * inflated row as the source. Each view is looked up by its resource id and then cast to the type
 * of the field it fills. The quoted field name ends up in the error raised when a required view is
 * missing or has the wrong type.
 */
package com.jalvono.blooddonate.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvono.blooddonate.R;

/**
 * The type bound T covers ViewHolder and any subclass, so one binder instance serves every holder
 * of that kind.
 */
public class BloodDonorAdapter$ViewHolder$$ViewBinder<T extends BloodDonorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups follow one pattern: findRequiredView fails when the id is missing from the row,
   * and castView fails on a type mismatch. A row layout without any of these ids therefore cannot
   * be bound at all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile'");
    target.imgProfile = finder.castView(view, R.id.img_profile, "field 'imgProfile'");
    view = finder.findRequiredView(source, R.id.img_available_donor, "field 'imgAvailableDonor'");
    target.imgAvailableDonor = finder.castView(view, R.id.img_available_donor, "field 'imgAvailableDonor'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_blood_group, "field 'tvBloodGroup'");
    target.tvBloodGroup = finder.castView(view, R.id.tv_blood_group, "field 'tvBloodGroup'");
    view = finder.findRequiredView(source, R.id.tv_available, "field 'tvAvailable'");
    target.tvAvailable = finder.castView(view, R.id.tv_available, "field 'tvAvailable'");
    view = finder.findRequiredView(source, R.id.ll_donor_detail, "field 'llDonorDetail'");
    target.llDonorDetail = finder.castView(view, R.id.ll_donor_detail, "field 'llDonorDetail'");
    view = finder.findRequiredView(source, R.id.img_call, "field 'imgCall'");
    target.imgCall = finder.castView(view, R.id.img_call, "field 'imgCall'");
  }

  /**
   * Sets every field filled by bind back to null, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.imgProfile = null;
    target.imgAvailableDonor = null;
    target.tvUserName = null;
    target.tvBloodGroup = null;
    target.tvAvailable = null;
    target.llDonorDetail = null;
    target.imgCall = null;
  }
}
