/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project calls.
 */
package com.ixvevik.player.sqm;

import java.util.Map;

/** Takes the player's quality events (each a map with its "type"). */
public interface IMGSqmListener {

    void eventInfo(Map<String, String> map);
}
