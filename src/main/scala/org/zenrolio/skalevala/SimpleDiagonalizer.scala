/*
 * Computes the eigenvalues and eigenvectors of a symmetric matrix by cyclic Jacobi sweeps. Each
 * rotation zeroes one off-diagonal pair of mat in place and applies the same rotation to the
 * columns of vecs, which starts as the identity. eigenvalues and both WithCopy forms delegate to
 * eigenvectors; the copying forms pass a new Matrix built from the argument, so only that copy is
 * overwritten. At the end the diagonal is sorted ascending and the vector columns are reordered to
 * match.
 */
package org.zenrolio.skalevala

import scala.math.{abs,sqrt}

/**
 * The cyclic Jacobi method for symmetric matrices, with no library behind it.
 */
class SimpleDiagonalizer extends Diagonalizer {

    def eigenvalues(mat : Matrix) : Array[Double] = {
        eigenvectors(mat)._1
    }

    def eigenvaluesWithCopy(mat : Matrix) : Array[Double] = {
        eigenvalues(new Matrix(mat))
    }

    /**
     * Rotates mat in place until it is diagonal.
     */
    def eigenvectors(mat : Matrix) : Tuple2[Array[Double],Array[Array[Double]]] = {
        val n = mat.m
        val vecs = Array.tabulate(n,n)((i,j) => if(i == j) 1.0 else 0.0)
        // The tolerance is computed once from the Frobenius norm of the whole input, which
        // orthogonal rotations keep unchanged.
        val tol = Machine.precision() * sqrt(mat.getData().map(x => x*x).sum)
        def offDiagonal : Double = {
            var sum = 0.0
            for(p <- 0 until n; q <- p+1 until n) sum += mat.r(p,q) * mat.r(p,q)
            // Only the upper triangle is summed, so the sum is doubled to give the off-diagonal
            // Frobenius norm of a symmetric matrix.
            sqrt(2.0*sum)
        }
        var sweep = 0
        // This stops after 50 sweeps even if the matrix has not converged, and returns whatever
        // diagonal it has reached, without an error.
        while(sweep < 50 && offDiagonal > tol) {
            // Skipping exact zeros also avoids dividing by zero in theta.
            for(p <- 0 until n; q <- p+1 until n; if mat.r(p,q) != 0.0) {
                // the rotation that zeroes (p,q)
                val theta = (mat.r(q,q) - mat.r(p,p)) / (2.0*mat.r(p,q))
                // t is the smaller root of t^2 + 2 theta t - 1 = 0, written so that nothing
                // cancels. For equal diagonal entries, theta is 0 and t is 1, a 45 degree turn
                // with c = s = 1/sqrt(2).
                val t = (if(theta < 0.0) -1.0 else 1.0) / (abs(theta) + sqrt(theta*theta + 1.0))
                val c = 1.0 / sqrt(t*t + 1.0)
                val s = t*c
                // Both diagonal updates read the old (p,q) entry, so they must come before it is
                // zeroed.
                mat.w(p,p, mat.r(p,p) - t*mat.r(p,q))
                mat.w(q,q, mat.r(q,q) + t*mat.r(p,q))
                mat.w(p,q, 0.0)
                mat.w(q,p, 0.0)
                for(k <- 0 until n; if k != p && k != q) {
                    // Both old values are read first, because each new value depends on both of
                    // them.
                    val (akp, akq) = (mat.r(k,p), mat.r(k,q))
                    mat.w(k,p, c*akp - s*akq)
                    mat.w(p,k, c*akp - s*akq)
                    mat.w(k,q, s*akp + c*akq)
                    mat.w(q,k, s*akp + c*akq)
                }
                for(k <- 0 until n) {
                    val (vkp, vkq) = (vecs(k)(p), vecs(k)(q))
                    vecs(k)(p) = c*vkp - s*vkq
                    vecs(k)(q) = s*vkp + c*vkq
                }
            }
            sweep += 1
        }
        // ascending eigenvalues, the columns of vecs in the same order
        val order = (0 until n).sortBy(i => mat.r(i,i)).toArray
        val vals = order.map(i => mat.r(i,i))
        val sorted = Array.tabulate(n,n)((i,j) => vecs(i)(order(j)))
        new Tuple2(vals, sorted)
    }

    def eigenvectorsWithCopy(mat : Matrix) : Tuple2[Array[Double],Array[Array[Double]]] = {
        eigenvectors(new Matrix(mat))
    }
}
