/*
 * Looks up four views in a HistoryFragment's inflated layout and assigns them to the fragment's
 * fields, then clears those fields again on unbind.
 */
package com.briravik.qrbarcodescannerandcreator.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.qrbarcodescannerandcreator.R;

public class HistoryFragment_ViewBinding implements Unbinder {
    private HistoryFragment target;

    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not of the
        // requested class; the quoted text names the field in that error.
        target.back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'back'", Button.class);
        target.historyView = Utils.findRequiredViewAsType(source, R.id.ll_history_view, "field 'historyView'", LinearLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'emptyView'", LinearLayout.class);
        target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'historyRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HistoryFragment target = this.target;
        // A second unbind throws, because the line below nulls the stored target on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.historyView = null;
        target.emptyView = null;
        target.historyRecyclerView = null;
    }
}
