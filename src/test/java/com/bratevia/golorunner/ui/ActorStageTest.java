/*
 * Checks that ActorStage.hitTest lists the sprites under a point with the topmost first, leaving
 * out hidden sprites and those neither clickable nor touchable.
 */
package com.bratevia.golorunner.ui;

import static org.junit.Assert.assertEquals;

import com.bratevia.game.core.sprite.Sprite;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActorStageTest {
	@Test
	public void hitTestGivesTopmostFirstAndSkipsHiddenAndInert() {
		ActorStage st = new ActorStage();
		Sprite low = sprite(st, 100, 200);
		low.clickable = true;
		Sprite top = sprite(st, 120, 100);
		top.touchable = true;
		Sprite hidden = sprite(st, 100, 50);
		hidden.clickable = true;
		hidden.hidden = true;
		sprite(st, 100, 50); // neither clickable nor touchable
		// At (100, 100), top comes before low because it was added later; hidden and the inert
		// sprite drop out.
		assertEquals(Arrays.asList(top, low), st.hitTest(100, 100));
		// Only low's 200-wide box still covers x = 10.
		assertEquals(Arrays.asList(low), st.hitTest(10, 100));
	}

	/**
	 * Every sprite gets y = 100, so hits differ only by x and size.
	 */
	private static Sprite sprite(ActorStage st, float x, float size) {
		Sprite s = new Sprite();
		s.x = x;
		s.y = 100;
		s.width = s.height = size;
		st.add(s);
		return s;
	}
}
