/*
 * Describes an enemy drawn from sixteen 40×34 frames cut out of a texture loaded from the asset
 * root, starting just past the right screen edge with score and attack of 50. It moves left at a
 * constant 9 per step of getSpeedX, and getSpeedY holds y within 30 units of the origin from
 * setOriginY by clamping and reversing the vertical speed. dispose frees the texture every frame
 * relies on.
 */
package com.alnenex.fishtouch.Enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

import java.util.ArrayList;

public class Coral implements Enemy{

	private Texture enemyTexture = new Texture(Gdx.files.internal("enemy_1.png"));
	private ArrayList<Image> enemyList = new ArrayList<Image>();
	private int picNum = 0;
	
	private float speedX = 0, speedY = 0;
	private float x = 0;
	private float y = 0;
	
	private int count;
	
	private Action action;
	
	private float originY;
	
	private int width = 40;
	private int height = 34;
	private int attack = 50;
	private int id;
	private int score = 50;
	private boolean hasDead;
	
	private TextureRegion enemyRegion ;
	private Image enemyImg;
	
	public Coral() {
		// Placed 20 pixels beyond the screen width so it starts off-screen right.
		this.x = Gdx.graphics.getWidth()+20;
		this.speedY = 5;
		int xTemp = 0;
		int yTemp = 0;
		
		// Regions step 40 along a single row, x = 0, 40 … 600, so the texture must be at least 640
		// wide and 34 tall; count ends at 16 and every region shares enemyTexture.
		for(int i = 0;i < 16;i ++){
			enemyRegion = new TextureRegion(enemyTexture, xTemp, yTemp, width,height);
			enemyImg = new Image("FlatheadFish",enemyRegion);
			enemyImg.width = width;
			enemyImg.height = height;
			enemyList.add(enemyImg);
			xTemp+=width;
			count ++;
		}
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getSpeedX() {
		// Set on each call, so setSpeedX never changes what is returned.
		speedX = -9f;
		return speedX;
	}

	public void setSpeedX(float speedX) {
		this.speedX = speedX;
	}

	public float getSpeedY() {
		
		// Example with originY 100 and speedY 5: y 131 is clamped to 130 and speed becomes -5; y
		// 69 is clamped to 70 and speed turns positive.
		if ((y - originY) > 30){
			y = originY + 30;
			speedY = -speedY;
		} else if ((originY - y) >30){
			y = originY - 30;
			speedY = -speedY;
		}
		
		return speedY;
	}

	public void setSpeedY(float speedY) {
		this.speedY = speedY;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getCount() {
		return count;
	}
	
	public void setCount(int count){
		this.count = count;
	}

	public int getPicNum() {
		return picNum;
	}

	public void setPicNum(int picNum) {
		this.picNum = picNum;
	}
	
	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public ArrayList<Image> getEnemyList() {
		return enemyList;
	}

	public void setEnemyList(ArrayList<Image> enemyList) {
		this.enemyList = enemyList;
	}

	@Override
	public void dispose() {
		// Every frame uses this texture, and getEnemyList returns null once the list is dropped.
		enemyTexture.dispose();
		enemyList = null;
		// enemyImg is the last frame created in the constructor, so the clear applies to that
		// image.
		enemyImg.clearActions();
	}

	@Override
	public int getId() {
		// Always 0; setId ignores its argument.
		return 0;
	}

	@Override
	public void setId(int id) {
	}

	public void setOriginY(float y) {
		originY = y;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getAttack() {
		return attack;
	}

	public boolean getHasDead() {
		return hasDead;
	}

	public void setHasDead(boolean hasDead) {
		this.hasDead = hasDead;
	}
}
