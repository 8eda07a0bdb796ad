package org.zenrolio.skalevala

/**
 * Trait for the eigensolvers of symmetric matrices.
 *
 * Eigenvalues come in ascending order. Eigenvector j is column j of the returned array
 * (vecs(i)(j)) and belongs to eigenvalue j. The WithCopy forms leave the matrix untouched,
 * the others may overwrite it.
 */
trait Diagonalizer {

    def eigenvalues(mat : Matrix) : Array[Double]

    def eigenvaluesWithCopy(mat : Matrix) : Array[Double]

    def eigenvectors(mat : Matrix) : Tuple2[Array[Double],Array[Array[Double]]]

    def eigenvectorsWithCopy(mat : Matrix) : Tuple2[Array[Double],Array[Array[Double]]]
}
