/*
 * Runs the file hasher's main on a generated folder tree and checks its printed hash and update
 * notice, then calls the update checker directly. Setup points jc.update.url at a temp properties
 * file and sends standard output into one shared buffer that all assertions read.
 */
package jc.io.files.hashes.filehasher;

import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.zip.Adler32;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jc.lib.io.files.smallupdater.JcSmallUpdateChecker;
import jc.lib.lang.thread.JcUThread;

public class JcFileHasherTest {

	/**
	 * Class rule, so the folder exists before loadApp and is removed after the last test.
	 */
	@ClassRule public static final TemporaryFolder sTmp = new TemporaryFolder();
	private static final ByteArrayOutputStream	sOut	= new ByteArrayOutputStream();
	private static File							sDoc;

	@BeforeClass
	public static void loadApp() throws Exception {
		sDoc = sTmp.newFile("version.properties");
		// Newer only when compared part by part as numbers.
		Files.writeString(sDoc.toPath(), "version=0.10.0");
		System.setProperty("jc.update.url", sDoc.toURI().toString());
		System.setOut(new PrintStream(sOut, true));
		// Initialises JcFileHasher; the wait then blocks until "Update" appears or about 20 s
		// pass.
		Class.forName(JcFileHasher.class.getName());
		waitFor("Update");
	}

	private static String waitFor(final String text) throws InterruptedException {
		// At most 400 polls of 50 ms (20 s); returns the buffer even if the text never appears.
		for (int i=0; i<400 && !sOut.toString().contains(text); i++) Thread.sleep(50);
		return sOut.toString();
	}

	private static String checkAgainst(final String version) throws Exception {
		Files.writeString(sDoc.toPath(), version);
		// Offset, so only this check's output is returned.
		final int from = sOut.size();
		JcSmallUpdateChecker.checkForUpdate(false);
		return sOut.toString().substring(from);
	}

	@Test(timeout = 60000)
	public void hashesChosenFolderInFinderOrder() throws Exception {
		final File dir = sTmp.newFolder("tree");
		// JcFileFinder's order, so one Adler32 fed in this order equals a hash of the files taken
		// in that order.
		final String[] names = { "a/x/1", "a/y", "b", "c/2", "d", "e" };
		final Random random = new Random(7);
		final Adler32 expected = new Adler32();
		for (final String name: names) {
			// "d" is empty, "e" spans two chunks.
			final byte[] data = new byte[name.equals("d") ? 0 : name.equals("e") ? 300000 : 50 + name.length()];
			random.nextBytes(data);
			expected.update(data);
			final File file = new File(dir, name);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), data);
		}
		// Started before main so it can approve the first showing JDialog with dir; it polls every
		// 100 ms.
		JcUThread.start(()->{
			while (true) {
				for (final Window window: Window.getWindows()) {
					if (window.isShowing() && window instanceof JDialog) {
						final JFileChooser chooser = (JFileChooser) ((JDialog) window).getContentPane().getComponent(0);
						SwingUtilities.invokeLater(()->{
							chooser.setSelectedFile(dir);
							chooser.approveSelection();
						});
						return;
					}
				}
				JcUThread.sleep(100);
			}
		});
		JcFileHasher.main(new String[0]);
		final String out = waitFor("Final Hash:");
		assertTrue(out, out.contains("Final Hash: " + expected.getValue()));
		assertTrue(out, out.contains("Update available: JC File Hasher 0.10.0 (running 0.2.10)"));
	}

	@Test
	public void reportsUpToDateAndFailure() throws Exception {
		assertTrue(checkAgainst("version=0.2.10").contains("JC File Hasher 0.2.10 is up to date."));
		// With the property cleared the fetch cannot start, so the catch prints the failure.
		System.clearProperty("jc.update.url");
		assertTrue(checkAgainst("version=0.2.11").contains("Update check failed: "));
	}

}
