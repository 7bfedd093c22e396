/*
 * Drives the community module (style 1) against a content server over a temporary copy of
 * content-community. It covers the life page and its post list, the post editor with a picture or
 * an audio attachment, the upload service that sends the files, the report lists for users and
 * managers, and sending a report. The server records the body of each request by path, and
 * posted() turns those records into maps of strings for the assertions. Every activity a test
 * opens goes into controllers, which the @After closes before it clears the user token a test may
 * set. Tests wait with this file's own waitFor, which also moves the main looper's clock so
 * delayed tasks run.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.app.wanyuan.R;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.images.ImagesSelectionActivity;
import com.zenbefen.android.factory.service.CommunityUploadService;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.CommunityBaseItemView;
import com.zenbefen.android.standin.ContentServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The community module (style 1): the life list, writing a post, the report lists and a report. */
@RunWith(RobolectricTestRunner.class)
public class CommunityModuleTest {
    /**
     * Started once for the class and shared by all its tests, so request records build up across
     * tests. Assertions read the last record, find one by id, or compare with a count taken
     * beforehand.
     */
    private static ContentServer server;
    /**
     * Controllers of the activities a test opened, in opening order. JUnit makes a new test
     * instance for each test, so the list needs no clearing.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.startOver("content-community");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void close() {
        for (ActivityController<?> c : controllers) {
            // Each activity is paused and stopped before it is destroyed, so it goes through its
            // whole lifecycle.
            c.pause().stop().destroy();
        }
        // The post-button test sets a non-empty token to act as a signed-in user. Clearing it
        // keeps later tests signed out.
        Variable.SETTING_USER_TOKEN = "";
    }

    /** Runs the main looper, its clock too, with short sleeps for other threads, until done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round lets 200 ms of posted delays fall due. So 100 rounds cover about 20 s of the
        // app's timers, while sleeping only about 3 s of real time.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }

    /**
     * Builds the activity to the resumed state and records its controller so close() tears it
     * down.
     */
    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** Starts the app and waits until the community module's life page shows its posts. */
    private Fragment startLife() throws Exception {
        // The main activity is the first controller added, which the rebuild test reads back as
        // controllers.get(0).
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(main);
        TestServer.awaitConfig();
        // A one-element array lets the lambda hand the fragment it found back to this method.
        Fragment[] life = new Fragment[1];
        waitFor(() -> {
            Fragment tabs = main.get().getSupportFragmentManager().findFragmentById(R.id.main_tabbed);
            Fragment module = tabs.getChildFragmentManager().findFragmentById(R.id.main_module);
            // The life page is the module fragment's first child. The slot stays null until the
            // module and its children exist, and the loop goes on until the page shows the post
            // 周末去哪儿.
            life[0] = module == null || module.getChildFragmentManager().getFragments().isEmpty() ? null
                    : module.getChildFragmentManager().getFragments().get(0);
            return life[0] != null && life[0].getView() != null && texts(life[0].getView()).contains("周末去哪儿");
        });
        return life[0];
    }

    /**
     * Collects every view of the type under view, itself included, depth first. Unlike
     * TestServer.find it returns them all, whether visible or not.
     */
    private static <V extends View> List<V> find(View view, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /**
     * Returns the first text view, visible or not, whose text equals the given one, or null if
     * there is none.
     */
    private static TextView findText(View view, String text) {
        for (TextView t : find(view, TextView.class)) {
            if (text.equals(t.getText().toString())) {
                return t;
            }
        }
        return null;
    }

    /**
     * Opens a page of the module with the sign community. extra holds an empty bundle when none is
     * given, so the page always finds one.
     */
    private Intent page(Class<?> type, Bundle extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("sign", "community");
        intent.putExtra("extra", extra == null ? new Bundle() : extra);
        return intent;
    }

    /**
     * Each body the server recorded for the path is parsed as a JSON object. Its keys go into a
     * LinkedHashMap in the order the object yields them, with every value read as a string.
     */
    private static List<Map<String, String>> posted(String path) throws Exception {
        List<Map<String, String>> list = new ArrayList<>();
        for (String json : server.getPosted(path)) {
            org.json.JSONObject obj = new org.json.JSONObject(json);
            Map<String, String> map = new LinkedHashMap<>();
            for (java.util.Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, obj.getString(k));
            }
            list.add(map);
        }
        return list;
    }

    @Test
    public void lifeListShowsThePlatesAndEachPostInTheRowStyleItsCssIdOrActivityPicks() throws Exception {
        Fragment life = startLife();
        View view = life.getView();
        assertTrue(texts(view).containsAll(Arrays.asList("美食", "旅游", "全部版块", "热门帖子")));
        // every row as the list makes it: a section title, or a post in its row style
        android.widget.ListView list = find(view, android.widget.ListView.class).get(0);
        List<String> rows = new ArrayList<>();
        // Rows are read from just after the header views, so the plate header is not counted.
        // getView with no view to reuse builds each row afresh.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Post rows are CommunityBaseItemView subclasses, and their content view is read. Any
            // other row is taken to be a section title TextView.
            if (row instanceof CommunityBaseItemView) {
                TextView content = row.findViewById(com.zenbefen.android.factory.modcommunitystyle1.R.id.view_item_content);
                rows.add(row.getClass().getSimpleName() + ":" + content.getText());
            } else {
                rows.add(((TextView) row).getText().toString());
            }
        }
        // css_id 1 → style 1; css_id 0 with is_activity 1 → style 3; no css_id → style 0 (精: essence)
        assertEquals(Arrays.asList("热门帖子", "CommunityItemView1:周末去哪儿", "CommunityItemView3:城南音乐节",
                "精华帖子", "CommunityItemView0:精 家常红烧肉"), rows);
        assertTrue(texts(view).containsAll(Arrays.asList("推荐几个好地方", "12人参与", "免费", "报名中", "城南公园")));
    }

    @Test
    public void theLifePageIsBuiltAgainWhenTheMainScreenIsRebuilt() throws Exception {
        startLife();
        ActivityController<?> main = controllers.get(0);
        // a turn of the screen rebuilds the main screen and, from its saved state, the life page
        main.recreate();
        View root = main.get().getWindow().getDecorView();
        waitFor(() -> texts(root).contains("周末去哪儿"));
        assertTrue(texts(root).containsAll(Arrays.asList("美食", "周末去哪儿")));
    }

    @Test
    public void aPostOfAStyleTheAppDoesNotKnowIsAPlainRowThatTheListCanReuse() throws Exception {
        // Only the loaded config is needed here. The adapter is built straight from the community
        // module's data, with no life page.
        TestServer.awaitConfig();
        android.app.Activity activity = open(android.app.Activity.class, new Intent(app(), android.app.Activity.class));
        com.zenbefen.android.factory.views.CommunityItemViewAdapter adapter = new com.zenbefen.android.factory.views.CommunityItemViewAdapter(
                activity, com.zenbefen.android.factory.util.ConfigureUtils.getModuleData("community"));
        adapter.appendData(com.zenbefen.android.factory.util.CommunityJsonParse.getModuleListData(
                "[{\"id\":\"201\",\"title\":\"新样式\",\"css_id\":\"9\",\"create_time\":\"1500000000\"}]"));
        android.widget.ListView list = new android.widget.ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        // a new layout puts the shown row into the list's scrap heap of its type, and takes it back
        adapter.notifyDataSetChanged();
        list.requestLayout();
        ShadowLooper.idleMainLooper();
        // The row the list took back is still the plain style-0 view, and it still shows the
        // post's title.
        assertEquals("CommunityItemView0", list.getChildAt(0).getClass().getSimpleName());
        assertTrue(texts(list).toString().contains("新样式"));
    }

    @Test
    public void thePostButtonOpensTheEditorForASignedInUserAndAsksOthersToLogIn() throws Exception {
        Fragment life = startLife();
        View button = life.getView().findViewById(com.zenbefen.android.factory.modcommunitystyle1.R.id.post_send_rl);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // Without a user token, the click only shows the login toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        Variable.SETTING_USER_TOKEN = "token";
        button.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other activities may have been started on the application earlier, so recorded intents
        // are skipped until the editor's appears.
        while (next != null && !next.getComponent().getClassName().endsWith("ModCommunityStyle1EditActivity")) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals("1", next.getBundleExtra("extra").getString("post_type"));
    }

    /** The device's media store, holding one picture. */
    public static class Media extends ContentProvider {
        /**
         * Path of the one picture. It is set before the provider is registered, and every query
         * returns it as _data with _id 7.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query, whatever its uri, selection or sort, gets the same one-row cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            cursor.addRow(new Object[]{"7", path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Toast text shown when a second kind of streaming attachment is added; it is compared exactly
     * with the latest toast.
     */
    private static final String ONE_KIND = "为保证上传效率，每次提交仅限音频或视频一种流媒体附件";

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's config loaded, the editor open, and the first plate (美食) chosen in its picker. */
    private ModCommunityStyle1EditActivity openEditorOnAPlate() throws Exception {
        TestServer.awaitConfig();
        // Opened with no extra, so the editor starts with no plate chosen.
        ActivityController<ModCommunityStyle1EditActivity> c = Robolectric.buildActivity(ModCommunityStyle1EditActivity.class,
                page(ModCommunityStyle1EditActivity.class, null)).setup();
        controllers.add(c);
        View root = c.get().getWindow().getDecorView();
        // The plate header is the parent of the 选择版块 text, and it is the view that takes the
        // click.
        View header = (View) findText(root, "选择版块").getParent();
        // The header is clicked in each round until the latest popup window is showing, so a click
        // that opens nothing yet is simply tried again.
        waitFor(() -> {
            PopupWindow p = shadowOf(app()).getLatestPopupWindow();
            if (p != null && p.isShowing()) {
                return true;
            }
            header.performClick();
            p = shadowOf(app()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        GridView plates = find(shadowOf(app()).getLatestPopupWindow().getContentView(), GridView.class).get(0);
        // Clicking the first cell of the plates grid chooses 美食, whose text then appears in the
        // editor.
        plates.performItemClick(null, 0, 0);
        assertNotNull(findText(root, "美食"));
        return c.get();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * 完成 is the editor's submit button, found by its text.
     */
    private static void submit(ModCommunityStyle1EditActivity edit) {
        findText(edit.getWindow().getDecorView(), "完成").performClick();
    }

    /** Runs the upload service that the editor started, as the system would. */
    private Intent runUploadService() {
        // Robolectric only records the service start that the editor asks for. So the service is
        // built here from the recorded intent, and its start command is run with no flags and
        // start id 1.
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(CommunityUploadService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(CommunityUploadService.class, intent).create().startCommand(0, 1);
        return intent;
    }

    @Test
    public void writingAPostWithAPictureSendsThePostThenItsFilesToTheStandIn() throws Exception {
        // These permissions let the editor read the location and reach the camera and storage
        // without a permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.5);
        here.setLongitude(114.25);
        LocationManager lm = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        File picture = new File(app().getFilesDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // 2048 zero bytes, which the update record reports back as beach.jpg (2048 bytes).
            out.write(new byte[2048]);
        }
        Media.path = picture.getAbsolutePath();
        // Registering the provider under the authority media makes queries to that authority reach
        // Media.
        Robolectric.setupContentProvider(Media.class, "media");

        ModCommunityStyle1EditActivity edit = openEditorOnAPlate();
        View root = edit.getWindow().getDecorView();
        type(root, com.zenbefen.android.factory.modcommunitystyle1.R.id.post_edit_title, "海边");
        type(root, com.zenbefen.android.factory.modcommunitystyle1.R.id.post_edit_content_tv, "今天的海很蓝");

        // the camera button offers the album, which picks from the media store
        root.findViewById(com.zenbefen.android.factory.modcommunitystyle1.R.id.post_edit_camera_img).performClick();
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 1 of the camera dialog is the album. It starts ImagesSelectionActivity, which is
        // then built from the recorded intent.
        shadowOf(choice).clickOnItem(1);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(ImagesSelectionActivity.class.getName(), pick.getComponent().getClassName());
        ImagesSelectionActivity picker = open(ImagesSelectionActivity.class, pick);
        GridView images = find(picker.getWindow().getDecorView(), GridView.class).get(0);
        images.performItemClick(null, 0, 0);
        // The done button's label counts one chosen picture out of at most 15.
        findText(picker.getWindow().getDecorView(), "完成(1/15)").performClick();
        assertTrue(picker.isFinishing());
        // controllers.get(0) is the editor. Pausing and resuming it runs its resume step again
        // after the picker has finished.
        controllers.get(0).pause().resume();

        submit(edit);
        waitFor(() -> edit.isFinishing());
        List<Map<String, String>> posts = posted("/community/post_create");
        // The last record is taken because the create path's records build up across this class's
        // tests.
        Map<String, String> post = posts.get(posts.size() - 1);
        assertEquals("今天的海很蓝", post.get("content"));
        assertEquals("海边", post.get("title"));
        // The chosen plate 美食 goes out as forum_id 11.
        assertEquals("11", post.get("forum_id"));
        // with an attachment the post is created incomplete, its files sent after it
        assertEquals("0", post.get("complete_status"));
        assertEquals("30.5", post.get("baidu_latitude"));
        assertEquals("114.25", post.get("baidu_longitude"));

        Intent upload = runUploadService();
        // The service is started with the id the server gave the new post, and it sends the files
        // under that same id.
        assertEquals(post.get("id"), upload.getStringExtra("id"));
        // The wait is on an update record that names beach.jpg, since the upload finishes only
        // after the service has started.
        waitFor(() -> server.getPosted("/community/post_update").stream().anyMatch(j -> j.contains("beach.jpg")));
        List<Map<String, String>> uploads = posted("/community/post_update");
        Map<String, String> files = uploads.get(uploads.size() - 1);
        assertEquals(post.get("id"), files.get("id"));
        assertEquals("11", files.get("forum_id"));
        assertEquals("beach.jpg (2048 bytes)", files.get("pic_0"));
        // The service reports the end of the upload by a broadcast. The last one must have the
        // action CommunityNote_Updata and the state success.
        waitFor(() -> !shadowOf(app()).getBroadcastIntents().isEmpty());
        Intent done = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals("CommunityNote_Updata", done.getAction());
        assertEquals("success", done.getStringExtra("upload_state"));
    }

    @Test
    public void anAudioFromTheFilesIsTheOneStreamingAttachmentAndGoesWithItsLength() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File song = new File(app().getFilesDir(), "song.aac");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(new byte[512]);
        }
        // Robolectric's media player is told this file lasts 65000 ms, and the editor passes that
        // length on as the duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ModCommunityStyle1EditActivity edit = openEditorOnAPlate();
        View root = edit.getWindow().getDecorView();
        type(root, com.zenbefen.android.factory.modcommunitystyle1.R.id.post_edit_content_tv, "听听这首歌");

        // showAudioSelectMenu: the audio button offers recording or a file
        root.findViewById(com.zenbefen.android.factory.modcommunitystyle1.R.id.post_edit_video_img).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        Intent getContent = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("audio/*", getContent.getType());
        shadowOf(edit).receiveResult(getContent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));

        // a video is refused while the audio is there
        root.findViewById(com.zenbefen.android.factory.modcommunitystyle1.R.id.post_edit_audio_img).performClick();
        assertEquals(ONE_KIND, ShadowToast.getTextOfLatestToast());

        submit(edit);
        waitFor(() -> edit.isFinishing());
        // complete_status is 0 here too, because the audio is sent after the post.
        assertEquals("0", posted("/community/post_create").get(posted("/community/post_create").size() - 1).get("complete_status"));
        Intent upload = runUploadService();
        // The 65000 ms length reaches the service as a string extra, and goes on to the server in
        // the duration field.
        assertEquals("65000", upload.getStringExtra("duration"));
        String id = upload.getStringExtra("id");
        // posted() may throw while a record is not yet readable, and such a round counts as not
        // done.
        waitFor(() -> {
            try {
                return posted("/community/post_update").stream().anyMatch(m -> id.equals(m.get("id")));
            } catch (Exception e) {
                return false;
            }
        });
        // The update record is found by the post's id rather than by position, since other tests'
        // records are in the same list.
        Map<String, String> files = posted("/community/post_update").stream().filter(m -> id.equals(m.get("id"))).findFirst().get();
        assertEquals("song.aac (512 bytes)", files.get("audio"));
        assertEquals("65000", files.get("duration"));
    }

    @Test
    public void emptyContentAndAMissingPlateAreRefusedAndNothingIsSent() throws Exception {
        // The config must be loaded for the editor to open, but no plate is chosen here.
        TestServer.awaitConfig();
        // A count is taken first because the create path may already hold posts from earlier
        // tests.
        int before = server.getPosted("/community/post_create").size();
        ModCommunityStyle1EditActivity edit = open(ModCommunityStyle1EditActivity.class, page(ModCommunityStyle1EditActivity.class, null));
        View root = edit.getWindow().getDecorView();
        type(root, com.zenbefen.android.factory.modcommunitystyle1.R.id.post_edit_title, "只有标题");
        submit(edit);
        // A title alone is refused for its empty content before the plate is checked. Once content
        // is typed, the missing plate is what is refused.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(root, com.zenbefen.android.factory.modcommunitystyle1.R.id.post_edit_content_tv, "有内容");
        submit(edit);
        assertEquals("请选择版块", ShadowToast.getTextOfLatestToast());
        // Idling first gives any request that had been started time to reach the server before the
        // counts are compared.
        TestServer.idle(5);
        assertEquals(before, server.getPosted("/community/post_create").size());
        assertFalse(edit.isFinishing());
    }

    private CommunityReportActivity openReports(boolean manager) throws Exception {
        TestServer.awaitConfig();
        Bundle extra = new Bundle();
        // isManager picks the manager's report list, which is loaded from its own address.
        extra.putBoolean("isManager", manager);
        CommunityReportActivity reports = open(CommunityReportActivity.class, page(CommunityReportActivity.class, extra));
        return reports;
    }

    /** Chooses the tab in the title's drop-down. */
    private void tab(CommunityReportActivity reports, String name) throws Exception {
        // The title text 全部举报 ▼ opens the tab drop-down. The tab is then clicked in the latest
        // popup window.
        findText(reports.getWindow().getDecorView(), "全部举报 ▼").performClick();
        findText(shadowOf(app()).getLatestPopupWindow().getContentView(), name).performClick();
    }

    @Test
    public void aUsersReportListShowsItsReportsByTab() throws Exception {
        CommunityReportActivity reports = openReports(false);
        View root = reports.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("家常红烧肉"));
        assertTrue(texts(root).containsAll(Arrays.asList("周末去哪儿", "待处理", "家常红烧肉", "已处理")));
        tab(reports, "已处理");
        // 周末去哪儿 leaving shows that the list now holds the 已处理 tab's data.
        waitFor(() -> !texts(root).contains("周末去哪儿"));
        assertTrue(texts(root).contains("家常红烧肉"));
        assertFalse(texts(root).contains("周末去哪儿"));
    }

    @Test
    public void aManagersReportListUsesItsOwnAddressAndAnEmptyTabClearsIt() throws Exception {
        CommunityReportActivity reports = openReports(true);
        View root = reports.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("广告帖"));
        // The manager's list holds other reports than the user's, so the user's post is not among
        // them.
        assertFalse(texts(root).contains("周末去哪儿"));
        tab(reports, "已处理");
        // The manager's 已处理 tab has no reports. Its empty answer clears the old rows instead of
        // leaving them shown.
        waitFor(() -> !texts(root).contains("广告帖"));
        assertFalse(texts(root).contains("广告帖"));
    }

    @Test
    public void aReportIsSentWithTheReasonChosenInTheList() throws Exception {
        CommunityReportActivity reports = openReports(false);
        View root = reports.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("周末去哪儿"));
        ((View) findText(root, "周末去哪儿").getParent().getParent().getParent()).performClick();
        Intent next = shadowOf(reports).getNextStartedActivity();
        assertEquals(CommunitySubmitReportActivity.class.getName(), next.getComponent().getClassName());
        CommunitySubmitReportActivity submit = open(CommunitySubmitReportActivity.class, next);
        View page = submit.getWindow().getDecorView();
        TextView send = findText(page, "提交");
        send.performClick();
        // Sending before a reason is chosen is refused with a toast.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        ((View) findText(page, "色情低俗").getParent()).performClick();
        send.performClick();
        waitFor(() -> submit.isFinishing());
        // Only this test in the class sends a report, so the first record on the report path is
        // this one.
        Map<String, String> report = posted("/community/report").get(0);
        assertEquals("101", report.get("post_id"));
        assertEquals("色情低俗", report.get("reason"));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUploadThatFailsIsBroadcastAsFailed() throws Exception {
        TestServer.awaitConfig();
        Intent intent = new Intent(app(), CommunityUploadService.class);
        // gone.jpg is never written, so the service cannot send it.
        intent.putExtra("id", "9");
        // uploadUrl is given directly and points at this class's server, as the editor would set
        // it.
        intent.putExtra("uploadUrl", server.getUrl() + "/community/post_update?client=android");
        intent.putStringArrayListExtra("picUrlList", new ArrayList<>(Arrays.asList(new File(app().getFilesDir(), "gone.jpg").getPath())));
        Robolectric.buildService(CommunityUploadService.class, intent).create().startCommand(0, 1);
        waitFor(() -> !shadowOf(app()).getBroadcastIntents().isEmpty());
        // Robolectric gives each test a fresh application, so the first broadcast recorded is this
        // service's.
        assertEquals("fail", shadowOf(app()).getBroadcastIntents().get(0).getStringExtra("upload_state"));
        assertEquals("附件上传失败", ShadowToast.getTextOfLatestToast());
    }
}
