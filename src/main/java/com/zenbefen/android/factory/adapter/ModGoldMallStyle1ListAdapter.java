/*
 * Binds every goods item in the base class's items into the same cell layout the home grid uses:
 * square picture, title, cost with currency unit, price and market price, with a click opening the
 * goods detail. Unlike the grid adapter, it has no count limit, and it looks up and resets every
 * view on each bind instead of keeping a holder class.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.GoodsInfoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModGoldMallUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.Map;

public class ModGoldMallStyle1ListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
	/**
	 * The same half-screen square as the grid adapter: (screen width − dip2px(30)) / 2, computed
	 * once in the constructor.
	 */
	private int width;//商品图片宽度
	private int height;//商品图片高度
	private String sign;
    private Map<String,String> module_data;
    private String goldMallCurrencyUnit;

	public ModGoldMallStyle1ListAdapter(Context mContext, String sign){
		super(mContext);
		this.mContext = mContext;
		this.sign = sign;
        width = (Variable.WIDTH - Util.dip2px(30)) / 2;
        height = width;

        module_data = ConfigureUtils.getModuleData(sign);
        // The currency unit is read once from the module configuration, with 积分 as the default.
        goldMallCurrencyUnit = ConfigureUtils.getMultiValue(module_data, "attrs/goldMallCurrencyUnit", "积分");
	}

	@Override
	public RVBaseViewHolder getViewHolder(View view) {
		return new RVBaseViewHolder(view);
	}

	@Override
	public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		// Inflating against the parent without attaching gives the cell layout params from the
		// RecyclerView, which adds the view itself.
		View view = LayoutInflater.from(mContext).inflate(R.layout.goldmall_home_gridview_item, parent, false);
		return new RVBaseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
		super.onBindViewHolder(holder, position, isItem);
		final GoodsInfoBean itemBean = (GoodsInfoBean) items.get(position);
		// A null item gets no binding and no click listener.
		if(itemBean != null){
			TextView goodsName = (TextView) holder.retrieveView(R.id.goldmall_gridview_item_goodsname);
            TextView goodsPayScore = (TextView) holder.retrieveView(R.id.goldmall_gridview_item_goodsgold_num);
            TextView goodsMarketPrice = (TextView) holder.retrieveView(R.id.goldmall_gridview_item_market_price);
            LinearLayout goodsPayMoneyLayout = (LinearLayout) holder.retrieveView(R.id.goldmall_gridview_item_goods_price_ll);
            TextView goodsPayMoney = (TextView) holder.retrieveView(R.id.goldmall_gridview_item_goods_price);
            TextView goodsScoreUnit = (TextView) holder.retrieveView(R.id.goldmall_gridview_item_goodsgold_unit);
            // There is no first-creation step here, so the unit and the image size are applied on
            // every bind.
            goodsScoreUnit.setText(goldMallCurrencyUnit);
            RoundImageView goodsPic = (RoundImageView) holder.retrieveView(R.id.goldmall_gridview_item_iv);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            goodsPic.setLayoutParams(params);

            GoodsInfoBean gridBean = (GoodsInfoBean) items.get(position);
            ModGoldMallUtil.loadImage(mContext, gridBean.getIndexpic().getPicData(), goodsPic, width, height, 0);
            goodsName.setText(gridBean.getTitle());
            goodsPayScore.setText(gridBean.getCost());
            // Both price views are hidden and the market price text is cleared first. The market
            // price becomes visible only together with the price row, so it stays hidden when the
            // price is empty.
            goodsPayMoneyLayout.setVisibility(View.GONE);
            goodsMarketPrice.setVisibility(View.GONE);
            goodsMarketPrice.setText("");
            if (!ModGoldMallUtil.isEmpty(gridBean.getPrice())) {
                goodsPayMoneyLayout.setVisibility(View.VISIBLE);
                goodsMarketPrice.setVisibility(View.VISIBLE);
                goodsPayMoney.setText(gridBean.getPrice());
            }

            // This only sets the text; whether the market price shows was decided by the price
            // check above.
            if (!ModGoldMallUtil.isEmpty(gridBean.getMarket_price())) {
                goodsMarketPrice.setText("￥" + gridBean.getMarket_price());
                goodsMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //原价增加删除线
            }

            // The listener captures this bind's item, so a recycled view opens the item it
            // currently shows.
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    ModGoldMallUtil.goToGoodsDetail(mContext, sign, itemBean.getId());
                }
            });
        }
    }
}
