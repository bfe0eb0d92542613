/*
 * Orders DisWithId entries by ascending distance using Double.compare, which ranks NaN last and
 * -0.0 below 0.0; id and logicLayer play no part.
 */
package com.seldanix.lineconnect;

import java.util.Comparator;

class DisWithIdComprator implements Comparator {
    final LogicLayer logicLayer;

    DisWithIdComprator(LogicLayer logiclayer) {
        logicLayer = logiclayer;
    }

    @Override
	public int compare(Object obj, Object obj1) {
        DisWithId diswithid = (DisWithId) obj;
        DisWithId diswithid1 = (DisWithId) obj1;
        return Double.compare(diswithid.dis, diswithid1.dis);
    }
}
