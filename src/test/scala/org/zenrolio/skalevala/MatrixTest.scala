/*
 * checkValues with a limit of 10 must replace NaN, both infinities and 11 with 10, while leaving
 * -50 as it is. checkSymmetry must be false for a non-square matrix and for mismatched
 * off-diagonal entries, and true for symmetric data even when the flag is false.
 */
package org.zenrolio.skalevala

import org.junit.Test
import org.junit.Assert._

class MatrixTest {

  @Test def checkValuesCapsWhatIsNotFiniteOrTooHigh() : Unit = {
    val mat = new Matrix(Array(Double.NaN, Double.PositiveInfinity, Double.NegativeInfinity,
      11.0, 10.0, -50.0), 2, 3, false)
    mat.checkValues(10.0)
    assertArrayEquals(Array(10.0, 10.0, 10.0, 10.0, 10.0, -50.0), mat.values, 0.0)
  }

  @Test def checkSymmetryTellsEachCase() : Unit = {
    assertFalse(new Matrix(2, 3).checkSymmetry)
    assertFalse(new Matrix(Array(1.0, 2.0, 2.5, 1.0), 2, 2, true).checkSymmetry)
    assertTrue(new Matrix(Array(1.0, 2.0, 2.0, 1.0), 2, 2, false).checkSymmetry)
  }
}
