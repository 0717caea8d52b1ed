/*
 * Collectible coin worth 10 points that loads its own texture and keeps one Image, reused on every
 * fetch.
 */
package com.alnenex.fishtouch.gold;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

public class PinkPearlGold implements Gold{
	public float x=0,y=0;
	public int score=10;		//小金币的分值
	public int width=30;		//储存小金币的宽
	public int height=30;		//储存小金币的高
	public Texture goldTexture;
	public Image goldImg;
	
	public PinkPearlGold(){
		goldTexture = new Texture(Gdx.files.internal("gold/pinkPearlGold.png"));
		goldImg = new Image("pinkPearlGold",goldTexture);
	}
	
	@Override
	public void setX(float x) {
		this.x = x;
	}
	@Override
	public void setY(float y){
		this.y = y;
	}

	/**
	 * Copies the stored position and 30x30 size onto the same Image on each call, so values given
	 * to setX and setY appear only after the next fetch.
	 */
	@Override
	public Image getGoldImg() {
		goldImg.x=x;
		goldImg.y=y;
		goldImg.height=width;
		goldImg.width=height;
		return goldImg;
	}
	
	@Override
	public void dispose() {
		goldTexture.dispose();
	}
}
