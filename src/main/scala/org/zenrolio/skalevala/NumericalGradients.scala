/*
 * Approximates the energy gradient by forward differences. It shifts each coordinate in place,
 * evaluates the energy again and then undoes the shift.
 */
package org.zenrolio.skalevala

object NumericalGradients {

  /**
   * For doubles, 10*sqrt(2^-53) is about 1.05e-7.
   */
  private val increment = 10.0 * math.sqrt(Machine.precision())

  def twoPointStencil(cartes : CartesianCoordinates, params : Parameters,
      runot : Runot) : Gradient = {

    val energy = runot.energy(cartes, params)
    val coords = cartes.coordinates
    val noAtoms = cartes.noOfAtoms

    val grad = new Matrix(noAtoms,3,false)

    for(i <- 0 until noAtoms; j <- 0 until 3) {

      // The step is relative for nonzero coordinates and absolute at zero, so a coordinate of 2.0
      // gets h ≈ 2.1e-7.
      val h = if(coords(i)(j) == 0.0) {
        increment
      } else {
        coords(i)(j)*increment
      }

      // now we increment, do the calculation and derive the gradient ...
      coords(i)(j) += h
      val e2 = runot.energy(cartes, params)
      val gradient = (e2 - energy) / h
      grad.w(i,j, gradient)

      // ... and de-increment
      coords(i)(j) -= h
    }

    // return the result
    new Gradient(energy,grad)
  }

}
