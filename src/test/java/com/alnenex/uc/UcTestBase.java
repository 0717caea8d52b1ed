package com.alnenex.uc;

import static org.junit.Assert.fail;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alnenex.uc.domain.User;
import com.alnenex.uc.net.ServiceBean;
import com.alnenex.uc.sdk.UCSDK;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import standin.PlatformServer;

/** The stand-in platform server on loopback port 80, and the user centre driven through its views. */
public abstract class UcTestBase {
    protected PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = PlatformServer.start(80);
        UCSDK.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Registers an account through the app's own client, as the register screen does. */
    protected HashMap<String, Object> register(String account, String name) throws Exception {
        User user = new User();
        user.setUserName(account);
        user.setName(name);
        user.setPwd("secret");
        user.setGender(1);
        user.setBirthday("19900512");
        ServiceBean service = new ServiceBean(RuntimeEnvironment.getApplication());
        return service.getReg(service.createSendRegJson(user));
    }

    protected static UcActivity open(int gotoView) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UcActivity.class);
        intent.putExtra("goto_view", gotoView);
        return Robolectric.buildActivity(UcActivity.class, intent).setup().get();
    }

    /** Signs in through the login screen and waits for the user centre's home. */
    protected static UcActivity login(String account) {
        UcActivity activity = open(0);
        type(activity, com.alnenex.fishtouch.R.id.loginAccountEditText, account);
        type(activity, com.alnenex.fishtouch.R.id.loginPwdEditText, "secret");
        click(activity, com.alnenex.fishtouch.R.id.loginButton);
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
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, while the workers talk to the server. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void awaitToast(UcActivity activity, int string) {
        String expected = activity.getString(string);
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }
}
