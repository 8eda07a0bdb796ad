package org.zenrolio.skalevala

/**
 * Represents molecules/solids in a cartesian coordinate system. Atoms are
 * represented by their first three dimensions in the coordinate system,
 * specified by their symbols (e.g., C).
 */
class CartesianCoordinates(private[this] val coords : Array[Array[Double]], 
  private[this] val atomNames : Array[String], private[this] val atomNos : Array[Short], 
  private[this] val sp : Int, private[this] val ch : Int, private[this] val bonding : Array[Array[Boolean]]) {

  // TODO check for consistency of the given arrays

  val spin : Int = sp
  val charge : Int = ch

  /**
   * The coordinates of the atoms
   */
  val coordinates : Array[Array[Double]] = coords

  /**
   * The element symbols of the atoms
   */
  val atomicNames : Array[String] = atomNames

  /**
   * The atomic numbers of the atoms (as a Short)
   */
  val atomicNumbers : Array[Short] = atomNos

  /**
   * Access to the connectivity information.
   *
   * @note the order of atoms as in the connectivity matrix is
   *       the same as for the atomicNames.
   */
  val bonds : Array[Array[Boolean]] = bonding

  /**
   * Explicit method for cloning the object.
   */
  override def clone(): CartesianCoordinates = {
    // Only the first three columns of each row are copied, so any extra per-atom columns are
    // dropped in the clone.
    val coordsCopy = Array.ofDim[Double](coordinates.size,3)

    for(i <- 0 until coordinates.size; j <- 0 until 3){
      coordsCopy(i)(j) = coordinates(i)(j)
    }

    // This assumes a square connectivity matrix. Rows are copied element by element so the clone
    // shares no inner arrays with this object.
    val bondsCopy = Array.ofDim[Boolean](bonds.size, bonds.size)
    for(i <- 0 until bonds.size; j <- 0 until bonds.size){
      bondsCopy(i)(j) = bonds(i)(j)
    }

    new CartesianCoordinates(coordsCopy,atomNames.clone(),atomNos.clone(),spin,charge,bondsCopy)
  }
  
  /**
   * Returns the coordinates of a specific atom.
   *
   * @param i The index of the atom
   * @return The coordinates (x,y,z)
   */
  def getCoordsOfAtom(i : Int) : Array[Double] = coordinates(i)

  /**
   * Returns the number of atoms
   *
   */
  def noOfAtoms() : Int = coordinates.size

  /**
   * Prints the coordinates as XYZ format to "standard out".
   *
   */
  def printCoordinates() : Unit = {
    // XYZ layout: an atom count line, then an empty comment line, then one line per atom.
    println(noOfAtoms())
    println("")
    for(i <- 0 until noOfAtoms()){
      // This expects atomicNames to have at least noOfAtoms() entries.
      println(atomicNames(i) + "\t" + coordinates(i)(0) +
              "\t" + coordinates(i)(1) + "\t" + coordinates(i)(2))
    }
  }
}
