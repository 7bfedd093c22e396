/*
 * Binds a two-column grid of child items, each cell with a rounded picture, a title and a click
 * count. The constructor's initView sizes both pictures and attaches the cell clicks once. After
 * the base binding, setData records the first one or two children in item1Bean and item2Bean and
 * shows or hides the cells. The click handlers read those fields at tap time to open the matching
 * child's detail page.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ModMixListStyle12UI29 extends ModMixListStyle12BaseUI {

    private RoundedImageView indexpic1, indexpic2;
    private Mix12Bean item1Bean, item2Bean;

    public ModMixListStyle12UI29(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui29, parent, false));
        initView();
    }

    private void initView() {
        indexpic1 = retrieveView(R.id.mix12_sub_index_iv1);
        indexpic2 = retrieveView(R.id.mix12_sub_index_iv2);

        // Two equal columns with three 12dp gaps, at a 170:106 ratio. For example, width 1080 with
        // dp2px(12) = 36 gives (1080 - 108) / 2 = 486 wide and 486 * 106 / 170 = 303 high.
        imgWidth = (Variable.WIDTH - SizeUtils.dp2px(12) * 3) / 2;
        imgHeight = imgWidth * 106 / 170;
        indexpic1.getLayoutParams().width = imgWidth;
        indexpic1.getLayoutParams().height = imgHeight;

        indexpic2.getLayoutParams().width = imgWidth;
        indexpic2.getLayoutParams().height = imgHeight;
        retrieveView(R.id.mix12_sub_item_cl1).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Replaces itemBean with the tapped child so the base goDetail uses it, and
                // itemBean stays that child until the next setData.
                itemBean = item1Bean;
                goDetail(true);
            }
        });
        retrieveView(R.id.mix12_sub_item_cl2).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                itemBean = item2Bean;
                goDetail(true);
            }
        });
    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        super.setData(bean, position);
        ArrayList<Mix12Bean> childs = (ArrayList<Mix12Bean>) bean.getChild_list_datas();
        // A null or empty list hides both slots.
        if (childs != null && !childs.isEmpty()) {
            // One child hides the second cell, and three or more children still show only the
            // first two.
            if (childs.size() == 1) {
                showItem1(childs.get(0));
                setVisibiity(R.id.mix12_sub_item_cl1, true);
                setVisibiity(R.id.mix12_sub_item_cl2, false);
            } else if (childs.size() >= 2) {
                showItem1(childs.get(0));
                showItem2(childs.get(1));
                setVisibiity(R.id.mix12_sub_item_cl1, true);
                setVisibiity(R.id.mix12_sub_item_cl2, true);
            }
        } else {
            setVisibiity(R.id.mix12_sub_item_cl1, false);
            setVisibiity(R.id.mix12_sub_item_cl2, false);
        }
    }


    private void showItem1(Mix12Bean bean) {
        item1Bean = bean;
        setTextView(R.id.mix12_sub_title1, bean.getTitle());
        loadIndexPic(indexpic1, bean.getImgUrl(), imgWidth, imgHeight);
        // An empty count or a count of exactly "0" shows an empty string rather than a zero.
        setTextView(R.id.mxi12_sub_click_num1, (!TextUtils.isEmpty(bean.getClick_num()) && !TextUtils.equals("0", bean.getClick_num())) ? bean.getClick_num() : "");
        // The click-count area follows the inherited showShareClickZan flag.
        setVisibility(R.id.mix12_sub_click_layout1, showShareClickZan);
    }

    private void showItem2(Mix12Bean bean) {
        item2Bean = bean;
        setTextView(R.id.mix12_sub_title2, bean.getTitle());
        loadIndexPic(indexpic2, bean.getImgUrl(), imgWidth, imgHeight);
        setTextView(R.id.mxi12_sub_click_num2, (!TextUtils.isEmpty(bean.getClick_num()) && !TextUtils.equals("0", bean.getClick_num())) ? bean.getClick_num() : "");
        setVisibility(R.id.mix12_sub_click_layout2, showShareClickZan);
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return false;
    }

}
