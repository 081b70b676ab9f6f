/*
 * Holds the fixed note sequences of the lessons as int arrays of R.id resource ids, one public
 * static array per lesson, built once when the class is first initialized. Each array is one flat,
 * ordered sequence: repeated ids stay as separate entries, and the line breaks inside an
 * initializer only group entries for reading. The two getLessonNotes overloads do not read these
 * arrays themselves; both hand the lookup to Lessons, which alone decides what a lesson number or
 * id maps to.
 */
package bramevel.epiano.lessons.tools;

import bramevel.epiano.R;

/**
 * Only static members are declared, so an instance of this class carries no state of its own.
 */
public class LessonsNotes {
	
	/**
	 * The fields are not final, and elements can be written through any reference, so a change
	 * made anywhere persists for every reader of the field. lesson1 has 44 entries (16, 16 and 12
	 * per source line), so valid indexes run from 0 to 43.
	 */
	public static int[] lesson1 = {
			R.id.do2,R.id.do2,R.id.do2,R.id.re2,R.id.mi2,R.id.re2,R.id.do2,R.id.mi2,R.id.re2,R.id.re2,R.id.do2,R.id.do2,R.id.do2,R.id.do2,R.id.re2,R.id.mi2,						
			R.id.re2,R.id.do2,R.id.mi2,R.id.re2,R.id.re2,R.id.do2,R.id.re2,R.id.re2,R.id.re2,R.id.re2,R.id.la,R.id.la,R.id.re2,R.id.do2,R.id.si,R.id.la,						
			R.id.sol,R.id.do2,R.id.do2,R.id.do2,R.id.re2,R.id.mi2,R.id.re2,R.id.do2,R.id.mi2,R.id.re2,R.id.re2,R.id.do2						
		};
	
	/**
	 * 30 entries (7, 6, 15 and 2 per source line); reading index 30 or above throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int[] lesson2 = {
		R.id.sol,R.id.la,R.id.si,R.id.la,R.id.si,R.id.do2,R.id.si,
		R.id.la,R.id.sol,R.id.la,R.id.si,R.id.la,R.id.sol,
		R.id.si,R.id.la,R.id.re2,R.id.si,R.id.la,R.id.si,R.id.re2,R.id.do2,R.id.si,R.id.la,R.id.sol,R.id.la,R.id.si,R.id.la,R.id.sol,
		R.id.si,R.id.la
	};
	
	
	/**
	 * 32 entries (8, 11, 10 and 3 per source line). The R.id.sol, R.id.sol pair near the end of
	 * the third line stays as two separate entries; an array initializer never merges equal
	 * neighbours.
	 */
	public static int[] lesson3 = {
		R.id.sol,R.id.la,R.id.si,R.id.sol,R.id.sol,R.id.la,R.id.si,R.id.sol,
		R.id.si,R.id.do2,R.id.re2,R.id.si,R.id.do2,R.id.re2,R.id.re2,R.id.mi2,R.id.re2,R.id.do2,R.id.si,
		R.id.sol,R.id.re2,R.id.mi2,R.id.re2,R.id.do2,R.id.si,R.id.sol,R.id.sol,R.id.re,R.id.sol,
		R.id.sol,R.id.re,R.id.sol
	};

	/**
	 * Every element names an R.id field, so an id renamed or removed from the resources makes this
	 * class fail to compile rather than fail at run time.
	 */
	public static int[] lesson4 = {
			R.id.mi2,R.id.mi2,R.id.mi2,R.id.do2,R.id.mi2,R.id.sol2,R.id.sol,R.id.do2,R.id.sol,R.id.mi,
			R.id.la,R.id.si,R.id.lan,R.id.la,R.id.sol,
			R.id.mi2,R.id.sol2,R.id.la2,R.id.fa2,R.id.sol2,R.id.mi2,R.id.do2,R.id.re2,R.id.si,
			R.id.do2,R.id.sol,
			R.id.mi,R.id.la,R.id.si,R.id.lan,R.id.la,R.id.sol,
			R.id.mi2,R.id.sol2,R.id.la2,R.id.fa2,R.id.sol2,R.id.mi2,R.id.do2,R.id.re2,R.id.si,
			R.id.sol2,R.id.fa2n,R.id.fa2,R.id.re2n,R.id.mi2,
			R.id.la,R.id.la,R.id.do2,R.id.la,R.id.do2,R.id.re2,
			R.id.sol2,R.id.fa2n,R.id.fa2,R.id.re2n,R.id.mi2,
			R.id.do3,R.id.do3,R.id.do3,
			R.id.sol2,R.id.fa2n,R.id.fa2,R.id.re2n,R.id.mi2,
			R.id.la,R.id.la,R.id.do2,R.id.la,R.id.do2,R.id.re2,
			R.id.re2n,R.id.re2,
			R.id.do2,R.id.do2,
			R.id.do2,R.id.do2,R.id.do2,R.id.re2,R.id.mi2,
			R.id.do2,R.id.la,R.id.sol,
			R.id.do2,R.id.do2,
			R.id.do2,R.id.do2,R.id.re2,R.id.mi2,
			R.id.do2,R.id.do2,R.id.do2,R.id.do2,R.id.re2,R.id.mi2,
			R.id.do2,R.id.la,R.id.sol,
			R.id.mi2,R.id.mi2,R.id.mi2,
			R.id.do2,R.id.mi2,
			R.id.sol2,R.id.sol
	};
	
	
	/**
	 * The grouping into short lines is visual only; code that walks this array sees one continuous
	 * run of ids from the first R.id.mi2 to the final R.id.sol2n.
	 */
	public static int[] lesson5 = {
			R.id.mi2,R.id.si,R.id.do2,R.id.re2,
			R.id.do2,R.id.si,R.id.la,R.id.la,
			R.id.do2,R.id.mi2,R.id.re2,R.id.do2,
			R.id.si,R.id.do2,R.id.re2,R.id.mi2,
			R.id.do2,R.id.la,R.id.la,
			R.id.re2,R.id.fa2,R.id.la2,
			R.id.sol2,R.id.fa2,R.id.mi2,
			R.id.do2,R.id.mi2,R.id.re2,R.id.do2,R.id.si,R.id.si,
			R.id.do2,R.id.re2,R.id.mi2,
			R.id.do2,R.id.la,R.id.la,
			R.id.mi2,R.id.do2,R.id.re2,
			R.id.si,R.id.do2,R.id.la,
			R.id.soln,R.id.si,R.id.mi2,
			R.id.do2,R.id.re2,R.id.si,
			R.id.do2,R.id.mi2,R.id.la2,R.id.sol2n
		};
	
	
	public static int[] lesson6 = {
			R.id.re2,R.id.la,R.id.re2,R.id.la2,R.id.sol2,R.id.fa2n,
			R.id.mi2,R.id.do2n,R.id.la,
			R.id.do2n,R.id.la,
			R.id.do2n,R.id.fa2n,R.id.mi2,R.id.do2n,
			R.id.re2,R.id.fa2n,R.id.re2,
			R.id.la,R.id.re2,R.id.la2,R.id.sol2,R.id.fa2n,R.id.mi2,R.id.do2n,R.id.la,
			R.id.do2n,R.id.la,R.id.do2n,R.id.fa2n,R.id.mi2,R.id.do2n,
			R.id.re2,R.id.fa2n,R.id.la2,R.id.sol2,R.id.la2,R.id.sol2,R.id.fa2n,R.id.mi2,R.id.do2n,R.id.mi2,
			R.id.fa2n,R.id.sol2,R.id.fa2n,R.id.mi2,R.id.sol2,
			R.id.fa2n,R.id.la2,R.id.sol2,R.id.fa2n,R.id.sol2,
			R.id.la2,R.id.si2,R.id.la2,R.id.sol2,R.id.fa2n,
			R.id.sol2,R.id.fa2n,R.id.sol2,R.id.fa2n,R.id.mi2,R.id.re2
		};
	
	public static int[] lesson7 = {
		R.id.re2,R.id.mi2,R.id.fa2n,
		R.id.fa2n,R.id.fa2n,
		R.id.re2,R.id.mi2,R.id.fa2n,
		R.id.fa2n,R.id.fa2n,
		R.id.re2,R.id.mi2,R.id.fa2n,
		R.id.fa2n,R.id.sol2,
		R.id.fa2n,R.id.mi2,R.id.do2n,
		R.id.re2,R.id.mi2,
		R.id.mi2,R.id.mi2,
		R.id.do2n,R.id.re2,
		R.id.mi2,R.id.mi2,R.id.fa2n,
		R.id.mi2,R.id.re2,
		R.id.re2,R.id.mi2,
		R.id.fa2n,R.id.fa2n,R.id.fa2n,
		R.id.re2,R.id.mi2,
		R.id.fa2n,R.id.fa2n,R.id.fa2n,
		R.id.re2,R.id.mi2,R.id.fa2n,
		R.id.fa2n,R.id.sol2,
		R.id.fa2n,R.id.mi2,R.id.do2n,
		R.id.re2,R.id.mi2,
		R.id.sol2,R.id.fa2n,R.id.mi2,
		R.id.re2,R.id.do2n,R.id.si,
		R.id.do2n,R.id.si2,R.id.la2,R.id.fa2n
		};
	
	public static int[] lesson8 = {
		R.id.si,R.id.re2,R.id.la,R.id.sol,R.id.la,R.id.si,R.id.re2,R.id.la,
		R.id.si,R.id.re2,R.id.la2,R.id.sol2,R.id.re2,R.id.do2,R.id.si,
		R.id.la,R.id.si,R.id.re2,R.id.la,R.id.sol,R.id.la,R.id.si,R.id.re2,R.id.la,R.id.si,
		R.id.re2,R.id.la2,R.id.sol2,R.id.re2,
		R.id.re2,R.id.do2,R.id.si,R.id.do2,R.id.si,R.id.sol,
		R.id.do2,R.id.si,R.id.la,R.id.si,R.id.la,R.id.mi2,
		R.id.re2,R.id.do2,R.id.si,R.id.do2,R.id.si,R.id.sol,
		R.id.re2,R.id.sol2
		};
	
	/**
	 * The initializer ends with a comma after the last R.id.do2; Java accepts a trailing comma and
	 * adds no element for it, so R.id.do2 is the final entry.
	 */
	public static int[] lesson9 = {
		R.id.do2,R.id.do2,R.id.lan,R.id.do2,R.id.sol,R.id.sol,R.id.do2,R.id.fa2,R.id.mi2,
		R.id.do2,R.id.do2,R.id.do2,R.id.lan,R.id.do2,R.id.sol,R.id.sol,R.id.do2,R.id.fa2,R.id.mi2,
		R.id.do2,
		R.id.do1,R.id.do1,R.id.do1,R.id.do1,
		R.id.mi,R.id.mi,R.id.mi,
		R.id.sol,R.id.sol,R.id.mi2,R.id.re2,R.id.do2,
		R.id.do2,R.id.do2,R.id.lan,R.id.do2,R.id.sol,R.id.sol,R.id.do2,R.id.fa2,R.id.mi2,
		R.id.do2,R.id.do2,R.id.do2,
		R.id.re2,R.id.re2,R.id.re2,R.id.re2,
		R.id.do2,R.id.do2,R.id.do2,R.id.do2,R.id.lan,
		R.id.lan,R.id.lan,R.id.lan,R.id.la,
		R.id.la,R.id.la,R.id.sol,R.id.sol,R.id.sol,R.id.fa,R.id.sol,
		R.id.re2,R.id.re2,R.id.sol,R.id.do2,R.id.lan,
		R.id.sol,R.id.re2,R.id.re2,R.id.re2,R.id.do2,R.id.do2,R.id.do2,R.id.lan,R.id.lan,R.id.lan,R.id.lan,
		R.id.sol,R.id.do2,R.id.do2,R.id.lan,R.id.do2,R.id.sol,R.id.sol,
		R.id.do2,R.id.fa2,R.id.mi2,R.id.do2,
		};
	
	
	/**
	 * The closing brace sits on the same line as the last id, which changes nothing; the final
	 * entry is R.id.sol.
	 */
	public static int[] lesson10 = {
		R.id.sol,R.id.sol,R.id.sol,R.id.ren,R.id.lan,R.id.sol,R.id.ren,R.id.lan,R.id.sol,R.id.re2,R.id.re2,R.id.re2,R.id.re2n,
		R.id.lan,R.id.fan,R.id.ren,R.id.lan,R.id.sol,R.id.sol2,R.id.sol,R.id.sol,R.id.sol2,
		R.id.fa2n,R.id.fa2,R.id.mi2,R.id.re2n,R.id.mi2,R.id.soln,R.id.do2n,R.id.do2,R.id.si,R.id.lan,R.id.la,R.id.lan,
		R.id.ren,R.id.fan,R.id.ren,R.id.fan,R.id.lan,R.id.sol,R.id.lan,R.id.re2,R.id.sol2,R.id.sol,R.id.sol,R.id.sol2,
		R.id.fa2n,R.id.fa2,R.id.mi2,R.id.re2n,R.id.mi2,R.id.soln,R.id.do2n,R.id.do2,R.id.si,R.id.lan,R.id.la,R.id.lan,
		R.id.ren,R.id.fan,R.id.ren,R.id.lan,R.id.sol,
		R.id.ren,R.id.lan,R.id.sol,R.id.sol,R.id.sol,R.id.sol,
		R.id.ren,R.id.lan,R.id.sol,R.id.ren,R.id.lan,R.id.sol,R.id.ren,R.id.lan,R.id.sol};
	
	
	public static int[] lesson11 = {
		R.id.mi2,R.id.re2n,R.id.mi2,R.id.re2n,R.id.mi2,R.id.si,R.id.re2,R.id.do2,R.id.la,R.id.do1,R.id.mi,R.id.la,R.id.si,R.id.mi,R.id.soln,R.id.si,R.id.do2,R.id.mi,
		R.id.mi2,R.id.re2n,R.id.mi2,R.id.re2n,R.id.mi2,R.id.si,R.id.re2,R.id.do2,R.id.la,R.id.do1,R.id.mi,R.id.la,R.id.si,R.id.mi,R.id.do2,R.id.si,R.id.la,R.id.si,
		R.id.do2,R.id.re2,R.id.mi2,R.id.sol,R.id.fa2,R.id.mi2,R.id.re2,R.id.fa,R.id.mi2,R.id.re2,R.id.do2,R.id.mi,R.id.re2,R.id.do2,R.id.si,R.id.mi,
		R.id.mi,R.id.mi2,R.id.mi,R.id.mi2,R.id.re2n,R.id.mi2,R.id.re2n,R.id.mi2,R.id.re2n,R.id.mi2,R.id.re2n,R.id.mi2,R.id.re2n,R.id.mi2,
		R.id.si,R.id.re2,R.id.do2,R.id.la,R.id.do1,R.id.mi,R.id.la,R.id.si,R.id.mi,R.id.soln,R.id.si,R.id.do2,R.id.mi,
		R.id.mi2,R.id.re2n,R.id.mi2,R.id.re2n,R.id.mi2,R.id.si,R.id.re2,R.id.do2,R.id.la,R.id.do1,R.id.mi,R.id.la,R.id.si,R.id.mi,R.id.do2,R.id.si,R.id.la
		};
	
	
	/**
	 * The blank line before the closing brace adds no element, so the sequence ends with R.id.la2,
	 * R.id.mi2.
	 */
	public static int[] lesson12 = {
		R.id.do2n,R.id.re2,R.id.mi2,R.id.mi2,R.id.do2n,R.id.mi2,R.id.la2,R.id.mi2,
		R.id.do2n,R.id.re2,R.id.mi2,R.id.fa2n,R.id.fa2n,R.id.re2,R.id.fa2n,R.id.re2,R.id.mi2,R.id.fa2n,
		R.id.fa2n,R.id.re2,R.id.fa2n,R.id.si2,R.id.sol2n,R.id.mi2,R.id.do2n,R.id.re2,R.id.mi2,R.id.mi2,
		R.id.la2,R.id.mi2,R.id.do2n,R.id.re2,R.id.mi2,R.id.mi2,R.id.do2n,R.id.mi2,R.id.la2,R.id.mi2,
		R.id.do2n,R.id.re2,R.id.mi2,R.id.fa2n,R.id.fa2n,R.id.re2,R.id.fa2n,R.id.re2,R.id.mi2,R.id.fa2n,
		R.id.fa2n,R.id.re2,R.id.fa2n,R.id.si2,R.id.sol2n,R.id.mi2,R.id.do2n,R.id.re2,R.id.mi2,R.id.mi2,
		R.id.la2,R.id.mi2
		
		};
	
	
	/**
	 * As in lesson9, the comma after the final R.id.la2n adds no element, so the array ends with
	 * R.id.do3, R.id.do3, R.id.la2n.
	 */
	public static int[] lesson13 = {
		R.id.re3n,R.id.re3n,R.id.la2n,R.id.la2n,R.id.sol2n,R.id.sol2n,
		R.id.sol2n,R.id.la2n,R.id.re3n,R.id.re3n,R.id.la2n,R.id.la2n,
		R.id.sol2n,R.id.do3,R.id.do3,R.id.la2n,R.id.fa,R.id.sol2n,
		R.id.do3,R.id.re3n,R.id.do1,R.id.re2n,R.id.sol2,R.id.la2n,
		R.id.fa,R.id.do2n,R.id.fa2,R.id.sol2n,R.id.fa,R.id.sol2n,
		R.id.do3,R.id.re3n,R.id.do1,R.id.re2n,R.id.sol2,R.id.la2n,
		R.id.fa,R.id.do2n,R.id.fa2,R.id.do3,R.id.fa,R.id.sol2n,
		R.id.do3,R.id.re3n,R.id.do1,R.id.re2n,R.id.sol2,R.id.la2n,
		R.id.fa,R.id.do2n,R.id.fa2,R.id.do3,R.id.fa,R.id.sol2n,
		R.id.do3,R.id.re3n,R.id.do1,R.id.re2n,R.id.sol2,R.id.la2n,
		R.id.fa,R.id.do2n,R.id.fa2,R.id.do3,R.id.do3,R.id.la2n,
		
		};
	
	
	public static int[] lesson14 = {
		R.id.re,R.id.mi,R.id.fa,R.id.mi,R.id.fa,R.id.la,
		R.id.re,R.id.mi,R.id.fa,R.id.mi,R.id.fa,R.id.la,
		R.id.fa,R.id.mi,R.id.re,R.id.mi,R.id.fa,R.id.sol,
		R.id.sol,R.id.la,R.id.si,R.id.la,
		R.id.si,R.id.re2,R.id.sol,R.id.la,R.id.si,
		R.id.la,R.id.si,R.id.do2n,R.id.si,
		R.id.la,R.id.sol,R.id.la,R.id.si,R.id.do2n,
		R.id.re,R.id.mi,R.id.fa,R.id.mi,R.id.fa,R.id.sol,
		R.id.mi,R.id.re,
		R.id.do1n,R.id.re,R.id.mi,R.id.fan
		
		
		};
	
	
	public static int[] lesson15 = {
		R.id.mi2,R.id.re2,R.id.do2,R.id.si,R.id.la,
		R.id.sol,R.id.la,R.id.si,R.id.do2,
		R.id.do2,R.id.re2,R.id.mi2,
		R.id.mi2,R.id.re2,R.id.do2,R.id.si,R.id.la,
		R.id.la,R.id.do2,R.id.si,R.id.la,
		R.id.si,R.id.sol,R.id.mi,R.id.fa,
		R.id.fa,R.id.sol,R.id.la,R.id.si,R.id.do2,
		R.id.do2,R.id.re2,R.id.mi2,
		R.id.mi2,R.id.fa2,R.id.sol2,R.id.fa,
		R.id.fa,R.id.sol,R.id.la,R.id.si,R.id.do2,
		R.id.sol,R.id.sol,R.id.fa,R.id.fa,R.id.sol,R.id.la,R.id.si,R.id.do2,
		R.id.do2,R.id.re2,R.id.mi2,
		R.id.mi2,R.id.fa2,R.id.sol2,R.id.fa2,R.id.mi2,R.id.re2,
		R.id.do2,R.id.si,
		R.id.do2,R.id.re2,R.id.si,
		R.id.mi2,R.id.mi2,R.id.re2,R.id.do2,R.id.si,R.id.la,R.id.sol,R.id.la,R.id.si,R.id.do2,R.id.do2,R.id.re2,R.id.mi2,R.id.mi2,
		R.id.re2,R.id.do2,R.id.si,R.id.la,R.id.la,R.id.do2,R.id.si,R.id.la,R.id.si,R.id.sol,R.id.mi,R.id.mi2,R.id.re2,R.id.do2,R.id.si,R.id.la,
		R.id.sol,R.id.la,R.id.si,R.id.do2,R.id.do2,R.id.re2,R.id.mi2,R.id.mi2,
		R.id.re2,R.id.do2,R.id.si,R.id.la,R.id.la,R.id.do2,R.id.si,R.id.re2,
		R.id.mi2,R.id.sol2,R.id.la2
		
		};
	
	
	/**
	 * 26 entries (four lines of 6 and one of 2), so valid indexes run from 0 to 25.
	 */
	public static int[] lesson16 = {
		R.id.do2,R.id.do2,R.id.re2,R.id.do2,R.id.fa2,R.id.mi2,
		R.id.do2,R.id.do2,R.id.re2,R.id.do2,R.id.sol2,R.id.fa2,
		R.id.do2,R.id.do2,R.id.do3,R.id.la2,R.id.fa2,R.id.mi2,
		R.id.re2,R.id.re2,R.id.la2n,R.id.la2n,R.id.la2,R.id.fa2,
		R.id.sol2,R.id.fa2
		
		};
	
	
	public static int[] lesson17 = {
		
		};
	
	
	/**
	 * Forwards the number unchanged to Lessons.getLessonNotes; what comes back for a number with
	 * no lesson depends on Lessons alone.
	 */
	public static int[] getLessonNotes(int lesson) { return Lessons.getLessonNotes(lesson); }
	
	/**
	 * Java picks this overload when the argument's static type is String and the int one
	 * otherwise; both only forward to Lessons.
	 */
	public static int[] getLessonNotes(String lessonId) { return Lessons.getLessonNotes(lessonId); }

}
