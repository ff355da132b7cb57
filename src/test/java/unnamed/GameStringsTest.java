package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameStringsTest {
	/** LocalizedTextLoader fills the same fields that locales 0 and 1 fill, so one read name serves every locale. */
	@Test
	public void localeTwoReplacesTheTextOfTheFieldsLocaleOneFilled() {
		GameStrings.applyLocale((byte) 1);
		assertEquals("For Earth only\n", GameStrings.earthOnlyText);
		assertEquals("Attack", GameStrings.attackLabel);
		GameStrings.applyLocale((byte) 2);
		assertEquals("Hanya untuk Bumi\n", GameStrings.earthOnlyText);
		assertEquals("Serang", GameStrings.attackLabel);
		assertEquals("gold", GameStrings.goldWord);
	}

	/** The loader writes levelLabel/levelStatLabel crossed over: each text lands in the field locale 1 uses for it. */
	@Test
	public void crossedLoaderNamesLandInTheMatchingFields() {
		GameStrings.applyLocale((byte) 2);
		assertEquals("Tingkat", GameStrings.floorWord);
		assertEquals("Level", GameStrings.levelLabel);
		assertEquals("Chat di world channel (5 gem)", GameStrings.worldChatPrompt);
		assertEquals("World chat", GameStrings.worldChatLabel);
	}
}
