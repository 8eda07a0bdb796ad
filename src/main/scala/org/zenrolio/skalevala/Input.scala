package org.zenrolio.skalevala

import scala.io.Source
/*
 * This is a random collection of things that are necessary to get the
 * input from somewhere (a file?!) to the memory.
 */

object Input {

  /**
   * Reads key=value lines. A line matching no known key is reported and skipped, so a typo does
   * not stop parsing.
   */
  def parseConfiguration(path : String) : Unit = {
    
    val source = Source.fromFile(path)
    val data = try source.getLines().toList.iterator finally source.close()

    while ( data hasNext ) {
      val line = data next() trim()
 
      // skip empty lines and those started with the comment sign '#'
      if(line.isEmpty() || line.startsWith("#") || line.startsWith("//")) 
	        {}
      
      else if(line startsWith("NumberOfProcs=") ) {
        // we want to read in the number of processes
        // this is an k=v line
        val s = line.substring(14).trim()
        // A non-integer value throws NumberFormatException and ends parsing.
        val n = s.toInt
        Configuration.numProcs = n
      }

      else if(line startsWith("Diagonalizer=") ) {
        // we want to read in the diagonalizer
        // this is an k=v line
        val s = line.substring(13).trim()
        // Any other value only prints a message and leaves Configuration.diagon unchanged.
        if( s equalsIgnoreCase("mtj")) {
          // MTJ it is
          Configuration.diagon = new MTJDiagonalizer
        } else if ( s equalsIgnoreCase("jama")) {
          // Jama it is
          Configuration.diagon = new JamaDiagonalizer
        } else if ( s equalsIgnoreCase("simple")) {
          // Simple it is
          Configuration.diagon = new SimpleDiagonalizer
        } else println("Wrong input for diagonalizer. Using default (MTJ).")
      }

      else if(line startsWith("PrintTimings=")) {
        // do we want to print timings
        // this is a k=v line
        val s = line.substring(13).trim()
        // toBoolean accepts only "true" or "false" in any case. Anything else throws
        // IllegalArgumentException.
        Configuration.printTimings = s toBoolean
      }

      else {
        println(s"Couldn't recognize line $line. Ignoring it.")
      }
    }
  }

  /**
   * Read cartesian coordinates from a file.
   */
  def readCartesiansDouble(path : String, charge: Int, spin: Int) : CartesianCoordinates = {

      // Expected layout: the atom count, then one comment line, then one "name x y z" line per
      // atom, split on whitespace.
      val source = Source.fromFile(path)
      val data = try source.getLines().toList.iterator finally source.close()

      // read the number of atoms
      val atoms = {
          val s = data next() trim()
          s.toInt 
      }

      val coords = Array.ofDim[Double](atoms,3)
      val names = new Array[String](atoms)
      val nos = new Array[Short](atoms)
      // All entries start false, so no bonds are set here.
      val bonding = Array.ofDim[Boolean](atoms,atoms)

      // skip the comment line
      data next() 

      for( i <- 0 until atoms ) {
        // The trim comes before the split, so leading spaces do not produce an empty first token.
        val line = (data next() trim()).split("""\s+""")
        names(i) = line(0).toUpperCase()
        coords(i)(0) = line(1).toDouble
        coords(i)(1) = line(2).toDouble
        coords(i)(2) = line(3).toDouble
        // The atomic number is looked up from the name as written, not from the upper-cased copy
        // stored in names.
        nos(i) = AtomicProperties.giveAtomicNumber( line(0) )
      }
  
      // done
      new CartesianCoordinates(coords, names, nos, spin, charge,bonding)
  }
}
