package unnamed;

/** Item rules that no per-item table holds. */
public final class ItemRules {

    /**
     * True for the items taken from the faced terrain, not from an object on it: 40 (water,
     * terrain 5) and 59 (shore, terrain 4), as KeyInputHandler.processKeys offers them. Taking
     * one starts the timed event and leaves the object layer as it is.
     */
    public static boolean startsEvent(int item) {
        return item == 40 || item == 59;
    }
}
