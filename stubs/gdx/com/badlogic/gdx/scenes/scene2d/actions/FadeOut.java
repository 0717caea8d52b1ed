/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.scenes.scene2d.actions;

/** Fades the actor from its alpha to transparent. */
public class FadeOut extends TimedAction {
    private float from;

    private FadeOut(float duration) {
        super(duration);
    }

    public static FadeOut $(float duration) {
        return new FadeOut(duration);
    }

    @Override
    void begin() {
        from = target.color.a;
    }

    @Override
    void update(float done) {
        target.color.a = from * (1 - done);
    }
}
