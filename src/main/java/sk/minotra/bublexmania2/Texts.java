package sk.minotra.bublexmania2;

/** The game's texts; X only constructs it, and no text is read from it here. */
public class Texts {
}
