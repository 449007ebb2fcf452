/*
 * Configures the "bd" java.util.logging logger to write either to the console or to a set of
 * rotating files, and keeps one current manager in a static field. startFileLogger and
 * startConsoleLogger each replace that manager and call configure, which swaps the logger's
 * handlers for one new handler using the shared formatter. The static setters for level, serial,
 * filter and short class names act on whichever manager was started last. The short-name flag is
 * static and is read each time a record is formatted.
 */
package bd.common;

import java.io.File;
import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Filter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

/**
 * Holder of server log configuration logic.
 *
 */
public class BdRemoteLogManager 
{
	public  static final String CALLS = "calls";

	/**
	 * Replaced by every start call, so isInitialized only reports whether a start was attempted,
	 * not whether configure succeeded.
	 */
	private static BdRemoteLogManager instance;
	private static boolean shortClassNames = false;
	
	private String serial = "unknown";

	private StreamHandler handler;
	private Logger logger;
	
	/**
	 * Starts logger with a specified file.
	 * @param logPath file to which server log should be written
	 * @return true if the logger was configured
	 */
	public static boolean startFileLogger(String logPath)
	{
		instance = new BdRemoteLogManager();
		return instance.configure(logPath);
	}

	/**
	 * Starts logger with ConsoleHandler.
	 * @return true if the logger was configured
	 */
	public static boolean startConsoleLogger()
	{
		instance = new BdRemoteLogManager();
		// configure takes an empty path to mean console logging.
		return instance.configure("");
	}

	public static boolean isInitialized()
	{
		return instance != null;
	}
	
	public static void setLevel(String level)
	{
		if (instance!=null && instance.logger!= null)
			try {
				// Uppercasing lets "fine" parse as FINE. An unknown name throws
				// IllegalArgumentException, which is printed, and the level is left unchanged.
				instance.logger.setLevel(Level.parse(level.toUpperCase()));
			}
			catch (IllegalArgumentException iae)
			{
				iae.printStackTrace();
			}
	}
	
	public static void setSerialId(String serialNumber)
	{
		if (instance!=null)
		{
			instance.serial = serialNumber;
		}
	}
	
	public static void setFilter (Filter filter)
	{
		instance.handler.setFilter(filter);
	}

	public static void flush()
	{
		if (instance != null && instance.handler != null)
		{
			instance.handler.flush();
		}
	}

	/**
	 * When short class names are on, the record is rewritten before the default format. For
	 * example, "bd.x.Foo$Inner" becomes "Foo$Inner" and then "Foo", and the method name is
	 * blanked. Because the record itself is modified, any later handler also sees the shortened
	 * names.
	 */
	private SimpleFormatter formatter = new SimpleFormatter()
	{
		@Override
		public String format (LogRecord record)
		{
			if (shortClassNames)
			{
				String cn = record.getSourceClassName();
				int dotPos = cn.lastIndexOf (".");

				if (dotPos > 0)
				{
					cn = cn.substring(dotPos + 1, cn.length());
				}

				int dolPos = cn.indexOf ("$");

				if (dolPos > 0)
				{
					cn = cn.substring(0, dolPos);
				}

				record.setSourceClassName(cn);

				record.setSourceMethodName("");
			}

			return super.format(record);
		}
	};

	public static void setShortClassNames (boolean value)
	{
		shortClassNames = value;
	}

	private boolean configure(String file)
	{
		logger = Logger.getLogger("bd");

		Handler[] oldHandlers = logger.getHandlers();

		// Removing and closing old handlers means a second start does not write each record twice
		// and does not keep the previous file handler's files open.
		for (Handler hnd: oldHandlers)
		{
			logger.removeHandler(hnd);
			hnd.close();
		}

		// Stops records also reaching the root logger's handlers.
		logger.setUseParentHandlers(false);

		if (file.isEmpty())
		{
			// Console logging
			handler = new ConsoleHandler();
			// The handler passes everything, so console output is limited only by the logger level
			// set through setLevel.
			handler.setLevel(Level.FINEST);
		}
		else // File logging
			try 
			{
				// The path is a FileHandler pattern that rotates through 16 files of about 128000
				// bytes each.
				handler = new FileHandler(file, 128000, 16);
			} 
			catch (IOException ioe)
			{
				System.err.println("Failed to configure loggers");
				ioe.printStackTrace();
				// The old handlers have already been removed at this point, so on failure the
				// logger is left with no handler.
				return false;
			}

		handler.setFormatter(formatter);
		
		logger.addHandler(handler);

		if (!file.isEmpty())
			System.err.println("Configured logger bd to file "+new File(file).getAbsolutePath());
		return true;
	}	 
}
