package org.zenrolio.skalevala

import scala.math.{abs,exp,pow,sqrt,Pi}

/**
 * Overlap integrals between the Slater-type orbitals of two atoms, worked out in the bond frame
 * (z along the bond) from the A_k and B_k auxiliary integrals, then turned into the molecular
 * frame.
 *
 * Positions are in Angstrom, exponents(l)(type) in 1/bohr. The orbitals of an atom are s, px, py,
 * pz, dz2, dxz, dyz, dx2-y2, dxy; norbi and norbj take 1, 4 or 9 of them.
 */
class TraditionalSTO extends STOIntegrator {

    private val angstromPerBohr = 0.529177210903

    // angular momentum, |m| and sine (1) or cosine (0) kind of each orbital in the bond frame
    private val lOf = Array(0, 1, 1, 1, 2, 2, 2, 2, 2)
    private val mOf = Array(0, 1, 1, 0, 0, 1, 1, 2, 2)
    private val sineOf = Array(0, 0, 1, 0, 0, 0, 1, 0, 1)

    // the d functions as quadratic forms over x, y, z, each of squared norm 1/2
    private val dForms = Array(
        Array(Array(-1.0, 0.0, 0.0), Array(0.0, -1.0, 0.0), Array(0.0, 0.0, 2.0)).map(_.map(_ / (2.0*sqrt(3.0)))),
        Array(Array(0.0, 0.0, 0.5), Array(0.0, 0.0, 0.0), Array(0.5, 0.0, 0.0)),
        Array(Array(0.0, 0.0, 0.0), Array(0.0, 0.0, 0.5), Array(0.0, 0.5, 0.0)),
        Array(Array(0.5, 0.0, 0.0), Array(0.0, -0.5, 0.0), Array(0.0, 0.0, 0.0)),
        Array(Array(0.0, 0.5, 0.0), Array(0.5, 0.0, 0.0), Array(0.0, 0.0, 0.0)))

    def diat(ni: Int, pos1: Array[Double], nj: Int, pos2: Array[Double], norbi: Int,
             norbj: Int, exponents: Array[Array[Double]], overlap: Matrix) : Unit = {
        val d = Array.tabulate(3)(k => (pos2(k) - pos1(k)) / angstromPerBohr)
        val dist = sqrt(d.map(x => x*x).sum)
        val frame = bondFrame(d.map(_ / dist))
        val rotI = rotation(frame, norbi)
        val rotJ = rotation(frame, norbj)
        // in the bond frame only orbitals of the same |m| and kind overlap
        val bond = Array.ofDim[Double](norbi, norbj)
        for(a <- 0 until norbi; b <- 0 until norbj; if mOf(a) == mOf(b) && sineOf(a) == sineOf(b)) {
            bond(a)(b) = bondOverlap(principal(ni, lOf(a)), lOf(a), exponents(lOf(a))(ni),
                principal(nj, lOf(b)), lOf(b), exponents(lOf(b))(nj), mOf(a), dist)
        }
        for(a <- 0 until norbi; b <- 0 until norbj) {
            var sum = 0.0
            for(c <- 0 until norbi; e <- 0 until norbj) sum += rotI(a)(c) * bond(c)(e) * rotJ(b)(e)
            overlap.w(a, b, sum)
        }
    }

    /**
     * Principal quantum number of shell l of an atom type, from its period.
     */
    private def principal(atomType: Int, l: Int) : Int = {
        val period = Array(2, 10, 18, 36, 54, 86).indexWhere(atomType <= _) match {
            case -1 => 7
            case i => i + 1
        }
        if(l == 2) { if(period <= 4) 3 else period - 1 } else period
    }

    /**
     * Rows are the bond frame's axes in the molecular frame; the last one is u.
     */
    private def bondFrame(u: Array[Double]) : Array[Array[Double]] = {
        def cross(a: Array[Double], b: Array[Double]) =
            Array(a(1)*b(2) - a(2)*b(1), a(2)*b(0) - a(0)*b(2), a(0)*b(1) - a(1)*b(0))
        val v = cross(if(abs(u(2)) < 0.9) Array(0.0, 0.0, 1.0) else Array(1.0, 0.0, 0.0), u)
        val x = v.map(_ / sqrt(v.map(c => c*c).sum))
        Array(x, cross(u, x), u)
    }

    /**
     * rot(a)(c): how much of bond frame orbital c is in molecular frame orbital a.
     */
    private def rotation(e: Array[Array[Double]], norb: Int) : Array[Array[Double]] = {
        val rot = Array.ofDim[Double](norb, norb)
        rot(0)(0) = 1.0
        for(a <- 1 until math.min(norb, 4); c <- 1 until math.min(norb, 4)) rot(a)(c) = e(c-1)(a-1)
        for(a <- 4 until norb; c <- 4 until norb) {
            var sum = 0.0
            for(i <- 0 until 3; j <- 0 until 3; k <- 0 until 3; l <- 0 until 3) {
                sum += e(i)(k) * dForms(a-4)(k)(l) * e(j)(l) * dForms(c-4)(i)(j)
            }
            rot(a)(c) = 2.0*sum
        }
        rot
    }

    // polynomials in xi and eta, p(i)(j) the coefficient of xi^i eta^j; lengths in units of R/2
    private type Poly = Array[Array[Double]]
    private val one : Poly = Array(Array(1.0))
    private val rA : Poly = Array(Array(0.0, 1.0), Array(1.0, 0.0))
    private val rB : Poly = Array(Array(0.0, -1.0), Array(1.0, 0.0))
    private val zA : Poly = Array(Array(1.0, 0.0), Array(0.0, 1.0))
    private val zB : Poly = Array(Array(-1.0, 0.0), Array(0.0, 1.0))
    private val rho2 : Poly = Array(Array(-1.0, 0.0, 1.0), Array(0.0, 0.0, 0.0), Array(1.0, 0.0, -1.0))
    private val volume : Poly = Array(Array(0.0, 0.0, -1.0), Array(0.0, 0.0, 0.0), Array(1.0, 0.0, 0.0))

    private def times(p: Poly, q: Poly) : Poly = {
        val res = Array.ofDim[Double](p.length + q.length - 1, p(0).length + q(0).length - 1)
        for(i <- p.indices; j <- p(0).indices; k <- q.indices; l <- q(0).indices) {
            res(i+k)(j+l) += p(i)(j) * q(k)(l)
        }
        res
    }

    private def power(p: Poly, k: Int) : Poly = (0 until k).foldLeft(one)((acc, _) => times(acc, p))

    // 4 pi times the square of each real spherical harmonic's constant, by l and |m|
    private val harmonic = Array(Array(1.0), Array(3.0, 3.0), Array(5.0/4.0, 15.0, 15.0/4.0))

    /**
     * r^(n-1) times the real spherical harmonic, without its cos(m phi) or sin(m phi) and rho^m.
     */
    private def orbital(n: Int, l: Int, m: Int, r: Poly, z: Poly) : Poly = {
        val c = sqrt(harmonic(l)(m) / (4.0*Pi))
        val angular : Poly = (l, m) match {
            case (1, 0) | (2, 1) => z
            case (2, 0) =>
                val (zz, rr) = (times(z, z), times(r, r))
                Array.tabulate(3, 3)((i, j) => 3.0*zz(i)(j) - rr(i)(j))
            case _ => one
        }
        times(power(r, n-1-l), angular).map(_.map(_ * c))
    }

    /**
     * Overlap of (na, la, m) on the first atom with (nb, lb, m) on the second, R bohr along z.
     */
    private def bondOverlap(na: Int, la: Int, za: Double, nb: Int, lb: Int, zb: Double,
            m: Int, dist: Double) : Double = {
        def norm(n: Int, zeta: Double) = pow(2.0*zeta, n + 0.5) / sqrt((1 to 2*n).map(_.toDouble).product)
        val integrand = times(times(orbital(na, la, m, rA, zA), orbital(nb, lb, m, rB, zB)),
            times(power(rho2, m), volume))
        val a = auxA(integrand.length - 1, dist*(za + zb)/2.0)
        val b = auxB(integrand(0).length - 1, dist*(za - zb)/2.0)
        var sum = 0.0
        for(i <- integrand.indices; j <- integrand(0).indices) sum += integrand(i)(j) * a(i) * b(j)
        norm(na, za) * norm(nb, zb) * pow(dist/2.0, na + nb + 1) * (if(m == 0) 2.0*Pi else Pi) * sum
    }

    /**
     * A_k(alpha), the integral of xi^k exp(-alpha xi) from 1 to infinity, for k up to kmax.
     */
    private def auxA(kmax: Int, alpha: Double) : Array[Double] = {
        val a = new Array[Double](kmax + 1)
        val e = exp(-alpha)
        a(0) = e / alpha
        for(k <- 1 to kmax) a(k) = (k*a(k-1) + e) / alpha
        a
    }

    /**
     * B_k(beta), the integral of eta^k exp(-beta eta) from -1 to 1, for k up to kmax, from the
     * series in beta; its terms all have one sign, so nothing cancels when beta is small.
     */
    private def auxB(kmax: Int, beta: Double) : Array[Double] = {
        Array.tabulate(kmax + 1) { k =>
            var sum = 0.0
            var term = 1.0
            for(j <- 0 until (2.0*abs(beta)).toInt + 50) {
                if((k + j) % 2 == 0) sum += term * 2.0 / (k + j + 1)
                term *= -beta / (j + 1)
            }
            sum
        }
    }
}
