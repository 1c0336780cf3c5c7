/*
 * Stresses Myutil's shared threadQueue from two threads at once. Each thread queues 2000 MyThread
 * workers through SendStartMsg, and every worker bumps a counter and then removes itself through
 * SendCloseMsg. The test passes only if the run count equals the 4000 queued and the static queue
 * ends empty.
 */
package com.example.app.logic.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.yunjuju.MyThread;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class MyutilTest {

	/** The UI thread queues work while the workers take themselves off the queue: each runs once. */
	@Test
	public void threadsQueuedWhileOthersFinishEachRunOnce() throws Exception {
		final int count = 2000;
		final AtomicInteger ran = new AtomicInteger();
		Runnable queueing = new Runnable() {
			public void run() {
				for (int i = 0; i < count; i++) {
					new Myutil().SendStartMsg(new MyThread() {
						public void run() {
							ran.incrementAndGet();
							new Myutil().SendCloseMsg(this, null);
						}
					}, null);
				}
			}
		};
		Thread first = new Thread(queueing);
		Thread second = new Thread(queueing);
		first.start();
		second.start();
		first.join();
		second.join();
		// Workers may still be running after both queueing threads have ended, so the count is
		// polled for up to ten seconds.
		long end = System.currentTimeMillis() + 10000;
		while (ran.get() < 2 * count && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertEquals(2 * count, ran.get());
		assertTrue(Myutil.threadQueue.isEmpty());
	}
}
