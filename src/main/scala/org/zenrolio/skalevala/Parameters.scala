package org.zenrolio.skalevala

/**
 * A mutable implementation of the parameter trait.
 *
 * Note: this implementation is not thread-safe!
 *
 */
trait Parameters {
  /**
   * Stays null until an initialize method runs; the other members dereference it.
   */
  protected var parameters: Array[Array[Array[Double]]] = null

  /**
    * Used for copying, please implement in a sencible fashion.
    */
  def copy(): Parameters

  /**
   * Get entry in the storage. Do not modify anything in it! Use putValuesIn for that!
   *
   * @TODO Change implementation to immutable types!
   */
  def getEntry(i: Int): Array[Array[Double]] = parameters(i)

  /**
   * Special initialization method.
   */
  def initializeWithDims(dims: Array[Array[Int]]): Unit = {
    // init the parameters WITHOUT setting them!
    val buff = new scala.collection.mutable.ListBuffer[Array[Array[Double]]]()
    val overall = dims.length
    for (i <- 0 until overall) {
        // dims(i)(0) rows by dims(i)(1) columns, zero-filled.
        buff += Array.ofDim[Double](dims(i)(0), dims(i)(1))
    }
    parameters = buff.toList.toArray
  }

  /**
    * Special initialization method.
    */
  def initializeWithValues(values: List[Array[Array[Double]]]): Unit = {
      parameters = values.toArray
  }

  /**
   * Writes column pos of every row, walking entries in order, so values needs one element per row
   * in total. Example: entries with 2 and 3 rows read values(0..4).
   */
  def putValuesIn(values: Array[Double], pos: Int): Unit = {
    // put in the values
    var ref = 0
    for (i <- Range(0,parameters.length)) {
      val entry = parameters(i)
      for (j <- Range(0,entry.length)) {
        entry(j)(pos) = values(ref)
        ref += 1
      }
    }
  }

  def initializeTillMaxAtom(maxAtom: Int): Unit

  def getParameterDimsPerAtom(): Array[Int] = {
    val dimsArr = new Array[Int](parameters.length)

    for (i <- Range(0,parameters.length)) {
      // Counts rows of each entry, not columns.
      dimsArr(i) = parameters(i).length
    }

    dimsArr
  }

  def getCopyOfParams(): Array[Array[Array[Double]]] =  {
    val buff = new scala.collection.mutable.ListBuffer[Array[Array[Double]]]
    for (i <- Range(0,parameters.length)) {
      buff += copyOfArray(parameters(i))
    }
    buff.toList.toArray
  }

  @inline
  private final def copyOfArray(orig: Array[Array[Double]]): Array[Array[Double]] = {
    // Column count comes from row 0, so orig must be non-empty and every row as long as row 0.
    val newArr = Array.ofDim[Double](orig.length, orig(0).length)
    // fill
    for (i <- Range(0,orig.length)) {
      for (j <- Range(0,orig(0).length)) {
        newArr(i)(j) = orig(i)(j)
      }
    }
    // ret
    newArr
  }
}
