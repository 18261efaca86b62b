/*
 * Checks how DialogManager routes input. Queued events reach only the top dialog, one per update.
 * A dialog that closes on touch-up runs its confirm callback while its asset keys are still
 * loaded, and unloads them afterwards. A dialog shown from that callback becomes the head and
 * takes the next event.
 */
package com.bratevia.golorunner.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratevia.game.core.engine.asset.AssetManager;
import com.bratevia.game.input.InputEvent;
import com.bratevia.host.Host;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {
	/** Closes on a touch-up. */
	static class D extends BaseDialog {
		final ArrayList<InputEvent> got = new ArrayList<InputEvent>();

		public void onTouch(InputEvent e) {
			if (e == null) return;
			got.add(e);
			// Setting result on touch-up is what ends the dialog here. The second update delivers
			// the up event, and the confirm callback then runs.
			if (e.touchUp) result = 1;
		}

		public void draw() {
		}
	}

	@Test
	public void headGetsOneEventPerUpdateAndClosesBeforeItsCallback() throws Exception {
		new Host();
		final DialogManager m = DialogManager.getInstance();
		m.clear();
		final AssetManager a = AssetManager.getInstance();
		a.load("gaming", "bg");
		// "gamingx" only shares a prefix with "gaming" and is not in assetKeys. It shows that
		// unloading removes only the dialog's own key.
		a.load("gamingx", "bg");
		D under = new D(), top = new D();
		final D next = new D();
		final boolean[] loadedInCallback = {false};
		top.assetKeys.add("gaming");
		top.setConfirmCallback(() -> {
			loadedInCallback[0] = a.get("gaming_bg") != null;
			next.show();
		});
		under.show();
		top.show();
		InputEvent down = new InputEvent(1, 1, true, false), up = new InputEvent(1, 1, false, true);
		m.postEvent(down);
		m.postEvent(up);
		// Two events are queued, but the first update hands only the down event to top.
		m.update();
		assertEquals(Arrays.asList(down), top.got);
		m.update();
		assertEquals(Arrays.asList(down, up), top.got);
		assertTrue(loadedInCallback[0]);
		assertNull(a.get("gaming_bg"));
		assertNotNull(a.get("gamingx_bg"));
		InputEvent e = new InputEvent(2, 2, true, false);
		m.postEvent(e);
		m.update();
		assertEquals(Arrays.asList(e), next.got);
		// under was shown first and never reaches the head, so it receives no event.
		assertEquals(Collections.emptyList(), under.got);
	}
}
