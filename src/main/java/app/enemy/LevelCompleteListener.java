/*
 * LevelCompleteListener carries out the end-of-level work for a LevelExit when its entity signals
 * completion; the frame, cancel and repeat callbacks do nothing. It marks the level ended, unlocks
 * a world in the "levels" preferences, adds a 7000 bonus plus 500 per remaining jump charge, hides
 * the music and locks the player's input. Kind 8 exits also save the level's best score and stars,
 * update cumulative stats in the "play_games" preferences and show a finished panel over the
 * viewport. Other kinds hand the totals to the level listener instead.
 */
package app.enemy;

import android.content.SharedPreferences;

import com.supermonogame.superjungleadventure.R;

import app.context.GameContext;
import app.core.GameState;
import app.entity.Entity;
import text.Label;
import text.LabelStyle;
import app.view.Viewport;
import game.ui.LevelCompleteScreen;
import game.ui.MenuButton;
import game.ui.NextButton;
import game.ui.ReplayButton;

public final class LevelCompleteListener implements Entity.Listener {

    public final LevelExit owner;

    public LevelCompleteListener(LevelExit doorEnemy) {
        this.owner = doorEnemy;
    }

    @Override
    public void onFrame(int frame) {

    }

    @Override
    public void onComplete() {
        owner.level.ended = true;
        GameState gs = GameState.instance;
        SharedPreferences sharedPreferences = gs.activity.getSharedPreferences("levels", 0);
        final int levelIndex = owner.level.levelIndex;
        sharedPreferences
            .edit()
            .putBoolean("world_unlocked" + ((levelIndex / 21) + 1), true)
            .apply();
        owner.level.exitOpen = true;
        final GameState gameState = owner.level.container;
        LevelExit r = owner;
        // Kind 8 builds the game-finished panel here. Every other kind passes the result to
        // levelListener.showResults.
        if (owner.kind == 8) {
            final LevelCompleteScreen panel = new LevelCompleteScreen(owner.level.scene);
            owner.level.addScore(7000);
            owner.level.player.stopMovement();
            if (owner.level.currentBgm != null) {
                owner.level.currentBgm.hide();
            }
            if (gameState.levelClearSound != null)
                gameState.levelClearSound.playFromStart();
            owner.level.player.inputLocked = true;
            // Each remaining jump charge is worth 500, so 3 charges add 1500.
            int ct = owner.level.player.jumpCharges * 500;
            owner.level.score += ct;

            final Viewport viewport = owner.level.settings;
            final int score = owner.level.score;
            final int goal = owner.level.goalScore;
            final int coinsCollected = owner.level.coins;
            final int killedOnes = owner.level.enemiesKilled;
            final int destroyedBlocks = owner.level.bricksBroken;
            final int hidden = owner.level.hiddenBlocks;

            // saveRequested on the shared GameState only raises a request; nothing in this method
            // performs the save.
            panel.shown = true;
            gs.saveRequested = true;
            // Scores are stored 20 levels to a key as "score,stars;" entries, and pn is the slot
            // inside that string. For example, levelIndex 23 gives zeroIndex 22, which maps to key
            // points1 and slot 2.
            int zeroIndex = levelIndex - 1;
            SharedPreferences sp = gs.activity.getSharedPreferences("levels", 0);
            String p1 = sp.getString("points" + (zeroIndex / 20), "");
            StringBuilder newPoints = new StringBuilder(p1);
            String[] sr = newPoints.toString().split(";");
            int ls = 0;

            SharedPreferences playSp = gs.activity.getSharedPreferences("play_games", 0);

            // levelsFinishedGP counts the entries stored under points0 to points3. An empty string
            // is skipped, because splitting it would still yield one element.
            for (int k = 0; k < 4; k++) {
                String s = sp.getString("points" + k, "");

                if (!s.equals(""))
                    ls += s.split(";").length;
            }

            // Score, kills, destroyed blocks and hidden blocks are added to their stored totals,
            // while coinsCollectedGP is set to this level's coin count.
            playSp.edit()
                .putInt("levelsFinishedGP", ls)
                .putInt("totalScoreGP",
                    playSp.getInt("totalScoreGP", 0) + score)
                .putInt("coinsCollectedGP",
                    coinsCollected)
                .putInt("enemiesKilledGP",
                    playSp.getInt("enemiesKilledGP", 0) + killedOnes)
                .putInt("blocksDestroyedGP",
                    playSp.getInt("blocksDestroyedGP", 0) + destroyedBlocks)
                .putInt(
                    "hiddenBlocksGP",
                    playSp.getInt("hiddenBlocksGP", 0) + hidden
                )
                .apply();

            int pn = zeroIndex % 20;
            // An existing slot is rewritten only if the new score beats the stored one, and the
            // whole string is then rebuilt with a trailing separator. If there is no slot for pn,
            // or the string is empty, a new entry is appended instead.
            if (sr.length >= pn + 1 && !sr[0].equals("")) {
                if (score > Integer.parseInt(sr[pn].split(",")[0])) {
                    String nweStars;
                    // Stars are 3 from 80% of goal and 2 from 60%. Example: goal 10000 and score
                    // 8000 give "3".
                    if (score >= 6f * goal / 10f) {
                        if (score >= goal * 8f / 10f)
                            nweStars = "3";
                        else
                            nweStars = "2";
                    } else
                        nweStars = "1";
                    sr[pn] = score + "," + nweStars;
                    newPoints = new StringBuilder();
                    for (String pt :
                        sr) {
                        newPoints.append(pt).append(";");
                    }
                }
            } else {
                String nweStars;
                // These are the same thresholds as above: goal 10000 and score 7000 give "2".
                if (score >= 6f * goal / 10f) {
                    if (score >= goal * 8f / 10f)
                        nweStars = "3";
                    else
                        nweStars = "2";
                } else
                    nweStars = "1";
                newPoints.append(score).append(",").append(nweStars).append(";");
            }
            sp.edit().putString("points" + (zeroIndex / 20), newPoints.toString()).apply();

            Label title = new Label(panel.centerX, 400f, gs.font,
                gs.activity.getString(R.string.game_finished_title), new LabelStyle(2, 0), gs.gameContext);
            title.setScale(0.75f, 0.75f);
            panel.add(title);
            Label message = new Label(panel.centerX, 220f, gs.font,
                gs.activity.getString(R.string.game_finished), new LabelStyle(2, 0), gs.gameContext);
            message.setScale(0.6f, 0.6f);
            panel.add(message);
            GameContext context = gs.gameContext;
            ReplayButton replayButton = new ReplayButton(panel, panel.centerX, gs.centerButtonTexture, context, gs, levelIndex, owner.level);
            float centerX = panel.centerX;
            MenuButton menuButton = new MenuButton(panel, centerX - 60f, gs.leftIconTexture, context);
            NextButton nextButton = new NextButton(panel, centerX + 60f, gs.rightIconTexture, context);
            panel.add(replayButton);
            menuButton.setScale(0.6f, 0.6f);
            nextButton.setScale(0.6f, 0.6f);
            panel.add(menuButton);
            panel.add(nextButton);
            owner.level.registerTouchArea(replayButton);
            owner.level.registerTouchArea(menuButton);
            owner.level.registerTouchArea(nextButton);

            // Clearing the chase entity stops the viewport from following the player, and the
            // panel is placed 80 above the viewport's position.
            viewport.setChaseEntity(null);
            viewport.chaseEntity = null;
            panel.setPosition(viewport.getX(), viewport.getY() + 80f);
            owner.level.add(panel);
        } else {

            owner.level.addScore(7000);
            owner.level.player.stopMovement();
            if (owner.level.currentBgm != null) {
                owner.level.currentBgm.hide();
            }
            if (gameState.levelClearSound != null)
                gameState.levelClearSound.playFromStart();
            owner.level.player.inputLocked = true;
            int ct = owner.level.player.jumpCharges * 500;
            owner.level.score += ct;

            // The results receive the score after both the 7000 bonus and the jump-charge bonus
            // have been added.
            owner.level.levelListener.showResults(owner.level, owner.level.settings, owner.level.levelIndex, owner.level.score, owner.level.goalScore, owner.level.coins, owner.level.enemiesKilled, owner.level.bricksBroken, owner.level.hiddenBlocks);
        }
        // This runs for both kinds and saves the bullet count in the "levels" preferences.
        sharedPreferences.edit().putInt("bullets", owner.level.bullets).apply();
        int levelSlot = levelIndex % 20;
        r.removed = true;
    }


    @Override
    public void onCancel() {

    }

    @Override
    public void onRepeat() {

    }
}
