/*
 * Shows a list of rows, each with a coloured title and a nested NoScrollGridView of goods. Every
 * getView builds a fresh ModGoldMallStyle1HomeGridAdapter for its row and fills it from the row
 * bean's list. The number of cells the grid shows comes from a SetCountListener: four when the row
 * is collapsed, the whole list when it is expanded. A toggle under rows with more than four items
 * switches between the two. The per-position maps that getView and the toggle share are created in
 * appendData, so appendData must run before the first getView.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.GoldMallHomeListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModGoldMallStyle1HomeAdapter extends DataListAdapter {

    private Context mContext;
    private ArrayList<GoldMallHomeListBean> lists;
    /**
     * Holds only the bean of the row bound most recently; everything that runs later reads beans
     * by position from listBeanXLists instead.
     */
    private GoldMallHomeListBean listBeanX;
    /**
     * Keyed by row position; only rows with more than four items get an entry, so a click for any
     * other row finds null and does nothing.
     */
    private HashMap<Integer, Boolean> listBeanMores; //每项是否已展开
    /**
     * Position-to-bean cache written on each bind; the count listeners and the toggle click read a
     * row's list through it when they run.
     */
    private HashMap<Integer, GoldMallHomeListBean> listBeanXLists; // 第二层
    /**
     * Position-to-grid-adapter map; each bind of a row with a list stores a new adapter here, and
     * the toggle click later swaps that adapter's count listener.
     */
    private HashMap<Integer, ModGoldMallStyle1HomeGridAdapter> adapterLists; //第三层

    /**
     * When true, long rows start expanded on every bind; otherwise they start collapsed, whatever
     * state they had before.
     */
    private boolean showAllContent;
    private String sign;
    /**
     * Only the grid adapter created by the latest bind; per-row adapters are looked up in
     * adapterLists.
     */
    private ModGoldMallStyle1HomeGridAdapter modGoldMallStyle1HomeGridAdapter;

    public ModGoldMallStyle1HomeAdapter() {
    }

    /**
     * The sign is passed on to every grid adapter this class creates. The maps stay null here
     * until appendData runs.
     */
    public ModGoldMallStyle1HomeAdapter(Context mcontext, String sign, boolean showAllContent) {
        this.mContext = mcontext;
        this.sign = sign;
        this.showAllContent = showAllContent;
        lists = new ArrayList<>();
    }

    @Override
    public void appendData(ArrayList lists) {
        // Recreating the maps drops every row's expand state and cached adapter, while lists keeps
        // its old rows and grows; each row then gets its state again from its next getView.
        listBeanMores = new HashMap<>();
        listBeanXLists = new HashMap<>();
        adapterLists = new HashMap<>();
        this.lists.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // Only the rows are removed; the position maps keep their entries until the next
        // appendData.
        lists.clear();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    class ViewHolder {
        View goldmall_home_list_item_line;
        TextView goldmall_home_list_item_tv;
        NoScrollGridView goldmall_home_list_item_gv;
        LinearLayout goldmall_home_list_item_more;
        TextView goldmall_home_list_item_more_tv;
        ImageView goldmall_home_list_item_more_iv;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.goldmall_home_list_item, null);
            holder = new ViewHolder();
            holder.goldmall_home_list_item_line = convertView.findViewById(R.id.goldmall_home_list_item_line);
            holder.goldmall_home_list_item_tv = (TextView) convertView.findViewById(R.id.goldmall_home_list_item_tv);
            holder.goldmall_home_list_item_gv = (NoScrollGridView) convertView.findViewById(R.id.goldmall_home_list_item_gv);
            holder.goldmall_home_list_item_more = (LinearLayout) convertView.findViewById(R.id.goldmall_home_list_item_more);
            holder.goldmall_home_list_item_more_tv = (TextView) convertView.findViewById(R.id.goldmall_home_list_item_more_tv);
            holder.goldmall_home_list_item_more_iv = (ImageView) convertView.findViewById(R.id.goldmall_home_list_item_more_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        listBeanX = lists.get(position);
        // Caching the bean by position lets the listeners created below, which run later, find
        // this row's data from the position alone.
        listBeanXLists.put(position, listBeanX);

        // An empty colour is written back into the bean as light grey, so the bean itself changes.
        if (TextUtils.isEmpty(listBeanXLists.get(position).getColor())) {
            listBeanXLists.get(position).setColor("#dcdcdc");
        }

        int listcolor;
        // isColor accepts only #rgb or #rrggbb. Anything else, such as a colour name or #aarrggbb,
        // falls back to light grey.
        if (isColor(listBeanXLists.get(position).getColor())) {
            int legth = listBeanXLists.get(position).getColor().length();
            String color = listBeanXLists.get(position).getColor();
            // Length 4 is the short #rgb form. Each digit is doubled, so #abc becomes #aabbcc,
            // because Color.parseColor takes the six-digit form.
            if (legth == 4) {
                // #rgb 展开为 #rrggbb
                String backString = color.substring(1, 4);
                color = "#" + backString.charAt(0) + backString.charAt(0)
                        + backString.charAt(1) + backString.charAt(1)
                        + backString.charAt(2) + backString.charAt(2);
            }
            listcolor = Color.parseColor(color);
        } else {
            listcolor = Color.parseColor("#dcdcdc");
        }

        holder.goldmall_home_list_item_tv.setTextColor(listcolor);
        holder.goldmall_home_list_item_tv.setText(listBeanXLists.get(position).getTitle());
        // With a null list only the toggle is hidden; the grid's adapter is left as it is.
        if (listBeanXLists.get(position).getList() != null) {
            // A new adapter on every bind means the grid's count is always the one this bind sets
            // below.
            modGoldMallStyle1HomeGridAdapter = new ModGoldMallStyle1HomeGridAdapter(mContext, sign);
            adapterLists.put(position, modGoldMallStyle1HomeGridAdapter);
            holder.goldmall_home_list_item_gv.setAdapter(adapterLists.get(position));
            // Clearing before appending makes the grid hold exactly this row's list.
            adapterLists.get(position).clearData();
            adapterLists.get(position).appendData(listBeanXLists.get(position).getList());
            holder.goldmall_home_list_item_more_iv.setImageDrawable(ThemeUtil.getDrawable(R.drawable.modgoldmall_more));

            // Four is the collapsed size. For example, a row with six items shows four cells until
            // it is expanded.
            if (listBeanXLists.get(position).getList().size() > 4) {

                // The position travels in the toggle's tag because the click listener reads it
                // from the clicked view.
                holder.goldmall_home_list_item_more.setTag(position);
                holder.goldmall_home_list_item_more.setVisibility(View.VISIBLE);
                // Expanded start: the count is the full list size, the label reads 收起 and the
                // arrow is turned.
                if (showAllContent) {
                    adapterLists.get(position).SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
                        @Override
                        public int setCount() {
                            return listBeanXLists.get(position).getList().size();
                        }
                    });
                    listBeanMores.put(position, true);
                    holder.goldmall_home_list_item_more_tv.setText("收起");
                    showAnim(holder.goldmall_home_list_item_more_iv, true);
                } else {
                    listBeanMores.put(position, false);
                    adapterLists.get(position).SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
                        @Override
                        public int setCount() {
                            return 4;
                        }
                    });
                    holder.goldmall_home_list_item_more_tv.setText("展开查看更多");
                    // Removes any rotation a recycled view kept from an earlier bind, so a
                    // collapsed row shows the arrow unturned.
                    holder.goldmall_home_list_item_more_iv.clearAnimation();
                }
            } else {
                // With four or fewer items the grid shows them all and needs no toggle.
                adapterLists.get(position).SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
                    @Override
                    public int setCount() {
                        return listBeanXLists.get(position).getList().size();
                    }
                });
                holder.goldmall_home_list_item_more.setVisibility(View.GONE);
            }
        } else {
            holder.goldmall_home_list_item_more.setVisibility(View.GONE);
        }
        // The listener is attached again on every bind, even when the toggle is hidden.
        holder.goldmall_home_list_item_more.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                int clickPosition = (Integer) v.getTag();
                if (listBeanMores.get(clickPosition) != null) {
                    if (!listBeanMores.get(clickPosition)) { //展开查看更多
                        holder.goldmall_home_list_item_more_tv.setText("收起");

                        if (listBeanXLists.get(clickPosition).getList() != null) {
                            // A new count listener followed by notifyDataSetChanged makes the grid
                            // ask getCount again, which now returns the full list size.
                            adapterLists.get(clickPosition).SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
                                @Override
                                public int setCount() {
                                    return listBeanXLists.get(clickPosition).getList().size();
                                }
                            });
                            adapterLists.get(clickPosition).notifyDataSetChanged();
                        }
                        listBeanMores.put(clickPosition, true);
                        showAnim(holder.goldmall_home_list_item_more_iv, true);
                    } else {        //收起，只显示前4个
                        holder.goldmall_home_list_item_more_tv.setText("展开查看更多");

                        if (listBeanXLists.get(clickPosition).getList() != null) {
                            // Back to the collapsed count of four; the list itself is unchanged.
                            adapterLists.get(clickPosition).SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
                                @Override
                                public int setCount() {
                                    return 4;
                                }
                            });
                            adapterLists.get(clickPosition).notifyDataSetChanged();
                        }
                        listBeanMores.put(clickPosition, false);
                        showAnim(holder.goldmall_home_list_item_more_iv, false);
                    }
                }

            }
        });


        return convertView;
    }

    /**
     * The arrow turns about its centre for 300 ms. Opening turns it from 0 to 180 degrees; closing
     * turns it from 180 to 360, which ends at the starting position. setFillAfter keeps the final
     * angle after the animation ends.
     */
    private void showAnim(View v, boolean open) {
        RotateAnimation anim;
        if (open) {
            anim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            anim = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        }
        anim.setDuration(300);
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }

    /**
     * Compiles the pattern on each call. It matches # followed by exactly six or exactly three hex
     * digits: #1a2B3c and #fff pass, #ffff fails. getView calls it only after an empty colour has
     * been replaced.
     */
    public static boolean isColor(String str) {
        Pattern pattern = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

}
