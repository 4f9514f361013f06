/*
 * Stand-in for the NetworkBench (tingyun) APM agent, which no registry serves: the instrumentation
 * hooks that the agent would weave into the app. Each hook only does the call it wraps, so the app
 * runs as it would without the agent; nothing is measured or reported.
 */
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class that the agent instruments. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
