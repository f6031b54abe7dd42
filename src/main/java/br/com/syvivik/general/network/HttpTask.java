/*
 * Sends one HTTP GET or POST with form parameters and returns the response body as text, skipping
 * leading byte order marks and ending every line with "\n". execute() runs doInBackground on an
 * AsyncTask and hands the raw text to HttpTaskListener in onPostExecute. executeSync() calls
 * doInBackground on the calling thread and keeps only the text after the success marker. Errors
 * are logged, not thrown, so callers see whatever text was read before the failure.
 */
package br.com.syvivik.general.network;

import android.os.AsyncTask;
import android.util.Log;

import br.com.syvivik.general.network.constants.HTTPConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HttpTask extends AsyncTask<String, Void, String>
{
	private String mUrl;
	private Map<String, String> mPutParameters;
	private boolean mIsPost;
	private HttpTaskListener mListener;

	public HttpTask(String url, HttpTaskListener listener)
	{
		mUrl = url;
		mIsPost = false;
		mPutParameters = new HashMap<String, String>();
		mListener = listener;
	}

	public HttpTask(String url, boolean isPost, HttpTaskListener listener)
	{
		mUrl = url;
		mIsPost = isPost;
		mPutParameters = new HashMap<String, String>();
		mListener = listener;
	}

	public void addParameters(String name, String value)
	{
		mPutParameters.put(name, value);
	}

	public void execute()
	{
		// doInBackground ignores its argument; the request is built from mUrl and the stored
		// parameters.
		this.execute("");

	}

	/**
	 * Runs on the calling thread without a listener callback. It returns the text after the first
	 * "SYVIVIK_S", or null when the marker is absent. For example, "xSYVIVIK_Sok\n" gives "ok\n".
	 */
	public String executeSync()
	{
		String result = this.doInBackground("");
		try
		{
			// Only this sync path trims at the marker; the async path passes the untrimmed text to
			// the listener.
			if (result != null && result.contains(HTTPConstants.HTTP_RESPONSE_SUCCESS))
			{
				result = result.substring(result.indexOf(HTTPConstants.HTTP_RESPONSE_SUCCESS) + HTTPConstants.HTTP_RESPONSE_SUCCESS.length());
			}
			else
			{
				result = null;
			}
		}
		catch (Exception e)
		{
			result = null;
		}
		return result;

	}

	@Override
	protected void onPostExecute(String result)
	{
		// Receives the untrimmed text, which is "" when the request failed before any line was
		// read.
		if (mListener != null)
		{
			mListener.onHttpTaskResult(result);
		}
	}

	public static final int UTF8_BOM = 0xFEFF;

	@Override
	protected String doInBackground(String... urls)
	{
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;
		// Starts empty rather than null, so a failure returns "" or the lines read so far.
		String result = "";
		HttpURLConnection httpUrlConnection = null;
		try
		{
			URL url;
			StringBuilder postData = new StringBuilder();

			Set keys = mPutParameters.entrySet();
			Iterator it = keys.iterator();

			while(it.hasNext())
			{
				Map.Entry entry = (Map.Entry) it.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();

				// A pair with a null key or value is left out of the request entirely.
				if ((key != null) && (value != null))
				{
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
			}

			if (mIsPost)
			{
				url = new URL(mUrl);
			}
			else
			{
				url = new URL(mUrl + postData.toString());
			}

			httpUrlConnection = (HttpURLConnection) url.openConnection();
			if (android.os.Build.VERSION.SDK != null && android.os.Build.VERSION.SDK_INT > 13)
			{
				httpUrlConnection.setRequestProperty("Connection", "close");
			}

			if (mIsPost)
			{
				final byte[] out = postData.toString().getBytes("UTF-8");
				httpUrlConnection.setDoOutput(true);
				httpUrlConnection.setRequestMethod("POST");
				httpUrlConnection.setRequestProperty("Accept-Charset", "UTF-8");
				httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				httpUrlConnection.setFixedLengthStreamingMode(out.length);
				// Asks the server not to compress the response, so the reader gets plain UTF-8
				// bytes.
				httpUrlConnection.setRequestProperty("Accept-Encoding", "identity");
				OutputStream outStream = httpUrlConnection.getOutputStream();
				outStream.write(out);
				outStream.flush();
				outStream.close();
			}
			inputStream = httpUrlConnection.getInputStream();
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			// skip leading byte order marks
			try
			{
				bufferedReader.mark(1);
				int i = 0;
				while (UTF8_BOM == bufferedReader.read())
				{
					i++;
					bufferedReader.mark(i);
				}
				// Also reached at end of stream, where read returns -1 and no BOM was consumed.
				bufferedReader.reset();
			}
			catch (Exception e1)
			{

			}

			String line;
			while ((line = bufferedReader.readLine()) != null)
			{
				// readLine strips line terminators, so "\r\n" becomes "\n" and a last line without
				// a terminator still gains one.
				result += line + "\n";
			}
			bufferedReader.close();
		}
		catch (Exception e)
		{
			// Any failure ends reading here, and the text accumulated so far is returned.
			Log.e("HttpTask", "Exception loading messages: " + e.toString());
		}
		finally
		{
			if (httpUrlConnection != null)
			{
				httpUrlConnection.disconnect();
			}
		}
		return result;
	}

	public interface HttpTaskListener
	{
		public void onHttpTaskResult(String result);
	}
}
