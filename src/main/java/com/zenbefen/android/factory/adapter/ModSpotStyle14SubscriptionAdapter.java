/*
 * Shows a horizontal-style row of subscribed sites, each with a square icon and a name, backed by
 * its own list instead of a shared base adapter. `clearData` and `appendData` change that list and
 * refresh the whole view. Binding sizes the icon and title from the screen width and opens the
 * site's page on tap. `getItemCount` reports the list size.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotSubscribeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.HashMap;

public class ModSpotStyle14SubscriptionAdapter extends
        RecyclerView.Adapter<ModSpotStyle14SubscriptionAdapter.ViewHolder> {

    private ArrayList<SpotSubscribeBean> subscribeList;
    private Context mContext;
    private LayoutInflater mInflater;
    private String sign;

    private final int imgWidth;
    private final int imgHeight;

    public ModSpotStyle14SubscriptionAdapter(Context context, String sign) {
        mContext = context;
        this.sign = sign;
        subscribeList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        // The icon side is 12.3% of Variable.WIDTH, truncated; e.g. 1080 gives 132.
        imgWidth = (int) (Variable.WIDTH * 0.123);
        imgHeight = imgWidth;
    }

    public void clearData() {
        subscribeList.clear();
        notifyDataSetChanged();
    }

    public void appendData(ArrayList<SpotSubscribeBean> list) {
        // A null or empty batch is ignored, so no refresh is triggered.
        if (list == null || list.size() == 0) {
            return;
        }
        subscribeList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.spot14_subscription_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final SpotSubscribeBean itemBean = subscribeList.get(position);
        if (null != itemBean) {

            // Only the first item gets 4dp of left padding; the padding is reset on every bind
            // because holders are reused at other positions.
            if (position == 0) {
                holder.spot11_subscription_item_view.setPadding(Util.dip2px(4), Util.dip2px(8), 0, Util.dip2px(7));
            } else {
                holder.spot11_subscription_item_view.setPadding(0, Util.dip2px(8), 0, Util.dip2px(7));
            }

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.spot11_subscription_item_img.getLayoutParams();
            layoutParams1.width = imgWidth;
            layoutParams1.height = imgHeight;
            holder.spot11_subscription_item_img.setLayoutParams(layoutParams1);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.spot11_subscription_item_title.getLayoutParams();
            // The title is 20dp wider than the icon, so a name can extend a little past the icon's
            // edges.
            layoutParams2.width = imgWidth + Util.dip2px(20);
            holder.spot11_subscription_item_title.setLayoutParams(layoutParams2);
            holder.spot11_subscription_item_title.setText(itemBean.getName());
            ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic(), holder.spot11_subscription_item_img, imgWidth, imgHeight);
            holder.spot11_subscription_item_view.setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("id", itemBean.getSite_id());
                    // Builds a "harvest" link with the site id as its "id" parameter and navigates
                    // to it, with no outlink or bundle.
                    Go2Util.goTo(mContext, Go2Util.join("harvest", "", map), null, null, null);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return subscribeList == null ? 0 : subscribeList.size();
    }

    /**
     * Looks up the three views once per holder so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout spot11_subscription_item_view;
        public ImageView spot11_subscription_item_img;
        public TextView spot11_subscription_item_title;

        public ViewHolder(View view) {
            super(view);
            spot11_subscription_item_view = view.findViewById(R.id.spot11_subscription_item_view);
            spot11_subscription_item_img = view.findViewById(R.id.spot11_subscription_item_img);
            spot11_subscription_item_title = view.findViewById(R.id.spot11_subscription_item_title);
        }
    }

}
