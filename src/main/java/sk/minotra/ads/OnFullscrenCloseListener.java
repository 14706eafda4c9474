package sk.minotra.ads;

/** Told when a full-screen ad has been closed; the game's activity implements it. */
public interface OnFullscrenCloseListener {

	void doThisOnClose();
}
