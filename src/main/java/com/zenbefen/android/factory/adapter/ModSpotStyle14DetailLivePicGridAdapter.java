/*
 * Fills a grid with the pictures and videos of one live post. The number of cells and their
 * content come from material, which is copied at construction. picsUrlList is kept by reference
 * and only turned into the URL array for the image viewer, so a tapped position is used to index
 * both lists. A lone item is sized to fit inside the width by height box while keeping its aspect
 * ratio; with several items every cell is exactly that box. Tapping a video opens a full-screen
 * player with the cell's screen position, and tapping a picture posts an event and then opens the
 * ImageViewer route for this module.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Map;

public class ModSpotStyle14DetailLivePicGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The module identifier, used to read module config, as the event key and to build the
     * ImageViewer route.
     */
    private String sign;
    /**
     * Cell box in pixels: the fixed size of every cell when there are several, and the bounding
     * box for a single item.
     */
    private int width;
    private int height;
    /**
     * This initial list is replaced by the caller's list in the constructor, so later changes to
     * that list show up when the viewer's URL array is built.
     */
    private ArrayList<String> picsUrlList = new ArrayList<>();
    private ArrayList<ImageData> material = new ArrayList<>();
    //直播专辑是否忽略图片高度
    private boolean ignoreImageHeight = false;

    public ModSpotStyle14DetailLivePicGridAdapter(Context context, String sign, ArrayList<String> picsUrlList,
                                                  ArrayList<ImageData> material, int width, int height) {
        this.mContext = context;
        this.sign = sign;
        this.picsUrlList = picsUrlList;
        this.material.addAll(material);
        this.width = width;
        this.height = height;
        // The config is read once. ignoreImageHeight stays false when the module has no data, and
        // "0" is the value passed in when the attribute is absent.
        Map<String, String> module_data = ConfigureUtils.getModuleData(sign);
        if (module_data != null) {
            ignoreImageHeight = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,
                    "attrs/ignoreImageHeight", "0"));
        }
    }

    @Override
    public int getCount() {
        return material.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Cached in the row view's tag, so recycled views skip the findViewById lookups.
     */
    public class ViewHolder {
        RoundedImageView imageView;
        //是否为视频
        ImageView videoSign;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The view is inflated with no parent. The image view's own params are later cast to
            // RelativeLayout.LayoutParams, so the layout must keep it inside a RelativeLayout.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spot14_detail1_live_item_img_layout, null);
            holder.imageView = (RoundedImageView) convertView.findViewById(R.id.spot11_detail1_live_item_img);
            holder.videoSign = (ImageView) convertView.findViewById(R.id.spot11_detail1_live_item_video_sign);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImageData imageData = this.material.get(position);
        if (imageData != null) {
            // A title of "video" marks a video entry. The overlay icon is shown or hidden on every
            // bind because views are recycled.
            if (TextUtils.equals(imageData.getTitle(), "video")) {
                holder.videoSign.setVisibility(View.VISIBLE);
            } else {
                holder.videoSign.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            // A lone item keeps its aspect ratio. Portrait or square images take the box height,
            // and landscape images take the box width. With a 300x200 box, a 100x400 image gives
            // 200 high and 50 wide, and a 400x100 image gives 300 wide and 75 high. If both
            // dimensions are 0, neither branch runs and the full box size is used.
            if (getCount() == 1) {
                float picDefalultWidth = width;
                float picDefalultHeight = height;
                float pic_width = imageData.getWidth();
                float pic_height = imageData.getHeight();
                if (pic_height > 0 && pic_height >= pic_width) {
                    picDefalultHeight = height;
                    picDefalultWidth = height * pic_width / pic_height;
                } else if (pic_width > 0 && pic_width > pic_height) {
                    picDefalultWidth = width;
                    picDefalultHeight = width * pic_height / pic_width;
                }

                layoutParams.width = (int) picDefalultWidth;
                layoutParams.height = (int) picDefalultHeight;
                holder.imageView.setLayoutParams(layoutParams);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Only a video with the module's ignoreImageHeight flag is loaded by width alone;
                // everything else is loaded at the computed width and height.
                if (TextUtils.equals(imageData.getTitle(), "video") && ignoreImageHeight) {
                    SpotUtil.loadImageIgnoreHeight(mContext, imageData, holder.imageView, (int) picDefalultWidth, ImageLoaderUtil.loading_400);
                } else {
                    SpotUtil.loadImage(mContext, imageData, holder.imageView, (int) picDefalultWidth, (int) picDefalultHeight, ImageLoaderUtil.loading_400);
                }
            } else {
                // With several items, every cell gets the same fixed box and is centre-cropped
                // into it.
                layoutParams.width = width;
                layoutParams.height = height;
                holder.imageView.setLayoutParams(layoutParams);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                SpotUtil.loadImage(mContext, imageData, holder.imageView, width, height, ImageLoaderUtil.loading_400);
            }
        }
        // A final copy is needed so the anonymous click listener can reach the holder.
        final ViewHolder finalHolder = holder;
        holder.imageView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (TextUtils.equals(imageData.getTitle(), "video")) {
                    // For videos, url holds the cover picture and content holds the playable video
                    // address.
                    String video_pic_url = imageData.getUrl();
                    String video_url = imageData.getContent();
                    try {
                        // The player receives the cell's on-screen position together with the box
                        // width and height as strings. For a lone item that box is not its
                        // computed size. Any exception while building or launching is caught and
                        // printed, so a failed tap does nothing further.
                        int[] location = new int[2];
                        finalHolder.imageView.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        Bundle bundle = new Bundle();
                        bundle.putString("left", String.valueOf(x));
                        bundle.putString("top", String.valueOf(y));
                        bundle.putString("width", String.valueOf(width));
                        bundle.putString("height", String.valueOf(height));
                        bundle.putString("isvideo", "true");
                        bundle.putString("url", video_url);
                        bundle.putString("pic_url", video_pic_url);
                        Go2Util.startDetailActivity(mContext, "", "VideoFullPlay", null, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The event is posted under sign before the viewer opens. The whole URL list
                    // is passed with the tapped position as the start index, which assumes
                    // picsUrlList lines up one to one with material.
                    EventUtil.getInstance().post(sign, "jumpimageractivity", true);
                    String[] pics = new String[picsUrlList.size()];
                    picsUrlList.toArray(pics);
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("urls", pics);
                    bundle.putInt("position", position);
                    bundle.putBoolean("noWifiShowPic", true);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), null, null, bundle);
                }
            }
        });
        return convertView;
    }
}
