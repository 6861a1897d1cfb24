/*
 * Room entity for the "history" table, with one row holding a code's text, type and date-time as
 * plain strings. Room builds rows through the four-argument constructor, the only one not marked
 * @Ignore. Callers adding a new entry use the three-argument constructor instead.
 */
package com.briravik.qrbarcodescannerandcreator.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "history")
public class History {

    /**
     * With autoGenerate, an id of 0 on insert tells Room to assign the next key. The
     * three-argument constructor leaves id at its default of 0 for this reason.
     */
    @PrimaryKey(autoGenerate = true)
    int id;
    public String qrText;
    public String qrType;
    public String qrDateTime;

    @Ignore
    public History(String qrText, String qrType, String qrDateTime) {
        this.qrText = qrText;
        this.qrType = qrType;
        this.qrDateTime = qrDateTime;
    }

    public History(int id, String qrText, String qrType, String qrDateTime) {
        this.id = id;
        this.qrText = qrText;
        this.qrType = qrType;
        this.qrDateTime = qrDateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getqrText() {
        return qrText;
    }

    public void setqrText(String qrText) {
        this.qrText = qrText;
    }

    public String getqrType() {
        return qrType;
    }

    public void setqrType(String qrType) {
        this.qrType = qrType;
    }

    public String getqrDateTime() {
        return qrDateTime;
    }

    public void setqrDateTime(String qrDateTime) {
        this.qrDateTime = qrDateTime;
    }

}
