/*
 * Looks up the launcher class and method by name on every call and invokes it as a static method.
 */
package com.bratevia.golorunner.gamescenes;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.Arrays;

public final class ReflectionUtils {
	public static Class<?> forName(String name) throws ClassNotFoundException {
		return Class.forName(name);
	}

	/** A static method of the launcher's GameApplication, on Android only (elsewhere logged). */
	public static void launcher(String method, Object... args) {
		if (Gdx.app.getType() != Application.ApplicationType.Android) {
			Gdx.app.log("runner", method + " " + Arrays.toString(args));
			return;
		}
		try {
			Class<?>[] types = new Class<?>[args.length];
			// An Integer maps to int, so sendMsg(productId, 10) resolves as (String, int); other
			// arguments give their exact runtime class.
			for (int i = 0; i < args.length; i++) types[i] = args[i] instanceof Integer ? int.class : args[i].getClass();
			forName("com.bratevia.launcher.GameApplication").getMethod(method, types).invoke(null, args);
		} catch (Exception e) {
			// Failures are printed and swallowed.
			e.printStackTrace();
		}
	}
}
