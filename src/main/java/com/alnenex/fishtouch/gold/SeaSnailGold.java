/*
 * Collectible coin worth 10 points whose Image is resized to 25x25 on each fetch; setX and setY
 * store nothing, which is why GoldGather positions its Image directly.
 */
package com.alnenex.fishtouch.gold;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

public class SeaSnailGold implements Gold{
	public float x=0,y=0;
	public int score=10;		//小金币的分值
	public int width=16;		//储存小金币的宽
	public int height=16;		//储存小金币的高
	public Texture goldTexture;
	public Image goldImg;

	
	public SeaSnailGold(){
		goldTexture = new Texture(Gdx.files.internal("seaSnailGold.png"));
		goldImg = new Image("seaSnailGold",goldTexture);
		
	}
	
	@Override
	public void setX(float x) {
	}
	@Override
	public void setY(float y){
	}

	/**
	 * Sets size only; position stays as the caller left it.
	 */
	@Override
	public Image getGoldImg() {
		goldImg.height=25;
		goldImg.width=25;
		return goldImg;
	}
	
	@Override
	public void dispose() {
		goldTexture.dispose();
	}
}
