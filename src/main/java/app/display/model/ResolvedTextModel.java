/*
 * Popover display model that stores two resource texts, an icon and a background color and hands
 * each out through the PopoverDisplayModel getters. The field names do not match their roles: date
 * is returned as the title, textColor as the message, and dateModel as the background color.
 */
package app.display.model;

import app.image.ImageSource;

public final class ResolvedTextModel extends PopoverDisplayModel {

    @Override
    public final Color2 getBackgroundColor() {
        return this.dateModel;
    }

    @Override
    public final ImageSource getIcon() {
        return this.textIcon;
    }

    @Override
    public final TextModel getMessage() {
        return this.textColor;
    }

    @Override
    public final TextModel getTitle() {
        return this.date;
    }

    public final ResourceIdText date;
    public final ResourceIdText textColor;
    public final ImageSource textIcon;
    public final Color2 dateModel;

    public ResolvedTextModel(ResourceIdText date, ResourceIdText textColor, ImageSource textIcon, Color2 dateModel) {
        this.date = date;
        this.textColor = textColor;
        this.textIcon = textIcon;
        this.dateModel = dateModel;
    }
}
