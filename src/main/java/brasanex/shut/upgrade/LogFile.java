package brasanex.shut.upgrade;

import java.io.IOException;
import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

import brasanex.shut.upgrade.config.ConfigFile;
import brasanex.tool.Strtool;

/*
 * enhance:
 * 	1,use singleton
 * 	2,can config the log level
 */
public class LogFile {

	public static final String LOG_FILENAME = "upgrade.log";

	// singleton mode
	private static LogFile instance = null;

	// logger of log4j
	private Logger logger = null;

	// constructor
	private LogFile() {
		super();
		logger = Logger.getRootLogger();
		PatternLayout layout = new PatternLayout();
		// conver layout to time,level,msg,carriage return
		layout.setConversionPattern("%d{yyyy-MM-dd HH:mm:ss} %5p - %m%n");
		try {
			RollingFileAppender appender = new RollingFileAppender(layout,LOG_FILENAME);
			// Rolls over at 50 KB and keeps up to 20 backups, so at most 21 files of about 50 KB
			// each, roughly 1 MB.
			appender.setMaximumFileSize(50 * 1024);
			appender.setMaxBackupIndex(20);
			logger.addAppender(appender);

			// Runs only when the appender was created; if the log file cannot be opened, the root
			// logger keeps whatever level it already had.
			this.setLevel();
		} catch (IOException ex) {
			//could not create log file
		}
	}

	private void setLevel() {
		String levelString = ConfigFile.instance().get("log4j.logger.level");
		logger.info("LogFile : ConfigFile: log4j.logger.level=" + levelString);
		// Case-insensitive match on the constant side, so a null or missing setting is fine. Any
		// unknown value falls back to INFO.
		if ("FATAL".equalsIgnoreCase(levelString)) {
			logger.setLevel(Level.FATAL);
		} else if ("ERROR".equalsIgnoreCase(levelString)) {
			logger.setLevel(Level.ERROR);
		} else if ("WARN".equalsIgnoreCase(levelString)) {
			logger.setLevel(Level.WARN);
		} else if ("INFO".equalsIgnoreCase(levelString)) {
			logger.setLevel(Level.INFO);
		} else if ("DEBUG".equalsIgnoreCase(levelString)) {
			logger.setLevel(Level.DEBUG);
		} else {
			logger.setLevel(Level.INFO);
		}
	}

	/**
	 * get instance
	 */
	public static LogFile getInstance() {
		if (instance == null) {
			instance = new LogFile();
		}
		return instance;
	}

	/**
	 * When start is true, time is ignored. Both marks stamp the current date, not a passed-in
	 * time.
	 */
	private String getMark(boolean start,String time) {
		String mark = null;
		if (start) {
			mark = "********** start ";
			mark += Strtool.getString(new Date());
			mark += " **********";
		} else {
			mark = "---------- end ";
			mark += Strtool.getString(new Date());
			if(time!=null){
				mark += " upgrade time="+time;
			}
			mark += " ----------";

		}
		return mark;
	}

	public void debug(String message) {
		logger.debug(message);
	}

	public void info(String message) {
		logger.info(message);
	}

	public void error(String error) {
		logger.error(error);
	}

	public void printMark(long milliSec) {
		String time=null;
		// Zero or negative durations omit "upgrade time". Example: 125000 ms gives 125 s, printed
		// as "2:5". Seconds are not zero-padded.
		if(milliSec>0){
			int sec = (int)(milliSec / 1000);
			int minute = sec / 60;
			int second = sec % 60;
			time=minute+":"+second;
		}
		String mark = getMark(false,time);
		debug(mark);
	}
}
