package com.calvibex.travelstrategy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in (stubs/server) for the app and waits for the app's threads. */
public final class Backend {
	private static Process process;

	/** Starts stubs/server on port 8080 unless something already answers there. */
	public static synchronized void ensureRunning() throws Exception {
		if (answers()) {
			return;
		}
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/server/BackendServer.java", "8080").redirectErrorStream(true)
				.redirectOutput(new File("target/backend.log")).start();
		final Process started = process;
		Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
		long end = System.currentTimeMillis() + 60000;
		while (!answers()) {
			if (System.currentTimeMillis() > end) {
				throw new IllegalStateException("backend stand-in did not start, see target/backend.log");
			}
			Thread.sleep(100);
		}
	}

	/** Stops the backend that ensureRunning started. */
	public static synchronized void stop() throws Exception {
		if (process == null) {
			throw new IllegalStateException("the backend on port 8080 was not started by the tests");
		}
		process.destroy();
		process.waitFor();
		process = null;
	}

	static boolean answers() {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("localhost", 8080), 500);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Runs the main looper, its clock going on 100 ms a turn (the lists wait 2 s before a reload),
	 * until the condition holds: the app's worker threads post back to it.
	 */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}
}
