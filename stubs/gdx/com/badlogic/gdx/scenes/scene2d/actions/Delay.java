/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/** Waits, then runs the action. */
public class Delay extends Action {
    private final Action action;
    private final float duration;
    private float taken;
    private boolean started;

    private Delay(Action action, float duration) {
        this.action = action;
        this.duration = duration;
    }

    public static Delay $(Action action, float duration) {
        return new Delay(action, duration);
    }

    @Override
    public void act(float delta) {
        taken += delta;
        if (taken < duration) {
            return;
        }
        if (!started) {
            started = true;
            action.setTarget(target);
            delta = taken - duration;
        }
        action.act(delta);
    }

    @Override
    public boolean isDone() {
        return started && action.isDone();
    }

    @Override
    public void reset() {
        taken = 0;
        started = false;
        action.reset();
    }
}
