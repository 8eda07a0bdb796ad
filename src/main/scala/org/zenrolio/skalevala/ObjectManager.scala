package org.zenrolio.skalevala

/**
 * Class to manage different object instances and copy them to threads only as
 * needed.
 * 
 * FIXME unfinished!
 */
class ObjectManager[T <: AnyRef](private val reference : MyCloneable[T]) {

    // FIXME only clone as needed, reuse objects
    private var objlist : List[(T,Long)] = List( (reference clone(),-1))

    /**
     * id is not used. Each call returns a new clone of the reference.
     */
    def unusedObject(id : Long) : T = synchronized {
        reference.clone()
    }

    /**
     * Does nothing, so returned objects are not tracked.
     */
    def returnObject(id : Long) : Unit = synchronized { }

}
