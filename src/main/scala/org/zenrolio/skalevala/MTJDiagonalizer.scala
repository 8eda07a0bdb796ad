/*
 * Diagonalizes a Matrix as symmetric with MTJ. It wraps the data in a DenseMatrix without a deep
 * copy, reads only its upper triangle, and factors it with SymmDenseEVD. The WithCopy variants
 * pass a new Matrix, so the wrappers share that copy instead of the caller's array.
 */
package org.zenrolio.skalevala

import no.uib.cipr.matrix.{DenseMatrix,SymmDenseEVD,UpperSymmDenseMatrix};

class MTJDiagonalizer extends Diagonalizer {

    def eigenvalues(mat : Matrix) : Array[Double] = {
        // construct the thing
        val dense = new DenseMatrix(mat.m, mat.n, mat getData(), false)
        val upper = new UpperSymmDenseMatrix(dense, false)
        // The arguments are the size, upper-triangle storage and whether to compute eigenvectors;
        // here only eigenvalues are computed.
        val evd = new SymmDenseEVD(mat.m, true, false)
        evd factor(upper)
        evd getEigenvalues()
    }

    def eigenvaluesWithCopy(mat : Matrix) : Array[Double] = {
        eigenvalues(new Matrix(mat))
    }

    def eigenvectors(mat : Matrix) : Tuple2[Array[Double],Array[Array[Double]]] = {
        val dense = new DenseMatrix(mat.m, mat.n, mat getData(), false)
        val upper = new UpperSymmDenseMatrix(dense, false)
        val evd = new SymmDenseEVD(mat.m, true, true)
        evd factor(upper)
        val dat = evd.getEigenvectors().getData()
        val eigenvalues = evd.getEigenvalues()
        new Tuple2(eigenvalues,copy1dTo2D(dat, mat.m, mat.n))
    }

    def eigenvectorsWithCopy(mat : Matrix) : Tuple2[Array[Double],Array[Array[Double]]] = {
        eigenvectors(new Matrix(mat)) 
    }

    /**
     * MTJ data is column-major, so element (i,j) sits at i + m*j. With m=3, (1,2) comes from index
     * 7, and column j of the result holds eigenvector j.
     */
    private def copy1dTo2D(data1d : Array[Double], m : Int, n : Int) : Array[Array[Double]] = {
        val data2d = Array.ofDim[Double](m,n)
        for(i <- Range(0,m)) {
            for(j <- Range(0,n)) {
                data2d(i)(j) = data1d(i + m*j)
            }
        }
        data2d
    }
}
