/*
 * Runs the main menu: a stage with a stretched background, a logo that drops in from above the top
 * edge, a bottom row of three two-frame buttons, and a two-page help overlay that is added to the
 * stage on demand. The constructor builds everything, starts looping music if the stored
 * "hasSound" preference allows it, and registers this object as the input processor. touchDown
 * shows a button's held frame and records which actor was hit; touchUp restores the frame and runs
 * the button's action only if the release lands on the same actor; touchDragged flips help pages.
 * Tapping above the button row while help is closed shows a loading image and, after half a second
 * on another thread, sets the next screen to "gameLoopScreen" and raises isDone.
 */
package com.alnenex.fishtouch.screen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.alnenex.fishtouch.MoreGameActivity;
import com.alnenex.uc.sdk.UCSDK;

import java.util.ArrayList;

public class MainMenu extends InputAdapter implements Screen {
	private String actorName = "";
	private String nextScreenName = "";
	/**
	 * Volatile because the loading thread started in touchDown writes it while the render loop
	 * reads it; it is written after nextScreenName, so a reader that sees true also sees the name.
	 */
	private volatile boolean isDone;
	private int screenWidth;
	private int screenHeight;
	private Actor actor;
	private Stage mainMenuStage;
	private Group bgGroup;
	private Group buttonGroup;
	private Texture mainMenuBgTexture;
	private Texture mainMenuLogoTexture;
	private Texture mainMenuTextTexture;
	private Texture qimiTexture;
	private Texture infoTexture;
	private Texture moreGameTexture;
	private Texture loadingTexture;
	private Texture helpStatisticsTexture;
	private Texture helpScreenTexture;
	private Texture returnTexture;
	private Texture helpBgTexture;
	private Texture helpScreenTexture2;
	private Texture helpArrowsTexture;
	private TextureRegion mainMenuBgRegion;
	private ArrayList<Image> qimiList;
	private ArrayList<Image> infoList;
	private ArrayList<Image> returnList;
	private ArrayList<Image> moreGameList;
	private Image loadingImg;
	private Image mainMenuBgImg;
	private Image mainMenuTextImg;
	private Image mainMenuLogoImg;
	private Music mainMenuMusic;
	private Sound drink;

	private boolean hasSound;
	/**
	 * Scratch offsets used to step through each horizontal button strip in the constructor.
	 */
	private int x = 0;
	private int y = 0;
	private SharedPreferences sharedPreferences;

	private SpriteBatch spriteBatch;
	private BitmapFont font;

	// 帮助界面图片
	private Group helpGroup;
	private Image helpBgImg;
	private Image helpStatisticsImg;
	private Image helpScreenImg;
	private Image helpScreenImg2;
	private Image helpLeftArrowsImg;
	private Image helpRightArrowsImg;

	private Image qimiImg;
	private Image moreGameImg;
	private Image infoImg;
	private Image returnImg;
	/**
	 * True while helpGroup is on the stage; it turns off the bottom button row and the start tap,
	 * and turns on page swipes.
	 */
	private boolean isHelp;
	/**
	 * Touch-down position with y already flipped to stage coordinates; touchDragged measures swipe
	 * distance from ox.
	 */
	private int ox;
	private int oy;
	private Context context;

	public MainMenu(Application app, Context context) {
		this.context = context;
		// hasSound defaults to true when the preference was never stored, and it gates both the
		// looping music and the tap sound.
		sharedPreferences = context.getSharedPreferences("FISHTOUCH", Context.MODE_PRIVATE);
		hasSound = sharedPreferences.getBoolean("hasSound", true);

		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		mainMenuStage = new Stage(screenWidth, screenHeight, false);

		qimiList = new ArrayList<Image>();
		infoList = new ArrayList<Image>();
		returnList = new ArrayList<Image>();
		moreGameList = new ArrayList<Image>();

		bgGroup = new Group("bg");
		bgGroup.width = screenWidth;
		bgGroup.height = screenHeight;
		mainMenuStage.addActor(bgGroup);

		buttonGroup = new Group("buttonGroup");
		buttonGroup.width = screenWidth / 2;
		buttonGroup.height = 50;
		mainMenuStage.addActor(buttonGroup);

		mainMenuBgTexture = new Texture(Gdx.files.internal("background/mainMenuBg.png"));
		mainMenuLogoTexture = new Texture(Gdx.files.internal("background/mainMenuLogo.png"));
		mainMenuTextTexture = new Texture(Gdx.files.internal("background/mainMenuText.png"));
		qimiTexture = new Texture(Gdx.files.internal("background/qimi.png"));
		infoTexture = new Texture(Gdx.files.internal("background/info.png"));
		moreGameTexture = new Texture(Gdx.files.internal("background/more_game.png"));
		loadingTexture = new Texture(Gdx.files.internal("background/loading.png"));
		helpStatisticsTexture = new Texture(Gdx.files.internal("background/statistics.png"));
		helpScreenTexture = new Texture(Gdx.files.internal("background/helpScreen.png"));
		returnTexture = new Texture(Gdx.files.internal("background/exit.png"));
		helpBgTexture = new Texture(Gdx.files.internal("background/helpBg.png"));
		helpScreenTexture2 = new Texture(Gdx.files.internal("background/helpScreen2.png"));
		helpArrowsTexture = new Texture(Gdx.files.internal("background/helpArrows.png"));

		// mainMenuBgRegion is reused as a scratch region for every image below; the loading image
		// built here is only put on the stage when the game is started.
		mainMenuBgRegion = new TextureRegion(loadingTexture, 0, 0, 480, 320);
		loadingImg = new Image("loading", mainMenuBgRegion);
		loadingImg.width = screenWidth;
		loadingImg.height = screenHeight;
		loadingImg.y = 0;
		loadingImg.x = 0;

		mainMenuBgRegion = new TextureRegion(mainMenuBgTexture, 0, 0, 480, 320);
		mainMenuBgImg = new Image("mainMenuBg", mainMenuBgRegion);
		mainMenuBgImg.width = screenWidth;
		mainMenuBgImg.height = screenHeight;
		bgGroup.addActor(mainMenuBgImg);

		mainMenuBgRegion = new TextureRegion(mainMenuTextTexture, 0, 0, 186, 26);
		mainMenuTextImg = new Image("mainMenuText", mainMenuBgRegion);
		mainMenuTextImg.x = (screenWidth - 186) / 2;
		mainMenuTextImg.y = screenHeight / 5;

		mainMenuBgRegion = new TextureRegion(mainMenuLogoTexture, 0, 0, 454, 267);
		mainMenuLogoImg = new Image("mainMenuLogo", mainMenuBgRegion);
		mainMenuLogoImg.x = (screenWidth - 454) / 2;
		// The logo starts at y = screenHeight, just above the visible area, and moves down from
		// there.
		mainMenuLogoImg.y = screenHeight;

		// Chain of three moves: down to one fifth of the height in 2 seconds, up to half in 1
		// second, then to a quarter in 1 second; the text image is only added and set blinking
		// (0.5 s in, 0.5 s out, forever) once the second move ends, so it never shows while the
		// logo is still dropping.
		Action action = MoveTo.$(mainMenuLogoImg.x, screenHeight / 5, 2).setCompletionListener(
				new OnActionCompleted() {

					public void completed(Action action) {
						mainMenuLogoImg.action(
								MoveTo.$(mainMenuLogoImg.x, screenHeight / 2, 1).setCompletionListener(
									new OnActionCompleted() {

										public void completed(Action action) {
											mainMenuLogoImg.action(MoveTo.$(mainMenuLogoImg.x, screenHeight / 4, 1));
											mainMenuTextImg.action(Forever.$(Sequence.$(FadeIn.$(0.5f), FadeOut.$(0.5f))));
											bgGroup.addActor(mainMenuTextImg);
										}
									}
								)
						);
					}
				}
		);
		mainMenuLogoImg.action(action);
		mainMenuStage.addActor(mainMenuLogoImg);

		y = 0;
		x = 0;
		// Each button strip holds two frames side by side, here at x = 0 and x = 78; index 0 is
		// shown at rest and index 1 while the button is held, swapped by touchDown and touchUp.
		for (int i = 0; i < 2; i++) {
			mainMenuBgRegion = new TextureRegion(qimiTexture, x, y, 78, 30);
			qimiImg = new Image("qimi", mainMenuBgRegion);
			qimiImg.x = 10;
			qimiImg.y = 10;
			qimiList.add(qimiImg);
			x += 78;
		}
		buttonGroup.addActor(qimiList.get(0));

		y = 0;
		x = 0;
		for (int i = 0; i < 2; i++) {
			mainMenuBgRegion = new TextureRegion(moreGameTexture, x, y, 104, 32);
			moreGameImg = new Image("moreGame", mainMenuBgRegion);
			// Placed 120 px in from the right edge; on a 480-wide screen that is x = 360.
			moreGameImg.x = screenWidth - 120;
			moreGameImg.y = 10;
			moreGameList.add(moreGameImg);
			x += 104;
		}
		buttonGroup.addActor(moreGameList.get(0));

		y = 0;
		x = 0;
		for (int i = 0; i < 2; i++) {
			mainMenuBgRegion = new TextureRegion(infoTexture, x, y, 14, 29);
			infoImg = new Image("info", mainMenuBgRegion);
			// qimiImg is the last image from the loop above, so this is 10 + 78 + 20 = 108,
			// leaving a 20 px gap after the first button.
			infoImg.x = qimiImg.x + 78 + 20;
			infoImg.y = 10;
			infoList.add(infoImg);
			x += 14;
		}
		buttonGroup.addActor(infoList.get(0));

		mainMenuMusic = app.getAudio().newMusic(app.getFiles().getFileHandle("sound/mainMenuMusic.ogg", Files.FileType.Internal));
		drink = app.getAudio().newSound(app.getFiles().getFileHandle("sound/drink.ogg", Files.FileType.Internal));

		mainMenuMusic.setLooping(true);
		mainMenuMusic.setVolume(1f);

		// Music is only started here; touchDown stops it when the game starts.
		if (hasSound) {
			mainMenuMusic.play();
		}

		spriteBatch = new SpriteBatch();
		font = new BitmapFont(Gdx.files.internal("font/test.fnt"), Gdx.files.internal("font/test.png"), false);

		// 帮助界面
		helpGroup = new Group("helpGroup");
		helpGroup.width = screenWidth;
		helpGroup.height = screenHeight;
		mainMenuBgRegion = new TextureRegion(helpBgTexture, 0, 0, 480, 320);
		helpBgImg = new Image("helpBg", mainMenuBgRegion);
		helpBgImg.width = screenWidth;
		helpBgImg.height = screenHeight;
		helpGroup.addActor(helpBgImg);

		mainMenuBgRegion = new TextureRegion(helpStatisticsTexture, 0, 0, 420, 276);
		helpStatisticsImg = new Image("helpStatistics", mainMenuBgRegion);
		// The 420x276 panel is centred, for example at x = 30, y = 22 on a 480x320 screen; the
		// page images, arrows and close button are placed relative to it.
		helpStatisticsImg.x = (screenWidth - 420) / 2;
		helpStatisticsImg.y = (screenHeight - 276) / 2;
		helpGroup.addActor(helpStatisticsImg);

		mainMenuBgRegion = new TextureRegion(helpScreenTexture, 0, 0, 372, 240);
		helpScreenImg = new Image("helpScreen", mainMenuBgRegion);
		helpScreenImg.x = helpStatisticsImg.x + 24;
		helpScreenImg.y = helpStatisticsImg.y + 18;
		helpGroup.addActor(helpScreenImg);

		// The second page and the left arrow are built but not added, so the overlay opens on page
		// one with only the right arrow.
		mainMenuBgRegion = new TextureRegion(helpScreenTexture2, 0, 0, 392, 206);
		helpScreenImg2 = new Image("helpScreen2", mainMenuBgRegion);
		helpScreenImg2.x = helpStatisticsImg.x + 14;
		helpScreenImg2.y = helpStatisticsImg.y + 35;

		for (int i = 0; i < 2; i++) {
			mainMenuBgRegion = new TextureRegion(returnTexture, i * 29, 0, 29, 29);
			returnImg = new Image("return", mainMenuBgRegion);
			// The close button sits 30 px in from the panel's top-right corner; with the panel at
			// (30, 22) that is (420, 268). Its frames are cut at x = 0 and 29.
			returnImg.x = helpStatisticsImg.x + 420 - 30;
			returnImg.y = helpStatisticsImg.y + 276 - 30;
			returnList.add(returnImg);
		}
		helpGroup.addActor(returnList.get(0));

		mainMenuBgRegion = new TextureRegion(helpArrowsTexture, 0, 0, 14, 21);
		helpLeftArrowsImg = new Image("lift", mainMenuBgRegion);
		helpLeftArrowsImg.x = helpStatisticsImg.x + 420 - 70;
		helpLeftArrowsImg.y = helpStatisticsImg.y + 10;

		// The right arrow is cut 28 px into the arrow sheet, the left one at 0.
		mainMenuBgRegion = new TextureRegion(helpArrowsTexture, 28, 0, 14, 21);
		helpRightArrowsImg = new Image("right", mainMenuBgRegion);
		helpRightArrowsImg.x = helpStatisticsImg.x + 420 - 50;
		helpRightArrowsImg.y = helpStatisticsImg.y + 10;
		helpGroup.addActor(helpRightArrowsImg);

		Gdx.input.setInputProcessor(this);
	}

	public void dispose() {
		// 删除所要删除的资源
		mainMenuStage.dispose();
		mainMenuBgTexture.dispose();
		mainMenuLogoTexture.dispose();
		mainMenuTextTexture.dispose();
		qimiTexture.dispose();
		infoTexture.dispose();
		moreGameTexture.dispose();
		loadingTexture.dispose();
		helpStatisticsTexture.dispose();
		helpScreenTexture.dispose();
		returnTexture.dispose();
		helpBgTexture.dispose();
		helpScreenTexture2.dispose();
		helpArrowsTexture.dispose();
		spriteBatch.dispose();
		font.dispose();
		mainMenuMusic.dispose();
		drink.dispose();
	}

	public boolean isDone() {
		return isDone;
	}

	public void pause() {
	}

	public void render(Application app) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		mainMenuStage.act(Gdx.graphics.getDeltaTime());
		mainMenuStage.draw();
	}

	public String nextScreen() {
		return nextScreenName;
	}

	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		super.touchDown(screenX, screenY, pointer, button);
		// Touch coordinates have their origin at the top and the stage's at the bottom, so y is
		// flipped; with height 320, screenY 300 becomes y = 20, inside the button row.
		int y = Gdx.graphics.getHeight() - screenY;
		actor = mainMenuStage.hit(screenX, y);
		ox = screenX;
		oy = y;
		// Remembered so touchUp can restore the pressed button's frame even if the finger moved
		// off it.
		actorName = actor.name;
		// Touches within 40 px of the bottom edge are treated as the button row while help is
		// closed; everything else belongs to the help overlay or the start area.
		if (y <= 40 && !isHelp) {
			if (actor.name.equals("qimi")) {
				buttonGroup.removeActor(qimiList.get(0));
				buttonGroup.addActor(qimiList.get(1));
			} else if (actor.name.equals("info")) {
				buttonGroup.removeActor(infoList.get(0));
				buttonGroup.addActor(infoList.get(1));
			} else if (actor.name.equals("moreGame")) {
				buttonGroup.removeActor(moreGameList.get(0));
				buttonGroup.addActor(moreGameList.get(1));
			} else if (actor.name.equals("buttonGroup")) {
			}
		} else {
			if (actor.name.equals("return")) {
				helpGroup.removeActor(returnList.get(0));
				helpGroup.addActor(returnList.get(1));
			} else if (actor.name.equals("lift")) {
				// Tapping an arrow swaps the page image and the arrow as a pair, so each page
				// shows only the arrow leading to the other page.
				helpGroup.removeActor(helpScreenImg2);
				helpGroup.removeActor(helpLeftArrowsImg);
				helpGroup.addActor(helpScreenImg);
				helpGroup.addActor(helpRightArrowsImg);
			} else if (actor.name.equals("right")) {
				helpGroup.removeActor(helpScreenImg);
				helpGroup.removeActor(helpRightArrowsImg);
				helpGroup.addActor(helpScreenImg2);
				helpGroup.addActor(helpLeftArrowsImg);
			} else {
				// Reached here only above the button row while help is closed; this is the tap
				// that starts the game.
				if (!isHelp) {
					// 播放音效并停止主菜单背景音乐
					if (hasSound) {
						drink.play();
						mainMenuMusic.stop();
					}
					// 切换到游戏的关卡界面
					mainMenuStage.addActor(loadingImg);
					// The loading image was just added on top and is drawn at once; the switch
					// itself waits on a thread that sleeps 500 ms, and the finally block sets the
					// name before isDone, so the switch still happens if the sleep is interrupted.
					mainMenuStage.draw();
					new Thread() {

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
				}
			}
		}
		// Returning false leaves the event unmarked as handled.
		return false;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
		super.touchDragged(screenX, screenY, pointer);
		int y = Gdx.graphics.getHeight() - screenY;
		// A horizontal drag of at least 150 px from the touch-down point flips pages: rightward
		// shows page two, leftward page one. Removing all four images first leaves exactly one
		// page and its arrow, whichever page was shown before.
		if (screenX - ox >= 150 && isHelp) {
			helpGroup.removeActor(helpScreenImg2);
			helpGroup.removeActor(helpLeftArrowsImg);
			helpGroup.removeActor(helpScreenImg);
			helpGroup.removeActor(helpRightArrowsImg);
			helpGroup.addActor(helpScreenImg2);
			helpGroup.addActor(helpLeftArrowsImg);
		} else if (ox - screenX >= 150 && isHelp) {
			helpGroup.removeActor(helpScreenImg2);
			helpGroup.removeActor(helpLeftArrowsImg);
			helpGroup.removeActor(helpScreenImg);
			helpGroup.removeActor(helpRightArrowsImg);
			helpGroup.addActor(helpScreenImg);
			helpGroup.addActor(helpRightArrowsImg);
		}
		return false;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		super.touchUp(screenX, screenY, pointer, button);
		int y = Gdx.graphics.getHeight() - screenY;
		// The actor under the release is compared with the one recorded at touch-down, so a press
		// that slides off a button restores its frame but does nothing else.
		actor = mainMenuStage.hit(screenX, y);
		if (actorName.equals("qimi")) {
			buttonGroup.removeActor(qimiList.get(1));
			buttonGroup.addActor(qimiList.get(0));
			if (actor.name.equals("qimi")) {
				// If automatic login succeeds the SDK's own screen opens, otherwise its login
				// screen.
				if (UCSDK.autoLogin()) {
					UCSDK.openUC();
				}
				else {
					UCSDK.openLogin();
				}
			}
		} else if (actorName.equals("info")) {
			buttonGroup.removeActor(infoList.get(1));
			buttonGroup.addActor(infoList.get(0));
			if (actor.name.equals("info")) {
				// Setting isHelp turns off touchDown's bottom-row branch, so later taps go to the
				// overlay's controls.
				isHelp = true;
				mainMenuStage.addActor(helpGroup);
			}
		} else if (actorName.equals("moreGame")) {
			buttonGroup.removeActor(moreGameList.get(1));
			buttonGroup.addActor(moreGameList.get(0));
			if (actor.name.equals("moreGame")) {
				Intent intent = new Intent();
				intent.setClass(context, MoreGameActivity.class);
				context.startActivity(intent);
			}
		} else {
			if (actorName.equals("return")) {
				helpGroup.removeActor(returnList.get(1));
				helpGroup.addActor(returnList.get(0));
				if (actor.name.equals("return")) {
					int number = sharedPreferences.getInt("number", 0);
					System.out.println("the number is " + number);
					// Closing help removes the overlay and resets it to page one with the right
					// arrow, so the next opening starts at the first page.
					isHelp = false;
					mainMenuStage.removeActor(helpGroup);
					helpGroup.removeActor(helpScreenImg2);
					helpGroup.removeActor(helpLeftArrowsImg);
					helpGroup.removeActor(helpScreenImg);
					helpGroup.removeActor(helpRightArrowsImg);
					helpGroup.addActor(helpScreenImg);
					helpGroup.addActor(helpRightArrowsImg);
				}
			}
		}
		return false;
	}
}
