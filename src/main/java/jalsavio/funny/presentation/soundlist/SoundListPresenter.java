/*
 * Presenter for the sound list: it builds the fixed list of sounds, decides when interstitials
 * apply and passes navigation requests to the view. Its decisions read JalsavioApplication.config
 * and the static transition counter, so they reflect whatever those hold at call time. initialize
 * must be called first because every other method uses the stored view.
 */
package jalsavio.funny.presentation.soundlist;

import jalsavio.funny.JalsavioApplication;
import jalsavio.funny.R;
import jalsavio.funny.model.SoundListItem;
import jalsavio.funny.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class SoundListPresenter implements ISoundListPresenter {
    /**
     * Typed as the view interface and set only by initialize.
     */
    ISoundListView view;


    @Override
    public void initialize(SoundListActivity view) {
        this.view = view;
    }

    @Override
    public void populateRecyclerViewSoundList() {
        List<SoundListItem> soundList = getSoundList();
        // The adapter must be created before setSoundListAdapter, which attaches the field this
        // call fills.
        view.createSoundListAdapter(soundList);
        view.setSoundListAdapter();
    }

    /**
     * Returns a new ArrayList on each call, in the order the rows appear on screen; the optional
     * promoted row sits at index 1, right after the first sound.
     */
    private List<SoundListItem> getSoundList() {
        List<SoundListItem> soundList = new ArrayList<SoundListItem>();

        soundList.add(new SoundListItem("Drinking Beer", R.raw.efectos_cortos_drinking_beer));

        // The button is revealed and the promoted row added together, so both follow the same
        // config flag; this call needs the view's bound layout, which onCreate provides before
        // populating.
        if(JalsavioApplication.config.isShowRefCruzada()) {
            view.showRefCruzada();
            // -99 is not a raw resource id; it tells the activity's click listener to open the
            // store.
            soundList.add(new SoundListItem(JalsavioApplication.config.getPromotedAppName(), -99));
        }

        //region Sound List
        soundList.add(new SoundListItem("Chikkiiingg!",R.raw.cortos_caja_registradora));
        // The remaining entries are fixed; each pairs a display title with the raw audio resource
        // passed to the player through the intent extras.
        soundList.add(new SoundListItem("Glass Broken",R.raw.efectos_cortos_glass_broken));
        soundList.add(new SoundListItem("Phone Dying",R.raw.tonos_phone_dying));
        soundList.add(new SoundListItem("Funny Cartoon Sounds!",R.raw.sms_funny_sound_effects));
        soundList.add(new SoundListItem("Loud Horn",R.raw.corneta_fuerte));
        soundList.add(new SoundListItem("Bicycle Ring",R.raw.efectos_cortos_bicicle_ring));
        soundList.add(new SoundListItem("Wife Calling",R.raw.wife_calling));
        soundList.add(new SoundListItem("Laughs sms",R.raw.risas_sms));
        soundList.add(new SoundListItem("Cartoon Laughing",R.raw.cartoon_laughing));
        soundList.add(new SoundListItem("Funny Tarara",R.raw.cantando_ducha));
        soundList.add(new SoundListItem("Your Mother Calling",R.raw.your_father_calling));
        soundList.add(new SoundListItem("Funny Snoring",R.raw.ronquidos_graciosos));
        soundList.add(new SoundListItem("Morning Fart",R.raw.pedos_morning_fart));
        soundList.add(new SoundListItem("Hey Baby",R.raw.cortos_hey_baby));
        soundList.add(new SoundListItem("Duck",R.raw.cortos_animales_sonido_de_un_pato));
        soundList.add(new SoundListItem("Plaff",R.raw.corto_efectos_plat));
        soundList.add(new SoundListItem("Bird Song!",R.raw.animales_canto_de_un_jilguero));
        soundList.add(new SoundListItem("Cuco",R.raw.animales_cuco));
        soundList.add(new SoundListItem("Ambulance Sound",R.raw.ambulance_sound));
        soundList.add(new SoundListItem("Cat&Dog Singing",R.raw.animales_cat_dog));
        soundList.add(new SoundListItem("Dog Classic Sound",R.raw.sound26));
        soundList.add(new SoundListItem("Fart",R.raw.corto_pedos_fart));
        soundList.add(new SoundListItem("Thunder",R.raw.efectos_cortos_thunder));
        soundList.add(new SoundListItem("Ding",R.raw.corto_ding));
        soundList.add(new SoundListItem("Waang waang wa waa!",R.raw.sound9));
        soundList.add(new SoundListItem("Filtering Whistle",R.raw.filtering_whistle));
        soundList.add(new SoundListItem("Dogs and Cats",R.raw.animales_dog_cats2));
        soundList.add(new SoundListItem("Baby nananana",R.raw.bebe_sms_na_na_na));
        soundList.add(new SoundListItem("Ding Dong!",R.raw.cortos_sms_door_bell));
        soundList.add(new SoundListItem("Cat Mieww!",R.raw.animales_maullido_de_un_gato));
        soundList.add(new SoundListItem("Hahahaha!",R.raw.cortos_risas_hahaha));
        soundList.add(new SoundListItem("Nice Fart Song",R.raw.nice_fart_song));
        soundList.add(new SoundListItem("Chicken Disco!",R.raw.animales_chicken_disco));
        soundList.add(new SoundListItem("Warning Sound",R.raw.corto_warning_tone));
        soundList.add(new SoundListItem("Teaser",R.raw.teaser));
        soundList.add(new SoundListItem("Baby abababo!",R.raw.bebe_baby_abababo));
        soundList.add(new SoundListItem("Funny Voice",R.raw.funny_voice));
        soundList.add(new SoundListItem("Tadaa!",R.raw.corto_efecto_tadaa));
        soundList.add(new SoundListItem("Scracth Effect",R.raw.corto_efecto_disc));
        soundList.add(new SoundListItem("I See You",R.raw.miedo_i_see_you));
        soundList.add(new SoundListItem("Punch Sound Effect",R.raw.corto_efecto_punch));
        soundList.add(new SoundListItem("Watter Bubble",R.raw.efectos_water_bubble));
        soundList.add(new SoundListItem("Oh ohhh!",R.raw.sound6));
        soundList.add(new SoundListItem("Fart Incoming!",R.raw.pedos_incoming));
        soundList.add(new SoundListItem("Wolf",R.raw.animales_wolf));
        soundList.add(new SoundListItem("Tara rara Tarara!",R.raw.sound3));
        soundList.add(new SoundListItem("Cute Baby Laughs",R.raw.risas_bebe_cute_baby));
        soundList.add(new SoundListItem("Small Hammers",R.raw.cortos_small_hammers));
        soundList.add(new SoundListItem("Sound Effect",R.raw.sound44));
        soundList.add(new SoundListItem("PuchiPuchi",R.raw.funny_crazy_funny));
        soundList.add(new SoundListItem("Electric Chain Machine",R.raw.miedo_efectos_cortos_chainsaw_sound));
        soundList.add(new SoundListItem("Electricity",R.raw.efectos_corto_ehlektrichestvo));

        soundList.add(new SoundListItem("Tadaaaa",R.raw.cortos_tadaa));
        soundList.add(new SoundListItem("Laugh Ahahaha",R.raw.risas_aaa_hahahaha));
        //endregion

        return soundList;
    }

    @Override
    public void openPlayStoreOfPromotedApp() {
        // Forwards directly; the view builds the store intent from the config's promoted link.
        view.startActivityPromotedApp();
    }

    @Override
    public void changeToActivitySoundPlayer(SoundListItem currentItem) {
        // Forwards directly; the view handles the counter and the interstitial.
        view.startActivitySoundPlayer(currentItem);
    }

    @Override
    public boolean shouldShowInterstitial() {
        // Exact equality: with the default threshold of 6 and the counter incremented just before
        // this check, counts 1 to 5 return false and 6 returns true, after which the activity
        // resets the counter to 0.
        return JalsavioApplication.soundListToSoundPlayerTransitions == JalsavioApplication.config.getSoundListToSoundPlayer();
    }

    @Override
    public boolean shouldShowExitInterstitial() {
        // Depends only on the config flag, with no counter involved, so when enabled every back
        // press tries the exit ad.
        return JalsavioApplication.config.isShowExitAd();
    }

    /**
     * Called from the exit ad's close callback; the delay comes from Constants.EXIT_AFTER_AD_TIME,
     * after which the activity's handleMessage finishes the screen.
     */
    @Override
    public void retardedExit() {
        // A new Handler bound to the calling thread's looper; 200 is only the message code, which
        // handleMessage ignores.
        view.initializeExitHandler().sendEmptyMessageDelayed(200, Constants.EXIT_AFTER_AD_TIME);
    }
}
