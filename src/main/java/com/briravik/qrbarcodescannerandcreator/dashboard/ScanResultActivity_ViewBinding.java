/*
 * Connects ScanResultActivity's layout views to its fields and click handlers for
 * ButterKnife.bind, and undoes that in unbind. The one-argument constructor searches the window's
 * decor view. Each clickable view is looked up once, cast into its field, kept in a private field,
 * and given a DebouncingOnClickListener that calls the matching activity method. The findRequired
 * lookups throw during binding if an id is missing or has the wrong type. unbind may run only
 * once: it clears the target, every bound field and each listener.
 */
package com.briravik.qrbarcodescannerandcreator.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.briravik.qrbarcodescannerandcreator.R;

public class ScanResultActivity_ViewBinding implements Unbinder {
    private ScanResultActivity target;

    /**
     * Only views with a click handler are kept, so that unbind can remove their listeners.
     */
    private View backView, adContainerView, searchView, shareView;

    public ScanResultActivity_ViewBinding(ScanResultActivity target) {
        // Searches from the decor view so that every id in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ScanResultActivity_ViewBinding(final ScanResultActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onClickBack'");
        target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing listener ignores more clicks on any debounced view until the main thread
        // has handled the current one, so a quick double tap calls onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        target.scanQrImage = Utils.findRequiredViewAsType(source, R.id.iv_scan_qr, "field 'scanQrImage'", ImageView.class);
        target.scanOtherQRImage = Utils.findRequiredViewAsType(source, R.id.iv_other_qr, "field 'scanOtherQRImage'", ImageView.class);
        target.cardQRMode = Utils.findRequiredViewAsType(source, R.id.cv_qr_mode, "field 'cardQRMode'", CardView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.av_banner, "field 'bannerView'", AdView.class);
        // This view is both a field and a click source, so it uses findRequiredView with castView
        // and keeps the plain View for unbind.
        view = Utils.findRequiredView(source, R.id.ad_container, "field 'adContainer' and method 'onClickBannerStaticView'");
        target.adContainer = Utils.castView(view, R.id.ad_container, "field 'adContainer'", ImageView.class);
        adContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBannerStaticView();
            }
        });
        target.cardOtherQRMode = Utils.findRequiredViewAsType(source, R.id.cv_other_qr_mode, "field 'cardOtherQRMode'", CardView.class);
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'search' and method 'onCLickSearch'");
        target.search = Utils.castView(view, R.id.ll_search, "field 'search'", LinearLayout.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "field 'share' and method 'onCLickShare'");
        target.share = Utils.castView(view, R.id.ll_share, "field 'share'", LinearLayout.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickShare();
            }
        });
        target.scanText = Utils.findRequiredViewAsType(source, R.id.tv_scan_text, "field 'scanText'", TextView.class);
    }

    @Override
    public void unbind() {
        ScanResultActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.scanQrImage = null;
        target.scanOtherQRImage = null;
        target.cardQRMode = null;
        target.bannerView = null;
        target.adContainer = null;
        target.cardOtherQRMode = null;
        target.search = null;
        target.share = null;
        target.scanText = null;


        // Removing the listeners stops these views from referring to the activity after unbinding.
        backView.setOnClickListener(null);
        backView = null;
        adContainerView.setOnClickListener(null);
        adContainerView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
