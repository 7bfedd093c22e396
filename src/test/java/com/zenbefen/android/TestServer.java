package com.zenbefen.android;

import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.base.StartActivity;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.standin.ContentServer;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Starts the content stand-in once over the tests' data (src/test/resources/content) and points
 * the app at it through the content.server setting.
 */
public class TestServer {
    private static ContentServer server;

    /**
     * Pages that earlier test classes left open are still registered on the event bus; a class
     * starts with a new bus so that they hear none of its events.
     */
    static void newEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    public static synchronized ContentServer start() throws Exception {
        newEventBus();
        if (server == null) {
            server = new ContentServer(new File("src/test/resources/content"), 0);
            server.start();
        }
        point(server);
        return server;
    }

    /** Points the app's settings at the stand-in: its content and the traffic statistics. */
    private static void point(ContentServer to) {
        System.setProperty("content.server", to.getUrl());
        System.setProperty("traffic.server", to.getUrl() + "/traffic.php");
    }

    /**
     * Runs the manifest's launcher, unless the app has its config already, until it has loaded the
     * config and started MainActivity (the test's own stands for it), and closes it (which tells a
     * MainActivity to go on).
     */
    public static void awaitConfig() throws InterruptedException {
        if (!new File(Variable.CONFIG_PATH, "config.json").exists()) {
            ActivityController<StartActivity> launcher = launch();
            org.robolectric.Shadows.shadowOf(launcher.get()).getNextStartedActivity();
            launcher.pause().stop().destroy();
        }
        idle(5);
    }

    /** The manifest's launcher, set up and run until it has started the next page. */
    private static ActivityController<StartActivity> launch() throws InterruptedException {
        ActivityController<StartActivity> launcher = Robolectric.buildActivity(StartActivity.class).setup();
        waitFor(() -> org.robolectric.Shadows.shadowOf(launcher.get()).peekNextStartedActivity() != null);
        return launcher;
    }

    /** Lets worker threads answer and the main looper run what they posted. */
    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Starts a stand-in of its own over a temporary copy of src/test/resources/FOLDER (so that a
     * test may add documents to it) and points the app at it. Stop it in an @AfterClass.
     */
    public static ContentServer startOver(String folder) throws Exception {
        newEventBus();
        Path from = Paths.get("src/test/resources", folder);
        File data = Files.createTempDirectory(folder).toFile();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path to = data.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        ContentServer own = new ContentServer(data, 0);
        own.start();
        point(own);
        return own;
    }

    /** Runs the main looper, with short sleeps for other threads, until done (15 s at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** The first view of the type under the view (itself included), depth first, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first text view under the view that shows the text, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts the app from its launcher and follows to the main screen, kept in opened. */
    public static MainActivity startMain(List<ActivityController<?>> opened) throws Exception {
        ActivityController<StartActivity> launcher = launch().pause();
        MainActivity main = (MainActivity) follow(launcher.get(), opened);
        launcher.stop().destroy();
        idle(5);
        return main;
    }

    /** Sets up the activity that from started last, kept in opened. */
    public static Activity follow(Activity from, List<ActivityController<?>> opened) throws ClassNotFoundException {
        Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> page = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        opened.add(page);
        return page.get();
    }

    /** Records the events that the app posts while it is registered on the app's bus. */
    public static class Events {
        public final List<EventBean> got = new ArrayList<>();

        @Subscribe
        public void onEvent(EventBean e) {
            got.add(e);
        }
    }
}
