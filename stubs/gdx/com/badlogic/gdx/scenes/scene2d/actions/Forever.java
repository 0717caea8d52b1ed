/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Runs its action again each time it is done; it never ends. */
public class Forever extends Action {
    private final Action action;

    private Forever(Action action) {
        this.action = action;
    }

    public static Forever $(Action action) {
        return new Forever(action);
    }

    @Override
    public void setTarget(Actor target) {
        super.setTarget(target);
        action.setTarget(target);
    }

    @Override
    public void act(float delta) {
        action.act(delta);
        if (action.isDone()) {
            action.reset();
            action.setTarget(target);
        }
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public void reset() {
        action.reset();
    }
}
