/*
 * Connects a URLActivity to its inflated layout. It finds each required view by id, assigns it to
 * the activity's field, and sends clicks on the back icon and the generate button to onClickBack
 * and onClickGenerateQr. unbind undoes this once by nulling the fields and removing both
 * listeners.
 */
package com.briravik.qrbarcodescannerandcreator.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravik.qrbarcodescannerandcreator.R;

public class URLActivity_ViewBinding implements Unbinder {
  private URLActivity target;

  /**
   * Retained so unbind can clear the back view's click listener.
   */
  private View view7f0800f8;

  /**
   * Retained so unbind can clear the generate button's click listener.
   */
  private View view7f080070;

  public URLActivity_ViewBinding(URLActivity target) {
    // Uses the window's decor view as the search root, which requires setContentView to have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public URLActivity_ViewBinding(final URLActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with a message naming the field and method, so
    // layout mismatches surface at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onClickBack'");
    target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
    view7f0800f8 = view;
    // The debouncing listener drops repeat clicks that arrive before the first is handled, so a
    // fast double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.textUrlValue = Utils.findRequiredViewAsType(source, R.id.edt_url, "field 'textUrlValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_generate, "field 'generateQR' and method 'onClickGenerateQr'");
    target.generateQR = Utils.castView(view, R.id.btn_generate, "field 'generateQR'", Button.class);
    view7f080070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGenerateQr();
      }
    });
    target.staticNativeImage = Utils.findRequiredViewAsType(source, R.id.iv_static, "field 'staticNativeImage'", ImageView.class);
    target.adContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'adContainerFrameLayout'", FrameLayout.class);
    target.llNative_ad_container = Utils.findRequiredViewAsType(source, R.id.llNative_ad_container, "field 'llNative_ad_container'", LinearLayout.class);
    target.nativeView = Utils.findRequiredViewAsType(source, R.id.ll_native_view, "field 'nativeView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    URLActivity target = this.target;
    // Calling unbind twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.textUrlValue = null;
    target.generateQR = null;
    target.staticNativeImage = null;
    target.adContainerFrameLayout = null;
    target.llNative_ad_container = null;
    target.nativeView = null;

    // Removing the listeners drops their references to the activity, as the nulled fields do.
    view7f0800f8.setOnClickListener(null);
    view7f0800f8 = null;
    view7f080070.setOnClickListener(null);
    view7f080070 = null;
  }
}
