package com.jaldavia.mapsdk;

/**
 * Resource ids of the map SDK's own resources (src/main/res-mapsdk). The fields are not final:
 * the resource build gives them the ids that aapt assigned.
 */
public final class R {
    private R() {}

    public static final class drawable {
        public static int ico_carwash_s;
        public static int ico_cross_gate_s;
        public static int ico_elevator_s;
        public static int ico_entrance_s;
        public static int ico_escalator_s;
        public static int ico_floor_change_s;
        public static int ico_restroom_s;
        public static int ico_stair_s;
        public static int jaldavia_dot;
        public static int pattern_arrow;
        public static int red_circle;

        private drawable() {}
    }

    public static final class layout {
        public static int parking_list_item_activated_1;

        private layout() {}
    }
}
