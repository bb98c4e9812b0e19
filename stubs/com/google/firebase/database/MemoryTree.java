// Stand-in for Firebase Realtime Database (internal): the static in-memory tree and its child listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The tree is copy-on-write: a node is a leaf (String, Long, Double, Boolean) or an unmodifiable
 * sorted map of child key to node, and a write builds new maps along its path. So the old root
 * still describes the state before a write, and snapshots handed to listeners never change.
 */
final class MemoryTree {
    private static final Object LOCK = new Object();
    private static Map<String, Object> root = emptyMap();
    private static final List<Registration> registrations = new ArrayList<>();

    private MemoryTree() {
    }

    private static final class Registration {
        final List<String> path;
        final ChildEventListener listener;
        volatile boolean removed;

        Registration(List<String> path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        if (path != null) {
            for (String s : path.split("/")) {
                if (!s.isEmpty()) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    static void set(List<String> path, Object value) {
        Object normalized = normalize(value);
        List<Runnable> events = new ArrayList<>();
        synchronized (LOCK) {
            Map<String, Object> oldRoot = root;
            Object newRootNode = with(oldRoot, path, 0, normalized);
            // A non-map value set at the root leaves the root empty in this stub, whereas Firebase
            // stores a plain value at the root.
            root = newRootNode instanceof Map ? castMap(newRootNode) : emptyMap();
            for (Registration r : registrations) {
                if (related(r.path, path)) {
                    diff(r, children(oldRoot, r.path), children(root, r.path), events);
                }
            }
        }
        dispatch(events);
    }

    static void addListener(List<String> path, ChildEventListener listener) {
        List<Runnable> events = new ArrayList<>();
        synchronized (LOCK) {
            Registration r = new Registration(new ArrayList<>(path), listener);
            registrations.add(r);
            diff(r, MemoryTree.<String, Object>emptyMap(), children(root, path), events);
        }
        dispatch(events);
    }

    static void removeListener(List<String> path, ChildEventListener listener) {
        synchronized (LOCK) {
            for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
                Registration r = it.next();
                if (r.listener == listener && r.path.equals(path)) {
                    r.removed = true;
                    it.remove();
                }
            }
        }
    }

    /** Collects the events that turn the children {@code before} into {@code after}. */
    private static void diff(final Registration r, Map<String, Object> before,
                             Map<String, Object> after, List<Runnable> events) {
        final ChildEventListener l = r.listener;
        for (Map.Entry<String, Object> e : before.entrySet()) {
            if (!after.containsKey(e.getKey())) {
                final DataSnapshot s = new DataSnapshot(e.getKey(), e.getValue());
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        if (!r.removed) l.onChildRemoved(s);
                    }
                });
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> e : after.entrySet()) {
            final String prev = previous;
            final DataSnapshot s = new DataSnapshot(e.getKey(), e.getValue());
            if (!before.containsKey(e.getKey())) {
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        if (!r.removed) l.onChildAdded(s, prev);
                    }
                });
            } else if (!before.get(e.getKey()).equals(e.getValue())) {
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        if (!r.removed) l.onChildChanged(s, prev);
                    }
                });
            }
            previous = e.getKey();
        }
    }

    private static void dispatch(final List<Runnable> events) {
        if (events.isEmpty()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Runnable r : events) {
                    r.run();
                }
            }
        });
    }

    /** Runs the task on the main thread, after what is already posted there. */
    static void post(Runnable task) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            task.run();
        } else {
            new Handler(main).post(task);
        }
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    private static Map<String, Object> children(Map<String, Object> from, List<String> path) {
        Object node = from;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return emptyMap();
            }
            node = castMap(node).get(key);
        }
        return node instanceof Map ? castMap(node) : MemoryTree.<String, Object>emptyMap();
    }

    /** Returns a copy of {@code node} with the value at path[index..] replaced; null means absent. */
    private static Object with(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<String, Object>();
        if (node instanceof Map) {
            copy.putAll(castMap(node));
        }
        String key = path.get(index);
        Object child = with(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : Collections.unmodifiableMap(copy);
    }

    /** Turns a value given to setValue (a leaf, a map or a bean) into a tree node, or null for "nothing". */
    private static Object normalize(Object value) {
        // Any Number is kept as given, so an Integer stays an Integer, and an Integer 1 and a Long
        // 1 count as different in diff. Firebase reads whole numbers back as Long and other
        // numbers as Double.
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                put(map, String.valueOf(e.getKey()), e.getValue());
            }
        } else {
            // An ArrayList has no public no-argument getter besides getClass, so here it becomes
            // nothing. Firebase instead stores a list as children keyed 0, 1 and so on.
            beanToMap(value, map);
        }
        return map.isEmpty() ? null : Collections.unmodifiableMap(map);
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        Object v = normalize(value);
        // Keys are not checked in this stub. Firebase rejects keys that contain . # $ [ or ] when
        // writing.
        if (v != null && !key.isEmpty()) {
            map.put(key, v);
        }
    }

    /** Public no-argument getters, by property name (getServer_rul gives server_rul). */
    private static void beanToMap(Object bean, Map<String, Object> out) {
        // This stub reads only get-prefixed methods. It skips public fields and is-prefixed
        // boolean getters, which Firebase's bean mapping does serialize.
        for (Method m : bean.getClass().getMethods()) {
            String name = m.getName();
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                    || m.getDeclaringClass() == Object.class || !name.startsWith("get") || name.length() == 3) {
                continue;
            }
            String property = Character.toLowerCase(name.charAt(3)) + name.substring(4);
            try {
                put(out, property, m.invoke(bean));
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot read " + name + " of " + bean.getClass().getName(), e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    private static <K, V> Map<K, V> emptyMap() {
        return Collections.emptyMap();
    }
}
