/*
 * Tests the style-14 live features of the spot module under Robolectric, against a ContentServer
 * started with the content-spot-live data. Pages are opened through Go2Util routes and then
 * followed with TestServer.follow. The live tab fragment is also built directly, and the
 * visual-angle adapter is driven in a bare RecyclerView. Every activity opened goes into opened
 * and is destroyed after each test, and the static Variable fields that tests change (user token,
 * avatar and DEFAULT_COUNT) are reset at the same point. tap moves the clock forward a second
 * before clicking, later idles the main looper so timers fire, and posted searches the request
 * bodies the server recorded for a path.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.TestServer.findText;
import static com.zenbefen.android.TestServer.follow;
import static com.zenbefen.android.TestServer.startMain;
import static com.zenbefen.android.TestServer.texts;
import static com.zenbefen.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.TestServer;
import com.zenbefen.android.factory.adapter.ModSpotStyle14VisualAngleAdapter;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.fragment.ModSpotStyle14DetailLiveFragment;
import com.zenbefen.android.factory.modspotstyle14.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.standin.ContentServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The spot module's live play (style 14): the live page, its tabs, the live detail page and the comment detail (content-spot-live). */
@RunWith(RobolectricTestRunner.class)
public class ModSpotStyle14LivePlayTest {
    /**
     * Started once for the class, so posted and getAsked see requests from earlier tests as well.
     */
    private static ContentServer server;
    /**
     * Every activity that startMain or follow opens is added here, so close can destroy them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.startOver("content-spot-live");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
        // Tests set these statics globally, so they are put back here: an empty token and avatar,
        // and 20 for DEFAULT_COUNT, which the live tab test lowers to 2.
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_AVATAR = "";
        Variable.DEFAULT_COUNT = 20;
    }

    private static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void commentDetailShowsTheReportAndItsComments() throws Exception {
        MainActivity main = startMain(opened);
        Bundle bundle = new Bundle();
        bundle.putString("title", "城市夜跑直播");
        bundle.putString("topic_id", "7");
        bundle.putString("thread_id", "t1");
        // as a report row of the live tab opens it
        Go2Util.goTo(main, Go2Util.join("spot", "SpotCommentStyle14Detail", null), "", "", bundle);
        Activity page = follow(main, opened);
        // Waits for both the report and a comment, since they load separately.
        waitFor(() -> texts(content(page)).contains("终点见") && texts(content(page)).contains("选手已过十公里"));
        // Everything from the title onward is compared: the title, the report's author and text,
        // then the commenter and the comment.
        assertEquals(Arrays.asList("城市夜跑直播", "主持人", "选手已过十公里", "老张", "终点见"),
                texts(content(page)).subList(texts(content(page)).indexOf("城市夜跑直播"), texts(content(page)).size()));
    }

    /** Opens the live page of the room as a tap on a spot does. */
    private ModSpotStyle14LivePlayActivity openLive(String id) throws Exception {
        MainActivity main = startMain(opened);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // startDetailActivity opens the page by module sign and page name, with the room id in the
        // bundle.
        Go2Util.startDetailActivity(main, "spot", "ModSpotStyle14LivePlay", null, bundle);
        return (ModSpotStyle14LivePlayActivity) follow(main, opened);
    }

    @Test
    public void livePageShowsTheRoomAndPlaysItsStream() throws Exception {
        ModSpotStyle14LivePlayActivity page = openLive("8");
        // The audience count and the hidden cover together show that both the room and its stream
        // answered.
        waitFor(() -> texts(content(page)).contains("128")
                && page.findViewById(R.id.iv_view_play_bg).getVisibility() == View.GONE);
        List<String> texts = texts(content(page));
        // the publisher's name, the live status, the subscribe button and the audience
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("城市频道", "直播中", "+ 订阅", "128")));
        // the stream answered: the blurred cover gave way to the video
        assertEquals(View.GONE, page.findViewById(R.id.iv_view_play_bg).getVisibility());
    }

    /** Opens a tab of the live room (a fragment hosted as Go2Util hosts it) for room 7. */
    private Activity openTab(String name) throws Exception {
        MainActivity main = startMain(opened);
        // The route hosts the named fragment with room id 7.
        Go2Util.goTo(main, "spot#fragment." + name + "?id=7", null, null, null);
        return follow(main, opened);
    }

    /** A tap after a pause (the app's listeners let one tap of a quick series through). */
    private static void tap(View view) {
        // One second of shadow clock time passes before each click, so the listeners do not treat
        // it as part of a quick series.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    private static void later(int seconds) {
        // idleFor runs the main-looper tasks that fall due within the given seconds, which lets
        // the pages' timers fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static boolean posted(String path, String... parts) {
        // True when any recorded body for the path contains every given part.
        for (String item : server.getPosted(path)) {
            if (Arrays.stream(parts).allMatch(item::contains)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void streamThatDoesNotAnswerOffersARetry() throws Exception {
        ModSpotStyle14LivePlayActivity page = openLive("9");
        // Room 9's stream does not answer, so a retry dialog is expected.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(
                Arrays.asList("播放中断", "直播连接失败，是否重试？", "重试", "退出")));
        // The cover stays visible because no video took its place.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_view_play_bg).getVisibility());
    }

    @Test
    public void aStreamWithOnlyAnRtmpAddressIsPlayed() throws Exception {
        // The stream address is the server's URL with its scheme changed to rtmp and /live/10
        // appended.
        String rtmp = server.getUrl().replace("http://", "rtmp://") + "/live/10";
        // Writes room 10's detail so that its only play stream is the rtmp address.
        Files.write(new File(server.getDataDir(), "spot/detail/10.json").toPath(), ("{\"error_code\": \"0\", \"data\": {\"id\": \"10\", "
                + "\"title\": \"推流直播\", \"time_status\": \"1\", \"spot_live_infos\": [{\"play_stream\": {\"rtmp\": \"" + rtmp + "\"}}]}}")
                .getBytes(StandardCharsets.UTF_8));
        ModSpotStyle14LivePlayActivity page = openLive("10");
        waitFor(() -> page.findViewById(R.id.iv_view_play_bg).getVisibility() == View.GONE);
        // the engine was given the rtmp address, and it answered
        assertEquals(rtmp, com.zenbefen.android.factory.tencentlive14.SpotTencentLiveEngineStyle14.get(page).getPlayUrl());
        assertEquals(View.GONE, page.findViewById(R.id.iv_view_play_bg).getVisibility());
    }

    @Test
    public void aFailedAudienceCountLeavesTheLivePageOpen() throws Exception {
        // the stand-in holds no audience count for room 9: that request fails
        int asked = server.getAsked("/spot/online");
        ModSpotStyle14LivePlayActivity page = openLive("9");
        waitFor(() -> server.getAsked("/spot/online") > asked);
        // Gives the failure's handling time to run before checking that the page is still open.
        TestServer.idle(10);
        assertTrue(!page.isFinishing());
    }

    @Test
    public void commentSentAppearsInTheLiveChat() throws Exception {
        // A user token is set so that sending a comment is allowed.
        Variable.SETTING_USER_TOKEN = "token";
        ModSpotStyle14LivePlayActivity page = openLive("8");
        waitFor(() -> texts(content(page)).contains("128"));
        tap(page.findViewById(R.id.iv_live_chat));
        // Lets the chat input open after the tap.
        later(1);
        ((EditText) page.findViewById(R.id.spot14_chat_edit)).setText("冲啊");
        page.findViewById(R.id.spot14_chat_send).performClick();
        waitFor(() -> texts(page.findViewById(R.id.rv_live_chat)).contains("冲啊"));
        // The posted body carries the text and the room id as topic_id.
        assertTrue(posted("/spot/comment", "\"content\":\"冲啊\"", "\"topic_id\":\"8\""));
        // Only the sent comment appears in the chat list.
        assertEquals(Arrays.asList("冲啊"), texts(page.findViewById(R.id.rv_live_chat)));
    }

    @Test
    public void likesAreCountedAndSyncedOnTheNextRound() throws Exception {
        ModSpotStyle14LivePlayActivity page = openLive("8");
        waitFor(() -> texts(content(page)).contains("128"));
        ViewGroup hearts = page.findViewById(R.id.live_fl_live_favor);
        // a tap on the video likes it
        for (int i = 0; i < 3; i++) {
            // Each click adds a heart view, so three clicks leave three children.
            hearts.performClick();
        }
        assertEquals(3, hearts.getChildCount());
        // the likes go to the back end with the next ten-second round
        later(10);
        // The three likes go out as a single request with num 3 rather than three separate
        // requests.
        waitFor(() -> posted("/spot/heart", "\"num\":\"3\""));
        assertTrue(posted("/spot/heart", "\"topic_id\":\"8\"", "\"num\":\"3\""));
    }

    @Test
    public void giftIsSentThroughTheGiftWindowWhenTheBalanceCoversIt() throws Exception {
        // A user token is set so that the gift window and the send are allowed.
        Variable.SETTING_USER_TOKEN = "token";
        ModSpotStyle14LivePlayActivity page = openLive("8");
        // the room's gifts so far pass by over the chat
        waitFor(() -> texts(page.findViewById(R.id.view_gift_anim)).contains("阿明 送出 鲜花"));
        assertEquals(Arrays.asList("阿明 送出 鲜花"), texts(page.findViewById(R.id.view_gift_anim)));
        // The gift button opens a popup window on the application.
        tap(page.findViewById(R.id.iv_live_watch_gift));
        waitFor(() -> shadowOf(page.getApplication()).getLatestPopupWindow() != null);
        View window = shadowOf(page.getApplication()).getLatestPopupWindow().getContentView();
        // Waits for the balance, which loads after the gift list.
        waitFor(() -> texts(window).contains("余额：30"));
        GridView grid = window.findViewById(R.id.spot14_gift_grid);
        // Each gift cell reads its name and price on two lines: the flower costs 10 and the rocket
        // 100, against a balance of 30.
        assertEquals(Arrays.asList("鲜花\n10", "火箭\n100", "余额：30", "赠送"), texts(window));

        // a rocket costs more than the balance: the user is told, nothing is sent
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        window.findViewById(R.id.spot14_gift_send).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("余额不足，无法赠送该礼物"));
        // Nothing was posted, because the balance check comes before any request.
        assertTrue(server.getPosted("/spot/gift").isEmpty());

        // The flower at position 0 costs 10, which the balance of 30 covers.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        window.findViewById(R.id.spot14_gift_send).performClick();
        waitFor(() -> posted("/spot/gift", "g1"));
        // The posted body carries the gift id, its value, the room as content_id and the type.
        assertTrue(posted("/spot/gift", "\"goods_id\":\"g1\"", "\"goods_value\":\"10\"", "\"content_id\":\"8\"", "\"type\":\"hotlive\""));
    }

    @Test
    @Config(qualifiers = "w360dp-h300dp")
    public void liveTabFoldsLongReportsPlaysClipsAndPagesToPictures() throws Exception {
        // With a page size of 2 the first page of two reports is full, which is why the list goes
        // on to ask for another page.
        Variable.DEFAULT_COUNT = 2;
        // the tab as its factory makes it, with the room's video player (a clip pauses it)
        MainActivity main = startMain(opened);
        // newInstance is given the module sign, room 7 and a player built on the main activity.
        Fragment tab = ModSpotStyle14DetailLiveFragment.newInstance("spot", "7", new VideoPlayerBase(main), false);
        // commitNow creates the fragment's view at once, so tab.getView() can be read right away.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitFor(() -> texts(tab.getView()).contains("展开"));
        List<String> texts = texts(tab.getView());
        // a report longer than three lines folds, an audio report shows its length (75.4 s)
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("主持人", "展开", "起跑录音", "01:15")));
        // A five-line report text, found by its exact content.
        TextView brief = findText(tab.getView(), "第一行\n第二行\n第三行\n第四行\n第五行");
        assertEquals(3, brief.getMaxLines());
        // The tap goes to the parent of the expand label, which holds the click listener.
        tap((View) findText(tab.getView(), "展开").getParent());
        assertEquals(Integer.MAX_VALUE, brief.getMaxLines());
        // Once expanded, the label switches to the collapse text.
        assertTrue(texts(tab.getView()).contains("收起"));

        // a clip not played yet is marked; playing it takes the mark off for good
        String clip = server.getUrl() + "/spot/stream/a1.mp3";
        // Registers the clip with a 75000 ms duration and no preparation delay, so the shadowed
        // MediaPlayer can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(75000, 0));
        View clipRow = rowOf(findText(tab.getView(), "起跑录音"));
        // The not-yet-played mark on the clip row is visible before it is played.
        assertEquals(View.VISIBLE, clipRow.findViewById(R.id.spot11_detail_live_item_audio_icon).getVisibility());
        tap(clipRow.findViewById(R.id.spot11_detail_live_item_audio_img));
        // Runs the pending main-looper work from the playback tap.
        shadowOf(Looper.getMainLooper()).idle();
        // The row is looked up again because it may have been rebound to a different view.
        View rebound = rowOf(findText(tab.getView(), "起跑录音"));
        assertEquals(View.GONE, rebound.findViewById(R.id.spot11_detail_live_item_audio_icon).getVisibility());

        // the full first page lets the list load the next: a report with a picture and a video
        RecyclerView list = (RecyclerView) find(tab.getView(), RecyclerView.class);
        // Scrolls on every poll until the second page's report shows, since each scroll can
        // trigger the next load.
        waitFor(() -> {
            list.scrollBy(0, 5000);
            return texts(tab.getView()).contains("现场照片");
        });
        GridView grid = (GridView) find(rowOf(findText(tab.getView(), "现场照片")), GridView.class);
        // The report's two pictures sit in a grid with two columns.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(2, grid.getNumColumns());
    }

    @Test
    public void chatTabListsCommentsAndFetchesNewOnesOnItsTimer() throws Exception {
        Activity page = openTab("ModSpotStyle14DetailChat");
        waitFor(() -> texts(content(page)).contains("加油"));
        // Comment times are removed before comparing, so the check does not depend on the clock;
        // the newest comment comes first.
        assertEquals(Arrays.asList("小红", "跑得真快", "小明", "加油"), withoutTimes(texts(content(page))));
        // the back end now has a comment newer than the first one shown
        File dir = new File(server.getDataDir(), "spot/comment");
        // Room 7's comment file is removed and c2.json is added, holding the comment c3.
        new File(dir, "7.json").delete();
        Files.write(new File(dir, "c2.json").toPath(), ("[{\"id\": \"c3\", \"user_id\": \"u4\", \"user_name\": \"小李\", "
                + "\"content\": \"到终点了\", \"create_time\": \"1766000400\"}]").getBytes(StandardCharsets.UTF_8));
        // Ten seconds pass so the chat tab's timer asks for new comments.
        later(10);
        waitFor(() -> texts(content(page)).contains("到终点了"));
        // The new comment goes on top of those already listed.
        assertEquals(Arrays.asList("小李", "到终点了", "小红", "跑得真快", "小明", "加油"), withoutTimes(texts(content(page))));
    }

    private static List<String> withoutTimes(List<String> texts) {
        List<String> list = new ArrayList<>();
        for (String t : texts) {
            // Drops any string shaped dd-dd dd:dd, with two digits in each place, which is the
            // format of the comment times.
            if (!t.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d")) {
                list.add(t);
            }
        }
        return list;
    }

    @Test
    public void recommendTabListsRelatedSpotsThatOpenTheirLivePage() throws Exception {
        Activity page = openTab("ModSpotStyle14DetailRecommend");
        waitFor(() -> texts(content(page)).contains("龙舟赛直播"));
        assertTrue(texts(content(page)).containsAll(Arrays.asList("马拉松回看", "龙舟赛直播")));
        // The tap goes to the whole row of the related spot.
        tap(rowOf(findText(content(page), "龙舟赛直播")));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ModSpotStyle14LivePlayActivity.class.getName(), next.getComponent().getClassName());
        // The related spot's own id, 10, is carried in the extras bundle.
        assertEquals("10", next.getBundleExtra("extra").getString("id"));
    }

    @Test
    public void visualAngleSwitchesThePlayedStream() throws Exception {
        MainActivity main = startMain(opened);
        VideoPlayerBase player = new VideoPlayerBase(main);
        // The adapter is given the player that switching an angle plays into.
        ModSpotStyle14VisualAngleAdapter adapter = new ModSpotStyle14VisualAngleAdapter(main, player);
        ArrayList<PlayBean> angles = new ArrayList<>();
        for (String title : new String[]{"主机位", "观众席"}) {
            PlayBean bean = new PlayBean();
            bean.setTitle(title);
            // The first angle gets 8.m3u8 and the second 8b.m3u8, chosen by whether the list is
            // still empty.
            bean.setM3u8(server.getUrl() + "/spot/stream/" + (angles.isEmpty() ? "8" : "8b") + ".m3u8");
            angles.add(bean);
        }
        adapter.appendData(angles);
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setAdapter(adapter);
        // Making the list the activity's content view lets it be measured and laid out once the
        // looper idles.
        main.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("主机位", "观众席"), texts(list));
        // Before any tap, the first angle is selected.
        assertTrue(list.getChildAt(0).isSelected());

        tap(list.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        // The VideoView found inside the player whose URI the switch sets.
        VideoView video = (VideoView) find(player, VideoView.class);
        // Both sides are parsed to Uri for comparison, with a guard for a null URI string.
        assertEquals(Uri.parse(server.getUrl() + "/spot/stream/8b.m3u8"), shadowOf(video).getVideoURIString() == null ? null
                : Uri.parse(shadowOf(video).getVideoURIString()));
        assertTrue(list.getChildAt(1).isSelected());
        // Selection moves to the tapped angle, so only one row is selected at a time.
        assertTrue(!list.getChildAt(0).isSelected());
    }

    @Test
    @Config(qualifiers = "w360dp-h900dp")
    public void liveDetailPlaysTheSpotsStreamsAndHostsTheTabsWithItsPlayer() throws Exception {
        // logged in: the chat shows one's own comments with one's avatar
        Variable.SETTING_USER_TOKEN = "token";
        // The avatar URL is on the server so the chat can load it.
        Variable.SETTING_USER_AVATAR = server.getUrl() + "/member/avatar.png";
        MainActivity main = startMain(opened);
        Bundle bundle = new Bundle();
        bundle.putString("id", "5");
        // as a spot row that is not a live broadcast opens it (attrs/spotLiveDetailStyle's default)
        Go2Util.startDetailActivity(main, "spot", "ModSpotStyle14LiveDetail", null, bundle);
        Activity page = follow(main, opened);
        waitFor(() -> texts(content(page)).contains("起跑录音"));
        // The angle titles, the spot title, the live status and the three tab labels are all on
        // the page.
        assertTrue(texts(content(page)).containsAll(Arrays.asList("主机位", "观众席", "马拉松图文回顾", "回看", "聊天", "推荐")));
        VideoView video = (VideoView) find(content(page), VideoView.class);
        // The first angle's stream plays first.
        assertEquals(server.getUrl() + "/spot/stream/8.m3u8", shadowOf(video).getVideoURIString());
        tap(findText(content(page), "观众席"));
        // Tapping the second angle switches the same VideoView to its stream.
        assertEquals(server.getUrl() + "/spot/stream/8b.m3u8", shadowOf(video).getVideoURIString());

        // the live tab has the page's player: a clip pauses the video
        String clip = server.getUrl() + "/spot/stream/a1.mp3";
        // The clip is registered as in the live tab test, so the shadowed MediaPlayer can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(75000, 0));
        assertTrue(video.isPlaying());
        tap(rowOf(findText(content(page), "起跑录音")).findViewById(R.id.spot11_detail_live_item_audio_img));
        shadowOf(Looper.getMainLooper()).idle();
        // Playing the clip through the live tab pauses the page's video, which shows that the tab
        // shares the page's player.
        assertTrue(!video.isPlaying());

        // the chat tab sends a comment and lists it; the recommend tab lists its spots
        tap((View) findText(content(page), "聊天").getParent());
        ((EditText) page.findViewById(R.id.spot14_chat_edit)).setText("回看也精彩");
        // The comment is sent from the chat tab with the logged-in token.
        page.findViewById(R.id.spot14_chat_send).performClick();
        waitFor(() -> texts(content(page)).contains("回看也精彩"));
        // The posted body carries room 5 as topic_id.
        assertTrue(posted("/spot/comment", "\"content\":\"回看也精彩\"", "\"topic_id\":\"5\""));
        assertTrue(texts(content(page)).contains("回看也精彩"));
        // Switching to the recommend tab loads its related spots.
        tap((View) findText(content(page), "推荐").getParent());
        waitFor(() -> texts(content(page)).contains("龙舟赛直播"));
        assertTrue(texts(content(page)).contains("龙舟赛直播"));
    }

    /** The list row that holds the view. */
    private static View rowOf(View view) {
        // Climbs the parents until reaching the direct child of a RecyclerView, which is the list
        // row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * A depth-first search that returns the first view of the given type, checking the view itself
     * before its children in index order, or null when there is none.
     */
    private static <T extends View> View find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
