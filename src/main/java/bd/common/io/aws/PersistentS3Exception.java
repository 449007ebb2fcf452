/*
 * Checked exception thrown once S3 retries give up; it wraps an AmazonClientException and adds a
 * description of the operation, and getMessage joins them as "<cause message> during <operation>".
 */
package bd.common.io.aws;

import com.amazonaws.AmazonClientException;

public class PersistentS3Exception extends Exception  {
	
	public final String additionalMessage;
	
	public PersistentS3Exception(AmazonClientException ex, String additionalInfo) {
		super(ex);
		additionalMessage = additionalInfo;
	}
	
	@Override
	public String getMessage() {
		// With no cause message the class name stands in, as in
		// "com.amazonaws.AmazonClientException during Iterating logs".
		String causeMsg = getCause().getMessage();
		if (causeMsg == null || causeMsg.isEmpty()) {
			causeMsg = getCause().getClass().getName();
		}
		return causeMsg + " during " + additionalMessage;
	}
	
	@Override
	public AmazonClientException getCause() {
		// The cast holds because the sole constructor passes an AmazonClientException to super.
		return (AmazonClientException)super.getCause();
	}
	

}
