package com.briravik.qrbarcodescannerandcreator.database;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared background executor for database work, so reads and writes run one at a time in order.
 */
public class AppExecutors {
    private static AppExecutors sInstance;
    /**
     * One thread runs tasks in submit order, so an insert finishes before a later load starts.
     */
    private final Executor diskIO = Executors.newSingleThreadExecutor();

    /**
     * synchronized, so two first callers cannot create two executors.
     */
    public static synchronized AppExecutors getInstance() {
        if (sInstance == null) {
            sInstance = new AppExecutors();
        }
        return sInstance;
    }

    public Executor diskIO() {
        return diskIO;
    }
}
