/*
 * Runs the three diagonalizers on one symmetric 4x4 matrix. For each it checks that the WithCopy
 * forms leave the input bit-for-bit unchanged and that both paths give the same eigenvalues. It
 * also checks that eigenvalues ascend, that each eigenvector column has unit length, and that A v
 * = lambda v holds to 1e-12.
 */
package org.zenrolio.skalevala

import org.junit.Test
import org.junit.Assert._

class DiagonalizerTest {

  private val data = Array(
    4.0, 1.0, -2.0, 0.5,
    1.0, 3.0, 0.0, 1.5,
    -2.0, 0.0, 1.0, 0.0,
    0.5, 1.5, 0.0, -2.0)

  @Test def allThreeSolveTheSameSymmetricMatrix() : Unit = {
    for(diagon <- Seq(new MTJDiagonalizer, new JamaDiagonalizer, new SimpleDiagonalizer)) {
      val mat = new Matrix(data.clone, 4, 4, true)
      val (vals, vecs) = diagon.eigenvectorsWithCopy(mat)
      assertArrayEquals(data, mat.values, 0.0)
      assertArrayEquals(vals, diagon.eigenvaluesWithCopy(mat), 1e-12)
      assertArrayEquals(data, mat.values, 0.0)
      for(j <- 0 until 4) {
        if(j > 0) assertTrue(vals(j-1) <= vals(j))
        assertEquals(1.0, (0 until 4).map(i => vecs(i)(j)*vecs(i)(j)).sum, 1e-12)
        for(i <- 0 until 4) {
          val av = (0 until 4).map(k => mat.r(i,k)*vecs(k)(j)).sum
          // The class name is the message, so a failure shows which solver broke.
          assertEquals(diagon.getClass.getName, vals(j)*vecs(i)(j), av, 1e-12)
        }
      }
    }
  }
}
