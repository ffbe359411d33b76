/*
 * Assigns HomeFragment's search box, donor list, no-donors label and swipe-refresh layout from the
 * inflated view, and nulls them in unbind. Each lookup is required, so a layout lacking any of
 * these ids fails during ButterKnife.bind in onCreateView. Once unbind has run, any HomeFragment
 * code that runs late sees these fields as null.
 */
package com.jalvono.blooddonate.fragments;

import butterknife.ButterKnife;

import com.jalvono.blooddonate.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    public HomeFragment$$ViewBinder(){
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field \'etSearch\'"), R.id.et_search, "field \'etSearch\'");
        target.lstBloodDonors = finder.castView(finder.findRequiredView(source, R.id.lst_blood_donors, "field \'lstBloodDonors\'"), R.id.lst_blood_donors, "field \'lstBloodDonors\'");
        target.tvNoDonors = finder.castView(finder.findRequiredView(source, R.id.tv_no_donors, "field \'tvNoDonors\'"), R.id.tv_no_donors, "field \'tvNoDonors\'");
        target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.layout_swipe_refresh, "field \'mSwipeRefreshLayout\'"), R.id.layout_swipe_refresh, "field \'mSwipeRefreshLayout\'");
    }

    @Override
    public void unbind(T target) {
        target.etSearch = null;
        target.lstBloodDonors = null;
        target.tvNoDonors = null;
        target.mSwipeRefreshLayout = null;
    }
}
