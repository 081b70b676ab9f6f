/*
 * Groups piano key view ids into white keys, black keys, and the keys SoundTools plays from its
 * lower sample. It answers membership checks by binary search on these arrays.
 */
package bramevel.epiano.piano;

import java.util.Arrays;

import bramevel.epiano.R;

public class Notes
{

  public static int[] idNotesWhite                 = { R.id.do1, R.id.re, R.id.mi, R.id.fa, R.id.sol, R.id.la, R.id.si, R.id.do2, R.id.re2, R.id.mi2, R.id.fa2, R.id.sol2, R.id.la2, R.id.si2, R.id.do3,
      R.id.re3, R.id.mi3, R.id.fa3, R.id.sol3, R.id.la3, R.id.si3, R.id.do4 };
  /**
   * Holds keys from both idNotesWhite and idNotesBlack: the white keys up to fa2 and the black
   * keys up to re2n.
   */
  public static int[] idNotesWhiteOctaveStartToMiddle = { R.id.do1, R.id.re, R.id.mi, R.id.fa, R.id.sol, R.id.la, R.id.si, R.id.do2, R.id.re2, R.id.mi2, R.id.fa2, R.id.do1n, R.id.ren, R.id.fan, R.id.soln,
      R.id.lan, R.id.do2n, R.id.re2n };
  public static int[] idNotesBlack                 = { R.id.do1n, R.id.ren, R.id.fan, R.id.soln, R.id.lan, R.id.do2n, R.id.re2n, R.id.fa2n, R.id.sol2n, R.id.la2n, R.id.do3n, R.id.re3n, R.id.fa3n,
      R.id.sol3n, R.id.la3n };

  /**
   * Arrays.binarySearch gives correct answers only if the array is sorted by ascending id. A found
   * id gives an index of 0 or more, and a missing one gives a negative value.
   */
  public static boolean isInOctaveStartToMiddle(int id) {
    return (Arrays.binarySearch(idNotesWhiteOctaveStartToMiddle, id) > -1);
  }

  /**
   * Same sorted-order requirement as above, applied to the black key ids.
   */
  public static boolean isBlackKey(int id) {
    return (Arrays.binarySearch(idNotesBlack, id) > -1);
  }

}
