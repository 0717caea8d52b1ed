/*
 * Collectible coin worth 10 points that loads its own texture and keeps one Image, reused on every
 * fetch.
 */
package com.alnenex.fishtouch.gold;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

public class ShellGold implements Gold{
	public float x=0,y=0;
	public int score=10;		//小金币的分值
	public int width=16;		//储存小金币的宽
	public int height=16;		//储存小金币的高
	public Texture goldTexture;
	public Image goldImg;
	
	public ShellGold(){
		goldTexture = new Texture(Gdx.files.internal("shellGold.png"));
		goldImg = new Image("shellGold",goldTexture);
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
	 * Copies the stored position onto the Image, but the size is fixed at 25x25 instead of coming
	 * from width and height.
	 */
	@Override
	public Image getGoldImg() {
		goldImg.x=x;
		goldImg.y=y;
		goldImg.height=25;
		goldImg.width=25;
		return goldImg;
	}
	
	@Override
	public void dispose() {
		goldTexture.dispose();
	}
	
}
