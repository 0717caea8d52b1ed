/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.scenes.scene2d;

/** Something an actor does over time. */
public abstract class Action {
    protected Actor target;
    private OnActionCompleted listener;

    /** Starts the action on that actor. */
    public void setTarget(Actor target) {
        this.target = target;
    }

    public abstract void act(float delta);

    public abstract boolean isDone();

    /** Makes the action ready to run again from its start. */
    public abstract void reset();

    public Action setCompletionListener(OnActionCompleted listener) {
        this.listener = listener;
        return this;
    }

    public void callActionCompletedListener() {
        if (listener != null) {
            listener.completed(this);
        }
    }
}
