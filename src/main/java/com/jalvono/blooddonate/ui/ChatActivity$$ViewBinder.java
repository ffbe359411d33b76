/*
 * Wires the views of a ChatActivity layout into its fields and hooks the send button to its click
 * method. bind looks up ten views by id, casts each to its field's type and stores it on target.
 * The send button also gets a click listener that calls btn_send_on_click, and unbind clears the
 * same ten fields.
 */
package com.jalvono.blooddonate.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvono.blooddonate.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from source and uses the quoted text to name
    // the field, so a layout lacking any of these views fails as soon as bind runs.
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.img_city, "field 'imgCity'");
    target.imgCity = finder.castView(view, R.id.img_city, "field 'imgCity'");
    view = finder.findRequiredView(source, R.id.img_msg, "field 'imgMsg'");
    target.imgMsg = finder.castView(view, R.id.img_msg, "field 'imgMsg'");
    view = finder.findRequiredView(source, R.id.img_call, "field 'imgCall'");
    target.imgCall = finder.castView(view, R.id.img_call, "field 'imgCall'");
    view = finder.findRequiredView(source, R.id.img_chat, "field 'imgChat'");
    target.imgChat = finder.castView(view, R.id.img_chat, "field 'imgChat'");
    view = finder.findRequiredView(source, R.id.img_done, "field 'imgDone'");
    target.imgDone = finder.castView(view, R.id.img_done, "field 'imgDone'");
    view = finder.findRequiredView(source, R.id.tb_toolbar, "field 'tbToolbar'");
    target.tbToolbar = finder.castView(view, R.id.tb_toolbar, "field 'tbToolbar'");
    view = finder.findRequiredView(source, R.id.lst_chat, "field 'lstChat'");
    target.lstChat = finder.castView(view, R.id.lst_chat, "field 'lstChat'");
    view = finder.findRequiredView(source, R.id.et_type_msg, "field 'etTypeMsg'");
    target.etTypeMsg = finder.castView(view, R.id.et_type_msg, "field 'etTypeMsg'");
    // The description names both the field and the click method, so an error about a missing send
    // button points at both.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'btn_send_on_click'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    // DebouncingOnClickListener ignores clicks until a runnable it posts to the view has run, so a
    // quick burst of taps calls btn_send_on_click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.btn_send_on_click();
      }
    });
  }

  /**
   * The click listener stays on the button; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.tvLabel = null;
    target.imgCity = null;
    target.imgMsg = null;
    target.imgCall = null;
    target.imgChat = null;
    target.imgDone = null;
    target.tbToolbar = null;
    target.lstChat = null;
    target.etTypeMsg = null;
    target.btnSend = null;
  }
}
