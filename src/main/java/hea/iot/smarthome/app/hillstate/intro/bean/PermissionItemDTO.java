/*
 * Immutable value for one guide row: every field is final and set only by the constructor, and
 * there are no setters.
 */
package hea.iot.smarthome.app.hillstate.intro.bean;

import androidx.annotation.DrawableRes;

/**
 * One row of the permission guide: icon, title and description.
 */
public class PermissionItemDTO {
    /**
     * A drawable resource id, not an image; the annotation lets lint flag other resource ids
     * passed in.
     */
    @DrawableRes
    private final int imageRes;
    private final String title;
    private final String desc;

    public PermissionItemDTO(@DrawableRes int imageRes, String title, String desc) {
        this.imageRes = imageRes;
        this.title = title;
        this.desc = desc;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
