/*
 * Checks, without a device, that Instruments.instruments lists the six instrument ids in a fixed
 * order. It also checks that both Notes key-id arrays are strictly ascending and that isBlackKey
 * and isInOctaveStartToMiddle accept every id of their own array.
 */
package bramevel.epiano.piano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import bramevel.epiano.R;

/** Sound selection rests on the pinned ids: the instruments' numbers and the binary-searched key arrays. */
public class ResourceIdsTest {

	@Test
	public void pinnedIdsHold() {
		assertArrayEquals(new int[] { R.id.piano, R.id.bass, R.id.drums, R.id.flute, R.id.organ, R.id.strings },
				Instruments.instruments);
		assertAscending(Notes.idNotesWhiteOctaveStartToMiddle);
		assertAscending(Notes.idNotesBlack);
		for (int id : Notes.idNotesBlack)
			assertTrue(Notes.isBlackKey(id));
		for (int id : Notes.idNotesWhiteOctaveStartToMiddle)
			assertTrue(Notes.isInOctaveStartToMiddle(id));
	}

	private static void assertAscending(int[] ids) {
		// Strict order also rules out duplicates, because two equal neighbours fail.
		for (int i = 1; i < ids.length; i++)
			assertTrue("ascending at " + i, ids[i - 1] < ids[i]);
	}
}
