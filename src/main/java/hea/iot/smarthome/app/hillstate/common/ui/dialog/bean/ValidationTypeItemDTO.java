package hea.iot.smarthome.app.hillstate.common.ui.dialog.bean;

/**
 * One line of the validation popup: the message of a check the input did not pass.
 */
public class ValidationTypeItemDTO {
    private String title;

    public ValidationTypeItemDTO(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
