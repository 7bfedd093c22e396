/*
 * Renders SpotBean items as cards: a full-width image with configured scale, margins, corner
 * radius and overlay, then either a topic block for type 2 items or title, status badge,
 * participant count, start time and optional subscriber row for the rest. spreadMap holds each
 * position's brief-panel expand state; appendData fills new positions with false, clearData
 * empties it, binding reads it and the expand icon toggles it. A card tap goes to the outlink web
 * page, the topic page, the live play page or the configured detail page depending on item fields,
 * with a click report sent for outlinks.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Map;

public class ModSpotStyle14Adapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Context mContext;
    private String sign;
    /**
     * Keyed by adapter position; true means the brief panel of that row is open.
     */
    private SparseArray<Boolean> spreadMap;
    private int imgWidth = 0;
    private int imgHeight = 0;
    private Map<String, String> module_data;
    /**
     * Detail page opened for non-live items, from "attrs/spotLiveDetailStyle", default
     * "ModSpotStyle14LiveDetail".
     */
    private final String className;
    private final float leftRightSpace;//图片左右间距
    private final float topBottomSpace;//图片上下间距
    private final float cellImgCornerRadius;//图片圆角

    public ModSpotStyle14Adapter(Context mContext, String sign) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        spreadMap = new SparseArray<>();
        module_data = ConfigureUtils.getModuleData(sign);
        className = ConfigureUtils.getMultiValue(module_data, "attrs/spotLiveDetailStyle", "ModSpotStyle14LiveDetail");
        // Ratio of image height to width, default 1, so a missing setting gives a square image.
        float scale = ConfigureUtils.getMultiFloatNum(module_data, "attrs/spotListPicScale", 1);
        leftRightSpace = ConfigureUtils.getMultiFloatNum(module_data, "attrs/leftRightSpace", 0);
        topBottomSpace = ConfigureUtils.getMultiFloatNum(module_data, "attrs/topBottomSpace", 3);
        cellImgCornerRadius = ConfigureUtils.getMultiFloatNum(module_data, "attrs/cellImgCornerRadius", 0);

        imgWidth = Variable.WIDTH;
        // E.g. screen width 1080 and scale 0.5 give a 1080 x 540 image.
        imgHeight = (int) (imgWidth * scale);
    }

    @Override
    public void clearData() {
        super.clearData();
        // Drops expand states too, so new data placed at the same positions starts collapsed.
        spreadMap.clear();
    }

    @Override
    public void appendData(ArrayList data) {
        super.appendData(data);
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (spreadMap != null && spreadMap.size() > 0) {
                    if (i >= spreadMap.size())
                        spreadMap.put(i, false);
                } else {
                    spreadMap.put(i, false);
                }
            }
        }
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spot14_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final SpotBean itemBean = (SpotBean) items.get(position);
        if (null == itemBean)
            return;
        RoundImageView spot11_subject_item_img = (RoundImageView) holder.retrieveView(R.id.spot11_subject_item_img);
        ImageView spot11_subject_item_shake = (ImageView) holder.retrieveView(R.id.spot11_subject_item_shake);
        LinearLayout spot11_subject_item_subscription = (LinearLayout) holder.retrieveView(R.id.spot11_subject_item_subscription);
        CircleImageView spot11_subject_item_subscription_avatar = (CircleImageView) holder.retrieveView(R.id.spot11_subject_item_subscription_avatar);
        TextView spot11_subject_item_subscription_name = (TextView) holder.retrieveView(R.id.spot11_subject_item_subscription_name);
        TextView spot11_subject_item_title = (TextView) holder.retrieveView(R.id.spot11_subject_item_title);
        LinearLayout spot11_subject_item_brief = (LinearLayout) holder.retrieveView(R.id.spot11_subject_item_brief);
        ImageView spot11_subject_item_status = (ImageView) holder.retrieveView(R.id.spot11_subject_item_status);
        TextView spot11_starshow_item_num = (TextView) holder.retrieveView(R.id.spot11_starshow_item_num);
        TextView spot11_subject_item_time = (TextView) holder.retrieveView(R.id.spot11_subject_item_time);
        View spot11_subject_item_space = holder.retrieveView(R.id.spot11_subject_item_space);
        RelativeLayout spot11_subject_item_view = (RelativeLayout) holder.retrieveView(R.id.spot11_subject_item_view);
        TextView spot11_subject_item_view_title = (TextView) holder.retrieveView(R.id.spot11_subject_item_view_title);
        TextView spot11_subject_item_view_brief = (TextView) holder.retrieveView(R.id.spot11_subject_item_view_brief);
        final ImageView expandIv = (ImageView) holder.retrieveView(R.id.spot14_expand_iv);
        final RelativeLayout briefLayout = (RelativeLayout) holder.retrieveView(R.id.spot14_brief_layout);
        TextView briefTv = (TextView) holder.retrieveView(R.id.spot14_brief_tv);

        // With no brief the expand icon is hidden; the brief text is only set when there is one.
        if (TextUtils.isEmpty(itemBean.getBrief())) {
            ResourceUtils.setVisibility(expandIv, View.GONE);
        } else {
            ResourceUtils.setVisibility(expandIv, View.VISIBLE);
            briefTv.setText(itemBean.getBrief());
        }

        // Rows are recycled, so the panel and icon are reset from stored state on every bind
        // rather than kept from a previous item.
        if (spreadMap != null && spreadMap.get(position)) {
            ThemeUtil.setImageResource(expandIv, R.drawable.spot14_close);
            briefLayout.setVisibility(View.VISIBLE);
        } else {
            ThemeUtil.setImageResource(expandIv, R.drawable.spot14_expand);
            briefLayout.setVisibility(View.GONE);
        }

        ImageView view = (ImageView) holder.retrieveView(R.id.spot14_collapse_iv);
        // The cast requires the image to sit in a RelativeLayout in spot14_item_layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spot11_subject_item_img.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        // Configured spaces are dp values converted here: left and right margins from
        // leftRightSpace, bottom margin from topBottomSpace (default 3).
        layoutParams.setMargins(Util.dip2px(leftRightSpace), 0, Util.dip2px(leftRightSpace), Util.dip2px(topBottomSpace));
        spot11_subject_item_img.setLayoutParams(layoutParams);
        // The raw configured radius is passed here without dp conversion, while the mask below
        // converts the same value with dip2px.
        spot11_subject_item_img.setBorderRadius((int) cellImgCornerRadius);
        //遮罩,根据圆角数据做调整
        if (cellImgCornerRadius > 0) {
            // Gradient runs from fully transparent to mostly opaque black, rounded on all four
            // corners with the same radius as the image.
            int[] colors = {Color.parseColor("#00000000"), Color.parseColor("#CC000000")};
            Drawable roundDrawable = ShapeUtil.getRoundDrawable(2, colors, Util.dip2px(cellImgCornerRadius), Util.dip2px(cellImgCornerRadius),
                    Util.dip2px(cellImgCornerRadius), Util.dip2px(cellImgCornerRadius));
            spot11_subject_item_shake.setBackground(roundDrawable);
        } else {
            spot11_subject_item_shake.setBackground(ThemeUtil.getDrawable(R.drawable.spot14_mask));
        }

        // The spacer shows only under the last item.
        if (position != items.size() - 1)
            Util.setVisibility(spot11_subject_item_space, View.GONE);
        else
            Util.setVisibility(spot11_subject_item_space, View.VISIBLE);
        // Loaded at the computed image size, with loading_400 as the placeholder.
        SpotUtil.loadImage(mContext, itemBean.getIndexPic(), spot11_subject_item_img, imgWidth, imgHeight, ImageLoaderUtil.loading_400);

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", itemBean.getId());
                // An outlink takes precedence over type and style; such taps open the web page and
                // send the click report but skip the news report and credit call at the end.
                if (!TextUtils.isEmpty(itemBean.getOutlink())) {//跳网页
                    Go2Util.goTo(mContext, null, itemBean.getOutlink(), null, null);
                    statisticsClick(itemBean);
                } else {
                    // Type 2 is a topic: its title and brief travel as "title" and "extra" to the
                    // subject page.
                    if (itemBean.getType() == 2) {
                        bundle.putString("title", itemBean.getTitle());
                        bundle.putString("extra", itemBean.getBrief());
                        Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle14Subject", null, bundle);
                    } else {
                        if (TextUtils.equals(itemBean.getStyle(), "2")) {
                            // A live item whose time_status is 0 has not started: a toast is shown
                            // and the return skips navigation, report and credit.
                            if (itemBean.getTime_status() == 0) {
                                ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.spot_live_no_start));
                                return;
                            }
                            bundle.putString("openLiveType", "2");
                            Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle14LivePlay", null, bundle);
                        } else {
                            Go2Util.startDetailActivity(mContext, sign, className, null, bundle);
                        }
                        // Reached only for non-outlink, non-topic items that actually navigated.
                        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageActionParams(mContext,"",itemBean.getTitle(),itemBean.getOutlink()));
                        CCMemberCreditUtil.creditOpration("twlive", null);
                    }
                }
            }
        });

        // position is the value captured at bind time; the panel and icon are changed directly
        // without notifying the adapter.
        expandIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Nothing toggles while spreadMap is empty, as before any appendData.
                if (spreadMap != null && spreadMap.size() > 0) {
                    if (spreadMap.get(position)) {
                        ResourceUtils.setVisibility(briefLayout, View.GONE);
                        spreadMap.put(position, false);
                        ThemeUtil.setImageResource(expandIv, R.drawable.spot14_expand);
                    } else {
                        ResourceUtils.setVisibility(briefLayout, View.VISIBLE);
                        spreadMap.put(position, true);
                        ThemeUtil.setImageResource(expandIv, R.drawable.spot14_close);
                    }
                }
            }
        });

        // Topic items swap title, brief and subscriber views for a centered block whose title is
        // wrapped as "# title #".
        if (itemBean.getType() == 2) {
            Util.setVisibility(spot11_subject_item_title, View.GONE);
            Util.setVisibility(spot11_subject_item_brief, View.GONE);
            Util.setVisibility(spot11_subject_item_subscription, View.GONE);
            Util.setVisibility(spot11_subject_item_view, View.VISIBLE);
            Util.setText(spot11_subject_item_view_title, "# " + itemBean.getTitle() + " #");
            Util.setText(spot11_subject_item_view_brief, itemBean.getBrief());
        } else {
            Util.setVisibility(spot11_subject_item_title, View.VISIBLE);
            Util.setVisibility(spot11_subject_item_brief, View.VISIBLE);
            Util.setVisibility(spot11_subject_item_view, View.GONE);
            // time_status 0, 1 and 2 show the preview, live and review badges; any other value
            // hides the badge.
            if (itemBean.getTime_status() == 0) {
                Util.setVisibility(spot11_subject_item_status, View.VISIBLE);
                ThemeUtil.setImageResource(spot11_subject_item_status, R.drawable.spot14_preview);
            } else if (itemBean.getTime_status() == 1) {
                Util.setVisibility(spot11_subject_item_status, View.VISIBLE);
                ThemeUtil.setImageResource(spot11_subject_item_status, R.drawable.spot14_live);
            } else if (itemBean.getTime_status() == 2) {
                Util.setVisibility(spot11_subject_item_status, View.VISIBLE);
                ThemeUtil.setImageResource(spot11_subject_item_status, R.drawable.spot14_review);
            } else
                Util.setVisibility(spot11_subject_item_status, View.GONE);
            Util.setText(spot11_subject_item_title, itemBean.getTitle());
            int clickCount = ConvertUtils.toInt(itemBean.getClickCount());
            String txt = "";
            // Above 10000 the count is divided by 10000, rounded to one decimal and given the 万
            // unit, e.g. 25340 shows "2.5万"; exactly 10000 stays "10000" and negatives show "0".
            // The 人参加 suffix follows in every case.
            if (clickCount > 10000) {
                txt = ConvertUtils.round((float) (clickCount * 1.0 / 10000), 1) + "万";
            } else if (clickCount >= 0) {
                txt = clickCount + "";
            } else {
                txt = "0";
            }
            txt += "人参加";
            Util.setText(spot11_starshow_item_num, txt);
            Util.setText(spot11_subject_item_time, MXUTimeFormatUtil.getChangeChengSpotTime(itemBean.getStart_time()));
            // No subscriber hides the row; otherwise the avatar loads at 17 dp square with the
            // name beside it.
            if (itemBean.getSubscribe() == null) {
                Util.setVisibility(spot11_subject_item_subscription, View.GONE);
            } else {
                Util.setVisibility(spot11_subject_item_subscription, View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, itemBean.getSubscribe().getIndexpic(),
                        spot11_subject_item_subscription_avatar, Util.dip2px(17.0F), Util.dip2px(17.0F));
                Util.setText(spot11_subject_item_subscription_name, itemBean.getSubscribe().getName());
            }
        }


    }

    /**
     * Sends a click report for items with an outlink: the URL comes from "api/tuwenol_detail"
     * passed through ConfigureUtils.getUrl, with the item id appended as "&id=".
     */
    protected void statisticsClick(SpotBean newsBean) {
        //统计直播的点击量
        if (!TextUtils.isEmpty(newsBean.getOutlink())) {
            String statisticsUrl = ConfigureUtils.getMultiValue(module_data, "api/tuwenol_detail", "");
            statisticsUrl = ConfigureUtils.getUrl(statisticsUrl);
            statisticsUrl += "&id=" + newsBean.getId();

            // Fired with null arguments for the remaining parameters, so no response is read here.
            DataRequestUtil.getInstance(mContext).request(statisticsUrl, null, null);
        }
    }
}
