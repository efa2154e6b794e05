/*
 * Robolectric tests that start LiveActivity with Intent extras, feed it IM JSON through
 * InProcessIm, and check the PK panel's views, dialogs, toasts and log lines. An AppServer on port
 * 8765 answers the revenge requests for the whole class. Main-looper time only moves when a test
 * idles it, so panel ticks and animation ends happen on demand. The server's answer comes from
 * another thread and is polled for.
 */
package com.raltedex.live;

import static com.raltedex.live.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.dialog.LiveUserInfoDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.im.InProcessIm;
import stub.server.AppServer;

/** Rooms started as LiveActivity, PK messages sent through the IM stand-in as the server would. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityPkTest {
    /**
     * The %s is the head image path, and the two %d are myPiao and toPiao. This JSON reaches Gson
     * with single quotes, which Gson's lenient parsing accepts.
     */
    private static final String PK = "{'to_pk_id':'u2','to_pk_user_name':'Bob','to_pk_head_image':'%s','myPiao':%d,'toPiao':%d}";
    /**
     * A lost-PK timer message. The tests expect is_win 0 to show our side's fail image and
     * pk_cftime to show "60s". They also expect pk_fcdown to end the banner with "(10s)" and
     * fc_pk_ticket to set 40 as the revenge threshold.
     */
    private static final String LOST = "{'type':3,'is_win':0,'pk_cftime':60,'pk_fc_control':1,'fc_pk_ticket':40,'pk_fcdown':10}";
    private static HttpServer server;
    /**
     * Holds the latest started room. Each start replaces it, so assertions made after a second
     * start concern the new room.
     */
    private ActivityController<LiveActivity> controller;
    private LiveActivity room;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * Each call creates a new activity with room id 42. Earlier rooms are never destroyed here, so
     * they stay logged in to InProcessIm and can still receive messages.
     */
    private LiveActivity start(String userId, boolean isCreater, String pk) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra(LiveActivity.EXTRA_ROOM_ID, 42).putExtra(LiveActivity.EXTRA_USER_ID, userId)
                .putExtra(LiveActivity.EXTRA_IS_CREATER, isCreater).putExtra(LiveActivity.EXTRA_PK, pk);
        controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        return room = controller.get();
    }

    private LiveActivity start(String userId, boolean isCreater, int myPiao, int toPiao) {
        // A local file path, which Glide loads off the main thread.
        String head = new File("src/main/res/drawable/ic_pk_suc.png").getAbsolutePath();
        return start(userId, isCreater, String.format(PK, head, myPiao, toPiao));
    }

    /** Delivers the message; im also lets one 200 ms tick of the panel pass. */
    private static void send(String userId, String json) {
        // The quotes are swapped so the test strings can use single quotes. idle(0) runs only
        // tasks already due, so an update the panel has queued waits for a later 200 ms idle.
        InProcessIm.send(userId, json.replace('\'', '"'), null);
        idle(0);
    }

    private static void im(String userId, String json) {
        send(userId, json);
        idle(200);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due, such as delayed
        // ticks and animation ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits up to 5 s for work off the main thread (the server, Glide) to reach it. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms make the 5 s cap. Each round also runs due main-looper work, which
        // is where results posted from other threads land.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(0);
        }
    }

    private static String awaitToast() throws InterruptedException {
        // Returns null if no toast came within 5 s, which
        // revivalRequestSendsOnlyTheStreamersChoice relies on.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return room.findViewById(id).getVisibility();
    }

    private int imageRes(int id) {
        // The resource id the drawable was created from, so images can be compared as R.drawable
        // ids.
        return shadowOf(((ImageView) room.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int width(int id) {
        return room.findViewById(id).getLayoutParams().width;
    }

    private int panel() {
        // The first child of the content root is the RoomPushPkView that onCreate sets as the
        // content.
        return ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0).getVisibility();
    }

    private static boolean logged(String msg) {
        // Matches whole messages logged under LogUtil's tag, such as "pk ended in room 42".
        return ShadowLog.getLogsForTag("LogUtil").stream().anyMatch(l -> l.msg.equals(msg));
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsPanelOnlyWithPkAndHandsImMessagesToIt() {
        // A null EXTRA_PK leaves the panel hidden. A PK JSON shows it, and one tick after a type 1
        // message the left count reads 50.
        start("v1", false, null);
        assertEquals(View.GONE, panel());
        start("v2", false, 5, 5);
        assertEquals(View.VISIBLE, panel());
        im("v2", "{'type':1,'total_pk_ticket':50}");
        assertEquals("50", text(pk_view_con_left));
    }

    @Test
    public void otherBindShowsOpponentCountsAndSplit() throws Exception {
        start("s1", true, 30, 10);
        assertEquals("Bob", text(to_pk_user_name));
        assertEquals("30", text(pk_view_con_left));
        assertEquals("10", text(pk_view_con_right));
        // The left bar width is the total bar width times our share, 30 of 40 tickets.
        assertEquals(width(pk_view_con) * 30 / 40, width(pk_view_con_left_bg));
        ImageView head = room.findViewById(to_pk_user_head);
        // Glide decodes the file off the main thread, so the test polls until the drawable
        // arrives.
        waitFor(() -> head.getDrawable() != null);
        assertTrue(head.getDrawable() != null);
    }

    @Test
    public void ticketUpdatesApplyOnePerTickInOrder() {
        start("v1", false, 0, 0);
        // The test expects 0 against 0 to split the bar in half.
        assertEquals(width(pk_view_con) / 2, width(pk_view_con_left_bg));
        send("v1", "{'type':1,'total_pk_ticket':30}");
        send("v1", "{'type':2,'total_pk_ticket':10}");
        send("v1", "{'type':1,'total_pk_ticket':35}");
        // Three messages have been sent, but no tick has passed yet, so the initial 0 still shows.
        assertEquals("0", text(pk_view_con_left));
        // Each 200 ms idle applies exactly one queued update, in arrival order: 30 on the left,
        // then 10 on the right, then 35 on the left.
        idle(200);
        assertEquals("30", text(pk_view_con_left));
        assertEquals("0", text(pk_view_con_right));
        idle(200);
        assertEquals("10", text(pk_view_con_right));
        assertEquals(width(pk_view_con) * 30 / 40, width(pk_view_con_left_bg));
        idle(200);
        assertEquals("35", text(pk_view_con_left));
    }

    @Test
    public void pkType1AndNonPositiveTotalsAreSkipped() {
        start("v1", false, 30, 10);
        // Each message gets its own tick, but none changes the panel. A pk_type 1 message is
        // ignored, including a timer message, and so is any total of 0 or below.
        im("v1", "{'type':1,'pk_type':1,'total_pk_ticket':99}");
        im("v1", "{'type':1,'total_pk_ticket':0}");
        im("v1", "{'type':2,'pk_type':1,'total_pk_ticket':99}");
        im("v1", "{'type':2,'total_pk_ticket':-5}");
        im("v1", "{'type':3,'pk_type':1,'is_win':2,'pk_countdown':90}");
        assertEquals("30", text(pk_view_con_left));
        assertEquals("10", text(pk_view_con_right));
        assertEquals("", text(pk_view_timer));
    }

    @Test
    public void timerMessagesShowCountdownResultsAndRevenge() {
        start("v1", false, 30, 50);
        // With is_win 2, the timer shows pk_countdown with an s suffix.
        im("v1", "{'type':3,'is_win':2,'pk_countdown':100}");
        assertEquals("100s", text(pk_view_timer));
        // LOST switches the timer to pk_cftime and marks our side failed and the other side won.
        // The banner quotes own count 30 against the target of 40.
        im("v1", LOST);
        assertEquals("60s", text(pk_view_timer));
        assertEquals(R.drawable.ic_pk_fail, imageRes(pk_view_img_left));
        assertEquals(R.drawable.ic_pk_suc, imageRes(pk_view_img_right));
        assertEquals("我方补齐本场落后的30/40票\n即可向敌方发起复仇挑战(10s)", text(pk_view_fc_tv));
        Spanned banner = (Spanned) ((TextView) room.findViewById(pk_view_fc_tv)).getText();
        // The test expects two coloured spans within the banner text.
        assertEquals(2, banner.getSpans(0, banner.length(), ForegroundColorSpan.class).length);
        // pk_fc 1 marks a revenge round: its title shows, the plain result images hide, and the
        // revenge result shows its tag image.
        im("v1", "{'type':3,'pk_fc':1,'is_win':2,'pk_countdown':50}");
        assertEquals("50s", text(pk_view_timer));
        assertEquals(View.VISIBLE, visibility(pk_view_fc_title));
        assertEquals(View.GONE, visibility(pk_view_img_left));
        assertEquals(R.drawable.pk_view_fc_tag, imageRes(pk_view_fc_result));
        // Within the revenge round, is_win 1 puts the success image on the revenge result.
        im("v1", "{'type':3,'pk_fc':1,'is_win':1,'pk_cftime':20}");
        assertEquals(R.drawable.ic_pk_suc, imageRes(pk_view_fc_result));
        // is_win 0 with pk_fc absent hides the revenge title again.
        im("v1", "{'type':3,'is_win':0,'pk_cftime':0}");
        assertEquals(View.GONE, visibility(pk_view_fc_title));
    }

    @Test
    public void unknownIsWinKeepsPreviousStepOrHidesResults() {
        start("v1", false, 30, 10);
        // Before any known is_win, 7 reads pk_cftime ("5s") and hides both results. After is_win
        // 2, it keeps reading pk_countdown ("80s").
        im("v1", "{'type':3,'is_win':7,'pk_cftime':5}");
        assertEquals("5s", text(pk_view_timer));
        assertEquals(View.GONE, visibility(pk_view_img_left));
        assertEquals(View.GONE, visibility(pk_view_fc_result));
        im("v1", "{'type':3,'is_win':2,'pk_countdown':90}");
        im("v1", "{'type':3,'is_win':7,'pk_countdown':80}");
        assertEquals("80s", text(pk_view_timer));
    }

    @Test
    public void endMessageTellsListenerResetsAndHidesPanel() {
        start("s1", true, 30, 10);
        // Type 6 opens a dialog in this streamer room, and the test keeps it to check that the end
        // message closes it.
        im("s1", "{'type':6}");
        Dialog apply = ShadowDialog.getLatestDialog();
        // The test expects type 5 to fire onTimerEnd, hide the panel, zero the counts and dismiss
        // the open dialog.
        im("s1", "{'type':5}");
        assertTrue(logged("pk ended in room 42"));
        assertEquals(View.GONE, panel());
        assertEquals("0", text(pk_view_con_left));
        assertFalse(apply.isShowing());
    }

    @Test
    public void detachClearsRoleAndHidesDialogs() {
        start("s1", true, 30, 10);
        View info = room.findViewById(to_pk_user_info);
        im("s1", "{'type':6}");
        Dialog apply = ShadowDialog.getLatestDialog();
        assertTrue(apply.isShowing());
        // After destroy, the dialog's window must be detached. A click that toasts in a live
        // streamer room then toasts nothing.
        controller.pause().stop().destroy();
        assertFalse(apply.getWindow().getDecorView().isAttachedToWindow());
        info.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startMessageBindsViewerAndAnimatesForBoth() {
        start("v1", false, null);
        // A viewer room without a PK binds the opponent from type 4, shows the panel, fires
        // onStartPK and shows the start view.
        im("v1", "{'type':4,'to_pk_id':'u2','to_pk_user_name':'Bob'}");
        assertEquals(View.VISIBLE, panel());
        assertEquals("Bob", text(to_pk_user_name));
        assertTrue(logged("pk started in room 42"));
        assertEquals(View.VISIBLE, visibility(view_viewer_pk_start));
        // 2000 ms of looper time hides the start view.
        idle(2000);
        assertEquals(View.GONE, visibility(view_viewer_pk_start));
        start("s1", true, 30, 10);
        // Clears the earlier room's start log, so the check below sees only this room.
        ShadowLog.clear();
        // A streamer already in a PK keeps opponent Bob and count 30 and logs no start, yet still
        // shows the start view.
        im("s1", "{'type':4,'to_pk_id':'u3','to_pk_user_name':'Eve'}");
        assertEquals(View.VISIBLE, visibility(view_viewer_pk_start));
        assertEquals("Bob", text(to_pk_user_name));
        assertEquals("30", text(pk_view_con_left));
        assertFalse(logged("pk started in room 42"));
    }

    @Test
    public void revengeAcceptedResetsWithBannerAndPlaysSvga() {
        start("v1", false, 30, 10);
        ViewGroup svgaRoot = room.findViewById(view_viewer_svga_root);
        // data_type 0 puts msg into both the banner and the revenge title, zeroes the counts, and
        // adds one animation view to the SVGA root. That view is gone after 3 s.
        im("v1", "{'type':7,'data_type':0,'msg':'复仇开始'}");
        assertEquals("复仇开始", text(pk_view_fc_tv));
        assertEquals("复仇开始", text(pk_view_fc_title));
        assertEquals(View.VISIBLE, visibility(pk_view_fc_title));
        assertEquals("0", text(pk_view_con_left));
        assertEquals(1, svgaRoot.getChildCount());
        idle(3000);
        assertEquals(0, svgaRoot.getChildCount());
        // data_type 1 changes only the title. The banner keeps the start text, and no animation is
        // added.
        im("v1", "{'type':7,'data_type':1,'msg':'复仇结束'}");
        assertEquals("复仇结束", text(pk_view_fc_title));
        assertEquals("复仇开始", text(pk_view_fc_tv));
        assertEquals(0, svgaRoot.getChildCount());
    }

    @Test
    public void clickOnOpponentToastsStreamerAndShowsViewerTheUser() {
        // A streamer's click gets a toast saying that switching is blocked, while a viewer's click
        // opens LiveUserInfoDialog for the opponent id u2.
        start("s1", true, 30, 10).findViewById(to_pk_user_info).performClick();
        assertEquals("PK中,主播之间暂时不能切换!", ShadowToast.getTextOfLatestToast());
        start("v1", false, 30, 10).findViewById(to_pk_user_info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LiveUserInfoDialog && dialog.isShowing());
        assertEquals("u2", ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    @Test
    public void revengeThresholdOpensDialogOnceAndSendsTheChoice() throws Exception {
        // u2 is started first and never destroyed. It stays logged in as the opponent that the PK
        // JSON names in to_pk_id, and the decline path's IM message later lands in its room.
        start("u2", true, 50, 10);
        start("s1", true, 10, 50);
        im("s1", LOST);
        // 39 is one under LOST's fc_pk_ticket of 40, so no dialog opens. The next total of 40
        // reaches it.
        im("s1", "{'type':1,'total_pk_ticket':39}");
        assertNull(ShadowDialog.getLatestDialog());
        im("s1", "{'type':1,'total_pk_ticket':40}");
        Dialog revenge = ShadowDialog.getLatestDialog();
        assertEquals("复仇票达到了要求", dialogText(tv_content));
        // Agreeing sends request_pk_fc with is_agree 1 for room 42, and the server's body comes
        // back as the toast. A later total of 45 leaves that dialog closed.
        revenge.findViewById(btn_agree).performClick();
        im("s1", "{'type':1,'total_pk_ticket':45}");
        assertFalse(revenge.isShowing());
        assertEquals("{\"status\":1,\"error\":\"room 42: revenge accepted\"}", awaitToast());
        start("s3", true, 10, 50);
        im("s3", LOST);
        im("s3", "{'type':1,'total_pk_ticket':40}");
        // Declining shows its toast at once. idle(0) then lets u2's room receive the IM request,
        // so its revival dialog becomes the latest.
        ShadowDialog.getLatestDialog().findViewById(btn_disagree).performClick();
        assertEquals("申请复仇消息已经发送", ShadowToast.getTextOfLatestToast());
        idle(0);
        assertEquals("对方主播申请复活战", dialogText(tv_content));
    }

    @Test
    public void revivalRequestSendsOnlyTheStreamersChoice() throws Exception {
        start("v1", false, 30, 10);
        // A viewer's agree click sends nothing to the server, so no toast arrives within the 5 s
        // wait.
        im("v1", "{'type':6}");
        ShadowDialog.getLatestDialog().findViewById(btn_agree).performClick();
        assertNull(awaitToast());
        start("u2", true, 30, 10);
        im("u2", "{'type':6}");
        assertEquals("对方主播申请复活战", dialogText(tv_content));
        // The streamer's decline reaches request_pk_fc with is_agree 0, and the server's reply
        // becomes the toast.
        ShadowDialog.getLatestDialog().findViewById(btn_disagree).performClick();
        assertEquals("{\"status\":1,\"error\":\"room 42: revenge declined\"}", awaitToast());
    }
}
