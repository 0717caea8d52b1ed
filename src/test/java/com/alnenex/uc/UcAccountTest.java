/*
 * Drives UcActivity through account flows against PlatformServer: register, login, forgotten
 * password, profile edits, avatars and logout. Accounts are created through the UI or through the
 * inherited register and login helpers. Results are checked in three places: on screen, in the
 * server's user records and in the local UserInfoDao and UCFriendDao stores. Asynchronous replies
 * are awaited with await and awaitToast. Steps that open a confirmation dialog are finished with
 * confirm().
 */
package com.alnenex.uc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnenex.fishtouch.R;
import com.alnenex.uc.dao.UCFriendDao;
import com.alnenex.uc.dao.UserInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class UcAccountTest extends UcTestBase {

    @Test
    public void registerLandsOnHomeAndATakenAccountFails() {
        // open(0) starts on the login screen, and the nav exit button on that screen switches to
        // registration.
        UcActivity activity = open(0);
        click(activity, R.id.loginNavExitButton);
        assertTrue(activity.findViewById(R.id.regLayout).isShown());
        type(activity, R.id.regAccountEditText, "ann@uc.example");
        type(activity, R.id.regNameEditText, "安妮");
        type(activity, R.id.regPwdEditText, "secret");
        click(activity, R.id.regButton);
        // Registration completes asynchronously, so the test waits for the home layout rather than
        // asserting at once.
        await(() -> activity.findViewById(R.id.homeLayout).isShown());
        assertEquals("ann@uc.example", text(activity, R.id.homeAccouhtText));
        assertEquals("安妮", text(activity, R.id.homeNameText));
        PlatformServer.User ann = server.user("ann@uc.example");
        assertEquals("安妮", ann.name);
        // No birthday or gender is entered, so these server values are the ones a fresh
        // registration carries: 19800101 and gender 1.
        assertEquals("19800101", ann.birthday);
        assertEquals(1, ann.gender);

        // A second activity registers the same account, and the server must refuse it. The
        // activity shows register_failure and stays off the ucLayout.
        UcActivity again = open(0);
        click(again, R.id.loginNavExitButton);
        type(again, R.id.regAccountEditText, "ann@uc.example");
        type(again, R.id.regNameEditText, "Ann");
        type(again, R.id.regPwdEditText, "other");
        click(again, R.id.regButton);
        awaitToast(again, R.string.register_failure);
        assertFalse(again.findViewById(R.id.ucLayout).isShown());
    }

    @Test
    public void loginLandsOnHomeWithTheFriendListStored() throws Exception {
        register("ann@uc.example", "Ann");
        register("bob@uc.example", "Bob");
        server.befriend("ann@uc.example", "bob@uc.example");

        UcActivity activity = login("ann@uc.example");
        assertTrue(activity.findViewById(R.id.homeLayout).isShown());
        assertEquals("Ann", text(activity, R.id.homeNameText));
        // Login stores Bob's server id in the local friend table and Ann's server key in
        // UserInfoDao.
        assertEquals(server.user("bob@uc.example").id,
                new UCFriendDao(activity).findFriendId("bob@uc.example"));
        assertEquals(server.user("ann@uc.example").key, new UserInfoDao(activity).find().getKey());
    }

    @Test
    public void loginRefusesEmptyFieldsWrongPasswordsAndUnknownAccounts() throws Exception {
        register("ann@uc.example", "Ann");
        UcActivity activity = open(0);
        type(activity, R.id.loginAccountEditText, "ann@uc.example");
        click(activity, R.id.loginButton);
        // With no password typed, the refusal is a synchronous toast carrying the login string, so
        // it is read directly without awaiting.
        assertEquals(activity.getString(R.string.login), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.loginPwdEditText, "wrong");
        click(activity, R.id.loginButton);
        awaitToast(activity, R.string.login_error);

        // Clearing Robolectric's recorded toasts keeps the earlier login_error toast from
        // satisfying the next check.
        ShadowToast.reset();
        // Only the account field is typed again before this third attempt.
        type(activity, R.id.loginAccountEditText, "nobody@uc.example");
        click(activity, R.id.loginButton);
        awaitToast(activity, R.string.login_error);
        assertFalse(activity.findViewById(R.id.ucLayout).isShown());
        // None of the refused attempts may leave a user stored locally.
        assertNull(new UserInfoDao(activity).find());
    }

    @Test
    public void forgotPasswordKnowsRegisteredAccountsOnly() throws Exception {
        register("ann@uc.example", "Ann");
        UcActivity activity = open(0);
        click(activity, R.id.loginForgetText);
        assertTrue(activity.findViewById(R.id.forgetLayout).isShown());
        type(activity, R.id.forgetEditText, "ann@uc.example");
        click(activity, R.id.forgetButton);
        awaitToast(activity, R.string.found_account);
        // The server records each reset request by account, so the first entry must be Ann's.
        assertEquals("ann@uc.example", server.resetRequests().get(0));

        type(activity, R.id.forgetEditText, "nobody@uc.example");
        click(activity, R.id.forgetButton);
        // An unregistered account gets put_registe_email instead of found_account.
        awaitToast(activity, R.string.put_registe_email);
    }

    @Test
    public void editedInfoShowsOnHomeAndReachesTheServer() throws Exception {
        register("ann@uc.example", "Ann");
        UcActivity activity = login("ann@uc.example");
        click(activity, R.id.homeInfoLayout);
        click(activity, R.id.setInfoButton);
        assertTrue(activity.findViewById(R.id.userInfoLayout).isShown());
        type(activity, R.id.setUserNameEditText, "Annie");
        ((TextView) activity.findViewById(R.id.setUserBirthButton)).setText("1991-02-03");
        ((RadioButton) activity.findViewById(R.id.setUserRadGirl)).setChecked(true);
        ((android.widget.Spinner) activity.findViewById(R.id.setCountrySpinner)).setSelection(1);
        // Spinner selection callbacks are posted to the main looper. Idling lets the country
        // listener fill the province spinner before position 2 is picked from it.
        ShadowLooper.idleMainLooper();
        ((android.widget.Spinner) activity.findViewById(R.id.setProvinceSpinner)).setSelection(2);
        ShadowLooper.idleMainLooper();
        click(activity, R.id.setSaveButton);
        awaitToast(activity, R.string.user_updateinfo_success);

        assertEquals("Annie", text(activity, R.id.homeNameText));
        PlatformServer.User ann = server.user("ann@uc.example");
        assertEquals("Annie", ann.name);
        assertEquals("19910203", ann.birthday);
        // Choosing the girl radio button saves gender 0, whereas a plain registration has gender
        // 1.
        assertEquals(0, ann.gender);
        assertEquals(1, ann.country);
        assertEquals(2, ann.province);
        // The new name must reach three places: the home screen, the server and the local
        // UserInfoDao copy.
        assertEquals("Annie", new UserInfoDao(activity).find().getName());
    }

    @Test
    public void presetAvatarIsChosenFromTheGrid() throws Exception {
        register("ann@uc.example", "Ann");
        UcActivity activity = login("ann@uc.example");
        click(activity, R.id.homeInfoLayout);
        click(activity, R.id.setAvatarLayout);
        click(activity, R.id.avatarSysButton);
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // Grid position 2 is saved on the server as avatar "3", one more than the position.
        grid.performItemClick(grid, 2, 2);
        confirm();
        awaitToast(activity, R.string.user_updateavatar_success);
        assertEquals("3", server.user("ann@uc.example").avatar);
    }

    @Test
    public void uploadedAvatarIsStoredByTheServer() throws Exception {
        register("ann@uc.example", "Ann");
        UcActivity activity = login("ann@uc.example");
        click(activity, R.id.homeInfoLayout);
        click(activity, R.id.setAvatarLayout);
        click(activity, R.id.avatarLocButton);
        // the gallery answers with a picture, then the crop with the cut image
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropped image is returned as a Bitmap in the "data" extra of the crop result.
        Bitmap cut = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.BLUE);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cut));
        confirm();
        awaitToast(activity, R.string.uploaded_avatar);

        String path = server.user("ann@uc.example").avatar;
        // The server stores the upload under a .png path, and avatarFile must find a file at that
        // path.
        assertTrue(path, path.endsWith(".png"));
        assertNotNull(server.avatarFile(path));
    }

    @Test
    public void logoutForgetsTheUserAndBackReturnsToTheGame() throws Exception {
        register("ann@uc.example", "Ann");
        UcActivity activity = login("ann@uc.example");
        // Exiting from settings and confirming logs out: the activity finishes and the stored user
        // is deleted.
        click(activity, R.id.setExitButton);
        confirm();
        assertTrue(activity.isFinishing());
        assertNull(new UserInfoDao(activity).find());

        UcActivity home = login("ann@uc.example");
        // Leaving from the home nav only finishes the activity and keeps the stored user.
        click(home, R.id.homeNavExitButton);
        assertTrue(home.isFinishing());
        assertNotNull(new UserInfoDao(home).find());
    }

    /**
     * Clicks the positive button of the newest AlertDialog. It then idles the main looper so that
     * work posted by the click runs before the caller awaits its toast.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
