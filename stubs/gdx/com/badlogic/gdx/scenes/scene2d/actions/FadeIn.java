/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.scenes.scene2d.actions;

/** Fades the actor from transparent to opaque. */
public class FadeIn extends TimedAction {
    private FadeIn(float duration) {
        super(duration);
    }

    public static FadeIn $(float duration) {
        return new FadeIn(duration);
    }

    @Override
    void begin() {
        target.color.a = 0;
    }

    @Override
    void update(float done) {
        target.color.a = done;
    }
}
