package app.game;

import android.view.KeyEvent;

import app.consent.BaseActivity;

/** The gameplay screen of one level, numbered from 1. */
public final class Level extends BaseActivity {
    public final int levelIndex;
    public int coins;

    public Level(int levelIndex) {
        super(levelIndex);
        this.levelIndex = levelIndex;
        container.level = this;
        setup();
    }

    @Override
    public void setup() {
    }

    @Override
    public int getLayoutId() {
        return 3;
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onKeyEvent(int key, KeyEvent event) {
    }

    public void updateCoinLabel() {
    }

    public void resumeGame() {
    }

    // Enemies and bosses
    public app.entity.Container player;
    public int score;
    public int enemiesKilled;

    public void addScore(int points) {
        score += points;
    }
}
