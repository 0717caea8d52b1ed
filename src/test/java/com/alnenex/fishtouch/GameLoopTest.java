/*
 * Robolectric tests of GameLoop play, from the tutorial and swim-in through movement, fish, coins,
 * items, the bomb, the rush, pausing, game over and the score upload. The game advances on a tick
 * thread as well as on the main looper. So play both idles the looper and sleeps real time, and
 * awaitPlay repeats it until a condition holds. Tests force events by writing private GameLoop
 * fields through set, such as timers that bring coins or fish due and flags that ask for an item
 * or a fish. They then move the resulting actors onto the player. controller presets isFirst to
 * false so games skip the tutorial, and preferences are read from the FISHTOUCH file.
 */
package com.alnenex.fishtouch;

import static com.alnenex.fishtouch.GameActivityTest.field;
import static com.alnenex.fishtouch.GameActivityTest.run;
import static com.alnenex.fishtouch.GameActivityTest.tap;
import static com.alnenex.fishtouch.GameActivityTest.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alnenex.fishtouch.Enemy.Enemy;
import com.alnenex.fishtouch.material.Background;
import com.alnenex.fishtouch.material.Player;
import com.alnenex.fishtouch.nmgv.Bullet;
import com.alnenex.fishtouch.screen.GameLoop;
import com.alnenex.fishtouch.screen.MainMenu;
import com.alnenex.game.config.GameInfoConfig;
import com.alnenex.uc.dao.UserInfoDao;
import com.alnenex.uc.domain.User;
import com.alnenex.uc.net.ServiceBean;
import com.alnenex.uc.sdk.UCSDK;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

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
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.PlatformServer;

/** Play through the launcher, on a 480x320 landscape display. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class GameLoopTest {
    /**
     * Created lazily by controller, or directly by the tutorial test, and destroyed after each
     * test.
     */
    private ActivityController<GameActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void firstRunShowsTheTutorialThenGamesStartWithReadyGo() throws Exception {
        // Built without presetting isFirst, so this first game shows the tutorial.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        game.show("gameLoopScreen");
        GameLoop loop = (GameLoop) game.getScreen();
        Player player = field(loop, "player");
        // The fish starts at a third of the 320-pixel height, about 106.67.
        assertEquals(320 / 3, player.getY(), 0.001f);
        play(200);
        // After 200 ms the finger font's last drawn text is the tutorial prompt.
        assertEquals("点击屏幕,小鱼上升", GameActivityTest.<com.badlogic.gdx.graphics.g2d.BitmapFont>field(loop, "fingerFont").getLastDrawn());
        // speedX reaching 0 marks the end of the swim-in. A little more play lets isFirst be saved
        // as false.
        awaitPlay(() -> player.speedX == 0);
        play(100);
        assertFalse(prefs(game).getBoolean("isFirst", true));

        // The second game skips the tutorial and counts in with 14 ready-go images, which are
        // removed until the list is empty.
        game.show("gameLoopScreen");
        GameLoop second = (GameLoop) game.getScreen();
        List<Image> readyGo = field(second, "readyGoList");
        assertEquals(14, readyGo.size());
        awaitPlay(readyGo::isEmpty);
    }

    @Test
    public void touchRaisesTheFishAndReleaseSinksItWithinTheScreen() throws Exception {
        GameLoop loop = calm(playing());
        Player player = field(loop, "player");
        float start = player.getY();
        // Holding a touch raises the fish until it stops at y 260.
        touch(controller.get(), MotionEvent.ACTION_DOWN, 240, 160);
        play(300);
        assertTrue(player.getY() > start);
        awaitPlay(() -> player.getY() == 260);
        play(200);
        assertEquals(260, player.getY(), 0);

        // Releasing lets it sink to y 15. Blood falls from its starting 200 to 190 over this test.
        touch(controller.get(), MotionEvent.ACTION_UP, 240, 160);
        awaitPlay(() -> player.getY() == 15);
        play(200);
        assertEquals(15, player.getY(), 0);
        assertEquals(190, player.getBlood());
    }

    @Test
    public void fishComeAndContactCostsBlood() throws Exception {
        GameLoop loop = playing();
        Player player = field(loop, "player");
        List<Enemy> enemies = field(loop, "addEnemyList");
        // Fish first appear on their own. calm then stops any more, so the first fish stays the
        // one under test.
        awaitPlay(() -> !enemies.isEmpty());
        calm(loop);
        Enemy fish = enemies.get(0);
        float x = fish.getX();
        play(100);
        // Fish swim toward lower x.
        assertTrue(fish.getX() < x);

        meet(fish, player);
        // Contact costs exactly the fish's attack, taken from 200.
        awaitPlay(() -> player.getBlood() == 200 - fish.getAttack());
        List<?> bloodBar = GameActivityTest.<com.badlogic.gdx.scenes.scene2d.Group>field(loop, "bloodGroup").getActors();
        // The blood bar shows one actor per 10 blood, so 170 blood would show 17.
        assertEquals(player.getBlood() / 10, bloodBar.size());
    }

    @Test
    public void coinsComeAndEatingThemRaisesPowerToExactly3000() throws Exception {
        GameLoop loop = playing();
        Player player = field(loop, "player");
        List<Image> coins = releaseCoins(loop);
        // Placed 20 to the right of and 30 above the player, the coin is eaten within a few
        // frames. That adds 100 power and plays the gold sound once.
        coins.get(0).x = player.getX() + 20;
        coins.get(0).y = player.getY() + 30;
        awaitPlay(() -> player.getPower() == 100);
        assertEquals(1, GameActivityTest.<com.badlogic.gdx.audio.Sound>field(loop, "goldSound").getPlays());

        // From 2950 another coin would reach 3050, but power stops at 3000.
        player.setPower(2950);
        Image coin = coins.get(0);
        coin.x = player.getX() + 20;
        coin.y = player.getY() + 30;
        awaitPlay(() -> coin.parent == null);
        assertEquals(3000, player.getPower());
    }

    @Test
    public void healingBubbleAndMagnetWork() throws Exception {
        GameLoop loop = calm(playing());
        Player player = field(loop, "player");
        player.setBlood(100);
        // The healing potion adds 50, taking blood from 100 to 150.
        pickUp(loop, "HealingPotion");
        assertEquals(150, player.getBlood());

        pickUp(loop, "Invincible");
        List<Enemy> enemies = field(loop, "addEnemyList");
        set(loop, "addEnemy", true);
        // addEnemy, set just above, asks for a fish even while calm holds back the regular ones.
        awaitPlay(() -> !enemies.isEmpty());
        Enemy fish = enemies.get(0);
        meet(fish, player);
        awaitPlay(() -> !enemies.contains(fish));
        // With the bubble the fish is removed at contact and blood stays at 150. useBubble is off
        // again afterwards, so one bubble lasts one contact.
        assertEquals(150, player.getBlood());
        assertFalse((boolean) field(loop, "useBubble"));

        pickUp(loop, "Cleaner");
        List<Image> coins = releaseCoins(loop);
        Image coin = coins.get(coins.size() - 1);
        coin.x = 200;
        // The magnet pulls a coin placed 120 above the fish downward by more than 5.
        coin.y = player.getY() + 120;
        float y = coin.y;
        awaitPlay(() -> coin.y < y - 5);
    }

    @Test
    public void lightningBulletsAndTheSharkKillForPoints() throws Exception {
        GameLoop loop = calm(playing());
        Player player = field(loop, "player");
        List<Enemy> enemies = field(loop, "addEnemyList");
        pickUp(loop, "Lightning");
        List<Image> bullets = field(loop, "bulletList");
        set(loop, "addEnemy", true);
        // With lightning, bullets keep firing. The fish is then put 200 ahead of and 40 above the
        // player, in their path.
        awaitPlay(() -> !bullets.isEmpty() && !enemies.isEmpty());
        Enemy fish = enemies.get(0);
        fish.setX(player.getX() + 200);
        fish.setY(player.getY() + 40);
        assertKilledForPoints(loop, fish);
        // A kill by bullets costs the player no blood.
        assertEquals(200, player.getBlood());

        pickUp(loop, "Shark");
        // The shark item starts its own music. A fish meeting the shark dies for points instead of
        // costing blood.
        assertTrue(GameActivityTest.<com.badlogic.gdx.audio.Music>field(loop, "sharkMusic").isPlaying());
        set(loop, "addEnemy", true);
        awaitPlay(() -> !enemies.isEmpty());
        Enemy prey = enemies.get(0);
        meet(prey, player);
        assertKilledForPoints(loop, prey);
        assertEquals(200, player.getBlood());
    }

    @Test
    public void theBombKillsEveryFishThreeTimesAtMost() throws Exception {
        GameLoop loop = playing();
        Player player = field(loop, "player");
        List<Enemy> enemies = field(loop, "addEnemyList");
        // At least one fish arrives on its own before a second is asked for.
        awaitPlay(() -> !enemies.isEmpty());
        set(loop, "addEnemy", true);
        awaitPlay(() -> enemies.size() >= 2);
        int points = 0;
        for (Enemy e : enemies) {
            points += e.getScore();
        }
        int before = player.getScore();
        // The bomb button clears every fish and adds at least their scores, the score also growing
        // with ticks. It uses one of the three bombs.
        tap(controller.get(), 330, 290);
        assertTrue(enemies.isEmpty());
        assertTrue(player.getScore() >= before + points);
        assertEquals(2, player.getUnique());

        tap(controller.get(), 330, 290);
        tap(controller.get(), 330, 290);
        assertEquals(0, player.getUnique());
        awaitPlay(() -> !enemies.isEmpty());
        // With no bombs left the tap does nothing, so the newly arrived fish stay.
        tap(controller.get(), 330, 290);
        assertFalse(enemies.isEmpty());
    }

    @Test
    public void fullPowerAndALongSwipeStartARushThatEndsByItself() throws Exception {
        GameLoop loop = playing();
        Player player = field(loop, "player");
        // Shark and lightning are active first, so the rush can be seen ending both.
        pickUp(loop, "Shark");
        pickUp(loop, "Lightning");
        List<Image> bullets = field(loop, "bulletList");
        awaitPlay(() -> !bullets.isEmpty());
        Image bullet = bullets.get(0);
        player.setPower(3000);

        // A 200-pixel swipe at full power starts the rush. step becomes 3, power drops to 0, rush
        // music replaces shark music, and the bullets are both cleared from the list and detached.
        touch(controller.get(), MotionEvent.ACTION_DOWN, 100, 160);
        touch(controller.get(), MotionEvent.ACTION_UP, 300, 160);
        assertTrue(loop.isRush);
        assertEquals(3, (int) field(loop, "step"));
        assertEquals(0, player.getPower());
        assertTrue(GameActivityTest.<com.badlogic.gdx.audio.Music>field(loop, "rushMusic").isPlaying());
        assertFalse(GameActivityTest.<com.badlogic.gdx.audio.Music>field(loop, "sharkMusic").isPlaying());
        assertTrue(bullets.isEmpty());
        assertEquals(null, bullet.parent);

        set(loop, "rushCount", (long) (int) field(loop, "gameSleepNum") - 25000);
        // rushCount was just set 25000 below the current gameSleepNum and passed as a long. So
        // within 100 ms the rush counts as run out.
        play(100);
        assertFalse(loop.isRush);
        // After the rush, step returns to 1 and the game music plays again.
        assertEquals(1, (int) field(loop, "step"));
        assertTrue(GameActivityTest.<com.badlogic.gdx.audio.Music>field(loop, "gameLoopMusic").isPlaying());
    }

    @Test
    public void pauseSoundSwitchReturnBackKeyAndExit() throws Exception {
        GameActivity game = controller();
        GameLoop loop = playing();
        com.badlogic.gdx.audio.Music music = field(loop, "gameLoopMusic");
        // The pause button stops gameSleepNum, the tick count, so 300 ms later it is unchanged.
        tap(game, 455, 20);
        play(50);
        int ticks = field(loop, "gameSleepNum");
        play(300);
        assertEquals(ticks, (int) field(loop, "gameSleepNum"));

        // The sound switch turns sound off in the loop, in preferences and for the music.
        tap(game, 297, 30);
        assertFalse(loop.hasSound);
        assertFalse(prefs(game).getBoolean("hasSound", true));
        assertFalse(music.isPlaying());
        // Resuming lets the ticks advance again while the music stays silent.
        tap(game, 436, 42);
        play(300);
        assertTrue((int) field(loop, "gameSleepNum") > ticks);
        assertFalse(music.isPlaying());

        // Back during play is consumed and pauses the game instead of finishing the activity.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue((boolean) field(loop, "hasPause"));
        assertFalse(game.isFinishing());

        // Exit from the pause menu returns to the main menu.
        tap(game, 367, 30);
        awaitPlay(() -> game.getScreen() instanceof MainMenu);
    }

    @Test
    public void gameOverShowsTheScoresStoresANewBestAndPlaysAgain() throws Exception {
        GameActivity game = controller();
        GameLoop loop = playing();
        die(loop);
        int score = field(loop, "thisScore");
        // In fresh preferences any positive score is a new best, stored under maxScore.
        assertTrue(score > 0);
        assertEquals(score, prefs(game).getInt("maxScore", 0));
        play(50);
        assertEquals(String.valueOf(score),
                GameActivityTest.<com.badlogic.gdx.graphics.g2d.BitmapFont>field(loop, "scoreFont").getLastDrawn());
        assertTrue((boolean) field(loop, "isNewScore"));

        // Play again replaces the loop with a new GameLoop.
        tap(game, 434, 38);
        awaitPlay(() -> game.getScreen() != loop);
        assertTrue(game.getScreen() instanceof GameLoop);
    }

    @Test
    public void uploadSendsTheScoreWhenSignedInAndOpensTheUserCentreWhenNot() throws Exception {
        // The server listens on port 80 for the registration made through ServiceBean and for the
        // uploads below. It is stopped whatever the outcome.
        PlatformServer server = PlatformServer.start(80);
        try {
            GameActivity game = controller();
            GameLoop loop = playing();
            die(loop);
            // Without a stored user the upload button opens the user centre on the login view,
            // goto_view 0.
            tap(game, 200, 245);
            Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(0, login.getIntExtra("goto_view", -1));

            User user = new User();
            user.setUserName("ann@uc.example");
            user.setName("Ann");
            user.setPwd("secret");
            user.setBirthday("19900512");
            ServiceBean service = new ServiceBean(game);
            // Registering through ServiceBean returns the new id, as a string, and the key the
            // upload needs.
            HashMap<String, Object> reg = service.getReg(service.createSendRegJson(user));
            user.setId(Integer.parseInt((String) reg.get("id")));
            user.setKey("not-the-key");
            new UserInfoDao(game).save(user);
            // setIsLogin plus the stored user make UCSDK.isLogin true.
            UCSDK.setIsLogin();
            GameInfoConfig.HASH_KEY = null;
            BitmapFont result = field(loop, "updateFont");
            // refused, with a new best: a network failure as far as the player can tell
            tap(game, 200, 245);
            play(50);
            assertEquals("分数上传失败,请检查网络", result.getLastDrawn());

            // Storing the user again with the issued key lets the upload succeed. The server's
            // best score for this APP_ID and id then equals the game's score.
            new UserInfoDao(game).delete();
            user.setKey((String) reg.get("key"));
            new UserInfoDao(game).save(user);
            tap(game, 200, 245);
            play(50);
            assertEquals("上传成功,点返回重新游戏", result.getLastDrawn());
            assertEquals(field(loop, "thisScore"), server.bestScore(UCSDK.APP_ID, user.getId()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void withTheSoundOffNoSoundPlays() throws Exception {
        // Sound is turned off in preferences before the game is built.
        prefs(RuntimeEnvironment.getApplication()).edit().putBoolean("hasSound", false).commit();
        GameLoop loop = playing();
        Player player = field(loop, "player");
        Image coin = releaseCoins(loop).get(0);
        coin.x = player.getX() + 20;
        coin.y = player.getY() + 30;
        awaitPlay(() -> player.getPower() == 100);
        pickUp(loop, "Lightning");
        List<Image> bullets = field(loop, "bulletList");
        awaitPlay(() -> !bullets.isEmpty());
        // Eating a coin and taking lightning play none of goldSound, openboxSound or attackSound.
        for (String sound : new String[] { "goldSound", "openboxSound", "attackSound" }) {
            assertEquals(sound, 0, GameActivityTest.<Sound>field(loop, sound).getPlays());
        }

        player.setPower(3000);
        touch(controller.get(), MotionEvent.ACTION_DOWN, 100, 160);
        touch(controller.get(), MotionEvent.ACTION_UP, 300, 160);
        assertTrue(loop.isRush);
        set(loop, "rushCount", (long) (int) field(loop, "gameSleepNum") - 25000);
        play(100);
        assertFalse(loop.isRush);
        // After the rush ends, neither the game music nor the rush music starts.
        assertFalse(GameActivityTest.<Music>field(loop, "gameLoopMusic").isPlaying());
        assertFalse(GameActivityTest.<Music>field(loop, "rushMusic").isPlaying());
    }

    @Test
    public void thistleStripsCutAlternateCellsAndBulletsHitFishInTheirBand() throws Exception {
        GameLoop loop = playing();
        Background bg = field(loop, "bg");
        int[] cells = new int[4];
        for (int i = 0; i < 4; i++) {
            cells[i] = ((Image) bg.getThistlesList().get(i)).getRegion().getRegionX();
        }
        // The first four thistle images take alternating cells of their texture, at region x 0 and
        // 480.
        assertArrayEquals(new int[] { 0, 480, 0, 480 }, cells);

        Bullet bullet = new Bullet();
        Image fish = new Image("fish", new TextureRegion(new Texture(Gdx.files.internal("gold/starGold.png")), 0, 0, 30, 10));
        fish.x = 50;
        fish.y = 46;
        // A 30x10 fish at x 50 is hit at y 46 but not at 58 or 34, so only fish inside the
        // bullet's band count.
        assertTrue(bullet.hasAttack(fish));
        fish.y = 58;
        assertFalse(bullet.hasAttack(fish));
        fish.y = 34;
        assertFalse(bullet.hasAttack(fish));
    }

    private GameActivity controller() {
        if (controller == null) {
            // Presetting isFirst to false before the first build skips the tutorial; later calls
            // reuse the same controller.
            prefs(RuntimeEnvironment.getApplication()).edit().putBoolean("isFirst", false).commit();
            controller = Robolectric.buildActivity(GameActivity.class).setup();
        }
        return controller.get();
    }

    /** A game past its swim-in, started by the launcher. */
    private GameLoop playing() throws Exception {
        GameActivity game = controller();
        // A game already on GameLoop is reused, not restarted.
        if (!(game.getScreen() instanceof GameLoop)) {
            game.show("gameLoopScreen");
        }
        GameLoop loop = (GameLoop) game.getScreen();
        Player player = field(loop, "player");
        // Tests start only after the swim-in, when speedX is 0.
        awaitPlay(() -> player.speedX == 0);
        return loop;
    }

    /** Stops new fish from coming on their own, so only a test's own fish meet the player. */
    private static GameLoop calm(GameLoop loop) throws Exception {
        set(loop, "sleepCount", -1000000000);
        return loop;
    }

    /** Lets the fish sink to the bottom with too little blood left, and waits for the result. */
    private static void die(GameLoop loop) {
        Player player = field(loop, "player");
        player.setBlood(10);
        player.setSpeedY(-4);
        // hasPause turning true is taken as the game being over.
        awaitPlay(() -> (boolean) field(loop, "hasPause"));
    }

    /** Puts the fish where it meets the player on its next move. */
    private static void meet(Enemy fish, Player player) {
        fish.setX(player.getX() + 20);
        fish.setY(player.getY() + 20);
    }

    private static List<Image> releaseCoins(GameLoop loop) throws Exception {
        set(loop, "getGoldCount", -20000L);
        // The coin timer, set 20000 back just above as a long, makes a coin group come due.
        awaitPlay(() -> !GameActivityTest.<List<Image>>field(loop, "goldList").isEmpty());
        return field(loop, "goldList");
    }

    /** Brings an item of that kind onto the fish and waits until it is eaten. */
    private static void pickUp(GameLoop loop, String name) throws Exception {
        Player player = field(loop, "player");
        set(loop, "addNmgv", true);
        // With addNmgv set an item spawns. Renaming it picks its kind, and moving it onto the fish
        // gets it eaten; nmgvImg is null once it is gone.
        awaitPlay(() -> nmgv(loop) != null);
        Image item = nmgv(loop);
        item.name = name;
        item.x = player.getX();
        item.y = player.getY();
        awaitPlay(() -> nmgv(loop) == null);
    }

    private static Image nmgv(GameLoop loop) {
        return field(loop, "nmgvImg");
    }

    /** The fish dies and its score is added to the player's, beside the point per 100 ticks. */
    private static void assertKilledForPoints(GameLoop loop, Enemy fish) throws Exception {
        Player player = field(loop, "player");
        List<Enemy> enemies = field(loop, "addEnemyList");
        int score = player.getScore();
        int ticks = field(loop, "gameSleepNum");
        awaitPlay(() -> !enemies.contains(fish));
        // One point per 100 ticks is allowed for: ticks going from 1250 to 1420 give 14 - 12 = 2
        // points.
        int elapsed = (int) field(loop, "gameSleepNum") / 100 - ticks / 100;
        assertTrue(player.getScore() - elapsed >= score + fish.getScore());
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        // Only fields declared on the runtime class are found, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    private static SharedPreferences prefs(Context game) {
        return game.getSharedPreferences("FISHTOUCH", Context.MODE_PRIVATE);
    }

    /** Lets frames and the game's tick thread run together for about that many milliseconds. */
    static void play(long millis) {
        // Each 16 ms step idles the looper and sleeps just as long, so 200 ms runs 13 steps, 208
        // ms.
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void awaitPlay(BooleanSupplier condition) {
        // The limit is 15 s of wall-clock time. A condition that is already true returns without
        // any play.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            play(16);
        }
    }
}
