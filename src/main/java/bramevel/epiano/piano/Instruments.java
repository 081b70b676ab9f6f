package bramevel.epiano.piano;

public class Instruments
{

  /**
   * The order of these values is the array index order callers rely on.
   */
  public static int[] instruments = { 2131624324, 2131624325, 2131624326, 2131624327, 2131624328, 2131624329 };

}
