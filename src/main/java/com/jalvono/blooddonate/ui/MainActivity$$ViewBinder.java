/*
 * Binds the view fields of MainActivity to views from its layout by resource ID and attaches click
 * handlers to the clickable ones. MainActivity.onCreate calls ButterKnife.bind(this), which
 * reaches bind. bind looks up each view in the source, casts it to the field's type and assigns
 * it. For five of those views it also installs a listener that forwards the click to the
 * activity's single onClick. unbind clears the same fourteen fields, so bind must run before any
 * of them is used.
 */
package com.jalvono.blooddonate.ui;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvono.blooddonate.R;

public class MainActivity$$ViewBinder<T extends com.jalvono.blooddonate.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these IDs makes binding fail with the
   * quoted field description rather than leaving a null field. The single local view is reused, so
   * each listener goes onto the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.img_city, "field 'imgCity' and method 'onClick'");
    target.imgCity = finder.castView(view, R.id.img_city, "field 'imgCity'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap does not run onClick twice. All listeners call the same onClick, which tells the views
    // apart by ID.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // img_msg is bound only as a field and gets no click listener here.
    view = finder.findRequiredView(source, R.id.img_msg, "field 'imgMsg'");
    target.imgMsg = finder.castView(view, R.id.img_msg, "field 'imgMsg'");
    view = finder.findRequiredView(source, R.id.img_call, "field 'imgCall' and method 'onClick'");
    target.imgCall = finder.castView(view, R.id.img_call, "field 'imgCall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_chat, "field 'imgChat' and method 'onClick'");
    target.imgChat = finder.castView(view, R.id.img_chat, "field 'imgChat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_done, "field 'imgDone' and method 'onClick'");
    target.imgDone = finder.castView(view, R.id.img_done, "field 'imgDone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'tbToolbar'");
    target.tbToolbar = finder.castView(view, R.id.tb_toolbar, "field 'tbToolbar'");
    view = finder.findRequiredView(source, R.id.fl_main, "field 'flMain'");
    target.flMain = finder.castView(view, R.id.fl_main, "field 'flMain'");
    view = finder.findRequiredView(source, R.id.lst_menu, "field 'lstMenu'");
    target.lstMenu = finder.castView(view, R.id.lst_menu, "field 'lstMenu'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
    target.drawer = finder.castView(view, R.id.drawer_layout, "field 'drawer'");
    view = finder.findRequiredView(source, R.id.lst_recent, "field 'lstRecent'");
    target.lstRecent = finder.castView(view, R.id.lst_recent, "field 'lstRecent'");
    view = finder.findRequiredView(source, R.id.lst_all, "field 'lstAll'");
    target.lstAll = finder.castView(view, R.id.lst_all, "field 'lstAll'");
    view = finder.findRequiredView(source, R.id.tv_msg_count, "field 'tvMsgCount'");
    target.tvMsgCount = finder.castView(view, R.id.tv_msg_count, "field 'tvMsgCount'");
    // frm_msg is the container around the message icon and its count badge, and it is the view
    // that reacts to taps.
    view = finder.findRequiredView(source, R.id.frm_msg, "field 'frmMsg' and method 'onClick'");
    target.frmMsg = finder.castView(view, R.id.frm_msg, "field 'frmMsg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvLabel = null;
    target.imgCity = null;
    target.imgMsg = null;
    target.imgCall = null;
    target.imgChat = null;
    target.imgDone = null;
    target.tbToolbar = null;
    target.flMain = null;
    target.lstMenu = null;
    target.drawer = null;
    target.lstRecent = null;
    target.lstAll = null;
    target.tvMsgCount = null;
    target.frmMsg = null;
  }
}
