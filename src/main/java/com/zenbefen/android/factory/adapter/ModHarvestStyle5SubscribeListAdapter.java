/*
 * Binds subscription sites into either grid cells or list rows, with the layout chosen once in the
 * constructor from the list style. Every row shows a circular picture and the name, and opens the
 * site's content_url on tap. List rows also show the brief and a subscribe button whose look
 * follows is_subscribe. The button does not change the row itself: it hands the site id, the shown
 * state and the module's subscribe address to SubscribeActionUtil, and reacts only to an error, by
 * showing its message.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.SizeUtils;

/**
 * The subscription list's rows: a site's picture, name and brief with its subscribe button, or in
 * the grid styles ("2", "3") the picture and name only. The button subscribes or unsubscribes
 * through SubscribeActionUtil, whose event sets every list's row; a tap on the row opens the
 * site's link (content_url) with its id and name.
 */
public class ModHarvestStyle5SubscribeListAdapter extends BaseSimpleSmartRecyclerAdapter<SubscribeBean, RVBaseViewHolder> {
    private final String sign;
    private final boolean isMy;
    private final boolean isGrid;
    private final String className;

    public ModHarvestStyle5SubscribeListAdapter(Context mContext, String sign, boolean isMy, String subscribeListStyle, String className) {
        super(mContext);
        this.sign = sign;
        this.isMy = isMy;
        // Any other style, null included, gives the list layout with the brief and the button.
        this.isGrid = TextUtils.equals("2", subscribeListStyle) || TextUtils.equals("3", subscribeListStyle);
        this.className = className;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        int layout = isGrid ? R.layout.harvest5_subscribe_grid_item_layout : R.layout.harvest5_subscribe_list_item_layout;
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final SubscribeBean bean = items.get(position);
        // The picture is loaded at 44dp with a 22dp corner radius, half the side, so it is drawn
        // as a full circle, with the default avatar as its placeholder.
        ImageLoaderUtil.loadingCircleImage(mContext, bean.getIndexpic(), (ImageView) holder.retrieveView(R.id.harvest5_member_list_civ),
                SizeUtils.dp2px(44), SizeUtils.dp2px(44), SizeUtils.dp2px(22), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.harvest5_member_list_name_tv, bean.getName());
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getSite_id());
                bundle.putString("title", bean.getName());
                Go2Util.goTo(mContext, bean.getContent_url(), "", "", bundle);
            }
        });
        // Grid cells show only the picture and name, so binding stops here, before the brief and
        // the button.
        if (isGrid) {
            return;
        }
        holder.setTextView(R.id.harvest5_member_list_brief_tv, bean.getBrief());
        // Only the exact string "1" counts as subscribed; null, "0" or any other value shows the
        // subscribe state.
        final boolean subscribed = TextUtils.equals("1", bean.getIs_subscribe());
        TextView action = holder.retrieveView(R.id.harvest5_subscribe_action_tv);
        action.setText(subscribed ? R.string.harvest5_subscribed : R.string.harvest5_subscribe);
        // Subscribed buttons get grey text on white with a grey 1dp border. Unsubscribed buttons
        // use the app's main colour for both the text and the border. The corner radius is 11.5dp
        // either way.
        action.setTextColor(subscribed ? 0xff999999 : Variable.MAIN_COLOR);
        action.setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), 0xffffffff, SizeUtils.dp2px(1), subscribed ? 0xff999999 : Variable.MAIN_COLOR));
        action.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The bundle carries the state shown on the button, not a new one. With
                // subscribeNeedSendEvent set, the row is redrawn only through the event and never
                // by this adapter.
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("className", className);
                bundle.putString("id", bean.getSite_id());
                bundle.putBoolean("isSubsbried", subscribed);
                bundle.putBoolean("subscribeNeedSendEvent", true);
                // The action address comes from the module's configuration under
                // api/get_subscribe_action, and is empty when the module does not set it.
                bundle.putString("baseUrl", ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "api/get_subscribe_action", ""));
                SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                    // Start and success leave the button as it is; only an error is shown, as a
                    // toast with the message given.
                    @Override
                    public void startSubscribe(boolean isSubscribe) {
                    }

                    @Override
                    public void subscribeSuccess(boolean isSubscribe, String msg) {
                    }

                    @Override
                    public void subscribeError(boolean isSubscribe, String msg) {
                        ToastUtil.showToast(mContext, msg);
                    }
                });
            }
        });
    }
}
