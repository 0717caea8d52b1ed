/*
 * Loads one sheet per item and cuts its 24 pickup frames into nmgvList when built. getNmgvImg
 * hands out the last frame cut, and dispose releases the sheet.
 */
package com.alnenex.fishtouch.nmgv;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

import java.util.ArrayList;

/**
 * An item whose only pictures are its pickup animation: like Cleaner's, 24 frames of 105x140 px,
 * 12 per row. The effect itself is applied by the play screen.
 */
abstract class PickupItem implements Nmgv {
	public float x, y;
	public Texture nmgvTexture;
	public ArrayList<Image> nmgvList;
	public Image nmgvImg;

	PickupItem(String sheet) {
		nmgvTexture = new Texture(Gdx.files.internal(sheet));
		nmgvList = new ArrayList<Image>();
		int x = 0, y = 0;
		for (int i = 0; i < 24; i++) {
			// Frame 12 starts the second row: it is cut at (0,140), and frame 23 at (1155,140).
			if (i == 12) {
				x = 0;
				y = 140;
			}
			// nmgvImg is overwritten on each pass, so it ends as frame 23.
			nmgvImg = new Image("player" + i, new TextureRegion(nmgvTexture, x, y, 105, 140));
			nmgvList.add(nmgvImg);
			x += 105;
		}
	}

	public ArrayList<Image> getNmgvList() {
		return nmgvList;
	}

	@Override
	public Image getNmgvImg() {
		return nmgvImg;
	}

	@Override
	public void dispose() {
		nmgvTexture.dispose();
	}

	@Override
	public void setX(float x) {
		this.x = x;
	}

	@Override
	public void setY(float y) {
		this.y = y;
	}
}
