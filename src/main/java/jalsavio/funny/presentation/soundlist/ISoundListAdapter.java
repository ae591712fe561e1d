/*
 * Empty marker interface for the sound list adapter; it declares no methods.
 */
package jalsavio.funny.presentation.soundlist;

public interface ISoundListAdapter {

}
