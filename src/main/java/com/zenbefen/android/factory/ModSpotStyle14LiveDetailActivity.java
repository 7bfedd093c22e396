/*
 * Builds the player, the horizontal angle list and the comment box first, then requests the spot's
 * detail; only a valid answer fills the page, and the retry text asks again. setDetail turns each
 * live info into a PlayBean, plays the first, and only then builds the three tabs, since the chat
 * tab needs the status and the live tab the player. The comment box is visible only while the chat
 * tab is selected, and a posted comment makes that tab fetch again. The player follows the
 * activity's pause, resume and destroy.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModSpotStyle14VisualAngleAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.fragment.ModSpotStyle14DetailChatFragment;
import com.zenbefen.android.factory.fragment.ModSpotStyle14DetailLiveFragment;
import com.zenbefen.android.factory.fragment.ModSpotStyle14DetailRecommendFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ModSpotStyle14ShowHostChatEditBox;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The live detail page of a spot that is not a live broadcast (style "2" opens the live play
 * page): the spot's detail (get_detail_plus, the bundle's id) with its title and status, its
 * first stream on the player, its streams as visual angles (a tap plays that one), and the live,
 * chat and recommend tabs. On the chat tab the comment box sends a comment
 * (tuwenol_comment_create) and the chat fetches it.
 */
public class ModSpotStyle14LiveDetailActivity extends BaseSimpleActivity implements ModSpotStyle14ShowHostChatEditBox.ChatMessageSendListener {
    /** Status texts by time_status: 0 notice, 1 live, 2 review. */
    private static final int[] STATUS = {R.string.spot14_item_notice_tv, R.string.spot14_item_live_tv, R.string.spot14_item_record_tv};
    /**
     * The spot id from the bundle; used in the detail address, for the tabs and as the comment's
     * topic_id.
     */
    private String id;
    private View contentView;
    private VideoPlayerBase videoPlayer;
    private ModSpotStyle14VisualAngleAdapter angleAdapter;
    /**
     * Kept so sendMessage can refresh the chat and the pager listener can tell the chat tab apart;
     * null until setDetail runs.
     */
    private ModSpotStyle14DetailChatFragment chatFragment;
    private ModSpotStyle14ShowHostChatEditBox chatBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = bundle.getString("id");
        setContentView(R.layout.spot14_live_detail_layout);
        initBaseViews();
        contentView = findViewById(R.id.spot14_live_detail_view);
        videoPlayer = new VideoPlayerBase(this);
        ((FrameLayout) findViewById(R.id.spot14_live_detail_video)).addView(videoPlayer);
        // Given the page's own player, so choosing an angle changes this page's video rather than
        // opening another.
        angleAdapter = new ModSpotStyle14VisualAngleAdapter(this, videoPlayer);
        RecyclerView angles = (RecyclerView) findViewById(R.id.spot14_live_detail_angles);
        angles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        angles.setAdapter(angleAdapter);
        chatBox = (ModSpotStyle14ShowHostChatEditBox) findViewById(R.id.spot14_live_detail_chat_box);
        chatBox.setListener(this);
        // The retry runs the same request as the first load, including showing the progress view
        // again.
        mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                getDetailData();
            }
        });
        getDetailData();
    }

    private void getDetailData() {
        // Swaps the content for the progress view on every call, so a retry starts from the
        // loading state.
        showProgressView(false, contentView);
        // The id is appended straight onto the configured get_detail_plus value, with no key added
        // here.
        String url = ConfigureUtils.getUrl(ConfigureUtils.getMultiValue(api_data, "get_detail_plus", "") + id);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only a valid data part fills the page; an invalid one, or a parse exception,
                    // falls through to the failure view below.
                    if (ValidateHelper.isHogeValidData(mActivity, JsonUtil.parseJsonBykey(obj, "data"), JsonUtil.parseJsonBykey(obj, "error_code"), false)) {
                        showContentView(false, contentView);
                        // getSpotDetail is given the data object itself, not the whole answer.
                        setDetail(SpotJsonUtil.getSpotDetail(obj.getJSONObject("data"), true));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached both for an invalid answer and after a thrown exception, since the
                // success path returns early.
                showLoadingFailureContainer(false, contentView);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showLoadingFailureContainer(false, contentView);
            }
        });
    }

    private void setDetail(SpotBean spot) {
        Util.setText((TextView) findViewById(R.id.spot14_live_detail_title), spot.getTitle());
        int status = spot.getTime_status();
        // time_status indexes STATUS; a value outside 0 to 2, e.g. 3 or -1, shows an empty status
        // instead of throwing.
        Util.setText((TextView) findViewById(R.id.spot14_live_detail_status), status >= 0 && status < STATUS.length ? getString(STATUS[status]) : "");
        ArrayList<PlayBean> streams = new ArrayList<>();
        for (SpotLiveInfo info : spot.getSpot_live_infos()) {
            PlayBean bean = new PlayBean();
            bean.setTitle(info.getTitle());
            // The info's url wins when set; otherwise the play stream's hls address is used. With
            // an empty url and no stream the empty url is kept.
            bean.setM3u8(!Util.isEmpty(info.getUrl()) || info.getPlay_stream() == null ? info.getUrl() : info.getPlay_stream().getHls());
            streams.add(bean);
        }
        // Appended, not replaced; setDetail runs once per successful detail request.
        angleAdapter.appendData(streams);
        // A spot without streams leaves the player empty instead of throwing on get(0).
        if (!streams.isEmpty()) {
            videoPlayer.setPlayBean(streams.get(0));
        }
        // Created here, once the status is known, and kept so the pager and sendMessage work on
        // this exact instance.
        chatFragment = ModSpotStyle14DetailChatFragment.newInstance(sign, id, status);
        // The order must match the spot14_live_detail_tabs array, since getPageTitle reads titles
        // by the same position; the live tab shares the page's player.
        final List<Fragment> tabs = Arrays.<Fragment>asList(ModSpotStyle14DetailLiveFragment.newInstance(sign, id, videoPlayer, false),
                chatFragment, ModSpotStyle14DetailRecommendFragment.newInstance(sign, id));
        final String[] titles = getResources().getStringArray(R.array.spot14_live_detail_tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.spot14_live_detail_pager);
        // getItem hands out the prebuilt instances in tabs rather than creating fragments.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // the comment box belongs to the chat tab
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Compared by identity with the kept chat fragment, so the box follows the chat
                // tab whatever its position.
                Util.setVisibility(chatBox, tabs.get(position) == chatFragment ? View.VISIBLE : View.GONE);
            }
        });
        ((TabLayout) findViewById(R.id.spot14_live_detail_tabs)).setupWithViewPager(pager);
    }

    /** A comment needs a login; once posted, the chat fetches it. */
    @Override
    public void sendMessage(String text) {
        // An empty token counts as logged out: the login page opens and the typed text is not
        // sent.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(sign, null);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", text);
        params.put("topic_id", id);
        // Marks the post as a comment on the topic given by the spot id.
        params.put("type", "comment");
        mDataRequestUtil.post(ConfigureUtils.getUrl(api_data, "tuwenol_comment_create"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    // Only a valid answer makes the chat fetch again.
                    chatFragment.getChatData();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
            }
        }, params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is not tied to the activity's lifecycle on its own, so pause, resume and
        // destroy are each passed on.
        videoPlayer.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayer.onDestroy();
    }
}
