/*
 * Copies the views of a ChangeCityActivity layout into the activity's fields in bind, and clears
 * them in unbind. Each view is found by id in source, cast to its field's type and stored on
 * target, and unbind sets the same five fields back to null.
 */
package com.jalvono.blooddonate.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.utils.CustomTextView;

public class ChangeCityActivity$$ViewBinder<T extends ChangeCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source and uses the quoted text to name
    // the field, so a layout missing any of these five views fails as soon as bind runs.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.lst_city, "field 'lstCity'");
    target.lstCity = finder.castView(view, R.id.lst_city, "field 'lstCity'");
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'tbToolbar'");
    target.tbToolbar = finder.castView(view, R.id.tb_toolbar, "field 'tbToolbar'");
    view = finder.findRequiredView(source, R.id.tv_no_city, "field 'tvNoCity'");
    target.tvNoCity = finder.castView(view, R.id.tv_no_city, "field 'tvNoCity'");
  }

  /**
   * Only the field references are dropped, so the activity no longer holds its views after unbind.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.lstCity = null;
    target.tvLabel = null;
    target.tbToolbar = null;
    target.tvNoCity = null;
  }
}
