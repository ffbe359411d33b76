/*
 * Binds the eight views of a city list row onto the fields of CityAdapter.ViewHolder, and clears
 * them again. ButterKnife.bind passes the inflated row as source. Each view is found by resource
 * id, cast to its field's type, and assigned. A missing id or a wrong view type throws an error
 * that carries the quoted field name.
 */
package com.jalvono.blooddonate.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvono.blooddonate.R;

public class CityAdapter$ViewHolder$$ViewBinder<T extends CityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails when its id is absent from the row, so row_change_city must contain
   * all eight ids for binding to succeed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_city, "field 'imgCity'");
    target.imgCity = finder.castView(view, R.id.img_city, "field 'imgCity'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'");
    target.tvCountry = finder.castView(view, R.id.tv_country, "field 'tvCountry'");
    view = finder.findRequiredView(source, R.id.tv_total_donor, "field 'tvTotalDonor'");
    target.tvTotalDonor = finder.castView(view, R.id.tv_total_donor, "field 'tvTotalDonor'");
    view = finder.findRequiredView(source, R.id.tv_active_donor, "field 'tvActiveDonor'");
    target.tvActiveDonor = finder.castView(view, R.id.tv_active_donor, "field 'tvActiveDonor'");
    view = finder.findRequiredView(source, R.id.img_selected_city, "field 'imgSelectedCity'");
    target.imgSelectedCity = finder.castView(view, R.id.img_selected_city, "field 'imgSelectedCity'");
    view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity'");
    target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'");
  }

  /**
   * Nulls every field that bind filled, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.imgCity = null;
    target.tvCity = null;
    target.tvState = null;
    target.tvCountry = null;
    target.tvTotalDonor = null;
    target.tvActiveDonor = null;
    target.imgSelectedCity = null;
    target.llCity = null;
  }
}
