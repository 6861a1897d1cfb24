// Stands for Firebase's DatabaseError; the in-memory server never cancels, so none is made here.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
