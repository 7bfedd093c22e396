/*
 * Shows the user's saved mall addresses as list rows and lets each row set itself as the default,
 * open the edit page, or delete itself. Set-default and delete each call an endpoint looked up in
 * api_data, passing the row's id as an extra query parameter. The local list is changed only when
 * the JSON reply has ErrorCode "0", and the list is then refreshed. Row views are reused through a
 * ViewHolder stored in each view's tag. Click listeners are attached again on every bind, so a
 * reused view always acts on the row it is currently showing.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.GoldMallAddressBean;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModGoldMallDataUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModGoldMallStyle1ManageAddressAdapter extends DataListAdapter {
    /**
     * Backing rows for the list, kept in display order. Both network callbacks change this list in
     * place after a successful reply, so it can differ from what the server last sent until the
     * next clear and append.
     */
    private ArrayList<GoldMallAddressBean> lists = new ArrayList<>();
    private Context mContext;
    /**
     * List container that is told to show data again when the server rejects a set-default or
     * delete request.
     */
    private ListViewLayout mGoldmall_manage_address_listview;
    /**
     * Module sign, joined with the page name to build the route to the address edit page.
     */
    protected String sign;
    /**
     * Endpoint configuration that ConfigureUtils.getUrl reads to find the set-default and delete
     * URLs.
     */
    private Map<String, String> api_data;

    public ModGoldMallStyle1ManageAddressAdapter(Context mContext, ListViewLayout goldmall_manage_address_listview, String sign, Map<String, String> api_data) {
        this.mContext = mContext;
        mGoldmall_manage_address_listview = goldmall_manage_address_listview;
        this.sign = sign;
        this.api_data = api_data;

    }

    @Override
    public void appendData(ArrayList lists) {
        this.lists.addAll(lists);
        this.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        lists.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.goldmall_manage_address_listview_item, null);
            holder = new ViewHolder();
            holder.mGoldmall_manage_address_item_username = (TextView) convertView.findViewById(R.id.goldmall_manage_address_item_username);
            holder.mGoldmall_manage_address_item_userphone = (TextView) convertView.findViewById(R.id.goldmall_manage_address_item_userphone);
            holder.mGoldmall_manage_address_item_address = (TextView) convertView.findViewById(R.id.goldmall_manage_address_item_address);
            holder.mGoldmall_manage_address_edit_default = (RelativeLayout) convertView.findViewById(R.id.goldmall_manage_address_edit_default);
            holder.mGoldmall_manage_address_default = (LinearLayout) convertView.findViewById(R.id.goldmall_manage_address_default);
            holder.mGoldmall_manage_address_set_default = (LinearLayout) convertView.findViewById(R.id.goldmall_manage_address_set_default);
            holder.mGoldmall_manage_address_delete = (RelativeLayout) convertView.findViewById(R.id.goldmall_manage_address_delete);
            holder.mGoldmall_manage_address_edit = (LinearLayout) convertView.findViewById(R.id.goldmall_manage_address_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the row by position; the position must be below getCount.
        GoldMallAddressBean goldMallAddressBean = lists.get(position);
        holder.mGoldmall_manage_address_item_username.setText(goldMallAddressBean.getReceiver());
        holder.mGoldmall_manage_address_item_userphone.setText(goldMallAddressBean.getContact_number());
        holder.mGoldmall_manage_address_item_address.setText(goldMallAddressBean.getLocal_area() + " " + goldMallAddressBean.getAddress());
        // Only the exact string "1" counts as default. Any other value, including null, shows the
        // "set as default" control instead.
        if ("1".equals(goldMallAddressBean.getIs_default())) {
            holder.mGoldmall_manage_address_default.setVisibility(View.VISIBLE);
            holder.mGoldmall_manage_address_set_default.setVisibility(View.GONE);
        } else {
            holder.mGoldmall_manage_address_set_default.setVisibility(View.VISIBLE);
            holder.mGoldmall_manage_address_default.setVisibility(View.GONE);
        }
        // Captured once per bind, so a click sends the id of the row that was bound, not one read
        // again at click time.
        final String address_delete_id = goldMallAddressBean.getId();
        //设置默认
        holder.mGoldmall_manage_address_edit_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is added as a raw "&id=" suffix, so the configured URL must already
                // contain a query string.
                String url = ConfigureUtils.getUrl(api_data, "jfmallsc_apijfmall_contact_setDefault") + "&id=" + address_delete_id;
                ModGoldMallDataUtil.getDataFromNet(mContext, url, new ModGoldMallDataUtil.GoldMallListener() {
                    @Override
                    public void success(String json) {
                        try {
                            JSONObject obj = new JSONObject(json);
                            if (obj != null) {
                                // Any ErrorCode other than "0" is treated as failure and the local
                                // list is left as it was.
                                if (!JsonUtil.parseJsonBykey(obj, "ErrorCode").equals("0")) {
                                    mGoldmall_manage_address_listview.showData(true);
                                    CustomToast.showToast(mContext, "设置失败", 0);
                                } else {
                                    CustomToast.showToast(mContext, "设置成功", 0);
                                    int index = -1;
                                    // Only the first row whose id matches becomes "1"; index stays
                                    // set after that, so a later duplicate id falls to the else
                                    // branch. Every other row becomes "0". For ids [a,b,c] with b
                                    // chosen, the flags become 0,1,0 and index is 1.
                                    for (int i = 0; i < lists.size(); i++) {
                                        if (index == -1 && address_delete_id != null && address_delete_id.equals(lists.get(i).getId())) {
                                            index = i;
                                            lists.get(i).setIs_default("1");
                                        } else {
                                            lists.get(i).setIs_default("0");
                                        }
                                    }
                                    // Moves the new default to the top. Inserting at 0 shifts the
                                    // original entry to index + 1, which is then removed. For
                                    // example, [A,B,C,D] with index 2 becomes [C,A,B,C,D], then
                                    // [C,A,B,D].
                                    if (index >= 0) {
                                        lists.add(0, lists.get(index));
                                        lists.remove(index + 1);
                                    }
                                    // Redraws the rows so the moved default shows at the top with
                                    // its default badge.
                                    notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error() {
                        // Network failure only shows a toast; flags and order stay unchanged.
                        CustomToast.showToast(mContext, "设置失败", 0);
                    }
                });

            }
        });
        //编辑地址
        holder.mGoldmall_manage_address_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The edit page gets the current row's values under these keys. is_default is
                // passed as the raw string, so a value other than "1" means not default.
                bundle.putString("addressID", goldMallAddressBean.getId());
                bundle.putString("receiver", goldMallAddressBean.getReceiver());
                bundle.putString("contact_number", goldMallAddressBean.getContact_number());
                bundle.putString("local_area", goldMallAddressBean.getLocal_area());
                bundle.putString("address", goldMallAddressBean.getAddress());
                bundle.putString("is_default", goldMallAddressBean.getIs_default());
                // The target is built from the module sign and the page name; the two empty
                // strings and the bundle are passed straight to Go2Util.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModGoldMallStyle1NewAddress", null), "", "", bundle);
            }
        });
        //删除
        holder.mGoldmall_manage_address_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request shape as set-default but against the delete endpoint, with the id
                // added as a raw "&id=" suffix.
                String url = ConfigureUtils.getUrl(api_data, "jfmallsc_apijfmall_contact_delete") + "&id=" + address_delete_id;
                ModGoldMallDataUtil.getDataFromNet(mContext, url, new ModGoldMallDataUtil.GoldMallListener() {
                    @Override
                    public void success(String json) {

                        try {
                            JSONObject obj = new JSONObject(json);
                            if (obj != null) {
                                if (!JsonUtil.parseJsonBykey(obj, "ErrorCode").equals("0")) {
                                    mGoldmall_manage_address_listview.showData(true);
                                    CustomToast.showToast(mContext, "删除失败", 0);
                                } else {
                                    CustomToast.showToast(mContext, "删除成功", 0);
                                    // Removes only the first row with a matching id. The break
                                    // stops the loop straight after remove, so later indices never
                                    // shift while the loop is still running. A null id removes
                                    // nothing.
                                    for (int i = 0; i < lists.size(); i++) {
                                        if (address_delete_id != null && address_delete_id.equals(lists.get(i).getId())) {
                                            lists.remove(i);
                                            break;
                                        }
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void error() {
                        // On network failure the row stays in the list.
                        CustomToast.showToast(mContext, "删除失败", 0);
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a view is first inflated.
     */
    class ViewHolder {
        TextView mGoldmall_manage_address_item_username;
        TextView mGoldmall_manage_address_item_userphone;
        TextView mGoldmall_manage_address_item_address;
        LinearLayout mGoldmall_manage_address_default;
        LinearLayout mGoldmall_manage_address_set_default;
        RelativeLayout mGoldmall_manage_address_edit_default;
        LinearLayout mGoldmall_manage_address_edit;
        RelativeLayout mGoldmall_manage_address_delete;
    }

}
