package com.zenbefen.android.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.base.StartActivity;
import com.zenbefen.android.factory.util.Go2Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.zenbefen.android.standin.ContentServer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): launches the manifest's launcher through the Application under
 * Robolectric with the content stand-in over stubs/content (or -Dstart.data), optionally opens
 * the page -Dstart.open (a module sign or outlink) through Go2Util, prints the texts the top
 * screen shows and writes a PNG screenshot to the path in -Dstart.png. Left out of the test run;
 * started by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** The stand-in starts before the Application, which reads its address. */
    @BeforeClass
    public static void server() throws Exception {
        ContentServer server = new ContentServer(new File(System.getProperty("start.data", "stubs/content")), 0);
        server.start();
        System.setProperty("content.server", server.getUrl());
        System.setProperty("traffic.server", server.getUrl() + "/traffic.php");
        System.out.println("== content stand-in: " + server.getUrl());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // the launcher loads the config and starts MainActivity, which goes on once it is closed
        ActivityController<StartActivity> launcher = Robolectric.buildActivity(StartActivity.class).setup();
        for (int i = 0; i < 10 && Shadows.shadowOf(launcher.get()).peekNextStartedActivity() == null; i++) {
            settle();
        }
        Intent main = Shadows.shadowOf(launcher.get()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        launcher.pause().stop().destroy();
        settle();
        // -Dstart.open: a module sign or outlink, opened through Go2Util as a tap would
        String open = System.getProperty("start.open", "").replace("${server}", System.getProperty("content.server"));
        if (!open.isEmpty()) {
            Go2Util.goTo(activity, "", open, "", null);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
                settle();
            } else {
                System.out.println("== refused: " + ShadowToast.getTextOfLatestToast());
            }
        }
        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // a dialog of the page in front is drawn over it, in the middle
        View top = dialog != null && dialog.isShowing() && ownedBy(dialog, activity) ? dialog.getWindow().getDecorView() : null;
        System.out.println("== screen: " + activity.getClass().getName());
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (top != null) {
            System.out.println("== dialog:");
            printTexts(top);
            canvas.drawARGB(100, 0, 0, 0);
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png);
    }

    private static boolean ownedBy(Dialog dialog, Activity activity) {
        android.content.Context c = dialog.getContext();
        while (c instanceof android.content.ContextWrapper && c != activity) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c == activity;
    }

    /** Lets the app's worker threads answer and the main looper run what they posted. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            // the looper's clock runs with the real time, so that delayed tasks come due
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
