/*
 * Drives ImageLoaderUtil and HGLImageLoader against a 100 by 100 ImageView in a Robolectric
 * activity, then checks what the view shows and what the listener hears. A local HttpServer serves
 * PNGs generated by png: /red.png is red, /slow.png is blue and held until releaseSlow opens, and
 * any other path gets a 404. Local files and app resources are loaded directly. Each test polls
 * with await, which idles the main looper, until the expected drawable or callback appears, and
 * compares centre pixels. tearDown opens the latch, stops the server and resets Glide.
 */
package com.zenbefen.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.sun.net.httpserver.HttpServer;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.inter.LoadingImageListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HGLImageLoaderTest {

    /**
     * Holds the /slow.png response. It is opened by the test or by tearDown, so the handler thread
     * does not wait out its 5 s limit.
     */
    private final CountDownLatch releaseSlow = new CountDownLatch(1);
    private HttpServer server;
    private String base;
    private Activity activity;
    private ImageView view;
    /**
     * Collects callbacks in order: the loaded resource on success, the string "failed" on failure.
     */
    private final List<Object> heard = new ArrayList<>();
    private final LoadingImageListener listener = new LoadingImageListener() {
        @Override
        public <T> void onResourceReady(T t) {
            heard.add(t);
        }

        @Override
        public void onLoadFailed() {
            heard.add("failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        final byte[] red = png(Color.RED);
        final byte[] blue = png(Color.BLUE);
        // Port 0 lets the system choose a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // A null body stands for an unknown path and leads to a 404 below.
            byte[] body = path.equals("/red.png") ? red : path.equals("/slow.png") ? blue : null;
            if (path.equals("/slow.png")) {
                try {
                    releaseSlow.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        // A thread pool lets other requests be answered while a /slow.png request waits on the
        // latch.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ImageView(activity);
        FrameLayout root = new FrameLayout(activity);
        // Fixed layout parameters give the view a known 100 by 100 size to load into.
        root.addView(view, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
    }

    @After
    public void tearDown() {
        releaseSlow.countDown();
        server.stop(0);
        // Clears Glide's shared instance so requests and caches do not carry over into the next
        // test.
        Glide.tearDown();
    }

    @Test
    public void urlLoadsIntoTheViewAndTheListenerHearsSuccessThenFailureWithThePlaceholder() throws Exception {
        ImageLoaderUtil.loadingImg(activity, view,
                ImageLoaderUtil.setImageLoadMap(base + "/red.png", ImageLoaderUtil.loading_50, 30, 20, 60, 0), listener);
        await(() -> heard.size() == 1);
        // The listener gets a BitmapDrawable. Pixel (5, 5) lies inside the 30 by 20 red image.
        assertEquals(Color.RED, ((BitmapDrawable) heard.get(0)).getBitmap().getPixel(5, 5));
        assertEquals(Color.RED, centre(view.getDrawable()));

        ImageLoaderUtil.loadingImg(activity, view,
                ImageLoaderUtil.setImageLoadMap(base + "/missing.png", ImageLoaderUtil.loading_50, 0, 0, 0, 0), listener);
        await(() -> heard.size() == 2);
        assertEquals("failed", heard.get(1));
        // After the 404 the view is expected to hold the placeholder, whose centre is 0xFFDDDDDD.
        assertEquals(0xFFDDDDDD, centre(view.getDrawable()));
    }

    @Test
    public void localFileLoadsIntoTheView() throws Exception {
        File file = new File(activity.getCacheDir(), "local.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(Color.GREEN));
        }
        ImageLoaderUtil.loadingImg(activity, file, view, ImageLoaderUtil.loading_50);
        await(() -> view.getDrawable() != null && centre(view.getDrawable()) == Color.GREEN);
    }

    @Test
    public void resourceShowsThePlaceholderThenTheImage() throws Exception {
        HGLImageLoader.loadingImg(activity, R.drawable.default_avatar, view, R.drawable.default_logo_50);
        // Checked before any await, so the placeholder must be set synchronously by the call
        // itself.
        assertEquals(0xFFDDDDDD, centre(view.getDrawable()));
        await(() -> centre(view.getDrawable()) == 0xFF9E9E9E);
    }

    @Test
    public void resourceWithAListenerShowsInTheViewAndIsHeard() throws Exception {
        HGLImageLoader.loadingImg(activity, R.drawable.default_avatar, view, 0, listener, 0, 0);
        await(() -> heard.size() == 1 && view.getDrawable() != null);
        assertEquals(0xFF9E9E9E, centre(view.getDrawable()));
    }

    @Test
    public void gifResourcePlaysAsAGif() throws Exception {
        HGLImageLoader.loadingGifImg(activity, R.drawable.pullload_footer, view);
        await(() -> view.getDrawable() instanceof GifDrawable);
        // The GIF resource is expected to decode as a GifDrawable with two frames.
        assertEquals(2, ((GifDrawable) view.getDrawable()).getFrameCount());
    }

    @Test
    public void aNewLoadClearsTheViewsEarlierRequest() throws Exception {
        // Two loads into the same view: first the slow URL with a listener, then a resource
        // without one. Once the slow response is released, the listener must hear nothing and the
        // drawable must stay the same object.
        HGLImageLoader.loadingImg(activity, base + "/slow.png", view, 0, listener, 0, 0);
        HGLImageLoader.loadingImg(activity, R.drawable.default_avatar, view, 0);
        await(() -> view.getDrawable() != null && centre(view.getDrawable()) == 0xFF9E9E9E);
        Drawable shown = view.getDrawable();
        releaseSlow.countDown();
        // About 300 ms of looper idling gives the released response time to be delivered, if it
        // were still pending.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(heard.isEmpty());
        assertSame(shown, view.getDrawable());
    }

    private static byte[] png(int color) {
        // A 30 by 20 bitmap of one colour, compressed to PNG at quality 100.
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static int centre(Drawable drawable) {
        // Reads the middle pixel, (15, 10) for the 30 by 20 test images. Anything but a
        // BitmapDrawable throws here.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep (about 5 s), idling the main looper so Glide's
        // main-thread deliveries run. The final assertion fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
