/*
 * Keeps one shared static list of Effect3 objects that other code adds to, removes from by id,
 * updates each tick and draws in several passes. Each render pass scans the whole list in
 * insertion order and draws only the effects whose phase field matches that pass, so the order in
 * which callers invoke the passes decides layering. The static initializer fills the constant
 * table before the list is built, because every loop takes its start index from that table.
 */
package unnamed;

public final class EffectRegistry {
    private static int[] constants;
    /**
     * Public, so other code can touch it directly; every loop here casts elements to Effect3, so
     * anything else stored here makes them throw ClassCastException.
     */
    public static ItemList effects;
    
    static {
        initConstants();
        EffectRegistry.effects = new ItemList("vEff");
    }
    
    /**
     * Draws effects whose phase equals constants[4], using the render overload without an offset.
     */
    public static void renderPhaseFour(final ScaledGraphics scaledGraphics) {
        int index = EffectRegistry.constants[0];
        while (index < EffectRegistry.effects.size()) {
            if (((Effect3)EffectRegistry.effects.elementAt(index)).phase == EffectRegistry.constants[4]) {
                ((Effect3)EffectRegistry.effects.elementAt(index)).render(scaledGraphics);
            }
            ++index;
        }
    }
    
    // Renders the effects whose phase equals the negated argument.
    public static void renderPhaseNegative(final ScaledGraphics scaledGraphics, final int x, final int y, final int negativePhase) {
        int index = EffectRegistry.constants[0];
        while (index < EffectRegistry.effects.size()) {
            // The caller passes the phase negated: an argument of 5 draws effects whose phase is
            // -5, each given the x and y offset.
            if (((Effect3)EffectRegistry.effects.elementAt(index)).phase == -negativePhase) {
                ((Effect3)EffectRegistry.effects.elementAt(index)).render(scaledGraphics, x, y);
            }
            ++index;
        }
    }
    
    /**
     * Phase 1 here, since constants[1] is the length of a one-space string.
     */
    public static void renderPhaseOne(final ScaledGraphics scaledGraphics) {
        int index = EffectRegistry.constants[0];
        while (index < EffectRegistry.effects.size()) {
            if (((Effect3)EffectRegistry.effects.elementAt(index)).phase == EffectRegistry.constants[1]) {
                ((Effect3)EffectRegistry.effects.elementAt(index)).render(scaledGraphics);
            }
            ++index;
        }
    }
    
    /**
     * Appends at the end, so the effect is drawn after earlier ones in its pass; there is no
     * duplicate check, so adding an effect twice updates and draws it twice.
     */
    public static void addEffect(final Effect3 effect3) {
        EffectRegistry.effects.addElement(effect3);
    }
    
    /**
     * Entries 1 to 3 are the lengths of one-, two- and three-space strings, giving the phase
     * values the passes compare against; entries 0 and 4 come from integer expressions.
     */
    private static void initConstants() {
        (EffectRegistry.constants = new int[5])[0] = ((145 + 84 - 38 + 17 ^ 64 + 17 - -27 + 38) & (0xbf ^ 0xb5 ^ (0xfe ^ 0xb6) ^ -" ".length()));
        EffectRegistry.constants[1] = " ".length();
        EffectRegistry.constants[2] = "  ".length();
        EffectRegistry.constants[3] = "   ".length();
        EffectRegistry.constants[4] = (0xdb ^ 0x81 ^ (0xd7 ^ 0x89));
    }
    
    public static void renderPhaseThree(final ScaledGraphics scaledGraphics) {
        int index = EffectRegistry.constants[0];
        while (index < EffectRegistry.effects.size()) {
            if (((Effect3)EffectRegistry.effects.elementAt(index)).phase == EffectRegistry.constants[3]) {
                ((Effect3)EffectRegistry.effects.elementAt(index)).render(scaledGraphics);
            }
            ++index;
        }
    }
    
    /**
     * Linear scan that returns the first effect with this id, or null; with duplicate ids the
     * later ones are not reached.
     */
    private static Effect3 findEffectById(final int id) {
        int index = EffectRegistry.constants[0];
        while (index < EffectRegistry.effects.size()) {
            final Effect3 effect3;
            if ((effect3 = (Effect3)EffectRegistry.effects.elementAt(index)).id == id) {
                return effect3;
            }
            ++index;
        }
        return null;
    }
    
    public static void renderPhaseTwo(final ScaledGraphics scaledGraphics) {
        int index = EffectRegistry.constants[0];
        while (index < EffectRegistry.effects.size()) {
            if (((Effect3)EffectRegistry.effects.elementAt(index)).phase == EffectRegistry.constants[2]) {
                ((Effect3)EffectRegistry.effects.elementAt(index)).render(scaledGraphics);
            }
            ++index;
        }
    }
    
    /**
     * An unknown id does nothing; a known one removes only the first match, so duplicate ids need
     * repeated calls.
     */
    public static void removeEffect(final int id) {
        if (findEffectById(id) != null) {
            EffectRegistry.effects.removeElement(findEffectById(id));
        }
    }
    
    public static void updateEffects() {
        int index = EffectRegistry.constants[0];
        // The size is read again on each pass, so effects added during an update are also updated
        // in this same loop.
        while (index < EffectRegistry.effects.size()) {
            ((Effect3)EffectRegistry.effects.elementAt(index)).update();
            ++index;
        }
    }
}
