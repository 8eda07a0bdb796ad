/*
 * Shows the library's calls end to end. It reads the configuration from args(0), and a geometry
 * from args(1) with charge 0 and spin 1. It then assembles an overlap matrix from diatomic STO
 * blocks and prints its eigenvalues. Finally it evaluates the Springs model's energy and its
 * numerical gradient. Springs is the calculator; SpringParameters holds a single table with one
 * row per atom type and two columns.
 */
package org.zenrolio.skalevala

/**
 * One short example of the library's calls, given a settings file and an XYZ file.
 */
object Example {

  /**
   * Harmonic springs between all pairs of atoms. Row t of the parameters holds the spring constant
   * and the radius of atom type t; a pair takes the mean of the constants and the sum of the radii.
   */
  class Springs extends Runot {
    def copyMe() : Runot = new Springs
    private def pairs(cartes: CartesianCoordinates, params: Parameters) =
      // Each unordered pair is yielded once (i < j) as (type i, type j, mean constant, stretch s =
      // distance minus both radii). Two H atoms 0.74 apart with radius 0.32 each give s = 0.10 and
      // k = 1.
      for(i <- 0 until cartes.noOfAtoms; j <- i+1 until cartes.noOfAtoms) yield {
        val (ti, tj) = (cartes.atomicNumbers(i).toInt, cartes.atomicNumbers(j).toInt)
        val (a, b) = (params.getEntry(0)(ti), params.getEntry(0)(tj))
        val d = math.sqrt((0 until 3).map(x => math.pow(cartes.coordinates(i)(x) - cartes.coordinates(j)(x), 2)).sum)
        (ti, tj, (a(0) + b(0))/2.0, d - a(1) - b(1))
      }
    def energy(cartes: CartesianCoordinates, params: Parameters) : Double =
      pairs(cartes, params).map { case (_, _, k, s) => k*s*s/2.0 }.sum
    def gradient(cartes: CartesianCoordinates, params: Parameters) : Gradient =
      NumericalGradients.twoPointStencil(cartes, params, this)
    // dE/dk and dE/dradius for each atom type
    def paramGradient(cartes: CartesianCoordinates, params: Parameters) : CalcResult = {
      val grad = new Matrix(params.getEntry(0).length, 2)
      // Each pair adds to both of its types. dE/dk_t is s^2/4, since each constant enters the mean
      // with weight 1/2. dE/dradius_t is -k s, since s falls by one per unit of radius. A pair of
      // the same type adds to its row twice.
      for((ti, tj, k, s) <- pairs(cartes, params); t <- Seq(ti, tj)) {
        grad.add(t, 0, s*s/4.0)
        grad.add(t, 1, -k*s)
      }
      new Gradient(energy(cartes, params), grad)
    }
    def createParameterStub(maxAtom: Int) : Parameters = {
      val params = new SpringParameters
      params.initializeTillMaxAtom(maxAtom)
      // Column 0 holds the spring constants, 1.0 for every type, and column 1 holds the radii,
      // 0.32 for type 1 and 0.64 for the others.
      params.putValuesIn(Array.fill(maxAtom + 1)(1.0), 0)
      params.putValuesIn(Array.tabulate(maxAtom + 1)(t => if(t == 1) 0.32 else 0.64), 1)
      params
    }
  }

  class SpringParameters extends Parameters {
    def copy() : Parameters = {
      val params = new SpringParameters
      params.initializeWithValues(getCopyOfParams().toList)
      params
    }
    /**
     * One table with maxAtom + 1 rows, so atomic numbers up to maxAtom index it directly.
     */
    def initializeTillMaxAtom(maxAtom: Int) : Unit = initializeWithDims(Array(Array(maxAtom + 1, 2)))
  }

  def main(args: Array[String]) : Unit = {
    Input.parseConfiguration(args(0))
    println("numProcs " + Configuration.numProcs + ", diagonalizer " +
      Configuration.diagon.getClass.getSimpleName + ", printTimings " + Configuration.printTimings)

    val water = Input.readCartesiansDouble(args(1), 0, 1)
    water.printCoordinates()
    // one orbital on H, four on O; the diagonal blocks are the identity
    val exponents = Array.ofDim[Double](3, 9)
    exponents(0)(1) = 1.2
    exponents(0)(8) = 2.2458
    exponents(1)(8) = 2.2266
    val norbs = water.atomicNumbers.map(no => if(no == 1) 1 else 4)
    // Running start index of each atom's orbitals. Sizes 4, 1, 1 give offsets 0, 4, 5, 6 and a 6x6
    // matrix.
    val offsets = norbs.scanLeft(0)(_ + _)
    val overlap = new Matrix(offsets.last, offsets.last, true)
    for(i <- 0 until water.noOfAtoms) {
      for(a <- 0 until norbs(i)) overlap.w(offsets(i) + a, offsets(i) + a, 1.0)
      // Only the pairs with j > i are integrated, and each block is written on both sides so that
      // the overlap matrix stays symmetric.
      for(j <- i+1 until water.noOfAtoms) {
        val block = new Matrix(norbs(i), norbs(j))
        Configuration.stos.diat(water.atomicNumbers(i), water.getCoordsOfAtom(i), water.atomicNumbers(j),
          water.getCoordsOfAtom(j), norbs(i), norbs(j), exponents, block)
        for(a <- 0 until norbs(i); b <- 0 until norbs(j)) {
          overlap.w(offsets(i) + a, offsets(j) + b, block.r(a, b))
          overlap.w(offsets(j) + b, offsets(i) + a, block.r(a, b))
        }
      }
    }
    overlap.print
    println("Eigenvalues of the overlap matrix: " + Configuration.diagon.eigenvaluesWithCopy(overlap).map("%.10f".format(_)).mkString(" "))

    val springs = new Springs
    // maxAtom 8 gives rows up to oxygen's atomic number.
    val params = springs.createParameterStub(8)
    println("Energy of the springs: " + springs.energy(water, params))
    val grad = NumericalGradients.twoPointStencil(water, params, springs)
    println("Gradient: energy " + grad.energy)
    grad.gradient.print
  }
}
