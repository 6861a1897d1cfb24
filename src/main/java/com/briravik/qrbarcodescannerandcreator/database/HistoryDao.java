package com.briravik.qrbarcodescannerandcreator.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.briravik.qrbarcodescannerandcreator.model.History;

import java.util.List;

/**
 * Reads and writes history rows; Room refuses to run either on the main thread.
 */
@Dao
public interface HistoryDao {
    // Newest first: ids grow with every insert.
    @Query("SELECT * FROM history ORDER BY id DESC")
    List<History> loadAllHistory();

    /**
     * The default conflict strategy is ABORT, so inserting a row whose id already exists throws.
     */
    @Insert
    void insertHistory(History history);
}
