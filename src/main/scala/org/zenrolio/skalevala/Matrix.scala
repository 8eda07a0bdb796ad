/*
 * Holds an m-by-n grid of doubles in one flat array, which r, w, add and mult all address by (row,
 * column) through the same index formula. The copy constructor and clone copy that array, but
 * values and getData return the live array, so writes through them change the matrix. The
 * remaining methods export, print, check or reset the whole array in place.
 */
package org.zenrolio.skalevala

import scala.math.abs

/**
 * A very simple matrix class (for doubles).
 * Values are stored column-major: element (x, y) lives at x + m * y.
 */
class Matrix(private val mat : Array[Double], final val m : Int, final val n : Int, val isSymmetric : Boolean) {

  def this(m: Int, n: Int, isSymmetric: Boolean = false) = 
      this(new Array[Double](n*m), m, n, isSymmetric)
  
  /**
   * The array is cloned, so a copy and its original never share storage.
   */
  def this(orig : Matrix) = this(orig.values.clone, orig.m, orig.n, orig.isSymmetric)

  override def clone : Matrix = new Matrix(this)
  
  def values = mat
  
  /**
   * Example: with m = 3, element (1, 2) is read from index 1 + 3 * 2 = 7.
   */
  final def r(x: Int, y: Int) = mat(x + m * y)

  final def w(x: Int, y: Int, value: Double): Unit = {
    mat(x + m * y) = value
  }

  def add(x: Int, y: Int, value: Double): Unit = {
    mat(x + m * y) += value
  }

  def mult(x: Int, y: Int, value: Double): Unit = {
    mat(x + m * y) *= value
  }

  def getData() : Array[Double] = mat

  def toArray() : Array[Array[Double]] = {
    val arr = Array.ofDim[Double](m, n)
    for (i <- 0 until m) {
      for(j <-0 until n){
        arr(i)(j) = mat(i + m*j)
      }
    }
    arr
  }

  def print: Unit = {
    for (i <- 0 until m) {
      var s = ""
      for (j <- 0 until n) {
        s = s + (r(i, j) + "  ")
      }
      println(s)
    }
  }

  def printSymbolic: Unit = {
    for (i <- 0 until m) {
      var s = ""
      for (j <- 0 until n) {
        // A NaN fails every comparison below and prints as X; -250.0 has absolute value 250 and
        // prints as H.
        val absij = abs(r(i,j))
        if(absij == 0.0) {
          s = s + "- "
        } else if(absij < 100.0) {
          s = s + "N "
        } else if(absij < 10000.0) {
          s = s + "H "
        } else {
          s = s + "X "
        }
      }
      println(s)
    }
  }

  def checkSymmetry : Boolean = {
    if(m != n) return false
    for(i <- 0 until m; j <- i until m){
      // Exact equality is used, so a rounding difference makes the matrix count as not symmetric.
      if(r(i,j) != r(j,i)) return false
    }
    true
  }

  def checkValues(highVal: Double, verbose: Boolean = false): Unit = {
    for (i <- 0 until m) {
      for (j <- 0 until n) {
        val x = r(i, j)
        // Negative infinity is also replaced by highVal, because isInfinite is true for both
        // signs.
        if (x.isNaN() || x.isInfinite() || x > highVal) {
          w(i, j, highVal)
          if(verbose) println("Found something at " + i + "\t" + j + " value " + x)
        }
      }
    }
  }

  @inline
  @specialized
  final def clean: Unit = {
    var i = 0
    while(i < mat.length){
      mat(i) = 0.0
      i += 1
    }
  }
  
}
