/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.scenes.scene2d;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Actors drawn and hit in the order they were added, at the group's offset. Other threads may
 * add and remove children while the stage acts, draws or hits.
 */
public class Group extends Actor {
    private final List<Actor> children = new CopyOnWriteArrayList<>();

    public Group(String name) {
        super(name);
    }

    /** Appends the actor, taking it from any group it was in. */
    public void addActor(Actor actor) {
        actor.remove();
        children.add(actor);
        actor.parent = this;
    }

    /** Removes the actor from this group or any group inside it; null or absent does nothing. */
    public void removeActor(Actor actor) {
        if (actor == null) {
            return;
        }
        if (children.remove(actor)) {
            actor.parent = null;
            return;
        }
        for (Actor child : children) {
            if (child instanceof Group) {
                ((Group) child).removeActor(actor);
            }
        }
    }

    public void clear() {
        for (Actor child : children) {
            child.parent = null;
        }
        children.clear();
    }

    public List<Actor> getActors() {
        return children;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        for (Actor child : children) {
            child.act(delta);
        }
    }

    /** The topmost child under the point, even outside the group's own bounds, else the group. */
    @Override
    public Actor hit(float x, float y) {
        Object[] snapshot = children.toArray();
        for (int i = snapshot.length - 1; i >= 0; i--) {
            Actor child = (Actor) snapshot[i];
            Actor hit = child.hit(x - child.x, y - child.y);
            if (hit != null) {
                return hit;
            }
        }
        return super.hit(x, y);
    }
}
