/*
 * A unit of work that ThreadPool.execute runs; action() may throw any Throwable, which the pool
 * catches and logs.
 */
package saf.framework.bae.appmanager.thread;

public interface IThreadHandler {
	public void action() throws Throwable;
}
