/*
 * Turns a thrown Exception or a failed runtime type check into None.
 */
package bd.common.util

import scala.reflect.ClassTag

object Options {
  
  def attempt[T](f: => T) =
    try {
      Some(f)
    }
    catch {
      case _: Exception => None
    }

  def asType[T](x: Any)(implicit cm: ClassTag[T]) =
    if (cm.runtimeClass.isInstance(x)) Some(x.asInstanceOf[T]) else None

}
