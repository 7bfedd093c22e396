/*
 * Lists the redemption codes of one order, one row per voucher. Each row is shown as either used
 * or still available. Row styling depends on each voucher's own status and on an order-wide status
 * set through setorderStatus. That status is read during binding, so it should be set before the
 * rows are drawn.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VoucherInfoBean;
import com.zenbefen.android.factory.modgoldmallstyle1.R;

import java.util.ArrayList;

public class ModGoldMallStyle1OrderDetailsListAdapter extends DataListAdapter {

    private Context mContext;

    /**
     * Vouchers in display order; appendData adds to the end without removing duplicates.
     */
    ArrayList<VoucherInfoBean> voucherLists = new ArrayList<>();
    /**
     * Order-wide status checked during binding; 8 and 10 override each voucher's own status.
     */
    private int orderStatus;
    private String orderStatusText;

    public ModGoldMallStyle1OrderDetailsListAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public void appendData(ArrayList lists) {
        voucherLists.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Stores the status without redrawing. Rows that were bound before this call keep their old
     * labels until the list is next redrawn.
     */
    public void setorderStatus(int orderStatus,String orderStatusText) {
        this.orderStatus = orderStatus;
        // Empty or null text falls back to a fixed refunded label, so status 8 always shows some
        // text.
        this.orderStatusText = TextUtils.isEmpty(orderStatusText)?"已退款":orderStatusText;
    }

    @Override
    public void clearData() {
        // Clears the vouchers, then hands off to the base class's clearData.
        voucherLists.clear();
        super.clearData();
    }

    @Override
    public int getCount() {
        return voucherLists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.goldmallstyle1_order_detail_exchange_code_item, null);
            holder = new ViewHolder();
            holder.mGoldmallstyle1_order_detail_exchange_code_item_code = (TextView) convertView.findViewById(R.id.goldmallstyle1_order_detail_exchange_code_item_code);
            holder.mGoldmallstyle1_order_detail_exchange_code_item_get = (TextView) convertView.findViewById(R.id.goldmallstyle1_order_detail_exchange_code_item_get);
            holder.mGoldmallstyle1_order_detail_exchange_code_item_line = (TextView) convertView.findViewById(R.id.goldmallstyle1_order_detail_exchange_code_item_line);
            holder.mGoldmallstyle1_order_detail_exchange_code_item_tv = (TextView) convertView.findViewById(R.id.goldmallstyle1_order_detail_exchange_code_item_tv);
            holder.divide = convertView.findViewById(R.id.divide);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VoucherInfoBean voucherInfoBean = voucherLists.get(position);
        // The prefix label and the voucher code are shown together in one text view.
        holder.mGoldmallstyle1_order_detail_exchange_code_item_code.setText("兑换码  " + voucherInfoBean.getVoucher());

        // A row is greyed out with the line shown if the voucher status is 1 or the order status
        // is 8 or 10. For example, a voucher with status 0 in an order with status 10 still shows
        // the timed-out text in grey.
        if (voucherInfoBean.getStatus() == 1 ||  (orderStatus == 8) || orderStatus == 10) {
            holder.mGoldmallstyle1_order_detail_exchange_code_item_line.setVisibility(View.VISIBLE);
            if (orderStatus == 8) {
                holder.mGoldmallstyle1_order_detail_exchange_code_item_get.setText(orderStatusText);
            }else if (orderStatus == 10) {
                holder.mGoldmallstyle1_order_detail_exchange_code_item_get.setText("超时，无法兑换");
            }else {
                // Only a voucher with status 1 in an order that is neither 8 nor 10 gets the
                // received label.
                holder.mGoldmallstyle1_order_detail_exchange_code_item_get.setText(mContext.getResources().getString(R.string.mymall_isreceive));
            }
            holder.mGoldmallstyle1_order_detail_exchange_code_item_tv.setTextColor(mContext.getResources().getColor(R.color.voucherstatue));
            holder.mGoldmallstyle1_order_detail_exchange_code_item_code.setTextColor(mContext.getResources().getColor(R.color.voucherstatue));
            holder.mGoldmallstyle1_order_detail_exchange_code_item_get.setTextColor(mContext.getResources().getColor(R.color.voucherstatue));
        } else {

            // Available code: the line is hidden and the action text uses the main mall color.
            holder.mGoldmallstyle1_order_detail_exchange_code_item_line.setVisibility(View.GONE);
                holder.mGoldmallstyle1_order_detail_exchange_code_item_get.setText(mContext.getResources().getString(R.string.mymall_isnoreceive));
                holder.mGoldmallstyle1_order_detail_exchange_code_item_tv.setTextColor(mContext.getResources().getColor(R.color.order_detail_tv));
                holder.mGoldmallstyle1_order_detail_exchange_code_item_code.setTextColor(mContext.getResources().getColor(R.color.order_detail_tv));
                holder.mGoldmallstyle1_order_detail_exchange_code_item_get.setTextColor(mContext.getResources().getColor(R.color.goldmall_main_color));
        }

        // Hides the divider under the last row only. With 3 vouchers, position 2 hides it and
        // positions 0 and 1 show it.
        if (position + 1 == voucherLists.size()) {
            holder.divide.setVisibility(View.GONE);
        } else {
            holder.divide.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    class ViewHolder {
        TextView mGoldmallstyle1_order_detail_exchange_code_item_code;
        TextView mGoldmallstyle1_order_detail_exchange_code_item_get;
        TextView mGoldmallstyle1_order_detail_exchange_code_item_line;
        TextView mGoldmallstyle1_order_detail_exchange_code_item_tv;
        View divide;
    }

}
