/*
 * Finds each view by id under the source view, stores it in the matching
 * BarcodeCreateResultActivity field, and gives four of them debounced click listeners that call
 * the activity's handlers. The binding also keeps its own references to those four clicked views,
 * so that unbind can detach their listeners after it has nulled the activity's fields. The
 * constructor throws when an id is missing from the layout or a view is of another class. A second
 * call to unbind throws.
 */
package com.briravik.qrbarcodescannerandcreator.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.briravik.qrbarcodescannerandcreator.R;

/**
 * Binds the views and click handlers for BarcodeCreateResultActivity; each field it assigns must
 * not be private in the activity.
 */
public class BarcodeCreateResultActivity_ViewBinding implements Unbinder {
    private BarcodeCreateResultActivity target;

    /**
     * These are kept here because unbind nulls the activity fields before it clears the listeners.
     */
    private View adContainerView, backView, saveView, shareView;

    public BarcodeCreateResultActivity_ViewBinding(final BarcodeCreateResultActivity target, View source) {
        this.target = target;

        View view;
        // If the id is absent, the description string goes into the exception message and names
        // both the field and the handler.
        view = Utils.findRequiredView(source, R.id.ad_container, "field 'adContainer' and method 'onClickBannerStaticView'");
        target.adContainer = Utils.castView(view, R.id.ad_container, "field 'adContainer'", ImageView.class);
        adContainerView = view;
        // The static banner image is both a bound field and a click target that leads to
        // onClickBannerStaticView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBannerStaticView();
            }
        });
        // Views without a handler are found and cast in one call, and the binding keeps no
        // reference of its own to them.
        target.imageQrType = Utils.findRequiredViewAsType(source, R.id.iv_qr_type, "field 'imageQrType'", ImageView.class);
        target.textQrType = Utils.findRequiredViewAsType(source, R.id.tv_qr_type, "field 'textQrType'", TextView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.av_banner, "field 'bannerView'", AdView.class);
        target.scanQrImage = Utils.findRequiredViewAsType(source, R.id.iv_scan_qr, "field 'scanQrImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onClickBack'");
        target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_save, "field 'save' and method 'onClickSave'");
        target.save = Utils.castView(view, R.id.ll_save, "field 'save'", LinearLayout.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSave();
            }
        });
        // The handler is onCLickShare, spelled as the activity declares it.
        view = Utils.findRequiredView(source, R.id.ll_share, "field 'share' and method 'onCLickShare'");
        target.share = Utils.castView(view, R.id.ll_share, "field 'share'", LinearLayout.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickShare();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the field be nulled first, so a repeated unbind finds
        // null and throws.
        BarcodeCreateResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields stops the activity from holding views of a layout that has been
        // torn down.
        target.adContainer = null;
        target.imageQrType = null;
        target.textQrType = null;
        target.bannerView = null;
        target.scanQrImage = null;
        target.back = null;
        target.save = null;
        target.share = null;

        // The listeners are removed as well, because each one captures target and would otherwise
        // keep calling into it.
        adContainerView.setOnClickListener(null);
        adContainerView = null;
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
