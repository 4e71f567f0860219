// Stand-in for the Firebase Realtime Database client, which no registry serves here: the database
// is a JSON file on this machine, named by the system property "firebase.database.file".
package com.google.firebase.database;

public class FirebaseDatabase {
    static final String DEFAULT_FILE = "stubs/com/google/firebase/database/data.json";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(System.getProperty("firebase.database.file", DEFAULT_FILE), "");
    }
}
