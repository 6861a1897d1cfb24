// Stands for a Firebase Realtime Database location. The server is the static ROOT tree: values are
// stored as their Gson JSON tree; setValue(null) deletes, so setValue(null) on the root empties it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    static final Gson GSON = new Gson();
    private static JsonObject root = new JsonObject();
    private static long pushCount;
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path.isEmpty() ? name : path + "/" + name);
    }

    /** A new child with a unique key; keys sort in the order they were made. */
    public DatabaseReference push() {
        return child(String.format("-%019d", ++pushCount));
    }

    /**
     * The task returned here is already complete, unlike the real client, which completes it only
     * after the server answers.
     */
    public Task<Void> setValue(Object value) {
        JsonElement json = value == null ? null : GSON.toJsonTree(value);
        if (path.isEmpty()) {
            root = json instanceof JsonObject ? (JsonObject) json : new JsonObject();
            return Tasks.forResult(null);
        }
        String[] names = path.split("/");
        JsonObject parent = root;
        for (int i = 0; i < names.length - 1; i++) {
            JsonElement next = parent.get(names[i]);
            if (!(next instanceof JsonObject)) {
                next = new JsonObject();
                parent.add(names[i], next);
            }
            parent = (JsonObject) next;
        }
        if (json == null) {
            parent.remove(names[names.length - 1]);
        } else {
            parent.add(names[names.length - 1], json);
        }
        return Tasks.forResult(null);
    }

    /** Answers later on the main thread with a copy of the data here, like the real client. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(read())));
    }

    private JsonElement read() {
        JsonElement node = root;
        if (!path.isEmpty()) {
            for (String name : path.split("/")) {
                node = node instanceof JsonObject ? ((JsonObject) node).get(name) : null;
            }
        }
        return node == null ? null : node.deepCopy();
    }
}
