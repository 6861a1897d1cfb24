/*
 * Stores MyQRActivity's views in its fields by id and connects the back, generate and
 * static-banner views to onClickBack, onClickGenerateQr and onClickBannerStaticView through
 * debounced listeners. The binding keeps those three clicked views itself, so that unbind can
 * detach their listeners after it has nulled the activity's fields. Construction throws when a
 * required id is missing or a view is of another class. unbind clears everything and throws if it
 * is called a second time.
 */
package com.briravik.qrbarcodescannerandcreator.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.briravik.qrbarcodescannerandcreator.R;

/**
 * Binds MyQRActivity's back button, eight text fields, generate button and ad views, and wires
 * three click handlers.
 */
public class MyQRActivity_ViewBinding implements Unbinder {
  private MyQRActivity target;

  private View backView;

  private View generateView;

  private View adContainerView;

  /**
   * This uses the window's decor view as the root, so setContentView must run before it or the ids
   * will not be found.
   */
  public MyQRActivity_ViewBinding(MyQRActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any view whose tree holds all of these ids.
   */
  public MyQRActivity_ViewBinding(final MyQRActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and handler in the exception thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onClickBack'");
    target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The eight text fields are only looked up and cast; none of them gets a listener.
    target.textNickNAme = Utils.findRequiredViewAsType(source, R.id.edt_nick_name, "field 'textNickNAme'", EditText.class);
    target.textLastName = Utils.findRequiredViewAsType(source, R.id.edt_last_name, "field 'textLastName'", EditText.class);
    target.textFirstName = Utils.findRequiredViewAsType(source, R.id.edt_first_name, "field 'textFirstName'", EditText.class);
    target.textMail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'textMail'", EditText.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'textAddress'", EditText.class);
    target.textUrl = Utils.findRequiredViewAsType(source, R.id.edt_url, "field 'textUrl'", EditText.class);
    target.textBod = Utils.findRequiredViewAsType(source, R.id.edt_bod, "field 'textBod'", EditText.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'textPhone'", EditText.class);
    // The generate button is stored as a field and is also wired to onClickGenerateQr.
    view = Utils.findRequiredView(source, R.id.btn_generate, "field 'generateQR' and method 'onClickGenerateQr'");
    target.generateQR = Utils.castView(view, R.id.btn_generate, "field 'generateQR'", Button.class);
    generateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGenerateQr();
      }
    });
    // The AdView is bound without a listener.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.av_banner, "field 'bannerView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.ad_container, "field 'adContainer' and method 'onClickBannerStaticView'");
    target.adContainer = Utils.castView(view, R.id.ad_container, "field 'adContainer'", ImageView.class);
    adContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBannerStaticView();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the field be nulled first, so a repeated unbind finds null
    // and throws.
    MyQRActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the twelve fields set in the constructor is nulled here, so the activity stops
    // referencing the old layout's views.
    target.back = null;
    target.textNickNAme = null;
    target.textLastName = null;
    target.textFirstName = null;
    target.textMail = null;
    target.textAddress = null;
    target.textUrl = null;
    target.textBod = null;
    target.textPhone = null;
    target.generateQR = null;
    target.bannerView = null;
    target.adContainer = null;

    // The listeners are cleared too, because each one captures target and would keep calling into
    // it.
    backView.setOnClickListener(null);
    backView = null;
    generateView.setOnClickListener(null);
    generateView = null;
    adContainerView.setOnClickListener(null);
    adContainerView = null;
  }
}
