/*
 * Declares what the play screen reads from each enemy: position, per-move speeds, score, attack
 * and hit-box size, plus an animation given as a frame list, a current index and a frame count.
 */
package com.alnenex.fishtouch.Enemy;

import com.badlogic.gdx.scenes.scene2d.actors.Image;

import java.util.ArrayList;

/**
 * A fish on the play screen, or the burst a killed one leaves. GameLoop moves it by its speeds,
 * shows getEnemyList().get(getPicNum()) at (getX(), getY()), and cycles picNum below getCount().
 */
public interface Enemy {
	float getX();

	void setX(float x);

	float getY();

	void setY(float y);

	float getSpeedX();

	float getSpeedY();

	int getScore();

	int getAttack();

	int getCount();

	int getPicNum();

	void setPicNum(int picNum);

	ArrayList<Image> getEnemyList();

	void setHasDead(boolean hasDead);

	int getId();

	void setId(int id);

	int getWidth();

	int getHeight();

	/**
	 * Fish and LanternFish both set their frame list to null here, so the enemy must not be drawn
	 * afterwards.
	 */
	void dispose();
}
