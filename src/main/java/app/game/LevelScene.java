/*
 * Builds the main menu: a backdrop, a GroupScene of three icons and ten effect bars with
 * randomised actions. Setup then bumps launch counters, fills in missing volume settings and
 * applies them. It also creates the consent dialog, starts music through the ad manager when one
 * exists and installs a new scheduler. Item clicks come back through onItemClicked, which routes
 * by the item's layer.
 */
package app.game;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import app.action.Action;
import app.action.IntervalAction;
import app.modifier.Interpolator;
import app.action.Movement;
import app.modifier.ParallelAction;
import app.action.TintAction;
import app.view.Viewport;
import app.consent.BaseActivity;
import app.consent.CookieConsentDialog;
import app.core.GameState;
import app.core.ScreenManager;
import app.layout.LayoutSource;
import ads.AdManager;
import app.actor.Actor;
import app.sprite.Bar;
import app.ui.GroupScene;
import app.wrap.ActorWrapper;
import com.valleza.GameActivity;
import game.ui.OptionsScreen;

import java.util.ArrayList;
import java.util.Random;

public final class LevelScene extends BaseActivity implements GroupScene.OnItemClickListener {

    public GroupScene groupScene;

    @Override
    public void setup() {
        GameState container = this.container;
        clearScene();
        MenuBackground menuBackground = new MenuBackground(this, container.backgroundRegion, scene);
        addChild(menuBackground);
        Viewport settings = this.settings;
        GroupScene groupScene1 = new GroupScene(settings);
        this.groupScene = groupScene1;
        ActorWrapper actorWrapper = new ActorWrapper(new Actor(0, container.playIcon, scene));
        ActorWrapper actorWrapper1 = new ActorWrapper(new Actor(3, container.exitIcon, scene));
        ActorWrapper actorWrapper2 = new ActorWrapper(new Actor(2, container.soundIcon, scene));
        GroupScene groupScene2 = this.groupScene;
        // Each icon is added three ways: to entities for the layout pass, as a child for drawing
        // and to the touch list.
        groupScene2.entities.add(actorWrapper);
        groupScene2.addChild(actorWrapper);
        groupScene2.registerTouch(actorWrapper);
        GroupScene groupScene3 = this.groupScene;
        groupScene3.entities.add(actorWrapper1);
        groupScene3.addChild(actorWrapper1);
        groupScene3.registerTouch(actorWrapper1);
        GroupScene groupScene4 = this.groupScene;
        groupScene4.entities.add(actorWrapper2);
        groupScene4.addChild(actorWrapper2);
        groupScene4.registerTouch(actorWrapper2);
        GroupScene groupScene5 = this.groupScene;
        LayoutSource layoutSource = (LayoutSource) groupScene5.layout;
        ArrayList<app.actor.Entity> entities = groupScene5.entities;
        // startY is the summed item heights plus one spacing per gap. Three items 100 high with
        // spacing 20 give 300 + 2 * 20 = 340.
        int last = entities.size() - 1;
        float sum = 0.0F;
        for (int i = last; i >= 0; i--) {
            sum = entities.get(i).getHeight() + sum;
        }
        layoutSource.startY = last * layoutSource.spacing + sum;
        int size = entities.size();
        // Each item takes the layout's x and y for its index, but the fixed setPosition calls
        // below replace these for all three icons.
        for (int i = 0; i < size; i++) {
            entities.get(i).setPosition(layoutSource.getItemX(groupScene5, i), layoutSource.getItemY(groupScene5, i));
        }
        this.groupScene.interactive = false;
        actorWrapper.setPosition(600.0F, 130.0F);
        actorWrapper1.setPosition(880.0F, 130.0F);
        actorWrapper2.setPosition(320.0F, 130.0F);
        this.groupScene.itemClickListener = this;
        // Index i of xValues pairs with index i of yValues, one pair per effect bar.
        float[] xValues = {410.0F, 314.0F, 450.0F, 530.0F, 670.0F, 750.0F, 890.0F, 640.0F, 320.0F, 790.0F};
        float[] yValues = {530.0F, 370.0F, 430.0F, 370.0F, 460.0F, 370.0F, 470.0F, 360.0F, 460.0F, 450.0F};
        for (int i8 = 0; i8 < 10; i8++) {
            Bar entity5 = new Bar(xValues[i8], yValues[i8], container.pageMenuEffects, scene);
            entity5.setOrigin(0.0F, 0.0F);
            addChild(entity5);
            Random random = new Random();
            Action[] actions = new Action[3];
            // The delay is 1 or 2 times a factor in [1, 2), so it lies in [1, 4). With nextInt(2)
            // returning 1 and nextFloat 0.5, it is (1 + 1) * 1.5 = 3.
            float delay = (random.nextInt(2) + 1) * (random.nextFloat() + 1.0F);
            actions[0] = new IntervalAction(delay);
            actions[1] = new TintAction(0.6F, 0.0F, 0.35F);
            // Only the second tint carries StartCallback. The interval and both tints go into one
            // ParallelAction.
            actions[2] = new TintAction(0.6F, 0.35F, 0.0F, new StartCallback(this));
            Movement movement = new Movement(new ParallelAction(actions));
            int randomInt3 = random.nextInt(2) + 1;
            // The interpolator's second argument is 1 or 2 plus a fraction, so it lies in [1, 3).
            entity5.addAction(new Movement(new Interpolator(0.06F, randomInt3 + random.nextFloat())));
            entity5.addAction(movement);
        }
        setChildScene(this.groupScene, false, false);
        settings.chaseEntity = null;
        GameState state = GameState.instance;
        SharedPreferences sharedPreferences = state.activity.getSharedPreferences("sound", 0);
        // firstStart counts setups: the stored value, or 0 if absent, plus one.
        sharedPreferences.edit().putInt("firstStart", sharedPreferences.getInt("firstStart", 0) + 1).apply();
        // Any negative value, including the -100 default for a missing key, is replaced: music
        // with 0.2 and effects with 1.0.
        if (sharedPreferences.getFloat("sound_music", -100.0F) < 0.0F) {
            sharedPreferences.edit().putFloat("sound_music", 0.2F).apply();
        }
        if (sharedPreferences.getFloat("sound_effects", -100.0F) < 0.0F) {
            sharedPreferences.edit().putFloat("sound_effects", 1.0F).apply();
        }
        // apply updates the in-memory preferences at once, so these reads see the values just
        // written.
        state.engine.getMusicManager().setMasterVolume(sharedPreferences.getFloat("sound_music", 1.0F));
        state.engine.getSoundManager().setMasterVolume(sharedPreferences.getFloat("sound_effects", 1.0F));
        GameActivity gameActivity = container.activity;
        new CookieConsentDialog(gameActivity);
        AdManager adManager = state.music;
        // Without an ad manager no music is started. With one, start runs only when its player is
        // not already playing.
        if (adManager != null) {
            adManager.show();
            if(!adManager.player.isPlaying()) {
                adManager.start();
            }
        }
        this.activity.getSharedPreferences("facebook", 0);

        state.scheduler = new ScreenSwitchListenerHolder(container, scene);
        SharedPreferences prefs4 = state.activity.getSharedPreferences("play_games", 0);
        // timesPlayedGP is incremented the same way as firstStart, but in the play_games
        // preferences.
        prefs4.edit().putInt("timesPlayedGP", prefs4.getInt("timesPlayedGP", 0) + 1).apply();
    }

    @Override
    public void onUpdate() {
        // System.exit(0) ends the process at once, so nothing after the call runs.
        System.exit(0);
    }

    /** Play (0) opens the level select, sound (2) the options; exit (3) does what the back key does. */
    @Override
    public boolean onItemClicked(GroupScene menu, app.actor.Entity item, float x, float y) {
        // Layers 0, 2 and 3 return true and any other layer returns false.
        switch (item.getLayer()) {
            case 0:
                ScreenManager.instance.showLevelSelect(assets);
                return true;
            case 2:
                setChildScene(new OptionsScreen(scene, this, groupScene), false, false);
                return true;
            case 3:
                onUpdate();
                return true;
            default:
                return false;
        }
    }

    @Override
    public int getLayoutId() {
        return 2;
    }

    @Override
    public void onKeyEvent(int i, KeyEvent keyEvent) {}
}
