/*
 * Persists objects with Java serialization, Base64-encoded, in the private "base64"
 * SharedPreferences file. loadObject reads a single CachedItem stored under the raw key.
 * saveCommList and loadCommList write and read a DownloadTask list under "commList" + key, so both
 * calls must get the same key. Each caught failure is printed and gives a null result or no write.
 */
package com.solmerix.wifi.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmerix.wifi.model.CachedItem;
import com.solmerix.wifi.model.DownloadTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public final class PrefStore{
	public static CachedItem loadObject(Context context, String key)
    {
        CachedItem obj = null;
        String base64String =  context.getSharedPreferences("base64", Context.MODE_PRIVATE).getString(key, "");
        // For a missing key, getString returns the very default literal passed in, so this
        // reference check matches it and the result is null.
        if (base64String == ""){
            obj = null;
        }
        else{
            byte[] bytebuff = Base64.decodeBase64(base64String.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(bytebuff);
            try {
                ObjectInputStream ois = new ObjectInputStream(bais);
                try {
                    // Decoding or stream errors are printed and leave obj null.
                    obj = (CachedItem) ois.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
          
        } 
        return obj;
    }
	
	public static void saveCommList(Context context,List<DownloadTask>obj, String key)
    {
		 // A null list is ignored and leaves any previously saved value in place.
		 if (obj!=null){
			    SharedPreferences spf = context.getSharedPreferences("base64", Context.MODE_PRIVATE);

		        ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        String base64String;
				try {
					ObjectOutputStream  objectOutputStream = new ObjectOutputStream ( baos );
					objectOutputStream.writeObject(obj);
					base64String = new String(Base64.encodeBase64(baos.toByteArray()));
			        SharedPreferences.Editor editor = spf.edit();
			        editor.putString("commList"+key,base64String);
			        // commit writes synchronously, so the value is stored when this returns.
			        editor.commit();
				} catch (IOException e) {
					e.printStackTrace();
				}
		 }
    }
	
	public static List<DownloadTask> loadCommList(Context context, String key)
    {
		List<DownloadTask> obj = null;
        String base64String =  context.getSharedPreferences("base64", Context.MODE_PRIVATE).getString("commList"+key, "");
        if (base64String == ""){
            obj = null;
        }
        else{
            byte[] bytebuff = Base64.decodeBase64(base64String.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(bytebuff);
            try {
                ObjectInputStream ois = new ObjectInputStream(bais);
                try {
              	  // Unchecked cast: the element type of the list is not verified when reading.
              	  obj=(List<DownloadTask>)ois.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
          
        } 
        return obj;
    }
}
