/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.scenes.scene2d;

/** The root group, the size of the screen. */
public class Stage {
    private final Group root = new Group("root");

    public Stage(float width, float height, boolean stretch) {
        root.width = width;
        root.height = height;
    }

    public void addActor(Actor actor) {
        root.addActor(actor);
    }

    public void removeActor(Actor actor) {
        root.removeActor(actor);
    }

    public void act(float delta) {
        root.act(delta);
    }

    public void draw() {
    }

    /** The topmost actor under the point; on screen it is never null (the root at worst). */
    public Actor hit(float x, float y) {
        return root.hit(x, y);
    }

    public void dispose() {
        root.clear();
    }
}
