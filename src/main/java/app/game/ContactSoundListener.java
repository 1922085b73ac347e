package app.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.audio.Sound;
import app.timer.Action;
import app.action.ActionCallback;

/**
 * Timer callback that plays the platform sound of the owning platform's level. If that sound is
 * not loaded, nothing plays.
 */
public final class ContactSoundListener implements ActionCallback {
    public final Level.FloatingPlatform owner;

    public ContactSoundListener(Level.FloatingPlatform floatingPlatform) {
        this.owner = floatingPlatform;
    }

    @Override
    public final void onTimePassed(Action action) {
        Level level = this.owner.level;
        FixtureDef fixtureDef = Level.platformFixtureDef;
        Sound sound = level.container.platformSound;
        if (sound != null) {
            sound.play();
        }
    }
}
