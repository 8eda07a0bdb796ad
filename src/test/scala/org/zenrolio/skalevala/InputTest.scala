/*
 * Tests Input. parseConfiguration should set the global Configuration from key=value lines, and
 * readCartesiansDouble should build CartesianCoordinates from XYZ text. It also checks that
 * printCoordinates output reads back exactly and that clone shares no arrays with its source. The
 * inputs are written to temporary files, and the shared settings are reset after each test.
 */
package org.zenrolio.skalevala

import java.io.{ByteArrayOutputStream,File,PrintWriter}
import org.junit.{After,Test}
import org.junit.Assert._

class InputTest {

  /**
   * Input takes file paths, so the text goes to a temporary file that is deleted when the JVM
   * exits.
   */
  private def file(text: String) : String = {
    val f = File.createTempFile("skalevala", ".txt")
    f.deleteOnExit()
    val out = new PrintWriter(f)
    out.print(text)
    out.close()
    f.getPath
  }

  /**
   * parseConfiguration changes the shared Configuration object, so these three settings are set
   * back after every test.
   */
  @After def restoreConfiguration() : Unit = {
    Configuration.numProcs = 1
    Configuration.diagon = new MTJDiagonalizer
    Configuration.printTimings = true
  }

  /**
   * Comment lines, blank lines, a space after "=" and unknown keys must all pass. The unrecognized
   * "nonsense" must leave the earlier JAMA choice in place.
   */
  @Test def parseConfigurationSetsTheThreeKeys() : Unit = {
    Input.parseConfiguration(file(
      "# a comment\n// another one\n\nNumberOfProcs= 3\nDiagonalizer=JAMA\nPrintTimings=false\n" +
      "Diagonalizer=nonsense\nSomething=else\n"))
    assertEquals(3, Configuration.numProcs)
    assertTrue(Configuration.diagon.isInstanceOf[JamaDiagonalizer])
    assertFalse(Configuration.printTimings)

    // Lower-case "simple" must still select SimpleDiagonalizer.
    Input.parseConfiguration(file("Diagonalizer=simple\n"))
    assertTrue(Configuration.diagon.isInstanceOf[SimpleDiagonalizer])
  }

  @Test(expected = classOf[IllegalArgumentException])
  def parseConfigurationRefusesNoProcesses() : Unit = {
    Input.parseConfiguration(file("NumberOfProcs=0\n"))
  }

  @Test def readCartesiansReadsBackWhatPrintCoordinatesWrites() : Unit = {
    // The line with "H" has leading spaces and tabs. Charge and spin are passed through unchanged,
    // and element symbols map to atomic numbers.
    val water = Input.readCartesiansDouble(
      file("3\nwater\nO 0.0 0.0 0.117\n  H\t0.0 0.757  -0.467\nH 0.0 -0.757 -0.467\n"), -1, 2)
    assertArrayEquals(Array[AnyRef]("O", "H", "H"), water.atomicNames.asInstanceOf[Array[AnyRef]])
    assertArrayEquals(Array[Short](8, 1, 1), water.atomicNumbers)
    assertArrayEquals(Array(0.0, 0.757, -0.467), water.getCoordsOfAtom(1), 0.0)
    assertEquals(-1, water.charge)
    assertEquals(2, water.spin)

    val printed = new ByteArrayOutputStream()
    Console.withOut(printed) { water.printCoordinates() }
    // The printed form must parse back to the same numbers with zero tolerance.
    val again = Input.readCartesiansDouble(file(printed.toString), -1, 2)
    assertArrayEquals(water.atomicNumbers, again.atomicNumbers)
    for(i <- 0 until 3) assertArrayEquals(water.coordinates(i), again.coordinates(i), 0.0)

    // Changing the coordinates, names, numbers and bonds of the clone must leave every one of the
    // original's values as it was.
    val copy = water.clone()
    copy.coordinates(0)(2) = 5.0
    copy.atomicNames(0) = "C"
    copy.atomicNumbers(0) = 6
    copy.bonds(0)(1) = true
    assertEquals(0.117, water.coordinates(0)(2), 0.0)
    assertEquals("O", water.atomicNames(0))
    assertEquals(8, water.atomicNumbers(0).toInt)
    assertFalse(water.bonds(0)(1))
  }
}
