/*
 * Room database whose only entity is History, at schema version 1, stored in the file
 * "qr_history".
 */
package com.briravik.qrbarcodescannerandcreator.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.briravik.qrbarcodescannerandcreator.model.History;

/**
 * The app's Room database, holding the history table; one instance per process.
 */
@Database(entities = {History.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase sInstance;

    // The method is synchronized so two threads cannot each build an instance. It uses the
    // application context, so the static field never holds an activity that was passed in.
    public static synchronized AppDatabase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = Room.databaseBuilder(context.getApplicationContext(),
                    AppDatabase.class, "qr_history").build();
        }
        return sInstance;
    }

    // Room supplies the implementation of this DAO.
    public abstract HistoryDao historyDao();
}
