package com.jaldavia.mapsdk;

/**
 * Resource ids of the map SDK's own resources (src/main/res-mapsdk). Their ids are fixed here,
 * outside the app R's ranges; the build pins them in aapt's output.
 */
public final class R {
    private R() {}

    public static final class drawable {
        public static int ico_carwash_s = 0x7f070290;
        public static int ico_cross_gate_s = 0x7f070291;
        public static int ico_elevator_s = 0x7f070292;
        public static int ico_entrance_s = 0x7f070293;
        public static int ico_escalator_s = 0x7f070294;
        public static int ico_floor_change_s = 0x7f070295;
        public static int ico_restroom_s = 0x7f070296;
        public static int ico_stair_s = 0x7f070297;
        public static int jaldavia_dot = 0x7f070298;
        public static int pattern_arrow = 0x7f070299;
        public static int red_circle = 0x7f07029a;

        private drawable() {}
    }

    public static final class layout {
        public static int parking_list_item_activated_1 = 0x7f0b00e2;

        private layout() {}
    }
}
