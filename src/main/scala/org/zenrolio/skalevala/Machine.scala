/*
 * Measures the floating-point radix and then the unit roundoff at runtime.
 */
package org.zenrolio.skalevala

object Machine {

    def precision() : Double = {
        val invRadix = 1.0/computeRadix()

        var machPrec = 1.0

        var tmp = 1.0+1.0

        // Divides by the radix until 1 + machPrec rounds to 1; for IEEE doubles this ends at
        // 2^-53.
        while(tmp - 1.0 != 0.0) {
            machPrec *= invRadix;
            tmp = 1.0+machPrec;
        }

        machPrec
    }

    private def computeRadix() : Int = {
        var calcRadix = 0
        var a = 1.0
        do {
            a += a;
        } while(a + 1.0 - a - 1.0 != 0.0)

        while(calcRadix == 0) {
            calcRadix = (a + a - a).toInt
        }

        calcRadix
    }
}
