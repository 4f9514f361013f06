/*
 * Builds androidx Pools.Pool instances that create objects on demand when empty and reset them
 * when they come back. Each public factory wraps a Pools.SynchronizedPool in a ResettingPool. On a
 * miss, ResettingPool calls an ObjectFactory, and it flips a Poolable's released flag on acquire
 * and on release. Before an object goes back to the inner pool, a Resetter restores it. createPool
 * uses a resetter that does nothing, while list pools clear each list on release.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/** 对象池管理工具类。 */
public final class FactoryPools {
    /**
     * One shared resetter with an empty body, handed out for any element type by noOpResetterFor.
     */
    private static final Resetter<Object> noOpResetter =
            new Resetter<Object>() {
                @Override
                public void reset(@NonNull Object object) {
                    // Do nothing.
                }
            };

    @NonNull
    private static <T extends Poolable> Pools.Pool<T> withDefaultResetter(
            @NonNull Pools.Pool<T> pool, @NonNull ObjectFactory<T> factory) {
        return wrap(pool, factory, FactoryPools.<T>noOpResetterFor());
    }

    @NonNull
    private static <T> Pools.Pool<T> wrap(
            @NonNull Pools.Pool<T> pool,
            @NonNull ObjectFactory<T> factory,
            @NonNull Resetter<T> resetter) {
        return new ResettingPool<T>(pool, factory, resetter);
    }

    @NonNull
    private static <T> Resetter<T> noOpResetterFor() {
        // The unchecked cast holds because the shared resetter never reads or changes its
        // argument, so one instance can pose as Resetter<T> for every T.
        return (Resetter<T>) noOpResetter;
    }

    /** 创建一个新的对象池。 */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createPool(
            int size, @NonNull ObjectFactory<T> factory) {
        // size caps how many idle objects are kept; an empty pool falls through to the factory
        // instead of returning null.
        return withDefaultResetter(new Pools.SynchronizedPool<T>(size), factory);
    }

    /** 创建一个大小为20的列表对象池。 */
    @NonNull
    public static <T> Pools.Pool<List<T>> createDefaultListPool() {
        return createListPool(20);
    }

    /** 创建一个指定大小的列表对象池。 */
    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool(int size) {
        // For example, createListPool(20) keeps at most 20 idle lists; releasing a 21st clears it
        // and then drops it, because the inner pool's release returns false when full.
        return wrap(
                new Pools.SynchronizedPool<List<T>>(size),
                new ObjectFactory<List<T>>() {
                    @NonNull
                    @Override
                    public List<T> create() {
                        return new ArrayList<T>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        // clear() empties the list so the next acquire starts from size 0, while
                        // the ArrayList keeps its grown backing array for reuse.
                        object.clear();
                    }
                });
    }

    /** 支持对象状态重置的对象池。 */
    private static final class ResettingPool<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> pool;
        private final Resetter<T> resetter;
        private final ObjectFactory<T> factory;

        ResettingPool(
                @NonNull Pools.Pool<T> pool,
                @NonNull ObjectFactory<T> factory,
                @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // Pools.SynchronizedPool.acquire returns null when no idle object is stored, which is
            // the cue to build a new one.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // The creation line is written only when the "FactoryPools" tag is loggable at
                // VERBOSE, so misses are silent by default.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Marks a Poolable as in use; non-Poolable types such as the pooled lists carry no
            // flag and skip this.
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().setReleased(false /*isReleased*/);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The flag is set and the resetter runs before the inner release, so both happen even
            // when the inner pool is full and returns false. Releasing an instance already held by
            // the inner pool makes androidx's SimplePool throw IllegalStateException.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().setReleased(true /*isReleased*/);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    /** 池化对象必须实现该接口，方便框架管理状态重置。 */
    public interface Poolable {
        /** 框架通过该方法获取池化对象的状态，并通过{@link CacheManager2#setReleased(boolean)}方法标记是否已放回。 */
        @NonNull
        CacheManager2 getPoolState();
    }

    /** 缓存池中没有可用对象时需要构造新实例，可以通过{@link ObjectFactory}工厂模式构建。 */
    public interface ObjectFactory<T> {
        T create();
    }

    /** 在缓存对象放回缓存池之前需要对其状态进行还原操作，可以通过{@link Resetter}重置实例状态。 */
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }
}
