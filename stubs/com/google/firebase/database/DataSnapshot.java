// Stand-in for Firebase's DataSnapshot: one node of the JSON database file, children in key order.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node == JSONObject.NULL ? null : node;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(path, node instanceof JSONObject ? ((JSONObject) node).opt(path) : null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : children().entrySet()) {
            children.add(new DataSnapshot(child.getKey(), child.getValue()));
        }
        return children;
    }

    /** Strings as String, true/false as Boolean, an object as a Map of its children by key. */
    public Object getValue() {
        return node instanceof JSONObject ? children() : node;
    }

    private Map<String, Object> children() {
        Map<String, Object> children = new TreeMap<>();
        if (node instanceof JSONObject) {
            for (Iterator<String> names = ((JSONObject) node).keys(); names.hasNext(); ) {
                String name = names.next();
                children.put(name, ((JSONObject) node).opt(name));
            }
        }
        return children;
    }
}
