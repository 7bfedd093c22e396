/*
 * Feeds a mixed list in which each row's view type comes from the bean's cssid, and holders are
 * built by class name through reflection, falling back to a default row. appendData splices ad
 * beans into each new page at their absolute list positions before appending the page. Rows can
 * remove themselves through a shared remove callback. Partial rebinds with a payload refresh only
 * subscription data, and an optional entry animation runs on each bind.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listener.OnWindowVisibilityChangedListener;
import com.zenbefen.android.factory.ui.ModMixListStyle12BaseUI;
import com.zenbefen.android.factory.ui.ModMixListStyle12Subscribe;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI11;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI2;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ModMixListStyle12Adapter extends BaseSimpleRecycleAdapter<ModMixListStyle12BaseUI> {
    private boolean showAnimation = false;
    private DoNextListener refreshListener;
    private OnWindowVisibilityChangedListener onWindowVisibilityChangedListener;

    public OnWindowVisibilityChangedListener getOnWindowVisibilityChangedListener() {
        return onWindowVisibilityChangedListener;
    }

    private MixList12OnVideoClicker listener;
    /**
     * Ads with absolute target positions; appendData sorts this list in place and never removes
     * entries from it.
     */
    private ArrayList<Mix12Bean> adBeans = new ArrayList<>();
    private String sign;

    /**
     * Shared by every holder; position is an index into items and is shifted by getStart() for
     * notifications. Removing index 2 of 5 reports index 2+start as removed and 2 rows as changed,
     * so trailing rows update their bound positions; removing the last item skips the range call.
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

    public ModMixListStyle12Adapter(Context mContext) {
        super(mContext);
    }


    @Override
    public ModMixListStyle12BaseUI getViewHolder(View view) {
        return new ModMixListStyle12BaseUI(mContext, view);
    }

    public void setVideoPlayListener(MixList12OnVideoClicker listener) {
        this.listener = listener;
    }

    public void setRefreshListener(DoNextListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public Mix12Bean getItemBean(int pos) {
        return pos >= 0 && pos < items.size() ? (Mix12Bean) items.get(pos) : null;
    }

    public void setParams(String sign) {
        this.sign = sign;
    }

    /**
     * Inserts at items index start and reports the insertion at that same index; end is not read.
     */
    public void appendPreData(int start, int end, ArrayList data) {
        if (data != null) {
            items.addAll(start, data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    @Override
    public void appendData(ArrayList data) {
        if (data != null) {
            // Item count before this page, used to turn absolute ad positions into indexes within
            // data.
            final int adapterItemCount = getAdapterItemCount();
            try {
                if (adBeans != null) {
                    // Ascending order matters because each insertion grows data. With 10 existing
                    // items, a 5-item page and ads at 12 and 16, the ads go to data indexes 2 and
                    // then 6, ending at list positions 12 and 16; an ad at 20 waits for a later
                    // page.
                    Collections.sort(adBeans, new Comparator<Mix12Bean>() {
                        @Override
                        public int compare(Mix12Bean o1, Mix12Bean o2) {
                            return o1.getAdPos() - o2.getAdPos();
                        }
                    });
                    for (int i = 0; i < adBeans.size(); i++) {
                        Mix12Bean adbean = adBeans.get(i);
                        int position = adbean.getAdPos();
                        if (data.size() + adapterItemCount >= position
                                && adapterItemCount - 1 < position) {
                            data.add(position - adapterItemCount, adbean);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void removeTopData(int position) {
        items.remove(position);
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
        } else {
            if ("module".equals(cssid)) {
                return 14;
            } else if ("toutiao".equals(cssid)) {
                return 101;
            }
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
                // Kept from the most recently created type-101 holder; each new one replaces it.
                onWindowVisibilityChangedListener = ((ModMixListStyle12UI11) baseUI).getOnWindowVisibilityChangedListener();
                break;
            default:
                // The view type becomes the class-name suffix, so 14 loads ModMixListStyle12UI14
                // through its (Context, ViewGroup) constructor.
                baseUI = (ModMixListStyle12BaseUI) Util.getInstance("com.zenbefen.android.factory.ui.ModMixListStyle12UI" + viewType,
                        new Class[]{Context.class, ViewGroup.class}, new Object[]{mContext, parent});
        }
        if (baseUI == null) {
            baseUI = new ModMixListStyle12UI2(mContext, parent);
        }
        // Holders receive sign only here, so later setParams calls do not reach existing holders.
        baseUI.setParams(sign);
        baseUI.assignView();
        baseUI.setImageSize();
        return baseUI;
    }

    @Override
    public void onBindViewHolder(ModMixListStyle12BaseUI holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        startAnimation(holder, position);
        Mix12Bean bean = (Mix12Bean) items.get(position);
        holder.setData(bean, position);
        holder.setListener(itemRemoveListener);
        holder.setVideoListener(listener, position);
        holder.setRefreshListener(refreshListener);
    }

    @Override
    public void onBindViewHolder(ModMixListStyle12BaseUI holder, int position, List<Object> payloads) {
        // These positions include header rows, hence the getStart() offset. Header and footer rows
        // are skipped, and an empty payload does a full bind.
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

    public void setShowAnimation(boolean isShowAnimation) {
        this.showAnimation = isShowAnimation;
    }

    private void startAnimation(ModMixListStyle12BaseUI holder, int position) {
        // Runs on every bind while enabled. The first row fades in and notifies the start
        // listener; other rows also slide down from 50dp above.
        if (showAnimation) {
            if (position == 0) {
                if (onAnimationStartListener != null) {
                    onAnimationStartListener.onAnimationStart();
                }
                holder.itemView.setAlpha(0F);
                holder.itemView.animate().alpha(1F).setDuration(400).start();
            } else {
                holder.itemView.setTranslationY(-SizeUtils.dp2px(50));
                holder.itemView.setAlpha(0F);
                holder.itemView.animate().translationY(0).alpha(1F).setDuration(400).start();
            }
        }
    }

    private OnAnimationStartListener onAnimationStartListener;

    public interface OnAnimationStartListener {
        void onAnimationStart();
    }

    public void setOnAnimationStartListener(OnAnimationStartListener onAnimationStartListener) {
        this.onAnimationStartListener = onAnimationStartListener;
    }

    public ArrayList<Mix12Bean> getAdBeans() {
        return adBeans;
    }

    /**
     * Stores the given list itself, so appendData sorts the caller's list.
     */
    public void setAdBeans(ArrayList<Mix12Bean> adBeans) {
        this.adBeans = adBeans;
    }
}
