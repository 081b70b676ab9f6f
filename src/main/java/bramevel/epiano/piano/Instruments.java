/*
 * Ordered view ids of the six instrument selectors.
 */
package bramevel.epiano.piano;

import bramevel.epiano.R;

public class Instruments
{

  public static int[] instruments = { R.id.piano, R.id.bass, R.id.drums, R.id.flute, R.id.organ, R.id.strings };

}
