/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.scenes.scene2d.actions;

/** Moves the actor in a straight line from where it is when the action starts. */
public class MoveTo extends TimedAction {
    private final float toX, toY;
    private float fromX, fromY;

    private MoveTo(float x, float y, float duration) {
        super(duration);
        toX = x;
        toY = y;
    }

    public static MoveTo $(float x, float y, float duration) {
        return new MoveTo(x, y, duration);
    }

    @Override
    void begin() {
        fromX = target.x;
        fromY = target.y;
    }

    @Override
    void update(float done) {
        target.x = fromX + (toX - fromX) * done;
        target.y = fromY + (toY - fromY) * done;
    }
}
