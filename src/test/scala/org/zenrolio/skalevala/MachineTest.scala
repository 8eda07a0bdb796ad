/*
 * Checks that Machine.precision is exactly half of Math.ulp(1.0), which is 2^-53. It also checks
 * that ObjectManager.unusedObject hands out separate clones of the reference, so that changing one
 * affects neither the other clone nor the reference.
 */
package org.zenrolio.skalevala

import org.junit.Test
import org.junit.Assert._

class MachineTest {

  private class Box(var value: Int) extends MyCloneable[Box]

  @Test def precisionIsHalfTheUnitInTheLastPlaceOfOne() : Unit = {
    assertEquals(Math.ulp(1.0) / 2.0, Machine.precision(), 0.0)
  }

  @Test def objectManagerHandsOutDistinctClones() : Unit = {
    val reference = new Box(7)
    val manager = new ObjectManager[Box](reference)
    val (a, b) = (manager.unusedObject(1), manager.unusedObject(1))
    assertNotSame(a, b)
    assertNotSame(reference, a)
    a.value = 3
    assertEquals(7, b.value)
    assertEquals(7, reference.value)
  }
}
