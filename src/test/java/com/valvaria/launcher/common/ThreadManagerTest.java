/*
 * Checks that ThreadManager.stop ends a thread it created even when the thread's body loops
 * forever and never returns.
 */
package com.valvaria.launcher.common;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

public class ThreadManagerTest {

    @Test
    public void stopEndsAnAddedRunningThread() throws Exception {
        ThreadManager manager = new ThreadManager();
        Thread thread = manager.add(() -> {
            while (true) {
                Thread.onSpinWait();
            }
        });
        thread.start();
        manager.stop();
        // Bounded wait, so a thread that survives stop fails the test instead of hanging it.
        thread.join(5000);
        assertFalse(thread.isAlive());
    }
}
