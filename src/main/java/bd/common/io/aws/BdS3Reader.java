/*
 * Reads listings and objects from one S3 bucket with anonymous credentials, either in a named
 * region or at an endpoint set by a system property. Each public operation wraps a private method
 * ending in Once in an IOThrowingCallable and passes it to s3Execute, which retries retryable AWS
 * errors and any IOException until maxAwsAttempts calls have failed, then throws
 * PersistentS3Exception. getSummaries loads a whole listing, page by page, into memory before
 * pathIteratorOnce or pathToETagMapOnce walk it. writeToFile saves an object to a file and returns
 * its MD5 only when it matches the ETag.
 */
package bd.common.io.aws;

import bd.common.io.IOUtil;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BdS3Reader {
	
	/**
	 * Like Callable but with IOException as its only checked exception, so s3Execute can catch it
	 * apart from the AWS runtime exceptions.
	 */
	private static interface IOThrowingCallable<T> {
		T call() throws IOException;
	}

	public final static String UDDATE_LOCK = "update_lock";
	/**
	 * Counts calls in all, the first included: with 3 the call runs at most three times.
	 */
	public static final int DEFAULT_MAX_AWS_ATTEMPTS = 3;
	
	private AmazonS3 s3client;

	private String bucketName;
	private int maxAwsAttempts;
	
	public BdS3Reader(String bucketName_) {
		this(bucketName_, DEFAULT_MAX_AWS_ATTEMPTS, Regions.US_EAST_1.getName());
	}
	
	public BdS3Reader(String bucketName_, String awsRegion) {
		this(bucketName_, DEFAULT_MAX_AWS_ATTEMPTS, awsRegion);
	}
	
	public BdS3Reader(String bucketName_, int customAttemptsNumber, String awsRegionName) {
		bucketName = bucketName_;
		maxAwsAttempts = customAttemptsNumber;
		// An unknown region name fails here, before any client is built.
		Regions awsRegion = Regions.fromName(awsRegionName);
		AmazonS3ClientBuilder builder = AmazonS3ClientBuilder.standard().
				withCredentials(new AWSStaticCredentialsProvider(new AnonymousAWSCredentials()));
		// The system property bd.s3.endpoint, a URL, points the client at another S3 service.
		String endpoint = System.getProperty("bd.s3.endpoint");
		if (endpoint == null) {
			builder.withRegion(awsRegion);
		} else {
			// With a custom endpoint the region name is still passed for signing, and path-style
			// access puts the bucket in the URL path rather than the host name.
			builder.withEndpointConfiguration(new EndpointConfiguration(endpoint, awsRegion.getName())).
					withPathStyleAccessEnabled(true);
		}
		s3client = builder.build();
	}
	
	/**
	 * Only the listing runs inside the retry; hasNext and next then walk an in-memory list and
	 * make no S3 calls.
	 */
	public Iterator<String> pathIterator(final String directoryPath, final boolean relative) throws PersistentS3Exception {
		return s3Execute(
			new IOThrowingCallable<Iterator<String>>() {
				@Override
				public Iterator<String> call() {
					return pathIteratorOnce(directoryPath, relative);
				}
		}
		, maxAwsAttempts
		, "Iterating " + directoryPath			
		);
	}
	
	public String writeToFile(final String itemPath, File file) throws PersistentS3Exception, IOException {
		return s3Execute(
				new IOThrowingCallable<String>() {
					@Override
					public String call() throws IOException {
						return writeToFileOnce(itemPath, file);
					}
				}
			, maxAwsAttempts
			, "storing " + itemPath			
			);
	}
	
	
	/**
	 * itemName is compared with relative names, so it must be the key without directoryPath and
	 * the one character after it; the whole listing is scanned.
	 */
	public boolean containsItem(String directoryPath, String itemName) throws PersistentS3Exception {
		Iterator<String> iter = pathIterator(directoryPath, true);
		while(iter.hasNext()) {
			if (itemName.equals(iter.next())) return true;
		}
		return false;
	}
	
	public Map<String, String> pathToEtagMap(final String directoryPath) throws PersistentS3Exception {
		return s3Execute(
				new IOThrowingCallable<Map<String, String>>() {
					@Override
					public Map<String, String> call() {
						return pathToETagMapOnce(directoryPath);
					}
				}
			, maxAwsAttempts
			, "Iterating " + directoryPath			
			);
	}
	
	protected void reportIOException(IOException ioe) {
		ioe.printStackTrace();
	}

	private Iterator<S3ObjectSummary> getSummaries(String directoryPath) {
		// S3 prefixes match plain text, so "logs" also lists keys under "logs2/".
		ListObjectsRequest listRequest = new ListObjectsRequest().withPrefix(directoryPath);
		listRequest.setBucketName(bucketName);
		listRequest.setPrefix(directoryPath);
		
	    ObjectListing objectListing = s3client.listObjects(listRequest);			
	    List<S3ObjectSummary> summaries = new ArrayList<S3ObjectSummary>(objectListing.getObjectSummaries());
	    // Listings come in truncated pages; each following batch is fetched until none is left, so
	    // the full listing sits in memory.
	    while (objectListing.isTruncated()) {
	    	objectListing = s3client.listNextBatchOfObjects(objectListing);
	    	summaries.addAll(objectListing.getObjectSummaries());
	    }
	    return summaries.iterator();
	}
	
	private Iterator<String> pathIteratorOnce(final String directoryPath, final boolean relative) {
		final Iterator<S3ObjectSummary> summaries = getSummaries(directoryPath);
		return new Iterator<String>() {

			@Override
			public boolean hasNext() {
				return summaries.hasNext();
			}

			@Override
			public String next() {
				String key = summaries.next().getKey();
				// Relative mode cuts the prefix and one more character: directoryPath "data" and
				// key "data/x.bin" give "x.bin".
				return relative ? key.substring(directoryPath.length() + 1) : key;					
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}
			 
		 };
	}

	
	private Map<String, String> pathToETagMapOnce(String directoryPath) {
		HashMap<String, String> result = new HashMap<>();
		Iterator<S3ObjectSummary> summaries = getSummaries(directoryPath);
		while(summaries.hasNext()) {
			S3ObjectSummary summ = summaries.next();
			// Objects of size zero are left out of the map.
			if (summ.getSize() > 0) {
				result.put(summ.getKey().substring(directoryPath.length() + 1), summ.getETag());				
			}
		}
		return result;
	}
	
	private String writeToFileOnce(String s3ObjectPath, File outputFile) throws IOException {
		GetObjectRequest objectRequest = new GetObjectRequest(bucketName, s3ObjectPath);
		S3Object s3Object = s3client.getObject(objectRequest);
		String md5key = s3Object.getObjectMetadata().getETag();
		InputStream inputStream = s3Object.getObjectContent();
		// Starting empty means that if saving throws, the finally block sees "" and deletes the
		// partial file.
		String result = "";
		try {
			result = IOUtil.saveToFileAndDigest(inputStream, outputFile, "MD5");
		} finally {			
			inputStream.close();
			if (result.isEmpty() && outputFile.exists()) outputFile.delete();			
		}
		// On an ETag mismatch "" is returned normally, which s3Execute counts as success and does
		// not retry.
		return result.equalsIgnoreCase(md5key) ? result : "";
	}

	private ObjectMetadata getMetadateOnce(String s3ObjectPath) {
		GetObjectRequest objectRequest = new GetObjectRequest(bucketName, s3ObjectPath);
		S3Object s3Object = s3client.getObject(objectRequest);
		return s3Object.getObjectMetadata();
	}
	
	private ObjectMetadata getMetaData(final String itemPath) throws PersistentS3Exception {
		return s3Execute(
				new IOThrowingCallable<ObjectMetadata>() {
					@Override
					public ObjectMetadata call() {
						return getMetadateOnce(itemPath);
					}
				}
			, maxAwsAttempts
			, "storing " + itemPath			
			);
	}
	
	private <T> T s3Execute(IOThrowingCallable<T> callable, int maxAttempts, String operation) throws PersistentS3Exception {
		int attempts = 0;
		while(true) {
			try {
				// Printed to standard error before each retry only; the second call prints
				// "Attempt #2 of ...".
				if (attempts != 0) System.err.println("Attempt #" + (attempts+1) + " of " + operation);
				return callable.call();
			}
			catch (AmazonServiceException ase) {
				String codeError = " code=" + ase.getErrorCode() + " errorMsg=" + ase.getErrorMessage();
				// Non-retryable errors are thrown at once; retryable ones count toward
				// maxAttempts.
				if ( (!ase.isRetryable()) || (++attempts >= maxAttempts) ) {
					throw new PersistentS3Exception(ase, operation + codeError);					
				}
			}  
			catch (AmazonClientException ace) {
				if ( (!ace.isRetryable()) || (++attempts >= maxAttempts) ) {
					throw new PersistentS3Exception(ace, operation);				
				}
			}
			catch (IOException ioe) {
				// IOException is always retried and is wrapped because PersistentS3Exception only
				// accepts an AmazonClientException.
				if (++attempts >= maxAttempts) {
					throw new PersistentS3Exception(new AmazonClientException(ioe), operation);
				}
			}
		}
	}	

}
