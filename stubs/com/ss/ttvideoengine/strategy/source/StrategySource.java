/*
 * Stand-in for the Volcengine player's strategy source (com.ss.ttvideoengine.strategy.source):
 * a video that the engine's preload strategies may work on, by its id.
 */
package com.ss.ttvideoengine.strategy.source;

public interface StrategySource {
    String vid();
}
