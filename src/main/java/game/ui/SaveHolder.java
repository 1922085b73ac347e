/*
 * Serializable holder for one BaseEnemy; the no-argument constructor leaves data null.
 */
package game.ui;

import java.io.Serializable;

import app.enemy.BaseEnemy;

public final class SaveHolder
implements Serializable {
    public BaseEnemy data;

    public SaveHolder(BaseEnemy baseEnemy) {
        this.data = baseEnemy;
    }

    public SaveHolder() {
    }
}
