package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Effect3Test {
	/** Sheet 9001 (test resource) has 3 frames: two plays with a 2-tick pause take 3 + 2 + 3 updates. */
	@Test
	public void playsItsLoopsWithThePauseBetweenThenLeavesTheRegistry() {
		Effect3 effect = new Effect3(9001, 10, 20, 2, 2, 2);
		EffectRegistry.addEffect(effect);
		for (int tick = 0; tick < 7; tick++) {
			effect.update();
		}
		// Seven updates, one short of 3 + 2 + 3, leave the effect registered.
		assertTrue(EffectRegistry.effects.contains(effect));
		// The eighth update ends the second play, and the effect removes itself from the registry.
		effect.update();
		assertFalse(EffectRegistry.effects.contains(effect));
	}
}
