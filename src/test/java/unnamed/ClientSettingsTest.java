/*
 * Checks ClientSettings against MicroEmulator's in-memory record stores: saved strings and ints
 * come back after the loaded copy is dropped, unsaved keys read -1 or null, and saving lowGraphic
 * also sets displayMode.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.util.MemoryRecordStoreManager;

public class ClientSettingsTest {
	/** MicroEmulator's in-memory RMS stands in for the phone's record stores. */
	@BeforeClass
	public static void useMemoryRecordStores() {
		final MemoryRecordStoreManager stores = new MemoryRecordStoreManager();
		// The proxy answers getRecordStoreManager with the shared store and every other
		// MicroEmulator method with null; a method with a primitive return type would throw on
		// that null.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
				new Class[] { MicroEmulator.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getName().equals("getRecordStoreManager") ? stores : null;
					}
				}));
	}

	/** Forgets the in-memory copy so that the next read comes from the record store. */
	private static void forgetLoadedValues() throws Exception {
		Field values = ClientSettings.class.getDeclaredField("values");
		values.setAccessible(true);
		values.set(null, null);
	}

	@Test
	public void savedValuesComeBackFromTheRecordStore() throws Exception {
		ClientSettings.saveString("acc", "player1");
		ClientSettings.saveInt("SpeedGame", 7);
		forgetLoadedValues();
		assertEquals("player1", ClientSettings.readString("acc"));
		assertEquals(7, ClientSettings.readInt("SpeedGame"));
		// The store lives for the whole class, so this key must never be saved by any test here.
		assertEquals(-1, ClientSettings.readInt("neverSaved"));
		assertNull(ClientSettings.readString("neverSaved"));
	}

	@Test
	public void lowGraphicIsAlsoTheDisplayMode() {
		// displayMode is read straight after the save with no reload, so saveInt itself has to
		// update it.
		ClientSettings.saveInt("lowGraphic", 1);
		assertEquals(1, ClientSettings.displayMode);
	}
}
