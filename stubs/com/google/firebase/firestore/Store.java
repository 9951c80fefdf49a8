// Stand-in for Cloud Firestore (the game's server): documents live in memory for the process; results and snapshot events come later on the main Looper, never inside the call.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The documents, their listeners, and the conversion of objects to what Firestore stores. */
class Store {
    private final Map<String, LinkedHashMap<String, Map<String, Object>>> mCollections = new HashMap<>();
    private final Map<String, List<EventListener<DocumentSnapshot>>> mListeners = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mNextId;

    LinkedHashMap<String, Map<String, Object>> collection(String name) {
        return mCollections.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /**
     * Ids here count up as doc1, doc2 and so on, where Firestore makes random 20-character ids.
     */
    String newId() { return "doc" + (++mNextId); }

    /** Stores the data (null deletes it) and tells the document's listeners, each later, with the data as written. */
    void write(String collection, String id, Map<String, Object> data) {
        if (data == null) collection(collection).remove(id);
        else collection(collection).put(id, data);
        for (EventListener<DocumentSnapshot> listener : new ArrayList<>(mListeners.getOrDefault(collection + "/" + id, new ArrayList<>())))
            deliver(collection + "/" + id, listener, new DocumentSnapshot(id, copy(data)));
    }

    ListenerRegistration listen(String path, EventListener<DocumentSnapshot> listener, DocumentSnapshot first) {
        mListeners.computeIfAbsent(path, k -> new ArrayList<>()).add(listener);
        deliver(path, listener, first);
        return () -> mListeners.get(path).remove(listener);
    }

    private void deliver(String path, EventListener<DocumentSnapshot> listener, DocumentSnapshot snapshot) {
        mHandler.post(() -> {
            if (mListeners.get(path).contains(listener)) listener.onEvent(snapshot, null);
        });
    }

    /** The answer as it stands now, delivered later. */
    <T> Task<T> later(Callable<T> answer) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        try {
            T result = answer.call();
            mHandler.post(() -> source.setResult(result));
        } catch (Exception e) {
            mHandler.post(() -> source.setException(e));
        }
        return source.getTask();
    }

    static Map<String, Object> copy(Map<String, Object> data) {
        return data == null ? null : toMap(data);
    }

    /** An object's public fields as a map; a null @ServerTimestamp field becomes the time of the write. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(Object object) {
        Map<String, Object> map = new HashMap<>();
        if (object instanceof Map) {
            // Any key is turned into a string here, where Firestore refuses maps whose keys are
            // not strings.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) map.put(entry.getKey().toString(), toStored(entry.getValue()));
            return map;
        }
        try {
            // Only public fields are read, where Firestore's mapper also reads public getters.
            for (Field field : object.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                Object value = field.get(object);
                // The client clock fills the timestamp at once, where Firestore leaves it to the
                // server.
                if (value == null && field.isAnnotationPresent(ServerTimestamp.class)) value = new Date();
                map.put(field.getName(), toStored(value));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    /** Whole numbers as Long, other numbers as Double, lists as lists, objects as maps. */
    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Date) return value;
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) list.add(toStored(element));
            return list;
        }
        return toMap(value);
    }

    /** Fills a class's public fields back from a map. */
    static <T> T toObject(Map<String, Object> map, Class<T> type) {
        try {
            T object = type.getDeclaredConstructor().newInstance();
            // Only public fields are set back, where Firestore's mapper also calls public setters.
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !map.containsKey(field.getName())) continue;
                Object value = fromStored(map.get(field.getName()), field.getGenericType());
                if (value != null || !field.getType().isPrimitive()) field.set(object, value);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object fromStored(Object value, Type type) {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (value == null) return null;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
            if (raw == double.class || raw == Double.class) return n.doubleValue();
            return value;
        }
        if (value instanceof List) {
            Type element = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            ArrayList<Object> list = new ArrayList<>();
            for (Object e : (List<?>) value) list.add(fromStored(e, element));
            return list;
        }
        if (value instanceof Map) {
            if (Map.class.isAssignableFrom(raw) || raw == Object.class) return new HashMap<>((Map<String, Object>) value);
            return toObject((Map<String, Object>) value, raw);
        }
        return value;
    }
}
