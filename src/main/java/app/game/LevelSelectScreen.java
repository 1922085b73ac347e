/*
 * Builds the level select screen. setup reads the level count and an unlock-all flag from string
 * resources and the saved results from the levels preferences. It lays out one page 1200 wide per
 * world of 20 levels, each a 5 by 4 grid of tiles with page arrows, a range label, numbers or
 * castle markers and star ratings; locked tiles get frame 2 and no touch area. The first page
 * shown is either a pending world or the one after the last completed world. The arrow buttons
 * later change page and slide the layers, and refreshWorldUnlocks opens worlds unlocked after
 * setup.
 */
package app.game;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import app.assets.Assets;
import app.consent.BaseActivity;
import app.core.GameState;
import app.core.ScreenManager;
import app.core.ScreenSwitchListener;
import app.entity.Container;
import ads.AdManager;
import app.game.MenuBackground;
import app.entity.AnimatedEntity;
import app.sprite.Bar;
import app.sprite.Button;
import text.Label;
import app.texture.Atlas;
import app.timer.Action;

public final class LevelSelectScreen extends BaseActivity {
    public Container levelsLayer;
    /**
     * First tile of each world, indexed by world; refreshWorldUnlocks uses entries 1 to 3.
     */
    public Button[] levelButtons;
    public LevelMapBackground background;
    /**
     * Index of the world page in view. The arrow buttons change it by one, and ExitButton passes
     * it to the store.
     */
    public int page;
    public Container root;
    /**
     * Preferences under in_app_billing_prefs; their world_unlocked flags count as unlocks
     * alongside those in the levels preferences.
     */
    public SharedPreferences prefs;
    public AdManager music;

    @Override
    public final void setup() {
        GameState gameState = this.container;
        this.prefs = gameState.activity.getSharedPreferences("in_app_billing_prefs", 0);
        this.page = 0;
        gameState.inMenu = true;
        this.root = new Container(0.0f, 0.0f, 0.0f, 0.0f);
        new MenuBackground(ScreenManager.instance.levelScene, gameState.backgroundRegion, this.scene);
        Atlas atlas = gameState.backgroundAtlas;
        LevelMapBackground background = new LevelMapBackground(this, atlas, this.scene);
        this.background = background;
        attach(background);
        this.levelsLayer = new Container(0.0f, 0.0f, 0.0f, 0.0f);
        ExitToMenuButton exitToMenu = new ExitToMenuButton(this, gameState.pagePrevButton, this.scene);
        this.root.attach(exitToMenu);
        registerTouchArea(exitToMenu);
        ExitButton exitButton = new ExitButton(this, gameState.storeSmallButtonRegion, this.scene);
        this.root.attach(exitButton);
        registerTouchArea(exitButton);
        SharedPreferences sharedPreferences = GameState.instance.activity.getSharedPreferences("levels", 0);
        // Total number of tiles to create. The resource must parse as an integer, or
        // Integer.parseInt throws and setup stops.
        int parseInt = Integer.parseInt(gameState.activity.getString(com.supermonogame.superjungleadventure.R.string.show_levels_count));
        // The world count is the level count divided by 20, rounded up: 45 levels give 2 full
        // worlds plus 5 levels, so 3 worlds.
        int i = parseInt / 20;
        if (parseInt % 20 > 0) {
            i++;
        }
        this.levelButtons = new Button[i];
        // When unlock_all_levels is exactly "true", the lock checks below are bypassed.
        boolean equals = gameState.activity.getString(com.supermonogame.superjungleadventure.R.string.unlock_all_levels).equals("true");
        // First world that is not yet completed
        int i2 = 0;
        for (int i4 = 0; i4 < i; i4++) {
            if (i4 > 0) {
                // Arrow at the left edge of every page but the first; a release moves one page
                // back.
                NextPageButton nextPageButton = new NextPageButton(this, (i4 * 1200) + 80, gameState.pageChangeArrow, this.scene);
                this.levelsLayer.attach(nextPageButton);
                registerTouchArea(nextPageButton);
            }
            if (i4 < i - 1) {
                // Flipped arrow at the right edge of every page but the last; a release moves one
                // page forward.
                PrevPageButton prevPageButton = new PrevPageButton(this, (i4 * 1200) + 1120, gameState.pageChangeArrow, this.scene);
                prevPageButton.setFlipped(true);
                this.levelsLayer.attach(prevPageButton);
                registerTouchArea(prevPageButton);
            }
            Object defaults = Label.DEFAULTS;
            // Level range of the page, for example "21 - 40" for world 1.
            Label label = new Label((i4 * 1200) + 385, 640.0f, gameState.font, ((i4 * 20) + 1) + " - " + ((i4 * 20) + 20), this.scene);
            label.setScale(0.75f, 0.75f);
            // One "level,stars" entry per finished level of this world
            String[] split = sharedPreferences.getString("points" + i4, "").split(";");
            // Only a world that is not the last and has at least 20 entries counts as completed,
            // and only when no world is pending. The last such world wins, so i2 ends one past it.
            if (i4 != i - 1 && gameState.pendingWorld < 0 && split.length >= 20) {
                i2 = i4 + 1;
            }
            for (int i6 = 0; i6 < 4; i6++) {
                for (int i7 = 0; i7 < 5; i7++) {
                    // parseInt counts down once per tile, so the last world gets only the tiles
                    // that remain. With 45 levels, world 2 shows 5 tiles and the rest of its grid
                    // stays empty.
                    if (parseInt > 0) {
                        // Tiles are 150 apart, starting at x 300 within the page and at y 590, one
                        // row lower each step.
                        LevelTileButton levelTileButton = new LevelTileButton(this, (i7 * 150) + (i4 * 1200) + 300, 590 - (i6 * 150), gameState.pageBlankButton, this.scene, i4, i7, i6);
                        if (i6 == 0 && i7 == 0) {
                            this.levelButtons[i4] = levelTileButton;
                        }
                        this.levelsLayer.attach(levelTileButton);
                        // Level number of the tile, for example world 1, row 2, column 3 gives 10
                        // + 3 + 20 + 1 = 34.
                        int i8 = (i6 * 5) + i7 + (i4 * 20) + 1;
                        // Frame 2 marks a locked level
                        if (i8 != (i4 * 20) + 1 && split.length == 1 && split[0].equals("") && !equals && i8 > 0) {
                            levelTileButton.frame = 2;
                        } else if (split.length + (i4 * 20) + 1 < i8 && !equals && i8 > 0) {
                            levelTileButton.frame = 2;
                        } else if (i4 == 0 || sharedPreferences.getBoolean("world_unlocked" + i4, false) || this.prefs.getBoolean("world_unlocked" + i4, false) || equals) {
                            // Only open tiles get a touch area, so locked tiles ignore touches.
                            registerTouchArea(levelTileButton);
                            int i9 = i8 % 20;
                            // The 10th and 20th level of each world show a castle instead of a
                            // number.
                            if (i9 == 0 || i9 == 10) {
                                Bar bar = new Bar(levelTileButton.x, levelTileButton.y, gameState.atlasCastle, this.scene);
                                this.levelsLayer.attach(bar);
                            } else {
                                Label label2 = new Label(levelTileButton.x, levelTileButton.y - 5.0f, gameState.font, String.valueOf(i8), this.scene);
                                label2.setScale(0.75f, 0.75f);
                                this.levelsLayer.attach(label2);
                            }
                            // Stars are added only to levels that have a saved entry.
                            if (split.length + (i4 * 20) >= i8 && !split[0].equals("")) {
                                AnimatedEntity animatedEntity = new AnimatedEntity(levelTileButton.x, levelTileButton.y - 50.0f, gameState.pageStars, this.scene);
                                // Entries are stored in grid order, so index row * 5 + column
                                // holds this tile's entry, and its second comma field is the star
                                // count. An entry with no comma has no second field, and this
                                // access throws.
                                String str2 = split[(i6 * 5) + i7].split(",")[1];
                                char c = 65535;
                                // A star count of "1", "2" or "3" selects frame 0, 1 or 2; any
                                // other value leaves the frame unchanged.
                                switch (str2.hashCode()) {
                                    case 49:
                                        if (str2.equals("1")) {
                                            c = 0;
                                            break;
                                        }
                                        break;
                                    case 50:
                                        if (str2.equals("2")) {
                                            c = 1;
                                            break;
                                        }
                                        break;
                                    case 51:
                                        if (str2.equals("3")) {
                                            c = 2;
                                            break;
                                        }
                                        break;
                                }
                                switch (c) {
                                    case 0:
                                        animatedEntity.frame = 0;
                                        break;
                                    case 1:
                                        animatedEntity.frame = 1;
                                        break;
                                    case 2:
                                        animatedEntity.frame = 2;
                                        break;
                                }
                                this.levelsLayer.attach(animatedEntity);
                            }
                        } else {
                            levelTileButton.frame = 2;
                        }
                        parseInt--;
                    }
                }
            }
        }
        // Without a pending world the map opens at i2. The layer moves 1200 per page and the
        // background 1250, the same steps the arrow buttons use.
        if (gameState.pendingWorld < 0) {
            this.levelsLayer.setX(this.levelsLayer.x - (i2 * 1200));
            this.background.setX(this.background.x - (i2 * 1250));
            this.page = i2;
        } else {
            this.levelsLayer.setX(this.levelsLayer.x - (gameState.pendingWorld * 1200));
            this.background.setX(this.background.x - (gameState.pendingWorld * 1250));
            this.page = gameState.pendingWorld;
        }
        // pendingWorld is reset so it applies to this setup only.
        gameState.pendingWorld = -1;
        this.root.attach(this.levelsLayer);
        attach(this.root);
        // Touch areas are bound after all tiles and buttons above have been registered.
        bindTouchAreas();
        AdManager adManager = GameState.instance.music;
        this.music = adManager;
        if (adManager != null) {
            adManager.prepare();
            // The music is restarted from the beginning only when it is not already playing, so a
            // running track keeps going.
            if (!this.music.player.isPlaying()) {
                this.music.rewind();
                this.music.play();
            }
        }
        gameState.currentScene = this;
    }

    @Override
    public final int getLayoutId() {
        return 5;
    }

    /**
     * Leaves the screen the same way ExitToMenuButton does, after a click sound, but without
     * clearing currentScene or calling disposeScene.
     */
    @Override
    public final void onUpdate() {
        if (this.container.clickSound != null) {
            this.container.clickSound.play();
        }
        GameState.instance.sheetLevelSelect.unload();
        System.gc();
        ScreenManager screenManager = ScreenManager.instance;
        screenManager.screen.updateScroll();
        screenManager.setScreen(screenManager.screen);
        Assets assets = this.assets;
        assets.registerTimer(new Action(0.1f, false, new ScreenSwitchListener(screenManager, assets)));
    }

    @Override
    public final void onKeyEvent(int i, KeyEvent keyEvent) {
    }

    /**
     * Opens worlds 1 to 3 once their world_unlocked flag is set in the billing preferences. For
     * each such world, a first tile still at frame 2 is set to frame 0, made touchable and given a
     * label; the world's other tiles are left unchanged. It needs at least four entries in
     * levelButtons, which means show_levels_count above 60.
     */
    public final void refreshWorldUnlocks() {
        if (this.prefs.getBoolean("world_unlocked1", false) && this.levelButtons[1].frame == 2) {
            this.levelButtons[1].frame = 0;
            registerTouchArea(this.levelButtons[1]);
            Label label = new Label(this.levelButtons[1].x, this.levelButtons[1].y - 5.0f, this.container.font, "20", this.scene);
            label.setScale(0.75f, 0.75f);
            this.levelsLayer.attach(label);
        }
        if (this.prefs.getBoolean("world_unlocked2", false) && this.levelButtons[2].frame == 2) {
            this.levelButtons[2].frame = 0;
            registerTouchArea(this.levelButtons[2]);
            Label label2 = new Label(this.levelButtons[2].x, this.levelButtons[2].y - 5.0f, this.container.font, "40", this.scene);
            label2.setScale(0.75f, 0.75f);
            this.levelsLayer.attach(label2);
        }
        if (this.prefs.getBoolean("world_unlocked3", false) && this.levelButtons[3].frame == 2) {
            this.levelButtons[3].frame = 0;
            registerTouchArea(this.levelButtons[3]);
            Label label3 = new Label(this.levelButtons[3].x, this.levelButtons[3].y - 5.0f, this.container.font, "60", this.scene);
            label3.setScale(0.75f, 0.75f);
            this.levelsLayer.attach(label3);
        }
    }
}
