/*
 * Shows a blocking folder picker with no parent window, titled from the app class's simple name.
 */
package jc.lib.gui.window.dialog.files;

import java.io.File;

import javax.swing.JFileChooser;

public class JcFileChooser {

	/** Returns the chosen folder, or null when cancelled. */
	public static File getDirectory(final Class<?> app) {
		final JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(app.getSimpleName() + ": select a folder");
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Any other dialog result, such as an error, also yields null.
		return chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

}
