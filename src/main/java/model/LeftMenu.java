/*
 * Pairs a menu entry's title and image, both held as int identifiers, with the SettingsMenuItem it
 * stands for. The constructor sets all three, and each setter can replace one later.
 */
package model;

import app.enums.SettingsMenuItem;

public class LeftMenu {

    private int title, imageID;
    private SettingsMenuItem buttonType;

    public LeftMenu(int title, int imageID, SettingsMenuItem buttonType) {

        this.title = title;
        this.imageID = imageID;
        this.buttonType = buttonType;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public SettingsMenuItem getButtonType() {
        return buttonType;
    }

    public void setButtonType(SettingsMenuItem buttonType) {
        this.buttonType = buttonType;
    }
}
