/*
 * Shows a horizontal strip of subscription entries inside a LinearLayout, configured from a module
 * data map. The constructor reads the manage link, the "more" link and the label text, then
 * inflates the layout, wires a horizontal RecyclerView to the subscribe adapter and sets the
 * manage button listener. Callers push entries through updateData, which appends a trailing "查看更多"
 * entry before handing the list to the adapter; the other public setters just forward to the
 * adapter. The manage button opens the manage page, going through login first when no user token
 * is set.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModMixListStyle12SubscribeAdapter;
import com.zenbefen.android.factory.bean.Mix12SubscribeListBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 融合首页订阅样式
 */

public class ModMixListSubscribeView extends LinearLayout {

    private Context context;
    private String sign;
    private RecyclerView mRecyclerView;
    private final String mFuseOutLink;//管理订阅页面的OutLink
    /**
     * Passed to the adapter when it is created; it is not used anywhere else in this class.
     */
    private final String mMoreFuseLink;
    private TextView mManageSubscribe;
    private ArrayList<Mix12SubscribeListBean> mList;
    private ModMixListStyle12SubscribeAdapter mAdapter;
    private Map<String, String> module_data;
    private TextView recomment_subscribe;
    private String recommendedFusion;
    private ImageView recomment_subscribe_img;
    private RelativeLayout parent_layout;
    private boolean showTopPosImage;

    public ModMixListSubscribeView(Context context, Map<String, String> module_data, String sign) {
        super(context);
        this.context = context;
        this.sign = sign;
        this.module_data = module_data;
        // All three values are read before initView because assignView uses recommendedFusion and
        // mMoreFuseLink; missing keys give an empty link.
        this.mFuseOutLink = ConfigureUtils.getMultiValue(module_data, "attrs/fuseOutLink", "");
        this.mMoreFuseLink = ConfigureUtils.getMultiValue(module_data, "attrs/moreFuseLink", "");
        this.recommendedFusion = ConfigureUtils.getMultiValue(module_data, "attrs/recommendedFusion", "推荐融合号");
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied before the view is added to this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.mix2_subscribe_layout, null);
        addView(view);
        assignView(view);
    }

    /**
     * Passing true swaps the text label for the image header, shortens the manage text, drops the
     * padding and sets a white background; passing false only stores the flag and does not restore
     * the earlier look.
     */
    public void showTopPosImage(boolean showTopPosImage) {
        this.showTopPosImage = showTopPosImage;
        if (showTopPosImage && recomment_subscribe != null && recomment_subscribe_img != null) {
            recomment_subscribe.setVisibility(GONE);
            recomment_subscribe_img.setVisibility(VISIBLE);
            mManageSubscribe.setText("管理");
            parent_layout.setPadding(0, 0, 0, 0);
            parent_layout.setBackgroundColor(Color.WHITE);
        }
    }

    private void assignView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.subscribe_recycler);
        mManageSubscribe = (TextView) view.findViewById(R.id.manage_subscribe);
        recomment_subscribe = (TextView) view.findViewById(R.id.recomment_subscribe);
        recomment_subscribe.setText(recommendedFusion);
        recomment_subscribe_img = (ImageView) view.findViewById(R.id.recomment_subscribe_img);
        parent_layout = (RelativeLayout) view.findViewById(R.id.parent_layout);
        LinearLayoutManager manager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        // The adapter gets the sign, the "more" link and this class's name.
        mAdapter = new ModMixListStyle12SubscribeAdapter(context, sign, mMoreFuseLink, getClass().getName());
        mRecyclerView.setAdapter(mAdapter);
        // Nested scrolling is turned off, so the strip does not take part in nested scrolling with
        // an enclosing scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        //设置RecyclerView的间距
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the last adapter position gets a 10dp right offset, so the final card is
                // not flush with the edge; all other items keep zero offsets.
                int position = parent.getChildAdapterPosition(view);
                if (position == mAdapter.getItemCount() - 1) {
                    outRect.right = SizeUtils.dp2px(10);
                }
            }
        });
        setListener();
    }

    public void setSubscribeCallBack(DoNextListener doNextListener) {
        mAdapter.setSubscribeCallBack(doNextListener);
    }

    private Mix12SubscribeListBean getMoreBean() {
        Mix12SubscribeListBean bean = new Mix12SubscribeListBean();
        bean.setTitle("查看更多");
        return bean;
    }

    /**
     * The caller's list itself is modified: each call appends one more entry to it. A null list
     * throws when add is called.
     */
    public void updateData(ArrayList<Mix12SubscribeListBean> List) {
        mList = List;
        mList.add(getMoreBean());
        mAdapter.setData(mList);
    }

    public void setNecessaryData(int position, boolean needRefresh) {
        mAdapter.setNecessaryData(position, needRefresh);
    }

    private void setListener() {
        mManageSubscribe.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // An empty token means no user is logged in. A successful login opens the same
                // manage link; cancelling does nothing.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(context)
                            .goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context mContext) {
                                    Go2Util.goTo(context, "",
                                            Go2Util.join(mFuseOutLink, "", null), "", null);
                                }

                                @Override
                                public void onLoginCancel(Context mContext) {

                                }
                            });
                } else {
                    Go2Util.goTo(context, "",
                            Go2Util.join(mFuseOutLink, "", null), "", null);
                }
            }
        });
    }
}
