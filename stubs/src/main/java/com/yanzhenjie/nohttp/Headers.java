// Stand-in for NoHttp (not served by a registry): a small working HTTP client written for this app;
// only what the app calls.
package com.yanzhenjie.nohttp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * HTTP headers: several values per name, names compared without case.
 */
public class Headers {

    private final Map<String, List<String>> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public synchronized void add(String name, String value) {
        if (name == null) {
            return;
        }
        List<String> list = values.get(name);
        if (list == null) {
            list = new ArrayList<>();
            values.put(name, list);
        }
        list.add(value == null ? "" : value);
    }

    public synchronized void set(String name, String value) {
        values.remove(name);
        add(name, value);
    }

    public synchronized void remove(String name) {
        values.remove(name);
    }

    /**
     * The index-th value of name, or null when there is none.
     */
    public synchronized String getValue(String name, int index) {
        List<String> list = values.get(name);
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public synchronized List<String> getValues(String name) {
        List<String> list = values.get(name);
        return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
    }

    public synchronized Set<String> names() {
        return new java.util.LinkedHashSet<>(values.keySet());
    }

    public synchronized boolean containsKey(String name) {
        return values.containsKey(name);
    }

    public String getContentType() {
        return getValue("Content-Type", 0);
    }

    public synchronized void addAll(Headers other) {
        for (String name : other.names()) {
            for (String value : other.getValues(name)) {
                add(name, value);
            }
        }
    }

    @Override
    public synchronized String toString() {
        return values.toString();
    }
}
