/*
 * Robolectric tests of the user, friend, message and friend-request DAOs. Almost every call goes
 * through a newly made DAO, so a result can only come from what was stored, not from one object's
 * fields. The user test runs save, find, update, the msg id, then delete. The friend test shows
 * that a second save of one id replaces the row. The message and request tests show that a
 * repeated mid is refused, and that marking an entry read lowers the matching slot of
 * MessageDao.getNewCount.
 */
package com.alnenex.uc.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.alnenex.uc.domain.Friend;
import com.alnenex.uc.domain.FriendReq;
import com.alnenex.uc.domain.UCMessage;
import com.alnenex.uc.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Robolectric supplies the application Context that every DAO is built on.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedUserIsSavedFoundUpdatedAndDeleted() {
        // find gives null before any user is saved.
        assertNull(new UserInfoDao(context).find());
        User user = new User();
        user.setKey("k1");
        user.setId(7);
        user.setUserName("a@uc.example");
        user.setName("Ann");
        user.setGender(0);
        user.setLevel(3);
        user.setScore(40);
        user.setNextscore(50);
        new UserInfoDao(context).save(user);

        User found = new UserInfoDao(context).find();
        assertEquals("k1", found.getKey());
        assertEquals(7, found.getId());
        assertEquals("a@uc.example", found.getUserName());
        assertEquals(3, found.getLevel());
        assertEquals(40, found.getScore());
        // A birthday that was never set comes back as the four-letter string "null", not as null.
        assertEquals("null", found.getBirthday());

        found.setName("Anna");
        found.setBirthday("1990-05-12");
        found.setProvince(4);
        new UserInfoDao(context).update(found);
        User updated = new UserInfoDao(context).find();
        assertEquals("Anna", updated.getName());
        assertEquals("1990-05-12", updated.getBirthday());
        assertEquals(4, updated.getProvince());

        // The msg id set through one DAO is read back through another.
        new UserInfoDao(context).setMsgId(12);
        assertEquals(12, new UserInfoDao(context).getMsgId());

        assertTrue(new UserInfoDao(context).hasUser());
        // After delete, hasUser is false and find gives null again.
        new UserInfoDao(context).delete();
        assertFalse(new UserInfoDao(context).hasUser());
        assertNull(new UserInfoDao(context).find());
    }

    @Test
    public void friendsAreSavedFoundByIdAndAccountAndDeleted() {
        // As the assertions below show, the arguments are the account, then the name, then the id,
        // with the level fifth; the 11-argument form ends with the applist, "3" here.
        new UCFriendDao(context).save(new Friend("b@uc.example", "Bob", 21, 1, 2, "5/1.png", 0, 1, 2, "1980-01-01", "3"));
        new UCFriendDao(context).save(new Friend("c@uc.example", "Cid", 22, 1, 1, "2", 0, 0, 0, "1980-01-01"));
        // a second save of one id replaces the row
        new UCFriendDao(context).save(new Friend("b@uc.example", "Bobby", 21, 1, 4, "5/1.png", 0, 1, 2, "1980-01-01", "3"));

        Friend bob = new UCFriendDao(context).findFriend(21);
        assertEquals("Bobby", bob.getName());
        assertEquals(4, bob.getLevel());
        assertEquals("3", bob.getApplist());
        // An id that is not stored gives null here, and findFriendId gives -1 for an unknown
        // account.
        assertNull(new UCFriendDao(context).findFriend(99));
        assertEquals(22, new UCFriendDao(context).findFriendId("c@uc.example"));
        assertEquals(-1, new UCFriendDao(context).findFriendId("x@uc.example"));
        assertEquals("c@uc.example", new UCFriendDao(context).getFriendName(22));
        assertNull(new UCFriendDao(context).getFriendName(99));
        // Two rows, not three, because Bob's second save replaced his first.
        assertEquals(2, new UCFriendDao(context).finaAllAccount().size());

        // delAccount gives 1 when it removes Bob's row.
        assertEquals(1, new UCFriendDao(context).delAccount("b@uc.example"));
        assertNull(new UCFriendDao(context).findFriend(21));
        // del clears every friend, so finaAllAccount is then empty.
        new UCFriendDao(context).del();
        assertTrue(new UCFriendDao(context).finaAllAccount().isEmpty());
    }

    @Test
    public void messageIsStoredOncePerMidAndReadingClearsItsNewFlag() {
        // save is true only for a mid not yet stored; the second save with mid 31 gives false.
        assertTrue(new MessageDao(context).save(message(31, 6)));
        assertFalse(new MessageDao(context).save(message(31, 6)));
        assertTrue(new MessageDao(context).save(message(32, 0)));
        // For a cate with no messages, 7 here, findNew gives null, not an empty list.
        assertNull(new MessageDao(context).findNew(7));
        // Slot 0 counts new messages of cate 0, slot 1 those of cate 6 and slot 2 new friend
        // requests, so here there is one message of each cate and no request.
        assertArrayEquals(new int[] { 1, 1, 0 }, new MessageDao(context).getNewCount());

        List<UCMessage> user = new MessageDao(context).findNew(6);
        assertEquals(1, user.size());
        UCMessage msg = user.get(0);
        MessageDao dao = new MessageDao(context);
        // isnew is given the mid, while updateIsnew is given the row id from getId.
        assertTrue(dao.isnew(msg.getMid()));
        assertTrue(dao.updateIsnew(msg.getId()));
        assertFalse(new MessageDao(context).isnew(31));
        // findNew still lists the message after it is read, with its isnew field now 1.
        assertEquals(1, new MessageDao(context).findNew(6).get(0).getIsnew());
        // Only the cate-6 slot dropped, from 1 to 0.
        assertArrayEquals(new int[] { 1, 0, 0 }, new MessageDao(context).getNewCount());

        new MessageDao(context).delId(32);
        // delId is given the mid, 32; with it gone, cate 0 has nothing left and findNew gives
        // null.
        assertNull(new MessageDao(context).findNew(0));
    }

    @Test
    public void friendRequestIsStoredOncePerMidAndReadingClearsItsNewFlag() {
        FriendReq req = new FriendReq();
        req.setMid(41);
        req.setFromid(21);
        req.setName("Bob");
        req.setCate(2);
        // save gives 1 for a new mid and 0 for a mid already stored, and the repeat adds no row.
        assertEquals(1, new FriendReqDao(context).save(req));
        assertEquals(0, new FriendReqDao(context).save(req));
        assertEquals(1, new FriendReqDao(context).findAll().size());
        // A new request shows in slot 2 of MessageDao's counts, so both DAOs count the same stored
        // request.
        assertEquals(1, new MessageDao(context).getNewCount()[2]);

        FriendReqDao dao = new FriendReqDao(context);
        assertTrue(dao.isnew(41));
        // For requests, updateIsnew is given the mid, 41.
        assertTrue(dao.updateIsnew(41));
        assertEquals(0, new MessageDao(context).getNewCount()[2]);
        // updateBan gives 1 for the one row it changes, and the stored ban then reads 1.
        assertEquals(1, new FriendReqDao(context).updateBan(41));
        assertEquals(1, new FriendReqDao(context).findAll().get(0).getBan());

        new FriendReqDao(context).delId(41);
        // Once no request is left, findAll gives null, not an empty list.
        assertNull(new FriendReqDao(context).findAll());
    }

    /**
     * Each message gets isme 1 and carries its mid in the title and content, for example t31 and
     * c31.
     */
    private static UCMessage message(int mid, int cate) {
        UCMessage msg = new UCMessage();
        msg.setMid(mid);
        msg.setCate(cate);
        msg.setTitle("t" + mid);
        msg.setContent("c" + mid);
        msg.setIsme(1);
        return msg;
    }
}
