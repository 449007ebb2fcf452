/*
 * An unchecked exception that only carries the given message.
 */
package bd.common.io

class UserMessageException(msg : String) extends RuntimeException(msg)
