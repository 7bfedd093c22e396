package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.comp.CompSliderStyle18View;
import com.zenbefen.android.factory.slider18.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.standin.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Slider style 18 as a module's slider: made by CompUtil from the style id in the module's config. */
@RunWith(RobolectricTestRunner.class)
public class Slider18Test {
    private static ContentServer server;
    private final List<SliderImageViewItem> pages = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.startOver("content-moments");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** The focus module's slider as a module makes it (CompUtil, size, titles, images, show). */
    private SliderImageViewBase slider(List<String> titles, int count) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.awaitConfig();
        Map<String, String> module = ConfigureUtils.getModuleData("focus");
        SliderImageViewBase slider = CompUtil.getSliderImage(main, module);
        slider.setAttr(main, module, Variable.WIDTH, Variable.WIDTH / 2);
        slider.setPageIndicator(0);
        slider.setTitles(new ArrayList<>(titles));
        // the images as a caller hands them and reads them by page
        final List<Integer> colors = new ArrayList<>(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE).subList(0, count));
        slider.setHeadItems(colors);
        slider.setImages(count, (i, item) -> {
            item.getImageView().setImageDrawable(new ColorDrawable(colors.get(i)));
            pages.add(item);
        });
        slider.show(main);
        FrameLayout screen = new FrameLayout(main);
        screen.addView(slider);
        main.setContentView(screen);
        TestServer.idle(2);
        return slider;
    }

    /**
     * The title last set. Robolectric's ViewAnimator shadow keeps the shown child apart from the
     * field that getNextView reads, so under it TextSwitcher.setText always fills getNextView().
     */
    private static String title(SliderImageViewBase slider) {
        return ((TextView) ((TextSwitcher) slider.findViewById(R.id.slider_title)).getNextView()).getText().toString();
    }

    /** The index of the dot drawn in the selected colour. */
    private static int dotOn(SliderImageViewBase slider) {
        LinearLayout dots = slider.findViewById(R.id.indicator_layout);
        int on = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (((GradientDrawable) dots.getChildAt(i).getBackground()).getColor().getDefaultColor() == Color.parseColor("#ef4850")) {
                on = on == -1 ? i : -2;
            }
        }
        return on;
    }

    @Test
    public void neighboursShowBesideThePageUnderATitleBarWithDotsThatFollowThePage() throws Exception {
        // three images: the slider adds a copy of the last before the first and of the first after the last
        SliderImageViewBase slider = slider(Arrays.asList("甲", "乙", "丙"), 3);
        assertTrue(slider instanceof CompSliderStyle18View);
        ViewPager pager = slider.getPager();
        int side = Util.toDip(10) + Util.toDip(10);
        assertEquals(side, pager.getLeft());
        assertEquals(Variable.WIDTH - 2 * side, pager.getWidth());
        assertEquals(5, pages.size());
        assertEquals(Color.BLUE, ((ColorDrawable) pages.get(0).getImageView().getDrawable()).getColor());
        assertEquals(1, pager.getCurrentItem());
        // the neighbours are lower than the page in the middle
        assertEquals(1f, pages.get(1).getScaleY(), 0.001);
        assertEquals(0.94f, pages.get(2).getScaleY(), 0.001);
        assertEquals(View.VISIBLE, slider.findViewById(R.id.slider_title_layout).getVisibility());
        assertEquals("甲", title(slider));
        assertEquals(3, ((LinearLayout) slider.findViewById(R.id.indicator_layout)).getChildCount());
        assertEquals(0, dotOn(slider));

        // it pages on by itself
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("乙", title(slider));
        assertEquals(1, dotOn(slider));

        // back past the first image: at rest on the copy, it goes on to the last image
        pager.setCurrentItem(0, false);
        TestServer.idle(1);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("丙", title(slider));
        assertEquals(2, dotOn(slider));
    }

    @Test
    public void aFingerOnTheSliderHoldsItsPagingUntilLifted() throws Exception {
        SliderImageViewBase slider = slider(Arrays.asList("甲", "乙", "丙"), 3);
        ViewPager pager = slider.getPager();
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aSingleImageIsOnePageWithoutDotsOrPaging() throws Exception {
        SliderImageViewBase slider = slider(Arrays.asList("甲"), 1);
        assertEquals(1, pages.size());
        assertEquals(0, ((LinearLayout) slider.findViewById(R.id.indicator_layout)).getChildCount());
        assertEquals("甲", title(slider));
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(0, slider.getPager().getCurrentItem());
    }
}
