/*
 * Slices two sprite sheets into animation frames: the entrance sheet into 24 frames of 105x140 in
 * two rows of 12, the in-use sheet into 15 frames of 100x100 in one row. Every frame wraps a
 * region of a texture this object owns, so dispose releases the textures behind all frames in both
 * lists.
 */
package com.alnenex.fishtouch.nmgv;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

import java.util.ArrayList;

public class InvincibleBubble implements Nmgv{
	public float x,y;
	public int width,height;
	
	//nmgv出现时的图片动画
	public Texture nmgvTexture;   //存放出场图片的Texture对象
	public ArrayList<Image> nmgvList;   //nmgv图片集合
	public TextureRegion nmgvRegion;   //存放nmgv图片中的某一小张
	public Image nmgvImg;   //nmgv图片在支持场景下的重现
	
	//nmgv在游戏过程中的图片动画
	public Texture nmgvUseTexture;  //存放使用时图片的Texture对象
	public ArrayList<Image> nmgvUseList;   //nmgv图片集合
	public TextureRegion nmgvUseRegion;   //存放nmgv图片中的某一小张
	public Image nmgvUseImg;   //nmgv图片在支持场景下的重现

	public InvincibleBubble(){
		
		nmgvTexture = new Texture(Gdx.files.internal("nmgv/invincibleBubble.png"));
		nmgvList = new ArrayList<Image>();
		int x = 0,y = 0;
		for (int i = 0; i < 24; i++) {   //出场时24张图片
			// Frame 12 starts the second row: x returns to 0 and y moves down one frame height.
			if (i == 12) {   //图片存储的规律进行的“换行”操作
				x = 0;
				y = 140;
			}
			nmgvRegion = new TextureRegion(nmgvTexture,x,y,105,140);   //局部纹理，实际是存放图片位置的一个变量
			nmgvImg = new Image("player"+i,nmgvRegion);  //创建png图片
			nmgvList.add(nmgvImg);  
			x += 105;   //位置向右移
		}
		nmgvUseTexture = new Texture(Gdx.files.internal("nmgv/bubble.png"));
		nmgvUseList = new ArrayList<Image>();
		x = 0;y = 0;
		for(int i=0;i<15;i++){
			nmgvUseRegion = new TextureRegion(nmgvUseTexture,x,y,100,100);
			nmgvUseImg = new Image("player"+i,nmgvUseRegion);
			nmgvUseImg.width = 100;   //图片的宽
			nmgvUseImg.height = 100;   //图片的高
			nmgvUseList.add(nmgvUseImg);  
			x += 100;   //位置向右移
		}
	}
	
	public ArrayList<Image> getNmgvUseList() {
		return nmgvUseList;
	}
	
	/**
	 * nmgvImg is overwritten on each loop pass, so this returns the last entrance frame, index 23.
	 */
	@Override
	public Image getNmgvImg() {
		return nmgvImg;
	}
	
	@Override
	public void dispose() {
		nmgvTexture.dispose();
		nmgvUseTexture.dispose();
	}
	
	/**
	 * Stores the value only; no frame Image is moved here.
	 */
	@Override
	public void setX(float x) {
		this.x =x;
	}

	@Override
	public void setY(float y) {
		this.y =y;
	}

	public ArrayList<Image> getNmgvList() {
		return nmgvList;
	}

	/**
	 * width and height are never assigned in this class, so they read 0 unless set from outside.
	 */
	public int getWidth() {
		return width;
	}


	public int getHeight() {
		return height;
	}
	

}
