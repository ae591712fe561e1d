package jalsavio.funny.model;

public class SetSoundAsListItem {
    //region Variable Declaration
    /**
     * A drawable resource id, shown as the option's icon.
     */
    private int image;
    private String text;

    //endregion

    //region Constructor
    public SetSoundAsListItem(int image, String text) {
        this.image = image;
        this.text = text;
    }
    //endregion

    //region Public Getters
    public int getImage() {
        return image;
    }

    public String getText() {
        return text;
    }
    //endregion
}
