/*
 * Sends plain-text mail from a fixed sender through one SMTP host, with optional password
 * authentication. Each send builds a new mail session from system properties plus host, connect
 * timeout and STARTTLS settings. It adds every address as a TO recipient and hands the message to
 * Transport. A null authenticator sends without SMTP auth. main is a hand-run example.
 */
package bd.common;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class Mailer 
{
	private final String smtpServer, sender;
	private final Authenticator authenticator;

	public static void main(String[] args) throws Exception 
	{
		try {
			Mailer mailer = new Mailer("smtp.office365.com","sender@mail.example", getAuthenticator("sender@mail.example", "passwordHere"));
			mailer.send("sender@mail.example", "New Year Wish", "Happy New Year!");
			System.err.println("Message sent");
		} catch (MessagingException ae) {
			ae.printStackTrace();
		}
	}

	public Mailer(String host, String from, Authenticator auth) 
	{
		smtpServer = host; sender = from; authenticator = auth;
	}

	/**
	 * Sends mail with a specified subjects and contents
	 * @throws AddressException
	 * @throws MessagingException
	 */
	public void send(String to, String subject, String text) throws AddressException, MessagingException 
	{
		// A single address is wrapped in a one-element array, so both overloads share the same
		// path.
		send(new String[]{to}, subject, text);
	}

	public void send(String[] to, String subject, String text) throws AddressException, MessagingException 
	{

		// System properties serve as defaults, so the settings made below never change the
		// JVM-wide properties.
		Properties properties = new Properties(System.getProperties());
		properties.setProperty("mail.smtp.host", smtpServer);
		// The value is in milliseconds, so an unreachable host fails after about one second.
		properties.setProperty("mail.smtp.connectiontimeout", "1000");
		properties.put("mail.smtp.starttls.enable","true" );
		
		Session session;
		// SMTP authentication is requested only when credentials were supplied.
		if(authenticator!=null) 
		{
			properties.setProperty("mail.smtp.auth", "true");
			session = Session.getInstance(properties, authenticator);
		} 
		else 
		{
			session = Session.getInstance(properties);
		}

		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(sender));

		addRecipients(message, to);

		message.setSubject(subject);

		message.setText(text);
		
		Transport.send(message);
	}


	/**
	 * Each address is trimmed first. A malformed one throws AddressException before Transport.send
	 * runs, so no recipient gets the mail.
	 */
	private void addRecipients(MimeMessage message, String[] emails) throws MessagingException
	{
		for (String email: emails)
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(email.trim()));
	}
	
	/**
	 * Returns the same user and password for every request the session makes.
	 */
	private static class LocalAuthenticator extends Authenticator
	{
		private PasswordAuthentication authentication;
		
		public LocalAuthenticator(String usr, String pwd)
		{
			authentication = new PasswordAuthentication(usr, pwd);
		}
		
		public PasswordAuthentication getPasswordAuthentication()
		{
			return authentication;
		}
	}
	
	public static Authenticator getAuthenticator(String user, String password)
	{
		return new LocalAuthenticator(user, password);
	}
}
