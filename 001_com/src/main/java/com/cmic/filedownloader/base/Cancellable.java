/*
 * Contract for a task that can be cancelled and asked whether it was.
 */
package com.cmic.filedownloader.base;

public interface Cancellable {

    boolean isCancelled();


    void cancel();
}
