/*
 * Drives UcActivity's social features against PlatformServer: friend lists, account, condition and
 * game-player searches with paging, friend requests, messages, charts, app lists, suggestions and
 * home news. Each test seeds server state directly (users, friendships, scores, bulletins), logs
 * in through the UI, clicks through screens and awaits the asynchronous replies. It then checks
 * the screen, the server records and the local UCFriendDao. The static counters UcActivity.reqNum,
 * userNum and sysNum are shared by every activity in a test. Polling raises them, and opening the
 * matching message brings them back to 0.
 */
package com.alnenex.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.alnenex.fishtouch.R;
import com.alnenex.uc.adapter.LinearLayoutForListView;
import com.alnenex.uc.dao.UCFriendDao;
import com.alnenex.uc.sdk.UCSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UcSocialTest extends UcTestBase {

    @Test
    public void friendListRefreshesAndOpensAFriendsProfile() throws Exception {
        register("ann@uc.example", "Ann");
        register("bob@uc.example", "Bob");
        register("cid@uc.example", "Cid");
        server.befriend("ann@uc.example", "bob@uc.example");
        UcActivity ann = login("ann@uc.example");

        click(ann, R.id.homeFriendButton);
        // The friend list loads asynchronously on opening, and only Bob is Ann's friend so far.
        await(() -> rows(ann, R.id.friendListView) == 1);
        clickRow((ListView) ann.findViewById(R.id.friendListView), 0);
        assertTrue(ann.findViewById(R.id.friInfoLayout).isShown());
        assertEquals("Bob", text(ann, R.id.friInfoNameText));
        assertEquals("bob@uc.example", text(ann, R.id.friInfoUserNameText));

        // Cid becomes a friend on the server only after the list was loaded. The two nav exits
        // lead back to home, whose refresh must fetch the second friend and store Cid in the local
        // friend table.
        server.befriend("ann@uc.example", "cid@uc.example");
        click(ann, R.id.friInfoNavExitButton);
        click(ann, R.id.friendNavExitButton);
        click(ann, R.id.homeNavRefreshButton);
        await(() -> rows(ann, R.id.friendListView) == 2);
        assertEquals(server.user("cid@uc.example").id, new UCFriendDao(ann).findFriendId("cid@uc.example"));
    }

    @Test
    public void findByAccountOpensTheFoundUser() throws Exception {
        register("ann@uc.example", "Ann");
        register("bob@uc.example", "Bob");
        UcActivity ann = login("ann@uc.example");
        click(ann, R.id.homeFriendButton);
        click(ann, R.id.friendAddButton);
        click(ann, R.id.friendFindAccountButton);
        click(ann, R.id.findAccountButton);
        // Searching with an empty account field is refused synchronously with a toast carrying the
        // account string.
        assertEquals(ann.getString(R.string.account), ShadowToast.getTextOfLatestToast());

        type(ann, R.id.findAccountEditText, "bob@uc.example");
        click(ann, R.id.findAccountButton);
        await(() -> ann.findViewById(R.id.addFriendLayout).isShown());
        assertEquals("Bob", text(ann, R.id.addFriendNameText));
        // Bob never set a gender, so his registration gender 1 is shown as male.
        assertEquals(ann.getString(R.string.male), text(ann, R.id.addFriendGenderText));
    }

    @Test
    public void conditionSearchPagesOnlyWhenTheLastRowIsShown() throws Exception {
        // Twenty-three accounts exist, and the search leaves Ann out, so 22 match: 20 on the first
        // page and 2 on the next.
        UcActivity ann = fullConditionPageOf22();
        ListView list = (ListView) ann.findViewById(R.id.findConditionListView);
        AbsListView.OnScrollListener listener = org.robolectric.Shadows.shadowOf(list).getOnScrollListener();
        // A 100-pixel list lays out only the first few rows, so the last loaded row is not shown
        // and going idle must not fetch another page.
        lay(list, 100);
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
        // The short real-time wait and second idle give any wrongly started load a chance to land
        // before the row count is checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(20, rows(ann, R.id.findConditionListView));

        // A 100000-pixel list lays out every row, so the last one is shown and the idle callback
        // must load the second page of 2.
        lay(list, 100000);
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> rows(ann, R.id.findConditionListView) == 22);
        // Row 21 comes from the second page, so opening it proves paged rows are clickable.
        clickRow(list, 21);
        assertTrue(ann.findViewById(R.id.addFriendLayout).isShown());
    }

    @Test
    public void theLoadingFooterMovesToTheGameSearchOnceTheConditionListHoldsIt() throws Exception {
        UcActivity ann = fullConditionPageOf22();
        ListView condition = (ListView) ann.findViewById(R.id.findConditionListView);
        // The condition list is laid out tall enough to show its loading footer before the game
        // search opens.
        lay(condition, 100000);
        click(ann, R.id.homeFindButton);
        await(() -> rows(ann, R.id.findGameListView) == 20);
        ListView game = (ListView) ann.findViewById(R.id.findGameListView);
        lay(game, 100000);
        // The game search has 20 rows, but the laid-out list has 21 children; the extra child is
        // the loading footer.
        assertEquals(21, game.getChildCount());
        // Every child a list reports must have that list as its parent. A footer view moved
        // between lists must therefore not remain among the children of the list it left.
        for (ListView list : new ListView[] { condition, game }) {
            for (int i = 0; i < list.getChildCount(); i++) {
                assertEquals(list, list.getChildAt(i).getParent());
            }
        }
    }

    @Test
    public void conditionSearchFiltersByCountryAndProvinceAndEachSearchShowsItsOwnRows() throws Exception {
        register("ann@uc.example", "Ann");
        register("bob@uc.example", "Bob");
        register("cid@uc.example", "Cid");
        server.user("bob@uc.example").country = 1;
        server.user("bob@uc.example").province = 2;
        server.user("cid@uc.example").country = 1;
        server.user("cid@uc.example").province = 3;
        UcActivity ann = login("ann@uc.example");
        click(ann, R.id.homeFriendButton);
        click(ann, R.id.friendAddButton);
        click(ann, R.id.friendFindConditionButton);
        ((Spinner) ann.findViewById(R.id.findConditionCountrySpinner)).setSelection(1);
        ShadowLooper.idleMainLooper();
        ((Spinner) ann.findViewById(R.id.findConditionProvinceSpinner)).setSelection(2);
        ShadowLooper.idleMainLooper();
        click(ann, R.id.findConditionButton);
        await(() -> rows(ann, R.id.findConditionListView) == 1);
        clickRow((ListView) ann.findViewById(R.id.findConditionListView), 0);
        assertEquals("Bob", text(ann, R.id.addFriendNameText));

        // A game player search now fills its own list, Bob and Cid without Ann. The condition
        // search is then run again and must land its own 2 rows in the condition list.
        click(ann, R.id.homeSetButton);
        click(ann, R.id.homeFindButton);
        await(() -> rows(ann, R.id.findGameListView) == 2);
        click(ann, R.id.homeFriendButton);
        click(ann, R.id.friendAddButton);
        click(ann, R.id.friendFindConditionButton);
        click(ann, R.id.findConditionButton);
        await(() -> rows(ann, R.id.findConditionListView) == 2);
    }

    @Test
    public void gamePlayerSearchShowsAShortFirstPageWithItsOwnFilters() throws Exception {
        register("ann@uc.example", "Ann");
        register("bob@uc.example", "Bob");
        register("cid@uc.example", "Cid");
        // Setting lastSeen to 0 makes Cid the player the online filter must drop.
        server.user("cid@uc.example").lastSeen = 0;
        UcActivity ann = login("ann@uc.example");

        click(ann, R.id.homeFindButton);
        // Two rows, Bob and Cid, are fewer than a full page of 20.
        await(() -> rows(ann, R.id.findGameListView) == 2);

        click(ann, R.id.findGameModifyButton);
        ((CheckBox) ann.findViewById(R.id.findGameOnlineCheck)).setChecked(true);
        click(ann, R.id.findGameOk);
        // With the online check on, only Bob remains.
        await(() -> rows(ann, R.id.findGameListView) == 1);
        clickRow((ListView) ann.findViewById(R.id.findGameListView), 0);
        assertTrue(ann.findViewById(R.id.addFriendLayout).isShown());
        assertEquals("Bob", text(ann, R.id.addFriendNameText));
    }

    @Test
    public void friendRequestArrivesByPollingAndAgreeMakesFriends() throws Exception {
        UcActivity bob = annRequestsBobWhoOpensIt();
        click(bob, R.id.friendMsgAgreeButton);
        awaitToast(bob, R.string.warn_agree_success);
        assertTrue(server.areFriends(server.user("ann@uc.example").id, server.user("bob@uc.example").id));
        // Agreeing must make the pair friends on the server and also store Ann in Bob's local
        // friend table.
        assertEquals(server.user("ann@uc.example").id, new UCFriendDao(bob).findFriendId("ann@uc.example"));
    }

    @Test
    public void banRefusesTheRequestAndBlacklistsItsSender() throws Exception {
        UcActivity bob = annRequestsBobWhoOpensIt();
        click(bob, R.id.friendBanButton);
        confirm();
        awaitToast(bob, R.string.warn_blacklist_success);
        // The ban is recorded with Bob as the one banning and Ann as the one banned.
        assertTrue(server.banned(server.user("bob@uc.example").id, server.user("ann@uc.example").id));
        close(bob);

        UcActivity again = login("ann@uc.example");
        requestFriend(again, "bob@uc.example");
        // A new request from Ann to the user who banned her is refused with warn_blacklist.
        awaitToast(again, R.string.warn_blacklist);
    }

    @Test
    public void requestsToOneselfOrToAFriendAreRefused() throws Exception {
        register("ann@uc.example", "Ann");
        register("bob@uc.example", "Bob");
        server.befriend("ann@uc.example", "bob@uc.example");
        UcActivity ann = login("ann@uc.example");
        // Ann finds and requests herself. This is refused with warn_self.
        requestFriend(ann, "ann@uc.example");
        awaitToast(ann, R.string.warn_self);

        click(ann, R.id.addFriendNavExitButton);
        type(ann, R.id.findAccountEditText, "bob@uc.example");
        click(ann, R.id.findAccountButton);
        // The add-friend screen still shows Ann from the previous search, so the test waits for
        // Bob's name before clicking add.
        await(() -> "Bob".equals(text(ann, R.id.addFriendNameText)));
        click(ann, R.id.addFriendButton);
        awaitToast(ann, R.string.user_isyourfriend);
        // Once the server reports an existing friendship, the add button is hidden.
        assertEquals(View.INVISIBLE, ann.findViewById(R.id.addFriendButton).getVisibility());
    }

    @Test
    public void deletingAFriendRemovesThePair() throws Exception {
        register("ann@uc.example", "Ann");
        register("bob@uc.example", "Bob");
        server.befriend("ann@uc.example", "bob@uc.example");
        UcActivity ann = login("ann@uc.example");
        click(ann, R.id.homeFriendButton);
        await(() -> rows(ann, R.id.friendListView) == 1);
        clickRow((ListView) ann.findViewById(R.id.friendListView), 0);
        click(ann, R.id.friInfoDelButton);
        confirm();
        awaitToast(ann, R.string.warn_delete_success);
        assertFalse(server.areFriends(server.user("ann@uc.example").id, server.user("bob@uc.example").id));
        // findFriendId returns -1 once Bob has gone from the local friend table.
        assertEquals(-1, new UCFriendDao(ann).findFriendId("bob@uc.example"));
    }

    @Test
    public void messagesGoToFriendsArriveByPollingAndAreReadRepliedAndDeleted() throws Exception {
        register("ann@uc.example", "Ann");
        register("bob@uc.example", "Bob");
        server.befriend("ann@uc.example", "bob@uc.example");
        server.addBulletin("维护", "今晚维护");
        UcActivity ann = login("ann@uc.example");
        click(ann, R.id.homeMsgButton);
        click(ann, R.id.msgSendFriendButton);
        AutoCompleteTextView to = (AutoCompleteTextView) ann.findViewById(R.id.autoText);
        // The recipient box suggests accounts from the local friend table, so Bob is the first
        // suggestion.
        assertEquals("bob@uc.example", to.getAdapter().getItem(0));
        to.setText("bob@uc.example");
        type(ann, R.id.sendMsgTitleEdit, "你好");
        type(ann, R.id.sendMsgContentEdit, "周末一起玩");
        click(ann, R.id.sendMsgSendButton);
        awaitToast(ann, R.string.warn_send_success);
        close(ann);

        UcActivity bob = login("bob@uc.example");
        // Bob's poll must count one user message (Ann's) and one system message (the bulletin).
        await(() -> UcActivity.userNum == 1 && UcActivity.sysNum == 1);
        click(bob, R.id.homeMsgButton);
        await(() -> rows(bob, R.id.msgListView) == 1);
        clickRow((ListView) bob.findViewById(R.id.msgListView), 0);
        assertEquals("周末一起玩", text(bob, R.id.userMsgContentText));
        // Opening the message clears the unread user count.
        assertEquals(0, UcActivity.userNum);
        click(bob, R.id.userMsgReButton);
        type(bob, R.id.userMsgEdit, "好的");
        click(bob, R.id.userMsgSendButton);
        awaitToast(bob, R.string.warn_reply_success);

        click(bob, R.id.userMsgExitButton);
        // Bob's own reply is now listed first, above Ann's message, so row 0 is his reply and it
        // offers no reply button.
        await(() -> rows(bob, R.id.msgListView) == 2);
        clickRow((ListView) bob.findViewById(R.id.msgListView), 0);
        assertEquals(View.INVISIBLE, bob.findViewById(R.id.userMsgReButton).getVisibility());
        click(bob, R.id.userMsgDelButton);
        // Deletion updates the list at once, leaving only Ann's message.
        assertEquals(1, rows(bob, R.id.msgListView));

        click(bob, R.id.msgSysButton);
        // The system tab lists the single bulletin added before login.
        assertEquals(1, rows(bob, R.id.msgListView));
        clickRow((ListView) bob.findViewById(R.id.msgListView), 0);
        assertEquals("今晚维护", text(bob, R.id.sysMsgContentText));
        assertEquals(0, UcActivity.sysNum);
        close(bob);

        UcActivity back = login("ann@uc.example");
        // Bob's reply reaches Ann through polling as one unread user message.
        await(() -> UcActivity.userNum == 1);
        click(back, R.id.homeMsgButton);
        await(() -> rows(back, R.id.msgListView) == 1);
        clickRow((ListView) back.findViewById(R.id.msgListView), 0);
        assertEquals("好的", text(back, R.id.userMsgContentText));
        // a reply to a reply is one's own message too
        click(back, R.id.userMsgReButton);
        type(back, R.id.userMsgEdit, "那就周六");
        click(back, R.id.userMsgSendButton);
        awaitToast(back, R.string.warn_reply_success);
        click(back, R.id.userMsgExitButton);
        await(() -> rows(back, R.id.msgListView) == 2);
        clickRow((ListView) back.findViewById(R.id.msgListView), 0);
        assertEquals("那就周六", text(back, R.id.userMsgContentText));
        assertEquals(View.INVISIBLE, back.findViewById(R.id.userMsgReButton).getVisibility());
    }

    @Test
    public void aMessageToSomeoneNotAStoredFriendIsRefused() throws Exception {
        register("ann@uc.example", "Ann");
        register("bob@uc.example", "Bob");
        UcActivity ann = login("ann@uc.example");
        click(ann, R.id.homeMsgButton);
        click(ann, R.id.msgSendFriendButton);
        ((AutoCompleteTextView) ann.findViewById(R.id.autoText)).setText("bob@uc.example");
        type(ann, R.id.sendMsgTitleEdit, "hi");
        click(ann, R.id.sendMsgSendButton);
        // Bob is registered but not a friend, so sending is refused synchronously with friend_no.
        assertEquals(ann.getString(R.string.friend_no), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chartsRankPlayersOnBothTabsAndOpenThem() throws Exception {
        register("ann@uc.example", "Ann");
        register("bob@uc.example", "Bob");
        register("cid@uc.example", "Cid");
        server.befriend("ann@uc.example", "bob@uc.example");
        server.user("cid@uc.example").score = 50;
        server.recordBest(UCSDK.APP_ID, "bob@uc.example", 900);
        server.recordBest(UCSDK.APP_ID, "ann@uc.example", 300);
        server.recordBest(UCSDK.APP_ID, "cid@uc.example", 100);
        UcActivity ann = login("ann@uc.example");

        click(ann, R.id.homeChartsButton);
        await(() -> rows(ann, R.id.chartsListView) == 3);
        // In the app's best scores Bob has 900, Ann 300 and Cid 100, so Ann's own rank shows as 2.
        assertEquals("2.", text(ann, R.id.chartsListOrderText));
        assertEquals("Bob", chartName(ann, 0));

        click(ann, R.id.chartsListPlatButton);
        await(() -> rows(ann, R.id.chartsListView) == 3);
        // The platform tab ranks by user score, and only Cid has one set (50), so Cid comes first.
        assertEquals("Cid", chartName(ann, 0));
        clickRow((ListView) ann.findViewById(R.id.chartsListView), 0);
        // Opening a non-friend from the chart loads an add-friend screen asynchronously.
        await(() -> ann.findViewById(R.id.addFriendLayout).isShown());
        assertEquals("Cid", text(ann, R.id.addFriendNameText));

        click(ann, R.id.addFriendNavExitButton);
        click(ann, R.id.chartsListNavExitButton);
        click(ann, R.id.homeInfoLayout);
        click(ann, R.id.setChartsButton);
        click(ann, R.id.chartsFriendButton);
        // The friend tab holds only Ann and her friend Bob, with Bob's 900 on top. A friend's row
        // opens the friend info screen at once.
        await(() -> rows(ann, R.id.chartsListView) == 2 && "Bob".equals(chartName(ann, 0)));
        clickRow((ListView) ann.findViewById(R.id.chartsListView), 0);
        assertTrue(ann.findViewById(R.id.friInfoLayout).isShown());
        assertEquals("bob@uc.example", text(ann, R.id.friInfoUserNameText));
    }

    @Test
    public void appListsOfOneselfAndOfAFriend() throws Exception {
        register("ann@uc.example", "Ann");
        register("bob@uc.example", "Bob");
        server.befriend("ann@uc.example", "bob@uc.example");
        UcActivity ann = login("ann@uc.example");
        click(ann, R.id.homeInfoLayout);
        click(ann, R.id.setAppButton);
        await(() -> ann.findViewById(R.id.appLayout).isShown() && rows(ann, R.id.appListView) == 1);
        // Each app row is labelled with the app id UCSDK.APP_ID.
        assertEquals(UCSDK.APP_ID, appName(ann, 0));

        click(ann, R.id.appNavExitButton);
        click(ann, R.id.setNavExitButton);
        click(ann, R.id.homeFriendButton);
        await(() -> rows(ann, R.id.friendListView) == 1);
        clickRow((ListView) ann.findViewById(R.id.friendListView), 0);
        ListView apps = (ListView) ann.findViewById(R.id.appListView);
        // The old adapter is removed so that the await below can pass only on rows loaded for the
        // friend, not on Ann's list from before.
        apps.setAdapter(null);
        click(ann, R.id.friInfoAppButton);
        await(() -> ann.findViewById(R.id.appLayout).isShown() && rows(ann, R.id.appListView) == 1);
        assertEquals(UCSDK.APP_ID, appName(ann, 0));
    }

    @Test
    public void suggestionIsPostedToTheForum() throws Exception {
        register("ann@uc.example", "Ann");
        UcActivity ann = login("ann@uc.example");
        click(ann, R.id.homeSuggestButton);
        type(ann, R.id.suggestTitleEdit, "建议");
        type(ann, R.id.suggestContentEdit, "多加几种鱼");
        click(ann, R.id.suggestSendButton);
        awaitToast(ann, R.string.user_suggest_success);
        assertEquals("多加几种鱼", server.forumPosts().get(0).get("message"));
        // The forum post's uid field holds Ann's server id as a string.
        assertEquals(String.valueOf(server.user("ann@uc.example").id), server.forumPosts().get(0).get("uid"));
    }

    @Test
    public void homeShowsTheStoredNews() throws Exception {
        register("ann@uc.example", "Ann");
        UcActivity ann = login("ann@uc.example");
        close(ann);
        // Two news rows are written straight into the ucfresh table of fish.db with the current
        // time in epoch seconds.
        SQLiteDatabase db = ann.openOrCreateDatabase("fish.db", Context.MODE_PRIVATE, null);
        for (String content : new String[] { "钓到一条大鱼", "升到了二级" }) {
            ContentValues row = new ContentValues();
            row.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            row.put("content", content);
            db.insert("ucfresh", null, row);
        }
        db.close();

        UcActivity home = open(1);
        LinearLayoutForListView news = (LinearLayoutForListView) home.findViewById(R.id.homeInfoListView);
        // Both stored rows appear, and a timestamp from today is labelled with user_fresh_today.
        assertEquals(2, news.getChildCount());
        assertEquals(home.getString(R.string.user_fresh_today),
                ((android.widget.TextView) news.getChildAt(0).findViewById(R.id.date)).getText().toString());
        assertEquals("", text(home, R.id.homeFreshText));
    }

    /** Ann signs in among 22 others and searches by condition: a full first page of 20. */
    private UcActivity fullConditionPageOf22() throws Exception {
        // Ann is registered first, then 22 more users, user0 to user21.
        register("ann@uc.example", "Ann");
        for (int i = 0; i < 22; i++) {
            register("user" + i + "@uc.example", "U" + i);
        }
        UcActivity ann = login("ann@uc.example");
        click(ann, R.id.homeFriendButton);
        click(ann, R.id.friendAddButton);
        click(ann, R.id.friendFindConditionButton);
        click(ann, R.id.findConditionButton);
        await(() -> rows(ann, R.id.findConditionListView) == 20);
        return ann;
    }

    /** Ann asks Bob to be friends; Bob signs in, the poll brings the request, and he opens it. */
    private UcActivity annRequestsBobWhoOpensIt() throws Exception {
        register("ann@uc.example", "Ann");
        register("bob@uc.example", "Bob");
        UcActivity ann = login("ann@uc.example");
        requestFriend(ann, "bob@uc.example");
        awaitToast(ann, R.string.warn_request);
        close(ann);

        UcActivity bob = login("bob@uc.example");
        // Bob's poll must bring in Ann's one pending request.
        await(() -> UcActivity.reqNum == 1);
        click(bob, R.id.homeMsgButton);
        click(bob, R.id.msgFriendButton);
        await(() -> rows(bob, R.id.msgListView) == 1);
        clickRow((ListView) bob.findViewById(R.id.msgListView), 0);
        assertTrue(bob.findViewById(R.id.friendMsgLayout).isShown());
        // Opening the request clears the pending-request count.
        assertEquals(0, UcActivity.reqNum);
        return bob;
    }

    /**
     * Goes from home to the find-by-account screen, waits for the found user and presses add. The
     * outcome toast is left for the caller to await.
     */
    private void requestFriend(UcActivity activity, String account) {
        click(activity, R.id.homeFriendButton);
        click(activity, R.id.friendAddButton);
        click(activity, R.id.friendFindAccountButton);
        type(activity, R.id.findAccountEditText, account);
        click(activity, R.id.findAccountButton);
        await(() -> activity.findViewById(R.id.addFriendLayout).isShown());
        click(activity, R.id.addFriendButton);
    }

    private static String chartName(UcActivity activity, int row) {
        ListView list = (ListView) activity.findViewById(R.id.chartsListView);
        // The row view is built from the adapter with no view to reuse, so it reflects the
        // adapter's data at that row whether or not the list was laid out.
        View view = list.getAdapter().getView(row, null, list);
        return ((android.widget.TextView) view.findViewById(R.id.chartsName)).getText().toString();
    }

    private static String appName(UcActivity activity, int row) {
        ListView list = (ListView) activity.findViewById(R.id.appListView);
        View view = list.getAdapter().getView(row, null, list);
        return ((android.widget.TextView) view.findViewById(R.id.name)).getText().toString();
    }

    /** Lays the list out in a window of that height, so its last visible row follows. */
    private static void lay(ListView list, int height) {
        // The width is fixed at 480 pixels. The list is measured and then laid out at that size,
        // which decides which rows become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    /**
     * Clicks the newest AlertDialog's positive button and idles the main looper, so that work the
     * click posts has run before the caller awaits its toast.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
