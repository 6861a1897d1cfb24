/*
 * Binds QRCodeFragment's six image fields and routes a click on each image to the matching handler
 * method on the fragment. The constructor does a lookup, a cast and a listener install for each id
 * in turn, keeping each clicked view in its own field so unbind can later detach that listener.
 * Unbind nulls the fragment's fields and the stored views, which makes the binding single-use.
 */
package com.briravik.qrbarcodescannerandcreator.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravik.qrbarcodescannerandcreator.R;

public class QRCodeFragment_ViewBinding implements Unbinder {
  private QRCodeFragment target;

  /**
   * These six fields keep the views whose click listeners were installed, because unbind has to
   * remove those listeners even after the fragment's own fields are nulled.
   */
  private View myQRListenerView;

  private View urlListenerView;

  private View textListenerView;

  private View messageListenerView;

  private View emailListenerView;

  private View phoneListenerView;

  /**
   * target is final so the anonymous listeners can call back into the fragment; a missing id or a
   * non-ImageView makes the lookup or the cast throw before any listener is set for that view.
   */
  public QRCodeFragment_ViewBinding(final QRCodeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_my_qr, "field 'myQR' and method 'onClickMyQR'");
    target.myQR = Utils.castView(view, R.id.iv_my_qr, "field 'myQR'", ImageView.class);
    myQRListenerView = view;
    // DebouncingOnClickListener drops a quick repeat click, so a double tap does not start the
    // same activity twice; doClick forwards to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMyQR();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_url, "field 'UrlQR' and method 'onClickURL'");
    target.UrlQR = Utils.castView(view, R.id.iv_url, "field 'UrlQR'", ImageView.class);
    urlListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickURL();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_text, "field 'textQR' and method 'onClickText'");
    target.textQR = Utils.castView(view, R.id.iv_text, "field 'textQR'", ImageView.class);
    textListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickText();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'messageQR' and method 'onClickSMS'");
    target.messageQR = Utils.castView(view, R.id.iv_message, "field 'messageQR'", ImageView.class);
    messageListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSMS();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_email, "field 'emailQR' and method 'onClickEmail'");
    target.emailQR = Utils.castView(view, R.id.iv_email, "field 'emailQR'", ImageView.class);
    emailListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone, "field 'phoneQR' and method 'onClickPhone'");
    target.phoneQR = Utils.castView(view, R.id.iv_phone, "field 'phoneQR'", ImageView.class);
    phoneListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPhone();
      }
    });
  }

  @Override
  public void unbind() {
    QRCodeFragment target = this.target;
    // Guards against a second unbind; the target is cleared before the fields so the guard takes
    // effect even if later steps fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myQR = null;
    target.UrlQR = null;
    target.textQR = null;
    target.messageQR = null;
    target.emailQR = null;
    target.phoneQR = null;

    // Setting each listener to null breaks the link from the view back to the listener and,
    // through it, to the fragment.
    myQRListenerView.setOnClickListener(null);
    myQRListenerView = null;
    urlListenerView.setOnClickListener(null);
    urlListenerView = null;
    textListenerView.setOnClickListener(null);
    textListenerView = null;
    messageListenerView.setOnClickListener(null);
    messageListenerView = null;
    emailListenerView.setOnClickListener(null);
    emailListenerView = null;
    phoneListenerView.setOnClickListener(null);
    phoneListenerView = null;
  }
}
