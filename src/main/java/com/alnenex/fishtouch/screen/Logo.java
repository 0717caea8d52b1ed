/*
 * Shows a splash screen: a full-screen background with a centred logo, both in one group that
 * fades in over 2 seconds, holds for 3 seconds, then fades out over 2 seconds. When that 7-second
 * sequence completes, the listener sets the next screen name to "mainMenuScreen" and raises the
 * done flag. A caller that polls isDone and nextScreen learns from them when to switch screens.
 * The animation only advances while render is called, because render feeds the frame delta to the
 * stage.
 */
package com.alnenex.fishtouch.screen;

import android.content.Context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

public class Logo implements Screen {
	private Actor actor;
	private boolean isDone;
	private String nextScreen = "";
	private int screenWidth = Gdx.graphics.getWidth();
	private int screenHeight = Gdx.graphics.getHeight();
	private Stage logoStage = new Stage(screenWidth, screenHeight, false);
	private Group logoGroup = new Group("logoGroup");
	private Texture logoTexture;
	private Texture logoBgTexture;
	private TextureRegion logoRegion;
	private Image logoImg;
	private Image logoBgImg;
	private Action fade;

	public Logo(Application app, Context context) {
		logoGroup.width = screenWidth;
		logoGroup.height = screenHeight;

		logoTexture = new Texture(Gdx.files.internal("background/logo.png"));
		logoBgTexture = new Texture(Gdx.files
				.internal("background/logoBg.png"));

		// The logo is cut as a 246x117 region and centred with integer division; on a 480x320
		// screen it lands at x = 117, y = 101.
		logoRegion = new TextureRegion(logoTexture, 0, 0, 246, 117);
		logoImg = new Image("logo", logoRegion);
		logoImg.x = (screenWidth - 246) / 2;
		logoImg.y = (screenHeight - 117) / 2;

		logoBgImg = new Image("logoBg", logoBgTexture);
		logoBgImg.width = screenWidth;
		logoBgImg.height = screenHeight;

		// Delay wraps the fade-out, so it starts 3 seconds after the 2-second fade-in ends; the
		// action runs on the group, so background and logo fade together.
		fade = Sequence.$(FadeIn.$(2), Delay.$(FadeOut.$(2), 3)).setCompletionListener(
			new OnActionCompleted() {

				@Override
				public void completed(Action action) {
					// nextScreen stays empty until this point, so a caller only sees a name once
					// isDone is true.
					nextScreen = "mainMenuScreen";
					isDone = true;
				}
			}
		);
		logoGroup.addActor(logoBgImg);
		logoGroup.addActor(logoImg);
		logoGroup.action(fade);
		logoStage.addActor(logoGroup);
	}

	public void dispose() {
		logoTexture.dispose();
		logoBgTexture.dispose();
		logoStage.dispose();
	}

	public boolean isDone() {
		return isDone;
	}

	public String nextScreen() {
		return nextScreen;
	}

	public void pause() {

	}

	public void render(Application app) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		logoStage.act(Gdx.graphics.getDeltaTime());
		logoStage.draw();
	}
}
