/*
 * Runs one round of a side-scrolling swimming game on a libGDX stage: the constructor loads
 * sounds, builds every actor, list and group, and then starts a background tick thread. That
 * thread advances gameSleepNum while not paused and raises flags such as addEnemy and addNmgv;
 * render, on the drawing thread, consumes them and runs a chain of steps, each of which fires only
 * once gameSleepNum has moved far enough past that step's own stamp. Enemies, bullets and death
 * bursts are each kept as a model list paired index-for-index with a list of the images currently
 * shown, so every removal must hit both lists at the same index. Touch and key handlers change the
 * shared flags that steer render, such as hasPause, isRush and the power-up modes. The round ends
 * when an exit button sets nextScreenName and isDone, which the caller reads through isDone and
 * nextScreen.
 */
package com.alnenex.fishtouch.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.alnenex.fishtouch.Enemy.BlueFish;
import com.alnenex.fishtouch.Enemy.BrownFish;
import com.alnenex.fishtouch.Enemy.BucktoothFish;
import com.alnenex.fishtouch.Enemy.Dolphin;
import com.alnenex.fishtouch.Enemy.Enemy;
import com.alnenex.fishtouch.Enemy.EnemyDead;
import com.alnenex.fishtouch.Enemy.FlatheadFish;
import com.alnenex.fishtouch.Enemy.GreenFish;
import com.alnenex.fishtouch.Enemy.LanternFish;
import com.alnenex.fishtouch.Enemy.LongNoseFish;
import com.alnenex.fishtouch.Enemy.PinkFish;
import com.alnenex.fishtouch.Enemy.RainbowFish;
import com.alnenex.fishtouch.gold.BluePearlGold;
import com.alnenex.fishtouch.gold.BoxGold;
import com.alnenex.fishtouch.gold.Gold;
import com.alnenex.fishtouch.gold.PinkPearlGold;
import com.alnenex.fishtouch.gold.PurpleStarGold;
import com.alnenex.fishtouch.gold.StarBottleGold;
import com.alnenex.fishtouch.gold.StarGold;
import com.alnenex.fishtouch.material.Background;
import com.alnenex.fishtouch.material.Player;
import com.alnenex.fishtouch.net.UpdateScore;
import com.alnenex.fishtouch.nmgv.Bullet;
import com.alnenex.fishtouch.nmgv.Cleaner;
import com.alnenex.fishtouch.nmgv.HealingPotion;
import com.alnenex.fishtouch.nmgv.InvincibleBubble;
import com.alnenex.fishtouch.nmgv.Lightning;
import com.alnenex.fishtouch.nmgv.NmgvManager;
import com.alnenex.fishtouch.nmgv.Shark;
import com.alnenex.uc.sdk.UCSDK;

import java.util.ArrayList;

import org.json.JSONException;

public class GameLoop extends InputAdapter implements Screen
 {

	/**
	 * Three interchangeable sets of three background tiles; the tick thread swaps which set is in
	 * bgGroup every 60000 ticks, while bgMove scrolls all three sets.
	 */
	private ArrayList<Image> bgList_1_1;
	private ArrayList<Image> bgList_1_2;
	private ArrayList<Image> bgList_1_3;
	/**
	 * Four tiles of a second scrolling layer, wrapped by 1920 px in bgMove.
	 */
	private ArrayList<Image> bgList_2;
	private ArrayList<Image> fingerList;
	/**
	 * Enemy models, index-aligned with enemyList, which holds the frame image each model is
	 * currently showing.
	 */
	private ArrayList<Enemy> addEnemyList;
	private ArrayList<Image> enemyList;
	/**
	 * Frame images of death bursts, index-aligned with the models in addBubbleList.
	 */
	private ArrayList<Image> enemyBubbleList;
	private ArrayList<Enemy> addBubbleList;
	private ArrayList<Gold> addGoldList;
	/**
	 * Gold images now on screen; goldRemoveList is the next wave, built ahead of time and copied
	 * into goldList by getGold.
	 */
	private ArrayList<Image> goldList;
	private ArrayList<Image> goldRemoveList;

	/**
	 * The animation currently played for the player; playerMove switches it among the player lists
	 * below when it reaches its end.
	 */
	private ArrayList<Image> playerList;
	private ArrayList<Image> playerNormalList;
	private ArrayList<Image> playerInvList;
	private ArrayList<Image> playerSharkList;
	private ArrayList<Image> playerAttackList;
	private ArrayList<Image> playerRushList;
	private ArrayList<Image> playerNormalToRushList;
	private ArrayList<Image> playerRushToNormalList;
	private ArrayList<Image> playerToUpList;
	private ArrayList<Image> playerUpList;
	private ArrayList<Image> playerToDownList;
	private ArrayList<Image> soundList;
	private ArrayList<Image> returnList;
	private ArrayList<Image> exitList;
	private ArrayList<Image> endExitList;
	private ArrayList<Image> pauseList;
	private ArrayList<Image> bulletList;
	/**
	 * Bullet models, index-aligned with the images in bulletList.
	 */
	private ArrayList<Bullet> addBulletList;
	/**
	 * Health bar segments; bloodGroup shows blood / 10 of them.
	 */
	private ArrayList<Image> bloodList;
	private ArrayList<Image> bubbleList;
	private ArrayList<Image> cleanerList;
	private ArrayList<Image> lightningList;
	private ArrayList<Image> healingPotionList;
	private ArrayList<Image> sharkList;
	private ArrayList<Image> sunshineList;
	private ArrayList<Image> bombList;
	private ArrayList<Image> newScoreList;
	private ArrayList<Image> updatePointList;
	private ArrayList<Image> readyGoList;
	/**
	 * One digit list per score position, each indexed by digit value, read by setScore.
	 */
	private ArrayList<ArrayList<Image>> allScoreList;
	private ArrayList<Image> thunderList;
	private ArrayList<Image> nmgvList;
	private ArrayList<Image> sharkUseList;
	private ArrayList<Image> lightningUseList;
	private ArrayList<Image> useCleanerList;
	private ArrayList<Image> useBubbleList;
	private ArrayList<Image> coralList;
	private ArrayList<Image> thistlesList;

	private Image sunshineImg;
	private Image borderImg;
	private Image starGoldImg;
	private Image seaSnailGoldImg;
	private Image updateButtonImg;
	private Image regameButtonImg;
	private Image optionButtonImg;
	private Image regameTextImg;
	private Image optionTextImg;
	private Image exitButtonImg;
	private Image returnButtonImg;
	private Image exitTextImg;
	private Image returnTextImg;
	private Image thisScoreImg;
	private Image topPointImg;
	private Image pauseImg;
	private Image loadingImg;
	private Image playerImg;
	private Image bubbleImg;
	private Image cleanerImg;
	private Image bigBounsImg;
	private Image scoreGetImg;
	private Image goldImg;
	private Image nmgvImg;
	private Image bulletImg;
	private Image bombImg;
	private Image hpImg;
	private Image powerBackImg;
	private Image powerImg;
	private Image powerBeforeImg;
	private Image powerFishImg;
	private Image bloodBackImg;
	private Image bloodBeforeImg;
	private Image nmgvEatImg;
	private Image coralImg;
	private Image beforeScoreImg;
	private Image rushAlphaImg;

	private Group bgGroup;
	private Group goldGroup;
	private Group enemyGroup;
	private Group optionGroup;
	private Group pauseGroup;
	private Group scoreGroup;
	private Group statisticsGroup;
	private Group sunshineGroup;
	private Group nmgvGroup;
	private Group bloodGroup;
	private Group powerGroup;
	private Group beforeScoreGroup;

	private Background bg;
	private Player player;
	private BlueFish blueFish;
	private BrownFish brownFish;
	private BucktoothFish bucktoothFish;
	private Dolphin dolphin;
	private GreenFish greenFish;
	private FlatheadFish flatheadFish;
	private LanternFish lanternFish;
	private LongNoseFish longNoseFish;
	private PinkFish pinkFish;
	private RainbowFish rainbowFish;

	private Actor actor;

	private Music gameLoopMusic;
	private Music rushMusic;
	private Music sharkMusic;
	private Music gameOverMusic;
	private Sound goldSound;
	private Sound waterSound;
	private Sound hurtSound;
	private Sound openboxSound;
	private Sound bombSound;
	private Sound attackSound;

	private HealingPotion hp;
	private InvincibleBubble ib;
	private Cleaner cl;
	private Lightning lt;
	private Shark sk;
	private Bullet bt;

	private NmgvManager nmgvManager;

	/**
	 * Counts background swaps; its value mod 3 picks the tile set.
	 */
	private int bgCount;
	private int playerCount;
	private int thisScore;
	private int maxScore;
	private int newCount;
	private int coralCount;
	private int nmgvEatCount;
	private int bubbleCount;
	private int cleanerCount;
	private long thunderCount;
	private int sunshineCount;
	private int thunderPlayCount;
	private int bulletCount;
	private int readyGoCount;
	private int bruiseCount;
	private int fingerCount;

	/**
	 * Stamps of gameSleepNum at the last run of each throttled step; a step runs again once the
	 * counter exceeds its stamp by that step's interval.
	 */
	private long enemyMoveCount;
	private long bgMoveCount;
	private long nmgvMoveCount;
	private long goldMoveCount;
	private long scoreCount;
	private long getGoldCount;
	private long playerMoveCount;
	private long useNmgvCount;
	private long coralPlayCount;
	private int sunshinePlayCount;
	private long bloodAndPowerCount;
	private long nmgvPlayCount;
	private long useSharkCount;
	private long useAttackCount;
	private long useCleanerCount;
	private long enemyDeadCount;
	private long rushCount;
	private long readyGoPlayCount;

	private float originalX;
	private float originalY;
	private int angle;
	private int goldRandomNub;

	/**
	 * Speed multiplier for scrolling, enemies, gold, bullets and the player: 1 normally, 3 during
	 * a rush.
	 */
	private int step = 1;
	private int score = 0;
	/**
	 * Player health copy, clamped to 0..200 at the places that change it.
	 */
	private int blood = 200;
	private int power = 0;
	/**
	 * Bombs left; each one clears every enemy on screen.
	 */
	private int bomb = 3;
	/**
	 * Grows by one every 30000 ticks up to 15 and shortens the enemy spawn period, which is 2000 -
	 * sleepCount ticks.
	 */
	private int sleepCount = 0;
	/**
	 * Milliseconds the tick thread sleeps per tick.
	 */
	private final int SLEEPTIME = 1;
	private float playerX;
	private float playerY;
	private float nmgvImgX;
	private float nmgvImgY;
	private int pauseSleepNumber;
	private int pauseSleepCount;
	/**
	 * How many enemy kinds getEnemy chooses among: 4, then 8 from tick 60000, then 10 from tick
	 * 180000.
	 */
	private int enemyRandom = 4;
	/**
	 * Game clock, advanced only by the tick thread and only while hasPause is false; the timing in
	 * render compares against it.
	 */
	private int gameSleepNum = 0;

	private boolean hasAttack;
	private boolean useShark;
	private boolean enemyDead;
	private boolean useBubble;
	private boolean useCleaner;
	private boolean useAttack;
	private boolean addNmgv;
	private boolean hasToUp;
	private boolean hasToDown;
	private boolean hasIntersect;
	private boolean hasEatNmgv;
	private boolean hasEatGold;
	private boolean isDied;
	private boolean isLoading;
	/**
	 * Ends the tick thread's loop and tells the caller the screen is finished; written by the exit
	 * helper threads and by dispose.
	 */
	private volatile boolean isDone;
	private boolean addGold;
	private boolean addEnemy;
	private boolean isBomb;
	public boolean hasSound;
	public boolean isRush;
	private boolean isFirst;
	private boolean hasSunshine;
	private boolean isNewScore;
	/**
	 * The tick thread started by startThread and joined by dispose.
	 */
	public static Thread addEnemyThread;
	private boolean isPause;
	/**
	 * Stops the clock and the per-frame game steps; set by pausing, by the exit buttons and once
	 * the game-over panel is shown.
	 */
	private volatile boolean hasPause;
	private boolean hasUpdate;

	/**
	 * Screen the caller should open after isDone; empty until an exit button sets it.
	 */
	private String nextScreenName = "";
	private String actorName = "";
	private String updateResStr = "";

	private float goldSpeedX;
	private int gameTime = 0;
	private Stage stage;
	private int screenWidth;
	private int screenHeight;
	private long touchDownTime;
	private long touchUpTime;
	private float ox;
	private float oy;

	private SpriteBatch spriteBatch;
	private BitmapFont scoreFont;
	private BitmapFont fingerFont;
	private BitmapFont bombFont;
	private BitmapFont updateFont;
	
	private Context context;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	public GameLoop(Application app, Context context) {
		System.out.println("gameloop begin" );
		this.context = context;
		// Private preferences store holding the first-run flag, the sound setting and the best
		// score, read through sharedPreferences and written through editor.
		sharedPreferences = this.context.getSharedPreferences("FISHTOUCH", Context.MODE_PRIVATE); 
		editor = sharedPreferences.edit();
		isFirst = sharedPreferences.getBoolean("isFirst", true);
		
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		stage = new Stage(screenWidth, screenHeight, false);
		spriteBatch = new SpriteBatch();

		scoreFont = new BitmapFont(Gdx.files.internal("font/font20.fnt"), Gdx.files.internal("font/font20.png"), false);
		fingerFont = new BitmapFont(Gdx.files.internal("font/finger.fnt"), Gdx.files.internal("font/finger.png"), false);
		bombFont = new BitmapFont(Gdx.files.internal("font/bomb.fnt"), Gdx.files.internal("font/bomb.png"), false);
		updateFont = new BitmapFont(Gdx.files.internal("font/update.fnt"), Gdx.files.internal("font/update.png"), false);
		
		// Order matters: getView creates player, bg and the power-up objects that getList and
		// getGroups read, and startThread runs last so the tick thread starts only after the
		// fields it reads have been built.
		getSound(app);
		getView();
		getList();
		getGroups();
		startThread();

		// Stopping first rewinds the track, so play starts it from the beginning; it plays only
		// when the saved sound setting is on.
		gameLoopMusic.stop();
		gameLoopMusic.setLooping(true);
		gameLoopMusic.setVolume(1.0f);
		if (hasSound) {
			gameLoopMusic.play();
		}
		
		
		// Touches and keys now go to this screen's touchDown, touchUp and keyDown.
		Gdx.input.setInputProcessor(this);
		
		
		stage.removeActor(loadingImg);

	}
	
	/**
	 * Creates the music and sound effects from internal assets; the rush and shark tracks are set
	 * to loop at full volume here, while the main and game-over tracks get their settings where
	 * they are played.
	 */
	private void getSound(Application app) {
		gameLoopMusic = app.getAudio().newMusic(app.getFiles().getFileHandle("sound/gameLoopMusic.ogg", Files.FileType.Internal));
		gameOverMusic = app.getAudio().newMusic(app.getFiles().getFileHandle("sound/gameOver.ogg", Files.FileType.Internal));
		rushMusic = app.getAudio().newMusic(app.getFiles().getFileHandle("sound/rush.ogg", Files.FileType.Internal));
		rushMusic.setVolume(1.0f);
		rushMusic.setLooping(true);
		waterSound = app.getAudio().newSound(app.getFiles().getFileHandle("sound/water.ogg", Files.FileType.Internal));
		hurtSound = app.getAudio().newSound(app.getFiles().getFileHandle("sound/hurt.ogg", Files.FileType.Internal));
		openboxSound = app.getAudio().newSound(app.getFiles().getFileHandle("sound/openbox.ogg", Files.FileType.Internal));
		bombSound = app.getAudio().newSound(app.getFiles().getFileHandle("sound/dazhao.ogg", Files.FileType.Internal));
		attackSound = app.getAudio().newSound(app.getFiles().getFileHandle("sound/attack.mp3", Files.FileType.Internal));
		goldSound = app.getAudio().newSound(app.getFiles().getFileHandle("sound/gold.wav", Files.FileType.Internal));
		sharkMusic = app.getAudio().newMusic(app.getFiles().getFileHandle("sound/shark.ogg", Files.FileType.Internal));
		sharkMusic.setVolume(1.0f);
		sharkMusic.setLooping(true);
	}

	/**
	 * Builds the 420 x 276 game-over panel centred on the screen; on an 800 x 480 screen it sits
	 * at (190, 102). Its labels, upload button and exit button are placed relative to the panel,
	 * and setAccount draws the two scores at matching offsets. The panel is put on the stage only
	 * by playerDied.
	 */
	private void getGroups() {
		statisticsGroup = new Group("statisticsGroup");
		statisticsGroup.width = 420;
		statisticsGroup.height = 276;
		statisticsGroup.x = (screenWidth - 420) / 2;
		statisticsGroup.y = (screenHeight - 276) / 2;
		borderImg = bg.getBorderImg();
		statisticsGroup.addActor(borderImg);
		thisScoreImg = bg.getThisScoreImg();
		thisScoreImg.x = 50;
		thisScoreImg.y = 200;
		statisticsGroup.addActor(thisScoreImg);
		topPointImg = bg.getTopPointImg();
		topPointImg.x = 50;
		topPointImg.y = 120;
		statisticsGroup.addActor(topPointImg);
		updateButtonImg = bg.getUpdateButtonImg();
		updateButtonImg.x = 118;
		updateButtonImg.y = 30;
		statisticsGroup.addActor(updateButtonImg);
		updatePointList = bg.getUpdatePointList();
		endExitList = bg.getExit2List();
		// Each of these lists holds a normal and a pressed image at the same spot; index 0 is
		// shown, and the touch handlers swap in index 1 while the button is held.
		for (int i = 0; i < 2; i++) {
			updatePointList.get(i).x = updateButtonImg.x + 50;
			updatePointList.get(i).y = updateButtonImg.y + 15;
			endExitList.get(i).x = statisticsGroup.width - 30;
			endExitList.get(i).y = statisticsGroup.height - 30;
		}
		statisticsGroup.addActor(updatePointList.get(0));
		statisticsGroup.addActor(endExitList.get(0));
	}

	/**
	 * Adds one random gold piece to the next wave, up to 20 pieces, and is called from goldMove
	 * each time a gold piece leaves the screen.
	 */
	private void getGoldRandomList() {
		
		// A new wave starts 30 px past the right edge with a random base height in 100..199 and
		// the curve angle at 18 degrees.
		if(goldRemoveList.size() == 0) {
			System.out.println("the goldRemoveList size is 0");
			goldRemoveList = new ArrayList<Image>();
			originalX = screenWidth + 30;
			originalY = (int)(Math.random() * 100) + 100;
			angle = 18;
		}
		if(goldRemoveList.size() < 20) {
			System.out.println("goldRemoveList size is " + goldRemoveList.size());
			// Pieces follow one sine period of amplitude 70: each is 32 px right of the last and
			// 18 degrees further on, so the 20th lands at 360 degrees. The fifth piece, at 90
			// degrees, sits 70 px above the base.
			float imgY = (float) (originalY + Math.sin(angle * Math.PI / 180.0) * 70);
			// Uniform pick among the five gold kinds.
			int goldNum = (int)Math.floor(Math.random() * 5);
			switch (goldNum) {
			case 0:
				StarGold sg = new StarGold();
				sg.setX(originalX);
				sg.setY(imgY);
				goldRemoveList.add(sg.getGoldImg());
				break;
			case 1:
				PinkPearlGold ppg = new PinkPearlGold();
				ppg.setX(originalX);
				ppg.setY(imgY);
				goldRemoveList.add(ppg.getGoldImg());
				break;
			case 2:
				BluePearlGold bpg = new BluePearlGold();
				bpg.setX(originalX);
				bpg.setY(imgY);
				goldRemoveList.add(bpg.getGoldImg());
				break;
			case 3:
				StarBottleGold sbg = new StarBottleGold();
				sbg.setX(originalX);
				sbg.setY(imgY);
				goldRemoveList.add(sbg.getGoldImg());
				break;
			case 4:
				BoxGold boxG = new BoxGold();
				boxG.setX(originalX);
				boxG.setY(imgY);
				goldRemoveList.add(boxG.getGoldImg());
				break;

			default:
				break;
			}
			originalX += 32;
			angle += 18;
		}
	}
	
	/**
	 * Fills the next wave with 20 pieces in one call, using the same start, spacing and sine curve
	 * as getGoldRandomList; it adds 20 whatever the list's size, and getList calls it on a freshly
	 * created empty list.
	 */
	private void getAllGoldRandomList() {
		if(goldRemoveList.size() == 0) {
			System.out.println("the goldRemoveList size is 0");
			goldRemoveList = new ArrayList<Image>();
			originalX = screenWidth + 30;
			originalY = (int)(Math.random() * 100) + 100;
			angle = 18;
		}
		for(int i = 0; i < 20; i ++ ) {
			System.out.println("goldRemoveList size is " + goldRemoveList.size());
			float imgY = (float) (originalY + Math.sin(angle * Math.PI / 180.0) * 70);
			int goldNum = (int)Math.floor(Math.random() * 5);
			switch (goldNum) {
			case 0:
				StarGold sg = new StarGold();
				sg.setX(originalX);
				sg.setY(imgY);
				goldRemoveList.add(sg.getGoldImg());
				break;
			case 1:
				PinkPearlGold ppg = new PinkPearlGold();
				ppg.setX(originalX);
				ppg.setY(imgY);
				goldRemoveList.add(ppg.getGoldImg());
				break;
			case 2:
				BluePearlGold bpg = new BluePearlGold();
				bpg.setX(originalX);
				bpg.setY(imgY);
				goldRemoveList.add(bpg.getGoldImg());
				break;
			case 3:
				StarBottleGold sbg = new StarBottleGold();
				sbg.setX(originalX);
				sbg.setY(imgY);
				goldRemoveList.add(sbg.getGoldImg());
				break;
			case 4:
				BoxGold boxG = new BoxGold();
				boxG.setX(originalX);
				boxG.setY(imgY);
				goldRemoveList.add(boxG.getGoldImg());
				break;

			default:
				break;
			}
			originalX += 32;
			angle += 18;
		}
	}

	/**
	 * Runs after getView, whose player and power-up objects supply the animation and effect lists
	 * fetched here.
	 */
	private void getList() {
		addEnemyList = new ArrayList<Enemy>();
		addBubbleList = new ArrayList<Enemy>();
		addGoldList = new ArrayList<Gold>();

		enemyList = new ArrayList<Image>();
		enemyBubbleList = new ArrayList<Image>();
		goldList = new ArrayList<Image>();
		goldRemoveList = new ArrayList<Image>();
		nmgvList = new ArrayList<Image>();
		useBubbleList = new ArrayList<Image>();
		useCleanerList = new ArrayList<Image>();
		healingPotionList = new ArrayList<Image>();
		addBulletList = new ArrayList<Bullet>();
		bulletList = new ArrayList<Image>();

		// Player animations fetched once; playerMove, nmgvMove, enemyMove and the touch handlers
		// point playerList at one of them.
		playerNormalList = player.getList();
		playerInvList = player.getPlayerInvincibleList();
		playerSharkList = player.getSharkList();
		playerToUpList = player.getToUpList();
		playerToDownList = player.getToDownList();
		playerUpList = player.getUpList();
		playerAttackList = player.getAttackList();
		playerRushList = player.getRushList();
		playerNormalToRushList = player.getNormalToRushList();
		playerRushToNormalList = player.getRushToNormalList();

		healingPotionList = hp.getNmgvList();
		bubbleList = ib.getNmgvList();
		useBubbleList = ib.getNmgvUseList();
		cleanerList = cl.getNmgvList();
		useCleanerList = cl.getNmgvUseList();
		lightningList = lt.getNmgvList();
		sharkList = sk.getNmgvList();
		getAllGoldRandomList();

	}

	/**
	 * Builds the stage in drawing order: later actors draw over earlier ones, and steps that
	 * remove and re-add an actor, as playerMove does with the player image, move it to the top.
	 */
	private void getView() {
		player = new Player();
		playerList = player.getList();
		playerX = player.getX();
		// On a first run the player starts at a third of the screen height and the finger tutorial
		// takes the place of the ready-go animation.
		if(isFirst) {
			player.setY(screenHeight / 3);
		} else {
			playerY = player.getY();
		}
		 
		playerCount = 0;
		playerImg = playerList.get(playerCount);
		stage.addActor(playerImg);

		bg = new Background();
		bgList_1_1 = bg.getList_1_1();
		bgList_1_2 = bg.getList_1_2();
		bgList_1_3 = bg.getList_1_3();
		bgGroup = new Group("bgGroup");
		bgGroup.width = screenWidth;
		bgGroup.height = screenHeight;
		stage.addActor(bgGroup);
		
		// Only the first tile set is shown at start; the tick thread swaps sets later.
		for (int i = 0; i < 3; i++) {
			bgGroup.addActor(bgList_1_1.get(i));
		}
		

		bgList_2 = bg.getList_2();
		sunshineGroup = new Group("sunshineGroup");
		sunshineGroup.width = screenWidth;
		sunshineGroup.height = screenHeight;
		stage.addActor(sunshineGroup);
		sunshineList = bg.getList_3();
		sunshineImg = sunshineList.get(sunshineCount);

		for (int i = 0; i < 4; i++) {
			stage.addActor(bgList_2.get(i));
		}

		thistlesList = bg.getThistlesList();
		for (int i = 0; i < thistlesList.size(); i++) {
			stage.addActor(thistlesList.get(i));
		}
		
		// The rush overlay is parked off-screen at (-width, -height) and moved to (0, 0) only
		// while a rush lasts.
		rushAlphaImg = bg.getRushAlpha();
		rushAlphaImg.width = screenWidth;
		rushAlphaImg.height = screenHeight;
		rushAlphaImg.x = -screenWidth;
		rushAlphaImg.y = -screenHeight;
		stage.addActor(rushAlphaImg);
		
		nmgvGroup = new Group("nmgvGroup");
		nmgvGroup.width = screenWidth;
		nmgvGroup.height = screenHeight;
		stage.addActor(nmgvGroup);

		goldGroup = new Group("glodGroup");
		goldGroup.width = screenWidth;
		goldGroup.height = screenHeight;
		stage.addActor(goldGroup);

		enemyGroup = new Group("enemyGroup");
		enemyGroup.width = screenWidth;
		enemyGroup.height = screenHeight;
		stage.addActor(enemyGroup);
		
		// The option menu starts just past the right edge; pausing slides it to screenWidth - 200
		// and the return button puts it back.
		optionGroup = new Group("optionGroup");
		optionGroup.width = 200;
		optionGroup.height = 45;
		optionGroup.x = screenWidth;
		optionGroup.y = screenHeight - 45;

		returnList = bg.getReturnList();
		exitList = bg.getExitList();
		soundList = bg.getSoundList();

		// Within the 200 px menu the sound, exit and return buttons sit at x 0, 73 and 138.
		for (int i = 0; i < 2; i++) {
			returnList.get(i).x = 138;
			exitList.get(i).x = 73;
			soundList.get(i).x = 0;
		}

		optionGroup.addActor(returnList.get(0));
		optionGroup.addActor(exitList.get(0));
		// Index 0 of soundList is the sound-on image, index 1 the sound-off one.
		hasSound = sharedPreferences.getBoolean("hasSound", true);
		
		if(hasSound) {
			optionGroup.addActor(soundList.get(0));
		} else {
			optionGroup.addActor(soundList.get(1));
		}
		
		pauseGroup = new Group("pauseGroup");
		pauseGroup.width = 48;
		pauseGroup.height = 55;
		pauseGroup.x = screenWidth - 33;
		pauseGroup.y = screenHeight - 40;

		pauseList = bg.getPauseList();
		pauseGroup.addActor(pauseList.get(0));

		stage.addActor(pauseGroup);
		
		bombList = bg.getBombList();
		// Both bomb images share one spot at 65% of the width; after the loop bombImg refers to
		// the pressed image, whose x setAccount uses to place the bomb count, so on an 800 px
		// screen the count is drawn at x 560.
		for (int i = 0; i < 2; i++) {
			bombImg = bombList.get(i);
			bombImg.x = screenWidth * 0.65f;
			bombImg.y = 10;
		}

		stage.addActor(bombList.get(0));

		powerBackImg = bg.getPowerBackImg();
		stage.addActor(powerBackImg);

		// Holds a single image chosen by power value; setPowerAndBlood swaps it.
		powerGroup = new Group("powerGroup");
		powerGroup.x = 38;
		powerGroup.y = 20;
		powerGroup.width = 103;
		powerGroup.height = 18;
		powerImg = bg.getPowerImg(player.getPower());
		powerGroup.addActor(powerImg);
		stage.addActor(powerGroup);

		powerBeforeImg = bg.getPowerBeforeImg();
		stage.addActor(powerBeforeImg);

		powerFishImg = bg.getPowerFishImg();
		stage.addActor(powerFishImg);

		bloodBackImg = bg.getBloodBackImg();
		bloodBackImg.y = screenHeight - 39;
		stage.addActor(bloodBackImg);

		bloodGroup = new Group("bloodGroup");
		bloodGroup.x = 38;
		bloodGroup.y = screenHeight - 35;
		bloodGroup.width = 200;
		bloodGroup.height = 11;
		bloodList = bg.getBloodList();
		// All segments are shown at start; later updates add blood / 10 of them, so full health of
		// 200 shows 20.
		for (int i = 0; i < bloodList.size(); i++) {
			bloodGroup.addActor(bloodList.get(i));
		}
		stage.addActor(bloodGroup);

		bloodBeforeImg = bg.getBloodBeforeImg();
		bloodBeforeImg.y = screenHeight - 39;
		stage.addActor(bloodBeforeImg);

		hpImg = bg.getHpImg();
		hpImg.x = 15;
		hpImg.y = screenHeight - 39;
		stage.addActor(hpImg);

		loadingImg = bg.getLoadingImg();
		loadingImg.width = screenWidth;
		loadingImg.height = screenHeight;

		// Nine tutorial finger frames; frame 3 is also reused as the rush hint by
		// setPowerAndBlood.
		fingerList = bg.getFingerList();
		for (int i = 0; i < 9; i++) {
			fingerList.get(i).x = 120;
			fingerList.get(i).y = screenHeight / 2;
		}
		
		thunderList = bg.getThunderList();
		for(int i = 0; i < 7; i ++ ) {
			thunderList.get(i).x = 0;
			thunderList.get(i).y = 0;
		}
		
		// Full-screen backdrop placed under the game-over panel by playerDied.
		beforeScoreGroup = new Group("background/");
		beforeScoreGroup.width = screenWidth;
		beforeScoreGroup.height = screenHeight;
		beforeScoreImg = bg.getBeforeScoreImg();
		beforeScoreImg.width = screenWidth;
		beforeScoreImg.height = screenHeight;
		beforeScoreGroup.addActor(beforeScoreImg);

		scoreGroup = new Group("scoreGroup");
		scoreGroup.x = screenWidth / 2 + 30;
		scoreGroup.y = screenHeight - 39;
		scoreGroup.width = screenWidth / 3;
		scoreGroup.height = 20;
		allScoreList = bg.getAllScoreList();
		stage.addActor(scoreGroup);

		scoreGetImg = bg.getScoreGetImg();
		scoreGetImg.x = screenWidth / 2 - 30;
		scoreGroup.y = screenHeight - 39;
		scoreGetImg.y = scoreGroup.y;
		stage.addActor(scoreGetImg);
		stage.addActor(optionGroup);

		// Fourteen ready-go frames: 0..6 centred as 120 x 36 and 7..13 as 60 x 40. On a first run
		// the list stays empty, which turns readyGo off.
		if (!isFirst) {
			readyGoList = bg.getReadyGoList();
			for (int i = 0; i < 7; i++) {
				readyGoList.get(i).x = (screenWidth - 120) / 2;
				readyGoList.get(i).y = (screenHeight - 36) / 2;
			}
			for (int i = 7; i < 14; i++) {
				readyGoList.get(i).x = (screenWidth - 60) / 2;
				readyGoList.get(i).y = (screenHeight - 40) / 2;
			}
			stage.addActor(readyGoList.get(0));
		} else {
			readyGoList = new ArrayList<Image>();
		}

		// Six new-best frames, indices 0..5, stepped by setAccount.
		newScoreList = bg.getNewScoreList();
		for (int i = 0; i < newScoreList.size(); i++) {
			newScoreList.get(i).y = screenHeight - 100;
		}

		hp = new HealingPotion();
		ib = new InvincibleBubble();
		cl = new Cleaner();
		lt = new Lightning();
		sk = new Shark();

		nmgvManager = new NmgvManager();

		addEnemy = false;
		enemyDead = false;
		addGold = false;
		isDone = false;
		isRush = false;
		addNmgv = false;
		hasToUp = false;
		hasToDown = false;
		hasSunshine = true;
		isNewScore = false;
		hasUpdate = false;
	}

	/**
	 * Stops the tick thread first, so it no longer touches the fields released and nulled below:
	 * isDone ends its loop, and dispose waits for it to finish.
	 */
	@Override
	public void dispose() {
		isDone = true;
		try {
			addEnemyThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		stage.dispose();
		spriteBatch.dispose();
		scoreFont.dispose();
		fingerFont.dispose();
		bombFont.dispose();
		updateFont.dispose();
		gameLoopMusic.dispose();
		gameOverMusic.dispose();
		rushMusic.dispose();
		waterSound.dispose();
		hurtSound.dispose();
		openboxSound.dispose();
		bombSound.dispose();
		sharkMusic.dispose();
		attackSound.dispose();
		goldSound.dispose();
		bg.dispose();

		bg = null;
		player = null;
		playerList = null;

		playerNormalList = null;
		playerInvList = null;
		playerSharkList = null;
		playerAttackList = null;

		playerToUpList = null;
		playerUpList = null;
		playerToDownList = null;
		playerRushList = null;
		playerNormalToRushList = null;
		playerRushToNormalList = null;

		bgList_1_1 = null;
		bgList_1_2 = null;
		bgList_1_3 = null;
		bgList_2 = null;

		enemyList = null;
		enemyBubbleList = null;
		goldList = null;
		nmgvList = null;
		bulletList = null;

		bubbleList = null;
		useBubbleList = null;
		healingPotionList = null;
		cleanerList = null;
		useCleanerList = null;
		lightningList = null;
		lightningUseList = null;
		sharkList = null;
		sharkUseList = null;
		sunshineList = null;
		goldRemoveList = null;
		coralList = null;
	}

	/**
	 * Freezes play the way the pause button does across touchDown and touchUp together: stops
	 * spawning and the clock, pauses every track, hides the pause button and brings out the option
	 * menu.
	 */
	@Override
	public void pause() {
		actorName = "pause";
		pauseSleepNumber = gameSleepNum;
		pauseSleepCount = sleepCount;

		addEnemy = false;
		addNmgv = false;
		hasPause = true;

		gameLoopMusic.pause();
		rushMusic.pause();
		sharkMusic.pause();
		System.out.println("pause up");
		pauseGroup.clear();
		// A single act of 0.5 s, longer than the 0.3 s move, puts the menu straight at its end
		// point instead of animating it.
		Action action = MoveTo.$(screenWidth - 200, screenHeight - 45, 0.3f);
		action.setTarget(optionGroup);
		action.act(0.5f);
	}

	/**
	 * Polled by the caller; true once an exit button's helper thread finishes or dispose runs.
	 */
	@Override
	public boolean isDone() {
		return isDone;
	}

	@Override
	public void render(Application app) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(Gdx.graphics.getDeltaTime());
		
		// While paused nothing moves, but the score, the stage and the overlay texts are still
		// drawn, which keeps the game-over panel on screen.
		if(!hasPause) {
			bgMove();
			readyGo();
			vistaMove();
			// During a rush no enemies or new power-ups appear and existing enemies are not moved;
			// gold keeps coming through getGold's rush branch.
			if (!isRush) {
				getEnemy();
				getNmgv();
				nmgvMove();
				nmgvPlay();
				usingNmgv();
				getGold();
				goldMove();
				enemyMove();
				useAttack();
			} else {
				// A rush ends 25000 ticks after it started: the main track returns, the overlay is
				// parked off-screen, speed drops back to 1 and the rush-to-normal animation plays.
				if ((gameSleepNum - rushCount) >= 25000) {
					rushMusic.stop();
					if (hasSound) {
						gameLoopMusic.play();
					}
					isRush = false;
					rushAlphaImg.x = -screenWidth;
					rushAlphaImg.y = -screenHeight;
					step = 1;
					playerList = playerRushToNormalList;
					playerCount = 0;
				}
				nmgvMove();
				nmgvPlay();
				usingNmgv();
				getGold();
				goldMove();
			}
			shotEnemy();
			enemyDead();
			playerMove();
			setPowerAndBlood();
			thunderPlay();
		}
		setScore();
		stage.draw();
		// Drawn after the stage so the texts lie on top of it.
		setAccount();

	}

	/**
	 * Every 40 ticks, swaps the ready-go frame for the next of 14 and empties the list after frame
	 * 13, which ends the animation. From frame 6 on, the counter is held at 6 while the player's
	 * horizontal speed is not zero, so frames 7..13 wait until it stops.
	 */
	private void readyGo() {
		if(!readyGoList.isEmpty()) {
			if(gameSleepNum - readyGoPlayCount > 40) {
				readyGoPlayCount = gameSleepNum;
				stage.removeActor(readyGoList.get(readyGoCount));
				if(readyGoCount == 13) {
					readyGoList.clear();
				} else {
					readyGoCount ++;
					if(readyGoCount >= 6  ) {
						if(player.getSpeedX() != 0) {
							readyGoCount = 6;
						}
					}
					stage.addActor(readyGoList.get(readyGoCount));
				}
			}
		}
	}

	/**
	 * Moves every bullet 4 * step px right on each frame and cycles its four images; bullets past
	 * screenWidth + 100 are dropped from both paired lists, with i stepped back so the next bullet
	 * is not skipped.
	 */
	private void useAttack() {
		if(bulletList.size() != 0) {
			for(int i = 0; i < bulletList.size(); i ++) {
				if(bulletList.get(i).x >= screenWidth + 100) {
					bulletList.get(i).remove();
					bulletList.remove(i);
					addBulletList.get(i).dispose();
					addBulletList.remove(i);
					i --;
				} else {
					int picNum = addBulletList.get(i).getPicNum();
					float picX = addBulletList.get(i).getX() + step * 4;
					addBulletList.get(i).setX(picX);
					stage.removeActor(bulletList.get(i));
					bulletList.set(i, addBulletList.get(i).getNmgvUseList().get(picNum));
					bulletList.get(i).x = addBulletList.get(i).getX();
					bulletList.get(i).y = addBulletList.get(i).getY();
					picNum ++;
					if(picNum == 4) {
						picNum = 0;
					}
					addBulletList.get(i).setPicNum(picNum);
					stage.addActor(bulletList.get(i));
				}
			}
			// Attack mode ends 20000 ticks after the Lightning pick-up; this check runs only while
			// at least one bullet exists.
			if(gameSleepNum - useAttackCount > 20000) {
				useAttack = false;
			}
		}
	}

	/**
	 * Plays the bomb effect every 20 ticks while isBomb: the current frame moves right by a
	 * quarter of (screenWidth - 128), 168 px on an 800 px screen, and the next of the seven frames
	 * is shown. A frame that reaches the right edge goes back to x 0, and when that happens to
	 * frame 6 the effect stops and resets.
	 */
	private void thunderPlay() {
		if(gameSleepNum - thunderCount > 20) {
			thunderCount = gameSleepNum;
			if(isBomb) {
				stage.removeActor(thunderList.get(thunderPlayCount));
				thunderList.get(thunderPlayCount).x = thunderList.get(thunderPlayCount).x + (screenWidth - 128) / 4;
				if(thunderList.get(thunderPlayCount).x >= screenWidth) {
					if(thunderPlayCount == 6) {
						isBomb = false;
						thunderList.get(thunderPlayCount).x = 0;
						thunderPlayCount = 0;
						return;
					} else {
						thunderList.get(thunderPlayCount).x = 0;
					}
				}
				thunderPlayCount ++;
				if(thunderPlayCount == 7) {
					thunderPlayCount = 0;
				}
				
				stage.addActor(thunderList.get(thunderPlayCount));
			}
		}
	}

	/**
	 * Tests each bullet against each enemy; on a hit both are dropped from their paired lists, the
	 * enemy's score is added and a death burst starts 50 px left of and 20 px below the enemy.
	 */
	private void shotEnemy() {
		if(bulletList.size() != 0) {
			for(int i = 0; i < addBulletList.size(); i ++) {
				for(int j = 0; j < enemyList.size(); j ++) {
					hasAttack = addBulletList.get(i).hasAttack(enemyList.get(j));
					if(hasAttack) {
						System.out.println("shot enemy!");
						bulletList.get(i).remove();
						bulletList.remove(i);
						addBulletList.get(i).dispose();
						addBulletList.remove(i);
						// Steps the bullet index back for the removal; the break then moves on to
						// the next bullet.
						i --;
						// The score is read before the enemy entry is removed a few steps later.
						player.setScore(player.getScore() + addEnemyList.get(j).getScore());
						EnemyDead ed = new EnemyDead();
						ed.setX(enemyList.get(j).x - 50);
						ed.setY(enemyList.get(j).y - 20);
						addBubbleList.add(ed);
						enemyBubbleList.add(ed.getEnemyList().get(0));

						enemyDead = true;
						addEnemyList.get(j).setHasDead(true);
						enemyList.get(j).remove();
						enemyList.remove(j);
						addEnemyList.get(j).dispose();
						addEnemyList.remove(j);
						System.out.println("shot enemy,enemyList size is " + enemyList.size());
						break;
					}
				}
			}
		}
	}

	/**
	 * Every 10 ticks, replaces the power bar image with the one for the current power. At exactly
	 * 3000, the value touchUp needs for a rush, hint frame 3 slides right along the bottom by 3 *
	 * step px per update and jumps back to x 15 once it reaches 120.
	 */
	private void setPowerAndBlood() {
		if(gameSleepNum - bloodAndPowerCount > 10) {
			bloodAndPowerCount = gameSleepNum;
			stage.removeActor(powerImg);
			powerImg = bg.getPowerImg(player.getPower());
			powerGroup.addActor(powerImg);
			if (player.getPower() == 3000) {
				stage.removeActor(fingerList.get(3));
				fingerList.get(3).x = fingerList.get(3).x + step * 3;
				fingerList.get(3).y = 10;
				stage.addActor(fingerList.get(3));
				if(fingerList.get(3).x >= 120) {
					stage.removeActor(fingerList.get(3));
					fingerList.get(3).x = 15;
				}
			}
		}
	}

	private void coralMove() {
		if (gameSleepNum - coralPlayCount > 40) {
			coralPlayCount = gameSleepNum;
			stage.removeActor(coralImg);
			coralImg = coralList.get(coralCount);
			coralCount++;
			if (coralCount >= 7) {
				coralCount = 0;
			}
			stage.addActor(coralImg);
		}
	}

	/**
	 * Cycles the 30 sunshine frames, one every 80 ticks, while the current background set shows
	 * sunshine.
	 */
	private void vistaMove() {
		if ((gameSleepNum - sunshinePlayCount) > 80) {
			if (hasSunshine) {
				sunshinePlayCount = gameSleepNum;
				sunshineGroup.removeActor(sunshineImg);
				sunshineCount++;
				if (sunshineCount >= 30) {
					sunshineCount = 0;
				}
				sunshineImg = sunshineList.get(sunshineCount);
				sunshineGroup.addActor(sunshineImg);
			}
		}
	}

	/**
	 * Every 40 ticks while bursts exist, steps each burst to its next frame; a burst is dropped,
	 * with i stepped back, when its frame number reaches getCount() - 1, so that frame is never
	 * shown. Once none are left, enemyDead goes false and the step idles until a new kill.
	 */
	private void enemyDead() {
		if (gameSleepNum - enemyDeadCount > 40) {
			if (enemyDead) {
				enemyDeadCount = gameSleepNum;
				if (addBubbleList.size() > 0) {
					for (int i = 0; i < addBubbleList.size(); i++) {
						int picNum = addBubbleList.get(i).getPicNum();
						stage.removeActor(enemyBubbleList.get(i));
						enemyBubbleList.set(i,	addBubbleList.get(i).getEnemyList().get(picNum));
						enemyBubbleList.get(i).x = addBubbleList.get(i).getX();
						enemyBubbleList.get(i).y = addBubbleList.get(i).getY();
						picNum++;
						if (picNum == addBubbleList.get(i).getCount() - 1) {
							enemyBubbleList.remove(i);
							addBubbleList.get(i).dispose();
							addBubbleList.remove(i);
							i--;
						} else {
							addBubbleList.get(i).setPicNum(picNum);
							stage.addActor(enemyBubbleList.get(i));
						}
					}
				} else {
					enemyDead = false;
				}
			}
		}
	}

	/**
	 * Clears the field on death and at the start of a rush: enemies, gold, bullets and any
	 * floating power-up go, attack and shark modes end and shark music stops.
	 */
	private void listRemove() {
		// Zeroed stamps let the matching steps run on the next frame, and zeroing getGoldCount
		// makes rush gold due at once.
		playerCount = 0;
		enemyMoveCount = 0;
		goldMoveCount = 0;
		getGoldCount = 0;
		useSharkCount = 0;
		useAttackCount = 0;
		useCleanerCount = 0;

		int i = 0;
		// Always removes index 0 until the list is empty.
		while (enemyList.size() > 0) {
			enemyGroup.removeActor(enemyList.get(i));
			enemyList.get(i).remove();
			enemyList.remove(i);
			addEnemyList.get(i).dispose();
			addEnemyList.remove(i);
		}
		while (goldList.size() > 0) {
			stage.removeActor(goldList.get(i));
			goldList.remove(i);
		}
		while (bulletList.size() > 0) {
			bulletList.get(i).remove();
			bulletList.remove(i);
			addBulletList.get(i).dispose();
			addBulletList.remove(i);
		}

		if (nmgvImg != null) {
			stage.removeActor(nmgvImg);
			nmgvImg.remove();
			nmgvImg = null;
		}
		
		useAttack = false;
		useShark = false;
		sharkMusic.stop();
		hasToDown = false;
		hasToUp = false;
	}

	/**
	 * Every 10 ticks, drives the active power-ups: the bubble and cleaner images cycle their
	 * frames and follow the player, offset by (-5, -25) and (-15, -40).
	 */
	private void usingNmgv() {
		if (gameSleepNum - useNmgvCount > 10) {
			useNmgvCount = gameSleepNum;
			// The bubble has no timer; it lasts until enemyMove spends it on a collision.
			if (useBubble) {
				if (bubbleCount >= useBubbleList.size()) {
					bubbleCount = 0;
				}
				stage.removeActor(bubbleImg);
				bubbleImg = useBubbleList.get(bubbleCount);
				bubbleImg.x = player.getX() - 5;
				bubbleImg.y = player.getY() - 25;
				ib.setX(bubbleImg.x);
				ib.setY(bubbleImg.y);

				stage.addActor(bubbleImg);

				bubbleCount++;
			}

			if (useCleaner) {
				if (cleanerCount >= useCleanerList.size()) {
					cleanerCount = 0;
				}
				stage.removeActor(cleanerImg);
				cleanerImg = useCleanerList.get(cleanerCount);
				cleanerImg.x = player.getX() - 15;
				cleanerImg.y = player.getY() - 40;
				stage.addActor(cleanerImg);
				cleanerCount++;

				// The cleaner lasts 30000 ticks from pick-up; while it lasts goldMove pulls gold
				// toward the player.
				if (gameSleepNum - useCleanerCount >= 30000) {
					useCleaner = false;
					stage.removeActor(cleanerImg);
				}
			}
			if (useShark) {
				// Shark mode lasts 15000 ticks from pick-up.
				if (gameSleepNum - useSharkCount > 15000) {
					useShark = false;
					if(hasSound) {
						sharkMusic.stop();
					}
				}
			}
		}
	}

	/**
	 * Shows the pick-up animation where the power-up was taken, redrawing the current frame every
	 * frame and advancing it every 20 ticks. It ends when the counter reaches size - 10, so a
	 * 30-frame list shows frames 0..19.
	 */
	private void nmgvPlay() {
		if(nmgvList.size() != 0) {
			stage.removeActor(nmgvEatImg);
			nmgvEatImg = nmgvList.get(nmgvEatCount);
			nmgvEatImg.x = nmgvImgX;
			// Adds back the 116 px that getNmgv subtracted when placing the item.
			nmgvEatImg.y = nmgvImgY + 116;
			stage.addActor(nmgvEatImg);
			if (gameSleepNum - nmgvPlayCount > 20) {
				
				nmgvEatCount++;
				nmgvPlayCount = gameSleepNum;
			}

			if (nmgvEatCount == nmgvList.size() - 10) {
				nmgvList.clear();
				stage.removeActor(nmgvEatImg);
				nmgvEatCount = 0;
				nmgvPlayCount = 0;
			}
		}
	}

	/**
	 * Every 10 ticks, moves the floating power-up by the manager's speed times step, tests whether
	 * the player took it, and if so applies the effect named by the image.
	 */
	private void nmgvMove() {
		if (gameSleepNum - nmgvMoveCount > 10) {
			nmgvMoveCount = gameSleepNum;
			if (nmgvImg != null) {
				// Past x -100 the image is only taken off the stage.
				if (nmgvImg.x <= -100) {
					nmgvImg.remove();
				} else {
					hasEatNmgv = player.eatNmgv(nmgvImg);
					if (hasEatNmgv) {
						if (hasSound) {
							openboxSound.play();
						}
						// Saved for nmgvPlay, which draws the pick-up animation at this spot.
						nmgvImgX = nmgvImg.x;
						nmgvImgY = nmgvImg.y;

						String nmgvName = nmgvImg.name;
						nmgvGroup.removeActor(nmgvImg);
						nmgvImg.remove();
						nmgvImg = null;

						if (nmgvName.equals("HealingPotion")) {
							System.out.println("HealingPotion");
							// Each effect copies its frame list into nmgvList because nmgvPlay
							// clears nmgvList when done, which would otherwise empty the effect's
							// own list.
							nmgvList = (ArrayList<Image>) healingPotionList
									.clone();
							blood = player.getBlood();
							// Heals 50 up to the cap of 200, so 170 becomes 200, and adds blood /
							// 10 bar segments to match.
							blood = blood + 50;
							if (blood >= 200) {
								blood = 200;
							}
							for (int c = 0; c < (blood / 10); c++) {
								bloodGroup.addActor(bloodList.get(c));
							}
							player.setBlood(blood);
							return;
						} else if (nmgvName.equals("Invincible")) {
							System.out.println("Invincible");
							nmgvList = (ArrayList<Image>) bubbleList.clone();
							// The bubble lasts until an enemy hits it.
							useBubble = true;
						} else if (nmgvName.equals("Cleaner")) {
							System.out.println("Cleaner");
							nmgvList = (ArrayList<Image>) cleanerList.clone();
							useCleaner = true;
							useCleanerCount = gameSleepNum;
						} else if (nmgvName.equals("Lightning")) {
							System.out.println("Lightning");
							nmgvList = (ArrayList<Image>) lightningList.clone();
							// Attack mode fires bullets from the attack animation for 20000 ticks;
							// clearing hasIntersect ends any hit reaction.
							useAttack = true;
							useAttackCount = gameSleepNum;
							playerCount = 0;
							playerList = (ArrayList<Image>)playerAttackList.clone();
							hasToUp = false;
							hasToDown = false;
							hasIntersect = false;
						} else if (nmgvName.equals("Shark")) {
							System.out.println("Shark");
							nmgvList = (ArrayList<Image>) sharkList.clone();
							// Shark mode lets the player eat enemies for 15000 ticks.
							useShark = true;
							useSharkCount = gameSleepNum;
							playerCount = 0;
							playerList = (ArrayList<Image>)playerSharkList.clone();
							if(hasSound) {
								sharkMusic.play();
							}
							hasToUp = false;
							hasToDown = false;
							hasIntersect = false;
						}
					} else {
						nmgvGroup.removeActor(nmgvImg);
						nmgvImg.x = nmgvImg.x
								+ nmgvManager.getSpeedX() * step;
						nmgvGroup.addActor(nmgvImg);
					}
				}
			}
		}
	}

	/**
	 * Consumes the thread's spawn flag: a new power-up starts 30 px past the right edge at a
	 * random height from -116 to screenHeight - 217.
	 */
	private void getNmgv() {
		if (addNmgv) {
			addNmgv = false;
			nmgvImg = nmgvManager.getNmgvImg();
			nmgvImg.x = screenWidth + 30;
			nmgvImg.y = (int) (Math.random() * (screenHeight - 100))
					- 116;
		}
	}

	/**
	 * During a rush, every 200 ticks adds one purple star at the right edge at a random height
	 * below screenHeight - 80. Otherwise, once 12000 ticks have passed since the last wave, the
	 * screen has no gold and the player is not moving sideways, the prepared wave becomes the live
	 * list.
	 */
	private void getGold() {
		if(isRush && gameSleepNum - getGoldCount > 200) {
			getGoldCount = gameSleepNum;
			PurpleStarGold psg = new PurpleStarGold();
			psg.setX(screenWidth + 30);
			psg.setY((int) (Math.random() * (screenHeight - 80)));
			goldList.add(psg.getGoldImg());
		} else if((gameSleepNum - getGoldCount) >= 12000 && goldList.size() == 0 && player.speedX == 0.0f) {
			getGoldCount = gameSleepNum;
			// A copy is taken because the prepared list is cleared next; goldMove then rebuilds it
			// one piece at a time.
			goldList = (ArrayList<Image>) goldRemoveList.clone();
			System.out.println("the goldRemoveList size is ==== " + goldRemoveList.size());
			System.out.println("the goldList size i ==== " + goldRemoveList.size());
			goldRemoveList.clear();
			System.out.println("clear goldRemoveList size is " + goldRemoveList.size());
		}
	}

	/**
	 * Every 10 ticks while the player lives, removes gold that is eaten or past x -30, adding one
	 * piece to the next wave for each, and moves the rest.
	 */
	private void goldMove() {
		if (gameSleepNum - goldMoveCount > 10 && !isDied) {
			goldMoveCount = gameSleepNum;
			goldSpeedX = -6f;
			for (int i = 0; i < goldList.size(); i++) {
				hasEatGold = player.eatGold(goldList.get(i));
				if (hasEatGold || goldList.get(i).x <= -30) {
					goldGroup.removeActor(goldList.get(i));
					goldList.get(i).remove();
					goldList.remove(i);
					getGoldRandomList();
					i--;
					if (hasEatGold && hasSound) {
						goldSound.play();
					}
				} else {
					goldGroup.removeActor(goldList.get(i));
					// With the cleaner on, gold in the left half of the screen within half the
					// screen height of the player closes a tenth of the gap per update, doubled
					// along x and scaled by step. Gold at x 300 with the player at x 100 and step
					// 1 moves to x 260.
					if(useCleaner && (goldList.get(i).x <= screenWidth / 2) && Math.abs(goldList.get(i).y - playerY) <= Gdx.graphics.getHeight() / 2) {
						goldList.get(i).x = goldList.get(i).x + ((playerX - goldList.get(i).x) / 10) * step * 2;
						goldList.get(i).y = goldList.get(i).y + ((playerY - goldList.get(i).y) / 10) * step;
					} else {
						// Otherwise gold moves 6 px left per update, 18 during a rush.
						goldList.get(i).x = goldList.get(i).x + goldSpeedX * step;
					}
					goldGroup.addActor(goldList.get(i));
				}
			}
		}
	}

	/**
	 * Rebuilds the score from digit images each frame unless the loading image is up. Position i
	 * uses its own digit list, because one image can sit in only one place; a score of 305 takes 3
	 * from list 0, 0 from list 1 and 5 from list 2, at x 0, 10 and 20.
	 */
	private void setScore() {
		if (!isLoading) {
			scoreGroup.clear();
			String num = player.getScore() + "";
			int len = num.length();
			int[] numArr = new int[len];
			Image[] numImgArr = new Image[len];
			ArrayList<Image>[] numList = new ArrayList[len];
			int numX = 0;
			int numY = 3;
			for (int i = 0; i < len; i++) {
				numList[i] = allScoreList.get(i);
				numArr[i] = Integer.parseInt(num.substring(i, i + 1));
				numImgArr[i] = numList[i].get(numArr[i]);
				numImgArr[i].x = numX;
				numImgArr[i].y = numY;
				scoreGroup.addActor(numImgArr[i]);
				numX = numX + 10;
			}
		}
	}

	/**
	 * Draws text on top of the stage: after death, the new-best animation, this score and the best
	 * score on the panel, and the upload result; on a first run the tutorial hint; and the bomb
	 * count while bombs remain and the player lives.
	 */
	private void setAccount() {
		if (player.getBlood() == 0 && !isLoading && hasPause) {
			if (isNewScore) {
				stage.removeActor(newScoreList.get(newCount));
				// Steps once per frame and then holds on the last of six frames.
				newCount++;
				if (newCount >= 5) {
					newCount = 5;
				}
				stage.addActor(newScoreList.get(newCount));
			}
			spriteBatch.begin();
			scoreFont.draw(spriteBatch, thisScore + "",
					((screenWidth - 420) / 2) + 250,
					((screenHeight - 276) / 2) + 226);
			scoreFont.draw(spriteBatch, maxScore + "",
					((screenWidth - 420) / 2) + 250,
					((screenHeight - 276) / 2) + 146);
			spriteBatch.end();
			
			if(hasUpdate) {
				spriteBatch.begin();
				updateFont.draw(spriteBatch, updateResStr, updateButtonImg.x + 55, updateButtonImg.y + 70);
				spriteBatch.end();
			}
		}
		if(isFirst && !isLoading) {
			spriteBatch.begin();
			fingerFont.draw(spriteBatch, "点击屏幕,小鱼上升", 180, screenHeight / 2);
			spriteBatch.end();
		}
		if(bomb > 0 && !isLoading && blood > 0) {
			spriteBatch.begin();
			bombFont.draw(spriteBatch, bomb + "", bombImg.x + 40, 20);
			spriteBatch.end();
		}
	}

	/**
	 * Every 12 ticks, drops enemies past x -100 and moves the rest by their speed times step,
	 * cycling their frames from 0 to getCount() - 2.
	 */
	private void enemyMove() {
		if (gameSleepNum - enemyMoveCount > 12) {
			enemyMoveCount = gameSleepNum;
			for (int i = 0; i < enemyList.size(); i++) {
				if (enemyList.get(i).x <= -100) {
					enemyList.get(i).remove();
					enemyList.remove(i);
					addEnemyList.get(i).dispose();
					addEnemyList.remove(i);
					i--;
					System.out.println("enemy lost, enemyList size is " + enemyList.size());
				} else {
					int picNum = addEnemyList.get(i).getPicNum();
					float picX = addEnemyList.get(i).getX() + addEnemyList.get(i).getSpeedX() * step;
					float picY = addEnemyList.get(i).getY() + addEnemyList.get(i).getSpeedY() * step;
					addEnemyList.get(i).setX(picX);
					addEnemyList.get(i).setY(picY);
					enemyGroup.removeActor(enemyList.get(i));
					enemyList.set(i, addEnemyList.get(i).getEnemyList().get(picNum));
					enemyList.get(i).x = addEnemyList.get(i).getX();
					enemyList.get(i).y = addEnemyList.get(i).getY();
					picNum++;
					if (picNum == addEnemyList.get(i).getCount() - 1) {
						picNum = 0;
					}
					addEnemyList.get(i).setPicNum(picNum);
					enemyGroup.addActor(enemyList.get(i));

					// Collisions are tested only while hasIntersect is false; after a damaging hit
					// it stays true until playerMove reaches the end of the current animation, so
					// one contact is not counted on every update.
					if (!hasIntersect && i >= 0) {
						hasIntersect = player.intersect(addEnemyList.get(i));
						if (hasIntersect) {
							System.out.println("hasIntersect");
							// The bubble absorbs the hit: it bursts at the player and the enemy is
							// destroyed without score or damage.
							if (useBubble) {
								useBubble = false;
								hasIntersect = false;
								
								EnemyDead ed = new EnemyDead();
								ed.setX(playerX);
								ed.setY(playerY);
								addBubbleList.add(ed);
								enemyBubbleList.add(ed.getEnemyList().get(0));

								ed = new EnemyDead();
								ed.setX(enemyList.get(i).x - 50);
								ed.setY(enemyList.get(i).y - 20);
								addBubbleList.add(ed);
								enemyBubbleList.add(ed.getEnemyList().get(0));

								enemyDead = true;
								enemyList.get(i).remove();
								enemyList.remove(i);
								addEnemyList.get(i).dispose();
								addEnemyList.remove(i);
								i--;
								stage.removeActor(bubbleImg);
							} else if (useShark) {
								System.out.println("hasIntersect in useShark");
								player.setScore(player.getScore() + addEnemyList.get(i).getScore());
								hasIntersect = false;
								EnemyDead ed = new EnemyDead();
								ed.setX(enemyList.get(i).x - 50);
								ed.setY(enemyList.get(i).y - 20);
								addBubbleList.add(ed);
								enemyBubbleList.add(ed.getEnemyList().get(0));
								enemyDead = true;
								enemyList.get(i).remove();
								enemyList.remove(i);
								addEnemyList.get(i).dispose();
								addEnemyList.remove(i);
								i--;
							} else {
								if(hasSound) {
									hurtSound.play();
								}
								hasToDown = false;
								hasToUp = false;
								playerList = playerInvList;
								playerCount = 0;
								blood = player.getBlood();
								// Otherwise the hit costs the enemy's attack value and plays the
								// hurt animation.
								blood = blood - addEnemyList.get(i).getAttack();
							}
							// The bar is rebuilt from the result, so 200 minus an attack of 35
							// shows 16 segments; reaching 0 ends the round.
							if (blood <= 0) {
								blood = 0;
								isDied = true;
								playerDied();
							}
							player.setBlood(blood);
							bloodGroup.clear();
							for (int c = 0; c < (blood / 10); c++) {
								bloodGroup.addActor(bloodList.get(c));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Ends the round: clears the field, records this and the best score and switches to game-over
	 * music. A helper thread waits 1000 ms, saves and announces a new best, then shows the panel
	 * and sets hasPause; the finally block shows the panel even if the wait is interrupted.
	 */
	private void playerDied() {
		listRemove();
		thisScore = player.getScore();
		maxScore = sharedPreferences.getInt("maxScore", 0);
		goldSpeedX = 0f;
		gameOverMusic.setVolume(1.0f);
		if(hasSound) {
			gameOverMusic.play();
			gameLoopMusic.pause();
			sharkMusic.pause();
		}
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					if (thisScore > maxScore) {
						maxScore = thisScore;
						editor.putInt("maxScore", maxScore);
						editor.commit();
						stage.addActor(newScoreList.get(newCount));
						isNewScore = true;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					stage.addActor(beforeScoreGroup);
					stage.addActor(statisticsGroup);
					hasPause = true;
				}
			}
		}.start();
	}

	/**
	 * Consumes one spawn signal from the tick thread and creates one enemy of a kind chosen
	 * uniformly among the first enemyRandom cases, so early play draws only from cases 0..3.
	 * Heights are random in 0..279, or 50..239 for cases 1 and 6.
	 */
	private void getEnemy() {
		if (addEnemy) {
			int num = (int)Math.floor(Math.random() * (enemyRandom));

			switch (num) {
			case 0:
				flatheadFish = new FlatheadFish();
				flatheadFish.setY((int) (Math.random() * 280));
				addEnemyList.add(flatheadFish);
				enemyList.add(flatheadFish.getEnemyList().get(0));
				break;
			case 1:
				bucktoothFish = new BucktoothFish();
				bucktoothFish.setY((int) (Math.random() * 190) + 50);
				bucktoothFish.setOriginY(bucktoothFish.getY());
				addEnemyList.add(bucktoothFish);
				enemyList.add(bucktoothFish.getEnemyList().get(0));
				break;
			case 2:
				longNoseFish = new LongNoseFish();
				longNoseFish.setY((int) (Math.random() * 280));
				addEnemyList.add(longNoseFish);
				enemyList.add(longNoseFish.getEnemyList().get(0));
				break;
			case 3:
				greenFish = new GreenFish();
				greenFish.setY((int) (Math.random() * 280));
				addEnemyList.add(greenFish);
				enemyList.add(greenFish.getEnemyList().get(0));
				break;
			case 4:
				// Cases 4, 5 and 8 pass the player to their constructor.
				blueFish = new BlueFish(player);
				blueFish.setY((int) (Math.random() * 280));
				blueFish.setSpeedY(blueFish.getY());
				addEnemyList.add(blueFish);
				enemyList.add(blueFish.getEnemyList().get(0));
				break;
			case 5:
				dolphin = new Dolphin(player);
				dolphin.setY((int) (Math.random() * 280));
				dolphin.setSpeedY(dolphin.getY());
				addEnemyList.add(dolphin);
				enemyList.add(dolphin.getEnemyList().get(0));
				break;
			case 6:
				brownFish = new BrownFish();
				brownFish.setY((int) (Math.random() * 190) + 50);
				brownFish.setOriginY(brownFish.getY());
				addEnemyList.add(brownFish);
				enemyList.add(brownFish.getEnemyList().get(0));
				break;
			case 7:
				pinkFish = new PinkFish();
				pinkFish.setY((int) (Math.random() * 280));
				addEnemyList.add(pinkFish);
				enemyList.add(pinkFish.getEnemyList().get(0));
				break;
			case 8:
				rainbowFish = new RainbowFish(player);
				rainbowFish.setY((int) (Math.random() * 280));
				rainbowFish.setSpeedY(rainbowFish.getY());
				addEnemyList.add(rainbowFish);
				enemyList.add(rainbowFish.getEnemyList().get(0));
				break;
			case 9:
				lanternFish = new LanternFish();
				lanternFish.setY((int) (Math.random() * 280));
				lanternFish.setOriginY(lanternFish.getY());
				addEnemyList.add(lanternFish);
				enemyList.add(lanternFish.getEnemyList().get(0));
				break;

			default:
				break;
			}
			addEnemy = false;

		}
	}

	/**
	 * Every 10 ticks scrolls three layers at speeds bg derives from the player's x. All three tile
	 * sets of the first layer move even when hidden, so a swapped-in set lines up with the one it
	 * replaces.
	 */
	private void bgMove() {
		if (gameSleepNum - bgMoveCount > 10) {
			bgMoveCount = gameSleepNum;
			for (int i = 0; i < 3; i++) {
				bgList_1_1.get(i).x = bgList_1_1.get(i).x + bg.getSpeedX_1(playerX) * step;
				// Three 480 px tiles wrap by 1440 once a tile is fully off the left edge, so a
				// tile at -482 jumps to 958.
				if (bgList_1_1.get(i).x <= -480) {
					bgList_1_1.get(i).x = bgList_1_1.get(i).x + 1440;
				}
				bgList_1_2.get(i).x = bgList_1_2.get(i).x + bg.getSpeedX_1(playerX) * step;
				if (bgList_1_2.get(i).x <= -480) {
					bgList_1_2.get(i).x = bgList_1_2.get(i).x + 1440;
				}
				bgList_1_3.get(i).x = bgList_1_3.get(i).x + bg.getSpeedX_1(playerX) * step;
				if (bgList_1_3.get(i).x <= -480) {
					bgList_1_3.get(i).x = bgList_1_3.get(i).x + 1440;
				}
			}

			for (int i = 0; i < 4; i++) {
				bgList_2.get(i).x = bgList_2.get(i).x + bg.getSpeedX_2(playerX) * step;
				if (bgList_2.get(i).x <= -480) {
					// The four-tile layers wrap by 1920.
					bgList_2.get(i).x = bgList_2.get(i).x + 1920;
				}
			}

			for (int i = 0; i < 4; i++) {
				thistlesList.get(i).x = thistlesList.get(i).x + bg.getSpeedX_3(playerX) * step;
				if (thistlesList.get(i).x <= -480) {
					thistlesList.get(i).x = thistlesList.get(i).x + 1920;
				}
			}

		}
	}

	/**
	 * Every 20 ticks, shows the next frame of the player's current animation and moves the player
	 * by speed times step.
	 */
	private void playerMove() {
		if ((gameSleepNum - playerMoveCount) > 20) {
			playerMoveCount = gameSleepNum;
			// The finger tutorial loops its nine frames until the player's horizontal speed is
			// zero, then is saved as done.
			if(isFirst) {
				stage.removeActor(fingerList.get(fingerCount));
				fingerCount ++;
				if(fingerCount > 8) {
					fingerCount = 0;
				}
				stage.addActor(fingerList.get(fingerCount));
				if(player.getSpeedX() == 0) {
					stage.removeActor(fingerList.get(fingerCount));
					isFirst = false;
					editor.putBoolean("isFirst", false);
					editor.commit();
				}
			}
			// At the end of an animation the next one is chosen by priority: shark, attack, rush,
			// the rising loop after a rise, and otherwise normal. Reaching the end also clears
			// hasIntersect, which ends the hit reaction.
			if (playerCount >= playerList.size() - 1) {
				hasIntersect = false;
				if (useShark) {
					playerList = playerSharkList;
					hasToUp = false;
					hasToDown = false;
				} else if (useAttack) {
					playerList = playerAttackList;
					hasToUp = false;
					hasToDown = false;
				} else if (isRush) {
					playerList = playerRushList;
					hasToUp = false;
					hasToDown = false;
				} else if(hasToUp) {
					playerList = playerUpList;
				} else if (hasToDown) {
					hasToDown = false;
					playerList = playerNormalList;
				} else {
					bruiseCount = 0;
					playerList = playerNormalList;
				}
				playerCount = 0;
			}
			// While hit, frame 6 loops back to frame 3 up to five times, which stretches the hit
			// animation.
			if(hasIntersect && playerCount == 6 && bruiseCount < 5) {
				playerCount = 3;
				bruiseCount ++;
			}
			// Attack mode fires one bullet 50 px ahead of the player on frame 7 of each attack
			// cycle.
			if(playerCount == 7 && useAttack) {
				bt = new Bullet();
				bt.setX(playerX + 50);
				bt.setY(playerY);
				addBulletList.add(bt);
				bulletList.add(bt.getNmgvUseList().get(0));
				if (hasSound) {
					attackSound.play();
				}
			}
			stage.removeActor(playerImg);
			playerImg = playerList.get(playerCount);
			playerX = player.getX();
			playerY = player.getY();
			playerX = playerX + (player.getSpeedX() * step);
			playerY = playerY + (player.getSpeedY() * step);
			// Height is kept within 15..260; touching the floor costs 10 health unless already hit
			// or rushing, so 200 becomes 190 and the bar shows 19 segments.
			if (playerY >= 260) {
				playerY = 260;
			}
			if (playerY <= 15) {
				playerY = 15;
				if (!hasIntersect && !isRush) {
					if(hasSound) {
						hurtSound.play();
					}
					hasToDown = false;
					hasToUp = false;
					hasIntersect = true;
					playerList = playerInvList;
					playerCount = 0;
					blood = player.getBlood();
					blood = blood - 10;
					if (blood <= 0) {
						blood = 0;
						isDied = true;
						playerDied();
					}
					bloodGroup.clear();
					for (int c = 0; c < (blood / 10); c++) {
						bloodGroup.addActor(bloodList.get(c));
					}
					player.setBlood(blood);
				}
			}

			playerImg.x = playerX;
			playerImg.y = playerY;
			player.setX(playerX);
			player.setY(playerY);
			stage.addActor(playerImg);

			playerCount++;
		}
	}

	/**
	 * Handles presses on buttons, the bomb and the rest of the screen; every path returns false.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		super.touchDown(x, y, pointer, button);
		touchDownTime = gameSleepNum;
		// Flips y, because touch input counts from the top and the stage from the bottom.
		y = screenHeight - y;
		actor = stage.hit(x, y);
		// A press that hits no actor does nothing; a press on any actor whose name matches no
		// button reaches the final branch and makes the player swim up.
		if (actor == null) {
			return false;
		} else {
			ox = x;
			oy = y;
			// The bomb works only while not paused and while the player's horizontal speed is
			// zero; the pressed image shows even with no bombs left.
			if (actor.name.equals("bomb") && !hasPause && player.getSpeedX() == 0) {
				actorName = "bomb";
				stage.removeActor(bombList.get(0));
				stage.addActor(bombList.get(1));
				if (bomb > 0) {
					// Starts the thunder effect; while it runs the tick thread raises no enemy
					// spawn signals.
					isBomb = true;
					if(hasSound) {
						bombSound.play();
					}
					System.out.println("bomb is " + bomb);
					bomb--;
					player.setUnique(bomb);

					System.out.println("enemyList size is ==== " + enemyList.size());
					int i = 0;
					// Always takes index 0 until the list is empty.
					while (enemyList.size() > 0) {
						player.setScore(player.getScore() + addEnemyList.get(i).getScore());
						EnemyDead ed = new EnemyDead();
						ed.setX(enemyList.get(i).x - 50);
						ed.setY(enemyList.get(i).y - 20);
						addBubbleList.add(ed);
						enemyBubbleList.add(ed.getEnemyList().get(0));
						
						enemyList.get(i).remove();
						enemyList.remove(i);
						addEnemyList.get(i).dispose();
						addEnemyList.remove(i);
					}
					// The bursts start animating through enemyDead.
					enemyDead = true;
					System.out.println("addBubbleList size is ==== " + addBubbleList.size());
				}
			} else if ((actor.name.equals("pause") || actor.name.equals("pauseGroup")) && !hasPause) {
				System.out.println("pause");
				actorName = "pause";

				pauseSleepNumber = gameSleepNum;
				pauseSleepCount = sleepCount;

				pauseGroup.removeActor(pauseList.get(0));
				pauseGroup.addActor(pauseList.get(1));

				addEnemy = false;
				addNmgv = false;
				hasPause = true;

				gameLoopMusic.pause();
				rushMusic.pause();
				sharkMusic.pause();

			} else if (actor.name.equals("return")) {
				actorName = "return";
				optionGroup.removeActor(returnList.get(0));
				optionGroup.addActor(returnList.get(1));
			} else if (actor.name.equals("exit")) {
				hasPause = true;
				isLoading = true;
				stage.addActor(loadingImg);
				stage.draw();

				new Thread() {
					@Override
					public void run() {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						} finally {
							nextScreenName = "mainMenuScreen";
							isDone = true;
						}
					}
				}.start();
			} else if (actor.name.equals("exit2")) {
				hasPause = true;
				isLoading = true;
				stage.addActor(loadingImg);
				stage.draw();

				new Thread() {
					@Override
					public void run() {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						} finally {
							nextScreenName = "gameLoopScreen";
							isDone = true;
						}
					}
				}.start();

			} else if (actor.name.equals("sound")) {
				actorName = "sound";
				if (hasSound) {
					hasSound = false;
					if(isRush) {
						rushMusic.pause();
					} else {
						gameLoopMusic.pause();
						if(useShark) {
							sharkMusic.pause();
						}
					}
					optionGroup.removeActor(soundList.get(0));
					optionGroup.addActor(soundList.get(1));
					editor.putBoolean("hasSound", hasSound);
					editor.commit();
				} else {
					gameLoopMusic.setLooping(true);
					gameLoopMusic.setVolume(1.0f);
					if(isRush) {
						rushMusic.play();
					} else {
						gameLoopMusic.play();
						if(useShark) {
							sharkMusic.play();
						}
					}
					hasSound = true;
					optionGroup.removeActor(soundList.get(1));
					optionGroup.addActor(soundList.get(0));
					editor.putBoolean("hasSound", hasSound);
					editor.commit();
				}
			} else if (actor.name.equals("updateButton") || actor.name.equals("updateText")) {
				actorName = "update";
				statisticsGroup.removeActor(updatePointList.get(0));
				statisticsGroup.addActor(updatePointList.get(1));
			} else if (player.getSpeedX() == 0.0) {
				player.setSpeedY(4);
				if (!hasIntersect && !useShark && !useAttack && !isRush) {
					hasToDown = false;
					playerCount = 0;
					playerList = (ArrayList<Image>) playerToUpList.clone();
					hasToUp = true;
				}
				return false;

			}

			return false;
		}
	}

	/**
	 * Starts a rush on a quick rightward swipe, makes the player sink, and finishes any button
	 * press begun in touchDown, keyed by actorName.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		super.touchUp(x, y, pointer, button);
		touchUpTime = gameSleepNum;
		y = screenHeight - y;

		actor = stage.hit(x, y);
		
		// A rush needs a swipe right of more than a third of the width (over 266 px on an 800 px
		// screen), zero horizontal speed, power exactly 3000, no active hit, a press shorter than
		// 1000 ticks, and no pause.
		if (((x - ox) > (screenWidth / 3)) && player.speedX == 0f && player.getPower() == 3000
				&& !hasIntersect && !isRush && ((touchUpTime - touchDownTime) < 1000) && !hasPause) {
			System.out.println("Rush!");
			isRush = true;
			if(hasSound) {
				gameLoopMusic.pause();
				rushMusic.play();
			}
			stage.removeActor(fingerList.get(3));
			fingerList.get(3).x = 15;
			player.setPower(0);
			power = 0;
			// Clears the field and triples the speed through step; render ends the rush 25000
			// ticks later.
			listRemove();

			rushAlphaImg.x = 0;
			rushAlphaImg.y = 0;
			step = 3;
			rushCount = gameSleepNum;
			playerList = playerNormalToRushList;
			playerCount = 0;
		}
		
		// Release sets vertical speed -4 so the player sinks, and after a rise the descent
		// animation plays.
		if (player.getSpeedX() == 0.0) {
			player.setSpeedY(-4);
			if (!hasIntersect && !useShark && !useAttack && !isRush && hasToUp) {
				hasToUp = false;
				playerCount = 0;
				playerList = (ArrayList<Image>) playerToDownList.clone();
				hasToDown = true;
			}
		}
		if (actorName.equals("pause")) {
			System.out.println("pause up");
			pauseGroup.removeActor(pauseList.get(1));
			pauseGroup.addActor(pauseList.get(0));
			
			pauseGroup.clear();
			Action action = MoveTo.$(screenWidth - 200, screenHeight - 45, 0.3f);
			action.setTarget(optionGroup);
			action.act(0.5f);
		} else if (actorName.equals("exit")) {
			actorName = "";
			if (!actor.name.equals("exit")) {
				actor.name.equals("exit2");
			}
		} else if (actorName.equals("bomb")) {
			actorName = "";
			if (player.getUnique() > 0) {
				stage.removeActor(bombList.get(1));
				stage.addActor(bombList.get(0));
			} else {
				stage.removeActor(bombList.get(1));
			}
		} else if (actorName.equals("return")) {
			actorName = "";
			optionGroup.removeActor(returnList.get(1));
			optionGroup.addActor(returnList.get(0));
			// Resumes only if released over the return button; otherwise only the button image
			// resets.
			if (actor.name.equals("return") ) {
				optionGroup.x = screenWidth;
				pauseGroup.addActor(pauseList.get(0));
				hasPause = false;
				if(hasSound) {
					if(useShark) {
						sharkMusic.play();
					}
					if(isRush) {
						rushMusic.play();
					} else {
						gameLoopMusic.play();
					}
				}
			}
		} else if (actorName.equals("update")) {
			actorName = "";
			statisticsGroup.removeActor(updatePointList.get(1));
			statisticsGroup.addActor(updatePointList.get(0));
			// The upload runs only if released over the upload button and only when isLogin
			// reports true; otherwise one of two SDK entry points is called, chosen by the result
			// of autoLogin.
			if (actor.name.equals("updateButton") || actor.name.equals("updateText")) {
				if(UCSDK.isLogin()) {
					UpdateScore updateScore = new UpdateScore();
					try {
						// The result text is drawn by setAccount once hasUpdate is set: green on
						// success, red otherwise.
						boolean updateComplete = updateScore.update(thisScore);
						if(updateComplete) {
							updateResStr = "上传成功,点返回重新游戏";
							updateFont.setColor(Color.GREEN);
							hasUpdate = true;
						} else {
							updateFont.setColor(Color.RED);
							// A failed upload with a score below the best is reported as not
							// beating it; any other failure, a new best among them, is reported
							// as a network problem.
							if(thisScore < maxScore) {
								updateResStr = "上传失败,未能超越最高分";
								hasUpdate = true;
							} else {
								updateResStr = "分数上传失败,请检查网络";
								hasUpdate = true;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						updateFont.setColor(Color.RED);
						updateResStr = "分数上传失败,请检查网络";
						hasUpdate = true;
					}
				} else {
					if(UCSDK.autoLogin()) {
						UCSDK.openUC();
					} else {
						UCSDK.openLogin();
					}
				}
			}
		}

		return false;
	}

	/**
	 * The Android back key pauses the game if it is running and is consumed; other keys go to the
	 * default handler.
	 */
	@Override
	public boolean keyDown(int keycode) {

		if (keycode == KeyEvent.KEYCODE_BACK) {
			System.out.println("pause");
			if(!hasPause) {
				pause();
			} 
		} else {
			return super.keyDown(keycode);
		}

		return true;
	}

	/**
	 * Starts the clock thread: each tick it sleeps SLEEPTIME ms and advances gameSleepNum, so a
	 * tick takes roughly a millisecond. While hasPause is true it loops without advancing the
	 * clock.
	 */
	private void startThread() {
		addEnemyThread = new Thread() {
			@Override
			public void run() {
				while (!isDone) {
					if(!hasPause) {
						try {
							Thread.sleep(SLEEPTIME);
							gameSleepNum ++;
						} catch (InterruptedException e) {
							 e.printStackTrace();
						}
						// One point every 100 ticks while alive.
						if(gameSleepNum %100 == 0 ) {
							if(!isDied) {
								score = player.getScore();
								score ++;
								player.setScore(score);
							}
						}
						// Difficulty, sounds, background swaps and spawn signals run only after
						// the tutorial and while the player's horizontal speed is zero.
						if(player.speedX == 0 && !isFirst) {
							if(gameSleepNum % 30000 == 0 && sleepCount < 15) {
								sleepCount ++;
							}
							if(sleepCount >= 15) {
								sleepCount = 15;
							}
							if (gameSleepNum < 60000) {
								enemyRandom = 4;
							} else if(gameSleepNum >= 60000 && gameSleepNum < 180000){
								enemyRandom = 8;
							} else if (gameSleepNum >= 180000) {
								enemyRandom = 10;
							}
							
							if(gameSleepNum % 10000 == 0) {
								if(hasSound) {
									waterSound.play();
								}
							}
							
							

							// Every 60000 ticks the next tile set goes in, cycling through the
							// second, third and first sets; the second set hides the sunshine.
							if(gameSleepNum % 60000 == 0) {
								bgCount ++;
								switch (bgCount % 3) {
								case 0:
									bgGroup.clear();
									hasSunshine = true;
									for (int i = 0; i < 3; i++) {
										bgGroup.addActor(bgList_1_1.get(i));
									}
									System.out.println("bg has change 2");
									break;
								case 1:
									bgGroup.clear();
									sunshineGroup.removeActor(sunshineImg);
									hasSunshine = false;
									for (int i = 0; i < 3; i++) {
										bgGroup.addActor(bgList_1_2.get(i));
									}
									System.out.println("bg has change 1");
									break;
								case 2:
									bgGroup.clear();
									hasSunshine = true;
									for (int i = 0; i < 3; i++) {
										bgGroup.addActor(bgList_1_3.get(i));
									}
									System.out.println("bg has change 0");
									break;

								default:
									break;
								}
							}
							// The spawn period shrinks from 2000 to 1985 ticks as sleepCount
							// climbs; no signals while a bomb plays or after death.
							if (gameSleepNum % (2000 - sleepCount) == 0) {
								if(!isBomb) {
									if(!isDied) {
										addEnemy = true;
									}
								}
							}
							// Every 20000 ticks a new power-up is signalled and the old image is
							// taken off the stage.
							if (gameSleepNum % 20000 == 0) {
								stage.removeActor(nmgvImg);
								nmgvPlayCount = 0;
								addNmgv = true;
								System.out.println("addNmgv ===== true;");
							}
						}
					} 
				}
			}
		};
		addEnemyThread.start();
	}

	/**
	 * Empty until an exit button names the next screen.
	 */
	@Override
	public String nextScreen() {
		return nextScreenName;
	}
}
