package com.alnenex.fishtouch.nmgv;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

import java.util.ArrayList;

public class Bullet{
	int picNum = 0;
	/**
	 * Both start at 0.
	 */
	float x = 0, y = 0;
	int width = 100,height = 100;

	
	//player嘴里喷出来的东西
	Texture nmgvUseTexture;   //存放子弹图片的Texture对象
	ArrayList<Image> nmgvUseList;   //子弹图片集合
	TextureRegion nmgvUseRegion;   //存放子弹图片中的某一小张
	Image nmgvUseImg;   //子弹图片在支持场景下的重现
	
	public Bullet(){
		nmgvUseTexture = new Texture(Gdx.files.internal("nmgv/zidan2.png"));
		nmgvUseList = new ArrayList<Image>();
		// These locals hide the fields and are offsets into the sheet: eight 100x100 frames in one
		// row, so the sheet is at least 800 wide.
		int x = 0,y = 0;
		for(int i=0;i<8;i++){
			nmgvUseRegion = new TextureRegion(nmgvUseTexture,x,y,100,100);
			nmgvUseImg = new Image("player"+i,nmgvUseRegion);
			// Frames copy the position at construction, which is (0,0); later setX/setY do not
			// move them.
			nmgvUseImg.x = this.x;
			nmgvUseImg.y = this.y;
			nmgvUseImg.width = 100;   //图片的宽
			nmgvUseImg.height = 100;   //图片的高	
			nmgvUseList.add(nmgvUseImg);
			x += 100;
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
	
	public int getPicNum() {
		return picNum;
	}

	public void setPicNum(int picNum) {
		this.picNum = picNum;
	}

	public ArrayList<Image> getNmgvUseList() {
		return nmgvUseList;
	}
	
	public void dispose() {
		nmgvUseTexture.dispose();
	}
	
	/**
	 * Hit box spans x+40..x+72 and y+44..y+58; a hit needs e to overlap it. Example: a bullet at
	 * (0,0) and a 30x30 e at (50,30) is a hit. Edges that only touch are a miss.
	 */
	public boolean hasAttack(Image e){		//判断子弹是否与图片相交
		boolean flag = false;
		if (e.x >= this.x + 72
				|| e.y >= this.y + 58
				|| e.x + e.width <= this.x + 40
				|| e.y + e.height <= this.y + 44 ) {
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}
	
	
}
