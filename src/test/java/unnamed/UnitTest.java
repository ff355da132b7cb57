package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UnitTest {
	private static Unit unitOfCategory(int category) {
		Unit unit = new Unit();
		unit.owner = new ItemTemplate();
		unit.owner.category = category;
		return unit;
	}

	/** The auto-sell filter (AutoBot, AutoActionThread) sells only equipment: categories 0 to 5 and 32. */
	@Test
	public void onlyEquipmentCategoriesAreSellable() {
		assertTrue(unitOfCategory(0).isUpgradeItem());
		assertTrue(unitOfCategory(5).isUpgradeItem());
		assertTrue(unitOfCategory(32).isUpgradeItem());
		assertFalse(unitOfCategory(6).isUpgradeItem());
		assertFalse(unitOfCategory(-1).isUpgradeItem());
	}
}
