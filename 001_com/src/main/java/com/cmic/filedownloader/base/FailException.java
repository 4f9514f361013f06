/*
 * Abstract FailReason subtype whose two constructors only forward their arguments to the matching
 * superclass constructors.
 */
package com.cmic.filedownloader.base;

public abstract class FailException extends FailReason
{
    public FailException(String message, String reasonType)
    {
        super(message, reasonType);
    }

    public FailException(Throwable throwable)
    {
        super(throwable);
    }
}
