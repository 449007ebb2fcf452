/*
 * A logging Filter that never rejects a record. As a side effect, it mails each SEVERE or WARNING
 * record to every configured address, using the stored server and credentials. The mail body holds
 * the host name, IP, serial and raw message, plus the stack trace when there is one. lastRecord
 * skips a record object that was just seen, so one record passed through twice in a row is mailed
 * once. Records from the "bd.mail" logger are never mailed, so a mailing failure logged there does
 * not start another mail.
 */
package bd.common;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Filter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.mail.MessagingException;

/**
 * Filter which mails messages of severe and warning level.
 * 
 *
 */
public class MailingFilter implements Filter
{
	private static final String OWN_LOGGER = "bd.mail";
	
	private LogRecord lastRecord;
	private String serial;
	private final ArrayList<String> eMails = new ArrayList<>(5);
	private String server;
	private String sender;
	private String password;
	
	public MailingFilter(String serial)
	{
		this.serial = serial;
	}
	
	public void addEmails (Collection<String> mails)
	{
		eMails.addAll(mails);
	}
	
	public void setMailIngCridentais (String server, String sender, String password)
	{
		this.server = server;
		this.sender =  sender;
		this.password = password;
	}
	
	@Override
	public boolean isLoggable(LogRecord record) 
	{
		// The comparison is by identity, so only the very same LogRecord object counts as a
		// repeat.
		if (lastRecord != record)
		{
			if ((record.getLevel().equals(Level.SEVERE) || record.getLevel().equals(Level.WARNING)) && 
					!OWN_LOGGER.equals(record.getLoggerName()))
			{
				{
					Mailer mailer = new Mailer(server, sender, Mailer.getAuthenticator(sender, password));
					try 
					{
						String ip = null;
						String hostname = "unknown";
						
						try 
						{
							// If the lookup fails, both IP and host name stay "unknown".
							ip = InetAddress.getLocalHost().getHostAddress();
							hostname = InetAddress.getLocalHost().getHostName();
						}
						catch (UnknownHostException uhe) 
						{
							ip = "unknown";
						}
						
						// getMessage gives the raw message, so {0}-style parameters are not filled
						// in.
						String msgTxt = "From host "+hostname+"@"+ip+"Serial # "+serial+"\nMessage: "+record.getMessage();
						
						if (record.getThrown() != null)
						{
							ByteArrayOutputStream boa = new ByteArrayOutputStream();
							PrintStream pr = new PrintStream(boa);
							record.getThrown().printStackTrace(pr);
							pr.close();
							
							msgTxt+= "\n"+boa.toString();
						}
						
						// Sends one mail per address. The first MessagingException stops the loop,
						// so the remaining addresses get nothing.
						for (String address: eMails)
						{
							mailer.send(address, "Severe Server Problem", msgTxt);
						}
						
					}
					catch (MessagingException ae)
					{
						// Logged under OWN_LOGGER, which this filter excludes from mailing.
						Logger.getLogger(OWN_LOGGER).log(Level.SEVERE, "Failed to Mail", ae);
					}
				}
			}
		}
			
		this.lastRecord = record;
		return true;
	}

}
