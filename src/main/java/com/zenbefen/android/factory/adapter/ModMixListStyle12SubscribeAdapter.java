/*
 * Shows Mix12SubscribeListBean sources with a follow button, where the last list position is
 * always drawn as a separate "more" cell instead of its bean. Follow state for each bound row is
 * read from SubscribeActionUtil.subscribeMap by site id, written to the bean and drawn by
 * changeSubscribeState. Tapping a row reports a menu action and navigates to moreFuseLink with the
 * site id. Tapping the button hands a Bundle to SubscribeActionUtil.goSubscribe, whose callbacks
 * redraw through applySubscribeState.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.Mix12SubscribeListBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModMixListStyle12SubscribeAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {

    private Context mContext;
    private List<Mix12SubscribeListBean> items = new ArrayList<>();
    private String sign, className, moreFuseLink;
    private int parPostion;
    private int width;
    private boolean needRefresh;

    private DoNextListener doNextListener;

    public ModMixListStyle12SubscribeAdapter(Context mContext, String sign, String moreFuseLink, String className) {
        this.mContext = mContext;
        this.sign = sign;
        this.moreFuseLink = moreFuseLink;
        this.className = className;
        // Row width is Variable.WIDTH less dp2px(30), divided by 2.875 and truncated: if WIDTH is
        // 1080 and dp2px(30) is 90, 990 / 2.875 = 344.3 gives 344.
        width = (int) ((Variable.WIDTH - SizeUtils.dp2px(30)) / 2.875F);
    }

    public void setData(List<Mix12SubscribeListBean> itemBeans) {
        if (itemBeans != null) {
            this.items = itemBeans;
            notifyDataSetChanged();
        }
    }

    public void setNecessaryData(int parPostion, boolean needRefresh) {
        this.parPostion = parPostion;
        this.needRefresh = needRefresh;
    }

    public void setSubscribeCallBack(DoNextListener doNextListener) {
        this.doNextListener = doNextListener;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 11 marks the final position, so a list of n items shows n - 1 ordinary rows
        // plus the more cell; a single-item list shows only the more cell.
        return position == items.size() - 1 ? 11 : 0;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 11) {
            view = LayoutInflater.from(mContext).inflate(R.layout.mix12_subscribe_more, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.mix12_subscribe_item, parent, false);
        }
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        // The more cell only gets a click listener; the bean at this position is never read and no
        // width is set.
        if (position == items.size() - 1) {
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Go2Util.goTo(mContext, moreFuseLink, "", "", null);
                }
            });
            return;
        }

        final Mix12SubscribeListBean bean = items.get(position);
        holder.itemView.getLayoutParams().width = width;
        holder.setTextView(R.id.subscribe_title, bean.getTitle());
        holder.setTextView(R.id.subscribe_content, bean.getBrief());
        ImageLoaderUtil.loadingCircleImage(mContext, bean.getImgUrl(), (ImageView) holder.retrieveView(R.id.subscribe_icon), SizeUtils.dp2px(60), SizeUtils.dp2px(60), SizeUtils.dp2px(30), ImageLoaderUtil.loading_400);
        holder.retrieveView(R.id.subscribe_action).setVisibility(View.VISIBLE);
        // A site id missing from subscribeMap or mapped to false counts as not followed, so the
        // bean's own is_follow is overwritten on every bind.
        Boolean isInSubscribeMap = SubscribeActionUtil.subscribeMap.get(bean.getSite_id());
        bean.setIs_follow(isInSubscribeMap != null && isInSubscribeMap ? "1" : "0");
        changeSubscribeState(TextUtils.equals("1", bean.getIs_follow()), holder, bean);
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> map = new ArrayMap<>();
                map.put("id", bean.getSite_id());
                // Without module data for sign the report uses an empty name, so the label is just
                // /融合号 before the title.
                Map<String, String> module_data = ConfigureUtils.getModuleData(sign);
                String name = module_data != null ? module_data.get("name") : "";
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuActionParams(mContext, name+"/融合号", bean.getTitle()));
                // The site id is the only parameter joined onto moreFuseLink; the more cell passes
                // the link without it.
                Go2Util.goTo(mContext, Go2Util.join(moreFuseLink, "", map), "", "", null);
            }
        });
        holder.retrieveView(R.id.subscribe_action).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("className", className);
                bundle.putString("id", bean.getSite_id());
                // The current is_follow string is converted to the boolean sent under isSubsbried.
                bundle.putBoolean("isSubsbried", ConvertUtils.toBoolean(bean.getIs_follow()));
                // holder and bean are captured when the listener is created, so by the time a
                // callback runs the holder may show another bean; applySubscribeState checks for
                // that.
                SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                    @Override
                    public void startSubscribe(boolean currentIsSubscribe) {

                    }

                    @Override
                    public void subscribeError(boolean currentIsSubscribe, String msg) {
                        // Error and success both apply the flag the callback passes, so the button
                        // follows the state reported by goSubscribe.
                        applySubscribeState(currentIsSubscribe, holder, bean);
                    }

                    @Override
                    public void subscribeSuccess(boolean currentIsSubscribe,String msg) {
                        applySubscribeState(currentIsSubscribe, holder, bean);
                    }

                });
            }

        });
    }

    /**
     * Redraws the holder only while it is still bound to the bean; otherwise updates only the
     * bean's follow flag.
     */
    private void applySubscribeState(boolean isSubscribe, RVBaseViewHolder holder, Mix12SubscribeListBean bean) {
        int pos = holder.getAdapterPosition();
        // NO_POSITION covers a holder no longer bound, the size check guards against a shorter
        // replacement list, and the identity check catches recycling: a holder bound to bean A at
        // position 2 and rebound to bean B fails it, so only A's flag changes.
        if (pos != RecyclerView.NO_POSITION && pos < items.size() && items.get(pos) == bean) {
            changeSubscribeState(isSubscribe, holder, bean);
        } else {
            bean.setIs_follow(isSubscribe ? "1" : "0");
        }
    }

    /**
     * Draws the followed or unfollowed label, text color and background on the action view and
     * writes the matching is_follow, keeping bean and button in step.
     */
    private void changeSubscribeState(boolean isSubscribe, RVBaseViewHolder holder, Mix12SubscribeListBean bean) {
        if (isSubscribe) {
            holder.setTextView(R.id.subscribe_action, Variable.subscribed_button_title, Variable.MAIN_COLOR);
            holder.retrieveView(R.id.subscribe_action).setBackgroundResource(R.drawable.cancel_subscribe_bg);
            bean.setIs_follow("1");
        } else {
            holder.setTextView(R.id.subscribe_action, Variable.subscribe_button_title, 0xFFFFFFFF);
            holder.retrieveView(R.id.subscribe_action).setBackgroundResource(R.drawable.wuxi_btn_bg);
            bean.setIs_follow("0");
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the more cell, since it occupies the last list position.
        return items == null ? 0 : items.size();
    }
}
