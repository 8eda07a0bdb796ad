/*
 * Tests the overlap blocks from Configuration.stos.diat. The printed C-O block from TestSTO is
 * compared with fixed values. With equal exponents, the s-s and s/p blocks must match the
 * closed-form Slater overlaps for two bond directions. A d block must transform correctly under a
 * 90 degree turn about z.
 */
package org.zenrolio.skalevala

import org.junit.Test
import org.junit.Assert._
import scala.math.exp

class STOIntegratorTest {

  /**
   * Angstrom per bohr. It converts the 1.1 Angstrom bond length into bohr for rho.
   */
  private val bohr = 0.529177210903

  private def block(ni: Int, pos1: Array[Double], nj: Int, pos2: Array[Double], norb: Int,
      exponents: Array[Array[Double]]) : Matrix = {
    val overlap = new Matrix(9,9)
    Configuration.stos.diat(ni, pos1, nj, pos2, norb, norb, exponents, overlap)
    overlap
  }

  @Test def testSTOPrintsTheCarbonOxygenBlock() : Unit = {
    val out = new java.io.ByteArrayOutputStream()
    Console.withOut(out) { TestSTO.main(Array()) }
    // The first printed line is dropped, and each remaining row is parsed as tab-separated
    // numbers.
    val rows = out.toString.trim.split("\n").drop(1).map(_.trim.split("\t").map(_.toDouble))
    val expected = Array.ofDim[Double](9,9)
    expected(0)(0) = 0.40855314; expected(0)(1) = -0.50132355
    expected(1)(0) = 0.30258590; expected(1)(1) = -0.28658335
    expected(2)(2) = 0.24256666; expected(3)(3) = 0.24256666
    assertEquals(9, rows.length)
    for(i <- 0 until 9) assertArrayEquals(expected(i), rows(i), 1e-6)
  }

  @Test def equalExponentsGiveTheClosedFormsForAnyBondDirection() : Unit = {
    val zeta = 1.3
    // Indexed by l and then by atomic number. H (1) gets s, and C (6) gets s and p, all with the
    // same zeta.
    val exponents = Array.ofDim[Double](3,124)
    exponents(0)(1) = zeta
    exponents(0)(6) = zeta
    exponents(1)(6) = zeta
    // One general unit direction, (1,2,2)/3, and one along -z.
    for(u <- Seq(Array(1.0, 2.0, 2.0).map(_ / 3.0), Array(0.0, 0.0, -1.0))) {
      val pos1 = Array(0.2, -0.1, 0.4)
      val pos2 = Array.tabulate(3)(k => pos1(k) + 1.1*u(k))
      // rho = zeta R with R in bohr, about 1.3 * 1.1 / 0.529177 = 2.702.
      val rho = zeta * 1.1 / bohr
      val ss1 = exp(-rho)*(1 + rho + rho*rho/3)
      assertEquals(ss1, block(1, pos1, 1, pos2, 1, exponents).r(0,0), 1e-8)

      val s = block(6, pos1, 6, pos2, 4, exponents)
      val ss2 = exp(-rho)*(1 + rho + 4*rho*rho/9 + rho*rho*rho/9 + rho*rho*rho*rho/45)
      val pi = exp(-rho)*(1 + rho + 2*rho*rho/5 + rho*rho*rho/15)
      val sigma = exp(-rho)*(1 + rho + rho*rho/5 - 2*rho*rho*rho/15 - rho*rho*rho*rho/15)
      assertEquals(ss2, s.r(0,0), 1e-8)
      for(a <- 0 until 3; b <- 0 until 3) {
        val uu = u(a)*u(b)
        // The p block must equal sigma u u^T + pi (I - u u^T): sigma along the bond and pi across
        // it. Rows 1 to 3 are px, py and pz.
        assertEquals(sigma*uu + pi*((if(a == b) 1.0 else 0.0) - uu), s.r(a+1,b+1), 1e-8)
      }
      // With norb 4, the d entries of the 9x9 matrix are expected to stay zero.
      assertEquals(0.0, s.r(4,4), 0.0)
    }
  }

  @Test def dBlockTurnsWithThePair() : Unit = {
    val exponents = Array.ofDim[Double](3,124)
    exponents(0)(26) = 1.4; exponents(1)(26) = 1.2; exponents(2)(26) = 2.3
    exponents(0)(14) = 1.7; exponents(1)(14) = 1.5; exponents(2)(14) = 1.1
    val pos1 = Array(0.1, -0.2, 0.3)
    val pos2 = Array(1.3, 0.9, -0.8)
    // x -> y, y -> -x
    def turn(p: Array[Double]) = Array(-p(1), p(0), p(2))
    val s = block(26, pos1, 14, pos2, 9, exponents)
    val t = block(26, turn(pos1), 14, turn(pos2), 9, exponents)
    // what each orbital of the turned pair is in the first one
    val index = Array(0, 2, 1, 3, 4, 6, 5, 7, 8)
    val sign = Array(1.0, -1.0, 1.0, 1.0, 1.0, -1.0, 1.0, -1.0, -1.0)
    for(a <- 0 until 9; b <- 0 until 9) {
      assertEquals(sign(a)*sign(b)*s.r(index(a),index(b)), t.r(a,b), 1e-10)
    }
    // A nonzero dx2-y2/dxy entry ensures that the sign check on it actually tests something.
    assertTrue(math.abs(s.r(7,8)) > 1e-3)
  }
}
