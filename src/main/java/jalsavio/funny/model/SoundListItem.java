/*
 * Pairs a display title with a raw audio resource id for one row of the sound list.
 */
package jalsavio.funny.model;

public class SoundListItem {
    //region Variable Declaration
    private String soundTitle;
    /**
     * A value of -99 marks the promoted-app row rather than a real raw resource; SoundListActivity
     * checks for it on click.
     */
    private int songResourceId;

    //endregion

    //region Constructor
    public SoundListItem(String songTitle, int songResourceId) {
        this.soundTitle = songTitle;
        this.songResourceId = songResourceId;
    }
    //endregion

    //region Public Getters & Setters
    public String getSoundTitle() {
        return soundTitle;
    }

    public void setSoundTitle(String soundTitle) {
        this.soundTitle = soundTitle;
    }

    public int getSongResourceId() {
        return songResourceId;
    }

    public void setSongResourceId(int songResourceId) {
        this.songResourceId = songResourceId;
    }
    //endregion
}
