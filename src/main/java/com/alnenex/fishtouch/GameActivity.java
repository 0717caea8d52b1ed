/*
 * Hosts the libGDX game in an Android activity that is also its own application listener. Each
 * frame it renders the current screen; if that screen reports done, it disposes it and builds the
 * screen nextScreen names. The first screen is the Logo splash.
 */
package com.alnenex.fishtouch;

import android.os.Bundle;

import com.alnenex.fishtouch.screen.GameLoop;
import com.alnenex.fishtouch.screen.Logo;
import com.alnenex.fishtouch.screen.MainMenu;
import com.alnenex.fishtouch.screen.OptionMenu;
import com.alnenex.fishtouch.screen.Screen;
import com.alnenex.uc.sdk.UCSDK;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * The game's launcher: it starts with the splash screen and, after each frame whose screen is
 * done, disposes that screen and builds the one it names.
 */
public class GameActivity extends AndroidApplication implements ApplicationListener {
	private Screen screen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initialize, so user-centre code that reads UCSDK.getContext, such as the
		// score upload, finds this activity.
		UCSDK.setContext(this);
		initialize(this, false);
	}

	public void create() {
		screen = new Logo(this, this);
	}

	public void render() {
		// The screen draws this frame before the done check, so a finishing screen still gets its
		// last render.
		screen.render(this);
		if (screen.isDone()) {
			show(screen.nextScreen());
		}
	}

	/** Replaces the screen; the old one goes first, ending the threads and music it started. */
	void show(String name) {
		screen.dispose();
		if ("mainMenuScreen".equals(name)) {
			screen = new MainMenu(this, this);
		} else if ("gameLoopScreen".equals(name)) {
			screen = new GameLoop(this, this);
		} else if ("optionMenuScreen".equals(name)) {
			screen = new OptionMenu(this, this);
		} else {
			// An unknown name ends here, after the old screen has already been disposed.
			throw new IllegalArgumentException("no screen " + name);
		}
		// BACK pauses the game; elsewhere it leaves.
		Gdx.input.setCatchBackKey(screen instanceof GameLoop);
	}

	Screen getScreen() {
		return screen;
	}

	public void resize(int width, int height) {
	}

	public void pause() {
		screen.pause();
	}

	public void resume() {
	}

	public void dispose() {
		screen.dispose();
	}
}
