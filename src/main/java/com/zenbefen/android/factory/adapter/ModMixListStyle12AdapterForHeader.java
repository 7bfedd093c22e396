/*
 * Adapts mixed feed rows for a header list. Each bean's cssid picks a view type, holders are built
 * by class name through reflection with a default fallback, and rows can remove themselves through
 * a shared callback. This adapter inserts no ads, plays no animation and binds every row with null
 * video and refresh listeners. Partial rebinds with a payload refresh only subscription data.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listener.OnWindowVisibilityChangedListener;
import com.zenbefen.android.factory.ui.ModMixListStyle12BaseUI;
import com.zenbefen.android.factory.ui.ModMixListStyle12Subscribe;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI11;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI2;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;

public class ModMixListStyle12AdapterForHeader extends BaseSimpleRecycleAdapter<ModMixListStyle12BaseUI> {

    /**
     * Taken from the most recently created type-101 holder; each new one replaces it.
     */
    private OnWindowVisibilityChangedListener onWindowVisibilityChangedListener;

    public OnWindowVisibilityChangedListener getOnWindowVisibilityChangedListener() {
        return onWindowVisibilityChangedListener;
    }

    private String sign;

    /**
     * Position is an index into items and is shifted by getStart() when notifying. Trailing rows
     * are re-notified so their bound positions stay current; this step is skipped when the last
     * item was removed.
     */
    private OnItemRemoveListener itemRemoveListener = new OnItemRemoveListener() {
        @Override
        public void removeItem(int position) {
            items.remove(position);
            notifyItemRemoved(position + getStart());
            if (position != items.size()) {
                notifyItemRangeChanged(position + getStart(), items.size() - position);
            }
        }
    };

    public ModMixListStyle12AdapterForHeader(Context mContext) {
        super(mContext);
    }

    @Override
    public ModMixListStyle12BaseUI getViewHolder(View view) {
        return new ModMixListStyle12BaseUI(mContext, view);
    }

    public void setParams(String sign) {
        this.sign = sign;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        Mix12Bean bean = (Mix12Bean) items.get(position);
        String cssid = bean.getCssid();
        if (bean.isFuse()) {
            return 1000;
        } else if (Util.isEmpty(cssid)) {
            if (TextUtils.equals("is_from_youliao", bean.getFrom())) {
                return 6;
            }
            return 2;
        } else if ("module".equals(cssid)) {
            return 14;
        } else if ("toutiao".equals(cssid)) {
            return 101;
        } else {
            return ConvertUtils.toInt(cssid, 2);
        }
    }

    @Override
    public ModMixListStyle12BaseUI onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        ModMixListStyle12BaseUI baseUI;
        switch (viewType) {
            case 1000:
                baseUI = new ModMixListStyle12Subscribe(mContext, parent);
                break;
            case 101:
                baseUI = new ModMixListStyle12UI11(mContext, parent);
                onWindowVisibilityChangedListener = ((ModMixListStyle12UI11) baseUI).getOnWindowVisibilityChangedListener();
                break;
            default:
                // For example, view type 14 loads ModMixListStyle12UI14 through its (Context,
                // ViewGroup) constructor; a null result is replaced by UI2 below.
                baseUI = (ModMixListStyle12BaseUI) Util.getInstance("com.zenbefen.android.factory.ui.ModMixListStyle12UI"+viewType,
                        new Class[]{Context.class, ViewGroup.class} ,
                        new Object[]{mContext, parent});
        }
        if (baseUI == null) {
            baseUI = new ModMixListStyle12UI2(mContext, parent);
        }
        // sign reaches holders only at creation, so setParams must be called before rows are
        // created.
        baseUI.setParams(sign);
        baseUI.assignView();
        baseUI.setImageSize();
        return baseUI;
    }

    @Override
    public void onBindViewHolder(ModMixListStyle12BaseUI holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        Mix12Bean bean = (Mix12Bean) items.get(position);
        holder.setData(bean, position);
        holder.setListener(itemRemoveListener);
        // Rows in the header list get no video or refresh callbacks.
        holder.setVideoListener(null, position);
        holder.setRefreshListener(null);
    }

    @Override
    public void onBindViewHolder(ModMixListStyle12BaseUI holder, int position, List<Object> payloads) {
        // These positions include header rows, so start is subtracted before reading items. An
        // empty payload does a full bind; otherwise only subscription data is refreshed.
        int start = getStart();
        if (!isHeader(position) && !isFooter(position)) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                Mix12Bean itemBean = (Mix12Bean) items.get(position - start);
                holder.setSubscribeData(itemBean);
            }
        }
    }


}
