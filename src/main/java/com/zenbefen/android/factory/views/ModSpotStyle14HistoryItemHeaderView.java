/*
 * Shows a host's avatar, name, subscriber count and brief, with a subscribe button and a toggle
 * that expands or collapses the brief. Construction inflates the layout and wires both click
 * handlers. updateDesc fills the fields from a room description bean. refreshSubscribeStatus
 * reveals the button and hands it to the hosting activity. The view's context must implement
 * SubscribeStyle14Callback, and refreshSubscribeStatus also needs it to be a
 * ModSpotStyle14LivePlayActivity.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSpotStyle14LivePlayActivity;
import com.zenbefen.android.factory.beans.LiveRoomDescStyle14Bean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

public class ModSpotStyle14HistoryItemHeaderView extends ConstraintLayout {

    private ImageView mIvAvatar;
    private TextView mTvHostSubscribeCount;
    private TextView mTvHostInfo;
    private TextView mTvSubscribeAction;
    private SubscribeStyle14Callback mSubscribeCallback;
    private TextView mTvHostName;

    public ModSpotStyle14HistoryItemHeaderView(Context context) {
        super(context);
        init();
    }

    public ModSpotStyle14HistoryItemHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public ModSpotStyle14HistoryItemHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Class.cast throws ClassCastException when the context does not implement
        // SubscribeStyle14Callback, so the view can only be built inside such a host.
        mSubscribeCallback = (SubscribeStyle14Callback) SubscribeStyle14Callback.class.cast(getContext());
        View.inflate(getContext(), R.layout.spot14_history_item_header, this);
        mIvAvatar = findViewById(R.id.iv_host_avatar);
        mTvHostSubscribeCount = findViewById(R.id.tv_host_subscribe_count);
        mTvHostInfo = findViewById(R.id.tv_host_info);
        mTvHostName = findViewById(R.id.tv_host_name);
        mTvSubscribeAction = findViewById(R.id.tv_history_host_subscription_action);
        // Taps on the subscribe button go straight to the host's doSubscribe.
        mTvSubscribeAction.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                mSubscribeCallback.doSubscribe();
            }
        });
        final ImageView ivHostInfoExpand = findViewById(R.id.iv_host_info_expand);
        // Both Drawable instances are kept so the click handler can tell the current state by
        // comparing getDrawable against them by reference.
        final Drawable down = getResources().getDrawable(R.drawable.spot14_info_expand);
        final Drawable up = getResources().getDrawable(R.drawable.spot14_host_info_collapse);
        ivHostInfoExpand.setImageDrawable(down);

        ivHostInfoExpand.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // When the expand icon is showing, the brief opens to unlimited lines and the
                // collapse icon is shown; otherwise it returns to one line. For example, the first
                // tap shows up with MAX_VALUE lines and the second restores down with 1 line.
                if (ivHostInfoExpand.getDrawable() == down) {
                    ivHostInfoExpand.setImageDrawable(up);
                    mTvHostInfo.setMaxLines(Integer.MAX_VALUE);
                } else {
                    ivHostInfoExpand.setImageDrawable(down);
                    mTvHostInfo.setMaxLines(1);
                }
            }
        });
    }
    /**
     * 刷新是否订阅的状态
     */
    public void refreshSubscribeStatus() {
        // The button becomes visible, then the activity is given the view through
        // setSubscribeActionViewWildly.
        mTvSubscribeAction.setVisibility(VISIBLE);
        ((ModSpotStyle14LivePlayActivity) getContext()).setSubscribeActionViewWildly(mTvSubscribeAction);
    }

    public void updateDesc(LiveRoomDescStyle14Bean roomDescBean) {
        mTvHostName.setText(roomDescBean.getName());
        mTvHostInfo.setText(roomDescBean.getBrief());
        // num must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise. The formatted count follows the 订阅 prefix.
        mTvHostSubscribeCount.setText("订阅" + getTransformNum(Integer.parseInt(roomDescBean.getNum())));
        // The avatar is requested at 50dp in both width and height.
        SpotUtil.loadImage(getContext(), roomDescBean.getIndexpic(), mIvAvatar, Util.toDip(50), Util.toDip(50), 0);
    }

    /**
     * 数量转换，大于1W
     *
     * @param number room中num值
     * @return 显示的处理过的数字形式
     */
    private String getTransformNum(int number) {
        String countStr = "";
        // For example, 12345 becomes 1.2345, which is passed to ConvertUtils.round with 1, and the
        // spot14_person_num_tv string is appended. 9999 stays "9999", and any negative count shows
        // "0".
        if (number >= 10000) {
            countStr = ConvertUtils.round((float) (number * 1.0 / 10000.0), 1) + ResourceUtils.getString(R.string.spot14_person_num_tv);
        } else if (number >= 0) {
            countStr = number + "";
        } else {
            countStr = "0";
        }
        return countStr;
    }
}
