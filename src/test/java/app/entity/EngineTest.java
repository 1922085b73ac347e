/*
 * Checks engine rules the screens depend on, without a level. The first test checks that a handler
 * can unregister itself while the engine's update runs through its list. The second checks that a
 * looped modifier ends once with its end values set and then leaves the entity. The third checks
 * that a child scene takes touches before its parent, and that among overlapping areas the one
 * registered last answers.
 */
package app.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.action.Action;
import app.action.IntervalAction;
import app.action.Movement;
import app.assets.Assets;
import app.input.InputEvent;
import app.modifier.ParallelAction;
import app.tween.MoveTween;
import app.view.Viewport;
import input.TouchEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import screen.Screen;

/** The rules the screens rest on: the frame's handler list, modifiers ending, where a touch goes. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    @Test
    public void aOneShotTimerMayUnregisterItselfWhileTheHandlersRun() {
        // An Assets engine over a 1200 by 704 viewport with no screen.
        Assets engine = new Assets(new Viewport(0, 0, 1200, 704));
        int[] fired = new int[2];
        // A one-shot timer of 0.1 s that removes itself from engine.actions inside its own
        // callback, while a second handler counts every frame.
        engine.registerAction(new app.timer.Action(0.1f, false, timer -> {
            fired[0]++;
            engine.actions.remove(timer);
        }));
        engine.registerAction(seconds -> fired[1]++);
        // Five frames of 0.05 s make 0.25 s: the timer fires once, at 0.1 s, and the counter runs
        // five times.
        for (int frame = 0; frame < 5; frame++) {
            engine.onUpdate(0.05f);
        }
        assertEquals(1, fired[0]);
        assertEquals(5, fired[1]);
        // Only the counting handler is left after the timer removed itself.
        assertEquals(1, engine.actions.size());
    }

    @Test
    public void aLoopOfASequenceEndsOnceWithItsEndValuesSet() {
        Container entity = new Container(0, 0, 10, 10);
        List<String> calls = new ArrayList<>();
        // The parallel pair lasts as long as its longer part, the 0.2 s move from 0 to 100, and
        // Movement runs it twice.
        entity.runAction(new Movement(new ParallelAction(new MoveTween(0.2f, 0, 100), new IntervalAction(0.1f)), 2, new Action.ActionListener<Container>() {
            @Override
            public void onStart(Container item) {
                calls.add("start");
            }

            @Override
            public void onEnd(InputEvent modifier, Container item) {
                calls.add("end at " + item.y);
            }
        }));
        // 0.25 s passes the end of the first loop, leaving y at the move's end value of 100.
        entity.update(0.25f);
        assertEquals(100, entity.y, 0);
        entity.update(0.1f);
        assertEquals(25, entity.y, 0.01f);
        // The second loop is under way, so onEnd has not been called yet.
        assertEquals(List.of("start"), calls);
        // A step far longer than the loop finishes it: onEnd runs once, sees the end value y of
        // 100, and the modifier is removed.
        entity.update(5);
        assertEquals(List.of("start", "end at 100.0"), calls);
        assertTrue(entity.modifiers.isEmpty());
    }

    @Test
    public void aTouchGoesToTheChildSceneFirstThenToTheLastRegisteredArea() {
        List<String> touched = new ArrayList<>();
        Screen scene = new Screen();
        Container layer = new Container(100, 100, 0, 0);
        scene.attachChild(layer);
        Area first = new Area("first", touched);
        Area second = new Area("second", touched);
        layer.attachChild(first);
        layer.attachChild(second);
        scene.registerTouchArea(first);
        // first and second overlap; second is registered later, and the touch goes to it.
        scene.registerTouchArea(second);

        // 150,150 falls in the areas and reaches second as 50,50 in its own frame; 50,50 lies
        // outside both and returns false.
        assertTrue(scene.onSceneTouchEvent(new TouchEvent(TouchEvent.DOWN, 150, 150, 0)));
        assertFalse(scene.onSceneTouchEvent(new TouchEvent(TouchEvent.DOWN, 50, 50, 0)));

        Screen child = new Screen();
        Area top = new Area("child", touched);
        child.attachChild(top);
        child.registerTouchArea(top);
        scene.setChildScene(child, false, false);
        // With a child scene set, its area takes the touch at 50,50 first.
        assertTrue(scene.onSceneTouchEvent(new TouchEvent(TouchEvent.DOWN, 50, 50, 0)));
        // The child's area does not cover 150,150, so the touch passes on to the parent's areas
        // and second answers again.
        assertTrue(scene.onSceneTouchEvent(new TouchEvent(TouchEvent.DOWN, 150, 150, 0)));

        // With both flags true this empty child scene stops the touch, so nothing below sees it
        // and false is returned.
        scene.setChildScene(new Screen(), true, true);
        assertFalse(scene.onSceneTouchEvent(new TouchEvent(TouchEvent.DOWN, 150, 150, 0)));
        assertEquals(List.of("second at 50,50", "child at 50,50", "second at 50,50"), touched);
        // setChildScene also sets the child's parentScene.
        assertSame(scene, child.parentScene);
    }

    /** A 100 x 100 area at the origin of its parent's frame that notes where it was touched. */
    private static final class Area extends Container {
        private final String name;
        private final List<String> touched;

        Area(String name, List<String> touched) {
            super(50, 50, 100, 100);
            this.name = name;
            this.touched = touched;
        }

        @Override
        public boolean onTouch(TouchEvent event, float x, float y) {
            // Notes the name and the touch in the area's own coordinates, rounded, and always
            // claims the touch.
            touched.add(name + " at " + Math.round(x) + "," + Math.round(y));
            return true;
        }
    }
}
