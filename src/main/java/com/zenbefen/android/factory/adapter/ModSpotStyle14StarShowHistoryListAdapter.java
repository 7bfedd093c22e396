/*
 * Shows a live room's history as a RecyclerView list of content cards, with a header, an optional
 * hint row and an optional subscribe footer. The header, hint and footer are static sentinel beans
 * stored in the shared `items` list and recognised by identity in `getAdapterItemViewType`, which
 * maps them to their own view types. `appendData` puts the header, and the hint for review rooms,
 * in front of the first batch. It also keeps the footer below any content added later.
 * `setShowFooter` only records the flag until the first `appendData`; after that it inserts or
 * removes the footer at once. The header and footer views are built once in the constructor and
 * reused by their holders.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSpotStyle14LivePlayActivity;
import com.zenbefen.android.factory.beans.LiveRoomContentStyle14Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ModSpotStyle14HistoryItemHeaderView;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.Map;

public class ModSpotStyle14StarShowHistoryListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {


    private Context mContext;
    private String sign;
    private boolean showFooter;

    private static final String TAG = "ModSpotStyle14StarShowH";
    /**
     * Shared by every instance of this adapter; rows are matched against these sentinels by
     * reference, so their field values never matter.
     */
    private static final LiveRoomContentStyle14Bean HEADER = new LiveRoomContentStyle14Bean();
    private static final LiveRoomContentStyle14Bean FOOTER = new LiveRoomContentStyle14Bean();

    /**
     * Public so other code can refer to the same hint sentinel; only reference equality with list
     * items is used here.
     */
    public static final LiveRoomContentStyle14Bean HINT = new LiveRoomContentStyle14Bean();
    /**
     * Single header view created up front; callers fill it through getHeaderView, and every header
     * holder wraps this same instance.
     */
    private ModSpotStyle14HistoryItemHeaderView mHeaderView;
    private final View mFooterView;
    /**
     * View type numbers for the three sentinel rows; any other row falls back to the base class's
     * view type.
     */
    private int TYPE_HEADER = 23;
    private int TYPE_FOOTER = 24;
    private int TYPE_HINT = 25;
    private int imgWidth = 0;
    private int imgHeight = 0;


    protected Map<String, String> module_data;
    /**
     * Stays true until the first appendData, so footer requests made before any data exists are
     * only remembered.
     */
    private boolean needDelayInsertFooter = true;

    public ModSpotStyle14StarShowHistoryListAdapter(Context context) {
        super(context);
        mContext = context;
        sign = "spot";
        module_data = ConfigureUtils.getModuleData(sign);
        // Half of the width left after 39dp is subtracted, used as a square card image; e.g. WIDTH
        // 1080 with 39dp equal to 117px gives (1080 - 117) / 2 = 481.
        imgWidth = (Variable.WIDTH - SizeUtils.dp2px(39f)) / 2;
        imgHeight = imgWidth;

        mHeaderView = new ModSpotStyle14HistoryItemHeaderView(mContext);
        mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        mFooterView = View.inflate(mContext, R.layout.spot14_history_item_footer, null);
        // The footer's subscribe button forwards to the hosting activity, so the context passed in
        // must be a ModSpotStyle14LivePlayActivity or the click throws ClassCastException.
        final TextView subscribeInFooter = mFooterView.findViewById(R.id.tv_subscription_action_in_footer);
        Drawable drawable = ShapeUtil.getDrawable(Util.dip2px(12), 0, Util.dip2px(1), Color.parseColor("#FFFF3B42"));
        subscribeInFooter.setBackground(drawable);
        subscribeInFooter.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                ((ModSpotStyle14LivePlayActivity) mContext).doSubscribe();
            }
        });
    }

    public void setShowFooter(boolean showFooter) {
        // Before the first append the list has no content rows yet, so only the flag is kept;
        // appendData applies it later.
        if (needDelayInsertFooter) {
            this.showFooter = showFooter;
        } else {
            this.showFooter = showFooter;
            if (showFooter) {
                // The contains checks keep the footer in the list at most once, even if this is
                // called repeatedly with the same value.
                if (!items.contains(FOOTER)) {
                    items.add(FOOTER);
                    notifyItemInserted(items.size());
                    LogUtil.i(TAG, "insert footer");
                }
            } else {
                if (items.contains(FOOTER)) {
                    items.remove(FOOTER);
                    notifyItemRemoved(items.size());
                    LogUtil.i(TAG, "remove footer");
                }
            }
        }

    }

    @Override
    public void appendData(ArrayList data) {
        // From here on, setShowFooter changes the list at once instead of deferring.
        needDelayInsertFooter = false;
        // Adds the header when the list is empty or its first row is not the header sentinel, so
        // only the first batch gets it; the hint follows only when the hosting activity reports a
        // review-type room.
        if (items.size() <= 0 || items.get(0) != HEADER) {
            items.add(HEADER);
            if (((ModSpotStyle14LivePlayActivity) mContext).isReviewType()) {
                items.add(HINT);
            }
        }

        // Takes the footer out before new rows are added, so the new rows go above it instead of
        // after it.
        if (items.remove(FOOTER)) {
            notifyItemRemoved(items.size());
        }
        super.appendData(data);
        // Applies a footer request recorded before the first append, and puts a footer that was
        // already present back below the new content.
        if (showFooter) {
            // Puts the footer back at the end of the list.
            setShowFooter(true);
        }

    }

    @Override
    public RVBaseViewHolder getViewHolder(View v) {
        return new RVBaseViewHolder(v);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType,
                                               boolean realTimeVisibility) {
        RVBaseViewHolder holder;
        if (viewType == TYPE_HEADER) {
            // Each header holder wraps the one view made in the constructor.
            holder = new HeaderVH(mHeaderView);
        } else if (viewType == TYPE_FOOTER) {
            // The footer gets a fixed 95-unit height with 12 above and 15 below, applied to the
            // single shared footer view each time a footer holder is created.
            RecyclerView.LayoutParams layoutParams =
                    new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Util.toDip(95));
            layoutParams.topMargin = Util.toDip(12);
            layoutParams.bottomMargin = Util.toDip(15);
            mFooterView.setLayoutParams(layoutParams);
            holder = new FooterVH(mFooterView);
        } else if (viewType == TYPE_HINT) {
            // Hint and content rows are inflated fresh for each holder, unlike the header and
            // footer.
            View view = LayoutInflater.from(mContext).inflate(R.layout.spot14_history_item_not_home_hint, parent, false);
            holder = new HintVH(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.spot14_live_conent_item_layout, parent, false);
            holder = new RVBaseViewHolder(view);
        }
        return holder;
    }


    class HeaderVH extends RVBaseViewHolder {

        public HeaderVH(View itemView) {
            super(itemView);
        }
    }

    class FooterVH extends RVBaseViewHolder {

        public FooterVH(View itemView) {
            super(itemView);
        }
    }

    class HintVH extends RVBaseViewHolder {

        public HintVH(View itemView) {
            super(itemView);
        }
    }


    @Override
    public int getAdapterItemViewType(int position) {
        // Every row must be a LiveRoomContentStyle14Bean, because the cast happens before the
        // sentinel checks.
        LiveRoomContentStyle14Bean bean = (LiveRoomContentStyle14Bean) items.get(position);
        if (bean == HEADER) {
            return TYPE_HEADER;
        }
        if (bean == FOOTER) {
            return TYPE_FOOTER;
        }
        if (bean == HINT) {
            return TYPE_HINT;
        }
        return super.getAdapterItemViewType(position);
    }

    @Override
    public int getAdapterItemCount() {
        return super.getAdapterItemCount();
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position,
                                 boolean realTimeVisibility) {
        // The base binding runs first for every row, sentinels included; only content rows are
        // filled in below.
        super.onBindViewHolder(holder, position, realTimeVisibility);
        final LiveRoomContentStyle14Bean itemBean = (LiveRoomContentStyle14Bean) items.get(position);
        if (itemBean == null) {
            return;
        }
        int type = getAdapterItemViewType(position);
        if (type != TYPE_HEADER && type != TYPE_FOOTER && type != TYPE_HINT) {
            // item view
            ImageView spot11_starshow_item_img = (ImageView) holder.retrieveView(R.id.spot11_starshow_item_img);
            ImageView spot11_starshow_item_status = (ImageView) holder.retrieveView(R.id.spot11_starshow_item_status);
            TextView spot11_starshow_item_title = (TextView) holder.retrieveView(R.id.spot11_starshow_item_title);
            TextView spot11_starshow_item_num = (TextView) holder.retrieveView(R.id.spot11_starshow_item_num);
            TextView spot11_starshow_item_time = (TextView) holder.retrieveView(R.id.spot11_starshow_item_time);
            // The image's parent must be a ConstraintLayout for this cast; the square size
            // computed in the constructor is set on every bind.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) spot11_starshow_item_img.getLayoutParams();
            layoutParams.width = imgWidth;
            layoutParams.height = imgHeight;
            spot11_starshow_item_img.setLayoutParams(layoutParams);
            // Status "1", "2" and "3" select the preview, live and review tags; the literal is the
            // receiver of equals, so a null or other status hides the tag without throwing.
            if ("1".equals(itemBean.getLive_status())) {
                Util.setVisibility(spot11_starshow_item_status, View.VISIBLE);
                ThemeUtil.setImageResource(spot11_starshow_item_status, R.drawable.tag_preview);
            } else if ("2".equals(itemBean.getLive_status())) {
                Util.setVisibility(spot11_starshow_item_status, View.VISIBLE);
                ThemeUtil.setImageResource(spot11_starshow_item_status, R.drawable.tag_live);
            } else if ("3".equals(itemBean.getLive_status())) {
                Util.setVisibility(spot11_starshow_item_status, View.VISIBLE);
                ThemeUtil.setImageResource(spot11_starshow_item_status, R.drawable.tag_review);
            } else {
                Util.setVisibility(spot11_starshow_item_status, View.GONE);
            }

            Util.setText(spot11_starshow_item_title, itemBean.getTitle());

            // The raw count is converted leniently and then formatted; e.g. "12345" becomes 12345
            // and is shown as about 1.2 followed by the unit string.
            int clickCount = ConvertUtils.toInt(itemBean.getNum());
            String transformCount = "" + getTransformNum(clickCount);
            spot11_starshow_item_num.setText(transformCount);

            SpotUtil.loadImage(mContext, itemBean.getIndexpic(), spot11_starshow_item_img, imgWidth, imgHeight, 0);

            // publish_time is converted leniently, so null or non-numeric text does not abort
            // the bind.
            String formatDate = DataConvertUtil.afterFormatDate(ConvertUtils.toInt(itemBean.getPublish_time()));
            spot11_starshow_item_time.setText(formatDate);

            // The click opens the item's outlink with openLiveType "2" and isShowDetail "0",
            // passing the item's site id and status as liveType.
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("site_id", itemBean.getSite_id());
                    bundle.putString("openLiveType", "2");
                    bundle.putString("liveType", itemBean.getLive_status());
                    bundle.putString("isShowDetail", "0");

                    Go2Util.goTo(mContext, "", itemBean.getOutlink(), "", bundle);
                }
            });
        }
    }

    /**
     * Counts of 10000 or more are divided by 10000 and rounded to one place by ConvertUtils.round,
     * then the unit string resource is appended; counts from 0 to 9999 are shown as they are, and
     * negative counts as "0".
     */
    private String getTransformNum(int number) {
        String countStr;
        if (number >= 10000) {
            float num = (float) (number * 1.0 / 10000);
            countStr = ConvertUtils.round(num, 1) + ResourceUtils.getString(R.string.spot14_person_num_tv);
        } else {
            if (number >= 0) {
                countStr = number + "";
            } else {
                countStr = "0";
            }
        }
        return countStr;
    }

    /**
     * Gives callers the shared header view so they can fill its content outside the binding code.
     */
    public ModSpotStyle14HistoryItemHeaderView getHeaderView() {
        return mHeaderView;
    }

}
