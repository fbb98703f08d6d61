/*
 * Looks up the wallet list view by id in the source and casts it into the target's listView_wallet
 * field; unbind clears that field again.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names the field in the error raised if the id is missing.
        view = finder.findRequiredView(source, R.id.listView_wallet, "field 'listView_wallet'");
        target.listView_wallet = (ListView) finder.castView(view, R.id.listView_wallet, "field 'listView_wallet'");
    }

    @Override
    public void unbind(T target) {
        target.listView_wallet = null;
    }
}
