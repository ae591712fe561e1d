package jalsavio.funny.presentation.soundplayer;

/**
 * Esta interface es implementada por el ViewHolder del adaptador
 * de las opciones de 'establecer sonido como... '
 * <p>
 * Se usa explicitamente para hacer el adaptador de las opciones de 'establecer sonido como... '.
 */

public interface ISetSoundAsListAdapter {


}
