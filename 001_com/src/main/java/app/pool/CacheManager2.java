package app.pool;

/**
 * The pool state of a FactoryPools.Poolable: whether the object has been put back in its pool.
 */
public class CacheManager2 {
    private volatile boolean released;

    public void setReleased(boolean released) {
        this.released = released;
    }
}
