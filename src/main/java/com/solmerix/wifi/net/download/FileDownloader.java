/*
 * Downloads a URL over HTTP into a subfolder of the app's storage directory and reports progress
 * to a FileListener. Setting the public stopped flag from another thread ends the copy after the
 * current read and deletes the partial file. The listener receives percentages while data arrives
 * (only when the length is known), -1 when the copy ends, and -2 on any exception, including a
 * non-2xx status.
 */
package com.solmerix.wifi.net.download;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.solmerix.wifi.activity.callback.FileListener;
import com.solmerix.wifi.activity.constants.AppConstants;

public final class FileDownloader
{
	private File targetFile = null;
	/**
	 * Volatile because another thread sets it while downloadFile loops. Nothing here resets it, so
	 * once it is set, later downloads on this object stop before writing anything.
	 */
	public volatile boolean stopped = false;
	private FileListener listener = null;
	
	public final void downloadFile(String path, FileListener listener, String subFolder, String fileName)
	{   
		HttpClient defaultHttpClient = new DefaultHttpClient();   
		try 
		{   
			HttpGet httpRequest = new HttpGet(path);   
			HttpResponse httpResponse = defaultHttpClient.execute(httpRequest);   
			// Status 404 gives 404 / 100 = 4, so only 200..299 pass; the thrown IOException leads
			// to the -2 report.
			if (httpResponse.getStatusLine().getStatusCode() / 100 != 2)
				throw new IOException("HTTP status " + httpResponse.getStatusLine().getStatusCode());
			HttpEntity entity = httpResponse.getEntity();   
			// This is negative when the response carries no length, and then no
			// percentages are reported.
			long length = entity.getContentLength();   
			InputStream is = entity.getContent(); 
			// Without a content stream, nothing is written and no status is reported.
			if (is != null) 
			{
				File rf = new File(AppConstants.storageRoot + "/" + AppConstants.appName + "/" + subFolder);
				// mkdirs also creates missing parent folders. Its result is not checked, so a
				// failure surfaces as an IOException from createNewFile.
				if(!rf.exists() || !rf.isDirectory())
					rf.mkdirs();
				
				path = path.replace("%20", " ");
				targetFile = new File(AppConstants.storageRoot + "/" + AppConstants.appName + "/" + subFolder + "/" + fileName);
				// Any existing file with the same name is replaced.
				if(targetFile.exists())
					targetFile.delete();
	            targetFile.createNewFile();
	            BufferedInputStream bis = new BufferedInputStream(is);   
	            FileOutputStream fos = new FileOutputStream(targetFile); 
	            try
	            {
	            BufferedOutputStream bos = new BufferedOutputStream(fos);   
	            byte[] buf = new byte[1024];   
	            int ch = -1;   
	            long count = 0;
	            while(true)
	            {   
	                ch = bis.read(buf);
	                // stopped is checked after each read, so the chunk read when it is set is
	                // discarded.
	                if(ch == -1 || stopped)
	                    break;
	                bos.write(buf, 0, ch);   
	                count += ch;   
	                // With a length of 2048, the first 1024 bytes give 1024 / 2048.0 * 100 = 50.
	                // The double division keeps the result from truncating to 0.
	                if(length > 0)
	                    listener.onFileStatus((int) ((count / (double) length) * 100));   
	            }   
	            bos.flush();   
	            bos.close();
	            fos.flush();   
	            fos.close();   
	            is.close();   
	            bis.close();   
	            }
	            finally
	            {
	                // Closes the file and response streams again when a read or write throws
	                // before the normal closes.
	                fos.close();
	                is.close();
	            }
	            // -1 reports a finished download
	            if(!stopped)
	                listener.onFileStatus(-1);
			}   
			// A stopped download leaves only part of the file, so it is removed, and no -1 is
			// reported.
			if(stopped)
			{ 
				targetFile.delete();
			}
		} 
		catch(ClientProtocolException e) 
		{
			listener.onFileStatus(-2);
			e.printStackTrace();   
		} 
		catch(IOException e) 
		{   
			listener.onFileStatus(-2);
			e.printStackTrace();   
		} 
		catch(Exception e) 
		{   
			listener.onFileStatus(-2);
			e.printStackTrace();   
		} 
		finally
		{
			// Runs after success and failure alike, releasing the client's connections.
			defaultHttpClient.getConnectionManager().shutdown();
		}
	}

}
