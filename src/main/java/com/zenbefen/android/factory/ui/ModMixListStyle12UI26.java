/*
 * Binds a row of up to two image tiles taken from the item's child list, each tile opening its own
 * child's detail page. setData stores the item and position itself instead of calling the base
 * version, then loads the first one or two children. setListener attaches tile clicks that read
 * child1 and child2 at tap time, so rebinding changes their targets without reattaching.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

public class ModMixListStyle12UI26 extends ModMixListStyle12BaseUI{

    private ImageView ivUi26Left;
    private ImageView ivUi26Right;
    private Mix12Bean child1;
    private Mix12Bean child2;
    
    public ModMixListStyle12UI26(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui26, parent, false));
    }

    @Override
    public void assignView() {
        ivUi26Left = retrieveView(R.id.iv_ui26_left);
        ivUi26Right = retrieveView(R.id.iv_ui26_right);
        
    }

    @Override
    public void setData(Mix12Bean bean, int position) {
        itemBean = bean;
        this.position = position;

        ArrayList<Mix12Bean> childs = (ArrayList<Mix12Bean>) bean.getChild_list_datas();
        if (ListUtils.isEmpty(childs)) {
            Util.setVisibility(ivUi26Left, View.GONE);
            Util.setVisibility(ivUi26Right, View.GONE);
        }else {
            child1 = childs.get(0);
            Util.setVisibility(ivUi26Left, View.VISIBLE);
            // Only the left tile gets an explicit target size: half of the screen width minus
            // 40dp, by 95dp tall.
            ImageLoaderUtil.loadingImg(mContext, child1.getImgUrl(), ivUi26Left, (Variable.WIDTH - Util.dip2px(40))/2, Util.dip2px(95));
            if (ListUtils.getSize(childs)<2){
                // With a single child, the right tile is INVISIBLE rather than GONE, so it still
                // takes up its space.
                Util.setVisibility(ivUi26Right, View.INVISIBLE);
            }else {
                child2 = childs.get(1);
                Util.setVisibility(ivUi26Right, View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, child2.getImgUrl(), ivUi26Right);
            }
        }
    }

    @Override
    public void setListener(OnItemRemoveListener onItemRemoveListener) {
        retrieveView(R.id.iv_ui26_left).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail(child1);
            }
        });
        retrieveView(R.id.iv_ui26_right).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goDetail(child2);
            }
        });
    }
    
    /**
     * Points itemBean at the tapped child before calling the base goDetail, so the detail page is
     * built from that child, and itemBean stays that child until the next setData. A null child,
     * as before any child has been bound, does nothing.
     */
    private void goDetail(Mix12Bean childBean){
        if (childBean != null){
            itemBean = childBean;
            goDetail(true);
        }
    }
}
