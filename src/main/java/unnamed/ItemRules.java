package unnamed;

/** Item rules that no per-item table holds. */
public final class ItemRules {

    /**
     * True for the log (11), the item that is cut with a tool: taking it starts the timed event,
     * the one-second removal animation of the action strip, which then takes the faced object off
     * the map and queues its slow return.
     */
    public static boolean startsEvent(int item) {
        return item == 11;
    }
}
