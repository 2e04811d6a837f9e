/*
 * Runs image tasks for the post module. handleLoad decodes a file on disk at a width chosen by
 * image type, passes it through fixOrientation, stores it in BitmapCache, clears the path from
 * pending and calls every listener. handleStore instead builds a download TransferRequest whose
 * local path is the same one handleLoad reads for non-type-8 images. The remote URLs come from
 * PostEndpoints' static fields, so setBaseUrl (and setDlUsrImgUrl for type 3) must run first, or
 * the URL starts with "null".
 */
package org.syrenia.sdk.post.core.image;

import android.content.Context;
import android.graphics.Bitmap;

import org.syrenia.sdk.core.util.ImageUtils;
import org.syrenia.sdk.filetransfer.TransferMethod;
import org.syrenia.sdk.filetransfer.StorageManager;
import org.syrenia.sdk.filetransfer.TransferQueue;
import org.syrenia.sdk.filetransfer.TransferRequest;
import org.syrenia.sdk.filetransfer.TransferType;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.post.core.prefs.AppConfig;

public class ImageLoader extends org.syrenia.sdk.loader.TaskQueue {
	private static ImageLoader instance;

	public synchronized static ImageLoader getInstance(Context context) {
		if (instance == null) instance = new ImageLoader(context);
		return instance;
	}

	public ImageLoader(Context context) {
		super(context);
	}
	
	@Override
	protected void handleLoad(org.syrenia.sdk.loader.ImageTask task) {  
		 try {
			String path = StorageManager.getInstance(context).getDirectory(2) + "/" + task.getPath();
			// type 8 paths are absolute
			if(task.getImageType()==8){
				path = task.getPath();
			}
			// Type 6 keeps avatarWidth converted from dp to pixels, type 8 uses avatarHeight as
			// given, and every other type uses imageWidth; for example, type 3 decodes at
			// imageWidth.
			int width = ImageUtils.getInstance(context).dpToPx(AppConfig.avatarWidth);
			if(task.getImageType()==8){
				width = AppConfig.avatarHeight;
			}else if(task.getImageType()!=6){
				width = AppConfig.imageWidth;
			}
            Bitmap bitmap = ImageUtils.getInstance(context).decodeScaled(path, width);
            bitmap = ImageUtils.fixOrientation(bitmap, path);
            task.setBitmap(bitmap);
            BitmapCache.getInstance(context).putBitmap(task.getPath(), task.getBitmap());
            // The path leaves pending only after the bitmap is cached, and only while holding
            // pending's lock.
            synchronized(pending) {
            	pending.remove(task.getPath());
            }
            for(int i=0, l=listeners.size(); i<l; i++) {
            	listeners.get(i).onTask(task);
            }
            
         }catch(Exception ex) {
        	// On any failure the task ends with no bitmap and no listener is called.
        	ex.printStackTrace();
            task.setBitmap(null);
        }
	}

	/**
	 * Maps an image type to a transfer request id: 0 and 1 give 5, 2 gives 6, 3 gives 4, 6 gives
	 * 8, 7 gives 7, and any other type, 8 included, gives 1.
	 */
	protected int toRequestId(int type) {
		switch(type) {
			case 0:
			case 1: return 5;
			case 2: return 6;
			case 3: return 4;
		case 6: return 8;
		case 7: return 7;
			default: return 1;
		}
	}

	@Override
	protected void handleStore(org.syrenia.sdk.loader.ImageTask task) {
		String dir = StorageManager.getInstance(context).getDirectory(2);
		// The remote URL is picked by type: 6 from ROOT_URL, 7 from CAFEIMAGE_URL, 3 from
		// DLUSRIMG_URL, 2 from DLIMGDAY_URL, and anything else from BASE_URL. For example, type 3
		// with path "a.jpg" fetches DLUSRIMG_URL + "a.jpg". The local path is always under
		// directory 2, even for type 8.
		TransferRequest r = new TransferRequest();
		r.setRequestId(toRequestId(task.getImageType()));
		r.setMethod(TransferMethod.GET);
		//local directory to save downloaded image
		r.setLocalPath(StorageManager.getInstance(context).getDirectory(2) + "/" + task.getPath());
		//handling image type
		if(task.getImageType() == 6) r.setRemoteUrl(PostEndpoints.ROOT_URL +task.getPath());
		else if(task.getImageType() == 7) r.setRemoteUrl(PostEndpoints.CAFEIMAGE_URL + task.getPath());
		else if(task.getImageType() == 3) r.setRemoteUrl(PostEndpoints.DLUSRIMG_URL + task.getPath());
		else if(task.getImageType() == 2) r.setRemoteUrl(PostEndpoints.DLIMGDAY_URL + task.getPath());
		else r.setRemoteUrl(PostEndpoints.BASE_URL + task.getPath());
		r.setType(TransferType.DOWNALOD);
		r.setPayload(task);
		r.setDirectory(dir);
		r.setImagePath(task.getPath());
		// The file name field gets the queue's tag; the image path goes in imagePath instead.
		r.setFileName(tag);
		TransferQueue.getInstance(context).enqueue(r);
	}
}
