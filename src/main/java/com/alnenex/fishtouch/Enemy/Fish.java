/*
 * Holds the state and animation shared by the fish enemies. Each subclass passes only a sheet
 * path, a frame count, a frame size, a score and an attack. The constructor loads the sheet, cuts
 * the frames and places the fish just past the right edge. The play screen then moves it by
 * getSpeedX and getSpeedY and cycles picNum below count. ChasingFish overrides getSpeedY and
 * EnemyDead overrides getSpeedX; the rest is plain state.
 */
package com.alnenex.fishtouch.Enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

import java.util.ArrayList;

/**
 * The shape the fish share, as in BrownFish: frames cut side by side from the top row of its own
 * sheet, a start 20 px past the right edge, and a fixed speed of -8 to the left. It swims
 * straight unless a subclass steers it.
 */
abstract class Fish implements Enemy {
	private Texture enemyTexture;
	private ArrayList<Image> enemyList = new ArrayList<Image>();
	private int picNum = 0;
	private int count;
	/**
	 * These are protected so that ChasingFish can read y and write speedY directly.
	 */
	protected float x, y, speedY;
	private final int score, attack, width, height;

	Fish(String sheet, int frames, int width, int height, int score, int attack) {
		this.width = width;
		this.height = height;
		this.score = score;
		this.attack = attack;
		enemyTexture = new Texture(Gdx.files.internal(sheet));
		x = Gdx.graphics.getWidth() + 20;
		for (int i = 0; i < frames; i++) {
			// Frame i is cut at x = i*width on row 0, so GreenFish's 12 frames of 40 px span the
			// first 480 px. Each Image is named after the runtime class.
			Image enemyImg = new Image(getClass().getSimpleName(),
					new TextureRegion(enemyTexture, i * width, 0, width, height));
			enemyImg.width = width;
			enemyImg.height = height;
			enemyList.add(enemyImg);
			// count ends equal to frames.
			count++;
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
		return -8f;
	}

	public float getSpeedY() {
		return speedY;
	}

	public void setSpeedY(float speedY) {
		this.speedY = speedY;
	}

	public int getScore() {
		return score;
	}

	public int getAttack() {
		return attack;
	}

	public int getCount() {
		return count;
	}

	public int getPicNum() {
		return picNum;
	}

	public void setPicNum(int picNum) {
		this.picNum = picNum;
	}

	public ArrayList<Image> getEnemyList() {
		return enemyList;
	}

	public void setHasDead(boolean hasDead) {
	}

	public int getId() {
		return 0;
	}

	public void setId(int id) {
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Afterwards getEnemyList returns null and the frames can no longer be drawn.
	 */
	public void dispose() {
		enemyTexture.dispose();
		enemyList = null;
	}
}
