/*
 * Computes eigenvalues and eigenvectors by converting a Matrix into a Jama.Matrix with toArray and
 * running Jama's eig decomposition. The WithCopy variants delegate to the plain methods.
 */
package org.zenrolio.skalevala

import Jama.EigenvalueDecomposition;

class JamaDiagonalizer extends Diagonalizer {

    def eigenvalues(mat : Matrix) : Array[Double] = {
        val realMat = mat2Mat(mat)
        // Only the real parts are returned; the imaginary parts of any complex eigenvalues are
        // dropped.
        val eigen = realMat eig()
        eigen getRealEigenvalues()
    }

    def eigenvaluesWithCopy(mat : Matrix) : Array[Double] = {
        // copying is done anyway (toArray)
        eigenvalues(mat)
    }

    def eigenvectors(mat : Matrix) : Tuple2[Array[Double],Array[Array[Double]]] = {
        val realMat = mat2Mat(mat)
        val eigen = realMat eig()
        val vals : Array[Double] = eigen getRealEigenvalues()
        // Jama keeps the eigenvectors as the columns of V, so vecs(i)(k) is component i of
        // eigenvector k.
        val vecs : Array[Array[Double]] = eigen.getV.getArray
        new Tuple2(vals, vecs)
    }

    def eigenvectorsWithCopy(mat : Matrix) : Tuple2[Array[Double],Array[Array[Double]]] = {
        // copying is done anyway (toArray)
        eigenvectors(new Matrix(mat))
    }

    private def mat2Mat(mat : Matrix) : Jama.Matrix = {
        val arr = mat toArray()
        new Jama.Matrix(arr)
    }
}
