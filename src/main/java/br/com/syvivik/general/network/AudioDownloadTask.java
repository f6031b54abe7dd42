/*
 * Downloads one HTTP response body into a local file, either on an AsyncTask worker through
 * execute() or on the calling thread through executeSync(). Pairs added with addParameters are
 * URL-encoded and sent as a query string for GET or as the request body for POST. doInBackground
 * streams the body into the file named at construction and then deletes it if it is under 35000
 * bytes. The listener is only notified on the async path, after doInBackground returns, whether or
 * not the download worked, since errors are caught there.
 */
package br.com.syvivik.general.network;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AudioDownloadTask extends AsyncTask<String, Void, Void>
{
	private String mUrl;
	/**
	 * A HashMap, so the encoded pairs follow the map's iteration order rather than the order of
	 * addParameters calls, and a repeated name replaces the earlier value.
	 */
	private Map<String, String> mPutParameters;
	private boolean mIsPost;
	private HttpTaskListener mListener;
	private String mFileName;

	public AudioDownloadTask(String fileName, String url, HttpTaskListener listener)
	{
		mUrl = url;
		mIsPost = false;
		mPutParameters = new HashMap<String, String>();
		mListener = listener;
		mFileName = fileName;
	}

	/**
	 * Passing isPost false gives the same state as the three-argument constructor.
	 */
	public AudioDownloadTask(String fileName, String url, boolean isPost, HttpTaskListener listener)
	{
		mUrl = url;
		mIsPost = isPost;
		mPutParameters = new HashMap<String, String>();
		mListener = listener;
		mFileName = fileName;
	}

	public void addParameters(String name, String value)
	{
		mPutParameters.put(name, value);
	}

	/**
	 * The stored file name becomes the single AsyncTask argument, which doInBackground reads as
	 * fileNames[0]; an AsyncTask instance can be executed only once.
	 */
	public void execute()
	{
		this.execute(mFileName);

	}

	/**
	 * Runs the download on the caller's thread; onPostExecute is not reached, so the listener is
	 * not called.
	 */
	public void executeSync()
	{
		this.doInBackground(mFileName);

	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		// Runs even after a failed download, because doInBackground catches IOException and always
		// returns null.
		if (mListener != null)
		{
			mListener.onHttpTaskResult();
		}
	}
	public static final int UTF8_BOM = 0xFEFF;
	@Override
	protected Void doInBackground(String... fileNames)
	{
		HttpURLConnection httpUrlConnection = null;
		try
		{
			String fileName = fileNames[0];
			URL url;

			StringBuilder postData = new StringBuilder();
			Set keys = mPutParameters.entrySet();
			Iterator it = keys.iterator();
			while(it.hasNext())
			{
				Map.Entry entry = (Map.Entry)it.next();
				// The first pair is preceded by '?' for GET and by nothing for POST; later pairs
				// are preceded by '&'. For example, GET with a=1 and b=2 gives "?a=1&b=2".
				if (postData.length() != 0)
				{
					postData.append('&');
				}
				else if (mIsPost == false)
				{
					postData.append('?');
				}
				postData.append(URLEncoder.encode(entry.getKey().toString(), "UTF-8"));
				postData.append("=");
				postData.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
			}

			if (mIsPost)
			{
				url = new URL(mUrl);
			}
			else
			{
				// With no parameters postData is empty and the URL is used unchanged.
				url = new URL(mUrl + postData.toString());
			}

			httpUrlConnection = (HttpURLConnection) url.openConnection();
			// The Connection: close header is only set on API levels above 13.
			if (android.os.Build.VERSION.SDK != null && android.os.Build.VERSION.SDK_INT > 13)
			{
				httpUrlConnection.setRequestProperty("Connection", "close");
			}

			if (mIsPost)
			{
				// Fixed-length streaming needs the exact byte count, so the body is encoded to
				// UTF-8 first and that array's length is declared.
				final byte[] out = postData.toString().getBytes("UTF-8");
				httpUrlConnection.setDoOutput(true);
				httpUrlConnection.setRequestMethod("POST");
				httpUrlConnection.setRequestProperty("Content-Type", "application/octet-stream");
				httpUrlConnection.setFixedLengthStreamingMode(out.length);
				OutputStream outStream = httpUrlConnection.getOutputStream();
				outStream.write(out);
				outStream.flush();
				outStream.close();
			}
			// An error status makes this throw, which skips file creation and goes to the outer
			// catch.
			InputStream inputStream = httpUrlConnection.getInputStream();
			byte[] buffer = new byte[1024*1024];
			OutputStream output = null;
			try 
			{
				// Opening the stream truncates any existing file. An error during the copy deletes
				// the partial file.
				output = new FileOutputStream(fileName);
				int bytesRead;
				while((bytesRead = inputStream.read(buffer)) != -1) 
				{
					output.write(buffer, 0, bytesRead);
				}
			} 
			catch(Exception e)
			{
				new File(fileName).delete();
			}
			finally 
			{
				try 
				{
					if (output != null) 
					{
						// Closing first flushes every written byte, so the length check sees the
						// final size.
						output.close();
						// files below this size are not kept
						File file = new File(fileName);
						if (file.exists())
						{
							long size = file.length();
							// For example, a 20000-byte download is deleted and a 35000-byte one
							// is kept.
							if (size < 35000)
							{
								file.delete();
							}
						}
					}
				} 
				catch(Exception ignore) 
				{}
			}
			inputStream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs on success and failure alike, releasing the connection.
			if (httpUrlConnection != null)
			{
				httpUrlConnection.disconnect();
			}
		}
		return null;
	}

	public interface HttpTaskListener
	{
		public void onHttpTaskResult();
	}
}
