/*
 * ARouter autowiring service. For each object it loads the generated class named after the
 * object's class plus "$$ARouter$$Autowired", lets it inject fields, and caches it by class name.
 * init must run before autowire, because it creates both collections. A class whose injector fails
 * to load or inject is recorded and skipped from then on.
 */
package app.router;

import android.content.Context;
import android.util.LruCache;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/arouter/service/autowired")
public class AutowiredServiceImpl implements AutowiredService {
    // Cache injector by class name.
    private LruCache<String, ISyringe> syringeCache;
    private List<String> failedClasses;

    @Override
    public void autowire(Object instance) {
        String className = instance.getClass().getName();
        try {
            // Has not bean loaded before.
            if (!failedClasses.contains(className)) {
                // Find injector's cache, create and inject.
                ISyringe syringe = syringeCache.get(className);
                if (null == syringe) {
                    // For an instance of a.B this loads a.B$$ARouter$$Autowired and calls its
                    // no-argument constructor.
                    syringe = (ISyringe) Class.forName(instance.getClass().getName() + "$$ARouter$$Autowired").getConstructor().newInstance();
                }

                // Inject.
                syringe.inject(instance);

                // Save syringe's cache.
                syringeCache.put(className, syringe);
            }
        } catch (Exception ex) {
            // Prevent find syringe every time.
            failedClasses.add(className);
        }
    }

    @Override
    public void init(Context context) {
        // Init caches.
        syringeCache = new LruCache<>(66);
        // Up to 66 injectors are kept; the least recently used are dropped and are created again
        // when next needed.
        failedClasses = new ArrayList<>();
    }
}
