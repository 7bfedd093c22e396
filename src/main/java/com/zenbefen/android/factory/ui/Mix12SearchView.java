/*
 * Builds a search header that can also show a rotating cloud of hot search words fetched from the
 * server. The constructor only inflates the layout, and hides the hot-word parts when they are not
 * enabled. setData supplies the API map, triggers the word fetch and wires the click listeners, so
 * nothing responds to taps before it is called. Tapping a word stops the cloud, pulses the tapped
 * view, then opens the search page with that word and restarts the cloud. The prompt text and
 * arrow toggle the cloud, and reopening it may refresh the words.
 */
package com.zenbefen.android.factory.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModMixListStyle12SearchKeysAdapter;
import com.zenbefen.android.factory.constant.IOnTouchListener;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.tagcloudlib.view.TagCloudView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModMixListStyle12JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Map;

public class Mix12SearchView extends LinearLayout {

    private Context context;
    private String sign;
    private Map<String, String> module_data;
    private Map<String, String> api_data;
    private LinearLayout mSearchLayout;
    private ImageView mRobotImg;
    private TextView mHotkeysTv;//热门关键词提示语
    private ImageView mHotkeysIcon;
    private TagCloudView tagCloudView;
    private ModMixListStyle12SearchKeysAdapter tagsAdapter;

    /**
     * Time of the last successful word fetch, in milliseconds. It starts at zero, so the first
     * setAdapterData call always fetches.
     */
    private long lastRefreshTime;//上次数据刷新时间
    ArrayList<String> datas;

    /**
     * module_data must be non-null. sign is read from its sign entry, and the map is kept for
     * later lookups of the search and robot links.
     */
    public Mix12SearchView(Context context, String tag_id, Map<String, String> module_data) {
        super(context);
        this.context = context;
        this.module_data = module_data;
        this.sign = module_data.get("sign");
        initView(tag_id);
    }

    private void initView(String tag_id) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mix12_list_search, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Variable.WIDTH, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        tagCloudView = (TagCloudView) view.findViewById(R.id.tag_cloud);
        mHotkeysTv = (TextView) view.findViewById(R.id.hotkeys_tv);
        mHotkeysIcon = (ImageView) view.findViewById(R.id.hotkeys_icon);
        mSearchLayout = (LinearLayout) view.findViewById(R.id.search_layout);
        mRobotImg = (ImageView) view.findViewById(R.id.robot_img);
        addView(view);
        // The hot-word cloud, its prompt, its arrow and the robot image stay visible only when
        // tag_id contains the text showSearchHot=1. Because tag_id is read with contains, it must
        // not be null.
        if (!tag_id.contains("showSearchHot=1")) {
            Util.setVisibility(tagCloudView, View.GONE);
            Util.setVisibility(mHotkeysTv,  View.GONE);
            Util.setVisibility(mHotkeysIcon,  View.GONE);
            Util.setVisibility(mRobotImg,  View.GONE);
        }
    }

    /**
     * Scales the tapped word up by 0.8 and back on both axes, for example 1.0 to 1.8 to 1.0, over
     * 500 ms at a steady rate.
     */
    private void goSearch(View tiem, final String value) {
        float scaleX = tiem.getScaleX();
        float scaleY = tiem.getScaleY();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(tiem, View.SCALE_X, scaleX, scaleX + 0.8f, scaleX);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(tiem, View.SCALE_Y, scaleY, scaleY + 0.8f, scaleY);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleYAnimator, scaleXAnimator);
        set.setDuration(500);
        set.setInterpolator(new LinearInterpolator());
        set.start();
        // Navigation waits the same 500 ms so the pulse can finish first. The word goes to the
        // configured search page under search_text, and the cloud, which the click handler
        // stopped, is started again.
        tiem.postDelayed(new Runnable() {
            @Override
            public void run() {
                String link = ConfigureUtils.getMultiValue(module_data, "attrs/searchSign", "");
                Bundle bundle = new Bundle();
                bundle.putString("search_text", value);
                Go2Util.goTo(context, null, link, null, bundle);
                tagCloudView.start();
            }
        }, 500);
    }

    /**
     * api_data must be stored first, since setAdapterData reads the hot-word URL from it. Each
     * call also replaces the click listeners on the search bar, the robot image, the prompt and
     * the arrow.
     */
    public void setData(Map<String, String> api_data) {
        this.api_data = api_data;
        setAdapterData();
        setListener();
    }

    public void setTouchListener(IOnTouchListener touchListener) {
        tagCloudView.setTouchListener(touchListener);
    }

    public void setAdapterData() {
        // Fetches at most once per 60 seconds. With the last success at 10,000 ms, a call at
        // 50,000 ms is skipped and a call at 75,000 ms requests again. A reply that fails
        // validation leaves lastRefreshTime as it was, so the next call fetches again.
        if (System.currentTimeMillis() - lastRefreshTime > 60000) {
            String url = ConfigureUtils.getUrl(api_data, "get_home_hot_words");
            DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String responses) {
                    // A reply that fails validation hides the hot-word parts through
                    // hotkeysIsEmpty.
                    if (!ValidateHelper.isValidData(context, responses, false)) {
                        hotkeysIsEmpty();
                    } else {
                        lastRefreshTime = System.currentTimeMillis();
                        datas = ModMixListStyle12JsonUtil.getHotKeysList(responses);
                        // The first good reply creates the adapter, attaches it and starts the
                        // cloud with its entry animation. Later replies only swap the word list
                        // inside the existing adapter.
                        if (tagsAdapter == null) {
                            tagsAdapter = new ModMixListStyle12SearchKeysAdapter(datas);
                            tagCloudView.setAdapter(tagsAdapter);
                            tagCloudView.startWithAnimation();
                        } else {
                            tagsAdapter.setDataSet(datas);
                        }
                        // The word click listener is set again on every good reply. A click passes
                        // the word and the tapped item, which is cast to View.
                        tagsAdapter.setOnItemClickListener(new DoNextListener() {
                            @Override
                            public void doNext(String data, Object where) {
                                View tiem = (View) where;
                                tagCloudView.stop();
                                goSearch(tiem, data);
                            }
                        });
                    }
                }
            }, null);
        }
    }

    /**
     * The search bar and the robot image read their links from the module configuration at click
     * time, each defaulting to an empty link. The prompt text and the arrow share the same toggle.
     */
    private void setListener() {
        mSearchLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                String link = ConfigureUtils.getMultiValue(module_data, "attrs/searchSign", "");
                Go2Util.goTo(context, null, link, null, null);
            }
        });
        mRobotImg.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                String urlLink = ConfigureUtils.getMultiValue(module_data, "attrs/robotUrl", "");
                Go2Util.goTo(context, null, urlLink, null, null);
            }
        });
        mHotkeysTv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                updateState();
            }
        });
        mHotkeysIcon.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                updateState();
            }
        });
    }

    /**
     * Toggles the cloud. Closing it switches the prompt and arrow to their open state. Opening it
     * switches them to the pick-up state and calls setAdapterData, which refetches only if 60
     * seconds have passed.
     */
    private void updateState() {
        if (tagCloudView.getVisibility() == View.VISIBLE) {
            tagCloudView.setVisibility(View.GONE);
            mHotkeysTv.setText(ResourceUtils.getString(R.string.mix12_open_hotkeys));
            ThemeUtil.setImageResource(mHotkeysIcon, R.drawable.mix12_search_down);
        } else {
            tagCloudView.setVisibility(View.VISIBLE);
            mHotkeysTv.setText(ResourceUtils.getString(R.string.mix12_pickup_hotkeys));
            ThemeUtil.setImageResource(mHotkeysIcon, R.drawable.mix12_search_up);
            setAdapterData();
        }
    }

    /**
     * Only collapses a cloud that is open; a hidden cloud is left alone, so repeated calls change
     * nothing.
     */
    public void hideHotKeys() {
        if (tagCloudView.getVisibility() == View.VISIBLE) {
            tagCloudView.setVisibility(View.GONE);
            mHotkeysTv.setText(ResourceUtils.getString(R.string.mix12_open_hotkeys));
            ThemeUtil.setImageResource(mHotkeysIcon, R.drawable.mix12_search_down);
        }
    }

    /**
     * 热门关键词为空时隐藏
     */
    private void hotkeysIsEmpty() {
        // The robot image is not hidden here, unlike in initView.
        try {
            Util.setVisibility(tagCloudView, View.GONE);
            Util.setVisibility(mHotkeysTv, View.GONE);
            Util.setVisibility(mHotkeysIcon, View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
