/*
 * Describes one navigation entry in memory: a type code, a display name in spacenm, an optional
 * url, image or target class, and flags such as hasChild, isNative and isController. Thirteen
 * constructors each fill a different subset of these. Every field a constructor skips keeps the
 * Java default of false, 0 or null, and the setters can fill the rest later.
 * GetSpaceListResponseDTO also holds these, and because there are no Gson annotations, any JSON
 * binds by field name.
 */
package hea.iot.smarthome.app.hillstate.main.bean;

import java.util.List;

public class NaviItemDto {
    private String code;
    /**
     * isTerms and isMandatory are set together only by the (type, spacenm, url, isTerms,
     * isMandatory) constructor.
     */
    private boolean isTerms;
    private boolean isMandatory;
    private String spacenm;
    private String url;
    private int type;
    /**
     * No constructor sets index; it stays 0 until setIndex is called.
     */
    private int index;
    private int image;
    private boolean isNative;
    private boolean hasChild;
    private boolean hasToolbar;
    private Class<?> cls;
    private boolean isHideView;
    private boolean isController;
    private boolean isLife;
    /**
     * Holds the list reference passed in, not a copy, so later changes to that list show through
     * getInvisibleChildren.
     */
    private List<NaviItemDto> invisibleChildren;
    private boolean isService;

    /**
     * The explicit false values here and in other constructors match the defaults, so leaving them
     * out would not change the object.
     */
    public NaviItemDto(int type) {
        this.type = type;
        this.isNative = false;
        this.hasChild = false;
    }

    public NaviItemDto(int type, String spacenm, int image, String url) {
        this.type = type;
        this.spacenm = spacenm;
        this.image = image;
        this.url = url;
        this.isNative = false;
        this.hasChild = false;
        this.isHideView = false;
    }

    /**
     * A null fourth argument is ambiguous among this, the List constructor and the (int, String,
     * boolean, String) one, so callers passing null must cast it.
     */
    public NaviItemDto(int type, String spacenm, boolean isNative, Class<?> cls) {
        this.type = type;
        this.spacenm = spacenm;
        this.isNative = isNative;
        this.cls = cls;
        this.hasChild = false;
    }

    public NaviItemDto(int type, String spacenm, boolean hasChild, List<NaviItemDto> invisibleChildren) {
        this.type = type;
        this.spacenm = spacenm;
        this.hasChild = hasChild;
        this.invisibleChildren = invisibleChildren;
    }

    public NaviItemDto(int type, String spacenm, String url, boolean isTerms, boolean isMandatory) {
        this.type = type;
        this.spacenm = spacenm;
        this.url = url;
        this.isTerms = isTerms;
        this.isMandatory = isMandatory;
    }

    /**
     * Told apart from the (int, String, boolean, String) constructor only by the order of the url
     * and boolean arguments; swapping them selects the one that sets hasChild instead of isLife.
     */
    public NaviItemDto(int type, String spacenm, String url, boolean isLife) {
        this.type = type;
        this.spacenm = spacenm;
        this.url = url;
        this.isLife = isLife;
    }

    /**
     * Here the image comes second and spacenm third, the reverse of the (int, String, int, String)
     * constructor.
     */
    public NaviItemDto(int type, int image, String spacenm, boolean hasChild) {
        this.type = type;
        this.spacenm = spacenm;
        this.image = image;
        this.hasChild = hasChild;
    }

    public NaviItemDto(int type, String spacenm, String url) {
        this.type = type;
        this.spacenm = spacenm;
        this.url = url;
        this.isNative = false;
        this.hasChild = false;
    }

    public NaviItemDto(int type, String spacenm, boolean hasChild, String url) {
        this.type = type;
        this.spacenm = spacenm;
        this.hasChild = hasChild;
        this.url = url;
        this.isController = false;
    }

    /**
     * The only constructor that sets code.
     */
    public NaviItemDto(int type, String spacenm, boolean hasChild, String url, String code) {
        this.type = type;
        this.spacenm = spacenm;
        this.hasChild = hasChild;
        this.url = url;
        this.isController = false;
        this.code = code;
    }

    public NaviItemDto(int type, String spacenm, boolean hasChild, boolean hasToolbar, String url) {
        this.type = type;
        this.spacenm = spacenm;
        this.hasChild = hasChild;
        this.hasToolbar = hasToolbar;
        this.url = url;
        this.isController = false;
    }

    /**
     * The only constructor that sets isService; every other one leaves it false.
     */
    public NaviItemDto(int type, String spacenm, boolean hasChild, boolean hasToolbar, String url, boolean isService) {
        this.type = type;
        this.spacenm = spacenm;
        this.hasChild = hasChild;
        this.hasToolbar = hasToolbar;
        this.url = url;
        this.isController = false;
        this.isService = isService;
    }

    /**
     * Same leading arguments as the (int, String, boolean, String) constructor, but the trailing
     * boolean sets isController to the caller's value.
     */
    public NaviItemDto(int type, String spacenm, boolean hasChild, String url, boolean isController) {
        this.type = type;
        this.spacenm = spacenm;
        this.hasChild = hasChild;
        this.url = url;
        this.isController = isController;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    /**
     * Returns hasChild as set by a constructor or setHasChild; it does not inspect
     * invisibleChildren.
     */
    public boolean hasChild() {
        return hasChild;
    }


    public boolean isHideView() {
        return isHideView;
    }

    public void setHideView(boolean hideView) {
        isHideView = hideView;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * getText and setText read and write spacenm; there is no getter named after the field.
     */
    public String getText() {
        return spacenm;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    public void setText(String spacenm) {
        this.spacenm = spacenm;
    }

    public Class<?> getCls() {
        return cls;
    }

    public void setCls(Class<?> cls) {
        this.cls = cls;
    }

    public List<NaviItemDto> getInvisibleChildren() {
        return invisibleChildren;
    }

    public void setInvisibleChildren(List<NaviItemDto> invisibleChildren) {
        this.invisibleChildren = invisibleChildren;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean hasToolbar() {
        return hasToolbar;
    }

    public void setHasToolbar(boolean hasToolbar) {
        this.hasToolbar = hasToolbar;
    }

    public boolean isController() {
        return isController;
    }

    public void setController(boolean controller) {
        isController = controller;
    }

    public boolean isLife() {
        return isLife;
    }

    public void setLife(boolean life) {
        isLife = life;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
    }

    public boolean isTerms() {
        return isTerms;
    }

    public void setTerms(boolean terms) {
        isTerms = terms;
    }

    public boolean isService() {
        return isService;
    }

    public void setService(boolean service) {
        isService = service;
    }
}
