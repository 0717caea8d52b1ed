/*
 * Robolectric tests that drive GameActivity from its splash screen through the main menu, help,
 * options and the user centre. Time advances only through run, which idles the main looper. Input
 * arrives as MotionEvents dispatched to the first child of the content view, and screen internals
 * are read by reflection through field. run, tap, touch and field are static so GameLoopTest can
 * reuse them. Every controller created, game or user centre, is taken through pause, stop and
 * destroy after each test.
 */
package com.alnenex.fishtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alnenex.fishtouch.screen.GameLoop;
import com.alnenex.fishtouch.screen.Logo;
import com.alnenex.fishtouch.screen.MainMenu;
import com.alnenex.fishtouch.screen.OptionMenu;
import com.alnenex.uc.UcActivity;
import com.alnenex.uc.dao.UserInfoDao;
import com.alnenex.uc.domain.User;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game through its launcher, on a 480x320 landscape display. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    /**
     * Holds each user centre built from an intent the game started, in start order.
     */
    private final List<ActivityController<UcActivity>> userCentres = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<UcActivity> centre : userCentres) {
            // User centres are torn down before the game that launched them.
            centre.pause().stop().destroy();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void splashFadesInAndOutThenLeadsToTheMenu() throws Exception {
        GameActivity game = launch();
        assertTrue(game.getScreen() instanceof Logo);
        Group logo = field(game.getScreen(), "logoGroup");
        // At 1000 ms the second logo actor is part-way through its fade-in, checked loosely
        // between 0.3 and 0.7.
        run(1000);
        float half = logo.getActors().get(1).alpha();
        assertTrue(String.valueOf(half), half > 0.3f && half < 0.7f);
        // By 4000 ms it is fully opaque, and by 6000 ms the whole group is fading out.
        run(3000);
        assertEquals(1f, logo.getActors().get(1).alpha(), 0.001f);
        run(2000);
        assertTrue(logo.color.a < 0.7f);
        // 7200 ms in all brings the menu, the same span toMenu waits.
        run(1200);
        assertTrue(game.getScreen() instanceof MainMenu);
    }

    @Test
    public void menuLogoSettlesAndATapOnTheOpenAreaStartsTheGame() throws Exception {
        GameActivity game = toMenu();
        Actor logo = field(game.getScreen(), "mainMenuLogoImg");
        Music music = field(game.getScreen(), "mainMenuMusic");
        assertTrue(music.isPlaying());
        run(4500);
        // After 4500 ms the logo rests at a quarter of the 320-pixel height, which is 80.
        assertEquals(320 / 4, logo.y, 0.001f);

        tap(game, 240, 60);
        assertFalse(music.isPlaying());
        // The switch to GameLoop is awaited with GameLoopTest.awaitPlay, which also lets real time
        // pass, for up to 15 seconds.
        GameLoopTest.awaitPlay(() -> game.getScreen() instanceof GameLoop);
    }

    @Test
    public void helpOpensPagesAndCloses() throws Exception {
        GameActivity game = toMenu();
        Group help = field(game.getScreen(), "helpGroup");
        // The help button opens the first page with only a right arrow.
        tap(game, 115, 300);
        assertNotNull(help.parent);
        assertEquals(List.of("helpBg", "helpStatistics", "helpScreen", "return", "right"), names(help));

        // The right arrow turns to page two, which adds the left arrow named lift; the tap at x
        // 385 turns back.
        tap(game, 405, 275);
        assertTrue(names(help).contains("helpScreen2") && names(help).contains("lift"));
        tap(game, 385, 275);
        assertTrue(names(help).contains("helpScreen") && !names(help).contains("helpScreen2"));

        // A drag of 200 pixels to the right also turns to page two.
        touch(game, MotionEvent.ACTION_DOWN, 100, 160);
        touch(game, MotionEvent.ACTION_MOVE, 300, 160);
        touch(game, MotionEvent.ACTION_UP, 300, 160);
        assertTrue(names(help).contains("helpScreen2"));

        tap(game, 430, 40);
        assertEquals(null, help.parent);
        // Closing help detaches its group but leaves the menu screen running.
        assertFalse(game.getScreen().isDone());
    }

    @Test
    public void moreGameOpensTheGameList() throws Exception {
        GameActivity game = toMenu();
        tap(game, 412, 294);
        // The game list is started from the game Activity itself, so that Activity's own shadow
        // records the intent.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(MoreGameActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void userCentreOpensOnLoginWithoutAUserAndOnHomeWithOne() throws Exception {
        GameActivity game = toMenu();
        // With no stored user, the user centre opens on its login layout.
        tap(game, 49, 295);
        UcActivity login = startedUserCentre();
        assertTrue(login.findViewById(R.id.loginLayout).isShown());

        User user = new User();
        user.setKey("k");
        user.setId(10001);
        user.setUserName("ann@uc.example");
        user.setName("Ann");
        // A user stored through UserInfoDao makes the next open land on the home layout, in line
        // with UCSDK.autoLogin.
        new UserInfoDao(game).save(user);
        tap(game, 49, 295);
        UcActivity home = startedUserCentre();
        assertTrue(home.findViewById(R.id.homeLayout).isShown());
    }

    @Test
    public void optionsToggleSoundsSetTheVolumeAndSaveOnBack() throws Exception {
        GameActivity game = toMenu();
        game.show("optionMenuScreen");
        OptionMenu options = (OptionMenu) game.getScreen();
        // One tap at x 275 and three at x 370, an odd count for each, leave both sound switches
        // off.
        tap(game, 275, 110);
        tap(game, 370, 110);
        tap(game, 370, 110);
        tap(game, 370, 110);
        touch(game, MotionEvent.ACTION_DOWN, 300, 70);
        // The press at x 300 sets the volume to 79. The drag to x 350 raises it by 50 to the saved
        // 129, so the volume follows x one for one over that stretch.
        assertEquals(79, (int) field(options, "volumeNum"));
        touch(game, MotionEvent.ACTION_MOVE, 350, 70);
        touch(game, MotionEvent.ACTION_UP, 350, 70);

        // Back saves the settings at once, and the menu follows within 100 ms.
        tap(game, 450, 30);
        SharedPreferences saved = game.getSharedPreferences("fishTouch", Context.MODE_PRIVATE);
        assertFalse(saved.getBoolean("hasMusic", true));
        assertFalse(saved.getBoolean("hasEffect", true));
        assertEquals(129, saved.getInt("volume", 0));
        run(100);
        assertTrue(game.getScreen() instanceof MainMenu);
    }

    @Test
    public void optionsLeftUntouchedSaveBackWhatWasSaved() throws Exception {
        GameActivity game = toMenu();
        game.show("optionMenuScreen");
        tap(game, 450, 30);
        SharedPreferences saved = game.getSharedPreferences("fishTouch", Context.MODE_PRIVATE);
        // Options left untouched save back a volume of 84.
        assertEquals(84, saved.getInt("volume", 0));

        saved.edit().putBoolean("hasMusic", false).putInt("volume", 30).putInt("lastPoint", 5)
                .putInt("topPoint", 9).commit();
        game.show("optionMenuScreen");
        // Reopening reads the stored values, so the music switch's on image is detached.
        assertEquals(null, GameActivityTest.<Actor>field(game.getScreen(), "musicRightImg").parent);
        tap(game, 450, 30);
        assertFalse(saved.getBoolean("hasMusic", true));
        assertTrue(saved.getBoolean("hasEffect", false));
        assertEquals(30, saved.getInt("volume", 0));
        // lastPoint and topPoint are not options, and saving leaves them as they were.
        assertEquals(5, saved.getInt("lastPoint", 0));
        assertEquals(9, saved.getInt("topPoint", 0));
    }

    private GameActivity launch() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        return controller.get();
    }

    private GameActivity toMenu() {
        GameActivity game = launch();
        run(7200);
        assertTrue(game.getScreen() instanceof MainMenu);
        return game;
    }

    private UcActivity startedUserCentre() {
        // User centre intents are read from the application's shadow, since UCSDK.open starts them
        // from the application context.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UcActivity.class.getName(), intent.getComponent().getClassName());
        // Building with the intent hands goto_view to the activity, and the list entry lets close
        // tear it down.
        userCentres.add(Robolectric.buildActivity(UcActivity.class, intent).setup());
        return userCentres.get(userCentres.size() - 1).get();
    }

    /** Lets the frames of that many milliseconds run. */
    static void run(long millis) {
        // Only posted work due within that span runs; no wall-clock time passes.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static void tap(GameActivity game, int x, int y) {
        touch(game, MotionEvent.ACTION_DOWN, x, y);
        touch(game, MotionEvent.ACTION_UP, x, y);
    }

    static void touch(GameActivity game, int action, int x, int y) {
        View view = game.getWindow().getDecorView().findViewById(android.R.id.content);
        // The content view's first child is the view that receives the game's touches.
        View surface = ((android.view.ViewGroup) view).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and there is no meta state. The event is recycled
        // once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        surface.dispatchTouchEvent(event);
        event.recycle();
    }

    static List<String> names(Group group) {
        List<String> names = new ArrayList<>();
        for (Actor actor : group.getActors()) {
            names.add(actor.name);
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField searches only the runtime class, not its superclasses. A missing
            // field fails the test with an AssertionError, and the unchecked cast fails only where
            // the caller uses the value.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
