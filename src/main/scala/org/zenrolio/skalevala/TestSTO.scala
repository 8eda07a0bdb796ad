/*
 * Fills a 9x9 Matrix through TraditionalSTO.diat for atom types 6 and 8, placed one unit apart on
 * x, then prints it row by row, tab-separated.
 */
package org.zenrolio.skalevala

object TestSTO {
  def main(args: Array[String]) : Unit = {
    val sto = new TraditionalSTO()
    println("Testing overlap block calculation")
    val pos1 = Array(0.0,0.0,0.0)
    val pos2 = Array(1.0,0.0,0.0)
    // The second index is the atom type, so only columns 6 and 8 get values and the rest stay 0.0.
    val exponents = Array.ofDim[Double](3,124)
    exponents(0)(6) = 2.699905
    exponents(1)(6) = 2.699905
    exponents(2)(6) = 0.0
    exponents(0)(8) = 1.787537
    exponents(1)(8) = 1.787537
    exponents(2)(8) = 0.0
    val block = new Matrix(9,9)
    // overlap block between atom types 6 and 8
    sto.diat(6,pos1,8,pos2,4,4,exponents,block)
    // The inclusive range 0 to 8 covers all nine rows and columns of the block.
    for (i <- 0 to 8){
      var str = ""
      for (j <- 0 to 8){
        str += block.r(i,j) + "\t"
      }
      println(str)
    }
  }
}
