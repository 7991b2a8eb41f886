/*
 * Plain holder for one main-menu row: an icon resource id, a title and an arrow resource id.
 * ItemAdapterPpal reads all three when it builds a row. The no-argument constructor leaves them
 * null, so each must be set before the row is shown.
 */
package net.brarilor.pradoapp;

public class ItemPpal {
    private Integer iconImage;
    private String title;
    private Integer arrowImage;

    public ItemPpal(){
    }

    public ItemPpal(Integer iconImagen, String title, Integer arrowImage){
        this.iconImage = iconImagen;
        this.title = title;
        this.arrowImage = arrowImage;
    }

    public Integer getIconImage() {
        return iconImage;
    }

    public void setIconImage(Integer icon) {
        this.iconImage = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getArrowImage() {
        return arrowImage;
    }

    public void setArrowImage(Integer arrow) {
        this.arrowImage = arrow;
    }
}
