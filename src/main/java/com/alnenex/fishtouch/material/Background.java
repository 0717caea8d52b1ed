/*
 * Loads a set of libGDX textures when constructed and slices their sprite sheets into scene2d
 * Images for backgrounds, health and power bars, buttons, score digits and animation frames, which
 * callers fetch through getters. Field initializers load the textures and cut the fixed regions
 * before the constructor runs its set* helpers. Those helpers fill each frame list in sheet order,
 * left to right and then row by row. The getList_* methods build the background strips only when
 * called, and they use the shared x and y fields as a placement cursor. getPowerImg(int) rebuilds
 * the power bar from a power value, and dispose releases the textures the Images draw from.
 */
package com.alnenex.fishtouch.material;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

import java.util.ArrayList;

/**
 * Getters hand out the class's own Image and list objects rather than copies, so any change a
 * caller makes to a position or a list is seen by later getter calls.
 */
public class Background {
    /**
     * x and y are the cursor that each getList_* resets to 0 and steps by 480. After a call, x
     * holds the last strip's offset: 960 after getList_1_1, 1440 after getList_2, and 0 after
     * getList_3. getX returns that value. The three speed fields start at 0 and are set by
     * getSpeedX_*.
     */
    float x=0,y=0,speedX_1=0,speedX_2=0,speedX_3=0;
    private ArrayList<Image> bgList_1_1=new ArrayList<Image>();
    private ArrayList<Image> bgList_1_2=new ArrayList<Image>();
    private ArrayList<Image> bgList_1_3=new ArrayList<Image>();
    private ArrayList<Image> bgList_2=new ArrayList<Image>();
    private ArrayList<Image> bgList_3=new ArrayList<Image>();
    private ArrayList<Image> thistlesList=new ArrayList<Image>();
    private ArrayList<Image> returnTextList=new ArrayList<Image>();
    private ArrayList<Image> regameTextList=new ArrayList<Image>();
    private ArrayList<Image> optionTextList=new ArrayList<Image>();
    private ArrayList<Image> exitTextList=new ArrayList<Image>();
    private ArrayList<Image> helpTextList=new ArrayList<Image>();
    private ArrayList<Image> bloodList=new ArrayList<Image>();
    private ArrayList<Image> bombList=new ArrayList<Image>();
    private ArrayList<Image> fingerList=new ArrayList<Image>();
    private ArrayList<Image> pauseList=new ArrayList<Image>();
    private ArrayList<Image> returnList=new ArrayList<Image>();
    private ArrayList<Image> exitList=new ArrayList<Image>();
    private ArrayList<Image> exit2List=new ArrayList<Image>();
    private ArrayList<Image> soundList=new ArrayList<Image>();
    private ArrayList<Image> updatePointList=new ArrayList<Image>();
    private ArrayList<Image> thunderList=new ArrayList<Image>();
    /**
     * Filled by setScoreList with eight lists of twelve Images each. Every list has its own Image
     * objects cut from the same cells, so each list's Images can be positioned independently.
     */
    private ArrayList<ArrayList<Image>> allScoreList=new ArrayList<ArrayList<Image>>();
    /**
     * Scratch reference that points at the list setScoreList is building. After construction it is
     * the same object as the last element of allScoreList.
     */
    private ArrayList<Image> scoreList=null;
    private ArrayList<Image> readyGoList=new ArrayList<Image>();
    private ArrayList<Image> newScoreList=new ArrayList<Image>();
    /**
     * Many of these are scratch slots that the set* loops overwrite, so after construction each
     * holds the last Image built. For example, pauseImg is the second pause frame, bombImg the
     * second bomb frame and thunderImg the seventh thunder Image. getPauseImg and getBombImg
     * return those last frames.
     */
    private Image bgImg=null,pauseImg,bombImg,returnButtonImg,
            regameButtonImg,optionButtonImg,exitButtonImg,
            bloodBackImg,bloodBeforeImg,powerImg,
            powerBackImg,powerBeforeImg,returnImg,regameTextImg,
            optionTextImg,exitTextImg,returnTextImg,bloodImg,effectImg,
            exitImg,scoreImg,soundImg,thunderImg,readyImg,newScoreImg,
            exit2Img,effectRightImg,helpButtonImg,musicImg,
            musicCheckImg,thistlesImg,musicRightImg,updateTextImg,
            goImg,effectCheckImg,powerFishImg,powerFingerImg,
            helpTextImg,volumeBackImg,volumeImg,volumeTextImg;
    private Texture regameTextTexture,optionTextTexture;

    /**
     * Field initializers run before the constructor body, so these textures are loaded by the time
     * the set* helpers slice them. Creating a Texture needs the libGDX graphics context, so this
     * class can only be built once the application is running.
     */
    private Texture bgTexture_1_1_1 = new Texture(Gdx.files.internal("background/BG1-1-1.png"));
    private Texture bgTexture_1_1_2 = new Texture(Gdx.files.internal("background/BG1-1-2.png"));
    private Texture bgTexture_1_1_3 = new Texture(Gdx.files.internal("background/BG1-1-3.png"));
    private Texture bgTexture_1_2_1 = new Texture(Gdx.files.internal("background/BG1-2-1.png"));
    private Texture bgTexture_1_2_2 = new Texture(Gdx.files.internal("background/BG1-2-2.png"));
    private Texture bgTexture_1_2_3 = new Texture(Gdx.files.internal("background/BG1-2-3.png"));
    private Texture bgTexture_1_3_1 = new Texture(Gdx.files.internal("background/BG1-3-1.png"));
    private Texture bgTexture_1_3_2 = new Texture(Gdx.files.internal("background/BG1-3-2.png"));
    private Texture bgTexture_1_3_3 = new Texture(Gdx.files.internal("background/BG1-3-3.png"));
    private Texture bgTexture_2_1 = new Texture(Gdx.files.internal("background/BG2-1.png"));
    private Texture bgTexture_2_2 = new Texture(Gdx.files.internal("background/BG2-2.png"));
    private Texture bgTexture_2_3 = new Texture(Gdx.files.internal("background/BG2-3.png"));
    private Texture bgTexture_2_4= new Texture(Gdx.files.internal("background/BG2-4.png"));
    private Texture bgTexture_3_1= new Texture(Gdx.files.internal("background/guang.png"));
    private Texture bgTexture_3_2,bgTexture_3_3;
    private Texture bg_rushTexture = new Texture(Gdx.files.internal("background/rushAlpha.png"));
    private Texture bg_pauseTexture = new Texture(Gdx.files.internal("background/pause.png"));
    private Texture bg_bombTexture = new Texture(Gdx.files.internal("background/thunder.png"));
    private Texture powerTexture = new Texture(Gdx.files.internal("background/powerBar.png"));
    private Texture buttonTexture = new Texture(Gdx.files.internal("background/button.png"));
    private Texture exitTexture = new Texture(Gdx.files.internal("background/exit.png"));
    private Texture returnTexture = new Texture(Gdx.files.internal("background/return.png"));
    private Texture borderTexture = new Texture(Gdx.files.internal("background/statistics.png"));
    private Texture loadingTexture=new Texture(Gdx.files.internal("background/loading.png"));
    private Texture bg_thistlesTexture=new Texture(Gdx.files.internal("background/thistles.png"));
    private Texture bloodRightTexture=new Texture(Gdx.files.internal("background/bloodRight.png"));
    private Texture bloodLiftTexture=new Texture(Gdx.files.internal("background/bloodLift.png"));
    private Texture bloodMiddleTexture=new Texture(Gdx.files.internal("background/bloodMiddle.png"));
    private Texture bloodBackTexture=new Texture(Gdx.files.internal("background/bloodBack.png"));
    private Texture bloodBeforeTexture=new Texture(Gdx.files.internal("background/bloodBefore.png"));
    private Texture hpTexture=new Texture(Gdx.files.internal("background/hp.png"));
    private Texture powerBarTexture=new Texture(Gdx.files.internal("background/powerBar.png"));
    private Texture powerBackTexture=new Texture(Gdx.files.internal("background/bloodBack.png"));
    private Texture powerBeforeTexture=new Texture(Gdx.files.internal("background/bloodBefore.png"));
    private Texture powerFingerTexture=new Texture(Gdx.files.internal("background/finger.png"));
    private Texture soundTexture=new Texture(Gdx.files.internal("background/sound.png"));
    private Texture thisScoreTexture=new Texture(Gdx.files.internal("background/thisScore.png"));
    private Texture topPointTexture=new Texture(Gdx.files.internal("background/topPoint.png"));
    private Texture updateTextTexture=new Texture(Gdx.files.internal("background/updatePoint.png"));
    private Texture thunder1Texture=new Texture(Gdx.files.internal("background/thunder1.png"));
    private Texture thunder2Texture=new Texture(Gdx.files.internal("background/thunder2.png"));
    private Texture thunder3Texture=new Texture(Gdx.files.internal("background/thunder3.png"));
    private Texture thunder4Texture=new Texture(Gdx.files.internal("background/thunder4.png"));
    private Texture thunder5Texture=new Texture(Gdx.files.internal("background/thunder5.png"));
    private Texture thunder6Texture=new Texture(Gdx.files.internal("background/thunder6.png"));
    private Texture thunder7Texture=new Texture(Gdx.files.internal("background/thunder7.png"));
    private Texture scoreTexture=new Texture(Gdx.files.internal("background/scoreNum.png"));
    private Texture scoreGetTexture=new Texture(Gdx.files.internal("background/scoreget.png"));
    private Texture powerFishTexture=new Texture(Gdx.files.internal("background/beforePower.png"));
    private Texture beforeScoreTexture=new Texture(Gdx.files.internal("background/beforeScore.png"));
    private Texture readyTexture=new Texture(Gdx.files.internal("background/ready.png"));
    private Texture goTexture=new Texture(Gdx.files.internal("background/go.png"));
    private Texture newScoreTexture=new Texture(Gdx.files.internal("background/new.png"));

    /**
     * Each region cuts 480x320 from its texture's top-left corner. TextureRegion offsets count
     * down from the top edge of the image.
     */
    private TextureRegion bgRegion_1_1_1 = new TextureRegion(bgTexture_1_1_1, 0, 0, 480, 320);
    private TextureRegion bgRegion_1_1_2 = new TextureRegion(bgTexture_1_1_2, 0, 0, 480, 320);
    private TextureRegion bgRegion_1_1_3 = new TextureRegion(bgTexture_1_1_3, 0, 0, 480, 320);
    private TextureRegion bgRegion_1_2_1 = new TextureRegion(bgTexture_1_2_1, 0, 0, 480, 320);
    private TextureRegion bgRegion_1_2_2 = new TextureRegion(bgTexture_1_2_2, 0, 0, 480, 320);
    private TextureRegion bgRegion_1_2_3 = new TextureRegion(bgTexture_1_2_3, 0, 0, 480, 320);
    private TextureRegion bgRegion_1_3_1 = new TextureRegion(bgTexture_1_3_1, 0, 0, 480, 320);
    private TextureRegion bgRegion_1_3_2 = new TextureRegion(bgTexture_1_3_2, 0, 0, 480, 320);
    private TextureRegion bgRegion_1_3_3 = new TextureRegion(bgTexture_1_3_3, 0, 0, 480, 320);
    /**
     * These three regions start 192 px down their texture instead of at the top.
     */
    private TextureRegion bgRegion_2_1 = new TextureRegion(bgTexture_2_1, 0, 192, 480, 320);
    private TextureRegion bgRegion_2_2 = new TextureRegion(bgTexture_2_2, 0, 192, 480, 320);
    private TextureRegion bgRegion_2_3 = new TextureRegion(bgTexture_2_3, 0, 192, 480, 320);
    private TextureRegion bgRegion_2_4 = new TextureRegion(bgTexture_2_4, 0, 100,  256,  256);
    private TextureRegion bgRegion_3_1,bgRegion_3_2,bgRegion_3_3;

    private TextureRegion rushAlphaRegion = new TextureRegion(bg_rushTexture, 0, 0, 480, 320);
    private TextureRegion pauseRegion;
    private TextureRegion bombRegion;
    private TextureRegion powerRegion;
    private TextureRegion buttonRegion= new TextureRegion(buttonTexture, 0, 0, 183, 47);
    private TextureRegion regameRegion;
    private TextureRegion optionRegion;
    private TextureRegion exitRegion;
    private TextureRegion returnRegion;
    private TextureRegion borderRegion= new TextureRegion(borderTexture, 0, 0, 420, 276);
    private TextureRegion loadingRegion= new TextureRegion(loadingTexture, 0, 0, 480, 320);
    private TextureRegion thistlesRegion;
    private TextureRegion bloodRegion;
    private TextureRegion thisScoreRegion= new TextureRegion(thisScoreTexture, 0, 0, 80, 21);
    private TextureRegion topPointRegion= new TextureRegion(topPointTexture, 0, 0, 78, 20);
    private TextureRegion updateTextRegion= new TextureRegion(updateTextTexture, 0, 0, 80, 21);
    private TextureRegion soundRegion;
    private TextureRegion scoreRegion;
    private TextureRegion scoreGetRegion= new TextureRegion(scoreGetTexture, 0, 0, 40, 21);
    private TextureRegion beforeScoreRegion= new TextureRegion(beforeScoreTexture, 0, 0, 480, 320);
    private TextureRegion readyRegion;
    private TextureRegion goRegion;
    private TextureRegion newScoreRegion;

    /**
     * Built once during construction; every call to the matching getter returns this same object.
     */
    private Image rushAlphaImg=new Image("rushAlpha",rushAlphaRegion);
    private Image borderImg=new Image("border",borderRegion);
    private Image loadingImg=new Image("loading",loadingRegion);
    private Image hpImg=new Image("hp",hpTexture);
    private Image thisScoreImg=new Image("thisScore",thisScoreRegion);
    private Image topPointImg=new Image("topPoint",topPointRegion);
    private Image updateButtonImg=new Image("updateButton",buttonRegion);
    private Image scoreGetImg=new Image("scoreGet",scoreGetRegion);
    private Image beforeScoreImg=new Image("beforeScore",beforeScoreRegion);


    /**
     * The helpers each fill their own lists and fields, so their order does not change the result.
     * The getList_* backgrounds and the sized power bar are not built here; they are made on
     * request.
     */
    public Background(){
        setThistles();
        setTextImgList();
        setBlood();
        setPower();

        setBombList();
        setButton();
        setThunderList();
        setScoreList();
        setReadyAndGoList();

        setNewScoreList();
    }
    /**
     * Cuts six 200x100 frames in two rows of three. The reset after i == 2 moves the cursor from x
     * 600 back to 0 and down to y 100. The frames come from (0,0), (200,0), (400,0), (0,100),
     * (200,100) and (400,100).
     */
    private void setNewScoreList(){
        int imgX=0,imgY=0;
        for (int i = 0; i < 6; i++) {
            newScoreRegion=new TextureRegion(newScoreTexture,imgX,imgY,200,100);
            newScoreImg=new Image("new",newScoreRegion);
            newScoreList.add(newScoreImg);
            imgX+=200;
            if (i==2) {
                imgX=0;
                imgY+=100;
            }
        }
    }
    /**
     * Seven 120x36 ready frames from x 0 to 720 on the top row of their sheet, followed by seven
     * 60x40 go frames from x 0 to 360. The combined list therefore holds 14 Images.
     */
    private void setReadyAndGoList(){
        int imgX=0,imgY=0;
        for (int i = 0; i < 7; i++) {
            readyRegion=new TextureRegion(readyTexture,imgX,imgY,120,36);
            readyImg=new Image("ready",readyRegion);
            readyGoList.add(readyImg);
            imgX+=120;
        }
        imgX=0;
        imgY=0;
        for (int i = 0; i < 7; i++) {
            goRegion=new TextureRegion(goTexture,imgX,imgY,60,40);
            goImg=new Image("go",goRegion);
            readyGoList.add(goImg);
            imgX+=60;
        }
    }
    /**
     * Each pass builds a twelve-Image list from one row of 10x15 cells. The pass adds the cell at
     * x 90 first, then the eleven cells at x 0 through 100.
     */
    private void setScoreList(){
        for (int j = 0; j < 8; j++) {
            scoreList=new ArrayList<Image>();
            // Index 0 cuts the same x 90 cell that the inner loop later adds at index 10, since i
            // = 9 gives imgX = 90.
            scoreRegion=new TextureRegion(scoreTexture,90,0,10,15);
            scoreImg=new Image("scoreNum",scoreRegion);
            // The height is set explicitly to match the 15 px cell.
            scoreImg.height=15;
            scoreList.add(scoreImg);
            int imgX=0,imgY=0;
            for (int i = 0; i < 11; i++) {
                scoreRegion=new TextureRegion(scoreTexture,imgX,imgY,10,15);
                scoreImg=new Image("scoreNum",scoreRegion);
                scoreImg.height=15;
                scoreList.add(scoreImg);
                imgX+=10;
            }
            allScoreList.add(scoreList);
        }
    }

    /**
     * Each of the seven thunder textures is used whole as one frame, in order 1 to 7, so list
     * index n shows thunder(n+1).png.
     */
    private void setThunderList(){
        thunderImg=new Image("thunder",thunder1Texture);
        thunderList.add(thunderImg);
        thunderImg=new Image("thunder",thunder2Texture);
        thunderList.add(thunderImg);
        thunderImg=new Image("thunder",thunder3Texture);
        thunderList.add(thunderImg);
        thunderImg=new Image("thunder",thunder4Texture);
        thunderList.add(thunderImg);
        thunderImg=new Image("thunder",thunder5Texture);
        thunderList.add(thunderImg);
        thunderImg=new Image("thunder",thunder6Texture);
        thunderList.add(thunderImg);
        thunderImg=new Image("thunder",thunder7Texture);
        thunderList.add(thunderImg);
    }
    /**
     * Builds two side-by-side frames for each button sheet: pause at 23x30, return at 36x29, exit
     * at 29x29 and sound at 35x29. imgY stays 0 throughout, and imgX is reset before each sheet so
     * every one starts at its left edge.
     */
    private void setButton(){
        int imgX=0,imgY=0;
        for (int i = 0; i < 2; i++) {
            pauseRegion=new TextureRegion(bg_pauseTexture,imgX,imgY,23,30);
            pauseImg=new Image("pause",pauseRegion);
            pauseList.add(pauseImg);
            imgX+=23;
        }
        imgX=0;
        for (int i = 0; i < 2; i++) {
            returnRegion=new TextureRegion(returnTexture,imgX,imgY,36,29);
            returnImg=new Image("return",returnRegion);
            returnList.add(returnImg);
            imgX+=36;
        }
        imgX=0;
        for (int i = 0; i < 2; i++) {
            exitRegion=new TextureRegion(exitTexture,imgX,imgY,29,29);
            exitImg=new Image("exit",exitRegion);
            // exit and exit2 share one region per frame but are separate Image objects, so each
            // keeps its own x and y.
            exit2Img=new Image("exit2",exitRegion);
            exitList.add(exitImg);
            exit2List.add(exit2Img);
            imgX+=29;
        }
        imgX=0;
        for (int i = 0; i < 2; i++) {
            soundRegion=new TextureRegion(soundTexture,imgX,imgY,35,29);
            soundImg=new Image("sound",soundRegion);
            soundList.add(soundImg);
            imgX+=35;
        }
    }
    /**
     * Two 36x39 frames, at x 0 and x 36 of the bomb sheet.
     */
    private void setBombList(){
        bombRegion=new TextureRegion(bg_bombTexture,0,0,36,39);
        bombImg=new Image("bomb",bombRegion);
        bombList.add(bombImg);
        bombRegion=new TextureRegion(bg_bombTexture,36,0,36,39);
        bombImg=new Image("bomb",bombRegion);
        bombList.add(bombImg);
    }
    /**
     * Places the back and front frames of the power bar at (35,15) and the fish icon at (20,10).
     * It then cuts nine 50x43 finger frames from x 0 to 400 along the top row.
     */
    private void setPower(){
        // This first powerImg is the full 94 px bar. getPowerImg() returns it until
        // getPowerImg(int) replaces it.
        powerRegion=new TextureRegion(powerBarTexture,0,0,94,11);
        powerImg=new Image("power",powerRegion);
        powerRegion=new TextureRegion(powerBackTexture,0,0,103,18);
        powerBackImg=new Image("powerBack",powerRegion);
        powerBackImg.x=35;powerBackImg.y=15;
        powerRegion=new TextureRegion(powerBeforeTexture,0,0,103,18);
        powerBeforeImg=new Image("powerBefore",powerRegion);
        powerBeforeImg.x=35;powerBeforeImg.y=15;
        powerRegion=new TextureRegion(powerFishTexture,0,0,34,47);
        powerFishImg=new Image("powerFish",powerRegion);
        powerFishImg.x=20;powerFishImg.y=10;
        int imgX=0,imgY=0;
        for (int i = 0; i < 9; i++) {
            powerRegion=new TextureRegion(powerFingerTexture,imgX,imgY,50,43);
            powerFingerImg=new Image("finger",powerRegion);
            fingerList.add(powerFingerImg);
            imgX+=50;
        }
    }
    /**
     * Assembles a segmented bar at local x positions. The left cap sits at 0, the 18 middle pieces
     * at 11 through 79, and the right cap at 83, so the bar spans 11 + 18*4 + 11 = 94 px. The back
     * and front frames sit at x 35 and keep the default y.
     */
    private void setBlood(){
        bloodRegion=new TextureRegion(bloodBackTexture,0,0,103,18);
        bloodBackImg=new Image("bloodBack",bloodRegion);
        bloodBackImg.x=35;
        bloodRegion=new TextureRegion(bloodBeforeTexture,0,0,103,18);
        bloodBeforeImg=new Image("bloodBefore",bloodRegion);
        bloodBeforeImg.x=35;
        int width=0;
        bloodRegion=new TextureRegion(bloodLiftTexture,0,0,11,11);
        bloodImg=new Image("bloodLift",bloodRegion);
        bloodImg.x=width;
        bloodList.add(bloodImg);
        width+=11;
        // Every middle piece reuses the same 4x11 cell; only its x differs, advancing by 4 each
        // pass.
        for (int i = 0; i < 18; i++) {
            bloodRegion=new TextureRegion(bloodMiddleTexture,0,0,4,11);
            bloodImg=new Image("bloodMiddle",bloodRegion);
            bloodImg.x=width;
            bloodList.add(bloodImg);
            width+=4;
        }
        bloodRegion=new TextureRegion(bloodRightTexture,0,0,11,11);
        bloodImg=new Image("bloodRight",bloodRegion);
        bloodImg.x=width;
        bloodList.add(bloodImg);
    }
    /**
     * Four 480x35 strips placed at x 0, 480, 960 and 1440, 1920 px in all. They cut the sheet's
     * cells at x 0, 480, 0 and 480.
     */
    private void setThistles(){
        int imgX=0,imgY=0;
        for (int i = 0; i < 4; i++) {
            thistlesRegion=new TextureRegion(bg_thistlesTexture,imgX,imgY,480,35);
            thistlesImg=new Image("thistles",thistlesRegion);
            thistlesImg.x=480*i;
            thistlesList.add(thistlesImg);
            imgX+=480;
            if(i==1) imgX=0;
        }
    }
    /**
     * Cuts two 80x21 frames, at x 0 and x 80. This replaces the updateTextRegion set by the field
     * initializer and leaves updateTextImg as the second frame.
     */
    private void setTextImgList(){
        int imgX=0,imgY=0;
        for (int i = 0; i < 2; i++) {
            updateTextRegion=new TextureRegion(updateTextTexture,imgX,imgY,80,21);
            updateTextImg=new Image("updateText",updateTextRegion);
            updatePointList.add(updateTextImg);
            imgX+=80;
        }
    }
    public float getX() {
        return this.x;
    }

    public void setX(float x) {
        this.x =x;
    }

    public float getY() {
        return this.y;
    }

    public void setY(float y) {
        this.y =y;
    }

    /**
     * Returns 0 until a call passes playerX of 40 or more. After that the field keeps -3, because
     * nothing shown sets it back, so later calls return -3 even when playerX drops below 40. The
     * other two behave the same with -4 and -7.
     */
    public float getSpeedX_1(float playerX){
        if(playerX>=40) speedX_1=-3;
        return speedX_1;
    }
    public float getSpeedX_2(float playerX){
        if(playerX>=40) speedX_2=-4;
        return speedX_2;
    }
    public float getSpeedX_3(float playerX){
        if(playerX>=40) speedX_3=-7;
        return speedX_3;
    }

    /**
     * Each call resets the cursor and appends three new 480x320 Images at x 0, 480 and 960 to
     * bgList_1_1, then returns that list. It leaves x at 960.
     */
    public ArrayList<Image> getList_1_1() {
        x=0;
        y=0;
        bgImg=new Image("bg1_1",bgRegion_1_1_1);
        bgImg.x=x;
        bgImg.y=y;
        bgList_1_1.add(bgImg);
        bgImg=new Image("bg1_2",bgRegion_1_1_2);
        x+=480;
        bgImg.x=x;
        bgImg.y=y;
        bgList_1_1.add(bgImg);
        bgImg=new Image("bg1_3",bgRegion_1_1_3);
        x+=480;
        bgImg.x=x;
        bgImg.y=y;
        bgList_1_1.add(bgImg);
        return bgList_1_1;
    }
    /**
     * Same layout as getList_1_1 with the second texture set and the same Image names, filling
     * bgList_1_2.
     */
    public ArrayList<Image> getList_1_2() {
        x=0;
        y=0;
        bgImg=new Image("bg1_1",bgRegion_1_2_1);
        bgImg.x=x;
        bgImg.y=y;
        bgList_1_2.add(bgImg);
        bgImg=new Image("bg1_2",bgRegion_1_2_2);
        x+=480;
        bgImg.x=x;
        bgImg.y=y;
        bgList_1_2.add(bgImg);
        bgImg=new Image("bg1_3",bgRegion_1_2_3);
        x+=480;
        bgImg.x=x;
        bgImg.y=y;
        bgList_1_2.add(bgImg);
        return bgList_1_2;
    }
    /**
     * Same layout with the third texture set, filling bgList_1_3 and leaving x at 960.
     */
    public ArrayList<Image> getList_1_3() {
        x=0;
        y=0;
        bgImg=new Image("bg1_1",bgRegion_1_3_1);
        bgImg.x=x;
        bgImg.y=y;
        bgList_1_3.add(bgImg);
        bgImg=new Image("bg1_2",bgRegion_1_3_2);
        x+=480;
        bgImg.x=x;
        bgImg.y=y;
        bgList_1_3.add(bgImg);
        bgImg=new Image("bg1_3",bgRegion_1_3_3);
        x+=480;
        bgImg.x=x;
        bgImg.y=y;
        bgList_1_3.add(bgImg);
        return bgList_1_3;
    }
    /**
     * Appends four strips at x 0, 480, 960 and 1440, leaving x at 1440. The first two use the
     * 480x320 regions that start 192 px down their textures.
     */
    public ArrayList<Image> getList_2() {
        x=0;
        y=0;
        bgImg=new Image("bg2_1",bgRegion_2_1);
        bgImg.x=x;
        bgImg.y=y;
        bgList_2.add(bgImg);
        bgImg=new Image("bg2_2",bgRegion_2_2);
        x+=480;
        bgImg.x=x;
        bgImg.y=y;
        bgList_2.add(bgImg);
        // The third and fourth strips use their whole textures, so their size follows the image
        // files rather than a 480x320 cut.
        bgImg=new Image("bg2_3",bgTexture_2_3);
        x+=480;
        bgImg.x=x;
        bgImg.y=y;
        bgList_2.add(bgImg);
        bgImg=new Image("bg2_4",bgTexture_2_4);
        x+=480;
        bgImg.x=x;
        bgImg.y=y;
        bgList_2.add(bgImg);
        return bgList_2;
    }
    /**
     * Each call appends 30 more frames to bgList_3 and returns it. The row wrap puts the last
     * frame at (260,1040): rows 0 to 3 hold 28 frames, and row 4 holds two.
     */
    public ArrayList<Image> getList_3(){
        x=0;y=0;
        int imgX=0,imgY=0;
        // 30 frames of 260x260 from a sheet with 7 frames per row
        for (int i = 0; i < 30; i++) {
            bgRegion_3_1=new TextureRegion(bgTexture_3_1,imgX,imgY,260,260);
            bgImg=new Image("guang",bgRegion_3_1);
            // Scene2d measures y upward, so these offsets put every 260x260 frame flush against
            // the top-right corner of the current screen size.
            bgImg.x=Gdx.graphics.getWidth()-260;
            bgImg.y=Gdx.graphics.getHeight()-260;
            bgList_3.add(bgImg);
            imgX+=260;
            if(imgX==1820){
                imgX=0;
                imgY+=260;
            }
        }
        return bgList_3;
    }

    public Image getRushAlpha() {
        return rushAlphaImg;
    }
    public Image getPauseImg() {
        return pauseImg;
    }
    public Image getBombImg() {
        return bombImg;
    }
    /**
     * Maps power linearly onto a bar of 0 to 94 px using integer arithmetic. Power 100 gives
     * 9400/3000 = 3 px, 1500 gives 47 px, and 3000 or more gives the full 94 px. Each call builds
     * a new region and Image and stores it in powerImg.
     */
    public Image getPowerImg(int power){
        int width=power*94/3000;
        if(width>=94) width=94;
        powerRegion = new TextureRegion(powerTexture, 0, 0, width, 11);
        powerImg=new Image("power",powerRegion);
        return powerImg;
    }
    public Image getReturnButtonImg() {
        return returnButtonImg;
    }
    public Image getRegameButtonImg() {
        return regameButtonImg;
    }
    public Image getOptionButtonImg() {
        return optionButtonImg;
    }
    public Image getExitButtonImg() {
        return exitButtonImg;
    }

    public ArrayList<Image> getReturnTextList() {
        return returnTextList;
    }
    public ArrayList<Image> getRegameTextList() {
        return regameTextList;
    }
    public ArrayList<Image> getOptionTextList() {
        return optionTextList;
    }
    public ArrayList<Image> getExitTextList() {
        return exitTextList;
    }

    public Image getBorderImg() {
        return borderImg;
    }
    public Image getLoadingImg(){
        return loadingImg;
    }

    public ArrayList<Image> getThistlesList() {
        return thistlesList;
    }

    public ArrayList<Image> getBloodList(){
        return bloodList;
    }

    public Image getBloodBackImg() {
        return bloodBackImg;
    }
    public Image getBloodBeforeImg() {
        return bloodBeforeImg;
    }
    public Image getHpImg(){
        return hpImg;
    }
    /**
     * Returns whichever power Image was made last: the full bar from construction, or the most
     * recent getPowerImg(int) result.
     */
    public Image getPowerImg(){
        return powerImg;
    }
    public Image getPowerBackImg() {
        return powerBackImg;
    }
    public Image getPowerBeforeImg() {
        return powerBeforeImg;
    }

    public ArrayList<Image> getBombList() {
        return bombList;
    }

    public ArrayList<Image> getFingerList(){return fingerList;}

    public ArrayList<Image> getPauseList(){return pauseList;}

    public ArrayList<Image> getReturnList(){return returnList;}

    public ArrayList<Image> getExitList(){return exitList;}

    public ArrayList<Image> getSoundList(){return soundList;}

    public Image getThisScoreImg() {
        return thisScoreImg;
    }

    public Image getTopPointImg() {
        return topPointImg;
    }

    public Image getUpdateButtonImg() {
        return updateButtonImg;
    }

    public ArrayList<Image> getUpdatePointList() {
        return updatePointList;
    }

    public ArrayList<Image> getExit2List(){return exit2List;}

    public ArrayList<Image> getThunderList() {
        return thunderList;
    }

    /**
     * Returns the outer list. Each of its eight elements is a twelve-Image list built by
     * setScoreList.
     */
    public ArrayList<ArrayList<Image>> getAllScoreList() {
        return allScoreList;
    }

    public Image getScoreGetImg() {
        return scoreGetImg;
    }

    public Image getPowerFishImg() {
        return powerFishImg;
    }

    public Image getBeforeScoreImg() {
        return beforeScoreImg;
    }

    /**
     * Indices 0 to 6 are the ready frames and 7 to 13 the go frames, in sheet order.
     */
    public ArrayList<Image> getReadyGoList() {
        return readyGoList;
    }

    public ArrayList<Image> getNewScoreList() {
        return newScoreList;
    }
    /**
     * Releases the textures loaded by the field initializers. Every Image and TextureRegion here
     * draws from them, so none of those objects should be rendered after this call.
     */
    public void dispose() {
        bgTexture_1_1_1.dispose();
        bgTexture_1_2_1.dispose();
        bgTexture_1_3_1.dispose();
        bgTexture_1_1_2.dispose();
        bgTexture_1_2_2.dispose();
        bgTexture_1_3_2.dispose();
        bgTexture_1_1_3.dispose();
        bgTexture_1_2_3.dispose();
        bgTexture_1_3_3.dispose();
        bgTexture_2_1.dispose();
        bgTexture_2_2.dispose();
        bgTexture_2_3.dispose();
        bgTexture_2_4.dispose();
        bgTexture_3_1.dispose();
        bg_rushTexture.dispose();
        bg_pauseTexture.dispose();
        bg_bombTexture.dispose();
        bg_thistlesTexture.dispose();
        powerTexture.dispose();
        buttonTexture.dispose();
        returnTexture.dispose();
        exitTexture.dispose();
        borderTexture.dispose();
        loadingTexture.dispose();
        bloodRightTexture.dispose();
        bloodMiddleTexture.dispose();
        bloodLiftTexture.dispose();
        bloodBackTexture.dispose();
        bloodBeforeTexture.dispose();
        hpTexture.dispose();
        powerBarTexture.dispose();
        powerFingerTexture.dispose();
        powerBackTexture.dispose();
        powerBeforeTexture.dispose();
        powerFishTexture.dispose();
        soundTexture.dispose();
        thisScoreTexture.dispose();
        topPointTexture.dispose();
        updateTextTexture.dispose();
        thunder1Texture.dispose();
        thunder2Texture.dispose();
        thunder3Texture.dispose();
        thunder4Texture.dispose();
        thunder5Texture.dispose();
        thunder6Texture.dispose();
        thunder7Texture.dispose();
        scoreTexture.dispose();
        scoreGetTexture.dispose();
        beforeScoreTexture.dispose();
        readyTexture.dispose();
        goTexture.dispose();
        newScoreTexture.dispose();
    }
}
