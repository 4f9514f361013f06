package util;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Events passed between the ring pages by name (such as "deleteAd"), each a live flag that the
 * pages observe; the first use of a name makes it.
 */
public class LiveEvents {
    public static final Events events = new Events();

    public static class Events {
        private final Map<String, MutableLiveData<Boolean>> byName = new HashMap<>();

        public synchronized MutableLiveData<Boolean> get(String name) {
            MutableLiveData<Boolean> data = byName.get(name);
            if (data == null) {
                data = new MutableLiveData<>();
                byName.put(name, data);
            }
            return data;
        }
    }
}
