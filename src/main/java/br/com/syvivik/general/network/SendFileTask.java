package br.com.syvivik.general.network;

import android.os.AsyncTask;
import android.util.Log;

import br.com.syvivik.general.network.constants.HTTPConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one file as multipart/form-data (part "file") with the added parameters as form fields.
 * The upload counts as done when the reply holds "SYVIVIK_S".
 */
public class SendFileTask extends AsyncTask<String, Void, Boolean>
{
	private static final String BOUNDARY = "----SyvivikBoundary7MA4YWxkTrZu0gW";
	private static final String CRLF = "\r\n";

	private String mFileName;
	private String mUrl;
	private Map<String, String> mPutParameters;
	private SendFileTaskListener mListener;

	public SendFileTask(String fileName, String url, SendFileTaskListener listener)
	{
		mFileName = fileName;
		mUrl = url;
		mPutParameters = new HashMap<String, String>();
		mListener = listener;
	}

	public void addParameters(String name, String value)
	{
		mPutParameters.put(name, value);
	}

	public void execute()
	{
		this.execute(mFileName);
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		if (mListener != null)
		{
			mListener.onSendFileTaskResult(result);
		}
	}

	@Override
	protected Boolean doInBackground(String... fileNames)
	{
		File file = new File(fileNames[0]);
		HttpURLConnection httpUrlConnection = null;
		try
		{
			httpUrlConnection = (HttpURLConnection) new URL(mUrl).openConnection();
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.setRequestProperty("Connection", "close");
			httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = httpUrlConnection.getOutputStream();
			for (Map.Entry<String, String> entry : mPutParameters.entrySet())
			{
				out.write(("--" + BOUNDARY + CRLF
						+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + CRLF + CRLF
						+ entry.getValue() + CRLF).getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + CRLF
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + CRLF
					+ "Content-Type: audio/mp4" + CRLF + CRLF).getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int bytesRead;
			while ((bytesRead = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, bytesRead);
			}
			in.close();
			out.write((CRLF + "--" + BOUNDARY + "--" + CRLF).getBytes("UTF-8"));
			out.close();

			BufferedReader reader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream(), "UTF-8"));
			StringBuilder reply = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null)
			{
				reply.append(line).append('\n');
			}
			reader.close();
			return reply.indexOf(HTTPConstants.HTTP_RESPONSE_SUCCESS) >= 0;
		}
		catch (Exception e)
		{
			Log.e("SendFileTask", "Exception sending file: " + e.toString());
			return false;
		}
		finally
		{
			if (httpUrlConnection != null)
			{
				httpUrlConnection.disconnect();
			}
		}
	}

	public interface SendFileTaskListener
	{
		public void onSendFileTaskResult(boolean pIsUploaded);
	}
}
