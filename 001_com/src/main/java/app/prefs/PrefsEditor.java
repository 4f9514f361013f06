/*
 * Buffers preference changes and applies them to a SharedPrefsImpl on commit. The put methods
 * record values in a pending map under the editor's own lock. commit calls prepareCommit, which
 * merges that map into the store's in-memory values under the store lock and packs them into a
 * CommitRequest. It then runs a WriteTask, blocks on the request's latch until the file write
 * reports back, and finally tells listeners which keys changed. The store's pendingWrites counter
 * is raised here and lowered by WriteTask; it decides both map copying and the thread the write
 * runs on.
 */
package app.prefs;

import annotation.PersistField;
import config.Editor;
import config.OnChangeListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PrefsEditor implements Editor {
    /**
     * When set, the next commit empties the store before applying pending entries, then clears the
     * flag.
     */
    private boolean cleared;
    private final Map pending;
    private SharedPrefsImpl store;

    public PrefsEditor(SharedPrefsImpl prefs) {
        this.store = prefs;
        this.pending = new HashMap();
        this.cleared = false;
    }

    private CommitRequest prepareCommit() {
        CommitRequest request = new CommitRequest((byte) 0);
        synchronized (this.store) {
            // A nonzero count means an earlier request still holds the current map as its write
            // snapshot. The map is therefore copied before it is changed here; otherwise that
            // writer could serialize a half-updated map.
            if (this.store.pendingWrites > 0) {
                this.store.values = new HashMap(this.store.values);
            }
            request.map = this.store.values;
            this.store.pendingWrites++;

            // The listener keys are copied into a plain set so that notification can later run
            // outside the lock over a fixed group.
            boolean hasListeners = this.store.listeners.size() > 0;
            if (hasListeners) {
                request.changedKeys = new ArrayList();
                request.listeners = new HashSet(this.store.listeners.keySet());
            }

            synchronized (this) {
                if (this.cleared) {
                    if (!this.store.values.isEmpty()) {
                        request.changed = true;
                        this.store.values.clear();
                    }
                    this.cleared = false;
                }

                for (Map.Entry entry : (Set<Map.Entry>) this.pending.entrySet()) {
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    // A pending value equal to the editor itself marks the key for removal.
                    if (value == this) {
                        // Removing a key that is absent is not a change, so it is skipped.
                        if (!this.store.values.containsKey(key)) {
                            continue;
                        }
                        this.store.values.remove(key);
                    } else {
                        if (this.store.values.containsKey(key)) {
                            Object existing = this.store.values.get(key);
                            // An equal existing value is skipped, so a commit that only repeats
                            // the same values leaves changed false and WriteTask can skip the
                            // file. A null pending value never matches and is always stored as a
                            // change.
                            if (existing != null && existing.equals(value)) {
                                continue;
                            }
                        }
                        this.store.values.put(key, value);
                    }
                    request.changed = true;
                    if (hasListeners) {
                        request.changedKeys.add(key);
                    }
                }

                this.pending.clear();
            }

            return request;
        }
    }

    private void notifyListeners(CommitRequest request) {
        if (request.listeners != null && request.changedKeys != null && request.changedKeys.size() != 0) {
            // Keys are visited from the last recorded to the first, and each listener is called
            // once per key; two keys and three listeners give six calls.
            for (int i = request.changedKeys.size() - 1; i >= 0; i--) {
                String key = (String) request.changedKeys.get(i);
                for (OnChangeListener listener : (Set<OnChangeListener>) request.listeners) {
                    if (listener != null) {
                        listener.onChanged(this.store, key);
                    }
                }
            }
        }
    }

    @Override
    public final Editor putObject(Object modelObj) {
        Field[] fields = modelObj.getClass().getDeclaredFields();
        for (Field field : fields) {
            try {
                if (field.isAnnotationPresent(PersistField.class) && SharedPrefsImpl.isSupportedType(field)) {
                    String fieldName = field.getName();
                    Class fieldType = field.getType();
                    field.setAccessible(true);
                    if (fieldType.equals(String.class)) {
                        this.putString(fieldName, (String) field.get(modelObj));
                    } else if (fieldType.equals(Integer.class) || fieldType.equals(Integer.TYPE)) {
                        Integer value = (Integer) field.get(modelObj);
                        if (value != null) {
                            this.putInt(fieldName, value);
                        }
                    } else if (fieldType.equals(Long.class) || fieldType.equals(Long.TYPE)) {
                        Long value = (Long) field.get(modelObj);
                        if (value != null) {
                            this.putLong(fieldName, value);
                        }
                    } else if (fieldType.equals(Boolean.class) || fieldType.equals(Boolean.TYPE)) {
                        Boolean value = (Boolean) field.get(modelObj);
                        if (value != null) {
                            this.putBoolean(fieldName, value);
                        }
                    } else if (fieldType.equals(Float.class) || fieldType.equals(Float.TYPE)) {
                        Float value = (Float) field.get(modelObj);
                        if (value != null) {
                            this.putFloat(fieldName, value);
                        }
                    } else if (fieldType.equals(Set.class)) {
                        this.putStringSet(fieldName, (Set) field.get(modelObj));
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    @Override
    public final boolean commit() {
        // The in-memory values are already updated when this returns, before anything reaches the
        // disk.
        CommitRequest request = prepareCommit();
        Runnable writeTask = new WriteTask(this.store, request, null);
        boolean shouldRunImmediately = false;
        synchronized (this.store) {
            // A count of one means no other commit is outstanding, so the write runs on this
            // thread. Otherwise it runs on a new thread, and WriteTask's store lock keeps the file
            // writes from overlapping. In both cases the caller then waits.
            if (this.store.pendingWrites == 1) {
                shouldRunImmediately = true;
            }
        }
        if (shouldRunImmediately) {
            writeTask.run();
        } else {
            new Thread(writeTask).start();
        }
        try {
            // On interrupt the method returns false and skips the listeners, though the write may
            // still finish.
            request.latch.await();
        } catch (InterruptedException e) {
            return false;
        }
        notifyListeners(request);
        return request.result;
    }

    public final Editor putFloat(String key, float value) {
        synchronized (this) {
            this.pending.put(key, Float.valueOf(value));
            return this;
        }
    }

    public final Editor putInt(String key, int value) {
        synchronized (this) {
            this.pending.put(key, Integer.valueOf(value));
            return this;
        }
    }

    public final Editor putLong(String key, long value) {
        synchronized (this) {
            this.pending.put(key, Long.valueOf(value));
            return this;
        }
    }

    /**
     * The set is copied so that later changes to the caller's set do not reach the pending map;
     * null stays null.
     */
    public final Editor putStringSet(String key, Set values) {
        synchronized (this) {
            HashSet newSet;
            if (values == null) {
                newSet = null;
            } else {
                newSet = new HashSet(values);
            }
            this.pending.put(key, newSet);
            return this;
        }
    }

    @Override
    public final Editor putBoolean(String key, boolean value) {
        synchronized (this) {
            this.pending.put(key, Boolean.valueOf(value));
            return this;
        }
    }

    @Override
    public final Editor putString(String key, String value) {
        synchronized (this) {
            this.pending.put(key, value);
            return this;
        }
    }
}
