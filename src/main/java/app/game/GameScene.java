/*
 * Sets up a scene holding one board sprite that flushes the batch after drawing itself, and on
 * setup adds a timed Action built from 0.2f and a Callback on this scene; restart runs isDone and
 * act on the board, then on the scene.
 */
package app.game;

import android.view.KeyEvent;

import app.timer.Action;
import app.consent.BaseActivity;
import app.render.Batch;
import app.view.Viewport;
import app.sprite.Bar;
import compat.inputmethod.Callback;

public final class GameScene extends BaseActivity {
    public Bar board;

    @Override
    public final int getLayoutId() {
        return 1;
    }

    @Override
    public final void setup() {
        board = new Bar(600f, 352f,
                assets.boardTexture, scene) {

            @Override
            public void onDraw(Batch batch, Viewport viewport) {
                super.onDraw(batch, viewport);
                // Flushing right after the board's own draw submits its geometry before anything
                // drawn later in the frame.
                batch.flush();
            }
        };

        board.setSize(0f, 0f);
        addAction(new Action(0.2f, false,
                new Callback(this, 20)));
        attachChild(board);
    }

    @Override
    public final void onKeyEvent(int keyCode, KeyEvent event) {
    }

    @Override
    public final void onUpdate() {
    }

    public final void restart() {
        board.isDone();
        board.act();
        isDone();
        act();
    }
}
