/*
 * Stand-in for the NetworkBench (tingyun) APM agent, which no registry serves: the instrumentation
 * hooks that the agent would weave into the app. Each hook only does the call it wraps, so the app
 * runs as it would without the agent; nothing is measured or reported.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public final class NBSActionInstrumentation {
    private NBSActionInstrumentation() {
    }

    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }

    public static void onLongClickEventEnter(View view, Object listener) {
    }

    public static void onLongClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object listener) {
    }

    public static void onItemClickExit() {
    }

    public static void onItemSelectedEnter(View view, int position, Object listener) {
    }

    public static void onItemSelectedExit() {
    }

    public static void onPageSelectedEnter(int position, Object listener) {
    }

    public static void onPageSelectedExit() {
    }

    public static void onKeyDownAction(int keyCode, String className) {
    }
}
