/*
 * Runs an options screen on a scene2d Stage. The screen holds a background, a border, labels, a
 * volume bar, music and effect check boxes, two buttons and a back icon, all cut from textures
 * loaded in the constructor. Settings and points are read from the "fishTouch" shared preferences.
 * Touches change them through touchDown, touchDragged and touchUp, and they are written back only
 * when the back icon is tapped. The constructor must run getView before getList, because the
 * button texts are placed relative to the button images. After back, isDone and nextScreen report
 * "mainMenuScreen", and dispose frees each texture, the font, the batch and the stage.
 */
package com.alnenex.fishtouch.screen;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

import java.util.ArrayList;

/**
 * The screen is its own input processor: the constructor hands it to Gdx.input, so touches reach
 * these handlers and not the stage.
 */
public class OptionMenu extends InputAdapter implements Screen {

    /**
     * Stays false until the back icon is tapped in touchDown.
     */
    private boolean isDone;
    private int screenWidth;
    private int screenHeight;

    /**
     * Empty until back is tapped, then "mainMenuScreen".
     */
    private String nextScreenName = "";
    /**
     * Name of the actor hit by the latest touchDown. touchUp reads it so it can undo that press
     * even when the finger is released elsewhere.
     */
    private String actorName = "";
    private Actor actor;

    private Stage optionMenuStage;
    private SpriteBatch spriteBatch;
    private BitmapFont font;

    private Texture optionMenuBgTexture;
    /**
     * Scratch region, reassigned before each image is built. After construction it holds only the
     * last region made.
     */
    private TextureRegion optionMenuBgRegion;
    private Image optionMenuBgImg;

    private Texture optionMenuBorderTexture;
    private Image optionMenuBorderImg;

    private Texture volumeTextTexture;
    private Image volumeTextImg;

    private Texture musicTextTexture;
    private Image musicTextImg;

    private Texture effectTextTexture;
    private Image effectTextImg;

    private Texture lastPointTextTexture;
    private Image lastPointImg;

    private Texture topPointTextTexture;
    private Image topPointImg;

    private Texture buttonTexture;
    private Image updateButtonImg;
    private Image helpButtonImg;

    private Texture updateTextTexture;
    private Image updateTextImg;

    private Texture helpTextTexture;
    private Image helpTextImg;

    private Texture checkBoxTexture;
    private Image musicCheckImg;
    private Image effectCheckImg;

    private Texture volumeBarTexture;
    private Image volumeBarImg;

    private Texture volumeBarBackTexture;
    private Image volumeBarBackImg;

    private Texture backSpaceTexture;
    private Image backSpaceImg;

    private Texture checkTexture;
    private Image musicRightImg;
    private Image effectRightImg;

    /**
     * Two slices of the update text: index 0 is shown at rest and index 1 while pressed. Exactly
     * one of them is on the stage at a time, and helpList works the same way.
     */
    private ArrayList<Image> updateList;
    private ArrayList<Image> helpList;

    private Context context;
    private SharedPreferences sharedPreferences;
    private boolean hasMusic;
    private boolean hasEffect;
    /**
     * Width in pixels of the visible volume fill, stored under "volume".
     */
    private int volumeNum;
    private int lastPoint;
    private int topPoint;

    public OptionMenu(Application game,Context context) {

        this.context = context;
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();

        // The stage is sized to the screen in pixels, so actor x and y are screen pixels measured
        // from the bottom-left corner.
        optionMenuStage = new Stage(screenWidth, screenHeight, false);
        spriteBatch = new SpriteBatch();

        font = new BitmapFont(Gdx.files.internal("font/font20.fnt"),Gdx.files.internal("font/font20.png"), false);
        optionMenuBgTexture = new Texture(Gdx.files.internal("background/optionBg.png"));
        optionMenuBorderTexture = new Texture(Gdx.files.internal("background/optionBg2.png"));
        volumeTextTexture = new Texture(Gdx.files.internal("background/volume.png"));
        musicTextTexture = new Texture(Gdx.files.internal("background/music.png"));
        effectTextTexture = new Texture(Gdx.files.internal("background/effect.png"));
        lastPointTextTexture = new Texture(Gdx.files.internal("background/lastPoint.png"));
        topPointTextTexture = new Texture(Gdx.files.internal("background/topPoint.png"));
        buttonTexture = new Texture(Gdx.files.internal("background/button.png"));
        updateTextTexture = new Texture(Gdx.files.internal("background/updatePoint.png"));
        helpTextTexture = new Texture(Gdx.files.internal("background/help.png"));
        checkBoxTexture = new Texture(Gdx.files.internal("background/checkBox.png"));
        volumeBarTexture = new Texture(Gdx.files.internal("background/volumeBar.png"));
        volumeBarBackTexture = new Texture(Gdx.files.internal("background/volumeBarBack.png"));
        backSpaceTexture = new Texture(Gdx.files.internal("background/backSpace.png"));
        checkTexture = new Texture(Gdx.files.internal("background/checked.png"));


        updateList = new ArrayList<Image>();
        helpList = new ArrayList<Image>();

        // The saved settings and points are read first, so back saves them unchanged when they
        // are not touched.
        sharedPreferences = context.getSharedPreferences("fishTouch",Context.MODE_PRIVATE);
        volumeNum = sharedPreferences.getInt("volume",84);
        lastPoint = sharedPreferences.getInt("lastPoint",0);
        topPoint = sharedPreferences.getInt("topPoint",0);

        // getView must come first, because getList positions the texts from updateButtonImg and
        // helpButtonImg.
        getView();
        getList();

        // Actors draw in the order they are added. The border goes over the background, the check
        // marks over their boxes, and the fill over its track.
        optionMenuStage.addActor(optionMenuBgImg);
        optionMenuStage.addActor(optionMenuBorderImg);
        optionMenuStage.addActor(volumeTextImg);
        optionMenuStage.addActor(musicTextImg);
        optionMenuStage.addActor(effectTextImg);
        optionMenuStage.addActor(lastPointImg);
        optionMenuStage.addActor(topPointImg);
        optionMenuStage.addActor(updateButtonImg);
        optionMenuStage.addActor(helpButtonImg);
        optionMenuStage.addActor(musicCheckImg);
        optionMenuStage.addActor(effectCheckImg);
        optionMenuStage.addActor(musicRightImg);
        optionMenuStage.addActor(effectRightImg);
        // Only the resting slice of each button text starts on the stage; touchDown and touchUp
        // swap in the other one.
        optionMenuStage.addActor(updateList.get(0));
        optionMenuStage.addActor(helpList.get(0));
        optionMenuStage.addActor(volumeBarBackImg);
        optionMenuStage.addActor(volumeBarImg);
        optionMenuStage.addActor(backSpaceImg);

        // Both flags start from the saved settings, true by default, and a check mark added above
        // leaves when its flag is false. The toggles in touchDown keep each check mark on the
        // stage exactly when its flag is true.
        hasMusic = sharedPreferences.getBoolean("hasMusic",true);
        hasEffect = sharedPreferences.getBoolean("hasEffect",true);
        if (!hasMusic) {
            optionMenuStage.removeActor(musicRightImg);
        }
        if (!hasEffect) {
            optionMenuStage.removeActor(effectRightImg);
        }

        Gdx.input.setInputProcessor(this);
    }

    /**
     * Cuts two 80x21 slices side by side from each text texture, at x 0 and x 80, and stacks both
     * at the same spot: 50 pixels right of and 15 above the button's corner.
     */
    private void getList() {
        int x2 = 0;
        int y2 = 0;
        for (int i = 0; i < 2; i++) {

            optionMenuBgRegion = new TextureRegion(updateTextTexture, x2, y2, 80, 21);
            updateTextImg = new Image("updateText", optionMenuBgRegion);
            updateTextImg.x = updateButtonImg.x + 50;
            updateTextImg.y = updateButtonImg.y + 15;

            updateList.add(updateTextImg);

            // The first pass reads x 0 to 79 and the second x 80 to 159. y2 stays 0, so both
            // slices come from the top row.
            x2 = x2 + 80;
        }

        x2 = 0;
        y2 = 0;

        for (int i = 0; i < 2; i++) {

            optionMenuBgRegion = new TextureRegion(helpTextTexture, x2, y2, 80, 21);
            helpTextImg = new Image("helpText", optionMenuBgRegion);
            helpTextImg.x = helpButtonImg.x + 50;
            helpTextImg.y = helpButtonImg.y + 15;

            helpList.add(helpTextImg);

            x2 = x2 + 80;
        }
    }

    private void getView() {

        // The 480x320 background region is stretched to the full screen.
        optionMenuBgRegion = new TextureRegion(optionMenuBgTexture, 0, 0, 480, 320);
        optionMenuBgImg = new Image("bg", optionMenuBgRegion);
        optionMenuBgImg.width = screenWidth;
        optionMenuBgImg.height = screenHeight;

        optionMenuBgRegion = new TextureRegion(optionMenuBorderTexture, 0, 0, 420, 276);
        optionMenuBorderImg = new Image("border", optionMenuBgRegion);
        // Integer centering: on an 800x480 screen the border lands at x 190, y 102.
        optionMenuBorderImg.x = (screenWidth - 420) / 2;
        optionMenuBorderImg.y = (screenHeight - 276) / 2;


        optionMenuBgRegion = new TextureRegion(volumeTextTexture, 0, 0, 38, 20);
        volumeTextImg = new Image("volume", optionMenuBgRegion);
        // Positions are fractions of the screen. On 480x320 this label sits at x 120, y 236, and
        // the music label at x 220.8, y 204.
        volumeTextImg.x = screenWidth / 4;
        volumeTextImg.y = screenHeight * 2.95f / 4;

        optionMenuBgRegion = new TextureRegion(musicTextTexture, 0, 0, 36, 18);
        musicTextImg = new Image("music", optionMenuBgRegion);
        musicTextImg.x = screenWidth * 2.3f / 5;
        musicTextImg.y = screenHeight * 2.55f / 4;

        optionMenuBgRegion = new TextureRegion(effectTextTexture, 0, 0, 36, 18);
        effectTextImg = new Image("effect", optionMenuBgRegion);
        effectTextImg.x = screenWidth * 3.2f / 5;
        effectTextImg.y = screenHeight * 2.55f / 4;

        optionMenuBgRegion = new TextureRegion(lastPointTextTexture, 0, 0, 80, 21);
        lastPointImg = new Image("lastPoint", optionMenuBgRegion);
        lastPointImg.x = screenWidth / 5;
        lastPointImg.y = screenHeight * 2.0f / 4;

        optionMenuBgRegion = new TextureRegion(topPointTextTexture, 0, 0, 78, 20);
        topPointImg = new Image("topPoint", optionMenuBgRegion);
        topPointImg.x = screenWidth / 5;
        topPointImg.y = screenHeight * 1.4f / 4;

        optionMenuBgRegion = new TextureRegion(buttonTexture, 0, 0, 183, 47);
        updateButtonImg = new Image("updateButton", optionMenuBgRegion);
        updateButtonImg.x = screenWidth / 10;
        updateButtonImg.y = screenHeight * 0.5f / 4;

        optionMenuBgRegion = new TextureRegion(buttonTexture, 0, 0, 183, 47);
        helpButtonImg = new Image("helpButton", optionMenuBgRegion);
        helpButtonImg.x = screenWidth * 5.2f / 10;
        helpButtonImg.y = screenHeight * 0.5f / 4;

        optionMenuBgRegion = new TextureRegion(checkBoxTexture, 0, 0, 26, 26);
        musicCheckImg = new Image("musicCheck", optionMenuBgRegion);
        // On 480x320 the music box sits at x 265.8, y 200: 45 pixels right of the label and 4
        // below it.
        musicCheckImg.x = musicTextImg.x + 45;
        musicCheckImg.y = musicTextImg.y - 4;

        // Reuses the same 26x26 box region as the music box.
        effectCheckImg = new Image("effectCheck", optionMenuBgRegion);
        effectCheckImg.x = effectTextImg.x + 45;
        effectCheckImg.y = effectTextImg.y - 4;

        // The fill starts at the saved volume, by default 84 pixels, half of the 168-pixel track
        // drawn behind it.
        optionMenuBgRegion = new TextureRegion(volumeBarTexture, 0, 0, volumeNum, 22);//设置音量条
        volumeBarImg = new Image("volumeBar", optionMenuBgRegion);
        // The fill and the track both start at the music label's x. touchDown and touchDragged
        // measure the touch from that same x, so the fill's right edge follows the finger.
        volumeBarImg.x = musicTextImg.x;
        volumeBarImg.y = volumeTextImg.y + 5;

        optionMenuBgRegion = new TextureRegion(volumeBarBackTexture, 0, 0, 168, 22);
        volumeBarBackImg = new Image("volumeBarBack", optionMenuBgRegion);
        volumeBarBackImg.x = musicTextImg.x;
        volumeBarBackImg.y = volumeTextImg.y + 5;

        optionMenuBgRegion = new TextureRegion(backSpaceTexture, 0, 0, 36, 36);
        backSpaceImg = new Image("backSpace", optionMenuBgRegion);
        backSpaceImg.x = screenWidth - 45;
        backSpaceImg.y = screenHeight - 45;

        optionMenuBgRegion = new TextureRegion(checkTexture, 0, 0, 30, 30);
        musicRightImg = new Image("musicRight", optionMenuBgRegion);
        // The 30x30 check mark is drawn on its 26x26 box, sharing the box's lower-left corner.
        musicRightImg.x = musicCheckImg.x;
        musicRightImg.y = musicCheckImg.y;

        optionMenuBgRegion = new TextureRegion(checkTexture, 0, 0, 30, 30);
        effectRightImg = new Image("effectRight", optionMenuBgRegion);
        effectRightImg.x = effectCheckImg.x;
        effectRightImg.y = effectCheckImg.y;

    }

    @Override
    public boolean isDone() {
        return isDone;
    }

    @Override
    public String nextScreen() {
        return nextScreenName;
    }

    @Override
    public void render(Application game) {
        // Clears only the color buffer before the stage and text are drawn.
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        optionMenuStage.draw();
        spriteBatch.begin();
        // The batch runs after the stage draws, so this fixed digit string appears over the stage
        // images, centered horizontally at 2.3/4 and 1.7/4 of the screen height.
        font.draw(spriteBatch, "1234567890", screenWidth / 2, screenHeight * 2.3f / 4);
        font.draw(spriteBatch, "1234567890", screenWidth / 2, screenHeight * 1.7f / 4);
        spriteBatch.end();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        super.touchDown(x, y, pointer, button);
        // Input y counts down from the top, but the stage counts up from the bottom: on a
        // 320-pixel screen a touch at y 20 becomes y1 300.
        int y1 = Gdx.graphics.getHeight() - y;

        actor = optionMenuStage.hit(x, y1);
        // Kept so touchUp knows which button this press started on.
        actorName = actor.name;
        System.out.println("actor's name is " + actor.name);

        if (actor.name.equals("updateButton") || actor.name.equals("updateText")) {
            // Shows the pressed slice while the finger is down; touchUp swaps it back.
            optionMenuStage.removeActor(updateList.get(0));
            optionMenuStage.addActor(updateList.get(1));
            // Draws the stage right away, outside render.
            optionMenuStage.draw();
        } else if (actor.name.equals("helpButton") || actor.name.equals("helpText")) {
            optionMenuStage.removeActor(helpList.get(0));
            optionMenuStage.addActor(helpList.get(1));
            optionMenuStage.draw();
        } else if (actor.name.equals("volumeBar") || actor.name.equals("volumeBarBack")) {

            // Fill width is the distance from the bar's left edge to the touch. With the bar at
            // 220.8, a touch at x 300 gives floor(79.2), so 79 of the track's 168 pixels.
            volumeNum = (int)Math.floor(x - musicTextImg.x);

            // Only the region's width changes; the height stays 22 to match the track.
            optionMenuBgRegion = new TextureRegion(volumeBarTexture, 0, 0, volumeNum, 22);

            // The old fill image is dropped and a new one built from the new region at the same
            // position.
            optionMenuStage.removeActor(volumeBarImg);
            volumeBarImg = new Image("volumeBar", optionMenuBgRegion);
            volumeBarImg.x = musicTextImg.x;
            volumeBarImg.y = volumeTextImg.y + 5;

            // Added last, so the new fill now draws above every other actor.
            optionMenuStage.addActor(volumeBarImg);

            System.out.println("change volumeBar,width is " + (x - musicTextImg.x));
        } else if (actor.name.equals("backSpace")) {

            // Saves all five values. commit writes them synchronously before the screen reports
            // itself done.
            sharedPreferences = context.getSharedPreferences("fishTouch",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("hasMusic",hasMusic);
            editor.putBoolean("hasEffect",hasEffect);
            editor.putInt("volume",volumeNum);
            editor.putInt("lastPoint",lastPoint);
            editor.putInt("topPoint",topPoint);

            editor.commit();

            // Setting these hands the switch to whatever polls isDone and nextScreen.
            nextScreenName = "mainMenuScreen";
            isDone = true;
        }else if (actor.name.equals("music") || actor.name.equals("musicCheck")||actor.name.equals("musicRight")) {
            // Each tap flips the flag and adds or removes the check mark to match.
            if (hasMusic) {
                hasMusic = false;
                optionMenuStage.removeActor(musicRightImg);
            }
            else{
                hasMusic = true;
                optionMenuStage.addActor(musicRightImg);
            }
        }else if (actor.name.equals("effect")||actor.name.equals("effectCheck")||actor.name.equals("effectRight")) {
            // Same toggle as music, for effects.
            if (hasEffect) {
                hasEffect = false;
                optionMenuStage.removeActor(effectRightImg);
            }
            else{
                hasEffect = true;
                optionMenuStage.addActor(effectRightImg);
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        super.touchUp(x, y, pointer, button);
        int y1 = Gdx.graphics.getHeight() - y;

        actor = optionMenuStage.hit(x, y1);

        // Uses the name saved by touchDown rather than the actor under the release point, so the
        // resting slice returns even if the finger slid off the button.
        if (actorName.equals("updateButton") || actorName.equals("updateText")) {
            optionMenuStage.removeActor(updateList.get(1));
            optionMenuStage.addActor(updateList.get(0));
            optionMenuStage.draw();
        } else if (actorName.equals("helpButton") || actorName.equals("helpText")) {
            optionMenuStage.removeActor(helpList.get(1));
            optionMenuStage.addActor(helpList.get(0));
            optionMenuStage.draw();
        }
        return false;
    }

    @Override
    public void pause() {

    }

    @Override
    public void dispose() {
        optionMenuBgTexture.dispose();
        font.dispose();
        spriteBatch.dispose();
        optionMenuBorderTexture.dispose();
        volumeTextTexture.dispose();
        musicTextTexture.dispose();
        effectTextTexture.dispose();
        lastPointTextTexture.dispose();
        topPointTextTexture.dispose();
        buttonTexture.dispose();
        updateTextTexture.dispose();
        helpTextTexture.dispose();
        checkBoxTexture.dispose();
        volumeBarTexture.dispose();
        volumeBarBackTexture.dispose();
        backSpaceTexture.dispose();
        optionMenuStage.dispose();
        checkTexture.dispose();

    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        super.touchDragged(x, y, pointer);
        int y1 = Gdx.graphics.getHeight() -y;
        actor = optionMenuStage.hit(x, y1);

        // Repeats touchDown's volume update on every drag event, so the fill tracks the finger
        // while it moves along the bar.
        if (actor.name.equals("volumeBar") || actor.name.equals("volumeBarBack")) {

            volumeNum = (int)Math.floor(x - musicTextImg.x);

            optionMenuBgRegion = new TextureRegion(volumeBarTexture, 0, 0, volumeNum, 22);

            optionMenuStage.removeActor(volumeBarImg);
            volumeBarImg = new Image("volumeBar", optionMenuBgRegion);
            volumeBarImg.x = musicTextImg.x;
            volumeBarImg.y = volumeTextImg.y + 5;

            optionMenuStage.addActor(volumeBarImg);

            System.out.println("change volumeBar,width is " + (x - musicTextImg.x));
        }
        return false;
    }
}
