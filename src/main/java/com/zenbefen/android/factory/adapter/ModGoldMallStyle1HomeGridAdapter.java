/*
 * Binds one row's goods into grid cells: a square picture, the title, the cost with the configured
 * currency unit, an optional price and an optional struck-through market price. A click on a cell
 * opens the goods detail. The cell count does not come from the list. getCount asks the
 * SetCountListener that the owning adapter installs, so the owner can show four cells or all of
 * them without changing the data. Image size and currency unit are computed once in the
 * constructor.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Paint;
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

import java.util.ArrayList;
import java.util.Map;

public class ModGoldMallStyle1HomeGridAdapter extends DataListAdapter {
    private Context mContext;
    private ArrayList<GoodsInfoBean> lists = new ArrayList<>();
    private String sign;
    private Map<String, String> module_data;
    private String goldMallCurrencyUnit;
    private int width;//商品图片宽度
    private int height;//商品图片高度
    /**
     * The last value returned by the count listener. It stays 0 until a listener is set, so a grid
     * with no listener shows no cells.
     */
    private int sizes = 0;

    public ModGoldMallStyle1HomeGridAdapter(Context mcontext, String sign) {
        this.mContext = mcontext;
        this.sign = sign;
        // Two cells fit across the screen width minus a 30dp margin. For example, if the width is
        // 1080 and dip2px(30) returns 90, each image is (1080 − 90) / 2 = 495 pixels on each side.
        width = (Variable.WIDTH - Util.dip2px(30)) / 2;
        height = width;

        module_data = ConfigureUtils.getModuleData(sign);
        // The unit text comes from this module's configuration and defaults to 积分 when it is not
        // set.
        goldMallCurrencyUnit = ConfigureUtils.getMultiValue(module_data, "attrs/goldMallCurrencyUnit", "积分");
    }

    @Override
    public void appendData(ArrayList lists) {
        this.lists.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        lists.clear();
    }

    @Override
    public int getCount() {
        // The count is taken from mCount on each call rather than from lists.size(). The owner
        // must keep it no larger than the list, because getView indexes lists by position.
        if (mCount != null) {
            sizes = mCount.setCount();
        }
        return sizes;
    }

    class ViewHolder {
        RoundImageView goodsPic;
        TextView goodsName;
        TextView goodsPayScore; //商品兑换积分值
        TextView goodsPayMoney; //商品兑换价格值
        LinearLayout goodsPayMoneyLayout; //商品兑换价格提示
        TextView goodsMarketPrice; //商品原价
        TextView goodsScoreUnit; //商品兑换积分单位
        LinearLayout gridItemLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.goldmall_home_gridview_item, null);
            holder = new ViewHolder();
            holder.gridItemLayout = (LinearLayout) convertView.findViewById(R.id.goldmall_gridview_item);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goldmall_gridview_item_goodsname);
            holder.goodsPayScore = (TextView) convertView.findViewById(R.id.goldmall_gridview_item_goodsgold_num);
            holder.goodsMarketPrice = (TextView) convertView.findViewById(R.id.goldmall_gridview_item_market_price);
            holder.goodsPayMoneyLayout = (LinearLayout) convertView.findViewById(R.id.goldmall_gridview_item_goods_price_ll);
            holder.goodsPayMoney = (TextView) convertView.findViewById(R.id.goldmall_gridview_item_goods_price);
            holder.goodsScoreUnit = (TextView) convertView.findViewById(R.id.goldmall_gridview_item_goodsgold_unit);
            // The unit is the same for every item, so it is set only when a cell is first
            // inflated.
            holder.goodsScoreUnit.setText(goldMallCurrencyUnit);
            holder.goodsPic = (RoundImageView) convertView.findViewById(R.id.goldmall_gridview_item_iv);
            // The picture gets the fixed square size, matching the width and height passed to
            // loadImage.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            holder.goodsPic.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GoodsInfoBean gridBean = lists.get(position);
        ModGoldMallUtil.loadImage(mContext, gridBean.getIndexpic().getPicData(), holder.goodsPic, width, height, 0);
        holder.goodsName.setText(gridBean.getTitle());
        holder.goodsPayScore.setText(gridBean.getCost());
        // Both price views are hidden first, so a recycled cell never keeps the price of the item
        // it showed before. Each reappears only when this item has that value.
        holder.goodsPayMoneyLayout.setVisibility(View.GONE);
        holder.goodsMarketPrice.setVisibility(View.GONE);
        if (!ModGoldMallUtil.isEmpty(gridBean.getPrice())) {
            holder.goodsPayMoneyLayout.setVisibility(View.VISIBLE);
            holder.goodsPayMoney.setText(gridBean.getPrice());
        }

        if (!ModGoldMallUtil.isEmpty(gridBean.getMarket_price())) {
            holder.goodsMarketPrice.setVisibility(View.VISIBLE);
            holder.goodsMarketPrice.setText("￥" + gridBean.getMarket_price());
            holder.goodsMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //原价增加删除线
        }

        holder.gridItemLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The detail screen is opened with this adapter's sign and the id of the item
                // bound to this cell.
                ModGoldMallUtil.goToGoodsDetail(mContext, sign, gridBean.getId());
            }
        });
        return convertView;
    }

    /***********************************关于自定义监听接口******************************************/
    SetCountListener mCount = null;

    /**
     * Supplies the number of cells the grid reports; getCount calls it every time.
     */
    public interface SetCountListener {
        int setCount();
    }

    /**
     * Replaces any earlier listener. The new count takes effect on the next getCount, so a caller
     * changing it on a visible grid also calls notifyDataSetChanged.
     */
    public void SetAdapterCountListener(SetCountListener count) {
        mCount = count;
    }
}
