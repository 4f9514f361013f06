package com.zendarel.bizz_v2.uicard.entity;

/**
 * A card that holds an advertisement among a group's cards; the banner shows no picture of its
 * own for it.
 */
public class UICardAD extends UICard {
}
