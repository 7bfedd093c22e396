/*
 * Shows a photo set as swipeable pages. onCreate reads the set's id, builds the presenter and
 * share helper, inflates the subclass's layout, wires the views and then requests the set. Results
 * come back through the IDetailView callbacks this class implements: onDetailData parses the JSON
 * and either shows the failure view or calls showSuccessPage. That method stores the bean and the
 * picture count, which the pager adapter reads, then shows picture 0 and the comment count and
 * asks for related data. Subclasses give the layout and fill the empty hooks for the share menu,
 * like, favor, related data and share bundles.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.simpleutil.NewsDetailPresenter;
import com.zenbefen.android.factory.simpleutil.NewsDetailSimpleUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle13;
import com.zenbefen.android.util.ConvertUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The base of the photo set pages: fetches the set ("id" of the bundle), pages through its
 * pictures, each with its caption and "n" of the count, and keeps how many were seen. A tap on the
 * caption opens it to its whole height and closes it again. A failed request shows the failure
 * view; a tap on it asks again.
 */
public abstract class PhotosDetailSimpleBaseActivity extends BaseSimpleActivity implements NewsDetailPresenter.IDetailView {
    /**
     * contentId comes from the bundle's "id" and is appended to the detail URL and passed to
     * sharing.
     */
    protected String contentId, channelTag;
    protected PhotosBean bean;
    protected NewsDetailPresenter mNewsDetailPresenter;
    protected NewsDetailSimpleUtil mNewsDetailSimpleUtil;
    protected NewsDetailBottomStyle13 detailBottomView;
    protected LinearLayout mShareImgLayout;
    protected ImageView mRightMenuImg;
    protected ViewPager mViewPager;
    protected TextView mBrief, mIndex, mIndexTotal;
    protected View mBriefLayout, mRequestLayout, mLoadingFailureLayout;
    /**
     * In this class praiseStatus only ever goes from false to true, so a like is sent at most once
     * per page instance. briefOpen chooses between the two caption heights.
     */
    protected boolean praiseStatus, shareFollowIsComment, isFavor, briefOpen;
    /** Space kept under the caption (0: the pages' default). */
    protected int bottomLayout;
    /** The number of pictures, and how many of them were seen. */
    protected int size, watchedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentId = bundle.getString("id");
        // Runs before the views are built, so a subclass's initView can already read the config
        // flags.
        initModuleData();
        // The activity is passed as the IDetailView, so the presenter's results arrive in this
        // class's callbacks.
        mNewsDetailPresenter = new NewsDetailPresenter(this, this);
        mNewsDetailSimpleUtil = new NewsDetailSimpleUtil(this);
        // The subclass layout must contain every id looked up in initView, or the listener setup
        // there fails on a null view.
        setContentView(getLayoutInflater().inflate(getResId(), null));
        initView();
        // The request goes last because its callbacks touch the views bound in initView.
        getDetailData();
    }

    protected void initModuleData() {
        // A missing attribute falls back to "0", which gives false.
        shareFollowIsComment = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shareFollowIsComment", "0"));
    }

    protected abstract int getResId();

    protected void initView() {
        mRequestLayout = findViewById(R.id.request_layout);
        mLoadingFailureLayout = findViewById(R.id.loading_failure_layout);
        mViewPager = (ViewPager) findViewById(R.id.photo_pager);
        mBriefLayout = findViewById(R.id.photo_brief_layout);
        mBrief = (TextView) findViewById(R.id.photo_brief);
        mIndex = (TextView) findViewById(R.id.photo_index);
        mIndexTotal = (TextView) findViewById(R.id.photo_index_total);
        detailBottomView = (NewsDetailBottomStyle13) findViewById(R.id.detail_bottom_layout);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentData(position);
            }
        });
        mBrief.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state and applies the matching height, so taps alternate
                // between open and closed.
                briefOpen = !briefOpen;
                setBriefHeight();
            }
        });
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The failure view is swapped for the loading view before the retry, so every tap
                // sends a new request.
                mLoadingFailureLayout.setVisibility(View.GONE);
                mRequestLayout.setVisibility(View.VISIBLE);
                getDetailData();
            }
        });
        detailBottomView.getLike().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is null until the set has loaded, so taps before then do nothing.
                if (bean != null && !praiseStatus) {
                    praiseStatus = true;
                    onLikeQuickCommentActn(getString(R.string.news_detail13_like_tip), false);
                }
            }
        });
        detailBottomView.getFavor().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    // The flag is flipped first, so onFavorAction receives the new state: true
                    // means add.
                    isFavor = !isFavor;
                    onFavorAction(isFavor);
                }
            }
        });
        detailBottomView.getShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom bar uses getBottomShareBundle and the menu uses getShareBundle, so
                // subclasses can give each entry point its own extras.
                mNewsDetailSimpleUtil.goShareActivity(sign, bean, contentId, false, getBottomShareBundle());
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Here addShareMenu does nothing; a subclass override decides whether the menu is really
        // added.
        addShareMenu(false);
    }

    protected void addShareMenu(boolean realAdd) {
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // Id 11 is the share menu. It is ignored until the set has loaded, and other ids fall
        // through to the base handling.
        if (mid == 11 && bean != null) {
            mNewsDetailSimpleUtil.goShareActivity(sign, bean, contentId, false, getShareBundle());
            return;
        }
        super.onMenuClick(mid, v);
    }

    /** The set at the config's publish/tuji_detail_url with the id. */
    protected void getDetailData() {
        // The id is joined with "&", so the configured URL must already carry a query string.
        mNewsDetailPresenter.getDetailDataOutDB(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/tuji_detail_url") + "&id=" + contentId);
    }

    protected void getRelateData() {
    }

    protected Bundle getShareBundle() {
        return new Bundle();
    }

    protected Bundle getBottomShareBundle() {
        return new Bundle();
    }

    /** The opened caption's height. */
    protected int getBriefHeight() {
        // The line count plus one spare line, e.g. 40 px lines and 6 lines of text give 40 * 7 =
        // 280 px.
        return mBrief.getLineHeight() * (mBrief.getLineCount() + 1);
    }

    /** The closed caption's height. */
    protected int getBriefDefaultHeight() {
        // Four lines high, e.g. 4 * 40 = 160 px.
        return mBrief.getLineHeight() * 4;
    }

    private void setBriefHeight() {
        // The changed params are set back on the view so the new height is applied.
        ViewGroup.LayoutParams lp = mBriefLayout.getLayoutParams();
        lp.height = briefOpen ? getBriefHeight() : getBriefDefaultHeight();
        mBriefLayout.setLayoutParams(lp);
    }

    /** The picture at index: its caption and number. */
    protected void setCurrentData(int index) {
        // Positions start at 0 but are shown from 1: position 0 displays "1".
        mIndex.setText(String.valueOf(index + 1));
        // index is always below size, because the pager's count is the list's size.
        mBrief.setText(bean.getImgs().get(index).getBrief());
        // This keeps the furthest page reached plus one. Reaching position 4 and swiping back to 2
        // leaves watchedCount at 5.
        watchedCount = Math.max(watchedCount, index + 1);
    }

    protected void checkComment() {
        // The count comes from the loaded bean, so this is only called after bean is set.
        detailBottomView.setCommentNum(bean.getComment_num());
    }

    protected void onLikeQuickCommentActn(String msg, boolean isPraise) {
    }

    protected void onFavorAction(boolean add) {
    }

    @Override
    public void onDetailData(JSONObject item, boolean isNet) {
        PhotosBean photos = JsonUtil.getJsonBean(item.toString(), PhotosBean.class);
        // A null parse result or an empty picture list counts as a failure, so setCurrentData(0)
        // is never reached with an empty list.
        if (photos == null || photos.getImgs() == null || photos.getImgs().isEmpty()) {
            showFailure();
            return;
        }
        showSuccessPage(photos, isNet);
    }

    @Override
    public void onRelateData(JSONArray items) {
    }

    @Override
    public void showFailure() {
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.VISIBLE);
    }

    public void showSuccessPage(PhotosBean bean, boolean isNet) {
        this.bean = bean;
        // The count is read once per load, and the adapter's getCount returns this field.
        size = bean.getImgs().size();
        mRequestLayout.setVisibility(View.GONE);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return size;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(mContext);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // This reads the outer field, which was set to the same bean at the top of this
                // method.
                ImageLoaderUtil.loadingImg(mContext, PhotosDetailSimpleBaseActivity.this.bean.getImgs().get(position).getUrl(), img);
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The pager removes pages that move out of its cache range, and they are rebuilt
                // through instantiateItem when needed again.
                container.removeView((View) object);
            }
        });
        // Setting the adapter does not fire onPageSelected for the first page, so its caption and
        // number are filled here.
        setCurrentData(0);
        checkComment();
        // Related data is requested only after bean is set, so subclasses can use it.
        getRelateData();
    }
}
