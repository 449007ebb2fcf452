package bd.common.io

import java.io.DataOutputStream
import java.io.OutputStream

/**
 * Typed output over the given stream, as IOUtil.openDataOutput opens it.
 */
class PositionedDataOutputStream(out: OutputStream) extends DataOutputStream(out)
