package hea.iot.smarthome.app.hillstate.common.ui.photoview;

/**
 * One entry of the PhotoViewActivity list, passed as JSON in the "imgListData" extra. imgUrl holds
 * either an address or, when base64String is true, the image itself as Base64 (optionally as a
 * data: URI). A video entry holds the address of the video.
 */
public class NewImageView_DTO {
    private boolean base64String;
    private boolean video;
    private String imgUrl;

    public boolean isBase64String() {
        return base64String;
    }

    public void setBase64String(boolean base64String) {
        this.base64String = base64String;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
