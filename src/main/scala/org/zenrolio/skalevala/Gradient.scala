package org.zenrolio.skalevala

/**
 * The energy and the gradient (atoms x 3) from a calculator.
 */
class Gradient(val energy : Double, val gradient : Matrix) extends CalcResult
