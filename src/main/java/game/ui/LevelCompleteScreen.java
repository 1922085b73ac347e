/*
 * Builds the level-complete panel and records the finished run. The constructor lays out only a
 * dimmed backdrop and three star sprites on an invisible panel. showResults writes statistics to
 * shared preferences, adds the title, score labels and five buttons, registers touch areas on the
 * level, stops the viewport chasing and attaches the panel to the level. Per-level results are
 * kept in the "levels" preferences as one string per page of 20 levels, keyed "points"+page, made
 * of "score,stars;" entries in level order, and running totals go to "play_games". Further work is
 * left to a Callback action due after 2.5 seconds and a ScoreCounter action on the score label.
 */
package game.ui;

import android.content.SharedPreferences;

import com.valleza.GameActivity;
import com.supermonogame.superjungleadventure.R;

import app.core.GameState;
import app.game.Level;
import app.view.Viewport;
import compat.inputmethod.Callback;
import app.context.GameContext;
import app.entity.Container;
import gameui.AdRunnable;
import layout.Alignment;
import shapes.FilledRect;
import app.entity.AnimatedEntity;
import text.Label;
import text.LabelStyle;
import app.timer.Action;

public final class LevelCompleteScreen
extends FilledRect {
    public final GameActivity activity;
    public AnimatedEntity star2;
    public AnimatedEntity star3;
    /**
     * The stored score for this level before the run, kept as text; it is "0" when the level had
     * no entry yet.
     */
    public String previousScore;
    public AnimatedEntity star1;
    public final float cx;
    public boolean updating;
    /**
     * The panel's middle (the same value as cx) and whether it shows: the game-finished panel that
     * LevelCompleteListener builds reads centerX and sets shown.
     */
    public final float centerX = GameState.instance.screenWidth / 2.0f;
    public boolean shown;

    public LevelCompleteScreen(GameContext gameContext) {
        // the screen width is passed for both dimensions
        super(0.0f, 0.0f, GameState.instance.screenWidth, GameState.instance.screenWidth, gameContext);
        this.previousScore = "0";
        this.updating = false;
        GameState gameState = GameState.instance;
        this.setAnchor(Alignment.MASK_CENTER);
        this.activity = gameState.activity;
        float f = gameState.screenWidth;
        float f2 = gameState.screenHeight;
        this.cx = f / 2.0f;
        // A full-screen child at the panel's middle with half alpha forms the dim backdrop, while
        // the panel's own alpha is set to 0 below.
        Container container = new FilledRect(this.width / 2.0f, this.height / 2.0f, f, f2, gameContext);
        container.setAnchor(Alignment.MASK_CENTER);
        container.setAlpha(0.5f);
        this.attachChild(container);
        this.setAlpha(0.0f);
        // The stars sit at fixed positions 100 apart and all use the pageStar texture.
        this.star1 = new AnimatedEntity(350.0f, 250.0f, gameState.pageStar, gameContext);
        this.star2 = new AnimatedEntity(450.0f, 250.0f, gameState.pageStar, gameContext);
        this.star3 = new AnimatedEntity(550.0f, 250.0f, gameState.pageStar, gameContext);
        this.attachChild(this.star1);
        this.attachChild(this.star2);
        this.attachChild(this.star3);
    }

    public final void showResults(Level level, Viewport viewport, int levelNumber, int score, int maxScore, int coins, int enemiesKilled, int blocksDestroyed, int hiddenBlocks) {
        this.updating = false;
        // An AdRunnable is posted to the UI thread for every level after the first.
        if (levelNumber > 1) {
            GameActivity gameActivity = GameState.instance.activity;
            gameActivity.runOnUiThread(new AdRunnable(gameActivity, 0));
        }
        this.addAction(new Action(2.5f, false, new Callback(this, 16)));
        GameState gameState = GameState.instance;
        gameState.levelEnded = true;
        this.previousScore = "0";
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = gameState.activity.getSharedPreferences("levels", 0);
        int index = levelNumber - 1;
        // Page and slot split the zero-based index into groups of 20. Level 25 gives index 24,
        // which is page 1 and slot 4.
        int page = index / 20;
        StringBuilder stringBuilder = new StringBuilder(sharedPreferences.getString("points" + page, ""));
        // An empty page string splits to a single empty entry, so entries[0] is "" rather than the
        // array being empty.
        String[] entries = stringBuilder.toString().split(";");
        int levelsFinished = 0;
        SharedPreferences playGames = gameState.activity.getSharedPreferences("play_games", 0);
        SharedPreferences.Editor editor = playGames.edit();
        int totalScore = playGames.getInt("totalScoreGP", 0) + score;
        int totalEnemies = playGames.getInt("enemiesKilledGP", 0) + enemiesKilled;
        int totalBlocks = playGames.getInt("blocksDestroyedGP", 0) + blocksDestroyed;
        int totalHidden = playGames.getInt("hiddenBlocksGP", 0) + hiddenBlocks;
        // The finished-level count covers pages 0 to 3 and is read before this run's entry is
        // written.
        for (int i = 0; i < 4; ++i) {
            String string2 = sharedPreferences.getString("points" + i, "");
            if (!string2.equals("")) {
                levelsFinished += string2.split(";").length;
            }
        }
        editor.putInt("levelsFinishedGP", levelsFinished);
        editor.putInt("totalScoreGP", totalScore);
        editor.putInt("coinsCollectedGP", coins);
        editor.putInt("enemiesKilledGP", totalEnemies);
        editor.putInt("blocksDestroyedGP", totalBlocks);
        editor.putInt("hiddenBlocksGP", totalHidden);
        editor.apply();
        int slot = index % 20;
        // A missing slot gets a new entry appended at position entries.length, which matches the
        // slot only when the earlier levels on the page are already stored. For example,
        // "100,1;200,2;" has 2 entries, so level 3 (slot 2) is added as the third.
        if (entries.length < slot + 1 || entries[0].equals("")) {
            // Score and maxScore are compared as floats, so the 60% and 80% thresholds keep
            // fractions.
            float f = score;
            float f2 = maxScore;
            int stars = f >= 6.0f * f2 / 10.0f ? (f >= f2 * 8.0f / 10.0f ? 3 : 2) : 1;
            stringBuilder.append(score);
            stringBuilder.append(",");
            stringBuilder.append(stars);
            stringBuilder.append(";");
        } else {
            // Integer.parseInt throws NumberFormatException if the stored text is not an integer.
            this.previousScore = entries[slot].split(",")[0];
            // Only a higher score replaces the entry; otherwise stringBuilder still holds the page
            // text and is written back unchanged.
            if (score > Integer.parseInt(this.previousScore)) {
                float f = score;
                float f3 = maxScore;
                // With maxScore 1000: 800 or more gives 3 stars, 600 to 799 gives 2, and below 600
                // gives 1.
                int stars = f >= 6.0f * f3 / 10.0f ? (f >= f3 * 8.0f / 10.0f ? 3 : 2) : 1;
                entries[slot] = score + "," + stars;
                // The page is rebuilt so each entry, the last included, ends in ";".
                stringBuilder = new StringBuilder();
                for (String entry : entries) {
                    stringBuilder.append(entry);
                    stringBuilder.append(";");
                }
            }
        }
        sharedPreferences.edit().putString("points" + page, stringBuilder.toString()).apply();
        // Star 1 starts on frame 0 and the other two start on frame 1.
        this.star1.frame = 0;
        this.star2.frame = 1;
        this.star3.frame = 1;
        GameState game = GameState.instance;
        Container title = new Label(this.cx, 400.0f, game.font, game.activity.getString(R.string.level_complete), new LabelStyle(2, 0), game.gameContext);
        title.setScale(0.85f, 0.85f);
        this.attachChild(title);
        float cx = this.cx;
        // Both labels are created with a 20-character text that setText replaces at once: the
        // score label with "0" and label2 with "".
        Label label = new Label(cx - 150.0f, 260.0f, game.font, "00000000000000000000", new LabelStyle(1, 0), game.gameContext);
        label.setScale(0.85f, 0.85f);
        label.setText("0");
        this.attachChild(label);
        Label label2 = new Label(this.cx, 130.0f, game.font, "00000000000000000000", new LabelStyle(1, 0), game.gameContext);
        label2.setScale(0.7f, 0.7f);
        label2.setText("");
        this.attachChild(label2);
        // The ScoreCounter action, with a 0.05 interval, receives score, maxScore and both labels.
        label.addAction(new Action(0.05f, true, new ScoreCounter(this, score, maxScore, label2, label)));
        GameContext context = game.gameContext;
        // The three lower buttons sit at cx-200, cx and cx+200. The two icon buttons at cx-60 and
        // cx+60 are scaled to 0.6.
        LeftResultButton leftButton = new LeftResultButton(cx - 200.0f, levelNumber, context, this, game, level, game.leftButtonTexture);
        ReplayButton centerButton = new ReplayButton(this.cx, levelNumber, context, this, game, level, game.centerButtonTexture);
        RightResultButton rightButton = new RightResultButton(cx + 200.0f, levelNumber, context, this, game, level, game.rightButtonTexture);
        MenuButton leftIconButton = new MenuButton(this, cx - 60.0f, game.leftIconTexture, context);
        NextButton rightIconButton = new NextButton(this, 60.0f + cx, game.rightIconTexture, context);
        this.attachChild(leftButton);
        this.attachChild(centerButton);
        this.attachChild(rightButton);
        leftIconButton.setScale(0.6f, 0.6f);
        rightIconButton.setScale(0.6f, 0.6f);
        this.attachChild(leftIconButton);
        this.attachChild(rightIconButton);
        // Buttons receive touches only once they are registered on the level as well as attached
        // to the panel.
        level.registerTouchArea(leftButton);
        level.registerTouchArea(centerButton);
        level.registerTouchArea(rightButton);
        level.registerTouchArea(leftIconButton);
        level.registerTouchArea(rightIconButton);
        // Clears the chase entity through both the setter and the field, so the camera stays still
        // while the panel shows.
        viewport.setChaseEntity(null);
        viewport.chaseEntity = null;
        // The panel is centred on the current viewport centre, shifted 80 along y.
        this.setPosition(viewport.getCenterX(), viewport.getCenterY() + 80.0f);
        level.registerTouchArea(this.star1);
        level.attachChild(this);
        // The rating prompt is posted only past level 10, when "gameRated" is not stored as true
        // and GameState.rateLater is not set.
        if (levelNumber > 10 && !sharedPreferences.getBoolean("gameRated", false) && !game.rateLater) {
            game.activity.runOnUiThread(new RateDialog(this, sharedPreferences));
        }
    }
}
