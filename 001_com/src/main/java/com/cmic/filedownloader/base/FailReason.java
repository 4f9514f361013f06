/*
 * Base exception for download failures that classifies itself with a type string. When it is built
 * without a known type, the constructors walk the cause chain and look past nested FailReason
 * wrappers to their root cause. The type is set once a recognised throwable is met, and the walk
 * stops as soon as a type is known. Subclasses can hook each nested FailReason through
 * onReasonAdded and read the result with getType.
 */
package com.cmic.filedownloader.base;

import android.text.TextUtils;

public abstract class FailReason extends Exception {

    public static final String TYPE_UNKNOWN = FailReason.class.getName() + "_TYPE_UNKNOWN";

    public static final String TYPE_NULL_POINTER = FailReason.class.getName() + "_TYPE_NULL_POINTER";

    private String type = TYPE_UNKNOWN;

    /**
     * A null, empty or TYPE_UNKNOWN type triggers classification of this exception itself. With no
     * cause, that only calls onReasonAdded(this), and the call runs before the subclass
     * constructor body and field initialisers, so subclass fields are still unset.
     */
    public FailReason(String message, String type) {
        super(message);
        this.type = type;
        if (!hasKnownType()) {
            collectReasons(this);
        }
    }

    /**
     * The type starts as TYPE_UNKNOWN. A RuntimeException wrapping a NullPointerException yields
     * TYPE_NULL_POINTER on the second step of the walk.
     */
    public FailReason(Throwable throwable) {
        super(throwable);
        collectReasons(throwable);
    }

    protected final boolean hasKnownType() {
        return !TYPE_UNKNOWN.equals(type) && !TextUtils.isEmpty(type);
    }

    private void collectReasons(Throwable throwable) {
        if (throwable == null) {
            return;
        }

        extractReason(throwable);

        // Guards against a throwable that names itself as its cause, which would otherwise recurse
        // forever.
        if (throwable == throwable.getCause()) {
            return;
        }

        if (!hasKnownType()) {
            collectReasons(throwable.getCause());
        }
    }

    protected void extractReason(Throwable throwable) {
        if (!hasKnownType()) {
            if (throwable != null) {
                if (throwable instanceof FailReason) {
                    FailReason failReason = (FailReason) throwable;
                    setTypeFromThrowable(failReason.getRootCause());
                    if (!hasKnownType()) {
                        collectFromReason(failReason);
                    }
                } else {
                    setTypeFromThrowable(throwable);
                }
            }
        }
    }

    protected void onReasonAdded(FailReason reason) {
    }

    private void collectFromReason(FailReason failReason) {
        if (failReason == null) {
            return;
        }
        onReasonAdded(failReason);
        if (!hasKnownType()) {
            Throwable cause = failReason.getCause();
            if (cause instanceof FailReason) {
                collectFromReason((FailReason) cause);
            }
        }
    }

    /**
     * Matches the exact class name only, so subclasses of NullPointerException leave the type
     * unchanged; any other throwable is ignored.
     */
    protected void setTypeFromThrowable(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        String className = throwable.getClass().getName();
        if (TextUtils.isEmpty(className)) {
            return;
        }
        if (className.equals(NullPointerException.class.getName())) {
            type = TYPE_NULL_POINTER;
            return;
        }
    }

    protected final void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the first cause in the chain that is not a FailReason.
     *
     * @return a throwable or null if the chain has no such cause
     */
    public Throwable getRootCause() {
        return findRootCause(this);
    }

    /**
     * Starts from the argument's cause, so the argument itself is never returned. A chain
     * FailReason -> FailReason -> IOException yields the IOException.
     */
    private Throwable findRootCause(Throwable throwable) {
        if (throwable == null) {
            return null;
        }

        Throwable cause = throwable.getCause();

        if (cause instanceof FailReason) {
            return findRootCause(cause);
        }

        return cause;
    }


}
