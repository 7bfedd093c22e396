/*
 * Renders one list row for a post: the title with badges, a forum label, a verified mark, and a
 * row of square cells holding a video cover and up to three image thumbnails. The adapter calls
 * setImageSize, then initView once when the row is created, then setData on every bind. initView
 * reads the cell size that setImageSize stored, so that order must hold. setData sets each cell's
 * visibility from the number of images and whether a video is present.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.bean.CommunityVideoBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.constants.CommunityConstants;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.SpannableStringUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

public class CommunityItemView0 extends CommunityBaseItemView {

    public CommunityItemView0(Context context) {
        super(context);
        init();
    }

    private void init(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.community_view_item_0, null);
        addView(view);
    }

    @Override
    public void setImageSize() {
        avatar_w = (int) (Variable.WIDTH * 0.1);
        // Three equal square cells span the screen width less a margin. With WIDTH 1080 and
        // dip2px(32) returning 96, each side is (1080 - 96) / 3 = 328 pixels, and the avatar is
        // 1080 * 0.1 = 108.
        indexpic_h = (Variable.WIDTH - Util.dip2px(32)) / 3;
        indexpic_w = (Variable.WIDTH - Util.dip2px(32)) / 3;
    }

    @Override
    public void initView(CommunityItemViewHolder holder, View convertView, boolean showForum) {
        super.initView(holder,convertView,showForum);
        holder.view_item_1_pics_ll=(LinearLayout)convertView.findViewById(R.id.view_item_1_pics_ll);
        holder.view_item_1_iv1=(ImageView)convertView.findViewById(R.id.view_item_1_iv1);
        holder.view_item_1_iv2=(ImageView)convertView.findViewById(R.id.view_item_1_iv2);
        holder.view_item_1_iv3_fl=(FrameLayout)convertView.findViewById(R.id.view_item_1_iv3_fl);
        holder.view_item_1_iv3=(ImageView)convertView.findViewById(R.id.view_item_1_iv3);
        //video
        holder.video_layout=(RelativeLayout)convertView.findViewById(R.id.video_layout);
        holder.view_videop_pic=(ImageView)convertView.findViewById(R.id.view_videop_pic);
        // Heights are set once per created row because the size depends only on screen width. The
        // video cover gets the same height as the image cells.
        holder.view_item_1_iv1.getLayoutParams().height=indexpic_h;
        holder.view_item_1_iv2.getLayoutParams().height=indexpic_h;
        holder.view_item_1_iv3.getLayoutParams().height=indexpic_h;
        holder.view_item_1_iv3_fl.getLayoutParams().height=indexpic_h;
        holder.video_layout.getLayoutParams().height=indexpic_h;
        holder.view_videop_pic.getLayoutParams().height=indexpic_h;
    }

    @Override
    public void setData(CommunityItemViewHolder holder, CommunityDataBean bean) {
        super.setData(holder,bean);

        if (holder.view_item_content !=null) {
            String realTitle = bean.getTitle();
            // isPicture stays false here. isVideo checks only getVideoImg, so a post with only a
            // video list gets the video cell below but no video badge. The other flags count only
            // when their field is exactly "1".
            boolean isPicture = false;
            boolean isVideo = false;
            boolean isJing = false;
            boolean isRe = false;
            boolean isDing = false;
            if (bean.getVideoImg() != null) {
                isVideo = true;
            }
            if (!TextUtils.isEmpty(bean.getIs_essence()) && TextUtils.equals("1", bean.getIs_essence())) {
                isJing = true;
            }
            if (!TextUtils.isEmpty(bean.getIs_hot()) && TextUtils.equals("1", bean.getIs_hot())) {
                isRe = true;
            }
            if (!TextUtils.isEmpty(bean.getIs_top()) && TextUtils.equals("1", bean.getIs_top())) {
                isDing = true;
            }
            SpannableStringUtil.setIdentification(mContext, holder.view_item_content, realTitle, isPicture, isVideo,
                    isJing, isRe, isDing);
        }

        // The label background and text share the module's main color from module_data, which the
        // adapter sets before binding.
        holder.view_item_status.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(4, Color.WHITE, 1,
                CommunityConstants.getMainColor(module_data)));
        holder.view_item_status.setPadding(Util.toDip(6), Util.toDip(2), Util.toDip(6), Util.toDip(2));
        holder.view_item_status.setText(bean.getForum_title());
        holder.view_item_status.setTextColor(CommunityConstants.getMainColor(module_data));

        // 认证标记
        if (ConvertUtils.toBoolean(bean.getUser_verify())) {
            // 0 and 8 are the platform values of View.VISIBLE and View.GONE.
            Util.setVisibility(holder.view_verify_img, 0);
        } else {
            Util.setVisibility(holder.view_verify_img, 8);
        }

        // A single cover image or a non-empty video list both count as a video. The single cover
        // takes precedence; otherwise the first list entry's cover is loaded.
        boolean isExistVideo = false;
        if((bean.getVideoList() != null && bean.getVideoList().size() > 0) || bean.getVideoImg() != null){
            isExistVideo = true;
        }else {
            isExistVideo = false;
        }
        if (isExistVideo) {
            Util.setVisibility(holder.video_layout, 0);
            if(bean.getVideoImg() != null){
                CommunityStyle1Util.loadImage(mContext, bean.getVideoImg(), holder.view_videop_pic, indexpic_w, indexpic_h, 0);
            }else{
                CommunityStyle1Util.loadImage(mContext, ((CommunityVideoBean) bean.getVideoList().get(0)).getVideoImg(), holder.view_videop_pic, indexpic_w, indexpic_h, 0);
            }
        }else {
            Util.setVisibility(holder.video_layout, View.GONE);
        }

        // 图片逻辑
        if (bean.getImages() != null && bean.getImages().size() > 0) {
            Util.setVisibility(holder.view_item_1_pics_ll, 0);

            ArrayList<ImageData> imagesArray = bean.getImages();
            ImageData imagesData = new ImageData();

            // Default state: the first image is shown and the second cell is invisible, keeping
            // its space (4 is View.INVISIBLE). The third frame is gone when a video is present and
            // invisible otherwise. The branches below only reveal further cells.
            Util.setVisibility(holder.view_item_1_iv1, 0);
            Util.setVisibility(holder.view_item_1_iv2, 4);
            Util.setVisibility(holder.view_item_1_iv3_fl, isExistVideo ? View.GONE : View.INVISIBLE);

            imagesData = imagesArray.get(0);
            CommunityStyle1Util.loadImage(mContext, imagesData, holder.view_item_1_iv1, indexpic_w, indexpic_h, 0);

            // With a video, at most two images show. Two images fill cells one and two. Three or
            // more put image 0 in cell one, hide cell two, and put image 1 in the third frame
            // under the picture count.
            if(isExistVideo){
                if (imagesArray.size() == 2) {
                    Util.setVisibility(holder.view_item_1_iv2, 0);
                    Util.setVisibility(holder.view_item_1_iv3_fl, View.GONE);
                    imagesData = imagesArray.get(1);
                    CommunityStyle1Util.loadImage(mContext, imagesData, holder.view_item_1_iv2,
                            indexpic_w, indexpic_h, 0);
                }
                if (imagesArray.size() > 2) {
                    Util.setVisibility(holder.view_item_1_iv2, 8);
                    Util.setVisibility(holder.view_item_1_iv3_fl, View.VISIBLE);
                    Util.setVisibility(holder.view_item_1_iv3, 0);
                    Util.setVisibility(holder.view_item_iv_num, View.VISIBLE);
                    // The count comes from getPics_num, not the list size.
                    Util.setText(holder.view_item_iv_num, bean.getPics_num());
                    imagesData = imagesArray.get(1);
                    CommunityStyle1Util.loadImage(mContext, imagesData, holder.view_item_1_iv3, indexpic_w, indexpic_h, 0);
                }
            }else{
                // Without a video, images fill cells in order. One image leaves the other two
                // cells as invisible placeholders. Three or more fill every cell and show the
                // count on the last one.
                if (imagesArray.size() > 1) {
                    Util.setVisibility(holder.view_item_1_iv2, 0);
                    Util.setVisibility(holder.view_item_1_iv3_fl, 4);
                    imagesData = imagesArray.get(1);
                    CommunityStyle1Util.loadImage(mContext, imagesData, holder.view_item_1_iv2,
                            indexpic_w, indexpic_h, 0);
                } else {
                    Util.setVisibility(holder.view_item_1_iv2, 4);
                }

                if (imagesArray.size() > 2) {
                    Util.setVisibility(holder.view_item_1_iv3_fl, View.VISIBLE);
                    Util.setVisibility(holder.view_item_1_iv3, 0);
                    Util.setVisibility(holder.view_item_iv_num, View.VISIBLE);
                    Util.setText(holder.view_item_iv_num, bean.getPics_num());
                    imagesData = imagesArray.get(2);
                    CommunityStyle1Util.loadImage(mContext, imagesData, holder.view_item_1_iv3, indexpic_w, indexpic_h, 0);
                } else {
                    Util.setVisibility(holder.view_item_1_iv3_fl, 4);
                }
            }
        }else {
            // With no images but a video, the row stays visible with two invisible spacer cells
            // and the third frame gone. With neither, the whole row is gone.
            if(isExistVideo){
                Util.setVisibility(holder.view_item_1_pics_ll, 0);
                Util.setVisibility(holder.view_item_1_iv1, 4);
                Util.setVisibility(holder.view_item_1_iv2, 4);
                Util.setVisibility(holder.view_item_1_iv3_fl, View.GONE);
            }else{
                Util.setVisibility(holder.view_item_1_pics_ll, View.GONE);
            }
        }
    }
}
