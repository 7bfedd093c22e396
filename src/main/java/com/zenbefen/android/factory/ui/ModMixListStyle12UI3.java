/*
 * Binds a list row that shows up to three equal pictures side by side, on top of what
 * ModMixListStyle12BaseUI binds. assignView looks up the three ImageViews and computes one shared
 * width and height from the screen width. setData applies that size to each picture and passes
 * each URL from getChild_datas to loadIndexPic. setData reads the views and size fields that
 * assignView sets, so assignView must run first.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

/**
 * 列表三张图
 */
public class ModMixListStyle12UI3 extends ModMixListStyle12BaseUI {

    private ImageView index_pic_1,index_pic_2,index_pic_3;
    /**
     * Pixel size shared by all three pictures. It is computed once in assignView and reused on
     * every setData call.
     */
    private int width;
    private int height;

    public ModMixListStyle12UI3(Context mContext, ViewGroup viewGroup) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui3, viewGroup, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        index_pic_1 = (ImageView) retrieveView(R.id.index_pic_1);
        index_pic_2 = (ImageView) retrieveView(R.id.index_pic_2);
        index_pic_3 = (ImageView) retrieveView(R.id.index_pic_3);
        // The screen width less Util.toDip(40), split in three. For example, if WIDTH is 1080 and
        // toDip(40) returns 120, width is 320 and height is 320*75/112 = 214, because integer
        // division drops the fraction.
        width=(Variable.WIDTH - Util.toDip(40))/3;
        height=width*75/112;
    }

    @Override
    public void setData(Mix12Bean itemBean, int position) {
        super.setData(itemBean, position);
        // Layout params are checked for null before resizing. A picture without them keeps the
        // size given by its layout.
        if(index_pic_1.getLayoutParams()!=null){
            index_pic_1.getLayoutParams().width = width;
            index_pic_1.getLayoutParams().height = height;
        }
        if(index_pic_2.getLayoutParams()!=null){
            index_pic_2.getLayoutParams().width = width;
            index_pic_2.getLayoutParams().height = height;
        }
        if(index_pic_3.getLayoutParams()!=null){
            index_pic_3.getLayoutParams().width = width;
            index_pic_3.getLayoutParams().height = height;
        }
        List<String> imgs = itemBean.getChild_datas();
        // With no URLs all three pictures are GONE, so the row gives them no space.
        if (imgs == null || imgs.size() == 0) {
            index_pic_1.setVisibility(View.GONE);
            index_pic_2.setVisibility(View.GONE);
            index_pic_3.setVisibility(View.GONE);
        } else {
            String picurl = imgs.get(0);
            index_pic_1.setVisibility(View.VISIBLE);
            loadIndexPic(index_pic_1, picurl, width, height);
            // With one URL only the first picture shows. A missing second or third URL makes that
            // slot INVISIBLE rather than GONE, so it keeps its space and the shown pictures keep
            // their one-third positions. URLs after the third are ignored.
            if(imgs.size()>1){
                picurl = imgs.get(1);
                index_pic_2.setVisibility(View.VISIBLE);
                loadIndexPic(index_pic_2, picurl, width, height);
            }else{
                index_pic_2.setVisibility(View.INVISIBLE);
            }
            if(imgs.size()>2){
                picurl = imgs.get(2);
                index_pic_3.setVisibility(View.VISIBLE);
                loadIndexPic(index_pic_3, picurl, width, height);
            }else{
                index_pic_3.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }

}
