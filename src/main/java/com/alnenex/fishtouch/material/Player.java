/*
 * Keeps the player fish's position, speeds, blood, power, score and bombs, and builds all its
 * animations from two sheets when constructed. The play screen moves it through setX and setY and
 * reads speedX directly. It also asks whether items, coins or enemies touch the fish's body; all
 * three tests share one hit box. Eating a coin is the only change this class makes to power on its
 * own; the other stats are set from outside.
 */
package com.alnenex.fishtouch.material;

import com.alnenex.fishtouch.Enemy.Enemy;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

import java.util.ArrayList;

/**
 * The player's fish. It swims in from the left edge and stops at x 60, where speedX becomes 0
 * and stays 0. Its frames are 100x100 cells, one row of player/player.png per animation; the
 * shark form is player/shark.png. The fish's body, the part that eats and gets hit, spans
 * x+10..x+80 and y+20..y+70 of its cell.
 */
public class Player {
	private static final float HOME_X = 60;
	private static final int MAX_POWER = 3000;
	private static final int POWER_PER_GOLD = 100;

	/** Read directly by the play screen, also from its tick thread. */
	public volatile float speedX = 4;
	/**
	 * Starts at -40, past the left edge. With speedX 4, 25 moves bring it to 60.
	 */
	private float x = -40;
	private float y = 140;
	private float speedY;
	/**
	 * Starting blood; only setBlood changes it.
	 */
	private int blood = 200;
	private int power;
	private volatile int score;
	private int unique = 3;

	/**
	 * Both textures must stay above the frame lists. Field initializers run top to bottom, so
	 * moving them below would hand the frames a null texture.
	 */
	private Texture texture = new Texture(Gdx.files.internal("player/player.png"));
	private Texture sharkTexture = new Texture(Gdx.files.internal("player/shark.png"));
	private ArrayList<Image> list = frames(texture, 0, 8);
	private ArrayList<Image> invincibleList = frames(texture, 1, 8);
	private ArrayList<Image> toUpList = frames(texture, 2, 4);
	private ArrayList<Image> upList = frames(texture, 3, 4);
	private ArrayList<Image> toDownList = frames(texture, 4, 4);
	private ArrayList<Image> attackList = frames(texture, 5, 9);
	private ArrayList<Image> rushList = frames(texture, 6, 4);
	private ArrayList<Image> normalToRushList = frames(texture, 7, 4);
	private ArrayList<Image> rushToNormalList = frames(texture, 8, 4);
	private ArrayList<Image> sharkList = frames(sharkTexture, 0, 8);

	/**
	 * Cuts count cells of 100x100 from one row. Row 5 with count 9 gives attackList cells at x
	 * 0..800, y 500.
	 */
	private static ArrayList<Image> frames(Texture sheet, int row, int count) {
		ArrayList<Image> frames = new ArrayList<Image>();
		for (int i = 0; i < count; i++) {
			frames.add(new Image("player", new TextureRegion(sheet, i * 100, row * 100, 100, 100)));
		}
		return frames;
	}

	public ArrayList<Image> getList() {
		return list;
	}

	public ArrayList<Image> getPlayerInvincibleList() {
		return invincibleList;
	}

	public ArrayList<Image> getSharkList() {
		return sharkList;
	}

	public ArrayList<Image> getToUpList() {
		return toUpList;
	}

	public ArrayList<Image> getUpList() {
		return upList;
	}

	public ArrayList<Image> getToDownList() {
		return toDownList;
	}

	public ArrayList<Image> getAttackList() {
		return attackList;
	}

	public ArrayList<Image> getRushList() {
		return rushList;
	}

	public ArrayList<Image> getNormalToRushList() {
		return normalToRushList;
	}

	public ArrayList<Image> getRushToNormalList() {
		return rushToNormalList;
	}

	public float getX() {
		return x;
	}

	/** Reaching x 60 while swimming in ends the swim: the fish stays there with speedX 0. */
	public void setX(float x) {
		// Example: with speedX 4 and x 58, setX(62) stores 60 and sets speedX to 0. Later calls
		// store x unchanged, since speedX is no longer positive.
		if (speedX > 0 && x >= HOME_X) {
			x = HOME_X;
			speedX = 0;
		}
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getSpeedX() {
		return speedX;
	}

	public float getSpeedY() {
		return speedY;
	}

	public void setSpeedY(float speedY) {
		this.speedY = speedY;
	}

	public int getBlood() {
		return blood;
	}

	public void setBlood(int blood) {
		this.blood = blood;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/** Bombs left. */
	public int getUnique() {
		return unique;
	}

	public void setUnique(int unique) {
		this.unique = unique;
	}

	/** True when the floating item touches the fish. */
	public boolean eatNmgv(Image nmgv) {
		return overlaps(nmgv.x, nmgv.y, nmgv.width, nmgv.height);
	}

	/** True when the coin touches the fish; eating it raises power, to 3000 at most. */
	public boolean eatGold(Image gold) {
		boolean eaten = overlaps(gold.x, gold.y, gold.width, gold.height);
		if (eaten) {
			// Power 2950 becomes 3000, 3000 stays 3000, and 0 becomes 100.
			power = Math.min(power + POWER_PER_GOLD, MAX_POWER);
		}
		return eaten;
	}

	/** True when the enemy touches the fish. */
	public boolean intersect(Enemy e) {
		return overlaps(e.getX(), e.getY(), e.getWidth(), e.getHeight());
	}

	/** As Bullet.hasAttack: edges that only touch are a miss. */
	private boolean overlaps(float ex, float ey, float width, float height) {
		// With the fish at (60,140), the body is x 70..140 and y 160..210. An enemy at x 140
		// misses. One at x 139 and y 150, 44 high, hits, since 150 + 44 = 194 > 160.
		return !(ex >= x + 80 || ey >= y + 70 || ex + width <= x + 10 || ey + height <= y + 20);
	}
}
