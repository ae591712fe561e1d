/*
 * Mutable holder of remotely tunable settings, with defaults that apply until setters replace
 * them.
 */
package jalsavio.funny.model;

public class Config {
    //region Varaible Declaration
    private String promotedAppLink = "oldphoneringtones.classicoldringtones2017";

    /**
     * False by default, so the list shows no promoted-app row and no More sounds button unless
     * this is enabled.
     */
    private boolean showRefCruzada = false;
    private int appiraterViews = 10;
    /**
     * Compared with JalsavioApplication.soundListToSoundPlayerTransitions after that counter is
     * incremented; with 6, the sixth list-to-player navigation since the last reset is the one
     * that tries the interstitial.
     */
    private int soundListToSoundPlayer = 6;
    private int soundPlayerToSoundList = 10;
    /**
     * False by default, so pressing back on the sound list finishes the screen at once with no
     * exit ad.
     */
    private boolean showExitAd = false;
    private boolean showSplashAd = true;
    /**
     * Used as the title of the promoted row inserted into the sound list.
     */
    private String promotedAppName = "Top Sounds!!";
    //endregion

    //region Public Getters & Setters
    public String getPromotedAppLink() {
        // Package id that SoundListActivity.startActivityPromotedApp formats into a Play Store
        // details URI.
        return promotedAppLink;
    }

    public void setPromotedAppLink(String promotedAppLink) {
        this.promotedAppLink = promotedAppLink;
    }

    public boolean isShowRefCruzada() {
        return showRefCruzada;
    }

    public void setShowRefCruzada(boolean showRefCruzada) {
        this.showRefCruzada = showRefCruzada;
    }

    public int getAppiraterViews() {
        return appiraterViews;
    }

    public void setAppiraterViews(int appiraterViews) {
        this.appiraterViews = appiraterViews;
    }

    public int getSoundListToSoundPlayer() {
        return soundListToSoundPlayer;
    }

    public void setSoundListToSoundPlayer(int soundListToSoundPlayer) {
        this.soundListToSoundPlayer = soundListToSoundPlayer;
    }

    public int getSoundPlayerToSoundList() {
        return soundPlayerToSoundList;
    }

    public void setSoundPlayerToSoundList(int soundPlayerToSoundList) {
        this.soundPlayerToSoundList = soundPlayerToSoundList;
    }

    public boolean isShowExitAd() {
        return showExitAd;
    }

    public void setShowExitAd(boolean showExitAd) {
        this.showExitAd = showExitAd;
    }

    public boolean isShowSplashAd() {
        return showSplashAd;
    }

    public void setShowSplashAd(boolean showSplashAd) {
        this.showSplashAd = showSplashAd;
    }

    public String getPromotedAppName() {
        return promotedAppName;
    }

    public void setPromotedAppName(String promotedAppName) {
        this.promotedAppName = promotedAppName;
    }
    //endregion
}
