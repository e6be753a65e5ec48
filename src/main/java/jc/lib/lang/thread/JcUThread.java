/*
 * Thread helpers: plain and named daemon starts, and a sleep that rethrows interruption unchecked.
 */
package jc.lib.lang.thread;

public class JcUThread {

	public static void start(final Runnable runnable) {
		new Thread(runnable).start();
	}

	public static void startDaemonThread(final String name, final Runnable runnable) {
		final Thread thread = new Thread(runnable, name);
		thread.setDaemon(true);
		thread.start();
	}

	public static void sleep(final long ms) {
		try {
			Thread.sleep(ms);
		} catch (final InterruptedException e) {
			// Unchecked, so callers such as lambdas need no throws clause.
			throw new IllegalStateException(e);
		}
	}

}
