// Stand-in for the Android host's GL thread and GL driver: starts the launcher activity under
// Robolectric, hands libGDX a GL that draws nothing, and plays frames and touches.
package com.bratevia.host;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.bratevia.golorunner.gamescenes.GamingControl;
import com.bratevia.launcher.GoloRunnerStart;
import com.umeng.analytics.game.UMGameAgent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

public class Host {
	public static final int W = 960, H = 640;
	public final ActivityController<GoloRunnerStart> controller;
	public final GoloRunnerStart activity;
	public final AndroidGraphics graphics;
	public final GL20 gl;
	private Object scene;
	private long frame;
	private int dialogs;

	/** Starts the app as Android would (MyApplication, then GoloRunnerStart created and resumed) and creates the game. */
	public Host() {
		ShadowLog.stream = System.out;
		dalvik.system.CloseGuard.setEnabled(false); // libGDX leaves the font's asset fd open: no leak warnings
		// an hour long: Robolectric reschedules a looping track twice at each end, so short tracks flood the looper
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		GamingControl.messageQueue.clear(); // as in a new process: nothing left from an earlier test in this JVM
		UMGameAgent.records.clear();
		controller = Robolectric.buildActivity(GoloRunnerStart.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		gl = (GL20) Proxy.newProxyInstance(Host.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
				(p, m, args) -> {
					if (m.getName().endsWith("iv") && args != null)
						for (Object a : args)
							if (a instanceof IntBuffer) ((IntBuffer) a).put(((IntBuffer) a).position(), 1);
					Class<?> r = m.getReturnType();
					return r == int.class ? 1 : r == boolean.class ? true : r == float.class ? 0f : r == String.class ? "" : null;
				});
		graphics.setGL20(gl);
		Gdx.gl = Gdx.gl20 = gl;
		graphics.onSurfaceChanged((GL10) gl, W, H);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The game's ApplicationListener. */
	public GamingControl control() {
		return (GamingControl) activity.getApplicationListener();
	}

	/** Runs n frames of 1/60 s each (Android's clock moves on, and its main thread runs what was posted to it). */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			graphics.onDrawFrame((GL10) gl);
			frame++;
			shadowOf(Looper.getMainLooper()).idleFor(frame * 1000 / 60 - (frame - 1) * 1000 / 60, TimeUnit.MILLISECONDS);
			Object now = scene();
			if (now != scene) System.out.println("[host] scene " + (now == null ? null : now.getClass().getSimpleName()));
			scene = now;
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			for (; dialogs < shown.size(); dialogs++) {
				ShadowAlertDialog d = shadowOf((AlertDialog) shown.get(dialogs));
				System.out.println("[host] dialog " + d.getTitle() + ": " + d.getMessage());
			}
		}
	}

	/** GamingControl's current scene. */
	public Object scene() {
		try {
			Field f = GamingControl.class.getDeclaredField("currentScene");
			f.setAccessible(true);
			return f.get(control());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs frames until the current scene is of the given type (at most max frames); returns it. */
	public <T> T until(Class<T> type, int max) {
		for (int i = 0; i < max && !type.isInstance(scene()); i++) frames(1);
		if (!type.isInstance(scene())) throw new AssertionError("no " + type.getSimpleName() + " after " + max + " frames: " + scene());
		return type.cast(scene());
	}

	/** A tap at (x, y) in the game's 960x640 design coordinates, y up: down, a frame, up, a frame. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** The back key, pressed and released on the game's view as Android delivers it, then a frame. */
	public void back() {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, H - y, 0);
		graphics.getView().dispatchTouchEvent(e);
		e.recycle();
	}
}
