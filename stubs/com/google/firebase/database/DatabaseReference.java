// Stand-in for Firebase's DatabaseReference: a path into the JSON file that stands for the
// database. A listener gets the node at that path on the main thread, read when it is added,
// unless it is removed before then.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final String file;
    private final String path;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference(String file, String path) {
        this.file = file;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(file, path + "/" + pathString);
    }

    /**
     * Unlike Firebase, which keeps calling a value listener on every later change, this stub reads
     * the file once, on the main thread, and calls the listener at most once; removing the
     * listener before that read skips the call.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                DataSnapshot snapshot;
                try {
                    snapshot = new DataSnapshot(null, new JSONTokener(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8)).nextValue());
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError("Cannot read " + file + ": " + e));
                    return;
                }
                for (String name : path.split("/")) {
                    if (!name.isEmpty()) {
                        snapshot = snapshot.child(name);
                    }
                }
                listener.onDataChange(snapshot);
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public String toString() {
        return new File(file).toURI() + "#" + path;
    }
}
