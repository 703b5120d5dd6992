/*
 * Maps text from voice-home responses to drawable resource ids: device names plus an on/off flag
 * to device icons, dust grade labels to dust icons, and weather labels to weather icons. Each
 * lookup returns 0 when Utils.isEmpty reports the input empty or when nothing matches, so callers
 * get 0 to mean no icon.
 */
package hea.iot.smarthome.app.hillstate.voicehome;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.Utils;

public class VoiceHomeIconManager {

    //********************************
    // Device Name
    //********************************
    public static final String DEVICE_AIR_CONDITIONER   = "airconditioner";
    public static final String DEVICE_GAS_VALVE         = "gasvalve";
    public static final String DEVICE_HEATER            = "heater";
    public static final String DEVICE_LIGHT             = "light";
    public static final String DEVICE_VENTILATOR        = "ventilator";
    public static final String DEVICE_WALL_SOCKET       = "wallsocket";
    public static final String DEVICE_AIR_PURIFIER      = "airpurifier";
    public static final String DEVICE_DISHWASHER        = "dishwasher";
    public static final String DEVICE_DRYER             = "dryer";
    public static final String DEVICE_MICROWAVE         = "microwave";
    public static final String DEVICE_OVEN              = "oven";
    public static final String DEVICE_REFRIGERATOR      = "refrigerator";
    public static final String DEVICE_RICE_COOKER       = "ricecooker";
    public static final String DEVICE_ROBOT_CLEANER     = "robotcleaner";
    public static final String DEVICE_WASHER            = "washer";

    /**
     * Matches by substring rather than equality, in a fixed order, and the first hit wins. For
     * example, "dishwasher" also contains "washer", but the dishwasher test comes first, so it
     * gets the dishwasher icon; reordering the chain can change the result for such names.
     * String.contains is case-sensitive, so "Light" matches nothing and yields 0.
     */
    public static int getDeviceIcon(String deviceName, boolean isOn) {
        if (Utils.isEmpty(deviceName)) return 0;

        if (deviceName.contains(DEVICE_AIR_CONDITIONER)) {
            return isOn ? R.drawable.ico_airconditioner_on : R.drawable.ico_airconditioner_off;
        } else if (deviceName.contains(DEVICE_GAS_VALVE)) {
            return isOn ? R.drawable.ico_gasvalve_on : R.drawable.ico_gasvalve_off;
        } else if (deviceName.contains(DEVICE_HEATER)) {
            // Several drawable names differ from the device constants: heater uses the boiler
            // icons, ventilator the fan icons, wall socket the plug icons, microwave the range
            // icons and refrigerator the cooler icons.
            return isOn ? R.drawable.ico_boiler_on : R.drawable.ico_boiler_off;
        } else if (deviceName.contains(DEVICE_LIGHT)) {
            return isOn ? R.drawable.ico_light_on : R.drawable.ico_light_off;
        } else if (deviceName.contains(DEVICE_VENTILATOR)) {
            return isOn ? R.drawable.ico_fan_on : R.drawable.ico_fan_off;
        } else if (deviceName.contains(DEVICE_WALL_SOCKET)) {
            return isOn ? R.drawable.ico_plug_on : R.drawable.ico_plug_off;
        } else if (deviceName.contains(DEVICE_AIR_PURIFIER)) {
            return isOn ? R.drawable.ico_aircleaner_on : R.drawable.ico_aircleaner_off;
        } else if (deviceName.contains(DEVICE_DISHWASHER)) {
            return isOn ? R.drawable.ico_dishwasher_on : R.drawable.ico_dishwasher_off;
        } else if (deviceName.contains(DEVICE_DRYER)) {
            return isOn ? R.drawable.ico_laundrydryers_on : R.drawable.ico_laundrydryers_off;
        } else if (deviceName.contains(DEVICE_MICROWAVE)) {
            return isOn ? R.drawable.ico_range_on : R.drawable.ico_range_off;
        } else if (deviceName.contains(DEVICE_OVEN)) {
            return isOn ? R.drawable.ico_oven_on : R.drawable.ico_oven_off;
        } else if (deviceName.contains(DEVICE_REFRIGERATOR)) {
            return isOn ? R.drawable.ico_cooler_on : R.drawable.ico_cooler_off;
        } else if (deviceName.contains(DEVICE_RICE_COOKER)) {
            return isOn ? R.drawable.ico_ricecooker_on : R.drawable.ico_ricecooker_off;
        } else if (deviceName.contains(DEVICE_ROBOT_CLEANER)) {
            return isOn ? R.drawable.ico_robotcleaner_on : R.drawable.ico_robotcleaner_off;
        } else if (deviceName.contains(DEVICE_WASHER)) {
            return isOn ? R.drawable.ico_washer_on : R.drawable.ico_washer_off;
        }

        // Reached when the name contains none of the fifteen device constants.
        return 0;
    }


    //********************************
    // Dust Grade
    //********************************
    public static final String GOOD = "좋음";
    public static final String NORMAL = "보통";
    public static final String BAD = "나쁨";
    public static final String SO_BAD = "매우나쁨";

    /**
     * Unlike getDeviceIcon, this switch compares whole strings with equals, so a grade label with
     * extra spaces or other text returns 0; only the four grade constants give an icon.
     */
    public static int getDustIcon(String status) {
        if (Utils.isEmpty(status)) return 0;

        switch (status) {
            case GOOD:
                return R.drawable.ico_finedust_good;
            case NORMAL:
                return R.drawable.ico_finedust_normal;
            case BAD:
                return R.drawable.ico_finedust_bad;
            case SO_BAD:
                return R.drawable.ico_finedust_verybad;
        }

        return 0;
    }

    //********************************
    // User Weather
    //********************************
    public static final String CLOUD_MANY = "구름많음";
    /**
     * Both spellings of the two cloud labels, with and without the inner space, are kept because
     * the weather switch matches exact strings.
     */
    public static final String CLOUD_MANY_SPACE = "구름 많음";
    public static final String CLOUD_LESS = "구름적음";
    public static final String CLOUD_LESS_SPACE = "구름 적음";
    public static final String RAIN = "비";
    public static final String SNOW_RAIN = "눈비";
    public static final String SNOW = "눈";
    public static final String FADE = "흐림";
    public static final String SUNNY = "맑음";

    /**
     * The spaced and unspaced form of each cloud label share one icon, so either form maps the
     * same way. FADE gets ico_cloud, a different drawable from the ico_cloudy used for CLOUD_LESS.
     */
    public static int getWeatherIcon(String status) {
        if (Utils.isEmpty(status)) return 0;

        switch (status) {
            case CLOUD_MANY_SPACE:
            case CLOUD_MANY:
                return R.drawable.ico_verycloudy;
            case CLOUD_LESS:
            case CLOUD_LESS_SPACE:
                return R.drawable.ico_cloudy;
            case RAIN:
                return R.drawable.ico_rain;
            case SNOW:
                return R.drawable.ico_snow;
            case SNOW_RAIN:
                return R.drawable.ico_snow_rain;
            case SUNNY:
                return R.drawable.ico_sunny;
            case FADE:
                return R.drawable.ico_cloud;
        }

        // Any label not listed, such as a string combining two conditions, falls through to 0.
        return 0;
    }
}
