package org.zenrolio.skalevala

trait Runot {

    /**
     * Cloning delegates to copyMe, so implementers only define copying there.
     */
    override def clone(): Runot = {
        copyMe()
    }

    def copyMe(): Runot

    /**
     * The energy term
     */
    def energy(cartes: CartesianCoordinates, params: Parameters): Double

    /**
     * The full gradient
     */
    def gradient(cartes: CartesianCoordinates, params: Parameters): Gradient

    /**
     * The parameter gradient
     */
    def paramGradient(cartes: CartesianCoordinates, params: Parameters): CalcResult

    /**
      * Creates the parameter stub.
      */
    def createParameterStub(maxAtom: Int): Parameters

}
