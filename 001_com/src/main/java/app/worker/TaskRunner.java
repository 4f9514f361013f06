package app.worker;

import android.os.Looper;

/**
 * Runs a task synchronously: inline on the main thread, otherwise on a new TaskThread whose result
 * is awaited.
 */
public final class TaskRunner {
    
    private Task task = null;
    
    private TaskThread thread = null;
    
    /*
     * constructors
     */
    public TaskRunner(Task task) {
        this.task = task;
    }
    
    /**
     * Shared by all runners. It goes up for each started thread and down for each successful quit.
     */
    private static int count = 0;
    
    /**
     * 运行Task任务，返回运行结果；主线程上直接执行
     *
     * @param timeout 超时时间，-1表示一直等待
     *
     * @param converted 取得结果后是否退出线程
     *
     * @param args 参数
     *
     * @return 任务的返回结果
     */
    @SuppressWarnings("unchecked")
    public final <T> T runWithTimeout(long timeout, boolean converted,
            Object[] args) {
        if (task == null) {
            return null;
        }
        
        T result = null;
        Object r = null;
        // On the main thread the task runs inline and the timeout is not applied.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // We are on main thread
            r = task.execute(args);
        } else {
            // We are on non-main thread - run task on separate thread.
            
            quitThread();
            count++;
            // start new thread with Looper
            thread = new TaskThread("", task, args);
            thread.start();
            
            // wait for intermediate result
            thread.waitForResult(timeout);
            
            // get the result and quit thread
            r = thread.getResult();
            // Without converted the thread's looper keeps running. A later quitThread still stops
            // it, because the field keeps the last started thread.
            if (converted) {
                quitThread();
            }
        }
        
        // Unchecked cast, so a mismatched T only fails where the caller uses the value.
        result = (T) r;
        return result;
    }
    
    public final <T> T runUntilDone(long timeout, Object[] args) {
        // Waits with no time limit and quits the thread afterwards. The task runs with null args.
        return this.<T> runWithTimeout(-1, true, null);
    }
    
    /**
     * 退出Handler
     *
     * @return 退出是否成功
     */
    public final boolean quitThread() {
        boolean flag = false;
        if (thread != null) {
            thread.clear();
            // quit returns false when the looper is not available, and then count is left as is.
            flag = thread.quit();
            if (flag) {
                --count;
                thread = null;
            }
        }
        return flag;
    }
}
