/*
 * Declares an integrator with one abstract method, diat, which returns Unit and takes an overlap
 * Matrix; clone always throws CloneNotSupportedException.
 */
package org.zenrolio.skalevala

trait STOIntegrator {

    override def clone(): STOIntegrator = throw new CloneNotSupportedException()

    def diat(ni: Int, pos1: Array[Double], nj: Int, pos2: Array[Double], norbi: Int,
             norbj: Int, exponents: Array[Array[Double]], overlap: Matrix)
}
