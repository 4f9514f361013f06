/*
 * Stand-in for the vivo push SDK, which no registry serves. The push service exists only on vivo
 * devices: isSupport is true only there, and turning push on answers with a failure state when the
 * device has no such service. Only the members the project calls.
 */
package com.vivo.push.model;

import java.io.Serializable;

/** A pass-through message of the vivo push service, shown to no one. */
public class UnvarnishedMessage implements Serializable {
    private static final long serialVersionUID = 1L;
}
