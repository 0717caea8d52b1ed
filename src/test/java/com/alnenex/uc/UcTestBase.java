/*
 * Base for Robolectric screen tests of the user centre: each test gets a newly started
 * PlatformServer and has it stopped afterwards. Activities are opened through open, which records
 * their controllers so the @After step can destroy any still alive before the server goes. The
 * helpers act as a user would: type fills an EditText, click clicks and then runs the main looper,
 * and await keeps running the looper while it polls a condition, so tasks posted from other
 * threads get to run. register creates an account through ServiceBean directly, without going
 * through the screens.
 */
package com.alnenex.uc;

import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alnenex.uc.domain.User;
import com.alnenex.uc.net.ServiceBean;
import com.alnenex.uc.sdk.UCSDK;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.PlatformServer;

/** The stand-in platform server on loopback port 80, and the user centre driven through its views. */
public abstract class UcTestBase {
    protected PlatformServer server;
    /**
     * Controllers of every activity made by open; stopServer walks this list, and close searches
     * it to find an activity's controller.
     */
    private final List<ActivityController<UcActivity>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Started before each test and stopped in stopServer after it, so no test reuses an
        // earlier test's server.
        server = PlatformServer.start(80);
        UCSDK.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // Activities are closed first, so their message polls are over before the server is
        // stopped.
        for (ActivityController<UcActivity> controller : opened) {
            close(controller.get());
        }
        server.stop();
    }

    /** Ends the activity, and with it its message poll. */
    protected void close(UcActivity activity) {
        for (ActivityController<UcActivity> controller : opened) {
            // The isDestroyed check lets a test close an activity itself and still have stopServer
            // pass over it without destroying it a second time.
            if (controller.get() == activity && !activity.isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Registers an account through the app's own client, as the register screen does. */
    protected HashMap<String, Object> register(String account, String name) throws Exception {
        User user = new User();
        user.setUserName(account);
        user.setName(name);
        // This is the same password that login types, so an account made here can sign in through
        // login.
        user.setPwd("secret");
        user.setGender(1);
        user.setBirthday("19900512");
        ServiceBean service = new ServiceBean(RuntimeEnvironment.getApplication());
        // The request is built from the user and passed to getReg, and getReg's map is returned as
        // it is, for the test to assert on.
        return service.getReg(service.createSendRegJson(user));
    }

    protected UcActivity open(int gotoView) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UcActivity.class);
        // The goto_view extra picks the starting screen; login passes 0 and then types into the
        // login fields.
        intent.putExtra("goto_view", gotoView);
        // setup runs create, start, resume and makes the activity visible, so its views exist when
        // the helpers look them up.
        ActivityController<UcActivity> controller = Robolectric.buildActivity(UcActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Signs in through the login screen and waits for the user centre's home. */
    protected UcActivity login(String account) {
        UcActivity activity = open(0);
        type(activity, com.alnenex.fishtouch.R.id.loginAccountEditText, account);
        type(activity, com.alnenex.fishtouch.R.id.loginPwdEditText, "secret");
        click(activity, com.alnenex.fishtouch.R.id.loginButton);
        // isShown is true only once ucLayout and all its parents are visible, so this waits for
        // the switch to that screen.
        await(() -> activity.findViewById(com.alnenex.fishtouch.R.id.ucLayout).isShown());
        return activity;
    }

    protected static void type(UcActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(UcActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(UcActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the main looper makes whatever the click posted take effect before the caller
        // checks; work on other threads needs await.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, while the workers talk to the server. */
    protected static void await(BooleanSupplier condition) {
        // The ten-second limit is checked between polls, so a condition that never comes true
        // fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each pass runs the tasks queued on the main looper, then sleeps 20 ms to give the
            // other threads time.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError, which fails the test.
                throw new AssertionError(e);
            }
        }
    }

    /** Taps a row of the list, as the user's finger would. */
    protected static void clickRow(ListView list, int position) {
        // The row is built by the adapter rather than taken from the screen; position and id come
        // from the same adapter.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        ShadowLooper.idleMainLooper();
    }

    protected static int rows(UcActivity activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        // A list with no adapter yet counts as empty. Footer views are subtracted because the
        // adapter a ListView holds counts them: 3 items and one footer give 3.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    protected static void awaitToast(UcActivity activity, int string) {
        // The string resource is resolved once, then compared on every pass with the latest toast,
        // so an older toast with other text never matches.
        String expected = activity.getString(string);
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }
}
