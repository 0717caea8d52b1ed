/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** An action that runs for a fixed time; update gets the share of it that has passed, 0 to 1. */
abstract class TimedAction extends Action {
    private final float duration;
    private float taken;
    private boolean finished;

    TimedAction(float duration) {
        this.duration = duration;
    }

    @Override
    public void setTarget(Actor target) {
        super.setTarget(target);
        reset();
        begin();
    }

    @Override
    public void act(float delta) {
        if (finished) {
            return;
        }
        taken += delta;
        finished = taken >= duration;
        update(finished ? 1 : taken / duration);
    }

    @Override
    public boolean isDone() {
        return finished;
    }

    @Override
    public void reset() {
        taken = 0;
        finished = false;
    }

    abstract void begin();

    abstract void update(float done);
}
