/*
 * Pairs a distance with an integer id, ordered by DisWithIdComprator.
 */
package com.seldanix.lineconnect;

class DisWithId {
    final LogicLayer logicLayer;
    double dis;
    int id;

    DisWithId(LogicLayer logiclayer) {
        logicLayer = logiclayer;
    }
}
