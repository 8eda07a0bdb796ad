package org.zenrolio.skalevala

/**
 * This is the one and only object where global, program-wide configuration settings are stored.
 */
object Configuration {

	/**
	 * Which concrete type of the STO integrator to use?
	 */
	var stos : STOIntegrator = new TraditionalSTO()

	/**
	 * The diagonalizer implementation to use.
	 */
	var diagon : Diagonalizer = new MTJDiagonalizer()

    /**
     * Should timings be printed? Defaults to true.
     */
    var printTimings = true
    

	private var _numProcs = 1
	
	/**
	 * Number of processes (or: cores) to be used.
	 */
	def numProcs = _numProcs
	/**
	 * Values below 1 throw and leave the previous value in place, so numProcs is always at least
	 * 1.
	 */
	def numProcs_=(procs : Int) : Unit = {
		if(procs < 1){
			throw new IllegalArgumentException("Number of process to be used must be >= 1")
		}
		_numProcs = procs
	}
}
