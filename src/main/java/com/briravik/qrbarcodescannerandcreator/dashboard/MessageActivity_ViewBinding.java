/*
 * Binds MessageActivity's back button, message and phone fields, generate button, ad banner and
 * static ad image to the activity's fields. It wires taps on the back button, the generate button
 * and the ad image to onClickBack, onClickGenerateQr and onClickBannerStaticView. Each tappable
 * view is also held here so unbind can remove its listener after clearing the activity's fields.
 */
package com.briravik.qrbarcodescannerandcreator.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.briravik.qrbarcodescannerandcreator.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View view7f0800f8;

  private View view7f080070;

  private View view7f080047;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Searching from the window's decor view means setContentView must run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or, for typed lookups, if the view has another
    // class; the quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onClickBack'");
    target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
    view7f0800f8 = view;
    // The debouncing listener drops a tap that arrives before the main thread has handled a
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.textMsgValue = Utils.findRequiredViewAsType(source, R.id.edt_msg, "field 'textMsgValue'", EditText.class);
    target.textPhoneValue = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'textPhoneValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_generate, "field 'generateQR' and method 'onClickGenerateQr'");
    target.generateQR = Utils.castView(view, R.id.btn_generate, "field 'generateQR'", Button.class);
    view7f080070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGenerateQr();
      }
    });
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.av_banner, "field 'bannerView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.ad_container, "field 'adContainer' and method 'onClickBannerStaticView'");
    target.adContainer = Utils.castView(view, R.id.ad_container, "field 'adContainer'", ImageView.class);
    view7f080047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBannerStaticView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // Clearing target first makes any later call fail here instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.textMsgValue = null;
    target.textPhoneValue = null;
    target.generateQR = null;
    target.bannerView = null;
    target.adContainer = null;

    view7f0800f8.setOnClickListener(null);
    view7f0800f8 = null;
    view7f080070.setOnClickListener(null);
    view7f080070 = null;
    view7f080047.setOnClickListener(null);
    view7f080047 = null;
  }
}
