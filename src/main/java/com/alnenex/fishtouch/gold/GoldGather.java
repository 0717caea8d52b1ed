/*
 * Builds twenty coins, each randomly a StarGold or a SeaSnailGold, and lays their Images along one
 * sine wave; golds keeps the Gold objects for disposal while goldList holds the Images handed to
 * callers.
 */
package com.alnenex.fishtouch.gold;

import com.badlogic.gdx.scenes.scene2d.actors.Image;

import java.util.ArrayList;

public class GoldGather {
	float x,y;
	float angle=18;
	ArrayList<Image> goldList=new ArrayList<Image>();
	ArrayList<Gold> golds=new ArrayList<Gold>();
	
	
	
	public GoldGather(){
		//每次随机生成二十个金币
		for(int i=0;i<20;i++){
			// Math.random() is below 1, so num is 0 or 1 with even chance.
			int num = (int) Math.floor(Math.random()*2);
			switch(num){
			case 0:
				System.out.println("GoldGather in switch 0!!!!");
				Gold sg = new StarGold();
				golds.add(sg);
				goldList.add(sg.getGoldImg());
				break;
			case 1:
				System.out.println("GoldGather in switch 1!!!!");
				Gold ssg = new SeaSnailGold();
				golds.add(ssg);
				goldList.add(ssg.getGoldImg());
				break;
		}
		}
		
		this.makeCurve();
	}
	
	public void makeCurve(){
		float originalX=500;
		float originalY=50;
		for(int i=0;i<20;i++){
			goldList.get(i).x=originalX;
			// Example: the first coin lands at x=500, y=50+70*sin 18° ≈ 71.6; angle climbs from 18
			// to 360 over the twenty coins, so the last sits at x=1032.
			goldList.get(i).y=(float)(originalY+Math.sin(angle*Math.PI/180)*70);
			originalX+=28;
			angle+=18;
		}
	}
	
	public ArrayList<Image> getGoldList(){
		return goldList;
	}

	/** Each coin loads its own texture, so each is disposed. */
	public void dispose(){
		for(Gold gold : golds){
			gold.dispose();
		}
	}

}
