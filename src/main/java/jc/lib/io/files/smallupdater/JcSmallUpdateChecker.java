/*
 * Compares the running app's version with the "version" key of a properties document fetched from
 * the URL in system property jc.update.url, and prints the outcome to standard output. JcUApp.init
 * must run first; otherwise the app info is null and the check prints a failure.
 */
package jc.lib.io.files.smallupdater;

import java.io.InputStream;
import java.lang.module.ModuleDescriptor.Version;
import java.net.URL;
import java.util.Objects;
import java.util.Properties;

import jc.lib.lang.app.JcAppInfo;
import jc.lib.lang.app.JcUApp;
import jc.lib.lang.thread.JcUThread;

public class JcSmallUpdateChecker {

	public static void checkForUpdate(final boolean inBackground) {
		if (inBackground) {
			// Daemon, so a slow fetch never keeps the JVM alive.
			JcUThread.startDaemonThread("Update Checker", ()->checkForUpdate(false));
			return;
		}
		try {
			final JcAppInfo app = JcUApp.getAppInfo();
			final String running = app.bVMjr() + "." + app.cVMnr() + "." + app.dVSec();
			final Properties doc = new Properties();
			try (InputStream in = new URL(Objects.requireNonNull(System.getProperty("jc.update.url"), "jc.update.url not set")).openStream()) {
				doc.load(in);
			}
			final String newest = Objects.requireNonNull(doc.getProperty("version"), "no version");
			// Parts compare as numbers, so 0.10.0 beats 0.2.10.
			if (Version.parse(newest).compareTo(Version.parse(running)) > 0) {
				System.out.println("Update available: " + app.aTitle() + " " + newest + " (running " + running + ")");
			} else {
				System.out.println(app.aTitle() + " " + running + " is up to date.");
			}
		} catch (final Exception e) {
			System.out.println("Update check failed: " + e);
		}
	}

}
