/*
 * Plays the platform sound of the owning platform's level each time its Action calls onTimePassed.
 * When that sound is not loaded, the callback stays silent.
 */
package app.game;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import app.audio.Sound;
import app.timer.Action;
import app.action.ActionCallback;

public final class ContactSoundListenerAlt implements ActionCallback {
    public final Level.FloatingPlatform owner;

    public ContactSoundListenerAlt(Level.FloatingPlatform floatingPlatform) {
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
