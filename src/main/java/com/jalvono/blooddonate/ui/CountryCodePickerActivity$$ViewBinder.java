/*
 * Connects the country picker screen's views to CountryCodePickerActivity. bind finds each
 * required view by id in source, casts it into the matching field of target, and gives the close
 * and search icons debounced listeners that call close and Search. unbind nulls the same eight
 * fields. bind has to run before the activity touches any of these fields, and findRequiredView
 * throws if an id is missing from the layout, using the quoted description to name the field.
 */
package com.jalvono.blooddonate.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvono.blooddonate.R;

public class CountryCodePickerActivity$$ViewBinder<T extends CountryCodePickerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the two views with click methods need it after
    // the cast, so their listener can be attached.
    View view;
    view = finder.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'close'");
    target.imgClose = finder.castView(view, R.id.imgClose, "field 'imgClose'");
    // The debouncing listener ignores a click that comes in while the previous one is still being
    // handled, so a quick double tap does not call close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.edtSearch, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edtSearch, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.imgSearch, "field 'imgSearch' and method 'Search'");
    target.imgSearch = finder.castView(view, R.id.imgSearch, "field 'imgSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Search();
      }
    });
    view = finder.findRequiredView(source, R.id.llTitle, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.llTitle, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtTitle1, "field 'txtTitle1'");
    target.txtTitle1 = finder.castView(view, R.id.txtTitle1, "field 'txtTitle1'");
    view = finder.findRequiredView(source, R.id.listCountry, "field 'listCountry'");
    target.listCountry = finder.castView(view, R.id.listCountry, "field 'listCountry'");
    view = finder.findRequiredView(source, R.id.txtNoResultFound, "field 'txtNoResultFound'");
    target.txtNoResultFound = finder.castView(view, R.id.txtNoResultFound, "field 'txtNoResultFound'");
  }

  /**
   * Clears every reference that bind set, so the activity stops holding the views; the click
   * listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.imgClose = null;
    target.edtSearch = null;
    target.imgSearch = null;
    target.llTitle = null;
    target.txtTitle = null;
    target.txtTitle1 = null;
    target.listCountry = null;
    target.txtNoResultFound = null;
  }
}
