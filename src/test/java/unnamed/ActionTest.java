/*
 * Tests Action: a label splits at its first newline into a caption and the rest as subtitle (empty
 * with no newline), and perform hands the id and payload to the callback's handleEvent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ActionTest {
	/**
	 * Starts at -1, so a callback that never fires fails the id check.
	 */
	private int firedId = -1;
	private Object firedData;

	@Test
	public void twoLineLabelGivesCaptionAndSubtitle() {
		Action action = new Action("Tăng giới hạn\n+500 HP\n-10", null, 1, null);
		assertEquals("Tăng giới hạn", action.caption);
		assertEquals("+500 HP\n-10", action.subtitle);
		assertEquals("", new Action("Đóng", 2).subtitle);
	}

	@Test
	public void performHandsIdAndPayloadToTheListener() {
		Object payload = new Object();
		new Action("OK", new EventCallback() {
			public void handleEvent(int type, Object data) {
				firedId = type;
				firedData = data;
			}
		}, 7, payload).perform();
		assertEquals(7, firedId);
		assertSame(payload, firedData);
	}
}
