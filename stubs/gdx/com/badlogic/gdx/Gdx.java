/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

/** The running application's parts, set by the backend. */
public class Gdx {
    public static Application app;
    public static Graphics graphics;
    public static Files files;
    public static Input input;
    public static Audio audio;
    public static GL10 gl;
}
