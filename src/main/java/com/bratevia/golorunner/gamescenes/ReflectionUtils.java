package com.bratevia.golorunner.gamescenes;

public final class ReflectionUtils {
	public static Class<?> forName(String name) throws ClassNotFoundException {
		return Class.forName(name);
	}
}
