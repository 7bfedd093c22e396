/*
 * Slider that shows pages in a ViewPager narrower than the component, so neighbouring pages show
 * at both sides, scaled by SlideZoomOutStyle18PageTransformer. It also has a TextSwitcher title
 * and a row of dot indicators. initModuleData reads sizes and colors from the module
 * configuration; initBaseView then sizes the pager and title area from them and sets up the
 * switcher, whose factory records the title height for initTitleLayout. setImages adds two padding
 * pages when there is more than one image, and initPageIndicator and changPinctureText allow for
 * that padding when building and updating one dot per real image.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.slider18.R;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class CompSliderStyle18View extends CompSliderBaseView {
    /**
     * Holds one dot per real image, in page order; initPageIndicator fills it and
     * changPinctureText restyles it.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    private ViewGroup indicator_layout;
    private int indicatorDiameter;
    private int indicatorSpace;
    private int indicator_bottom;
    private boolean pageControl_hidden;
    /**
     * Index 0 holds the unselected dot and index 1 the selected one; each is checked with
     * instanceof before it is used as a Drawable.
     */
    private Object[] page_indicatorId;

    private String onColor, offColor;
    private int indicator_select_Diameter;
    private int titleHeight, imageSpacing, imageHeightPoor ,imageSideWidth;
    private float imageSideHeightRate ;
    private TextSwitcher titleView;
    public static CompSliderStyle18View getInstance(Context context) {
        return new CompSliderStyle18View(context);
    }

    public CompSliderStyle18View(Context context) {
        super(context);
    }

    /**
     * The title background gradient runs from fully transparent to black with alpha 0x99.
     * GradientDrawable's default top-to-bottom orientation puts the dark end at the bottom.
     */
    private int[] colors = {0, 0x99000000};

    /**
     * Height of a single-line title TextView. The switcher factory sets it and initTitleLayout
     * reads it; it stays 0 until the factory has run.
     */
    private  int  measuredHeight ;
    @Override
    public void initModuleData() {
        super.initModuleData();
        offColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/offColor", "#ffffff");
        onColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/onColor", "#ef4850");
        indicatorDiameter = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicatorDiameter", 5));
        indicator_select_Diameter = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicator_select_Diameter", 0));
        // Halved because it is applied as both the left and the right margin of each dot, so
        // neighbouring dots end up the full configured spacing apart.
        indicatorSpace = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/indicatorSpace", 8)) / 2;
        // Adds a fixed 10 dp to the configured bottom offset.
        indicator_bottom = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/indicator_bottom", 5)) + Util.toDip(10.0f);
        pageControl_hidden = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/pageControl_hidden", "1"));
        // With no extra selected width configured, the selected dot is a plain dot in onColor.
        // Otherwise it is a rectangle with a 5 px corner radius, which stays pill-shaped when it
        // is widened to indicatorDiameter plus indicator_select_Diameter.
        page_indicatorId = new Object[]{SliderIndicatorDrawable.getDotDrawable(Color.parseColor(offColor)),
                indicator_select_Diameter == 0 ? SliderIndicatorDrawable.getDotDrawable(Color.parseColor(onColor)) : getDrawableOfSolide(Color.parseColor(onColor), 5)};
        titleHeight = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/titleHeight", 45));
        imageSpacing = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/imageSpacing", 10));
        imageHeightPoor = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/imageHeightPoor", 5));
        imageSideWidth = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/imageSideWidth", 10));
        // A ratio, so it is not converted to dp; the transformer uses it as the minimum vertical
        // scale of side pages.
        imageSideHeightRate = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/imageSideHeightRate", "0.94"));
        slider_item_image_corner = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_item_image_corner", 6));
        // GradientDrawable radii come in pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two bottom corners of the title background are rounded.
        corners = new float[]{0, 0, 0, 0, slider_item_image_corner, slider_item_image_corner, slider_item_image_corner, slider_item_image_corner};
    }

    private int slider_item_image_corner;

    /**
     * All eight radii are equal, which gives a uniformly rounded rectangle; corber is used in
     * pixels, not converted to dp.
     */
    public Drawable getDrawableOfSolide(int color, int corber) {
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(color);
        normal_drawable.setCornerRadii(new float[]{corber, corber, corber, corber, corber, corber, corber, corber});
        return normal_drawable;
    }

    private float[] corners;

    @Override
    public void initBaseView() {
        // The layout is inflated before the base setup runs, and viewPager and titlelayout are
        // used only after that call.
        slideView = LayoutInflater.from(getContext()).inflate(R.layout.slide_image_view_18, null);
        super.initBaseView();
         titleView=(TextSwitcher)slideView.findViewById(R.id.slider_title);
        // The pager is inset by side width plus spacing on each side so that neighbouring pages
        // show in the gaps. With the defaults of 10 dp each, widthspac is 20 dp and the pager is
        // 40 dp narrower than the component.
        int widthspac = imageSideWidth + imageSpacing;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width - widthspac * 2, height);
        params.setMargins(widthspac, 0, widthspac, 0);
        viewPager.setLayoutParams(params);
        viewPager.setPageTransformer(true, new SlideZoomOutStyle18PageTransformer(imageHeightPoor, imageSideHeightRate));
        // Keeps up to three pages on each side attached, so the side pages visible in the insets
        // are laid out.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(imageSpacing);
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
        titleLayoutParams.leftMargin = (widthspac);
        titleLayoutParams.rightMargin = (widthspac);
        titlelayout.setLayoutParams(titleLayoutParams);
        indicator_layout = (ViewGroup) slideView.findViewById(R.id.indicator_layout);
        addView(slideView);
        // Pairs setPageStop on touch down with setPageStart on touch up, bracketing each touch on
        // the pager.
        viewPager.setOnDispatchTouchEventListener(new SlideViewPager.OnDispatchTouchEventListener() {
            @Override
            public void onTouchDown() {
                setPageStop();
            }

            @Override
            public void onTouchUp() {
                setPageStart(getContext());
            }
        });
        initTextSwitcher();

    }
    /**
     * Called at the end of initBaseView. ViewSwitcher.setFactory creates its two child views at
     * once, so measuredHeight is filled in before initTitleLayout reads it, provided
     * initTitleLayout runs later.
     */
    public  void  initTextSwitcher(){
        if (titleView != null) {
            FrameLayout.LayoutParams title_tvpar = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            titleView.setFactory(new ViewSwitcher.ViewFactory() {

                @Override
                public View makeView() {
                    TextView tv = Util.getNewTextView(getContext());
                    tv.setSingleLine(true);
                    tv.setTextColor(title_textColor);
                    tv.setTextSize(title_font_size);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    // Measured unconstrained while single-line, to get the natural height of one
                    // line at the configured font size.
                    int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    tv.measure(spec, spec);
                   measuredHeight = tv.getMeasuredHeight();
                    if (isFontBold) {
                        tv.getPaint().setFakeBoldText(true);
                    }
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setLayoutParams(title_tvpar);
                    return tv;
                }
            });

        }
    }

    @Override
    public void setImages(int mCount, LoadImageCallback callback) {
        // More than one image gets two extra pages, so 3 images become 5 views; a single image
        // gets none. initPageIndicator subtracts the two again when it creates dots.
        if (mCount != 1) {
            mCount += 2;
        }
        this.mCount = mCount;
        views = new ArrayList<>();
        for (int i = 0; i < mCount; i++) {
            SliderImageViewItem slidItem = new SliderImageViewItem(getContext(), module_data, userRoundedImageView);
            slidItem.setLayoutParams(new RelativeLayout.LayoutParams((int) (width * 0.84), height));
            callback.loadImage(i, slidItem);
            views.add(slidItem);
        }

    }

    @Override
    public void initTitleLayout() {
        super.initTitleLayout();
        // Sizing runs only when there is slider data or a titles list to show.
        if ((sliderDatas != null && sliderDatas.size() > 0) ||
                (titles != null && titles.size() > 0)) {
            if (showTitle) {
                Util.setVisibility(titleView, View.VISIBLE);
                RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
                par.width = width;
                // The height is one line of title text plus 20 dp.
                par.height = measuredHeight + Util.toDip(20.0f);
                titlelayout.setLayoutParams(par);
                titlelayout.setGravity(Gravity.BOTTOM);
                if(isShowtitleBackground){
                    titlelayout.setBackground(gettitleBg());
                }
            } else {
                Util.setVisibility(titleView, View.GONE);
            }
        }if(TextUtils.equals(title_show_status, "0")){
            Util.setVisibility(titleView, View.GONE);
        }else{
            Util.setVisibility(titleView, View.VISIBLE);
        }

    }
    private GradientDrawable gettitleBg(){
        GradientDrawable drawable=new GradientDrawable();
        drawable.setCornerRadii(corners);
        drawable.setColors(colors);
        return  drawable;
    }

    @Override
    public void initPageIndicator() {
        if (indicator_layout != null) {
            indicator_layout.removeAllViews();
            mPointViews.clear();
            if (views  != null) {
                int count = 0;
                // views holds two padding pages, so 5 views give 3 dots; with a single image,
                // views.size() - 2 is -1 and no dots are made.
                while (count < views.size() - 2) {
                    ImageView pointView = new ImageView(getContext());
                    LinearLayout.LayoutParams pointpar = new LinearLayout.LayoutParams(indicatorDiameter, indicatorDiameter);
                    pointpar.leftMargin = indicatorSpace;
                    pointpar.rightMargin = indicatorSpace;
                    Object page_indicator;
                    // The first dot created gets the selected drawable and the extra width.
                    if (mPointViews.isEmpty()) {
                        page_indicator = page_indicatorId[1];
                        pointpar.height = indicatorDiameter;
                        pointpar.width = indicatorDiameter + indicator_select_Diameter;
                    } else {
                        page_indicator = page_indicatorId[0];
                    }
                    if (page_indicator instanceof Drawable) {
                        pointView.setBackgroundDrawable((Drawable) page_indicator);
                    }
                    mPointViews.add(pointView);
                    indicator_layout.addView(pointView, pointpar);
                    count++;
                }
            }
        }
    }

    @Override
    public void changPinctureText() {
        super.changPinctureText();
        Util.setVisibility(indicator_layout, pageControl_hidden ? View.GONE : View.VISIBLE);
         // pos is the index among the real images, used for the titles list and for the dots.
         int pos = getRealPosition();
        if(sliderDatas != null && sliderDatas.size() > 0 && showTitle){
            if (titleView != null) {
                SliderDataBean sliderDataBean = null;
                // This branch indexes sliderDatas by the pager's raw current item, not by pos.
                if (sliderDatas != null && viewPager.getCurrentItem() < sliderDatas.size()) {
                    sliderDataBean = sliderDatas.get(viewPager.getCurrentItem());
                }
                if (sliderDataBean != null) {
                    String title = sliderDataBean.getTitle();
                    titleView.setText(TextUtils.isEmpty(title) ? "" : title);
                }
            }
        }else if (titles != null && titleView != null && showTitle) {
            List<String> titleCopy = new ArrayList<>();
            titleCopy.addAll(titles);
            // When there are padding pages, the first entry of a copy is dropped so that pos lines
            // up with the remaining titles; titles itself is left unchanged.
            if (mCount > 1) {
                titleCopy.remove(0);
            }
           String title = titleCopy.get(pos);
            titleView.setText(title);
        }

        // Each pass styles the dot at pos as selected (widened, with the selected drawable) and
        // resets every other dot to an unselected square of indicatorDiameter.
        for (int i = 0; i < mPointViews.size(); i++) {

            if (page_indicatorId[1] instanceof Drawable) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPointViews.get(pos).getLayoutParams();
                    params.width = indicatorDiameter + indicator_select_Diameter;
                    params.height = indicatorDiameter;
                mPointViews.get(pos).setBackgroundDrawable((Drawable) page_indicatorId[1]);
                mPointViews.get(pos).setLayoutParams(params);
            }

            if (pos == i) {
                continue;
            }
            if (page_indicatorId[0] instanceof Drawable) {
                mPointViews.get(i).setBackgroundDrawable((Drawable) page_indicatorId[0]);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPointViews.get(i).getLayoutParams();
                params.width = indicatorDiameter;
                params.height = indicatorDiameter;
                mPointViews.get(i).setLayoutParams(params);
            }
        }
    }
}
