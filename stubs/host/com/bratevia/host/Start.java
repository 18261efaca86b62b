// The start command: runs the app under Robolectric with the host stand-in and plays a taps file
// (one "x y" tap a line in 960x640 design coordinates, y up, "frames N" or "back"), printing the app's log.
package com.bratevia.host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		System.setProperty("taps", args.length > 0 ? args[0] : "");
		Result r = new JUnitCore().run(Start.class);
		r.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Host host = new Host();
		String taps = System.getProperty("taps");
		if (taps == null || taps.isEmpty()) return;
		for (String line : Files.readAllLines(Paths.get(taps))) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) continue;
			System.out.println("> " + line.trim());
			if (w[0].equals("frames")) host.frames(Integer.parseInt(w[1]));
			else if (w[0].equals("back")) host.back();
			else host.tap(Float.parseFloat(w[0]), Float.parseFloat(w[1]));
		}
	}
}
