/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Runs its actions one after the other, each starting when the one before it is done. */
public class Sequence extends Action {
    private final Action[] actions;
    private int current;

    private Sequence(Action[] actions) {
        this.actions = actions;
    }

    public static Sequence $(Action... actions) {
        return new Sequence(actions);
    }

    @Override
    public void setTarget(Actor target) {
        super.setTarget(target);
        current = 0;
        if (actions.length > 0) {
            actions[0].setTarget(target);
        }
    }

    @Override
    public void act(float delta) {
        if (isDone()) {
            return;
        }
        actions[current].act(delta);
        if (actions[current].isDone() && ++current < actions.length) {
            actions[current].setTarget(target);
        }
    }

    @Override
    public boolean isDone() {
        return current >= actions.length;
    }

    @Override
    public void reset() {
        for (Action action : actions) {
            action.reset();
        }
        setTarget(target);
    }
}
