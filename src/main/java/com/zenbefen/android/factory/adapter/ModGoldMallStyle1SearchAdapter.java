/*
 * Binds mall goods search results into a RecyclerView, with one card per item. Each card shows the
 * item's picture, title, point cost with the configured currency unit, and an optional cash price.
 * Tapping a card opens that item's detail page for this module.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.GoodsInfoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModGoldMallUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class ModGoldMallStyle1SearchAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private String sign;
    private String goldMallCurrencyUnit;

    public ModGoldMallStyle1SearchAdapter(Context mContext,String sign){
        super(mContext);
        this.sign = sign;
        // Currency unit label from the module's attrs, with the points label as the fallback when
        // it is not set.
        goldMallCurrencyUnit = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign),"attrs/goldMallCurrencyUnit","积分");
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        // Both factory methods wrap the view in the same RVBaseViewHolder, so views are looked up
        // by id when binding rather than cached in fields.
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.goldmall_style1_search_list_item, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Rows in the shared items list are cast to GoodsInfoBean, so each entry must be one.
        final GoodsInfoBean itemBean = (GoodsInfoBean) items.get(position);

        // A null entry leaves the card as it was, which may be a recycled view still showing
        // another item's data and click handler.
        if(itemBean != null){
            ImageView searchPic = (ImageView) holder.retrieveView(R.id.goldmall_style1_search_pic);
            TextView searchTitle = (TextView) holder.retrieveView(R.id.goldmall_style1_search_title);
            TextView searchScore = (TextView) holder.retrieveView(R.id.goldmall_style1_search_score);
            TextView jifen_txt = (TextView) holder.retrieveView(R.id.goldmall_style1_jifen_txt);
            LinearLayout searchPriceL = (LinearLayout) holder.retrieveView(R.id.goldmall_style1_search_price_ll);
            TextView searchPrice = (TextView) holder.retrieveView(R.id.goldmall_style1_search_price);

            jifen_txt.setText(goldMallCurrencyUnit);

            // With no index picture, an empty path is passed to the image loader.
            ImageLoaderUtil.loadingImg(mContext, itemBean.getIndexpic() != null ? itemBean.getIndexpic().getPicDir() : "", searchPic);
            Util.setText(searchTitle, itemBean.getTitle());
            // An empty cost is shown as "0".
            if(Util.isEmpty(itemBean.getCost())){
                searchScore.setText(String.valueOf(0));
            }else {
                searchScore.setText(itemBean.getCost());
            }

            // The cash price row is shown only when a price is present, and hidden otherwise so a
            // recycled card does not keep an old price.
            if(!ModGoldMallUtil.isEmpty(itemBean.getPrice())){
                searchPriceL.setVisibility(View.VISIBLE);
                searchPrice.setText(itemBean.getPrice());
            } else {
                searchPriceL.setVisibility(View.GONE);
            }

            //进入商品详情
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The bean is captured when the card is bound, so the click opens the item
                    // shown at that time.
                    ModGoldMallUtil.goToGoodsDetail(mContext, sign, itemBean.getId());
                }
            });
        }
    }
}
