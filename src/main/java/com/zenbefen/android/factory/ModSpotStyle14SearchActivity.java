/*
 * Spot search screen that replaces the action bar with a search box over a RecyclerViewLayout
 * list. The keyboard search action and the search icon both call startRefresh on the layout, which
 * has this activity as its load listener. onLoadMore builds a "live_spot_list" request from an
 * offset, a page size and the encoded keyword. A refresh starts at offset 0 and replaces the list;
 * a load-more starts after the current items and appends. Pull-to-load stays enabled only while
 * each response fills a whole page.
 */
package com.zenbefen.android.factory;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModSpotStyle14SearchListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * Acts as the list layout's data load listener, so paging and refreshes both come back through
 * onLoadMore.
 */
public class ModSpotStyle14SearchActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    private EditText spot6Search;
    private ImageView spot6SearchAction1;
    private ImageView spot6SearchCancel;
    private ImageView spot6SearchAction2;
    private TextView spot6SearchBack;

    private View mSearchView;
    private RecyclerViewLayout recyclerViewLayout;
    private ModSpotStyle14SearchListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list layout must exist before it is set as content. initListener depends on the
        // search views that initActionBar finds.
        initViews();
        setContentView(recyclerViewLayout);
        initListener();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Both colors come from the launch bundle; an absent value reads as 0, and 0 for the
        // background keeps the default styling.
        int searchActionBarBg = bundle.getInt("SearchActionBarBg");
        int searchActionBarTitleColor = bundle.getInt("SearchActionBarTitleColor");
        mSearchView = mLayoutInflater.inflate(R.layout.spot14_search_layout, null);
        // The action bar's own children are replaced by the inflated search bar.
        actionBar.removeAllViews();
        actionBar.addView(mSearchView);
        RelativeLayout rl_spot_search_layout = (RelativeLayout) mSearchView.findViewById(R.id.rl_spot6_search_layout);
        rl_spot_search_layout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        LinearLayout rl_spot_search = (LinearLayout) mSearchView.findViewById(R.id.rl_spot6_search);
        spot6Search = (EditText) mSearchView.findViewById(R.id.spot6_search_text);
        spot6SearchAction1 = (ImageView) mSearchView.findViewById(R.id.spot6_search_action1);
        spot6SearchAction2 = (ImageView) mSearchView.findViewById(R.id.spot6_search_action2);
        spot6SearchCancel = (ImageView) mSearchView.findViewById(R.id.spot6_search_cancel);
        spot6SearchBack = (TextView) mSearchView.findViewById(R.id.spot6_search_back);
        View search_line = (View) mSearchView.findViewById(R.id.search6_line);
        spot6SearchAction1.setVisibility(View.VISIBLE);
        spot6SearchAction2.setVisibility(View.GONE);
        spot6SearchBack.setVisibility(View.VISIBLE);
        search_line.setVisibility(View.VISIBLE);
        // The title color is only applied together with a custom background; if the bundle gives a
        // background but no title color, 0 is applied as the text color.
        if (searchActionBarBg != 0) {
            actionBar.setBackgroundColor(searchActionBarBg);
            rl_spot_search.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.spot14_search_white_bg));
            spot6SearchBack.setTextColor(searchActionBarTitleColor);
        }
    }

    private void getSearchData() {
        // Does not request directly: the refresh goes through the layout, which then calls
        // onLoadMore.
        recyclerViewLayout.startRefresh();
    }

    private void initViews() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        adapter = new ModSpotStyle14SearchListAdapter(mContext, sign);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        // Load-more stays off until a response returns a full page.
        recyclerViewLayout.setPullLoadEnable(false);
        recyclerViewLayout.showData(false);
    }

    private void initListener() {
        spot6Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cancel icon shows only while the box has text.
                if (s.length() > 0) {
                    spot6SearchCancel.setVisibility(View.VISIBLE);

                } else {
                    spot6SearchCancel.setVisibility(View.GONE);

                }
            }
        });
        spot6Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false leaves the
                // event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getSearchData();
                }
                return false;
            }
        });
        spot6SearchAction1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getSearchData();
            }
        });

        spot6SearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        spot6SearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clearing does nothing when the box is already empty; otherwise it empties the
                // text and hides the cancel icon.
                if (!Util.isEmpty(spot6Search.getText().toString())) {
                    spot6Search.setText("");
                    spot6SearchCancel.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        final String searchText = spot6Search.getText().toString();
        // An empty query shows a prompt toast and ends the loading state without sending any
        // request.
        if (Util.isEmpty(searchText)) {
            CustomToast.showToast(mContext, mContext.getResources().getString(R.string.live_text_search), 0);
            recyclerViewLayout.showData(false);
        } else {
            // Example: a refresh uses offset 0; a load-more with 20 items already shown uses
            // offset 20.
            int offset = 0;
            if (!isRefresh)
                offset = adapter.getAdapterItemCount();

            // Uri.encode escapes the keyword so spaces and symbols stay inside the "k" parameter.
            String url = ConfigureUtils.getUrl(api_data, "live_spot_list")
                    + "&offset=" + offset
                    + "&count=" + Variable.DEFAULT_COUNT
                    + "&k=" + Uri.encode(searchText);

            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        if (ValidateHelper.isValidData(mActivity, response, false)) {
                            ArrayList<SpotBean> searchList = SpotJsonUtil.getSpotList(response);
                            // No results on a refresh clears the list and shows the empty view. On
                            // a load-more it only shows a "no more data" toast and keeps the
                            // current items.
                            if (searchList.size() == 0) {
                                if (isRefresh) {
                                    adapter.clearData();
                                    recyclerViewLayout.showEmpty();
                                }
                                if (!isRefresh) {
                                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                }
                            } else {
                                if (isRefresh) {
                                    adapter.clearData();
                                }
                                // The search text goes to the adapter along with each batch of
                                // results.
                                adapter.setSearchText(searchText);
                                adapter.appendData(searchList);
                            }
                            // Example: if DEFAULT_COUNT items come back, more may exist and
                            // load-more is enabled; any fewer turns it off.
                            recyclerViewLayout.setPullLoadEnable(searchList.size() >= Variable.DEFAULT_COUNT);
                        } else {
                            // Invalid data is handled the same way as an empty result.
                            if (isRefresh) {
                                adapter.clearData();
                                recyclerViewLayout.showEmpty();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after success, empty results or an exception alike, so the list
                        // always leaves its loading state.
                        recyclerViewLayout.showData(false);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // A network error shows the failure view, plus a connection toast when the
                    // device is offline.
                    recyclerViewLayout.showFailure();
                    if (!Util.isConnected()) {
                        showToast(R.string.error_connection, 100);
                    }
                }
            });
        }
    }

}
