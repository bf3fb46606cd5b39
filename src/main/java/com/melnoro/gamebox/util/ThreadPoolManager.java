/*
 * Shares one cached pool: each task takes an idle thread or gets a new one, so tasks start at
 * once, run in parallel and finish in no set order.
 */
package com.melnoro.gamebox.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs blocking work (payment calls) off the main thread.
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}
