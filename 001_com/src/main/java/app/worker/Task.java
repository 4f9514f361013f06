package app.worker;

/**
 * Unit of work that TaskRunner runs, either inline or on a TaskThread.
 */
public interface Task {
    
    /**
     * 执行任务
     *
     * @param args 参数
     *
     * @return 执行结果
     */
    public abstract Object execute(Object[] args);
}
