/*
 * Tests twoPointStencil on an energy with a known derivative. The returned energy must equal the
 * energy at the unshifted geometry, and each component must lie within 1e-5 of x^2 + 1. The
 * coordinate arrays must be restored after the displaced evaluations.
 */
package org.zenrolio.skalevala

import org.junit.Test
import org.junit.Assert._

class NumericalGradientsTest {

  /**
   * E = sum of x^3/3 + x over all coordinates, so dE/dx = x^2 + 1.
   */
  private class Cubic extends Runot {
    /**
     * Only copyMe and energy are implemented; the other members throw NotImplementedError, so the
     * test fails if the stencil calls them.
     */
    def copyMe() : Runot = new Cubic
    def energy(cartes: CartesianCoordinates, params: Parameters) : Double =
      cartes.coordinates.flatten.map(x => x*x*x/3.0 + x).sum
    def gradient(cartes: CartesianCoordinates, params: Parameters) : Gradient = ???
    def paramGradient(cartes: CartesianCoordinates, params: Parameters) : CalcResult = ???
    def createParameterStub(maxAtom: Int) : Parameters = ???
  }

  @Test def twoPointStencilMatchesTheAnalyticGradient() : Unit = {
    val coords = Array(Array(0.0, 1.5, -2.0), Array(0.3, 0.0, 4.0))
    val cartes = new CartesianCoordinates(coords, Array("C", "O"), Array[Short](6, 8), 1, 0,
      Array.ofDim[Boolean](2,2))
    val before = coords.map(_.clone)
    // params is null because Cubic never reads it.
    val grad = NumericalGradients.twoPointStencil(cartes, null, new Cubic)
    assertEquals(new Cubic().energy(cartes, null), grad.energy, 0.0)
    for(i <- 0 until 2; j <- 0 until 3) {
      // For example, the coordinate 4.0 expects 17.0.
      assertEquals(coords(i)(j)*coords(i)(j) + 1.0, grad.gradient.r(i,j), 1e-5)
      assertArrayEquals(before(i), coords(i), 0.0)
    }
  }
}
