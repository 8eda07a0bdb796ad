/*
 * Lets clone return type A by casting the shallow copy that Object.clone makes.
 */
package org.zenrolio.skalevala

trait MyCloneable[A <: AnyRef] extends Cloneable {
    override def clone(): A = super.clone.asInstanceOf[A];
}
