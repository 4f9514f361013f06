/*
 * Drains an input stream on its own thread, appending each line without a separator to output and
 * optionally copying it, with a line break, to another stream. The caller starts the thread, calls
 * waitFinished, which polls the volatile finished flag every 20 ms, and then reads getOutput.
 * finished turns true after the stream ends and the readers are closed, also after an IOException,
 * so waitFinished returns once reading stops.
 */
package com.chinamobile.ots.util.common;

import java.io.BufferedReader;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

class StreamGobbler extends Thread
{
	private InputStream input;
	private OutputStream copyTarget;// 用于输出至指定流，不输出至LOG
	private volatile boolean finished = false;
	private String output = "";

	public StreamGobbler(InputStream is, String type)
	{
		this(is, type, null);
	}

	public StreamGobbler(InputStream is, String type, OutputStream redirect)
	{
		this.input = is;
		this.copyTarget = redirect;
		finished = false;
	}

	synchronized public String getOutput()
	{
		return output;
	}

	public void waitFinished()
	{
		while (!finished)
		{
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException ignored)
			{
			}
		}
	}

	public void run()
	{
		InputStreamReader isr = null;
		BufferedReader br = null;
		PrintWriter pw = null;
		// finished is false from construction, so waitFinished called before this point waits
		// until run ends.
		finished = false;
		try
		{
			if (copyTarget != null)
			{
				// close is overridden to only flush, so closing the PrintWriter leaves the
				// caller's stream open.
				pw = new PrintWriter(new FilterOutputStream(copyTarget)
				{
					@Override
					public void close() throws IOException
					{
						flush();
					}
				});
			}
			isr = new InputStreamReader(input);
			br = new BufferedReader(isr);
			String line = null;
			while ((line = br.readLine()) != null)
			{
				output += line;
				if (pw != null)
				{
					pw.println(line);
				}
			}
			if (pw != null)
			{
				pw.flush();
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if (pw != null)
				{
					pw.flush();
					pw.close();
				}
				if (br != null)
				{
					br.close();
				}
				if (isr != null)
				{
					isr.close();
				}
			}
			catch (IOException ignored)
			{
			}
		}
		finished = true;
	}
}
