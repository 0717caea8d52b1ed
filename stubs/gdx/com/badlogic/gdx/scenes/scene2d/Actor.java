/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A thing on the stage: name, position and size in stage pixels (y up), colour and actions. */
public class Actor {
    public String name;
    public float x, y, width, height;
    public final Color color = new Color(1, 1, 1, 1);
    public Group parent;
    private final List<Action> actions = new CopyOnWriteArrayList<>();

    public Actor(String name) {
        this.name = name;
    }

    public void action(Action action) {
        action.setTarget(this);
        actions.add(action);
    }

    public void clearActions() {
        actions.clear();
    }

    /** Runs the actions; a finished one is dropped and its listener told, and may add new ones. */
    public void act(float delta) {
        for (Action action : actions) {
            action.act(delta);
            if (action.isDone() && actions.remove(action)) {
                action.callActionCompletedListener();
            }
        }
    }

    /** Removes this actor from its parent, if it has one. */
    public void remove() {
        Group p = parent;
        if (p != null) {
            p.removeActor(this);
        }
    }

    /** This actor when the point, in its own coordinates, lies on it (edges included), else null. */
    public Actor hit(float x, float y) {
        return x >= 0 && x <= width && y >= 0 && y <= height ? this : null;
    }

    /** The alpha it is drawn with: its own times that of every group above it. */
    public float alpha() {
        return parent == null ? color.a : color.a * parent.alpha();
    }
}
