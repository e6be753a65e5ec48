package jc.lib.io.files.finder;

import java.io.File;
import java.util.Arrays;

import jc.lib.container.collection.list.array.JcArrayList;

public class JcFileFinder {

	/** Files only, each folder's entries sorted by name, a subfolder's files in its place. */
	public static JcArrayList<File> findInDir(final File dir, final boolean recursive) {
		final JcArrayList<File> files = new JcArrayList<>();
		final File[] entries = dir.listFiles();
		Arrays.sort(entries);
		for (final File entry: entries) {
			if (entry.isFile()) {
				files.add(entry);
			} else if (recursive && entry.isDirectory()) {
				files.addAll(findInDir(entry, true));
			}
		}
		return files;
	}

}
