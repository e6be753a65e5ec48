/*
 * Lets the user pick a directory, finds its files through the JcFileFinder library, and streams
 * each file's bytes in chunks of at most 200 KiB through a bounded queue to consumer threads that
 * fold them into an Adler-32 checksum. main sums the file sizes, records the start time, then
 * starts one producer thread, the consumer threads, and a daemon monitor. The producer writes the
 * static counters and the failure flag, which the other threads read. An empty array in the queue
 * tells a consumer to stop.
 */
package jc.io.files.hashes.filehasher;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.Adler32;

import jc.lib.container.collection.list.array.JcArrayList;
import jc.lib.gui.window.dialog.files.JcFileChooser;
import jc.lib.io.files.finder.JcFileFinder;
import jc.lib.io.files.smallupdater.JcSmallUpdateChecker;
import jc.lib.lang.app.JcAppInfo;
import jc.lib.lang.app.JcEAppReleaseState;
import jc.lib.lang.app.JcUApp;
import jc.lib.lang.thread.JcUThread;

@JcAppInfo(aTitle = "JC File Hasher", bVMjr = 0, cVMnr = 2, dVSec = 10, eVState = JcEAppReleaseState.PROOF_OF_CONCEPT, fRelYr = 2024, gRelMth = 2, hRelDy = 8)
public class JcFileHasher {
	
    static {
    	// Runs once when the class loads, before main starts.
    	JcUApp.init();
    	JcSmallUpdateChecker.checkForUpdate(true);
    }
	
	/**
	 * Each consumer keeps its own Adler32, so with one consumer the printed hash covers every
	 * chunk in queue order.
	 */
	public static final int		THREADS				= 1;
	/**
	 * Set just before the threads start; the monitor measures elapsed time from it.
	 */
	private static long			sReaderStartMs;
	private static long			sTotalBytesRead;
	/**
	 * Set by the producer on any exception; the consumer then prints [FAIL] instead of a hash.
	 */
	private static boolean		sProducerFailed;

	static class Block {
		byte[]	data;
		File	file;
	}

	public static void main(String[] args) {

		System.out.println("Selecting dir...");
		File dir = JcFileChooser.getDirectory(JcFileHasher.class);
		System.out.println("Finding files...");
		JcArrayList<File> files = JcFileFinder.findInDir(dir, true);
		System.out.println("Calculating total byte size...");
		final long totalBytes = getTotalBytes(files);

		sReaderStartMs = System.currentTimeMillis();
		System.out.println("GO!");
		// Capacity 2000 means at most about 400 MB of 200 KiB chunks wait at once; put() blocks
		// the producer while the queue is full.
		final LinkedBlockingQueue<byte[]>	messageQueue	= new LinkedBlockingQueue<>(2000);
		JcUThread.start(()->runProducer(messageQueue, files, totalBytes));
		for (int i=0; i<THREADS; i++) {
			JcUThread.start(()->runConsumer(messageQueue));
		}
		// A daemon thread, so it does not keep the JVM alive after the producer and consumer end.
		JcUThread.startDaemonThread("Overwatch", ()->runOverwatch(messageQueue));
	}
	
	private static long getTotalBytes(JcArrayList<File> files) {
		long totalBytes = 0;
		for (File file: files) {
			totalBytes+=file.length();
		}
		return totalBytes;
	}

	private static void runProducer(final LinkedBlockingQueue<byte[]> messageQueue, final JcArrayList<File> files, final long totalBytes) {
		final int totalFiles = files.getItemCount();
		sTotalBytesRead = 0;
		try {
			int curFileNum = 0;
			for (File file: files) {
				curFileNum++;
				// Integer percentage, e.g. 150 of 600 bytes gives 25; the guard avoids dividing by
				// zero when every file is empty.
				System.out.println("File " + curFileNum + " of " + totalFiles + ", " + sTotalBytesRead + " of " + totalBytes + " (" + (totalBytes > 0 ? 100 * sTotalBytesRead / totalBytes : 0) + "%)");
				if (file.length() < 1) continue;
				// Read file data into buffer
				try (FileInputStream fis = new FileInputStream(file)) {
					int bytesRead = 0;
					long bytesDone = 0;
					while (true) {
						// Sizes chunks from the length, e.g. a 500 KiB file yields 200, 200 and
						// 100 KiB; bytes beyond the length read here are never hashed.
						final int maxSize = (int)Math.min(200*1024, file.length() - bytesDone);
						if (maxSize < 1) {
							break;
						}
						final byte[] chunkData = new byte[maxSize];
						bytesRead = fis.read(chunkData);
						if (bytesRead == -1) break; // EOF reached

						// A short read is trimmed so the consumer hashes only bytes actually read.
						messageQueue.put(bytesRead < maxSize ? Arrays.copyOf(chunkData, bytesRead) : chunkData);
						bytesDone += bytesRead;
						sTotalBytesRead += bytesRead;
					}
				}
			}

		} catch (Exception e) {
			sProducerFailed = true;
			e.printStackTrace();
		} finally {
			System.out.println("Sending END signal.");
			// Each consumer stops at the first empty array, so one END signal is needed per
			// consumer. put() waits while the queue is full, so no END signal is lost.
			try {
				for (int i=0; i<2; i++) {
					messageQueue.put(new byte[0]);
				}
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			System.out.println("PRODUCER ended.\n\t" + totalFiles + " file copied.\n\t" + sTotalBytesRead + " bytes read.");
		}
	}

	private static void runConsumer(final LinkedBlockingQueue<byte[]> messageQueue) {
		int	packetCounter		= 0;
		String outString = "[FAIL]";
		try {
			final Adler32 adler = new Adler32();
			while(true) {
				// Blocks until the producer supplies a chunk or an end signal.
				final byte[] packet = messageQueue.take();
				if (packet.length<1) break; // empty packet is the END signal
				
				adler.update(packet);
				packetCounter++;
			}
			// The flag is checked only after the end signal, when the producer has finished.
			if (!sProducerFailed) outString = String.valueOf(adler.getValue());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.out.println("CONSUMER ended.\n\t" + packetCounter + " packets hashed.\n\tFinal Hash: " + outString);
		}
	}


	private static void runOverwatch(final LinkedBlockingQueue<byte[]> messageQueue) {
		try {
			while(true) {
				JcUThread.sleep(300);
				final long nowMs = System.currentTimeMillis();
				final long diffMs = nowMs - sReaderStartMs;
				// Bytes become whole MiB first, so under 1 MiB shows 0; e.g. 50 MiB after 2000 ms
				// gives 25 MB/s.
				final long speedMbPS = (sTotalBytesRead/1024/1024) * 1000 / diffMs;
				System.out.println("Message Queue size: " + messageQueue.size() + "\tSpeed: " + speedMbPS + " MB/s");
			}
		} finally {
			System.out.println("OVERWATCH ended.");
		}
	}

}
