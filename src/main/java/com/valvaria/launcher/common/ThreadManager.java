/*
 * Keeps one process-wide list of threads so they can be stopped together.
 */
package com.valvaria.launcher.common;

import java.util.ArrayList;

public class ThreadManager {
    private static final ThreadManager manager = new ThreadManager();
    
    public static ThreadManager getManager(){
        return manager;
    }
    
    private final ArrayList<Thread> threads;
    
    public ThreadManager(){
        threads = new ArrayList<>();
    }
    
    /**
     * The returned thread is registered but not started; the caller must start it.
     */
    public Thread add(Runnable runnable){
        Thread thread = new Thread(runnable);
        threads.add(thread);
        return thread;
    }
    
    public void add(Thread thread){
        threads.add(thread);
    }
    
    /**
     * Applies to every registered thread, started or not. Threads are never removed from the list,
     * so later calls reach them again.
     */
    public void stop(){
        threads.stream().forEach((thread) -> {
            thread.stop();
        });
    }
}
