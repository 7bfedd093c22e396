/*
 * Builds the live page in three steps: getModuleData copies the link's string parameters into
 * mxuParamsMap, getContentView puts a VideoPlayer and a ProgramFragment into the layout, and
 * loadDetail fetches the channel's detail to set the title and give the player its m3u8 address.
 * Both requests add "&id=" and channelId to a URL from api_data, and each answer fills its views
 * when it arrives. Subclasses change the page through the empty changeConfiguration and
 * needToHideTopView hooks.
 */
package com.zenbefen.android.factory.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The live detail page of the mix-media module: the channel's stream in the player over its
 * program list. The channel is the link's id (channelId); the page's api "live_detail" gives the stream
 * (m3u8) and name, and "live_program" the programs. Turning the device hands on to
 * changeConfiguration.
 */
public class ModMixMediaStyle3LiveDetailVideoFragment extends BaseSimpleFragment {
    protected String channelId;
    protected Map<String, String> mxuParamsMap = new HashMap<>();
    protected boolean mCanL2R = true;
    protected View program_layout;
    protected Fragment mLive2ProgramFragment;
    protected VideoPlayer mVideoPlayer;

    /** The link's parameters (the arguments' strings) as mxuParamsMap. */
    @Override
    protected void getModuleData() {
        super.getModuleData();
        Bundle bundle = getArguments();
        // A page opened without arguments keeps an empty map; only String values are copied, so
        // ints, booleans or parcelables in the bundle are left out.
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    mxuParamsMap.put(key, (String) value);
                }
            }
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.mix_media3_live_detail, null);
        // The player is made in code and added to the video_layout frame, so it exists before
        // loadDetail's answer calls setPlayBean on it.
        mVideoPlayer = new VideoPlayer(mContext);
        ((FrameLayout) view.findViewById(R.id.video_layout)).addView(mVideoPlayer);
        program_layout = view.findViewById(R.id.program_layout);
        mLive2ProgramFragment = new ProgramFragment();
        Bundle args = new Bundle();
        // The id is joined with "&", so the configured live_program URL must already carry a
        // query: "…/live_program?a=1" with channel 7 becomes "…/live_program?a=1&id=7".
        args.putString("url", ConfigureUtils.getUrl(api_data, "live_program") + "&id=" + channelId);
        mLive2ProgramFragment.setArguments(args);
        // commit only schedules the transaction, so the program list is created after this method
        // returns.
        getChildFragmentManager().beginTransaction().add(R.id.program_layout, mLive2ProgramFragment).commit();
        if (needToHideTopView()) {
            actionBar.setVisibility(View.GONE);
        }
        // The request runs last, after the view is built, because its answer looks up live_title
        // in this view.
        loadDetail(view);
        return view;
    }

    private void loadDetail(final View view) {
        DataRequestUtil.getInstance(mContext).request(ConfigureUtils.getUrl(api_data, "live_detail") + "&id=" + channelId, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // The answer is one JSON object; optString gives "" for a missing name or
                    // m3u8, so the title may show empty and the player may get an empty address.
                    JSONObject obj = new JSONObject(response);
                    ((TextView) view.findViewById(R.id.live_title)).setText(obj.optString("name"));
                    PlayBean playBean = new PlayBean();
                    playBean.setM3u8(obj.optString("m3u8"));
                    mVideoPlayer.setPlayBean(playBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The base class handles the change first, then the hook runs; here the hook does nothing.
        changeConfiguration(newConfig);
    }

    protected void changeConfiguration(Configuration newConfig) {
    }

    /** Whether the page shows without its title bar. */
    protected boolean needToHideTopView() {
        return false;
    }

    /** The channel's programs, one line each: time and title. */
    public static class ProgramFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            DataRequestUtil.getInstance(getContext()).request(getArguments().getString("url"), new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        // The answer is a JSON array with one object per program, and a row is
                        // added for each in the array's order.
                        JSONArray array = new JSONArray(response);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject p = array.getJSONObject(i);
                            TextView tv = new TextView(list.getContext());
                            tv.setPadding(Util.toDip(12), Util.toDip(8), Util.toDip(12), Util.toDip(8));
                            // Time and title are joined by two spaces, e.g. start "08:00" and
                            // theme "News" give "08:00  News".
                            tv.setText(p.optString("start") + "  " + p.optString("theme"));
                            list.addView(tv);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, null);
            // The list is returned empty and filled when the answer arrives.
            return list;
        }
    }
}
