/*
 * Drives MainActivity against the server's question batches. The daily list appears, an answer
 * marks its option and moves on after a second, and the last answer of a batch fetches the next
 * one. Failed, busy and empty replies leave the screen open to another try. Other tests cover the
 * streak and progress statistics, the level badge read from the cached user info, the user-info
 * popup and its agreement links, the offline path and the exit on a second back press within two
 * seconds.
 */
package com.brirelio.idiommaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.brirelio.idiommaster.config.AppConstants;
import com.brirelio.idiommaster.network.entity.RespListQuestion;
import com.brirelio.idiommaster.network.entity.RespUserInfo;
import com.brirelio.idiommaster.utils.MMKVUtils;
import com.google.gson.Gson;
import com.zhima.winner.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import phone.Phone;

public class MainScreenTest extends AppTestBase {

    private void answer(MainActivity main, int optionId) throws Exception {
        // Options are tapped through Phone.tap, not click, because click is meant for taps that no
        // fast-click window guards.
        Phone.tap(main.findViewById(optionId)::performClick);
    }

    @Test
    public void quizShowsQuestionMarksRightAnswerAndMovesOn() throws Exception {
        MainActivity main = openMain();
        // First question of the server's first batch. Its right answer, "足", sits in option 2.
        assertEquals("画蛇添□", question(main));
        assertEquals("足", text(main.findViewById(R.id.layout_main), R.id.idiom_answer2));
        View option = main.findViewById(R.id.idiom_answer2);
        answer(main, R.id.idiom_answer2);
        // The tapped option shows the right-answer background before the screen moves on.
        assertTrue(Phone.isImage(option.getBackground(), R.mipmap.select_right_bg));
        // After one second the next question is shown, and the same option view is reset to the
        // unselected background and made clickable again, so option views are reused across
        // questions.
        Phone.wait(Duration.ofSeconds(1));
        assertEquals("守株待□", question(main));
        assertTrue(Phone.isImage(option.getBackground(), R.mipmap.unselect_bg));
        assertTrue(option.isClickable());
    }

    @Test
    public void wrongAnswerIsMarkedWrong() throws Exception {
        MainActivity main = openMain();
        answer(main, R.id.idiom_answer1);
        assertTrue(Phone.isImage(main.findViewById(R.id.idiom_answer1).getBackground(), R.mipmap.select_wrong_bg));
    }

    @Test
    public void lastAnswerOfBatchLoadsNextBatch() throws Exception {
        MainActivity main = openMain();
        // Three answers, each followed by the one-second move-on, use up the first batch even when
        // every one is wrong, and the next batch opens with "井底之□".
        for (int i = 0; i < 3; i++) {
            answer(main, R.id.idiom_answer1);
            Phone.wait(Duration.ofSeconds(1));
        }
        assertEquals("井底之□", question(main));
    }

    @Test
    public void failedOrRefusedAnswerCanBeAnsweredAgain() throws Exception {
        MainActivity main = openMain();
        View option = main.findViewById(R.id.idiom_answer2);
        // First one failing reply, then one busy reply. After each, the option must stay
        // clickable, and the busy reply also raises the toast asserted below. Only the third tap
        // is marked right.
        server.setFailing(1);
        answer(main, R.id.idiom_answer2);
        assertTrue(option.isClickable());
        server.setBusy(1);
        answer(main, R.id.idiom_answer2);
        assertEquals("服务器繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(option.isClickable());
        answer(main, R.id.idiom_answer2);
        assertTrue(Phone.isImage(option.getBackground(), R.mipmap.select_right_bg));
    }

    @Test
    public void emptyFailedOrRefusedDailyListShowsNoDataAndTapTriesAgain() {
        // The first list comes back empty, so the no-data layout takes the place of the main UI.
        server.setEmptyBatches(1);
        MainActivity main = openMain();
        View noData = main.findViewById(R.id.layout_nodata);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_main_ui).getVisibility());
        server.setFailing(1);
        // A failed retry keeps no-data visible and hides the progress bar again.
        click(noData);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_main_pb).getVisibility());
        // A busy retry shows the busy toast and still leaves no-data on screen.
        server.setBusy(1);
        click(noData);
        assertEquals("服务器繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, noData.getVisibility());
        // The third tap finally gets a list, which brings back the main UI with the first
        // question.
        click(noData);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_main_ui).getVisibility());
        assertEquals("画蛇添□", question(main));
    }

    @Test
    public void preloadedListIsShownWithoutFetching() {
        // A token is stored and a one-question list is parsed with Gson, then passed in the
        // idiom_list extra that the splash screen also uses.
        MMKVUtils.getInstance().putString(AppConstants.tokenKey, "stored");
        RespListQuestion list = new Gson().fromJson("{\"data\":{\"question_type\":\"idiom\",\"data\":"
                + "[{\"id\":1,\"title\":\"预载成语\",\"option1\":\"甲\",\"option2\":\"乙\"}]}}", RespListQuestion.class);
        Intent intent = new Intent(app, MainActivity.class).putExtra("idiom_list", list);
        // With the list in the intent, its question is shown and the progress bar is hidden once
        // setup settles, instead of the server's daily batch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Phone.settle();
        assertEquals("预载成语", question(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_main_ui).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_main_pb).getVisibility());
    }

    @Test
    public void statisticsShowRunRewardAndProgress() throws Exception {
        MainActivity main = openMain();
        // After one right answer the streak badge reads "x 1", the hint line and the "1/20"
        // counter update, and the progress bar has a maximum of 20 with 1 done.
        answer(main, R.id.idiom_answer2);
        Phone.wait(Duration.ofSeconds(1));
        View root = main.findViewById(R.id.layout_main);
        assertEquals("x 1", text(root, R.id.answer_pb_times));
        assertEquals("继续答对2题，再次奖励10金币哦", text(root, R.id.answer_text_tv));
        assertEquals("1/20", text(root, R.id.answer_num_tv));
        ProgressBar progress = main.findViewById(R.id.answer_progress);
        assertEquals(20, progress.getMax());
        assertEquals(1, progress.getProgress());
    }

    @Test
    public void levelShowsCachedUserInfo() {
        MainActivity main = openMain();
        // Opening the main screen caches the user info under userInfoKey. Its grading "xiu_cai"
        // shows as "秀才" with the level1 icon.
        assertEquals("xiu_cai", MMKVUtils.getInstance().getObject(AppConstants.userInfoKey, RespUserInfo.class).getGrading());
        assertEquals("秀才", text(main.findViewById(R.id.layout_main), R.id.level_text));
        assertTrue(Phone.isImage(((ImageView) main.findViewById(R.id.level_icon)).getDrawable(), R.drawable.level1_icon));
    }

    @Test
    public void levelIconFollowsEachGradingAndStaysForUnknownOne() throws Exception {
        MainActivity main = openMain();
        // showUserLevel is private, so it is called by reflection after each new user info is
        // stored.
        Method showUserLevel = MainActivity.class.getDeclaredMethod("showUserLevel");
        showUserLevel.setAccessible(true);
        // Each grading is paired with its expected icon. For "unknown" the icon is still
        // level1_icon, the one xiu_cai has just set. The text always comes from dan_grading, set
        // here to the loop index, so it changes even when the icon does not.
        String[] gradings = {"ju_ren", "jin_shi", "wen_qu_xing", "xiu_cai", "unknown"};
        int[] icons = {R.drawable.level2_icon, R.drawable.level3_icon, R.drawable.level4_icon, R.drawable.level1_icon, R.drawable.level1_icon};
        for (int i = 0; i < gradings.length; i++) {
            RespUserInfo info = new Gson().fromJson("{\"grading\":\"" + gradings[i] + "\",\"dan_grading\":\"" + i + "\"}", RespUserInfo.class);
            // putParcelable overwrites the cached entry that showUserLevel reads.
            MMKVUtils.getInstance().putParcelable(AppConstants.userInfoKey, info);
            showUserLevel.invoke(main);
            assertTrue(gradings[i], Phone.isImage(((ImageView) main.findViewById(R.id.level_icon)).getDrawable(), icons[i]));
            assertEquals(String.valueOf(i), text(main.findViewById(R.id.layout_main), R.id.level_text));
        }
    }

    @Test
    public void userInfoPopupOpensAgreementsAndCloses() {
        MainActivity main = openMain();
        // Tapping the level area opens the user-info popup. Each agreement button opens a new
        // popup, so popup() then returns that one, while userInfo stays the reference used to
        // close.
        click(main.findViewById(R.id.layout_level));
        PopupWindow userInfo = popup();
        assertTrue(userInfo.isShowing());
        click(userInfo.getContentView().findViewById(R.id.useragreement_btn));
        assertEquals(AppConstants.agreementUrl, webUrl(popup()));
        click(userInfo.getContentView().findViewById(R.id.privacy_btn));
        assertEquals(AppConstants.privacyUrl, webUrl(popup()));
        click(userInfo.getContentView().findViewById(R.id.userinfo_pop_close));
        assertFalse(userInfo.isShowing());
    }

    @Test
    public void noNetworkShowsNoDataAndTapTriesAgain() {
        // The active network is saved and then removed, so openMain finds none and shows no-data
        // with the network-error toast.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = openMain();
        View noData = main.findViewById(R.id.layout_nodata);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_main_ui).getVisibility());
        assertEquals(app.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        // The saved network is put back before the tap, so the retry can fetch and show the first
        // question.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(noData);
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_main_ui).getVisibility());
        assertEquals("画蛇添□", question(main));
    }

    @Test
    public void backHintsFirstAndEndsAppOnlyWithinTwoSeconds() throws Exception {
        MainActivity main = openMain();
        // One ACTION_DOWN event is reused for all three presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press does not exit. It only leads to the hint toast.
        assertFalse(asksToExit(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        Phone.settle();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 2010 ms is just past the two-second window, so the next press counts as a first press
        // again and does not exit. The press right after it does exit and finishes the activity.
        Phone.wait(Duration.ofMillis(2010));
        assertFalse(asksToExit(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertFalse(main.isFinishing());
        assertTrue(asksToExit(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertTrue(main.isFinishing());
    }
}
