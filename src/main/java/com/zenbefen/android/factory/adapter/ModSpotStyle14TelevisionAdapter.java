/*
 * Binds each television category row of a recycler list: a title, a grid of child programmes, a
 * "change" action that pages in the next batch from the server and a "more" action that opens a
 * linked page. At bind time the row's grid adapter, column id and current offset are stored as
 * tags on the change view. The change click reads them back in setTelevisionChange, requests the
 * next page, and writes the advanced offset to the same tag. When a page at a nonzero offset comes
 * back invalid or empty, the offset is reset to zero and the request runs once more, which wraps
 * back to the first batch.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotTelevisionBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Map;

public class ModSpotStyle14TelevisionAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Context mContext;
    private String moreLink;
    private String sign;
    /**
     * Endpoint for fetching another batch of children; setTelevisionChange appends its query
     * parameters to it with '&', never with '?'.
     */
    private String hotChannelsUrl;


    public ModSpotStyle14TelevisionAdapter(Context context, String sign, Map<String, String> api_data, String moreLink) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        this.moreLink = moreLink;
        // Looked up once per adapter from api_data under the key "Spot_TV_Get_Content_Change".
        this.hotChannelsUrl = ConfigureUtils.getUrl(api_data, "Spot_TV_Get_Content_Change");
    }


    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot14_television_item_layout, viewGroup, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // A null entry skips binding entirely, so its views and click listeners are left unset.
        final SpotTelevisionBean itemBean = (SpotTelevisionBean) items.get(position);
        if (itemBean != null) {
            TextView spot11_television_item_title = (TextView) holder.retrieveView(R.id.spot11_television_item_title);
            final NoScrollGridView spot11_television_item_gridview = (NoScrollGridView) holder.retrieveView(R.id.spot11_television_item_gridview);
            LinearLayout layout1 = (LinearLayout) holder.retrieveView(R.id.spot11_television_item_action);
            final LinearLayout spot11_television_item_action_change = (LinearLayout) holder.retrieveView(R.id.spot11_television_item_action_change);
            final ImageView spot11_television_item_action_change_sign = (ImageView) holder.retrieveView(R.id.spot11_television_item_action_change_sign);
            LinearLayout spot11_television_item_action_more = (LinearLayout) holder.retrieveView(R.id.spot11_television_item_action_more);
            if (!Util.isEmpty(itemBean.getName()))
                spot11_television_item_title.setText(itemBean.getName());
            else
                spot11_television_item_title.setText("");
            ArrayList<SpotTelevisionBean> childList = itemBean.getChildList();
            if (childList != null && childList.size() > 0) {
                Util.setVisibility(spot11_television_item_gridview, View.VISIBLE);
                // A fresh grid adapter is created on every bind, so a recycled row never keeps the
                // previous row's children.
                final ModSpotStyle14TelevisionGridAdapter spotStyle11TelevisionGridAdapter = new ModSpotStyle14TelevisionGridAdapter(mContext, sign);
                spot11_television_item_gridview.setAdapter(spotStyle11TelevisionGridAdapter);
                spotStyle11TelevisionGridAdapter.clearData();
                spotStyle11TelevisionGridAdapter.appendData(childList);
                // These tags carry all the state the change click needs. The offset starts at the
                // number of children already shown, so with 6 initial children the first change
                // asks for items from offset 6.
                spot11_television_item_action_change.setTag(R.id.spot14_television_item_adapter, spotStyle11TelevisionGridAdapter);
                spot11_television_item_action_change.setTag(R.id.spot14_television_item_change_id, itemBean.getId());
                spot11_television_item_action_change.setTag(R.id.spot14_television_item_change_offset, childList.size());
                Animation anim_rotate = AnimationUtils.loadAnimation(mContext, R.anim.spot14_television_anim_rotate);
                spot11_television_item_action_change.setTag(R.id.spot14_television_item_anim_rotate, anim_rotate);
                spot11_television_item_action_change.setTag(R.id.spot14_television_item_anim_view, spot11_television_item_action_change_sign);
            } else {
                Util.setVisibility(spot11_television_item_gridview, View.GONE);
                // Clearing the adapter tag makes setTelevisionChange return at once for a row
                // without children. It also makes any request still in flight from an earlier
                // binding of this view fail the identity check in its response.
                spot11_television_item_action_change.setTag(R.id.spot14_television_item_adapter, null);
            }
            spot11_television_item_action_change.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Clearing first restarts the rotation on every click, even when a previous
                    // rotation is still running.
                    Animation anim_rotate = AnimationUtils.loadAnimation(mContext, R.anim.spot14_television_anim_rotate);
                    spot11_television_item_action_change_sign.clearAnimation();
                    spot11_television_item_action_change_sign.startAnimation(anim_rotate);
                    setTelevisionChange(v);
                }
            });
            spot11_television_item_action_more.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Values are joined into the string as they are, without encoding. They reach
                    // the moreLink destination under "mxu_params", together with the
                    // isFromListContainer flag.
                    String params = "&column_name=" + itemBean.getName() + "&column_id=" + itemBean.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("mxu_params", params);
                    bundle.putInt("isFromListContainer", 1);
                    Go2Util.goTo(mContext, moreLink, null, null, bundle);
                }
            });
        }
    }

    /**
     * Loads the next batch for the row whose change view is v, using the tags set in
     * onBindViewHolder, and moves the stored offset forward on success.
     */
    private void setTelevisionChange(final View v) {
        final ModSpotStyle14TelevisionGridAdapter spotStyle11TelevisionGridAdapter = (ModSpotStyle14TelevisionGridAdapter) v.getTag(R.id.spot14_television_item_adapter);
        if (spotStyle11TelevisionGridAdapter == null) {
            return;
        }
        String column_id = (String) v.getTag(R.id.spot14_television_item_change_id);
        // Unboxed without a null check; this relies on the offset tag always being set together
        // with a non-null adapter tag, as onBindViewHolder does.
        final int offset = (int) v.getTag(R.id.spot14_television_item_change_offset);
        // For column "12" at offset 6 this gives hotChannelsUrl +
        // "&column_id=12&offset=6&count=6". The count of 6 matches the grid adapter's six-cell
        // cap.
        String url = hotChannelsUrl + "&column_id=" + column_id + "&offset=" + offset + "&count=" + 6;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // A reference comparison. If the view was rebound to another row, or its
                    // adapter tag was cleared while the request was running, the response is
                    // dropped so it cannot overwrite another row's grid.
                    if (v.getTag(R.id.spot14_television_item_adapter) != spotStyle11TelevisionGridAdapter) {
                        return;
                    }
                    if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                        // An invalid response at a nonzero offset is treated as having run past
                        // the end, so paging restarts from zero. At offset zero nothing happens
                        // and the current grid stays, which stops the retry from looping.
                        if (offset != 0) {
                            v.setTag(R.id.spot14_television_item_change_offset, 0);
                            setTelevisionChange(v);
                        }
                    } else {
                        ArrayList<SpotTelevisionBean> spotTelevisionChildList = SpotJsonUtil.getSpotRelatedList(response);
                        if (spotTelevisionChildList != null && spotTelevisionChildList.size() > 0) {
                            spotStyle11TelevisionGridAdapter.clearData();
                            spotStyle11TelevisionGridAdapter.appendData(spotTelevisionChildList);
                            // The offset grows by the number of items actually received: from
                            // offset 6, a batch of 6 gives 12 and a batch of 3 gives 9.
                            v.setTag(R.id.spot14_television_item_change_offset, offset + spotTelevisionChildList.size());
                        } else if (offset != 0) {
                            v.setTag(R.id.spot14_television_item_change_offset, 0);
                            setTelevisionChange(v);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the response shows the same reminder toast as a
                    // network error.
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot14_television_item_action_change_remind), 100);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.spot14_television_item_action_change_remind), 100);
            }
        });
    }
}
