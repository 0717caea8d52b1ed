/*
 * Declares what the launcher calls on each screen: draw a frame, report done, name the next
 * screen, pause, and release.
 */
package com.alnenex.fishtouch.screen;

import com.badlogic.gdx.Application;

/**
 * One screen of the game. The launcher renders it every frame and, once it is done, disposes it
 * and builds the screen that nextScreen names.
 */
public interface Screen {
	void render(Application app);

	boolean isDone();

	String nextScreen();

	void pause();

	void dispose();
}
