package app.worker;

import android.os.HandlerThread;

/**
 * HandlerThread that runs its task once, as soon as its looper is ready, and keeps the return
 * value for polling.
 */
public final class TaskThread extends HandlerThread {
    
    private volatile Object result = null;
    
    private Object[] args = null;
    
    private Task task = null;
    
    public TaskThread(String name, Task task, Object[] args) {
        super(name);
        this.task = task;
        this.args = args;
    }
    
    /**
     * Drops the task and args references, but the stored result is kept.
     */
    public final void clear() {
        this.task = null;
        this.args = null;
    }
    
    /**
     * 等待获得运行结果
     *
     * @param timeout 超时时间
     */
    public final void waitForResult(long timeout) {
        // just wait indefinitely for the result
        if (timeout == -1) {
            // Null counts as not finished, so only a non-null task result ends this wait. Polls
            // every 20 ms.
            while (this.result == null) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Ignoring InterruptedException as this shall allow waiting for
                    // result again.
                }
            }
            return;
        }
        
        long start = System.currentTimeMillis();
        // Gives up after timeout ms even with no result, and getResult then returns null. For
        // example, a timeout of 100 allows about five 20 ms polls.
        while (System.currentTimeMillis() - start <= timeout) {
            
            if (this.result != null) {
                // result was set, time to return
                break;
            } else {
                // continue waiting for the result
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                }
            }
        }
    }
    
    /**
     * 获得运行结果
     *
     * @return 任务执行结果
     */
    public final Object getResult() {
        return result;
    }
    
    /*
     * (non-Javadoc)
     *
     * @see android.os.HandlerThread#onLooperPrepared()
     */
    @Override
    protected final void onLooperPrepared() {
        // run the task
        result = task.execute(args);
    }
    
}
